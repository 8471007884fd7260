/*
 * Uploads a local file to UpYun and reports the returned address. The static upload method builds
 * a random file name, signs a policy and calls Uploader.upload; AudioUploadTask uses it too. As a
 * task, doInBackground uploads the image's path. onPostExecute stores a non-empty result on the
 * ImageStorage before calling the listener, so the listener sees the updated image.
 */
package com.galnemex.shareCar.ui.Async;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.model.ImageStorage;
import com.galnemex.frame.upyun.UpYunException;
import com.galnemex.frame.upyun.UpYunUtils;
import com.galnemex.frame.upyun.Uploader;
import com.galnemex.frame.utils.MD5;

import java.io.File;
import java.util.UUID;

/**
 * 上传文件到又拍云，完成后回调文件地址；失败时回调 ""
 */
public class UploadTask extends AsyncTask<Void, Void, String> {

    public enum LoadFileType {
        /**
         * Each type supplies the extension appended to the stored file name.
         */
        eImage("jpg"), eAudio("amr");

        private String ext;

        LoadFileType(String ext) {
            this.ext = ext;
        }
    }

    public interface onAsyncTaskPostedListener {
        void onAsyncTaskFinish(String uri);
    }

    private ImageStorage imageFile;
    private LoadFileType type;
    private onAsyncTaskPostedListener listener;

    private UploadTask(ImageStorage imageFile, LoadFileType type, onAsyncTaskPostedListener listener) {
        this.imageFile = imageFile;
        this.type = type;
        this.listener = listener;
    }

    public static UploadTask newInstance(ImageStorage imageFile, LoadFileType type, onAsyncTaskPostedListener listener) {
        return new UploadTask(imageFile, type, listener);
    }

    /**
     * 上传到 "/用户id/随机名.后缀"，返回又拍云的结果，失败返回 ""
     */
    static String upload(String localFile, LoadFileType type) {
        String result = null;
        try {
            // The name is the MD5 of a random UUID plus the current milliseconds, followed by the
            // type's extension; for example, an eImage upload ends in .jpg.
            String fileName = String.format("%s.%s", MD5.toMD5(UUID.randomUUID().toString() + System.currentTimeMillis()), type.ext);
            String saveKey = File.separator + GlobalInfo.getInstance().getUserId() + File.separator + fileName;
            // The time passed to the policy is in seconds: 50000 seconds, about 13.9 hours, after
            // now.
            String policy = UpYunUtils.makePolicy(saveKey, System.currentTimeMillis() / 1000 + 50000, "share-car");
            String signature = UpYunUtils.signature(policy + "&" + "YOUR_UPYUN_FORM_API_KEY");
            result = Uploader.upload(policy, signature, "share-car", localFile);
        } catch (UpYunException e) {
            e.printStackTrace();
        }
        // Only UpYunException is caught, and a null or empty result from the uploader becomes an
        // empty string.
        return TextUtils.isEmpty(result) ? "" : result;
    }

    @Override
    protected String doInBackground(Void... params) {
        return upload(imageFile.getFilePath(), type);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (!TextUtils.isEmpty(result)) {
            imageFile.setServerUrl(result);
        }
        if (listener != null) {
            listener.onAsyncTaskFinish(result);
        }
    }
}
