/*
 * Uploads an image through NetHTTPClient.doUploadPic and hands the resulting address to the
 * listener. execute starts the request. When it finishes, a successful ImageUrlRes gives the URL,
 * which is also saved on the ImageStorage; any other outcome gives an empty string. cancel only
 * raises a flag, so the request keeps running but its result is dropped.
 */
package com.galnemex.shareCar.ui.Async;

import com.galnemex.frame.Frame;
import com.galnemex.frame.beanRes.ImageUrlRes;
import com.galnemex.frame.model.ImageStorage;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;

/**
 * 上传图片到自己的服务器（/img/common/up），完成后回调图片地址；失败时回调 ""
 */
public class UploadServer {

    public interface onAsyncTaskFinishListener {
        void onAsyncTaskFinish(String uri);
    }

    private ImageStorage imageFile;
    private onAsyncTaskFinishListener listener;
    private boolean cancelled = false;

    private UploadServer(ImageStorage imageFile, onAsyncTaskFinishListener listener) {
        this.imageFile = imageFile;
        this.listener = listener;
    }

    public static UploadServer newInstance(ImageStorage imageFile, onAsyncTaskFinishListener listener) {
        return new UploadServer(imageFile, listener);
    }

    public void execute() {
        NetHTTPClient.getInstance().doUploadPic(Frame.getInstance().getAppContext(), false, "",
                imageFile.getFilePath(), new INetCallBack() {
                    @Override
                    public void onFinish(ResponseData response) {
                        // When cancelled or without a listener, the result is dropped entirely, so
                        // the server URL is not stored on the image either.
                        if (cancelled || listener == null) return;
                        String url = "";
                        if (response.isSuccess() && response instanceof ImageUrlRes) {
                            url = ((ImageUrlRes) response).getImageUrl();
                            imageFile.setServerUrl(url);
                        }
                        listener.onAsyncTaskFinish(url);
                    }
                });
    }

    /** 取消后不再回调 */
    public boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        // mayInterruptIfRunning is ignored, and the call always reports success.
        return true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
