/*
 * Builds a row of share buttons for one of three panel types and routes the chosen platform to a
 * ShareHelper.Builder that opens the share. The constructor picks the hint text, link and share
 * text by type, partly from static fields that callers fill before constructing. createShareLine
 * inflates the panel and adds one button per platform with spacers between them. Each click
 * adjusts the shared builder's title or text for its platform, then calls create().show() and an
 * optional callback. The type must be 0, 1 or 2, because it indexes the per-type colour and image
 * arrays.
 */
package com.galnemex.shareCar.vendor.share;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.utils.DisplayUtil;

/***
 * 分享面板
 */
public class SharePanel {
	/**
	 * 分享类型
	 */
	public static final int shareTypePublish      = 0;
	public static final int shareTypePayOk        = 1;
	public static final int shareTypeRedEnvelopes = 2;

	/**
	 * This is static and overwritten by each new panel. Color and spacing in createShareLine
	 * follow the type of the panel that builds the line.
	 */
	public static       int    mShareType          = -1;
	
	/**
	 * Text for the publish panel, set by callers before construction; the pay-success constructor
	 * overwrites it.
	 */
	public static String sharePanelContent = "";
	/**
	 * Appended to the publish link, so it must be set before a publish panel is constructed.
	 */
	public static String sharePanleUrlExts = "";

	/**
	 * Read once when the class is initialised, so a code that changes later is not reflected in
	 * this field.
	 */
	public static String shareMyCode = GlobalInfo.getInstance().getInvitaCode();
	/**
	 * The red-envelope link and text are read when a red-envelope panel is constructed;
	 * clearRedEnvelopesShareText resets them.
	 */
	public static String redShareUrl = "";
	public static Long   redShareAmount = 100L;
	public static String redShareContent = "";

    private String typeTitle = "";

    private String shareTitle = "爱拼车";
    private String shareUrl   = "";
    private Context mContext;
    private ShareHelper.Builder helper;
    /**
     * Per-instance copy of the type. Unlike mShareType it is not changed by later panels, and it
     * selects the label colour and spacer width.
     */
    private int panelType = -1;
	/**
	 * 第一行的分享平台
	 */
	private int[][] logos = {
			 {R.drawable.share_logo_wechat
	         ,R.drawable.share_logo_wechatmoments
	         ,R.drawable.share_logo_sinaweibo},
	};
	/**
	 * 第一行的分享平台内容
	 */
	private String[][] texts = {
			 {"微信好友","朋友圈","微博"},
	};
	/**
	 * 第一行的分享平台
	 */
	private String[][] textPlants = {
			 {"Wechat","WechatMoments","SinaWeibo"},
	};
	/**
	 * Indexed by panel type, not by button, so the red-envelope panel colours all three labels
	 * with the last entry.
	 */
	private String[] textPlantsTypeColor = {"#666666","#666666","#821808"};
	
	/**
	 * Also indexed by panel type, and passed to the builder as the share image resource.
	 */
	private int[] imageRedTypeResId = {R.drawable.i_png_logo_share,R.drawable.i_png_logo_share,R.drawable.i_ico_share_redenvelopes};
	/**
	 * 
	 * 分享平台
	 * @param context 上下文
	 * @param shareType 分享类型
	 */
	public SharePanel(Context context, int shareType) {
		mContext = context;
		mShareType = shareType;
		panelType = shareType;

		// One builder is shared by every button of this panel, so title and content edits made by
		// one click are still present on the next click.
		helper = new ShareHelper.Builder(context)
					  .setSlient(false)
					  .setImageRes(imageRedTypeResId[shareType]);
		switch (shareType) {
		case shareTypePublish://发布成功促使分享
		     typeTitle = "分享,让更多人看到你的需求";
		     shareUrl  = "http://act.carpool.example/event/phoneShare/index.html";
		     shareUrl  +=  sharePanleUrlExts;

			 helper.setTitle(shareTitle).setContent(sharePanelContent).setClickUrl(shareUrl);
			break;
		case shareTypePayOk:// 支付成功提醒分享
		     typeTitle = "分享给好友,还有机会赚余额哟";
		     shareUrl  = "http://act.carpool.example/event/invite/index.html?code="+shareMyCode;
		     // The pay-success text is built from the invite code and stored in the static field,
		     // so publish panels constructed later read this value too.
		     sharePanelContent = "下载爱拼车，输入我的邀请码："+shareMyCode+" 可以额外获得代金券哟。爱拼车，预约身边私家车~";

			 helper.setTitle(shareTitle).setContent(sharePanelContent).setClickUrl(shareUrl);

			break;
		case shareTypeRedEnvelopes:// 红包
			// An empty hint makes createShareLine hide the title row.
			typeTitle = "";
			helper.setTitle(shareTitle).setContent(redShareContent).setClickUrl(redShareUrl);
			break;
		default:
			break;
		}
	}
	
	public View createShareLine(int i){
		// Same as the two-argument form, with no click callback.
		return createShareLine(i, null);
	}

	public View createShareLine(final int lineIndex,final SharePanelClickCallBack clickCallBack) {
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = inflater.inflate(R.layout.layout_share_style_panel, null);

        if (TextUtils.isEmpty(typeTitle)) {
            rootView.findViewById(R.id.linear_share_type_title).setVisibility(View.GONE);
        }else {
            TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_hint_text);
            tvTitle.setText(typeTitle);
        }

		LinearLayout shareLinePanle = (LinearLayout)rootView.findViewById(R.id.linear_share_panel);
		// lineIndex picks a row in logos, texts and textPlants; these arrays hold one row each, so
		// only 0 is a valid index.
		int count = logos[lineIndex].length;
		for (int i = 0; i < count; i++) {
			final int pos = i;
			LinearLayout button = (LinearLayout)inflater.inflate(R.layout.layout_share_style_button, null);

			ImageView iv_share_logo = (ImageView) button.findViewById(R.id.iv_share_logo);
			TextView  tv_share_text = (TextView)  button.findViewById(R.id.tv_share_text);
			
			iv_share_logo.setImageResource(logos[lineIndex][i]);
			tv_share_text.setText(texts[lineIndex][i]);
			tv_share_text.setTextColor(Color.parseColor(textPlantsTypeColor[panelType]));
			//点击分享
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Runs at click time, so it uses the builder's current values, including
					// changes made by earlier clicks.
					helper.setPlatformant(textPlants[lineIndex][pos]);
					String pats = textPlants[lineIndex][pos];
					if (pats.equals("SinaWeibo")) {
						// Weibo gets the link inside the text: any copy of the link is removed
						// first and then one is appended. Content "abc" with link "u" becomes
						// "abcu", and it stays "abcu" on a second click.
						helper.setContent(helper.getContent().replace(helper.getClickUrl(), ""));
						helper.setContent(helper.getContent()+helper.getClickUrl());
					}else if (pats.equals("WechatMoments")) {
						// Moments receives the share text as its title.
						helper.setTitle(helper.getContent());
					}else {
						// Other platforms drop any occurrence of the content text from the title;
						// setting content to itself leaves the content unchanged.
						helper.setTitle(helper.getTitle().replace(helper.getContent(), ""));
						helper.setContent(helper.getContent());
					}
					helper.create().show();
					// The callback runs after show() returns and receives the platform name, for
					// example "Wechat".
					if (clickCallBack != null) {
						clickCallBack.shareClickCallBack(pats);
					}
				}
			});
			shareLinePanle.addView(button);
			// A spacer goes between buttons but not after the last one, so three buttons get two
			// spacers.
			if (pos != (count-1)) {
				// The spacer height of 10 is in raw pixels, because LayoutParams take pixels.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getSpaceByShareType(),10);
				TextView tv = new TextView(mContext);
				tv.setLayoutParams(lp);
				shareLinePanle.addView(tv);
			}
		}
		return rootView;
	}

	/**
	 * Returns 35 dp converted to pixels, or 16 dp for the red-envelope panel, truncated to int.
	 */
	private int getSpaceByShareType() {
		double space = DisplayUtil.dip2px(35);
		if (panelType == shareTypeRedEnvelopes) {
			space = DisplayUtil.dip2px(16);
		}
		return (int)space;
	}

	/***
	 * 清空红包分享的文案
	 */
	public static void clearRedEnvelopesShareText(){
		// Restores the values these fields start with.
		redShareAmount      = 100L;
		redShareContent 	= "";
		redShareUrl     = "";
	}


	/**
	 *
	 * 分享点击后的回调
	 */
	public static interface SharePanelClickCallBack {
		public void shareClickCallBack(String platform);
	}
}
