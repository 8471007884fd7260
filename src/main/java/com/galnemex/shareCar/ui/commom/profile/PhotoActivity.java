/*
 * Shows a user's avatar full screen. The small thumbnail is drawn at once, then the original image
 * is requested at screen width by screen width. When that load ends, the progress indicator is
 * dismissed; if the load returned nothing, the thumbnail is drawn again. A tap on the image closes
 * the screen.
 */
package com.galnemex.shareCar.ui.commom.profile;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.galnemex.frame.model.User;
import com.galnemex.frame.utils.ImageStoreHelper;
import com.galnemex.frame.utils.ImageUtil;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.DisplayUtil;
import com.qualaro.soft.utils.BitmapHelper;

public class PhotoActivity extends BaseActivity {

    private ImageView imageView;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photo);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        super.initActionBar();
        imageView = (ImageView) findViewById(R.id.image_photo);

    }

    @Override
    protected void initData() {
        super.initData();
        user = (User) getIntent().getSerializableExtra("user");
        // Without a "user" extra there is nothing to show, so the screen closes at once and none
        // of the loading below runs.
        if (user == null) {
            this.finish();
        } else {
            showProgress("");
            
            ImageUtil.getInstance().setBitmapFormWebFile(user.getThumbAvatarUrl(), imageView,
                    ImageStoreHelper.getSmallImageOption());

            ImageStoreHelper.ImageOptions options = ImageStoreHelper.getOrginalOption(
                    DisplayUtil.getScreenWidth(this),
                    DisplayUtil.getScreenWidth(this));
            options.finish = new BitmapHelper.LoadBitmapFinish() {

                @Override
                public void loadBitmapFinish(String imagePath, ImageView imageView, Bitmap loadedImage) {
                	
                    dismissProgress();
                    // 原图加载失败时显示缩略图
                    if (loadedImage == null) {
                        // PhotoActivity.this.imageView is written out in full because the
                        // callback's own imageView parameter shadows the field.
                        ImageUtil.getInstance().setBitmapFormWebFile(user.getThumbAvatarUrl(),
                                PhotoActivity.this.imageView,
                                ImageStoreHelper.getSmallImageOption());
                    }
                }
            };

            ImageUtil.getInstance().setBitmapFormWebFile(user.getOriginalAvatarUrl(), imageView, options);

            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PhotoActivity.this.finish();
                }

            });

        }
    }

    @Override
    public void finish() {
        super.finish();
        // The tap on the image and a missing user both close the screen through finish, so
        // ImageUtil.loadBitmapFinish runs on each of those paths.
        ImageUtil.getInstance().loadBitmapFinish();
    }
}
