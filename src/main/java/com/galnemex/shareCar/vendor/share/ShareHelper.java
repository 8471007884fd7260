/*
 * Wraps the ShareSDK one-key share dialog in two ways: a Builder that collects title, text, link,
 * image and target platform through chained setters, and a static showShare that configures and
 * opens a share with a bitmap in one call. The Builder's setters only store values, so nothing
 * reaches the SDK until create() copies them into its OnekeyShare; create() must therefore run
 * before show(). Both paths initialise ShareSDK before configuring the share.
 */
package com.galnemex.shareCar.vendor.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.galnemex.shareCar.R;

/**
 * 第三方分享
 */
public class ShareHelper {

	public static final class Builder {
		Context mContext;

		String title;
		String content;
		String clickUrl;

		String imageUrl;
		String imagePath;
		int    imageRes;
		View   viewContainer;
		String platformant;//分享到哪个第三方平台，如SinaWeibo  WechatMoments

		boolean isSlient = false;
		/**
		 * When true, create() skips setPlatform, so the SDK shows its platform picker instead of
		 * sharing straight to platformant.
		 */
		boolean isShareToAll = false;
		/**
		 * One OnekeyShare lives for the Builder's whole life, so each create() call writes its
		 * current field values over the same object.
		 */
		OnekeyShare oks = new OnekeyShare();

		public Builder(Context context) {
			mContext = context;
		}

		public boolean isShareToAll() {
			return isShareToAll;
		}

		public Builder setShareToAll(boolean isShareToAll) {
			this.isShareToAll = isShareToAll;
			return this;
		}

		public boolean isSlient() {
			return isSlient;
		}

		public Builder setSlient(boolean isSlient) {
			this.isSlient = isSlient;
			return this;
		}

		public String getPlatformant() {
			return platformant;
		}

		public Builder setPlatformant(String platformant) {
			this.platformant = platformant;
			return this;
		}

		public String getClickUrl() {
			return clickUrl;
		}

		public Builder setClickUrl(String clickUrl) {
			this.clickUrl = clickUrl;
			return this;
		}

		public String getTitle() {
			return title;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public String getContent() {
			return content;
		}

		public Builder setContent(String content) {
			this.content = content;
			return this;
		}



		public String getImageUrl() {
			return imageUrl;
		}



		public Builder setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
			return this;
		}



		public String getImagePath() {
			return imagePath;
		}



		public Builder setImagePath(String imagePath) {
			this.imagePath = imagePath;
			return this;
		}

		public int getImageRes() {
			return imageRes;
		}

		public Builder setImageRes(int imageRes) {
			this.imageRes = imageRes;
			return this;
		}

		public View getViewContainer() {
			return viewContainer;
		}

		/**分享View*/
		public Builder setViewContainer(View viewContainer) {
			this.viewContainer = viewContainer;
			return this;
		}

		/**
		 * Pushes every stored field into oks, adds the launcher icon and app name for the
		 * notification, and returns this so show() can be chained as create().show().
		 */
		public Builder create() {
			ShareSDK.initSDK(mContext);
			oks.setSilent(isSlient());
			oks.setNotification(R.drawable.ic_launcher, mContext.getString(R.string.app_name));
			// title标题，微信和QQ空间等使用
			oks.setTitle(getTitle());
			// titleUrl QQ和QQ空间跳转链接
			oks.setTitleUrl(getClickUrl());

			//引用内容
			oks.setText(getContent());

			// 分享的图片：资源id、本地路径、网络地址
			String iamgeRes = new StringBuilder().append(getImageRes()).toString();
			// The decimal text of an int is never empty, so this branch always runs; an unset
			// imageRes is passed as "0".
			if (!TextUtils.isEmpty(iamgeRes)) {
				oks.setImageRes(mContext, iamgeRes);
			}
			String imagePath = getImagePath();
			if (!TextUtils.isEmpty(imagePath)) {
				oks.setImagePath(imagePath);
			}
			String url = getImageUrl();
			if (!TextUtils.isEmpty(url)) {
				oks.setImageUrl(url);
			}
			//确定哪个分享平台onekeyshare设置setPlatform方法后,会跳过平台选择界面直接分享
			if (!isShareToAll()) {
				// Only a non-share-to-all Builder fixes the platform, which is taken as it stands,
				// null included.
				oks.setPlatform(getPlatformant());
			}
			//点击链接
			oks.setUrl(getClickUrl());
			// Unlike the image fields, the view is passed with no empty check, so a null view is
			// handed over as is.
			oks.setViewToShare(getViewContainer());
			// site是分享此内容的网站名称，仅在QQ空间使用
			oks.setSite(mContext.getString(R.string.app_name));
			// siteUrl是分享此内容的网站地址，仅在QQ空间使用
			oks.setSiteUrl(getClickUrl());
			// 支持通过QQ授权分享
			oks.setShareFromQQAuthSupport(true);
			//设置对话框方式
			oks.setDialogMode();
			return this;
		}

		/**分享*/
		public void show() {
			oks.show(mContext);
		}
	}

	/**
	 * 显示分享
	 */
	public static void showShare(Context context, String clickUrl, String title, String content, Bitmap bitmap) {
		// Each call builds a new OnekeyShare, disables SSO during authorisation and shares a
		// Bitmap. No platform is set, so the platform picker is always shown.
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 通知样式的自定义
		oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));
		// title标题，微信和QQ空间等使用
		oks.setTitle(title);
		// titleUrl QQ和QQ空间跳转链接
		oks.setTitleUrl(clickUrl);
		// text是分享文本，所有平台都需要这个字段
		oks.setText(content);
		// 分享的图片
		oks.setImageBitmap(bitmap);
		// url在微信、Facebook等平台中使用
		oks.setUrl(clickUrl);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment(content);
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(context.getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(clickUrl);

		// 直接分享是否使用对话框
		oks.setSilent(false);
		//设置对话框样式
		oks.setDialogMode();
		// 启动分享GUI
		oks.show(context);
	}

}
