/*
 * Drives the car-owner home screen. It shows the signed-in user's avatar, nickname,
 * profile-completion bar, order/follow/message counters and a single task card, and routes taps to
 * the route, message, profile and settings screens. onResume paints cached user data at once, then
 * fills the counters and task card from the server's CarOwnerMainInfo. Avatar and background
 * changes go through camera or gallery, then a crop, with onActivityResult dispatching on the
 * request code. A cropped avatar is uploaded to UpYun by UploadTask and then registered with the
 * server, while a cropped background stays local. A local broadcast for an invalid token can log
 * the user out from whatever screen is on top.
 */
package com.galnemex.shareCar.ui.owner;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.Logger;
import com.galnemex.frame.basetype.Size;
import com.galnemex.frame.dao.DbCarOwnerMainInfo;
import com.galnemex.frame.model.CarOwnerMainInfo;
import com.galnemex.frame.model.ImageStorage;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.types.AuthStatus;
import com.galnemex.frame.types.MessageType;
import com.galnemex.frame.upyun.UpYunException;
import com.galnemex.frame.upyun.UpYunUtils;
import com.galnemex.frame.upyun.Uploader;
import com.galnemex.frame.utils.FileUtil;
import com.galnemex.frame.utils.ImageUtil;
import com.galnemex.frame.utils.MD5;
import com.galnemex.frame.widget.ProgressDialogFragment;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppContext;
import com.galnemex.shareCar.app.AppGlobal;
import com.galnemex.shareCar.app.AppLotuseed;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.login.LoginLastUserActivity;
import com.galnemex.shareCar.ui.commom.order.BargainActivity;
import com.galnemex.shareCar.ui.commom.order.MyReachRouteListActivity;
import com.galnemex.shareCar.ui.commom.order.OrderDetailActivity;
import com.galnemex.shareCar.ui.commom.profile.UserProfileActivity;
import com.galnemex.shareCar.ui.owner.login.reg.AuthCarInfoActivity;
import com.galnemex.shareCar.ui.owner.login.reg.AuthDrivingActivity;
import com.galnemex.shareCar.ui.owner.message.CarOwnerMsgCenterActivity;
import com.galnemex.shareCar.ui.owner.profile.MyFollowRouteActivity;
import com.galnemex.shareCar.ui.owner.profile.MyFollowUserActivity;
import com.galnemex.shareCar.ui.owner.route.LongDistanceRouteListActivity;
import com.galnemex.shareCar.ui.owner.route.WorkRouteListActivity;
import com.galnemex.shareCar.ui.owner.route.common.CommonlyUsedAddressActivity;
import com.galnemex.shareCar.ui.setting.SettingActivity;
import com.galnemex.shareCar.uiframe.ActivityStackManager;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.PhotoUtility;
import com.galnemex.shareCar.utils.Utility;
import com.lotuseed.android.Lotuseed;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.UUID;

@SuppressLint("NewApi")
public class MainCarOwnerActivity extends BaseActivity {

    
    private TextView nickName;
    private ImageView avatar;

    private TextView reachCount;
    private TextView followUser;
    private TextView followRoute;
    private TextView messageCount;
    private TextView taskTitle;
    private TextView taskContent;

    private Button taskButton;
    private ImageView background;

    /**
     * Both the camera and album avatar paths use this one file name under ImageStorage's temp
     * path, so each new avatar pick replaces the previous temporary image.
     */
    private static final String  FILE_NAME              = "avatar.jpg";

    private static final String  STATE_IMAGESTORAGE     = "imageStorage";

    /**
     * Built per instance from the user id at construction, so each account gets its own background
     * file name; for user id 42 this gives main_background_42.jpg.
     */
    private String               FILE_BACKGROUND_NAME   = String.format("main_background_%s.jpg", GlobalInfo
                                                                .getInstance().getUserId());
    private static final String  STATE_BACKGROUND_IMAGESTORAGE = "imageBackgroundStorage";
    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreate.
     */
    private static final String  STATE_HASDOAUTH        = "hasDoAuth";

    /**
     * Storage for the avatar picture in progress; created anew on each camera or album pick, read
     * by the crop and upload steps, and set to null when any avatar step is cancelled.
     */
    private ImageStorage         imageFile;

    /**
     * Storage for the home background; created once and reused across picks, and also built in
     * setUserInfo when the user has a saved background path.
     */
    private ImageStorage         imageBackgroundFile;

    private DialogFragment       dialogFragment;

    private ProgressBar           progress;

    private TextView              infoProgress;

    /**
     * The running avatar upload, or null; onActivityResult starts a new one only when
     * Utility.isTaskFinished reports this one done, and the cancel paths null it.
     */
    private UploadTask          task;

    /**
     * Decoded background currently on screen; recycled before a replacement is assigned and in
     * onDestroy, and its presence switches getBackGroundSize to the view's own size.
     */
    private Bitmap               backgroundBitmap;

    
    /**
     * Read from the "shouldAuth" launch extra; authStep offers the verification prompt only when
     * this is true.
     */
    private boolean              isShouldAuth;
    
    /**
     * Set to true the first time authStep prompts and kept in the instance state, so the prompt
     * appears at most once for this screen, even across recreation and repeated onResume
     * refreshes.
     */
    private boolean hasDoAuth = false;
    
    /**
     * Server-provided home data; the same object is passed to getCarOwnerMainInfo and then read by
     * setValue, by the task button and by the message-center launch.
     */
    private CarOwnerMainInfo mainInfo = new CarOwnerMainInfo();
    
    /**
     * Handles the invalid-token local broadcast registered in onCreate; because this screen stays
     * registered until onDestroy, the dialog is built on whichever activity ActivityStackManager
     * reports as current, not necessarily this one.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no tracked activity there is nothing to host the dialog, so only the log line
            // runs.
            if (ActivityStackManager.getInstance().activityCount() != 0) {
                Builder builder ;
                if (Utility.isHoneyComb()) {
                    builder = new AlertDialog.Builder(ActivityStackManager.getInstance().currentActivity(),AlertDialog.THEME_HOLO_LIGHT);
                } else {
                    builder = new AlertDialog.Builder(ActivityStackManager.getInstance().currentActivity());
                }
                // Not cancelable, so the only way out is the confirm button, which logs the user
                // out.
                builder.setCancelable(false);
                // The extra defaults to 0 when absent; 10401 picks the "login expired, sign in
                // again" title, and every other value, 0 included, picks the "account signed in on
                // another device" title.
                int index = intent.getIntExtra("invalidate_token", 0);
                if (index == 10401) {// Token失效
                    builder.setTitle("登录信息失效，请重新登录");
                } else {
                    builder.setTitle("亲,你的账号已在其他设备上登录");
                }
                builder.setPositiveButton(R.string.notarize, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logs out first, then opens the login screen and finishes every tracked
                        // activity except the login one, so back cannot return to the signed-out
                        // home.
                        GlobalInfo.getInstance().logOut();
                        Intent intent = new Intent(ActivityStackManager.getInstance().currentActivity(), LoginLastUserActivity.class);
                        startActivity(intent);
                        ActivityStackManager.getInstance().finishAllActivityExcept(LoginLastUserActivity.class);
                    }
                });
                builder.create().show();
            }
            Logger.i(" receive broadcast from service");
        }
    };

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_carowner);
        // Analytics event for opening the screen; the same array entry is passed as both id and
        // label, as in every other Lotuseed call here.
        Lotuseed.onEvent(AppLotuseed.lotuseed[60], AppLotuseed.lotuseed[60], true);
        isShouldAuth = getIntent().getBooleanExtra("shouldAuth", false);
        // Leaves this as the only tracked activity, so back from here goes through onExitApp
        // rather than to an earlier screen.
        ActivityStackManager.getInstance().finishAllActivityExcept(this);
        initUI();
        initData();
        // Restoring happens after initUI because processImage draws into the background view found
        // there; the background is decoded again only if its file still exists.
        if (savedInstanceState != null) {
            this.imageFile = (ImageStorage) savedInstanceState.getSerializable(STATE_IMAGESTORAGE);
            this.imageBackgroundFile = (ImageStorage) savedInstanceState.getSerializable(STATE_BACKGROUND_IMAGESTORAGE);
            if(imageBackgroundFile!=null && imageBackgroundFile.isFileExist()){
            	processImage(imageBackgroundFile.getAbsolutePath(), imageBackgroundFile);
            }
            this.hasDoAuth = savedInstanceState.getBoolean(STATE_HASDOAUTH);
        }
        // Paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("com.galnemex.shareCar.invalidate_token"));
        // Runs here once; each successful fetch in onResume calls it again, but hasDoAuth stops a
        // second prompt.
        authStep();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A storage without a path is not saved, so after recreation that field stays null and the
        // next pick creates it afresh.
        if(imageFile  != null && imageFile.getAbsolutePath() !=null){
            outState.putSerializable(STATE_IMAGESTORAGE, imageFile);
        }
        if(imageBackgroundFile  != null && imageBackgroundFile.getAbsolutePath() !=null){
            outState.putSerializable(STATE_BACKGROUND_IMAGESTORAGE, imageBackgroundFile);
        }
        
        outState.putBoolean(STATE_HASDOAUTH, this.hasDoAuth);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The two action-bar listeners open settings and the user profile; both are assigned
        // before initActionBar runs.
        preListener = new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Lotuseed.onEvent(AppLotuseed.lotuseed[61], AppLotuseed.lotuseed[61], true);
                Intent intent = new Intent(MainCarOwnerActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        };
        nextListener = new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Lotuseed.onEvent(AppLotuseed.lotuseed[62], AppLotuseed.lotuseed[62], true);
                Intent intent = new Intent(MainCarOwnerActivity.this, UserProfileActivity.class);
                startActivity(intent);
            }
        };
        initActionBar();
        setTitle(R.string.title_sharecar_owner);
        nickName = (TextView) findViewById(R.id.tv_nickname);
        avatar = (ImageView) findViewById(R.id.avatar);
        reachCount = (TextView) findViewById(R.id.tv_reach_route);
        followUser = (TextView) findViewById(R.id.tv_follow_user);
        followRoute = (TextView) findViewById(R.id.tv_follow_route);
        messageCount = (TextView) findViewById(R.id.tv_message_count);
        taskTitle = (TextView) findViewById(R.id.tv_task_title);
        taskContent = (TextView) findViewById(R.id.tv_task_content);
        taskButton = (Button) findViewById(R.id.btn_task);
        background= (ImageView) findViewById(R.id.iv_background);
        progress = (ProgressBar) findViewById(R.id.pb_progress);
        infoProgress = (TextView) findViewById(R.id.tv_info_progress);
        // Cancelling the progress dialog cancels an unfinished upload and clears task, so the next
        // crop can start a new upload.
        dialogFragment = new ProgressDialogFragment(R.string.summit);        dialogFragment.setCancelable(true);
        ((ProgressDialogFragment)dialogFragment).setListener(new ProgressDialogFragment.ICancelListener() {
            
            @Override
            public void onCancel() {
                if(!Utility.isTaskFinished(MainCarOwnerActivity.this.task)){
                    MainCarOwnerActivity.this.task.cancel(true);
                    MainCarOwnerActivity.this.task = null;
                }
            }
        });

    }
    /*
     * 页面停止时取消未完成的上传任务
     */
    @Override
    protected void onStop() {
        // Leaving the screen drops an upload in progress; dismissAllowingStateLoss is used because
        // the instance state may already be saved at this point, and a plain dismiss would then
        // throw.
        super.onStop();
        if(!Utility.isTaskFinished(task)){
            task.cancel(true);
            task = null;
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Every tap target on the home screen shares onClickListener, which branches on the view
        // id.
        findViewById(R.id.btn_work).setOnClickListener(onClickListener);
        findViewById(R.id.btn_longdistance).setOnClickListener(onClickListener);
        
        findViewById(R.id.ll_reach).setOnClickListener(onClickListener);
        findViewById(R.id.ll_message).setOnClickListener(onClickListener);
        findViewById(R.id.ll_follow_user).setOnClickListener(onClickListener);
        findViewById(R.id.ll_follow_route).setOnClickListener(onClickListener);
        findViewById(R.id.btn_task).setOnClickListener(onClickListener);
        findViewById(R.id.avatar).setOnClickListener(onClickListener);
        findViewById(R.id.ll_background).setOnClickListener(onClickListener);
        AppContext.getInstance().addLocation(null);
    }
    
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void authStep(){
    	 // Prompts only once per screen, only when launched with shouldAuth, and only if the user
    	 // has not submitted verification info; the confirm handler reads the global user again
    	 // because it may have changed while the dialog was open.
    	 if(!hasDoAuth){
    	     if(isShouldAuth){
    	         hasDoAuth = true;
                 if (!GlobalInfo.getInstance().getUser().isSubmitAuthInfo()) {
                     Builder builder;
                     if (Utility.isHoneyComb()) {
                         builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                     } else {
                         builder = new AlertDialog.Builder(this);
                     }
                     builder.setTitle("完善车主验证后，即可给乘客报价");
                     builder.setPositiveButton(R.string.notarize_finish, new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog, int which) {
                             User user = GlobalInfo.getInstance().getUser();
                             if (!user.isSubmitAuthInfo()) {
                                 Intent intent = new Intent();
                                 // The first unsubmitted item picks the start screen: the driving
                                 // licence if it is unsubmitted, otherwise car info.
                                 if (user.getDrivingLicenceAuthStatus() == AuthStatus.eStatusUnSubmit) {
                                     intent.setClass(MainCarOwnerActivity.this, AuthDrivingActivity.class);
                                 } else {
                                     intent.setClass(MainCarOwnerActivity.this, AuthCarInfoActivity.class);
                                 }
                                 // Counts the unsubmitted items to size the step wizard. With both
                                 // unsubmitted this gives step 1 of 2 on the driving screen; with
                                 // only the car licence unsubmitted it gives step 1 of 1 on the
                                 // car-info screen.
                                 int count = 0;
                                 if(user.getDrivingLicenceAuthStatus() == AuthStatus.eStatusUnSubmit){
                                     count ++;
                                 }
                                 if(user.getCarLicenceAuthStatus() == AuthStatus.eStatusUnSubmit){
                                     count ++;
                                 }
                                 GlobalInfo.getInstance().setCurrentStep(1L);
                                 GlobalInfo.getInstance().setTotalStep(count);
                                 // Marks the flow as verification started from the home screen
                                 // rather than part of registration.
                                 intent.putExtra("isRegister", false);
                                 startActivity(intent);
                             }
                         }
                     });
                     builder.create().show();
                 }
    	     }
    	 }
    }

    private void selectTaskModel(MessageType data){
        // Same order of checks as showTaskLayout: the common-route/address flag wins over the
        // message types, so the action matches the label shown. Coming back from the address
        // screen with RS_UPDATE_CACHED triggers getUserData.
        if (mainInfo.isSetCommonRouteOrAddrs()){
            Intent intent = new Intent(this, CommonlyUsedAddressActivity.class);
            startActivityForResult(intent, IntentResult.RS_UPDATE_CACHED);
        }else if(data== MessageType.eMesOrderDiscuss){
            Intent intent = new Intent(this, BargainActivity.class);
            // The message is marked before the target opens. Long.decode parses the object id
            // string, so a non-numeric id throws NumberFormatException after updateMesStatus has
            // been called, and the screen is not started.
            updateMesStatus(mainInfo.getMessageId());
            intent.putExtra("id", Long.decode(mainInfo.getMsgobjectId()));            
            startActivity(intent);
        }else if(data==MessageType.eMesPersonCenter){
            Intent intent = new Intent(this, UserProfileActivity.class);
            startActivity(intent);
        }else if(data== MessageType.eMesOrderDetail){
            Intent intent = new Intent(this, OrderDetailActivity.class);
            updateMesStatus(mainInfo.getMessageId());
            intent.putExtra("id", Long.decode(mainInfo.getMsgobjectId()));
            startActivity(intent);
        }
    }
    /**
     * Asks the server to update the status of the given message; when offline it shows the
     * no-network notice and sends nothing. The callback only queries isSuccess, so the screen does
     * not change either way.
     */
    private void updateMesStatus(long mesId){
        if(Utility.isNetWorkOffAndNotify()){
            return ;
        }
        NetHTTPClient.getInstance().modifyMesStatus(this, false, "", mesId, new INetCallBack() {
            
            @Override
            public void onFinish(ResponseData response) {
                response.isSuccess();
            }
        });
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.btn_work:
                Lotuseed.onEvent(AppLotuseed.lotuseed[64], AppLotuseed.lotuseed[64], true);
                Intent intent = new Intent(MainCarOwnerActivity.this, WorkRouteListActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_longdistance:
                Lotuseed.onEvent(AppLotuseed.lotuseed[65], AppLotuseed.lotuseed[65], true);
                Intent intent2 = new Intent(MainCarOwnerActivity.this, LongDistanceRouteListActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_reach:
                Lotuseed.onEvent(AppLotuseed.lotuseed[66], AppLotuseed.lotuseed[66], true);
                Intent intent3 = new Intent(MainCarOwnerActivity.this, MyReachRouteListActivity.class);
                startActivity(intent3);
                break;
            case R.id.ll_follow_user:
                Lotuseed.onEvent(AppLotuseed.lotuseed[67], AppLotuseed.lotuseed[67], true);
                Intent intent4 = new Intent(MainCarOwnerActivity.this, MyFollowUserActivity.class);
                startActivity(intent4);
                break;
            case R.id.ll_follow_route:
                Lotuseed.onEvent(AppLotuseed.lotuseed[68], AppLotuseed.lotuseed[68], true);
                Intent intent5 = new Intent(MainCarOwnerActivity.this, MyFollowRouteActivity.class);
                startActivity(intent5);
                break;
            case R.id.ll_message:
                Lotuseed.onEvent(AppLotuseed.lotuseed[69], AppLotuseed.lotuseed[69], true);
                Intent intent6 = new Intent(MainCarOwnerActivity.this, CarOwnerMsgCenterActivity.class);
                // The message center receives the current mainInfo as the "baseMainInfo" extra.
                intent6.putExtra("baseMainInfo", mainInfo);
                startActivity(intent6);
                break;
            case R.id.btn_task:
                Lotuseed.onEvent(AppLotuseed.lotuseed[70], AppLotuseed.lotuseed[70], true);
                // The task button's action depends on the task type last loaded into mainInfo; see
                // selectTaskModel.
                selectTaskModel(mainInfo.getTaskType());
                break;
            case R.id.avatar:
                Lotuseed.onEvent(AppLotuseed.lotuseed[12], AppLotuseed.lotuseed[12], true);
                Builder builder;
                if (Utility.isHoneyComb()) {
                    builder = new AlertDialog.Builder(MainCarOwnerActivity.this,AlertDialog.THEME_HOLO_LIGHT);
                } else {
                    builder = new AlertDialog.Builder(MainCarOwnerActivity.this);
                }
                // Three items: camera (0), album (1) and cancel (2); cancel falls to the default
                // branch and does nothing.
                final String[] localAlbum = {getString(R.string.one_from_camera), getString(R.string.one_from_album), getString(R.string.cancel)};
                builder.setTitle(R.string.change_avatar).setItems(localAlbum, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                        case 0:
                            // A fresh storage on every pick, with any attached file removed first,
                            // so the crop never picks up an older avatar.
                            imageFile = new ImageStorage(null, ImageStorage.getTmpPath(), FILE_NAME);
                            imageFile.removeFileAttached();
                            take(imageFile, IntentResult.RS_CAMERA);
                            break;
                        case 1:
                            imageFile = new ImageStorage(null, ImageStorage.getTmpPath(), FILE_NAME);
                            imageFile.removeFileAttached();
                            select(imageFile, IntentResult.RS_GALLERY);
                            break;
                        default:
                            break;
                        }

                    }
                });
                builder.show();
                break;
            case R.id.ll_background:
                Builder builderBg;
                if (Utility.isHoneyComb()) {
                    builderBg = new AlertDialog.Builder(MainCarOwnerActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                } else {
                    builderBg = new AlertDialog.Builder(MainCarOwnerActivity.this);
                }
                // Four items: camera (0), album (1), default image (2) and cancel (3).
                final String[] backgroundAbum = {getString(R.string.one_from_camera), getString(R.string.one_from_album), getString(R.string.from_default), getString(R.string.cancel)};
                builderBg.setTitle(R.string.change_background).setItems(backgroundAbum, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                        case 0:
                            // Unlike the avatar, the background storage is created only when
                            // missing and then reused, keeping the same per-user file name.
                            if(imageBackgroundFile == null){
                                imageBackgroundFile = new ImageStorage(null, ImageStorage.getTmpPath(), FILE_BACKGROUND_NAME);
                            }
                            imageBackgroundFile.removeFileAttached();
                            take(imageBackgroundFile, IntentResult.RS_CAMERA_BACK);
                            break;
                        case 1:
                            if(imageBackgroundFile == null){
                                imageBackgroundFile = new ImageStorage(null, ImageStorage.getTmpPath(), FILE_BACKGROUND_NAME);
                            }
                            imageBackgroundFile.removeFileAttached();
                            select(imageBackgroundFile, IntentResult.RS_GALLERY_BACK);
                            break;
                        case 2:
                            // Choosing the default clears the saved path, so later setUserInfo
                            // calls load no custom background, and shows the built-in drawable.
                            if(imageBackgroundFile!=null){
                                imageBackgroundFile.removeFileAttached();
                            }
                            GlobalInfo.getInstance().getUser().setMainBkFilePath("");
                            background.setImageResource(R.drawable.bg_car_passenger);
                            break;
                        default:
                            break;
                        }

                    }
                });
                builderBg.show();
                break;
            default:
            	break;
            }
        }

    };
    
   

    @Override
    public void onBackPressed() {
        // Back leaves the app through onExitApp instead of finishing only this screen, which
        // onCreate made the last tracked activity.
        onExitApp();
    }
    
    private Size getBackGroundSize(){
    	// Uses the AppGlobal background constants until a background bitmap exists; after that,
    	// the view's current width and height are the target for both the crop and the decode.
    	Size size = new Size(AppGlobal.MAIN_BACKGROUND_WIDTH,AppGlobal.MAIN_BACKGROUND_HEIGTH);
    	if(backgroundBitmap!=null){
    		size.setWidth(background.getWidth());
    		size.setHeight(background.getHeight());
    	}
    	return size;
    }


    private void cropImage(Uri uri,ImageStorage imageStorage,int resultCode,int width, int height){
        // PhotoUtility is given the storage's path as the crop output target, and the result comes
        // back under the given request code in onActivityResult.
        Intent intent = PhotoUtility.cropImage(uri, imageStorage.getAbsolutePath(), width, height);
        startActivityForResult(intent, resultCode);
    }
    /*
     * 处理背景图片
     */
    private void processImage(String filePath,ImageStorage imageFile) {
        // An empty path means there is no custom background, so nothing is decoded.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // Decodes at about the target size, rotates by the photo's EXIF orientation and writes the
        // result back to the storage file. The old bitmap is recycled only after the new one is
        // decoded, and the view is switched to the new one right after.
        int rotate = ImageUtil.getImageFileRotateDegreeByExif(filePath);
        Size resultSize = getBackGroundSize();
        Bitmap bmp = ImageUtil.decodeBitmap(filePath, resultSize.getWidth(), resultSize.getHeight());
        bmp = ImageUtil.rotateBitmap(bmp, rotate);
        imageFile.saveBitmap(bmp);
        if (backgroundBitmap!= null) {
            backgroundBitmap.recycle();
        }
        backgroundBitmap = bmp;
        background.setImageBitmap(bmp);
    }


    /*
     * 设置头像用户名和资料使用人
     */private void setUserInfo(User user) {
        // Shows cached values at once: the avatar by URL with a gender-based default, the
        // nickname, and the completion percentage; for example, a progress of 60 shows "资料完整度 60%"
        // (profile completeness 60%).
        ImageLoader.getInstance().displayImage(user.getThumbAvatarURL(), avatar, Utility.getProfileAvatar(user.isMale()));
        nickName.setText(user.getNickName());
        progress.setProgress(user.getCarOwnerProgress());
        infoProgress.setText("资料完整度 "+user.getCarOwnerProgress()+"%");
        String filePath = user.getMainBkFilePath();
        // A saved background path is used only if the per-user background file exists; otherwise
        // the path is cleared so the default drawable stays.
        if(!TextUtils.isEmpty(filePath)){
            if(imageBackgroundFile == null){
                imageBackgroundFile = new ImageStorage(null, ImageStorage.getTmpPath(),FILE_BACKGROUND_NAME);
            }
            if(imageBackgroundFile.isFileExist()){
                processImage(filePath, imageBackgroundFile);
            }else{
                user.setMainBkFilePath("");
            }
        }
        // Counters come from the locally stored main info when it is present; setValue later
        // overwrites them with the server's figures, using the follow-route count where this uses
        // the collect-route count.
        DbCarOwnerMainInfo info = user.getDbCarOwnerMainInfo();
        if(info!=null){
            reachCount.setText(String.valueOf(info.getOrderCount()));
            followUser.setText(String.valueOf(info.getFollowUserCount()));
            followRoute.setText(String.valueOf(info.getCollectRouteCount()));
            messageCount.setText(String.valueOf(info.getMessageCount()));
        }
    
    }
    
    private void setValue(CarOwnerMainInfo info){
        // Fills the counters, the new-message badge and the task card from the server reply; the
        // badge reads mainInfo, the same object the task button uses.
        reachCount.setText(String.valueOf(info.getOrderCount()));
        followUser.setText(String.valueOf(info.getFollowUserCount()));
        followRoute.setText(String.valueOf(info.getFollowRouteCount()));
        messageCount.setText(String.valueOf(info.getMessageCount()));
        if(mainInfo.isHasNewMessage()){
            findViewById(R.id.tv_message_new).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.tv_message_new).setVisibility(View.GONE);
        }
        taskTitle.setText(info.getTitle());
        taskContent.setText(info.getContent());
        showTaskLayout(info);
    }

    private void showTaskLayout(CarOwnerMainInfo info){
        // Picks the task card label. The common-route/address flag is checked first, then the
        // message type. Bargain and order-detail messages get the "check" label; the
        // personal-center type and the address flag get the "setting" label. Any other type hides
        // the card but keeps its space (INVISIBLE, not GONE).
        if (mainInfo.isSetCommonRouteOrAddrs()){
            findViewById(R.id.ll_task).setVisibility(View.VISIBLE);
            taskButton.setText(R.string.task_setting);
        }else if(info.getTaskType() == MessageType.eMesOrderDiscuss){
            findViewById(R.id.ll_task).setVisibility(View.VISIBLE);
            taskButton.setText(R.string.task_check);
        }else if(info.getTaskType()==MessageType.eMesPersonCenter){
            findViewById(R.id.ll_task).setVisibility(View.VISIBLE);
            taskButton.setText(R.string.task_setting);
        }else if(info.getTaskType()== MessageType.eMesOrderDetail){
            findViewById(R.id.ll_task).setVisibility(View.VISIBLE);
            taskButton.setText(R.string.task_check);
        }else{
            findViewById(R.id.ll_task).setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, then frees the background bitmap and drops the
        // reference so nothing touches it after recycling.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }
    
    private void take(ImageStorage imageFile,int requestCode) {
        // The camera app is given the storage's path as its output file, and the photo is read
        // back from there in onActivityResult. A failure to start, such as having no camera app,
        // is logged and nothing else happens.
        try {
            Intent intent = PhotoUtility.gotoCamera(imageFile.getAbsolutePath());
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }

    private void select(ImageStorage imageFile,int requestCode) {
        try {
            // The gallery result arrives as a URI in the result intent and is resolved to a path
            // in onActivityResult.
            Intent intent = PhotoUtility.gotoGallery();
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // When offline the whole refresh is skipped, including the cached setUserInfo below, and
        // the network notice is shown.
        if(Utility.isNetWorkOffAndNotify()){
            return;
        }
        NetHTTPClient.getInstance().getCarOwnerMainInfo(MainCarOwnerActivity.this, false,"",mainInfo, new INetCallBack() {
            
            @Override
            public void onFinish(ResponseData response) {
                if(response.isSuccess()){
                    setValue(mainInfo);
                    authStep();
                }
            }
        });
        // Runs right away from the globally cached user, before the network reply arrives, so the
        // screen is filled while the request is pending.
        setUserInfo(GlobalInfo.getInstance().getUser());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK, camera and gallery results lead to a crop; an avatar crop leads to an
        // upload, and a background crop saves its path and redraws.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
            case IntentResult.RS_CAMERA:
                // The camera wrote to the storage's path; only an existing regular file is sent on
                // to the crop at the avatar size.
                File file = new File(imageFile.getAbsolutePath());
                if (file != null && file.exists() && file.isFile()) {
                   Uri uri = Uri.fromFile(file);
                   cropImage(uri, imageFile, IntentResult.RS_CROP,AppGlobal.AVATAR_WIDTH,AppGlobal.AVATAR_HEIGHT);
                }
                break;

            case IntentResult.RS_GALLERY:
                if (data != null) {
                    // A gallery pick is accepted only when its URI resolves to a file path.
                    // FileUtil.fileCopy is called with the storage path and the picked path, and
                    // then the original URI is cropped into the storage.
                    String picPath = ImageUtil.getPathFromUri(data.getData());
                    if (!TextUtils.isEmpty(picPath)) {
                        FileUtil.fileCopy(imageFile.getAbsolutePath(), picPath);
                        Uri uri = data.getData();
                        cropImage(uri, imageFile, IntentResult.RS_CROP,AppGlobal.AVATAR_WIDTH,AppGlobal.AVATAR_HEIGHT);
                    }
                }
                break;
            case IntentResult.RS_CROP:
                if (!TextUtils.isEmpty(imageFile.getAbsolutePath())) {
                    // A crop result that arrives while an upload is still running is ignored, so
                    // at most one upload is active.
                    if(Utility.isTaskFinished(task)){
                        task = new UploadTask(imageFile.getAbsolutePath());
                        dialogFragment.show(getSupportFragmentManager(), "");
                        task.execute();
                    }
                }
                break;
            case IntentResult.RS_UPDATE_CACHED:
                getUserData();
                break;
            case IntentResult.RS_CAMERA_BACK:
                File fileBackground = new File(imageBackgroundFile.getAbsolutePath());
                if (fileBackground != null && fileBackground.exists() && fileBackground.isFile()) {
                   Uri uriBackground= Uri.fromFile(fileBackground);
                   Size size = getBackGroundSize();
                   cropImage(uriBackground, imageBackgroundFile, IntentResult.RS_CROP_BACK,size.getWidth(),size.getHeight());
                }
                break;

            case IntentResult.RS_GALLERY_BACK:
                if (data != null) {
                    String picPath = ImageUtil.getPathFromUri(data.getData());
                    if (!TextUtils.isEmpty(picPath)) {
                        FileUtil.fileCopy(imageBackgroundFile.getAbsolutePath(), picPath);
                        Uri uriBackground = data.getData();
                        Size size = getBackGroundSize();
                        cropImage(uriBackground, imageBackgroundFile, IntentResult.RS_CROP_BACK,size.getWidth(),size.getHeight());
                    }
                }
                break;
            case IntentResult.RS_CROP_BACK:
                if (!TextUtils.isEmpty(imageBackgroundFile.getAbsolutePath())) {
                    // The path is saved on the global user before decoding, so later setUserInfo
                    // calls reload this background.
                    GlobalInfo.getInstance().getUser().setMainBkFilePath(imageBackgroundFile.getAbsolutePath());
                    processImage(imageBackgroundFile.getAbsolutePath(),imageBackgroundFile);
                }
                break;
            default:
            	break;
            }
        }else if(resultCode == RESULT_CANCELED){
            switch(requestCode){
            // Any cancelled avatar step discards the storage and its file, so the next pick starts
            // from scratch.
            case IntentResult.RS_CAMERA:
            case IntentResult.RS_GALLERY:
            case IntentResult.RS_CROP:
                imageFile.removeFileAttached();
                imageFile = null;
                break;
            case IntentResult.RS_CAMERA_BACK:
            case IntentResult.RS_GALLERY_BACK:
            case IntentResult.RS_CROP_BACK:
                // The picker flow called removeFileAttached on this storage before it opened. If a
                // bitmap is still in memory and a custom path is saved, that bitmap is written
                // back to the file and shown again.
                if(backgroundBitmap != null && imageBackgroundFile != null
                        && !TextUtils.isEmpty(GlobalInfo.getInstance().getUser().getMainBkFilePath())){
                    imageBackgroundFile.saveBitmap(backgroundBitmap);
                    background.setImageBitmap(backgroundBitmap);
                    break;
                }
                // Otherwise the default drawable is shown, and when no bitmap is in memory the
                // storage is dropped too.
                background.setImageResource(R.drawable.bg_car_passenger);
                if(backgroundBitmap == null &&imageBackgroundFile!=null){
                    imageBackgroundFile.removeFileAttached();
                    imageBackgroundFile = null;
                }
                break;
            default:
                break;
            
            }
        }
    }
    
    /**
     * Fetches the user afresh into a new User and repaints with it; a failure shows the server's
     * error text, and when offline nothing is requested.
     */
    private void getUserData(){
        if(Utility.isNetWorkOffAndNotify()){
            return;
        }
        final User user = new User();
        NetHTTPClient.getInstance().getUserInfo(this, false, "", user, new INetCallBack() {
            
            @Override
            public void onFinish(ResponseData response) {
                if(response.isSuccess()){
                	setUserInfo(user);
                }else{
                	showToast(response.getErrorText());
                }
            }
        });
    }

    /**
     * Uploads the cropped avatar file to UpYun in the background, then on the UI thread passes the
     * returned value to the server's updateAvatar call.
     */
    private class UploadTask extends AsyncTask<Void, Void, String> {

        private String filePath;

        public UploadTask(String path) {
            this.filePath = path;
        }

        @Override
        protected String doInBackground(Void... params) {
            String rsult = null;
            try {
                // The file name is the MD5 of a random UUID joined with the current time, stored
                // under the user's id; for user 42 the key is "/42/<md5>.jpg".
                String strUUID = UUID.randomUUID().toString();
                long time = System.currentTimeMillis();
                String preFileName = MD5.toMD5(strUUID + time);
                String fileName = String.format("%s.jpg", preFileName);
                String SAVE_KEY = File.separator + GlobalInfo.getInstance().getUser().getId() + File.separator + fileName;
                // The policy expires 50000 seconds (about 13.9 hours) after now, and the signature
                // is computed over the policy joined by "&" to a fixed string.
                String policy = UpYunUtils.makePolicy(SAVE_KEY, System.currentTimeMillis()/1000 + 50000, "share-car");
                String signature = UpYunUtils.signature(policy + "&" + "YOUR_UPYUN_FORM_API_SECRET");
                // On UpYunException the result stays null, which onPostExecute treats as a failed
                // upload.
                rsult = Uploader.upload(policy, signature, "share-car", filePath);
            } catch (UpYunException e) {
                e.printStackTrace();
            }
            return rsult;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty result shows the upload-failed toast; otherwise the progress dialog
            // stays up until updateAvatar replies.
            if (TextUtils.isEmpty(result)) {
                showToast(R.string.tip_upload_fail);
                dialogFragment.dismissAllowingStateLoss();
            } else {
                NetHTTPClient.getInstance().updateAvatar(MainCarOwnerActivity.this, false, "", result, new INetCallBack() {
                    
                    @Override
                    public void onFinish(ResponseData response) {
                        dialogFragment.dismissAllowingStateLoss();
                        if(response.isSuccess()){
                            setUserInfo(GlobalInfo.getInstance().getUser());
                        }else{
                            showToast(response.getErrorText());
                        }
                    }
                });
            }
            // Cleared as soon as the upload step ends, even while updateAvatar is still pending.
            MainCarOwnerActivity.this.task = null;
        }
    }

}
