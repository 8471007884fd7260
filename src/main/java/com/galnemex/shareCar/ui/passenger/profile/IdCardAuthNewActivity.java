/*
 * Collects photos of the front and back of an identity card, then submits them for ID-card
 * verification. Each side comes from the camera or the gallery through an action sheet, and
 * onActivityResult passes it to processImage. That method decodes the photo to at most 320 px
 * wide, applies the EXIF rotation, saves it into that side's temporary file and shows it. On the
 * next step both bitmaps are joined into one image and uploaded; the returned path goes to
 * doVerification, which opens CompleteActivity and broadcasts a profile change when it succeeds.
 * The three ImageStorage fields are kept in the saved state so that both sides can be decoded
 * again after the activity is recreated.
 */
package com.galnemex.shareCar.ui.passenger.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnemex.frame.Frame;
import com.galnemex.frame.Logger;
import com.galnemex.frame.basetype.Size;
import com.galnemex.frame.model.ImageStorage;
import com.galnemex.frame.model.URLPath;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.types.AuthType;
import com.galnemex.frame.utils.ImageUtil;
import com.galnemex.frame.widget.ProgressDialogFragment;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.complete.CompleteActivity;
import com.galnemex.shareCar.uiframe.ActivityStackManager;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.PhotoUtility;
import com.galnemex.shareCar.widget.ActionSheetPopupWindow;

/**
 * 身份认证
 */
public class IdCardAuthNewActivity extends BaseActivity {

    /**
     * Fixed file names under ImageStorage.getTmpPath(), so taking a side again reuses the same
     * file instead of adding new ones.
     */
    private static final String FILE_FRONT_NAME = "idcard_first.jpg";
    private static final String FILE_BACK_NAME = "idcard_second.jpg";
    private static final String FILE_NAME = "idcard.jpg";
    /**
     * Bundle keys used by onSaveInstanceState and onCreate for the three ImageStorage fields.
     */
    private static final String STATE_IMAGE_FRONT_STORAGE = "imageFrontStorage";
    private static final String STATE_IMAGE_BACK_STORAGE = "imageBackStorage";
    private static final String STATE_IMAGE_STORAGE = "imageStorage";

    private ImageView front;
    private ImageView back;
    private LinearLayout imageTipLayout;
    private ImageView imageTip;
    private LinearLayout narmal;
    /**
     * A non-null bitmap means that side has been processed; isDataReady, next and the cancel
     * branch of onActivityResult all depend on this.
     */
    private Bitmap frontBitmap;
    private Bitmap backBitmap;
    private ImageStorage imageFrontFile;
    private ImageStorage imageBackFile;
    private ImageStorage imageFile;
    private DialogFragment dialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_auth_new);
        initUI();
        initData();
        // Bitmaps are not kept in the bundle, so each saved side is decoded again from its file;
        // imageFile is only restored, and next() joins both sides into it again on each tap.
        if (savedInstanceState != null) {
            imageFrontFile = (ImageStorage) savedInstanceState.getSerializable(STATE_IMAGE_FRONT_STORAGE);
            if (imageFrontFile != null && imageFrontFile.isFileExist()) {
                // This runs after initData, so front and back are already bound when processImage
                // sets the decoded bitmap on them.
                processImage(imageFrontFile.getAbsolutePath(), imageFrontFile, true);
            }

            imageBackFile = (ImageStorage) savedInstanceState.getSerializable(STATE_IMAGE_BACK_STORAGE);
            if (imageBackFile != null && imageBackFile.isFileExist()) {
                processImage(imageBackFile.getAbsolutePath(), imageBackFile, false);
            }

            imageFile = (ImageStorage) savedInstanceState.getSerializable(STATE_IMAGE_STORAGE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A storage is saved only if it has a path, so onCreate gets null for a side that was
        // never started.
        if (imageFrontFile != null && imageFrontFile.getAbsolutePath() != null) {
            outState.putSerializable(STATE_IMAGE_FRONT_STORAGE, imageFrontFile);
        }
        if (imageBackFile != null && imageBackFile.getAbsolutePath() != null) {
            outState.putSerializable(STATE_IMAGE_BACK_STORAGE, imageBackFile);
        }
        if (imageFile != null && imageFile.getAbsolutePath() != null) {
            outState.putSerializable(STATE_IMAGE_STORAGE, imageFile);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (frontBitmap != null) {
            frontBitmap.recycle();
            frontBitmap = null;
        }
        if (backBitmap != null) {
            backBitmap.recycle();
            backBitmap = null;
        }
        // Only the joined image's file is removed here; the front and back temporary files are
        // left in place.
        if (imageFile != null) {
            imageFile.removeFileAttached();
        }
    }

    /**
     * Opens the gallery. The request code tells onActivityResult which side the picked image
     * belongs to. Failures are only logged, and nothing changes on screen.
     */
    private void select(int requestCode) {
        try {
            Intent intent = PhotoUtility.gotoGallery();
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }

    /**
     * The camera writes straight to imageFile's path. The camera case of onActivityResult later
     * reads that path from the field, so the field must still hold this storage when the result
     * comes back.
     */
    private void take(ImageStorage imageFile, int requestCode) {
        try {
            Intent intent = PhotoUtility.gotoCamera(imageFile.getAbsolutePath());
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.ll_front:
                    // While the action sheet is open, the sample picture of the front replaces the
                    // normal layout; each branch below puts the normal layout back.
                    imageTipLayout.setVisibility(View.VISIBLE);
                    narmal.setVisibility(View.GONE);
                    imageTip.setBackgroundResource(R.drawable.idcard_front);
                    View view = LayoutInflater.from(IdCardAuthNewActivity.this)
                            .inflate(R.layout.layout_popupwindow, null);
                    ActionSheetPopupWindow mPopupWindow =
                            new ActionSheetPopupWindow(IdCardAuthNewActivity.this, view,
                                    new ActionSheetPopupWindow.OnClickListener() {

                                        @Override
                                        public void onClick(ActionSheetPopupWindow popupWindow, int which) {
                                            // which 0 takes a photo, 1 picks from the gallery, and
                                            // any other value closes the sheet without choosing.
                                            switch (which) {
                                                case 0:
                                                    // A new storage is made and its old file deleted
                                                    // before the camera starts, so an earlier front
                                                    // photo cannot be read back as this one.
                                                    imageFrontFile = new ImageStorage(null,
                                                            ImageStorage.getTmpPath(), FILE_FRONT_NAME);
                                                    imageFrontFile.removeFileAttached();
                                                    take(imageFrontFile, IntentResult.RS_CAMERA_FRONT);
                                                    // The sample picture stays for one more second and
                                                    // is then hidden by showNarmal.
                                                    showNarmal();
                                                    break;
                                                case 1:
                                                    select(IntentResult.RS_GALLERY_FRONT);
                                                    showNarmal();
                                                    break;
                                                default:
                                                    imageTipLayout.setVisibility(View.GONE);
                                                    narmal.setVisibility(View.VISIBLE);
                                                    break;
                                            }
                                        }
                                    });
                    mPopupWindow.setTitle(getString(R.string.tip_upload_idcard_front));
                    mPopupWindow.showAtLocation((View) findViewById(R.id.layout_root), Gravity.BOTTOM, 0, 0);
                    break;
                case R.id.ll_back:
                    // Same flow as the front, but with the back's storage, request codes and
                    // sample picture.
                    imageTipLayout.setVisibility(View.VISIBLE);
                    narmal.setVisibility(View.GONE);
                    imageTip.setBackgroundResource(R.drawable.idcard_back);
                    View views = LayoutInflater.from(IdCardAuthNewActivity.this)
                            .inflate(R.layout.layout_popupwindow, null);
                    ActionSheetPopupWindow mpopupWindow =
                            new ActionSheetPopupWindow(IdCardAuthNewActivity.this, views,
                                    new ActionSheetPopupWindow.OnClickListener() {

                                        @Override
                                        public void onClick(ActionSheetPopupWindow popupWindow, int which) {
                                            switch (which) {
                                                case 0:
                                                    imageBackFile = new ImageStorage(null,
                                                            ImageStorage.getTmpPath(), FILE_BACK_NAME);
                                                    imageBackFile.removeFileAttached();
                                                    take(imageBackFile, IntentResult.RS_CAMERA_BACK);
                                                    showNarmal();
                                                    break;
                                                case 1:
                                                    select(IntentResult.RS_GALLERY_BACK);
                                                    showNarmal();
                                                    break;
                                                default:
                                                    imageTipLayout.setVisibility(View.GONE);
                                                    narmal.setVisibility(View.VISIBLE);
                                                    break;
                                            }
                                        }
                                    });
                    // This title uses the same string that isDataReady shows when the back is
                    // missing.
                    mpopupWindow.setTitle(getString(R.string.tip_upload_idcard));
                    mpopupWindow.showAtLocation((View) findViewById(R.id.layout_root), Gravity.BOTTOM, 0, 0);

                    break;
                case R.id.btn_next_step:
                    next();
                    break;
            }
        }
    };

    @Override
    protected void initUI() {
        super.initUI();
        // Back navigation in the action bar acts the same as the system back key; it is assigned
        // before initActionBar() is called.
        preListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        initActionBar();
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle(R.string.profile_idcard_auth);
        // These views must be bound before processImage runs, and onCreate calls initData before
        // it restores the saved images.
        front = (ImageView) findViewById(R.id.image_front);
        back = (ImageView) findViewById(R.id.image_back);
        imageTipLayout = (LinearLayout) findViewById(R.id.ll_image_tips);
        imageTip = (ImageView) findViewById(R.id.image_tips);
        narmal = (LinearLayout) findViewById(R.id.ll_narmal);
        findViewById(R.id.ll_front).setOnClickListener(listener);
        findViewById(R.id.ll_back).setOnClickListener(listener);
        findViewById(R.id.btn_next_step).setOnClickListener(listener);
    }

    private void showNarmal() {
        // The Handler is created on the UI thread here, so the delayed Runnable changes the views
        // on that thread after 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                imageTipLayout.setVisibility(View.GONE);
                narmal.setVisibility(View.VISIBLE);
            }
        }, 1000);

    }

    protected void processImage(String filePath, ImageStorage imageFile, boolean isFront) {
        // An empty path, or a size that could not be read, leaves the screen and the previous
        // bitmap unchanged.
        if (!TextUtils.isEmpty(filePath)) {
            // 1. 获取图片方向
            int rotate = ImageUtil.getImageFileRotateDegreeByExif(filePath);
            // 2. 获取压缩大小
            Size resultSize = getMaxBitmapSize(filePath);
            if (resultSize == null) {
                return;
            }
            // 3. 按压缩大小解码图片
            Bitmap bmp = ImageUtil.decodeBitmap(filePath, resultSize.getWidth(), resultSize.getHeight());
            // 4. 旋转图片
            bmp = ImageUtil.rotateBitmap(bmp, rotate);
            // 5. 保存图片
            imageFile.saveBitmap(bmp);

            if (isFront) {
                // The previous bitmap for this side is recycled only after the new one has been
                // decoded, so each side holds at most one bitmap.
                if (frontBitmap != null) {
                    frontBitmap.recycle();
                }
                frontBitmap = bmp;
                front.setImageBitmap(bmp);
            }
            else {
                if (backBitmap != null) {
                    backBitmap.recycle();
                }
                backBitmap = bmp;
                back.setImageBitmap(bmp);
            }
            if (isFront) {
                // Hides the placeholder for this side once a picture is shown.
                findViewById(R.id.ll_idcard_auth_front).setVisibility(View.GONE);
            }
            else {
                findViewById(R.id.ll_idcard_auth_back).setVisibility(View.GONE);
            }
        }
    }

    private Size getMaxBitmapSize(String filePath) {
        // Returns null if reading the size fails, and processImage then gives up.
        Size resultSize = null;
        int width = 320;
        try {
            Size size = ImageUtil.getBitmapDisplaySize(filePath);
            int rotate = ImageUtil.getImageFileRotateDegreeByExif(filePath);
            // A 90 or 270 degree EXIF rotation swaps width and height, so the 320 px limit applies
            // to the width as displayed.
            if (90 == rotate || 270 == rotate) {
                size.swap();
            }

            // 宽度最大为320，高度按比例缩放
            if (size.getWidth() > width) {
                // The multiplication comes before the integer division to keep the ratio. For
                // example, 1000x750 rotated by 90 becomes 750x1000, then 320x(1000*320/750) =
                // 320x426. A 300x200 image is left as it is.
                size.setHeight(size.getHeight() * width / size.getWidth());
                size.setWidth(width);
            }
            resultSize = new Size(size.getWidth(), size.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
        return resultSize;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IntentResult.RS_GALLERY_FRONT:
                    // A gallery result may come back without the action sheet having created
                    // storage for this side, so one is made here. Its old file is then cleared
                    // before the picked image is saved into it.
                    if (imageFrontFile == null) {
                        imageFrontFile = new ImageStorage(null, ImageStorage.getTmpPath(),
                                FILE_FRONT_NAME);
                    }
                    imageFrontFile.removeFileAttached();
                    String picPath = ImageUtil.getPathFromUri(data.getData());
                    processImage(picPath, imageFrontFile, true);
                    break;
                case IntentResult.RS_CAMERA_FRONT:
                    // The camera case depends on imageFrontFile still being the storage the camera
                    // was given in the action sheet.
                    String picPaths = imageFrontFile.getAbsolutePath();
                    processImage(picPaths, imageFrontFile, true);
                    break;
                case IntentResult.RS_GALLERY_BACK:
                    // Same as the front gallery case, for the back side.
                    if (imageBackFile == null) {
                        imageBackFile = new ImageStorage(null, ImageStorage.getTmpPath(),
                                FILE_BACK_NAME);
                    }
                    imageBackFile.removeFileAttached();
                    String picPathback = ImageUtil.getPathFromUri(data.getData());
                    processImage(picPathback, imageBackFile, false);
                    break;
                case IntentResult.RS_CAMERA_BACK:
                    String picPathstBack = imageBackFile.getAbsolutePath();
                    processImage(picPathstBack, imageBackFile, false);
                    break;
                default:
                    break;
            }

        } else {
            // On a cancel or failure, the storage is dropped only if this side has no picture yet.
            // An earlier good picture and its file are kept.
            switch (requestCode) {
                case IntentResult.RS_CAMERA_FRONT:
                case IntentResult.RS_GALLERY_FRONT:
                    if (frontBitmap == null && imageFrontFile != null) {
                        imageFrontFile.removeFileAttached();
                        imageFrontFile = null;
                    }
                    break;
                case IntentResult.RS_CAMERA_BACK:
                case IntentResult.RS_GALLERY_BACK:
                    if (backBitmap == null && imageBackFile != null) {
                        imageBackFile.removeFileAttached();
                        imageBackFile = null;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Checks the front first and then the back, and shows a toast for the first side that is
     * missing. It returns true only when both bitmaps exist.
     */
    private boolean isDataReady() {
        boolean ready = false;
        if (frontBitmap == null) {
            showToast(R.string.tip_upload_idcard_front);
        }
        else {
            if (backBitmap == null) {
                showToast(R.string.tip_upload_idcard);
            }
            else {
                ready = true;
            }
        }
        return ready;
    }

    private void next() {
        if (isDataReady()) {
            // The joined front and back image is rebuilt on every tap from the current bitmaps,
            // reusing the existing storage when there is one.
            if (imageFile == null) {
                // The joined image is built again from the current bitmaps on every tap, so a
                // retaken side is always included.
                imageFile = new ImageStorage(null, ImageStorage.getTmpPath(), FILE_NAME);
            }
            imageFile.removeFileAttached();
            // The joined bitmap is only saved to imageFile and is not kept in a field; only its
            // file is uploaded.
            imageFile.saveBitmap(ImageUtil.jointBitmap(frontBitmap, backBitmap));
            // dialogFragment is a field because both network callbacks dismiss it.
            dialogFragment = new ProgressDialogFragment(R.string.summit);
            dialogFragment.setCancelable(true);
            dialogFragment.show(getSupportFragmentManager(), "");
            // The upload call fills path, and the callback reads the server-side path from it with
            // getMypath.
            final URLPath path = new URLPath();
            // 上传图片，获取访问路径
            NetHTTPClient.getInstance().doUploadPic(this, false, "", imageFile.getAbsolutePath(), path,
                    new INetCallBack() {

                        @Override
                        public void onFinish(ResponseData response) {
                            dialogFragment.dismissAllowingStateLoss();
                            // On success the uploaded image's path goes on to verification; on
                            // failure the server's error text is shown and the user can tap again.
                            if (response.isSuccess()) {
                                doVerification(path.getMypath());
                            } else {
                                dialogFragment.dismissAllowingStateLoss();
                                showToast(response.getErrorText());
                            }
                        }
                    });
        }
    }

    /**
     * 提交验证服务器
     * 
     * @param resPath
     */
    private void doVerification(String resPath) {
        // Submits the uploaded image's path as an ID-card verification (AuthType.eAuthIDCard). On
        // success it shows CompleteActivity with the auth tip type and closes this screen through
        // ActivityStackManager.
        NetHTTPClient.getInstance().doVerification(this, false, "", AuthType.eAuthIDCard, resPath,
                new INetCallBack() {

                    @Override
                    public void onFinish(ResponseData response) {
                        dialogFragment.dismissAllowingStateLoss();
                        if (response.isSuccess()) {
                            Intent intent = new Intent(IdCardAuthNewActivity.this, CompleteActivity.class);
                            intent.putExtra("tipType", CompleteActivity.EXTAR_TYPE_AUTH);
                            startActivity(intent);
                            ActivityStackManager.getInstance().finishActivity(IdCardAuthNewActivity.this);
                            // 发送广播
                            LocalBroadcastManager.getInstance(Frame.getInstance().getAppContext())
                                    .sendBroadcast(new Intent("com.galnemex.shareCar.profile_modified"));
                            // The joined upload file is deleted only after verification succeeds.
                            // After a failure it stays in place, and the next tap writes it again.
                            imageFile.removeFileAttached();
                        } else {
                            showToast(response.getErrorText());
                        }
                    }
                });
    }
}
