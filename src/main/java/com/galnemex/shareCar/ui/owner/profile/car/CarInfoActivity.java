/*
 * Shows and edits the signed-in user's car model, body color and two car photos. A new model comes
 * back from CarModelListActivity and a new color from a ColorDialog, and both go through
 * updateMember, which posts them to the server and, on success, copies them into the shared user
 * and redraws the screen. Each photo slot is filled either by the camera writing into a temp
 * ImageStorage file or by a gallery pick. processImage then scales, rotates, saves and shows the
 * image and starts an UploadTask, which uploads the file and registers the returned path with the
 * server. Only one upload runs at a time; it is cancelled when the progress dialog is cancelled or
 * the activity stops, and the slot storage objects are kept across recreation so a camera result
 * can still be found.
 */
package com.galnemex.shareCar.ui.owner.profile.car;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.frame.Frame;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.Logger;
import com.galnemex.frame.basetype.Size;
import com.galnemex.frame.dao.DbDict;
import com.galnemex.frame.model.Dict;
import com.galnemex.frame.model.ImageStorage;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.upyun.UpYunException;
import com.galnemex.frame.upyun.UpYunUtils;
import com.galnemex.frame.upyun.Uploader;
import com.galnemex.frame.utils.ImageUtil;
import com.galnemex.frame.utils.MD5;
import com.galnemex.frame.widget.ProgressDialogFragment;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.dialog.ColorDialog;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.DisplayOption;
import com.galnemex.shareCar.utils.PhotoUtility;
import com.galnemex.shareCar.utils.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;
import com.galnemex.shareCar.ui.owner.cars.CarModelListActivity;

/**
 * 车辆信息
 * 
 */
public class CarInfoActivity extends BaseActivity {

    private TextView carModel;
    private TextView carColor;
    private ImageView firstImage;
    private ImageView secondImage;
    /**
     * Bitmap currently shown in firstImage, owned here and recycled when replaced or on destroy;
     * while it is non-null, setValue leaves the server thumbnail for this slot alone.
     */
    private Bitmap firstBitmap;
    private Bitmap secondBitmap;
    /**
     * Temp file for the first slot: the camera writes its full-size shot here, processImage writes
     * the scaled copy back through it, and UploadTask reads the upload from its path.
     */
    private ImageStorage imageFirstFile;
    private ImageStorage imageSecondFile;
    /**
     * Bundle keys under which onSaveInstanceState stores the two slot files and onCreate reads
     * them back.
     */
    private final static String STATE_IMAGE_FIRST_STORAGE = "imageFirstStorage";
    private final static String STATE_IMAGE_SECOND_STORAGE = "imageSecondStorage";
    private DialogFragment dialogFragment;
    private ImageLoader imageLoader = ImageLoader
                .getInstance();
    private User user;
    /**
     * The single upload in flight; when it is null or finished, Utility.isTaskFinished lets upload
     * start a new one.
     */
    private UploadTask task;
    /**
     * Fixed names, so every capture for a slot reuses the same temp file instead of piling up new
     * ones.
     */
    private static final String FILE_FIRST_NAME = "car_first.jpg";
    private static final String FILE_SECOND_NAME = "car_second.jpg";
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info);
        initUI();
        initData();
        
        // The activity can be recreated while the camera or gallery is open, so a slot file that
        // still exists is shown again here, with isUpload false so it is not sent a second time.
        if (savedInstanceState != null) {
            imageFirstFile = (ImageStorage) savedInstanceState
                        .getSerializable(STATE_IMAGE_FIRST_STORAGE);
            if (null != imageFirstFile && imageFirstFile.isFileExist()) {
                processImage(imageFirstFile.getAbsolutePath(), imageFirstFile, true, false);
            }
            imageSecondFile = (ImageStorage) savedInstanceState
                    .getSerializable(STATE_IMAGE_SECOND_STORAGE);
            if (null != imageSecondFile && imageSecondFile.isFileExist()) {
                processImage(imageSecondFile.getAbsolutePath(), imageSecondFile, false, false);
            }
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        // A slot is saved only when it has a path, so onCreate never restores a storage object
        // without a file location.
        if (imageFirstFile != null && imageFirstFile.getAbsolutePath() != null) {
            outState.putSerializable(STATE_IMAGE_FIRST_STORAGE, imageFirstFile);
        }
        if (imageSecondFile != null && imageSecondFile.getAbsolutePath() != null) {
            outState.putSerializable(STATE_IMAGE_SECOND_STORAGE, imageSecondFile);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the pixel memory of both photos; the fields are nulled so nothing touches a
        // recycled bitmap afterwards.
        if (firstBitmap != null) {
            firstBitmap.recycle();
            firstBitmap = null;
        }
        if (secondBitmap != null) {
            secondBitmap.recycle();
            secondBitmap = null;
        }
    }
    
    /**
     * Works out the size a photo is decoded at. Width and height are swapped when EXIF reports 90
     * or 270 degrees so the size describes the upright image, and then the width is capped at 320
     * with the aspect ratio kept. Example: a 1000x2000 file rotated 90 becomes 2000x1000, then
     * height 1000*320/2000 = 160 and width 320. Any exception gives null, and processImage then
     * stops without touching the slot.
     */
    private Size getMaxBitmapSize(String filePath) {
        Size resultSize = null;
        int width = 320;
        try {
            Size size = ImageUtil.getBitmapDisplaySize(filePath);
            int rotate = ImageUtil.getImageFileRotateDegreeByExif(filePath);
            
            if (rotate == 90 || rotate == 270) {
                size.swap();
            }
            
            // 等比缩放
            if (size.getWidth() > width) {
                // Height has to be set first because it divides by the old width; integer division
                // rounds down.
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
    
    /**
     * Opens the gallery; the picked image's Uri arrives in onActivityResult under requestCode, and
     * failures to start it are only logged.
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
     * The camera is told to write straight to imageFile's path, so onActivityResult finds the
     * photo there and needs no data from the returned Intent.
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
    
    /**
     * Runs the pipeline for one slot: read the EXIF rotation, compute the target size, decode at
     * that size, rotate, write the result through imageFile, show it, and start an upload if
     * asked. An empty path or a failed size lookup leaves the slot unchanged. For camera shots
     * filePath is imageFile's own path, so the full-size capture is followed by the scaled,
     * rotated copy.
     */
    private void processImage(String filePath, ImageStorage imageFile, boolean isFirst, boolean isUpload) {
        if (!TextUtils.isEmpty(filePath)) {
            int rotate = ImageUtil.getImageFileRotateDegreeByExif(filePath);
            
            Size resultSize = getMaxBitmapSize(filePath);
            if (resultSize == null) {
                return;
            }
            
            Bitmap bmp = ImageUtil.decodeBitmap(filePath,
                        resultSize.getWidth(),
                        resultSize.getHeight());
            bmp = ImageUtil.rotateBitmap(bmp, rotate);
            imageFile.saveBitmap(bmp);
            if (isFirst) {
                // The previous photo of this slot is recycled before the reference is replaced, so
                // repeated picks do not keep old bitmaps in memory.
                if (firstBitmap != null) {
                    firstBitmap.recycle();
                }
                firstBitmap = bmp;
                firstImage.setImageBitmap(bmp);
            } else {
                if (secondBitmap != null) {
                    secondBitmap.recycle();
                }
                secondBitmap = bmp;
                secondImage.setImageBitmap(bmp);
            }
            // Only new picks from onActivityResult pass true; images restored in onCreate are
            // shown without uploading.
            if (isUpload) {
                upload(imageFile, isFirst);
            }
        }
    }
    
    /**
     * Starts an upload only when the path is set and no other upload is running; otherwise the new
     * photo is shown but nothing is sent.
     */
    private void upload(ImageStorage imageFile, boolean isFirst) {
        if (!TextUtils.isEmpty(imageFile.getAbsolutePath())
                    && Utility.isTaskFinished(task)) {
            task = new UploadTask(imageFile.getAbsolutePath(), isFirst);
            // The progress dialog goes up before execute and is taken down by onPostExecute or its
            // server callback, by onStop, or by the user cancelling it.
            dialogFragment.show(getSupportFragmentManager(), "");
            task.execute();
        }
    }
    
    /**
     * 自定义actionbar
     */
    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();
        setTitle(R.string.profile_car_info);
        carModel = (TextView) findViewById(R.id.tv_car_model);
        carColor = (TextView) findViewById(R.id.tv_car_color);
        firstImage = (ImageView) findViewById(R.id.image_car_one);
        secondImage = (ImageView) findViewById(R.id.image_car_two);
    }
    
    @Override
    protected void initData() {
        super.initData();
        findViewById(R.id.ll_car_model).setOnClickListener(listener);
        findViewById(R.id.ll_car_color).setOnClickListener(listener);
        
        firstImage.setOnClickListener(listener);
        secondImage.setOnClickListener(listener);
        
        // The dialog is cancelable, and cancelling it cancels the running upload through the
        // listener set below.
        dialogFragment = new ProgressDialogFragment(R.string.summit);
        dialogFragment.setCancelable(true);
        ProgressDialogFragment caller = (ProgressDialogFragment) dialogFragment;
        caller.setListener(new ProgressDialogFragment.ICancelListener() {
            
            @Override
            public void onCancel() {
                if (!Utility.isTaskFinished(task)) {
                    // Nulling task lets the next upload start, because isTaskFinished then reports
                    // it finished.
                    task.cancel(true);
                    task = null;
                }
            }
        });
        
        // This is the shared global user object; updateMember changes its model and color in place
        // after the server accepts them.
        user = GlobalInfo.getInstance().getUser();
        setValue(user);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // A running upload is cancelled when the activity stops. The dialog is dismissed with
        // state loss allowed because instance state may already have been saved by then, and the
        // user is told the upload failed.
        if (!Utility.isTaskFinished(task)) {
            task.cancel(true);
            task = null;
            dialogFragment.dismissAllowingStateLoss();
            showToast(R.string.tip_upload_fail);
        }
    }
    
    /**
     * Fills the model and color texts, then loads server thumbnails only into slots with no local
     * bitmap, so a photo that was just picked is not replaced by the old thumbnail. The first two
     * entries of getUICarThumbUrls map to slots one and two.
     */
    private void setValue(User user) {
        carModel.setText(user.getUIMycarModel());
        carColor.setText(user.getMycarColor());
        ArrayList<String> urls = user.getUICarThumbUrls();
        if (firstBitmap == null)
            imageLoader.displayImage(urls.get(0), firstImage, DisplayOption.getCarThumbOption());
        if (secondBitmap == null)
            imageLoader.displayImage(urls.get(1), secondImage, DisplayOption.getCarThumbOption());
    }
    
    /**
     * One listener serves the model row, the color row and both photo views, branching on the view
     * id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
            case R.id.ll_car_model:
                intent = new Intent(CarInfoActivity.this, CarModelListActivity.class);
                startActivityForResult(intent, HOSTING_RESULT_CHOSE_CAR_MODEL);
                break;
            case R.id.ll_car_color:
                // The color is changed on a copy of the global user, so the shared user only
                // changes after the server accepts it in updateMember.
                final User user = new User(GlobalInfo.getInstance().getUser());
                ColorDialog dialog = new ColorDialog(Dict.getDbDict("车身颜色", user.getMycarColor()),
                            new ColorDialog.DialogResultListener() {
                                
                                @Override
                                public void onReceivedResult(DbDict value) {
                                    if (value != null) {
                                        // Choosing the current color again (compared ignoring
                                        // case) sends no request.
                                        if (value.getCaption().equalsIgnoreCase(user.getMycarColor())) {
                                            return;
                                        }
                                        user.setMycarColor(value.getCaption());
                                        updateMember(user);
                                    }
                                }
                            });
                dialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.image_car_one:
                AlertDialog.Builder builder2;
                // Dialog item 0 takes a photo and item 1 picks from the gallery; item 2 (cancel)
                // matches no case, so the dialog just closes.
                android.content.DialogInterface.OnClickListener firstListener = new android.content.DialogInterface.OnClickListener() {
                    
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                        case 0: // take a picture.
                            // A fresh storage is made and its attached file cleared before the
                            // camera starts, so onActivityResult only reads what this capture
                            // wrote.
                            imageFirstFile = new ImageStorage(null, ImageStorage.getTmpPath(), FILE_FIRST_NAME);
                            imageFirstFile.removeFileAttached();
                            take(imageFirstFile, HOSTING_RESULT_FROM_CAMERA_ONE);
                            break;
                        case 1: // choose a picture.
                            select(HOSTING_RESULT_FROM_GALLERY_ONE);
                            break;
                        }
                    }
                };
                
                // The two-argument AlertDialog.Builder constructor with a theme needs Honeycomb,
                // which is why onClick carries @TargetApi; older devices get the default theme.
                if (Utility.isHoneyComb()) {
                    builder2 = new AlertDialog.Builder(CarInfoActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                } else {
                    builder2 = new AlertDialog.Builder(CarInfoActivity.this);
                }
                String[] values1 = new String[] { getString(R.string.from_camera), getString(R.string.from_album),
                            getString(R.string.cancel)
                };
                builder2.setTitle(R.string.title_car_pic).setItems(values1, firstListener).show();
                break;
            case R.id.image_car_two:
                AlertDialog.Builder builder1;
                android.content.DialogInterface.OnClickListener sencondListener = new android.content.DialogInterface.OnClickListener() {
                    
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                        case 0: // take a picture.
                            imageSecondFile = new ImageStorage(null, ImageStorage.getTmpPath(), FILE_SECOND_NAME);
                            imageSecondFile.removeFileAttached();
                            take(imageSecondFile, HOSTING_RESULT_FROM_CAMERA_TWO);
                            break;
                        case 1: // choose a picture.
                            select(HOSTING_RESULT_FROM_GALLERY_TWO);
                            break;
                        }
                    }
                };
                
                if (Utility.isHoneyComb()) {
                    builder1 = new AlertDialog.Builder(CarInfoActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                } else {
                    builder1 = new AlertDialog.Builder(CarInfoActivity.this);
                }
                String[] values = new String[] { getString(R.string.from_camera), getString(R.string.from_album), getString(R.string.cancel)};
                builder1.setTitle(R.string.title_car_pic).setItems(values, sencondListener).show();
                break;
            }
        }
    };
    
    /**
     * Distinct request codes let onActivityResult tell which slot and which source (gallery or
     * camera) a result belongs to, and when the model picker has returned.
     */
    private static final int HOSTING_RESULT_FROM_GALLERY_ONE = 4104;
    private static final int HOSTING_RESULT_FROM_CAMERA_ONE = 4105;
    private static final int HOSTING_RESULT_FROM_GALLERY_TWO = 4106;
    private static final int HOSTING_RESULT_FROM_CAMERA_TWO = 4107;
    private static final int HOSTING_RESULT_CHOSE_CAR_MODEL = 4115;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is only applied on RESULT_OK; any other result goes to the cleanup in the else
        // branch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // Another screen reported a user change, so the current values are drawn again.
            case IntentResult.RS_UPDATEUSER:
                setValue(user);
                break;
            case HOSTING_RESULT_FROM_GALLERY_ONE:
                // A gallery pick may be the first use of this slot, so the storage that will hold
                // the scaled copy is created here; the picked image itself is read from the path
                // resolved from the Uri.
                if (imageFirstFile == null) {
                    imageFirstFile = new ImageStorage(null, ImageStorage.getTmpPath(), FILE_FIRST_NAME);
                }
                imageFirstFile.removeFileAttached();
                String picPath = ImageUtil.getPathFromUri(data.getData());
                processImage(picPath, imageFirstFile, true, true);
                break;
            case HOSTING_RESULT_FROM_CAMERA_ONE:
                // The photo is already at imageFirstFile's path, which was set before the camera
                // started or restored in onCreate.
                picPath = imageFirstFile.getAbsolutePath();
                processImage(picPath, imageFirstFile, true, true);
                break;
            case HOSTING_RESULT_FROM_GALLERY_TWO:
                if (imageSecondFile == null) {
                    imageSecondFile = new ImageStorage(null, ImageStorage.getTmpPath(), FILE_SECOND_NAME);
                }
                imageSecondFile.removeFileAttached();
                picPath = ImageUtil.getPathFromUri(data.getData());
                processImage(picPath, imageSecondFile, false, true);
                break;
            case HOSTING_RESULT_FROM_CAMERA_TWO:
                picPath = imageSecondFile.getAbsolutePath();
                processImage(picPath, imageSecondFile, false, true);
                break;
            case HOSTING_RESULT_CHOSE_CAR_MODEL:
                // The model is applied to a copy; the shared user changes only once updateMember's
                // request succeeds. The "carModel" extra is the data that CarModelListActivity
                // passes on from the series screen.
                final User edited = new User(user);
                edited.setMycarModel(data.getStringExtra("carModel"));
                updateMember(edited);
                break;
            }
        }else {
            // On a cancelled pick, the slot's temp file and storage are discarded only when no
            // photo is shown yet, so an earlier photo in the slot stays intact.
            switch (requestCode) {
            case HOSTING_RESULT_FROM_CAMERA_ONE:
            case HOSTING_RESULT_FROM_GALLERY_ONE:
                if (firstBitmap == null && null != imageFirstFile) {
                    imageFirstFile.removeFileAttached();
                    imageFirstFile = null;
                }
                break;
            case HOSTING_RESULT_FROM_CAMERA_TWO:
            case HOSTING_RESULT_FROM_GALLERY_TWO:
                if (secondBitmap == null && null != imageSecondFile) {
                    imageSecondFile.removeFileAttached();
                    imageSecondFile = null;
                }
                break;
            }
        }
    }
    
    /**
     * Returns at once when the network is off (Utility notifies the user). On success it
     * broadcasts a profile change through LocalBroadcastManager so other screens can reload,
     * copies model and color onto the shared user, and redraws the texts; on failure it shows the
     * server's error text.
     */
    private void updateMember(final User user) {
        if (Utility.isNetWorkOffAndNotify()) return;
        NetHTTPClient client = NetHTTPClient.getInstance();
        client.modifyCarInfo(this, true, getResources().getString(R.string.summit), user.getMycarModel(),
                    user.getMycarColor(), "", new INetCallBack() {
                        
                        @Override
                        public void onFinish(ResponseData response) {
                            if (response.isSuccess()) {
                                LocalBroadcastManager.getInstance(Frame.getInstance().getAppContext())
                                            .sendBroadcast(
                                                        new Intent("com.galnemex.shareCar.profile_modified"));
                                CarInfoActivity.this.user.setMycarModel(user.getMycarModel());
                                CarInfoActivity.this.user.setMycarColor(user.getMycarColor());
                                // The edited copy carries the same model and color just written to
                                // the shared user, so the texts match either way.
                                setValue(user);
                            } else {
                                showToast(response.getErrorText());
                            }
                        }
                    });
    }
    
    /**
     * Uploads one local file on a background thread, then on the UI thread registers the returned
     * path with the server for the slot chosen by isFirst.
     */
    private class UploadTask extends AsyncTask<Void, Void, String> {
        private String filePath;
        private boolean isFirst;
        
        public UploadTask(String path, boolean isFirst) {
            this.filePath = path;
            this.isFirst = isFirst;
        }
        
        @Override
        protected String doInBackground(Void... params) {
            String result = null;
            try {
                // The remote name is the MD5 of a random UUID joined with the current time, so
                // each upload gets a new key under the user's id folder, shaped like
                // /<userId>/<md5>.jpg.
                String strUUID = UUID.randomUUID().toString();
                long time = System.currentTimeMillis();
                strUUID = MD5.toMD5(strUUID + time);
                String fileName = String.format("%s.jpg", strUUID);
                final String SAVE_KEY = File.separator + GlobalInfo.getInstance().getUser().getId() + File.separator
                            + fileName;
                final String APP_NAME = "share-car";
                // 本地文件路径
                final String LOCAL_FILE = filePath;
                // 空间名
                final String BUCKET_NAME = "share-car";
                // 表单密钥
                final String APP_FORM_KEY = "YOUR_UPYUN_FORM_API_KEY";
                
                // The policy expiry is in seconds: the current time plus 50000 seconds, about 13.9
                // hours.
                long expiration = System.currentTimeMillis() / 1000 + 50000;
                // The policy names the save key, the expiry and the app name, and the signature is
                // computed over the policy joined to the form key with an ampersand.
                String policy = UpYunUtils.makePolicy(SAVE_KEY, expiration, APP_NAME);
                String signature = UpYunUtils.signature(policy + "&" + APP_FORM_KEY);
                
                // A null or empty result means failure; an UpYunException leaves result null, so
                // onPostExecute shows the failure toast.
                result = Uploader.upload(policy, signature, BUCKET_NAME, LOCAL_FILE);
            } catch (UpYunException e) {
                e.printStackTrace();
            }
            return result;
        }
        
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            
            // Because AsyncTask skips onPostExecute for a cancelled task, onCancel and onStop do
            // their own cleanup, and this method handles only uploads that finished.
            if (!TextUtils.isEmpty(result)) {
                User user = GlobalInfo.getInstance().getUser();
                NetHTTPClient client = NetHTTPClient.getInstance();
                // The progress dialog opened in upload stays up while this second request runs and
                // is dismissed in its callback.
                client.updateCarImages(CarInfoActivity.this, false, "", user.getUploadCarUrl(result, isFirst),
                            new INetCallBack() {
                                
                                @Override
                                public void onFinish(ResponseData response) {
                                    dialogFragment.dismissAllowingStateLoss();
                                    if (response.isSuccess()) {
                                        LocalBroadcastManager.getInstance(Frame.getInstance().getAppContext())
                                                    .sendBroadcast(
                                                                new Intent("com.galnemex.shareCar.profile_modified"));
                                    } else {
                                        showToast(response.getErrorText());
                                    }
                                }
                            });
            } else {
                showToast(R.string.tip_upload_fail);
                dialogFragment.dismissAllowingStateLoss();
            }
            
            // task is cleared at once, before the image request answers, so another upload may
            // start while that request is still pending.
            task = null;
        }
    }
}
