/*
 * Shows a swipeable set of strategy images: three pages for car owners and one for everyone else,
 * served to a ViewPager by a FragmentPagerAdapter. onCreate sets the layout, then initUI wires the
 * back action and caches the action bar view, then initData attaches the adapter and, for owners
 * only, a circle page indicator. Each page is an IntroduceFragment that reads its image id from
 * its arguments. Tapping the image toggles the activity's cached action bar, so initUI must have
 * run before any page can be tapped.
 */
package com.galnemex.shareCar.ui.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.viewpagerindicator.CirclePageIndicator;

public class ShareStrategyActivity extends BaseActivity {

	/**
	 * Package-visible so IntroduceFragment can reach it through getActivity(); assigned in initUI.
	 */
	private RelativeLayout actionbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_safe);
		// Both init steps look views up with findViewById, so they only work after setContentView.
		initUI();
		initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		preListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		};
		initActionBar();
		setTitle(R.string.setting_strategy);

		actionbar = (RelativeLayout) findViewById(R.id.rl_actionbar);
	}

	@Override
	protected void initData() {
		super.initData();

		IntroAdapter ad = new IntroAdapter(getSupportFragmentManager());
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(ad);

		// Only the owner path binds the indicator to the pager; the passenger adapter has a single
		// page.
		if (GlobalInfo.getInstance().isCarOwner()) {
			CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
			indicator.setViewPager(pager);
		}
	}

	class IntroAdapter extends FragmentPagerAdapter {

		private int[] owner = { R.drawable.strategy_0, R.drawable.strategy_1,
				R.drawable.strategy_2 };

		private int[] passenger = { R.drawable.strategy_3 };

		/**
		 * Picked once in the constructor from the owner flag; getCount and getItem both read this
		 * array, so the page count and the valid positions always agree.
		 */
		private int[] icons;

		public IntroAdapter(FragmentManager fm) {
			super(fm);

			if (GlobalInfo.getInstance().isCarOwner()) {
				icons = owner;
			} else {
				icons = passenger;
			}
		}

		@Override
		public Fragment getItem(int position) {
			IntroduceFragment fragment = new IntroduceFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("imageId", icons[position]);
			// True only for the last page, e.g. position 2 of the three owner images, or position
			// 0 for the single passenger image.
			bundle.putBoolean("isIntrEnd", position == icons.length - 1);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			return icons.length;
		}

	}

	public static class IntroduceFragment extends Fragment {
		/**
		 * Each fragment keeps its own flag, starting at true, so the first tap on a page sets the
		 * bar VISIBLE and the next sets it GONE.
		 */
		boolean isShow = true;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = getLayoutInflater(null).inflate(
					R.layout.fragment_introduce, container, false);
			ImageView imageView = (ImageView) view.findViewById(R.id.image);
			imageView.setImageResource(getArguments().getInt("imageId"));

			// 点击图片切换标题栏的显示与隐藏
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The cast requires the host activity to be ShareStrategyActivity; the field
					// is read on each tap rather than stored.
					RelativeLayout actionbar = ((ShareStrategyActivity) getActivity()).actionbar;
					if (isShow) {
						isShow = false;
						actionbar.setVisibility(View.VISIBLE);
					} else {
						isShow = true;
						actionbar.setVisibility(View.GONE);
					}
				}
			});

			return view;
		}
	}

}
