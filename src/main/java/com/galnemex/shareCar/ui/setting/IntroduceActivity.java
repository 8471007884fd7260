/*
 * Shows a four-page introduction in a ViewPager with a dot indicator and no title bar. Each page
 * is a fragment built from an image id and a flag that marks the last page. Back presses are
 * ignored, so the only way out is tapping the last image, which opens MainSlideContent and closes
 * this activity.
 */
package com.galnemex.shareCar.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.ImageDisplayOptions;
import com.viewpagerindicator.CirclePageIndicator;

public class IntroduceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, otherwise Android throws
        // when it is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_introduce);

        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        // Both action-bar listeners are null by the time initActionBar runs.
        preListener = null;
        nextListener = null;
        initActionBar();
    }

    @Override
    protected void initData() {
        super.initData();
        IntroAdapter adapter = new IntroAdapter(getSupportFragmentManager());

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        // The indicator follows the pager's page changes, so it has to be bound to the same pager
        // that holds the adapter.
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
    }

    @Override
    public void onBackPressed() {
        // not back
    }

    class IntroAdapter extends FragmentPagerAdapter {

        /**
         * The array length sets the page count and decides which page counts as the last one.
         */
        private final int ICONS[] = new int[]{R.drawable.introduce_1, R.drawable.introduce_2, R.drawable.introduce_3, R.drawable.introduce_4};

        public IntroAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = new IntroduceFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("imageId", ICONS[i]);
            // Only the final index, 3 for four images, gets isIntrEnd true; the flag travels in
            // the arguments bundle, so it survives the fragment being recreated.
            bundle.putBoolean("isIntrEnd", i == (ICONS.length - 1));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return ICONS.length;
        }
    }

    /**
     * 欢迎界面
     */
    public static class IntroduceFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // The image is loaded through the hosting IntroduceActivity's dispalyImage, so this
            // fragment works only inside that activity.
            View view = getLayoutInflater(null).inflate(
                    R.layout.fragment_introduce, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            Bundle bundle = getArguments();
            int imageId = bundle.getInt("imageId");
            ((IntroduceActivity) getActivity()).dispalyImage(imageId, imageView, ImageDisplayOptions.getDrawableOption(imageId));
            boolean isIntrEnd = bundle.getBoolean("isIntrEnd");
            // Only the last page's image is clickable; it starts the main screen and finishes the
            // host, so pressing back there does not return to the intro.
            if (isIntrEnd) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MainSlideContent.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
            }

            return view;
        }
    }

}
