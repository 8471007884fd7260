/*
 * Uploads an audio file in the background by passing its path to UploadTask.upload with the eAudio
 * type, so the stored name ends in .amr. The returned address, or an empty string on failure, goes
 * to the listener on the main thread.
 */
package com.galnemex.shareCar.ui.Async;

import android.os.AsyncTask;

/**
 * 上传录音到又拍云，完成后回调文件地址；失败时回调 ""
 */
public class AudioUploadTask extends AsyncTask<Void, Void, String> {

    public interface onAsyncTaskPostedListener {
        void onAsyncTaskSuc(String result);
    }

    private String filePath;
    private onAsyncTaskPostedListener listener;

    private AudioUploadTask(String filePath, onAsyncTaskPostedListener listener) {
        this.filePath = filePath;
        this.listener = listener;
    }

    public static AudioUploadTask newInstance(String filePath, onAsyncTaskPostedListener listener) {
        return new AudioUploadTask(filePath, listener);
    }

    @Override
    protected String doInBackground(Void... params) {
        return UploadTask.upload(filePath, UploadTask.LoadFileType.eAudio);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onAsyncTaskSuc(result);
        }
    }
}
