/*
 * Pages through image URLs with one fragment per page, and each fragment loads its image
 * asynchronously through Universal Image Loader. The adapter filters the URL list once at
 * construction and passes each URL and its index to the page fragment as arguments. ImageFragment
 * starts a load in onCreateView and starts it again on resume, or when it becomes visible, if no
 * load has started or the last one failed. The listener callbacks record that status and switch
 * between the progress bar and the image. Because getItemPosition returns POSITION_NONE, every
 * page is rebuilt when notifyDataSetChanged is called.
 */
package com.galnemex.shareCar.ui.owner.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.galnemex.frame.Logger;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseFragment;
import com.galnemex.shareCar.utils.DisplayOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;

public class ImagePageAdapter extends FragmentStatePagerAdapter {

	private ArrayList<String> urlList;
	/**
	 * eNone before any callback, eStartLoading once a load begins, eFailed after a failure or
	 * cancel, eSuc after the bitmap is shown; the retry checks read this value.
	 */
	private enum LoadStatus {
		eNone, eStartLoading, eFailed, eSuc
	}
	
	
	/**
	 * With this constructor alone urlList stays null, and getCount then reports 0 pages.
	 */
	public ImagePageAdapter(FragmentManager fm) {
		super(fm);
	}

	public ImagePageAdapter(FragmentManager fm, ArrayList<String> list) {
		this(fm);
		urlList = removeEmpty(list);
	}
	

	/**
	 * Keeps, in order, only non-empty entries ending in ".jpg"; for example ["a.jpg", "", "b.png"]
	 * becomes ["a.jpg"]. The list passed in must not be null.
	 */
	private ArrayList<String> removeEmpty(ArrayList<String> list) {
		ArrayList<String> tmp = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			String url = list.get(i);
			if (!TextUtils.isEmpty(list.get(i))) {
				if(url.endsWith(".jpg")){
					tmp.add(list.get(i));
				}
			}
		}
		return tmp;
	}

	@Override
	public Fragment getItem(int i) {
		Logger.i("index:"+i);
		ImageFragment f = new ImageFragment();
		Bundle bundle = new Bundle();
		bundle.putString("url", urlList.get(i));
		bundle.putInt("index", i);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public int getCount() {
		return urlList == null ? 0 : urlList.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	
	public static class ImageFragment extends BaseFragment {
		private ImageView img;
		private ProgressBar pb;

		private String url;
		private ImageLoader imageLoader = ImageLoader.getInstance();
		private DisplayImageOptions options = DisplayOption.getFullCarOption();
		private LoadStatus status = LoadStatus.eNone;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_photo_item, container, false);
			img = (ImageView) view.findViewById(R.id.image);
			pb = (ProgressBar) view.findViewById(R.id.progressbar);
			url = getArguments().getString("url");
			// loadImage delivers the bitmap to the listener rather than binding it to a view, so
			// the listener is what puts it on img.
			imageLoader.loadImage(url, options, listener);
			return view;
		}

		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
			super.setUserVisibleHint(isVisibleToUser);

			// when current fragment visible. but not loaded ,then retry load
			// again
			if (isActivities()) {
				// Retries only when isActivities() is true and the status is eNone or eFailed, so
				// a load that is running or already finished is not restarted.
				if (status == LoadStatus.eNone || status == LoadStatus.eFailed) {
					imageLoader.loadImage(url, options, listener);
				}
			}
		}

		@Override
		public void onResume() {
			super.onResume();
			// when current fragment visible. but not loaded ,then retry load
			// again
			if (status == LoadStatus.eNone || status == LoadStatus.eFailed) {
				imageLoader.loadImage(url, options, listener);
			}

		}

		/**
		 * Created when the fragment is constructed, so it exists before the first loadImage call
		 * in onCreateView.
		 */
		private ImageLoadingListener listener = new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				status = LoadStatus.eStartLoading;
				// The image stays hidden while loading, and only the progress bar shows.
				img.setVisibility(View.INVISIBLE);
				pb.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				status = LoadStatus.eFailed;
				pb.setVisibility(View.INVISIBLE);
				// After a failure the image stays invisible and only the toast and the log report
				// it.
				showToast("下载失败");
				Logger.i(imageUri+failReason+"index"+getArguments().getInt("index"));
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				status = LoadStatus.eSuc;
				img.setImageBitmap(bitmap);
				img.setVisibility(View.VISIBLE);
				pb.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				// A cancelled load counts as failed, so the next resume or visibility change loads
				// the image again.
				status = LoadStatus.eFailed;
				Logger.i(imageUri+"index"+getArguments().getInt("index"));
				pb.setVisibility(View.INVISIBLE);
			}
		};

	}



}
