/*
 * Shows the safety guide as swipeable pages: initData binds an IntroAdapter to the ViewPager and
 * attaches a CirclePageIndicator to the same pager. The adapter builds one IntroduceFragment per
 * layout in its icons array and passes the layout id as the "imageId" argument. Each fragment
 * inflates that layout and toggles the activity's action bar when its root is tapped. initUI must
 * run first, because the fragments rely on the actionbar field it fills in.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.viewpagerindicator.CirclePageIndicator;

public class ShareSafeActivity extends BaseActivity {
	
	/**
	 * Package-private so IntroduceFragment can reach it through its host activity.
	 */
	private RelativeLayout actionbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_safe);
		initUI();
		initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		preListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed(); // 点击返回
			}
		};
		initActionBar();
		setTitle(R.string.setting_safe);
		actionbar = (RelativeLayout) findViewById(R.id.rl_actionbar);
	}

	@Override
	protected void initData() {
		super.initData();
		
		IntroAdapter adapter = new IntroAdapter(getSupportFragmentManager());
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
	}
	
	
	class IntroAdapter extends FragmentPagerAdapter {
        

        /**
         * Five page layouts in display order. getCount returns their number, so the pager asks
         * getItem only for positions 0 to 4.
         */
        private int[] icons={R.layout.safe_0,R.layout.safe_1,R.layout.safe_2,R.layout.safe_3,R.layout.safe_4};

        public IntroAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no existing fragment for that
            // position, so each call here builds a new one.
            Fragment fragment = new IntroduceFragment();
            Bundle args = new Bundle();
            args.putInt("imageId", icons[position]);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return icons.length;
        }
    }
	
	/**
	 * This is a static nested class, so it reaches the activity's actionbar field through getActivity().
	 */
	public static class IntroduceFragment extends Fragment{

		/**
		 * Each page keeps its own flag. The first tap on a given page sets the action bar to
		 * VISIBLE and the next sets it to GONE, whatever taps on other pages did.
		 */
		boolean isShow = true;
		
        @Override
        public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
            Bundle args = getArguments();
            // The imageId argument holds a layout resource id, which is inflated here. That layout
            // must contain a LinearLayout with id root for the click handler below.
            View view = getLayoutInflater(null).inflate(args.getInt("imageId"), container, false);
            LinearLayout imageView=(LinearLayout) view.findViewById(R.id.root);
            imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(isShow)
					{
						isShow = false;
						((ShareSafeActivity) getActivity()).actionbar.setVisibility(View.VISIBLE);
					}
					else
					{
						isShow = true;
						((ShareSafeActivity) getActivity()).actionbar.setVisibility(View.GONE);
					}
				}
			});
            return view;
        }
    }
}
