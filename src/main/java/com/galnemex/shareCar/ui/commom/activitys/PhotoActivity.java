/*
 * Shows a User's avatar full size, zoomable through PhotoViewAttacher, and closes on a tap. Each
 * onResume asks for the original-size avatar with a progress dialog; if that fails, the listener
 * retries once with the thumbnail URL and no dialog, and a second failure only dismisses the
 * dialog. loadStatus is shared between the listener and displayImage, so once a load succeeds,
 * later resumes skip loading. Pending loads are cancelled in onPause and finish.
 */
package com.galnemex.shareCar.ui.commom.activitys;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.galnemex.frame.Logger;
import com.galnemex.frame.model.User;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.ImageDisplayOptions;
import com.galnemex.shareCar.widget.photoview.view.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 功能: 大头像显示
 */
public class PhotoActivity extends BaseActivity {

    /**
     * Tracks the latest load result: eLoadFail marks that the thumbnail retry is used up, and
     * eLoadSuc stops any further load.
     */
    private enum LoadStatus {
        eNoLoad, eLoadSuc, eLoadFail
    }

    private ImageView imageView;
    private User user;
    private LoadStatus loadStatus = LoadStatus.eNoLoad;

    private ImageLoadingListener listener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imgUrl, View view) {
            // Hidden while loading so the image only appears once onLoadingComplete has a bitmap.
            imageView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onLoadingFailed(String imgUrl, View view, FailReason failReason) {
            // Trace: the first failure finds eNoLoad, sets eLoadFail and asks for the thumbnail; a
            // second failure finds eLoadFail and stops here.
            if (loadStatus == LoadStatus.eLoadFail) {
                dismissProgress();
                return;
            }
            loadStatus = LoadStatus.eLoadFail;
            displayImage(false, user.getThumbAvatarUrl(), ImageDisplayOptions.getAvatarThumbOption());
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
        // The window feature has to be requested before setContentView, as Android requires.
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
        user = (User) getIntent().getSerializableExtra("user");
        if (user == null) {
            finish();
            return;
        }

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
        // A tap anywhere on the image closes the screen.
        attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the background; after a successful load,
        // displayImage returns early.
        displayImage(true, user.getOriginalAvatarUrl(), ImageDisplayOptions.getAvatarFullOption());
    }

    @Override
    protected void onPause() {
        // Cancelling here keeps a load that finishes in the background from updating the view or
        // the status.
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        super.onPause();
    }

    private void displayImage(boolean isProgress, String avatarUrl, DisplayImageOptions options) {
        if (loadStatus == LoadStatus.eLoadSuc) {
            dismissProgress();
            return;
        }

        if (isProgress) {
            // Resetting to eNoLoad on each full-size attempt lets the thumbnail retry work again
            // even if both loads failed on an earlier resume.
            loadStatus = LoadStatus.eNoLoad;
            showProgress("");
        }
        Logger.d("ImageLoader : " + avatarUrl);
        ImageLoader.getInstance().displayImage(avatarUrl, imageView, options, listener);
    }

    @Override
    public void finish() {
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        super.finish();
    }
}
