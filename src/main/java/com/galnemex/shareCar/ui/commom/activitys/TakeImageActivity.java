/*
 * Lets the user supply an image from the camera or the gallery, optionally crops it, compresses it
 * in the background and returns the resulting file to the caller. The inputs arrive as extras: a
 * view id and an ImageStorage whose options set the crop size, whether to crop, and the size
 * limit. Each activity result moves the chain one step. A gallery or camera result leads to
 * crop(), and a crop result or a skipped crop leads to cropOk(), which runs CopyImageTask. On
 * success the task stores the new path in imageFile and calls finish(true). The paths are kept in
 * fields that are saved across recreation, so the chain can continue while other apps are in
 * front.
 */
package com.galnemex.shareCar.ui.commom.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galnemex.frame.model.ImageStorage;
import com.galnemex.frame.utils.ImageStoreHelper;
import com.galnemex.frame.utils.ImageUtil;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.PhotoUtility;
import com.qualaro.soft.utils.BitmapHelper;
import com.qualaro.soft.utils.CacheHelper;
import com.qualaro.soft.utils.PhoneHelper;

import java.io.File;

/**
 * 拍照处理窗体
 */
public class TakeImageActivity extends BaseActivity {

    private String orignalFileUrl = "";// 原始文件路径
    private String cutedFileUrl = "";// 剪切后的文件路径
    /**
     * Name used first for the camera file and later for the compressed cache copy. crop()
     * regenerates it, so the two names differ by timestamp.
     */
    private String tempNewFilename = "";
    /**
     * Returned to the caller unchanged on success and replaced by 0 on cancel.
     */
    private int viewId;
    private ImageStorage imageFile;
    ImageStoreHelper.ImageOptions imageOptions;
    /**
     * Holds the most recent task so that finish can cancel it.
     */
    private CopyImageTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_popup_take_image);
        initUI();
        initData();
        // This runs before any click handler can fire, so the cache is set up before take() or
        // crop() create files in it.
        CacheHelper.initCache("Galnemex");
    }

    @Override
    protected void initUI() {
        super.initUI();
        super.initActionBar();
        setViewClickListener(listener, R.id.btn_select, R.id.btn_take_photo, R.id.cancel);
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, the same value a cancel returns.
        viewId = getIntent().getIntExtra("imageStoreViewId", 0);
        imageFile = (ImageStorage) getIntent().getSerializableExtra("imageStoreFile");

        // By default the image is the stored file; a camera or gallery choice replaces this path.
        this.orignalFileUrl = this.imageFile.getFilePath();
        this.imageOptions = this.imageFile.getOptions();

        setSheetView();
    }

    private void setSheetView() {

        // String resource id for the tip. 0 means none, and the tip stays hidden.
        int sheetText = getIntent().getIntExtra("imageStoreSheetText", 0);

        if (sheetText != 0) {
            TextView tvTip = (TextView) findViewById(R.id.tv_tip_text);
            tvTip.setText(getString(sheetText));
            tvTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orignalFileUrl", orignalFileUrl);
        outState.putString("cutedFileUrl", cutedFileUrl);
        outState.putString("tempNewFilename", tempNewFilename);
    }

    /**
     * Android calls this after onCreate, so the restored paths override the ones initData took
     * from the intent.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        orignalFileUrl = savedInstanceState.getString("orignalFileUrl");
        cutedFileUrl = savedInstanceState.getString("cutedFileUrl");
        tempNewFilename = savedInstanceState.getString("tempNewFilename");
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

            // 启动相机进行拍照
                case R.id.btn_select:

                    try {
                        take();
                    } catch (Exception e) {
                        TakeImageActivity.this.showToast("打开手机拍照失败\n请尝试从相册选择~");
                    }

                    break;

                // 进入相册进行选取照片
                case R.id.btn_take_photo:

                    try {
                        showToast("请从系统图库中选择照片哦~");
                        select();
                    } catch (Exception e) {
                        TakeImageActivity.this.showToast("从相册选择失败\n请使用其他选图软件哦~");
                    }

                    break;

                case R.id.cancel:
                    finish(false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a unique name from the stored file name plus the current milliseconds and ".jpg". The
     * camera writes to orignalFileUrl, which crop() then reads.
     */
    private void take() {

        // 图片路径
        tempNewFilename = imageFile.getFileName() + System.currentTimeMillis() + ".jpg";
        orignalFileUrl = CacheHelper.createCameraFile(tempNewFilename).getAbsolutePath();

        Intent intent = PhotoUtility.gotoCamera(orignalFileUrl);
        startActivityForResult(intent, IntentResult.RS_CAMERA);
    }

    private void select() {

        Intent intent = PhotoUtility.gotoGallery();

        // On KitKat and later, the pick intent replaces the plain gallery intent.
        if (PhoneHelper.isVersionHight(Build.VERSION_CODES.KITKAT)) {
            intent = PhotoUtility.gotoGalleryPick();
        }

        startActivityForResult(intent, IntentResult.RS_GALLERY);

    }

    /**
     * Cropping writes to a new cache file, cutedFileUrl. If no crop is needed, or no app can crop,
     * the chain goes straight to compression using the original file.
     */
    private void crop() {

        // 图片路径
        tempNewFilename = imageFile.getFileName() + System.currentTimeMillis() + ".jpg";

        if (imageFile.getOptions().isNeedCrop) {

            cutedFileUrl = CacheHelper.createImageFile(tempNewFilename).getAbsolutePath();
            try {
                Intent intent = PhotoUtility.cropImageFile(orignalFileUrl, cutedFileUrl, imageOptions.cropWidth, imageOptions.cropHeight);
                startActivityForResult(intent, IntentResult.RS_CROP);// 设置裁剪参数
            } catch (Exception ex) {

                showToast("手机中缺少图片剪切程序\n将压缩上传原图,请保证图片大小合适");
                // Here cutedFileUrl names a file the crop never wrote. The task then falls back to
                // the original when no bitmap can be read from it.
                cropOk();
            }
        } else {
            cropOk();
        }
    }

    private void cropOk() {

        task = new CopyImageTask(imageOptions);
        task.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK is ignored, for example when the user backs out of the
        // camera, and the sheet stays open.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
            // 选择图片 0x1005
                case IntentResult.RS_GALLERY:
                    String tempGetUrl = "";

                    try {
                        // The path is resolved from the returned Uri. An exception or an empty
                        // path shows a toast and keeps the sheet open.
                        tempGetUrl = ImageUtil.getPathFromUri(data.getData());
                    } catch (Exception e) {
                        tempGetUrl = "";
                        showToast("貌似选择的图片出了点问题\n请重新选取图片");
                    }
                    if (!TextUtils.isEmpty(tempGetUrl)) {

                        this.orignalFileUrl = tempGetUrl;
                        crop();
                    } else {
                        showToast("貌似选择的图片出了点问题\n请重新选取图片");
                    }
                    break;
                // 拍照 0x1006
                case IntentResult.RS_CAMERA:
                    // The camera has already written to the orignalFileUrl that take() set.
                    crop();

                    break;
                // 剪切
                case IntentResult.RS_CROP:
                    cropOk();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * The result code is always RESULT_OK, so a cancel is told apart only by a viewId of 0.
     * imageFile is returned either way, and only the success path has updated its path.
     */
    private void finish(boolean isOk) {

        if (!isOk) this.viewId = 0;

        Intent intent = new Intent();
        intent.putExtra("imageStoreViewId", this.viewId);
        intent.putExtra("imageStoreFile", this.imageFile);
        setResult(RESULT_OK, intent);

        // Cancelling a running task means AsyncTask skips its onPostExecute, so the task cannot
        // call finish again after the activity has closed.
        if (task != null && !task.isCancelled()) task.cancel(true);
        finish();
    }

    /**
     * 复制选图后的图片到Idonoo文件夹下
     */
    private class CopyImageTask extends AsyncTask<Void, Void, File> {

        private ImageStoreHelper.ImageOptions options;

        public CopyImageTask(ImageStoreHelper.ImageOptions imageOptions) {
            this.options = imageOptions;
            // The progress is shown here, on the thread that creates the task, which is the UI
            // thread via cropOk.
            showProgress("正在压缩图片");
        }

        @Override
        protected File doInBackground(Void... params) {

            // The bitmap is tried in this order: the cropped file, then the original file, and if
            // neither loads, the original file is returned uncompressed.
            Bitmap bmp = BitmapHelper.getBitmapFromFile(cutedFileUrl, this.options.cropWidth, this.options.cropHeight);

            if (bmp == null) {
                // 不剪切拿原始图片
                bmp = BitmapHelper.getBitmapFromFile(orignalFileUrl, this.options.cropWidth, this.options.cropHeight);
            }

            File newFile;
            if (bmp == null) {
                newFile = new File(orignalFileUrl);
            } else {
                // 图片压缩
                Bitmap newBitmap = BitmapHelper.compressBitmap(bmp, this.options.maxKb);
                // The compressed bitmap, limited by options.maxKb, is written to the cache under
                // tempNewFilename.
                newFile = CacheHelper.copyBitmapToCache(newBitmap, tempNewFilename);
            }

            return newFile;
        }

        @Override
        protected void onPostExecute(File result) {

            super.onPostExecute(result);
            dismissProgress();

            // A null or missing file shows a toast, and the activity stays open for another try.
            if (result == null || !result.exists()) {

                showToast("复制选中文件到Idonoo文件夹下失败!\n检查图片或内存卡是否可用~");

            } else {
                // Copies under 10 * 1024 = 10240 bytes are deleted and the user is asked for a
                // larger image; the original file itself is left in place.
                if (result.length() < 10 * 1024) {// 10K
                    if (!result.getAbsolutePath().equals(new File(orignalFileUrl).getAbsolutePath())) result.delete();// 如果图片过小 清空该图片
                    showToast("上传图片小于10KB,请重新截取大图~");
                } else {
                    // Only this path updates imageFile and closes with the real viewId.
                    imageFile.setFilePath(result.getAbsolutePath());
                    finish(true);
                }
            }
        }
    }
}
