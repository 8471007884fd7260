/*
 * Shows an image from the "url" extra full size, zoomable through PhotoViewAttacher, and closes on
 * a tap. Each onResume loads it with the full-size options and a progress dialog, and the listener
 * makes one retry when that fails. loadStatus is shared between the listener and displayImage:
 * eLoadSuc stops later loads. Pending loads are cancelled in onPause and finish.
 */
package com.galnemex.shareCar.ui.commom.activitys;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.galnemex.frame.Logger;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.ImageDisplayOptions;
import com.galnemex.shareCar.widget.photoview.view.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 显示图片URL
 */
public class PhotoUrlActivity extends BaseActivity {

    /**
     * Holds the same three states as PhotoActivity's enum, but here nothing sets eNoLoad back
     * after a failure.
     */
    private enum LoadStatus {
        eNoLoad, eLoadSuc, eLoadFail
    }

    private ImageView imageView;
    private String imageUrl;
    private LoadStatus loadStatus = LoadStatus.eNoLoad;

    private ImageLoadingListener listener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imgUrl, View view) {
            // Hidden until onLoadingComplete shows it, so only a loaded bitmap becomes visible.
            imageView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onLoadingFailed(String imgUrl, View view, FailReason failReason) {
            // Retries the same URL once with the thumbnail options and no progress dialog.
            if (loadStatus == LoadStatus.eLoadFail) {
                dismissProgress();
                return;
            }
            // Marking eLoadFail before the retry is what limits retries: the retry's own failure
            // sees this state and stops.
            loadStatus = LoadStatus.eLoadFail;
            displayImage(false , imageUrl, ImageDisplayOptions.getAvatarThumbOption());
        }

        @Override
        public void onLoadingComplete(String imgUrl, View view, Bitmap loadedImg) {
            dismissProgress();
            imageView.setVisibility(View.VISIBLE);
            loadStatus = LoadStatus.eLoadSuc;
        }

        @Override
        public void onLoadingCancelled(String imgUrl, View view) {
            dismissProgress();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photo);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        super.initActionBar();
        imageView = (ImageView) findViewById(R.id.image);
    }

    @Override
    protected void initData() {
        super.initData();
        // The URL is used as given, with no check for a missing extra.
        imageUrl = getIntent().getStringExtra("url");

        PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
        attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                // A single tap on the image closes the screen.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because loadStatus is not reset here, once both loads have failed a later resume makes
        // one attempt, and its failure dismisses the dialog without retrying.
        displayImage(true, imageUrl, ImageDisplayOptions.getAvatarFullOption());
    }

    @Override
    protected void onPause() {
        // Cancelling here keeps a load that finishes while paused from changing the view or
        // loadStatus.
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        super.onPause();
    }

    private void displayImage(boolean isProgress, String imageUrl, DisplayImageOptions options) {
        if (loadStatus == LoadStatus.eLoadSuc) {
            dismissProgress();
            return;
        }

        // Only the first attempt shows the dialog; the retry passes false, and the dialog from the
        // first attempt stays up until the retry ends.
        if (isProgress) showProgress("");
        Logger.d("ImageLoader : " + imageUrl);
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options, listener);
    }

    @Override
    public void finish() {
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        super.finish();
    }
}
