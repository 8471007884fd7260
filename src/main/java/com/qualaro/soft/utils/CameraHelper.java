/*
 * Starts the system camera, gallery or crop screen for an Activity and keeps the resulting image
 * paths in a map keyed by caller-chosen strings. Each start method stores the pending key (and,
 * for camera and crop, the target path) in tempImageKey and tempImageValue; the Activity must
 * forward its onActivityResult here, which completes the pair and stores it. Crop results skip the
 * map: an AsyncTask decodes, compresses and caches the image, then reports through the callbacks
 * in CropOptions. Only one request is pending at a time, since a new start overwrites the temp
 * fields.
 */
package com.qualaro.soft.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.galnemex.frame.Frame;

import java.io.File;
import java.util.HashMap;

/**
 * 相机辅助类
 */
public class CameraHelper {
    /**
     * Results are matched on these codes in onActivityResult, so the host Activity must pass its
     * codes through unchanged.
     */
    public static final int REQUEST_CODE_CAMERA = 21100;// 跳转到系统相机的请求Code
    public static final int REQUEST_CODE_GALLERY = 21101;// 跳转到相册系统的请求Code
    public static final int REQUEST_CODE_CROP = 21102;// 跳转到裁剪系统的请求Code

    /**
     * API level that PhoneHelper.isVersionHight compares against to choose the gallery intent.
     */
    private static int min_sdk_camera = 19;// 选择相册获取方式的系统版本分界

    /**
     * Key and path of the pending request, kept until onActivityResult stores them; an empty key
     * makes addToImageStatck do nothing.
     */
    private String tempImageKey = "";
    private String tempImageValue = "";

    private CropOptions cropOptions;
    /**
     * Kept so a later crop result can cancel an earlier task still running.
     */
    private CropImageFromUrlTast cropTast;

    private Activity act;

    /**
     * 构造函数
     *
     * @param act
     */
    public CameraHelper(Activity act) {
        this.act = act;
    }

    /**
     * 获取当前页面Activity对象
     *
     * @return 当前页面Activity对象
     */
    public Activity getActivity() {
        return act;
    }

    /**
     * 启动系统相机获取图片
     *
     * @param imageKeySingle
     * @return 成功返回true，否则false
     */
    public boolean startActivityCamera(String imageKeySingle) {
        // Returns false for an empty key or when the camera could not be launched, in which case
        // takeImageFromCamera returns "".
        boolean success = false;
        if (TextUtils.isEmpty(imageKeySingle))
            return success;
        tempImageKey = imageKeySingle;
        tempImageValue = takeImageFromCamera(imageKeySingle);
        success = !TextUtils.isEmpty(tempImageValue);
        return success;
    }

    /**
     * 启动系统相册获取图片
     *
     * @param imageKeySingle
     * @return 成功返回true，否则false
     */
    public boolean startActivityGallery(String imageKeySingle) {
        // Returns false for an empty key or when takeImageFromGallery reports a failure.
        boolean success = false;
        if (!TextUtils.isEmpty(imageKeySingle)) {
            // tempImageValue is not touched here; the gallery path is only known once
            // onActivityResult reads the returned Intent.
            tempImageKey = imageKeySingle;
            success = takeImageFromGallery();
        }
        return success;
    }

    /**
     * 启动系统裁剪
     *
     * @param cropOptions
     * @return 成功返回true，否则false
     */
    public boolean startActivityCrop(CropOptions cropOptions) {

        // Key and value are set to the original and target paths, and the options are kept for the
        // task started when the crop result arrives.
        File oldFile = new File(cropOptions.origlFileUrl);
        File newFile = CacheHelper.createImageFile(cropOptions.newFileUrl);
        tempImageKey = cropOptions.origlFileUrl;
        tempImageValue = newFile.getAbsolutePath();
        this.cropOptions = cropOptions;
        boolean success = false;
        try {
            Intent intent = cropImageFile(oldFile, newFile, cropOptions.cropWidth, cropOptions.cropHeight);
            getActivity().startActivityForResult(intent, REQUEST_CODE_CROP);
            success = true;
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * 获取上次随机图片路径值
     *
     * @return 图片路径，如果没有则返回空，不会是null
     */
    public String getLastTakedImage() {
        // Looks up the key of the most recent request; returns "" when that request never
        // completed.
        return mapImageContainers != null && mapImageContainers.containsKey(tempImageKey) ? mapImageContainers.get(tempImageKey) : "";
    }

    /**
     * 根据key获取上面图片路径
     *
     * @return 图片路径，如果没有则返回空，不会是null
     */
    public String getTakedImage(String key) {
        if (TextUtils.isEmpty(key))
            return "";

        return mapImageContainers != null && mapImageContainers.containsKey(key) ? mapImageContainers.get(key) : "";
    }

    /**
     * 获取随机任意图片的key与value容器
     *
     * @return 随机任意图片的key与value容器
     */
    public HashMap<String, String> getTakedImages() {
        return mapImageContainers;
    }

    /**
     * 对返回的结果进行处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled request leaves the map unchanged and its temp
        // values are overwritten by the next start.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_CAMERA: {
                        // The camera writes to the file chosen in takeImageFromCamera, so the
                        // stored path is the one prepared before launch.
                        addToImageStatck();
                    }
                    break;
                    case REQUEST_CODE_GALLERY: {
                        // The MediaStore DATA column is tried first; selectImageUri is the
                        // fallback when that yields nothing.
                        String imageFile = selectImageFile(getActivity(), data);
                        if (TextUtils.isEmpty(imageFile))
                            imageFile = selectImageUri(getActivity(), data);
                        // Null from the fallback becomes "", so gallery entries never hold null.
                        tempImageValue = imageFile == null ? "" : imageFile;
                        addToImageStatck();
                    }
                    break;
                    case REQUEST_CODE_CROP:
                        // A still-running earlier task is cancelled, so its end callback is
                        // replaced by onCancelled.
                        if (cropTast != null && !cropTast.isCancelled())
                            cropTast.cancel(true);
                        // The task constructor fires cropStartCallBack at once, before any
                        // background work.
                        cropTast = new CropImageFromUrlTast(cropOptions);
                        cropTast.execute();
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
        }
    }

    /**
     * Reusing a key overwrites its earlier path; an empty key is ignored.
     */
    private void addToImageStatck() {
        boolean cancle = TextUtils.isEmpty(tempImageKey);
        if (cancle)
            return;

        synchronized (mapImageContainers) {
            mapImageContainers.put(tempImageKey, tempImageValue);
        }
    }

    // -- 图片数据
    private HashMap<String, String> mapImageContainers = new HashMap<>();

    /**
     * 删除指定图片缓冲数据
     *
     * @param imageKeySingle
     */
    public void clearChooseImageSingle(String imageKeySingle) {
        if (mapImageContainers == null)
            return;

        // Removing an absent key is a no-op.
        if (!mapImageContainers.containsKey(imageKeySingle))
            return;
        mapImageContainers.remove(imageKeySingle);
    }

    /**
     * 删除所有图片缓冲数据
     */
    public void clearChooseImageAll() {
        if (mapImageContainers == null)
            return;
        mapImageContainers.clear();
    }

    /**
     * 跳转到系统相机
     *
     * @param newFileNameNoExt 输出文件名前缀（不含扩展名）
     * @return 输出文件路径，失败返回空
     */
    private String takeImageFromCamera(String newFileNameNoExt) {
        // Name is the key, current milliseconds and ".jpg", e.g. key "id" gives "id" + millis +
        // ".jpg", so repeated shots under one key get distinct files.
        String tempNewFileUrl = newFileNameNoExt + System.currentTimeMillis() + ".jpg";
        File newFile = CacheHelper.createCameraFile(tempNewFileUrl);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile));
        // The absolute path is returned before the camera has written the file; a launch failure
        // turns it into "".
        tempNewFileUrl = newFile.getAbsolutePath();
        try {
            getActivity().startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            tempNewFileUrl = "";
        }
        return tempNewFileUrl;
    }

    /**
     * 跳转到系统图片获取
     */
    private boolean takeImageFromGallery() {
        Intent gallery = null;
        if (PhoneHelper.isVersionHight(min_sdk_camera)) {
            gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            gallery = new Intent(Intent.ACTION_GET_CONTENT, null);
            gallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            gallery.setType("image/*");
        }
        boolean success = false;
        try {
            getActivity().startActivityForResult(gallery, REQUEST_CODE_GALLERY);
            success = true;
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * 根据返回picturePath的值，获取指定图片
     *
     * @param context
     * @param intent
     * @return
     */
    private String selectImageFile(Context context, Intent intent) {
        // Queries only the DATA column of the returned Uri and returns "" when there is no Uri,
        // row or column.
        Uri selectedImage = intent.getData();
        String picturePath = "";
        if (context != null && selectedImage != null) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (columnIndex >= 0)
                        picturePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        }
        return picturePath;
    }

    /**
     * 根据返回picturePath的值，获取指定图片
     *
     * @param context
     * @param intent
     * @return
     */
    private String selectImageUri(Context context, Intent intent) {
        Uri uri = intent.getData();
        String pathFile = null;
        if (uri != null) {
            // Queries all columns and reads index 1 of the first row; if that gives null and the
            // Uri uses the file scheme, its path is used; otherwise null is returned.
            Cursor cursor = Frame.getInstance().getAppContext().getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                pathFile = cursor.getString(1);
            }
            if (cursor != null)
                cursor.close();
            if (pathFile == null) {
                String scheme = uri.getScheme();
                if (!TextUtils.isEmpty(scheme)) {
                    if (scheme.equalsIgnoreCase("file"))
                        pathFile = uri.getPath();
                }
            }
        }
        return pathFile;
    }


    /**
     * 裁剪图片
     *
     * @param oldFile     原始文件
     * @param newFile     新生成文件
     * @param cropWidth   裁剪宽度
     * @param cropHeight   裁剪高度
     * @return
     */
    private Intent cropImageFile(File oldFile, File newFile, int cropWidth, int cropHeight) {
        // Aspect and output size both come from the crop size, so the default 640 by 640 asks for
        // a square 640-pixel image. With return-data false the result goes to the EXTRA_OUTPUT
        // file, not the Intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(oldFile), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", cropWidth);// cx
        intent.putExtra("aspectY", cropHeight);// cy
        intent.putExtra("outputX", cropWidth);// dx
        intent.putExtra("outputY", cropHeight);// dy
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// bitmap
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);// face detect
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile));// put data to Extra
        return intent;
    }

    /**
     * 裁剪参数
     **/
    public static class CropOptions {
        /**
         * Defaults give a 640 by 640 crop with maxKb -1, passed unchanged to
         * BitmapHelper.compressBitmap.
         */
        public String origlFileUrl = "";    // 裁剪原始文件
        public String newFileUrl = "";    // 获取裁剪后新文件目标
        public int cropWidth = 640;    // 裁剪区域宽度
        public int cropHeight = 640;    // 裁剪区域高度
        public int maxKb = -1;    // 存储图片最大值
        public CropImageCallBack cropStartCallBack;    // 裁剪开始事件回调
        public CropImageCallBack cropEndedCallBack;    // 裁剪结束事件回调
        public String preSingle;	// 图片文件前辍
    }

    /**
     * 裁剪事件回调
     **/
    public interface CropImageCallBack {
        /**
         * Start callbacks receive a null file; end callbacks receive the file from the background
         * task.
         */
        void cropImage(CropOptions options, File outputFile);
    }

    // 图片裁剪异步类
    private class CropImageFromUrlTast extends AsyncTask<Void, Void, File> {
        private CropOptions options;

        public CropImageFromUrlTast(CropOptions options) {
            this.options = options;
            if (options.cropStartCallBack != null)
                options.cropStartCallBack.cropImage(options, null);
        }

        @Override
        protected File doInBackground(Void... params) {
            File newFile = null;
            Bitmap bitmap = BitmapHelper.getBitmapFromFile(options.newFileUrl, options.cropWidth, options.cropHeight);
            if (bitmap == null)
                bitmap = BitmapHelper.getBitmapFromFile(options.origlFileUrl, options.cropWidth, options.cropHeight);
            if (bitmap == null) {
                newFile = new File(options.origlFileUrl);
            } else {
                bitmap = BitmapHelper.compressBitmap(bitmap, options.maxKb);
                newFile = CacheHelper.copyBitmapToCache(bitmap, options.preSingle + System.currentTimeMillis() + ".jpg");
            }
            return newFile;
        }

        @Override
        protected void onPostExecute(File out) {
            // Runs on the UI thread after doInBackground, and only for a task that was not
            // cancelled.
            super.onPostExecute(out);
            // Passes this task's own options.
            if (options.cropEndedCallBack != null)
                options.cropEndedCallBack.cropImage(options, out);
        }
    }
}
