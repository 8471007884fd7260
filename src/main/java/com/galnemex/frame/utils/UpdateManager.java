/*
 * Downloads an APK in the background while showing a progress notification, then hands the file to
 * a listener and can open the installer. upgrade builds the temp and final paths from the current
 * version and calls the listener at once if the APK already exists. Otherwise it calls
 * downloadAPK, which posts the notification and starts a worker thread running downLoadFile. The
 * worker streams into the temp file, renames it on success, and reports through sendMsg to a
 * handler that redraws the progress bar or closes the notification with a toast. The worker and
 * the handler share the progress counters, the paths and the success flag as instance fields.
 */
package com.galnemex.frame.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.galnemex.frame.Frame;
import com.galnemex.frame.R;
import com.galnemex.frame.model.VersionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

/**
 * 名称：UpdateManager.java
 * 描述：升级设置管理类
 */
public class UpdateManager {

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static UpdateManager self = null;
    /**
     * Bytes of progress between notification updates (102,400); with full 10,240-byte reads that
     * is one update every ten reads.
     */
    private static final int STEP_SIZE = 1024 * 100;
    private static final int BUFFER_SIZE = 1024 * 10;
    @SuppressWarnings("deprecation")
    private Notification notification = null;
    /**
     * Empty broadcast intent attached to the notification; upgrade creates it before downloadAPK
     * builds the notification.
     */
    PendingIntent pendingIntentForNotification = null;
    private String apkFilePath = "";
    private String tmpFilePath = "";
    /**
     * Bytes written so far; the handler divides it by apkFileSize to get the percentage.
     */
    private long downloadedSize = 0;
    /**
     * Taken from Content-Length, or 99999 when that header is missing.
     */
    private long apkFileSize;
    /**
     * Bytes since the last progress message; STEP_SIZE is subtracted rather than zeroed, so the
     * remainder carries into the next step.
     */
    private long currentSaved = 0;
    private VersionInfo versionInfo = null;
    private IUpdateMgrListener listener = null;
    /**
     * Outcome of the last download, set by the worker before it posts message 1 so the handler
     * picks the matching toast.
     */
    private boolean bResult;

    public interface IUpdateMgrListener {
        void onDownloadFinish(File file);
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that first
     * creates the singleton; message 0 redraws progress and message 1 ends the download.
     */
    @SuppressWarnings("deprecation")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            switch (msg.what) {
                case 0: {
                    // Percentage from the shared counters, e.g. 512,000 of 1,024,000 bytes gives
                    // 50; needs notification already set by showProgressNotification.
                    notification.contentView.setProgressBar(R.id.progressbar_download, 100, (int) (downloadedSize * 100 / apkFileSize), false);
                    NotificationManager nm = (NotificationManager) Frame.getInstance().getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    nm.notify(2, notification);
                    break;
                }
                // Removes notification 2 and toasts finished or failed according to bResult.
                case 1: {
                    NotificationManager nm = (NotificationManager) Frame.getInstance().getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    nm.cancel(2);
                    Toast
                            .makeText(Frame.getInstance().getAppContext(),
                                    bResult ? Frame.getInstance().getAppContext().getResources()
                                            .getString(R.string.downloading_file_finish) : Frame.getInstance().getAppContext().getResources().getString(R.string.downloading_file_failed),
                                    Toast.LENGTH_LONG).show();
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public static synchronized UpdateManager getInstance() {
        if (self == null) {
            self = new UpdateManager();
        }
        return self;
    }

    /**
     * Builds the notification under id 2 with the custom progress layout, cancelling any earlier
     * one first; it must run before the worker sends message 0.
     */
    @SuppressWarnings("deprecation")
    private void showProgressNotification() {
        NotificationManager nm = (NotificationManager) Frame.getInstance().getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification(R.drawable.ic_launcher, Frame.getInstance().getAppContext().getResources().getString(R.string.download_file), System.currentTimeMillis());
        notification.setLatestEventInfo(Frame.getInstance().getAppContext(), "", "", pendingIntentForNotification);
        notification.contentView = new RemoteViews(Frame.getInstance().getAppContext().getPackageName(), R.layout.notification_progress);
        nm.cancel(2);
        nm.notify(2, notification);
    }

    /**
     * Returns without doing anything when FileUtil reports an SD card warning or the URL is empty.
     */
    public void upgrade(final String url, IUpdateMgrListener listener) {
        if (FileUtil.isCheckSDCardWarning()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        UpdateManager.this.listener = listener;

        final String apkFile;
        final String tmpFile;
        // Both file names depend only on the version, so a later call for the same version finds
        // the same paths.
        versionInfo = VersionInfo.getVersionInfo();
        apkFile = "MeiliyueApp_" + versionInfo.getVersion() + ".apk";
        tmpFile = "MeiliyueApp_" + versionInfo.getVersion() + ".tmp";

        //预先设定存放位置
        apkFilePath = FileUtil.getTmpDir() + File.separator + apkFile;
        tmpFilePath = FileUtil.getTmpDir() + File.separator + tmpFile;

        //文件已经存在，直接回调
        File file = new File(apkFilePath);
        // An existing APK is reported on the caller's thread, with no download and no
        // notification.
        if (file.exists()) {
            if (listener != null) {
                listener.onDownloadFinish(file);
            }
            return;
        }

        //删除存在的apk和tmp
        FileUtil.deleteFile(apkFilePath);
        FileUtil.deleteFile(tmpFilePath);

        pendingIntentForNotification = PendingIntent.getBroadcast(Frame.getInstance().getAppContext(), 0, new Intent(), 0);

        //开启后台下载
        downloadAPK(url);
    }

    @SuppressWarnings("deprecation")
    private void downloadAPK(final String url) {
        if (TextUtils.isEmpty(url))
            return;

        showProgressNotification();

        // The worker calls the listener on its own thread, passing null when downLoadFile failed.
        new Thread() {
            public void run() {
                try {
                    File f = downLoadFile(url);
                    if (UpdateManager.this.listener != null) {
                        UpdateManager.this.listener.onDownloadFinish(f);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Blocking download into tmpFilePath, renamed to apkFilePath at the end; returns the APK file,
     * or null for a null URL or any failure.
     */
    private File downLoadFile(String httpUrl) {
        File apkFile = null;
        if (null == httpUrl) {
            return apkFile;
        }
        apkFile = new File(apkFilePath);
        File tempFile = new File(tmpFilePath);
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            String apiUrl = httpUrl;
            int idxSchemaSeprator = httpUrl.indexOf("://");
            int idxHostSeprator = httpUrl.indexOf("/", idxSchemaSeprator + 3);
            if (idxSchemaSeprator > 0 && idxHostSeprator > 0) {
                apiUrl = httpUrl.substring(idxHostSeprator);
            }
            HttpPost request = new HttpPost(apiUrl);

            // Create connection.
            HttpResponse httpResponse = NetWrapper.setupHttpConnetion(URI.create(httpUrl), request, 60 * 1000, 80);
            final int nCode = httpResponse.getStatusLine().getStatusCode();
            // Any status other than 200 throws into the failure branch below.
            if (nCode != HttpURLConnection.HTTP_OK) {
                throw new HttpException("getResponseCode=" + nCode);
            }

            is = httpResponse.getEntity().getContent();
            Header contentLengthHeader = httpResponse.getFirstHeader("Content-Length");
            apkFileSize = contentLengthHeader != null ? Long.parseLong(contentLengthHeader.getValue()) : 99999;
            // Counters are reset so each download's progress starts at zero.
            downloadedSize = 0;
            currentSaved = 0;

            fos = new FileOutputStream(tempFile);
            // Draws the bar at 0 before any bytes arrive.
            sendMsg(0);
            int numRead;
            byte[] buf = new byte[BUFFER_SIZE];
            // Each chunk is written straight away and counted toward progress until read returns
            // no bytes.
            while ((numRead = is.read(buf)) > 0) {
                downloadedSize += numRead;
                currentSaved += numRead;
                fos.write(buf, 0, numRead);

                if (currentSaved >= STEP_SIZE) {
                    //重置步骤
                    currentSaved -= STEP_SIZE;
                    //发送通知
                    sendMsg(0);
                }
            }
            // The temp file takes the final name only after the stream has ended.
            tempFile.renameTo(apkFile);
            this.bResult = true;
            this.sendMsg(1);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure both files are deleted and null is returned, while message 1 still closes
            // the notification.
            bResult = false;
            tempFile.delete();
            apkFile.delete();
            apkFile = null;
            this.sendMsg(1);
        } finally {
            // Close errors are swallowed so they cannot change the returned file.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        return apkFile;
    }

    /**
     * Queues the flag as msg.what on the handler, moving the notification and toast work off the
     * worker thread.
     */
    private void sendMsg(int flag) {
        Message msg = new Message();
        msg.what = flag;
        handler.sendMessage(msg);
    }

    @SuppressWarnings("unused")
    private void installApk() {
        File apkfile = new File(apkFilePath);
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
    }

    /**
     * 安装文件
     *
     * @param file
     */
    public static void installAPKFile(File file, Activity activity) {
        // Opens the package installer for the file through a view intent with the APK MIME type,
        // started from the given activity with NEW_TASK.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}
