/*
 * Base screen that subclasses extend for shared behaviour: title-bar wiring, a progress dialog,
 * toasts, location requests, picture picking and upload, fragment switching, paging for
 * pull-to-refresh lists, and lifecycle hooks for logging and analytics. Subclasses call initUI()
 * before anything that shows progress, and initActionBar() or addActionBar() before setting title
 * or next text. Picture flow runs pickerPicture, then onActivityResult, then pickerPictureBack,
 * then uploadPicToServer, and the upload callback ends in pickerPictureOk. List paging runs
 * listViewBeferNetLoading before a request and listViewOnCompletedLoad after it; the two share
 * toastCountForListNoData. Every instance registers with ActivityStackManager in onCreate and is
 * handed back to it in onDestroy.
 */
package com.galnemex.shareCar.uiframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnemex.frame.Logger;
import com.galnemex.frame.beanType.ButtonType;
import com.galnemex.frame.beanType.OperaSuccessType;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.model.ImageStorage;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.utils.ImageStoreHelper;
import com.galnemex.frame.utils.NetWrapper;
import com.galnemex.frame.widget.MyToast;
import com.galnemex.frame.widget.ProgressDialogBar;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.Async.UploadServer;
import com.galnemex.shareCar.ui.Async.UploadTask;
import com.galnemex.shareCar.ui.commom.activitys.OperationSuccessActivity;
import com.galnemex.shareCar.ui.commom.activitys.TakeImageActivity;
import com.galnemex.shareCar.ui.commom.author.ShowAuthorRefuse;
import com.galnemex.shareCar.utils.ImageDisplayOptions;
import com.galnemex.shareCar.vendor.location.MyAppLocation;
import com.galnemex.shareCar.vendor.location.MyAppLocationListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Base class for the app's activities; it holds the view fields, listeners and upload tasks that
 * its helper methods share.
 */
public class BaseActivity extends FragmentActivity {

    /** 用于生成每个Activity编号的计数器 */
    private static int _tmp_id = 1;

    /** 编号 */
    private final String activityId;

    /**
     * Delay in milliseconds between the end of a load and the call that stops the pull-to-refresh
     * indicator.
     */
    private int timeMillsForListview = 200;

    /** listview没有数据的弹出吐丝的记录 */
    protected int toastCountForListNoData = 1;

    /**
     * Public flag with no reads or writes in this class; subclasses set and read it themselves.
     */
    public boolean isCanDoNext = false;

    /**
     * True from onCreate until the first onPause, so subclasses can tell the first pass after
     * creation from a later return to the screen.
     */
    public boolean isOnCreate = true;

    public BaseActivity() {
        super();

        // Each construction takes the next counter value, so the first instance gets "1" and the
        // second gets "2". The id is fixed for that instance's life and is returned by
        // getActivityId().
        activityId = String.valueOf(_tmp_id++);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens right after super.onCreate, so even a subclass that fails later in
        // its own onCreate is already tracked. onDestroy hands the activity back to the same
        // manager.
        ActivityStackManager.getInstance().addActivity(this);

        Logger.i(getClass() + " savedInstanceState:" + savedInstanceState);

        // Reset on every creation, including one rebuilt from a saved state.
        isOnCreate = true;
    }


    /** 返回事件 */
    protected ImageView prviousImg;
    /** 下一步/完成 */
    protected Button next;
    /** 标题栏 */
    protected TextView title;

    /**
     * Stays null until initUI() runs. Until then showProgress and dismissProgress do nothing.
     */
    protected ProgressDialogBar progressBar;

    /** 返回事件 */
    protected View.OnClickListener preListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Routed through onBackPressed, so a subclass that overrides back handling also
            // changes what the title-bar back icon does.
            onBackPressed();
        }
    };

    /** 下一步/完成 */
    protected OnClickListener nextListener;

    /** 网络错误时的点击事件 */
    protected OnClickListener netErrorClicker = new OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Binds the title, back icon and next button from the activity's own content view. Call it
     * after setContentView. A button is shown only when its listener is non-null, so assign
     * nextListener before this call or the next button is hidden.
     */
    protected void initActionBar() {

        title = (TextView) findViewById(R.id.title);
        prviousImg = (ImageView) findViewById(R.id.btn_previous_img);
        next = (Button) findViewById(R.id.btn_next);

        if (prviousImg != null) {
            if (preListener != null) {
                prviousImg.setVisibility(View.VISIBLE);
                prviousImg.setOnClickListener(preListener);
            } else {
                // A subclass can set preListener to null before this call to hide the back icon.
                prviousImg.setVisibility(View.GONE);
            }
        }

        if (next != null) {
            if (nextListener != null) {
                next.setVisibility(View.VISIBLE);
                next.setOnClickListener(nextListener);
            } else {
                next.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化Actionbar ID为title的是标题
     *
     * @param barid
     */
    protected View addActionBar(int barid) {

        // The bar is inflated with no parent, so layout params on the bar's root are not applied
        // and the caller must attach the returned view itself. The fields then point into this
        // detached view, not into the content view.
        View topBarView = getLayoutInflater().inflate(barid, null);

        title = (TextView) topBarView.findViewById(R.id.title);
        prviousImg = (ImageView) topBarView.findViewById(R.id.btn_previous_img);
        next = (Button) topBarView.findViewById(R.id.btn_next);

        if (prviousImg != null) {
            if (preListener != null) {
                prviousImg.setVisibility(View.VISIBLE);
                prviousImg.setOnClickListener(preListener);
            } else {
                prviousImg.setVisibility(View.GONE);
            }
        }

        if (next != null) {
            if (nextListener != null) {
                next.setVisibility(View.VISIBLE);
                next.setOnClickListener(nextListener);
            } else {
                next.setVisibility(View.GONE);
            }
        }

        return topBarView;
    }

    protected void setNextTip(int res) {
        // Resolves the resource, then uses the String overload. An empty string is therefore
        // ignored as well.
        setNextTip(getString(res));
    }

    protected void setNextTip(String text) {
        if (!TextUtils.isEmpty(text)) {

            TextView tipText = (TextView) findViewById(R.id.tv_next_tip);
            if (tipText != null) {
                tipText.setText(text);
                tipText.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void setNextTipColor(int colorId) {

        // A colorId of 0 or below is skipped, so 0 can be passed to mean leave the colour as it
        // is.
        if (colorId > 0) {

            TextView tipText = (TextView) findViewById(R.id.tv_next_tip);
            if (tipText != null) {
                tipText.setTextColor(getResources().getColor(colorId));
                tipText.setVisibility(View.VISIBLE);
            }
        }
    }

    protected Button setNextStep(int res) {
        return setNextStep(getString(res));
    }

    /**
     * Returns null when the text is empty or the layout has no btn_do_next, so callers must check
     * before using the result.
     */
    protected Button setNextStep(String text) {

        Button nextStepButton = null;

        if (!TextUtils.isEmpty(text)) {

            nextStepButton = (Button) findViewById(R.id.btn_do_next);
            if (nextStepButton != null) {
                nextStepButton.setText(text);
            }
        }

        return nextStepButton;
    }

    /**
     * 初始化UI.
     *
     */
    protected void initUI() {

        // The dialog can be dismissed with back but not by a touch outside it. An upload keeps
        // running if the user cancels the dialog this way.
        progressBar = new ProgressDialogBar(getActivity());
        progressBar.setCanceledOnTouchOutside(false);
        progressBar.setIndeterminate(true);
        progressBar.setCancelable(true);
    }

    /** 初始化数据 */
    protected void initData() {

    }

    @Override
    public void setTitle(int text) {

        // title is null until initActionBar or addActionBar has run, or when the layout has no
        // R.id.title. The catch absorbs the exception, so the call does nothing in that case.
        try {
            title.setText(text);
        } catch (Exception e) {

        }
    }

    @Override
    public void setTitle(CharSequence text) {

        try {
            title.setText(text);
        } catch (Exception e) {

        }
    }

    /**
     * 设置下一步/完成的文字
     *
     * @param text
     */
    public void setNextTitle(int text) {
        try {
            next.setText(text);
        } catch (Exception e) {

        }
    }

    /**
     * 设置下一步/完成的文字
     *
     * @param text
     */
    public void setNextTitle(CharSequence text) {
        try {
            next.setText(text);
        } catch (Exception e) {

        }
    }

    /**
     * 分步操作的总步数，接在 下一步 文字后面（如 "2/" 后接 "4"）
     */
    public void setTotalStepTitle(int text) {
        setTotalStepTitle(getString(text));
    }

    public void setTotalStepTitle(String text) {
        try {
            // Appends rather than replaces, so setNextTitle must run first. Calling this twice
            // appends twice.
            next.append(text);
        } catch (Exception e) {

        }
    }

    private long exitTime;

    /** 2 秒内再按一次返回键退出程序 */
    protected void onExitApp() {
        // exitTime starts at 0, so the first back press always shows the toast and records the
        // time. For example, a press at T and another at T+1500 ms finishes every activity; a
        // second press at T+2500 ms only shows the toast again and restarts the window.
        if (System.currentTimeMillis() - exitTime > 2000) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            ActivityStackManager.getInstance().finishAllActivity();
        }
    }

    public void setNextBackground(int background) {

        try {
            next.setBackgroundResource(background);
        } catch (Exception e) {

        }
    }

    //===============================================
    // 网络是否连通
    //===============================================

    public boolean isNetWorkAvailable() {

        boolean isNetAvailable = true;

        // When there is no network this shows the network_off toast itself, so callers only need
        // to check the return value.
        if (false == NetWrapper.isNetworkAvailable()) {
            String netInfo = getString(R.string.network_off);
            showToast(netInfo);

            isNetAvailable = false;
        }

        return isNetAvailable;
    }

    public void startLocation(boolean isShowProgress) {
        startLocation(isShowProgress, false);
    }

    /** 开始位置 */
    public void startLocation(boolean isShowProgress, boolean isRegeInfo) {
        if (isShowProgress) {
            // The dialog is closed by onLocationed. A subclass override of onLocationed that skips
            // super leaves the dialog on screen.
            showProgress("获取位置...");
        }

        //开始定位
        MyAppLocationInfoListener appLocationInfoListener = new MyAppLocationInfoListener();
        // The flag tells the listener which callback to use; see MyAppLocationInfoListener.
        appLocationInfoListener.setRegeLocationInfo(isRegeInfo);
        MyAppLocation.getInstance().startLocation(appLocationInfoListener);
    }

    public void onLocationed(double lan, double lon) {
        //关闭progress
        dismissProgress();
    }

    public void onLocationed(DbGPSInfo locationInfo) {
        //关闭progress
        dismissProgress();
    }

    /**
     * Passes the location manager's callbacks to the activity's overridable onLocationed methods.
     * The timestamp in the first callback is dropped.
     */
    protected class MyAppLocationInfoListener extends MyAppLocationListener {

        @Override
        public void onLocation(long timeMills, double lan, double lon) {
            onLocationed(lan, lon);
        }

        @Override
        public void onLocation(DbGPSInfo locationInfo) {
            onLocationed(locationInfo);
        }
    }

    //===============================================
    // 上传拍照部分
    //===============================================

    protected void pickerPicture(ImageStorage picInfo, int viewId, int sheetText) {

        // 打开选择菜单
        Intent intent = new Intent(this, TakeImageActivity.class);
        // TakeImageActivity is expected to return the same "imageStoreViewId" and "imageStoreFile"
        // extras. onActivityResult reads them back under these keys.
        intent.putExtra("imageStoreViewId", viewId);
        intent.putExtra("imageStoreFile", picInfo);
        intent.putExtra("imageStoreSheetText", sheetText);
        startActivityForResult(intent, IntentResult.RS_PICKER_IMAGE);
    }


    /**
     * Override point between picking and uploading. By default it uploads at once.
     */
    protected void pickerPictureBack(ImageStorage imageFile, int viewId) {
        uploadPicToServer(imageFile, viewId);
    }

    protected void pickerPictureOk(ImageStorage imageFile, int viewId, String uri) {

        // An empty or null uri means the upload failed. Only a toast is shown and the view is left
        // unchanged.
        if (TextUtils.isEmpty(uri)) {
            showToast("上传图片失败!");
        } else {
            View imageView = findViewById(viewId);

            if (imageView != null) {
                if (imageView instanceof ImageView) {
                    ((ImageView) imageView).setScaleType(ImageView.ScaleType.CENTER_CROP);

                    // The local file path is displayed, not the returned uri, so the image appears
                    // without being fetched back from the server.
                    String imageUri = imageFile.getFilePath();
                    ImageLoader.getInstance().displayImage(ImageDisplayOptions.buildSdCardUri(imageUri), (ImageView) imageView, ImageDisplayOptions.getFullOption());
                }
            }
        }
    }

    // =====================网络调用============================//

    private UploadServer uploadServer;
    /**
     * Only the most recent task of each kind is kept. Starting a new upload replaces the
     * reference, and uploadCacel then reaches only that one.
     */
    private UploadTask uploadTask;

    /** 停止上传 */
    protected void uploadCacel() {
        // Called from finish(), so leaving the screen closes the dialog and cancels any upload
        // still running.
        dismissProgress();

        if (uploadServer != null && uploadServer.isCancelled() == false) {
            uploadServer.cancel(true);
        }

        if (uploadTask != null && uploadTask.isCancelled() == false) {
            uploadTask.cancel(true);
        }
    }

    protected void uploadPicToServer(final ImageStorage imageFile, final int viewId) {

        // The picture's own options decide which backend is used. For any other type nothing is
        // uploaded and no progress is shown.
        ImageStoreHelper.ImageUploadType uploadType = imageFile.getOptions().uploadType;
        switch (uploadType) {

            case eTypeGalnemex: {
                showProgress("照片正在上传");
                uploadServer = UploadServer.newInstance(imageFile, new UploadServer.onAsyncTaskFinishListener() {
                    @Override
                    public void onAsyncTaskFinish(String uri) {
                        // The image is shown before the dialog is dismissed. Both happen even when
                        // uri is empty, so the failure toast and the dialog dismissal always
                        // happen together.
                        pickerPictureOk(imageFile, viewId, uri);
                        dismissProgress();
                    }
                });
                uploadServer.execute();

            }
            break;

            case eTypeUpanYun: {
                showProgress("照片正在上传");
                uploadTask = UploadTask.newInstance(imageFile, UploadTask.LoadFileType.eImage, new UploadTask.onAsyncTaskPostedListener() {
                    @Override
                    public void onAsyncTaskFinish(String uri) {
                        pickerPictureOk(imageFile, viewId, uri);
                        dismissProgress();
                    }
                });
                uploadTask.execute();
            }

            break;

            default:
                break;
        }
    }

    //===============================================
    // 统计事件
    //===============================================

    /**
     * 统计事件(友盟)
     *
     * @param event
     */
    protected void doMobileAgentent(Context ctx, String event) {
        // The context is passed in rather than using this, so a caller can report under another
        // context.
        MobclickAgent.onEvent(ctx, event);
    }

    //===============================================
    // 通用界面元素操作
    //===============================================

    protected void setViewClickListener(OnClickListener l, int... viewIds) {
        // Each id must resolve to a view in the current content. The result of findViewById is
        // used without a null check.
        for (int viewId : viewIds) {
            findViewById(viewId).setOnClickListener(l);
        }
    }

    /**
     * Unlike setViewClickListener, null views are skipped, so views from optional layouts can be
     * passed directly.
     */
    protected void setViewListenerByIds(OnClickListener listener, View... views) {

        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    protected void setButtonCanUse(Button button, ButtonType style) {

        switch (style) {

            // Only the two known styles change the background. Any other style leaves the
            // background alone, but the text colour and enabled state below are still applied.
            case eTypeRangle: {
                button.setBackgroundResource(R.drawable.btn_can_use);
            }
            break;

            case eTypeRound: {
                button.setBackgroundResource(R.drawable.btn_can_use_login);
            }
            break;

            default:
                break;
        }

        button.setTextColor(getResources().getColor(R.color.button_can_use));
        button.setEnabled(true);
    }

    protected void setButtonCanNotUse(Button button) {

        // The background is not touched, so the button keeps whatever setButtonCanUse last set.
        button.setTextColor(getResources().getColor(R.color.button_can_not_use));
        button.setEnabled(false);
    }

    protected void setUserSexIco(boolean isMan, ImageView view) {
        if (isMan) {
            view.setImageResource(R.drawable.i_ico_sex_man);
        } else {
            view.setImageResource(R.drawable.i_ico_sex_woman);
        }
    }

    //===============================================
    // 认证相关
    //===============================================

    /**
     * 展现拒绝原因
     *
     * @param reason
     */
    protected void showRefuseReason(String reason) {
        Intent intent = new Intent(this, ShowAuthorRefuse.class);
        intent.putExtra("authorReason", reason);
        startActivity(intent);
    }

    //===============================================
    // 界面以及fragment的基本通用操作
    //===============================================

    protected void startFragment(Fragment from, Fragment to, boolean isNeedBack, int enter, int exit) {

        // The transaction targets R.id.frame_content, so the subclass layout must contain that
        // container.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Both animation ids must be non-zero. If either is 0, no custom animation is applied,
        // which is how the three-argument overload disables animation.
        if (enter != 0 && exit != 0) {
            transaction.setCustomAnimations(enter, exit);
        }

        if (isNeedBack) {
            transaction.addToBackStack(null);
        }

        // With no source fragment the container's content is replaced. Otherwise fragments are
        // hidden and shown, so their views and state stay in memory.
        if (from == null) {
            // commitAllowingStateLoss lets the switch happen after onSaveInstanceState. The change
            // is lost if the activity is later restored from that saved state.
            transaction.replace(R.id.frame_content, to).commitAllowingStateLoss();
        } else if (!to.isAdded()) { // 先判断是否被add过

            transaction.hide(from).add(R.id.frame_content, to).commitAllowingStateLoss();
        } else {

            transaction.hide(from).show(to).commitAllowingStateLoss();
        }
    }

    protected void startFragment(Fragment from, Fragment to, boolean isNeedBack) {

        startFragment(from, to, isNeedBack, 0, 0);
    }

    protected BaseActivity getActivity() {
        // Gives anonymous listeners inside subclasses a typed reference to the activity.
        return BaseActivity.this;
    }


    //===============================================
    // 上拉下拉的加载控制
    //===============================================
    protected PageInfo listViewBeferNetLoading(boolean isOnPullDownToRefresh, PageInfo loadingPageInfo, List<?> listData, MyBaseAdapter adapter, final PullToRefreshListView lvContainer) {

        //网络问题
        if (isNetWorkAvailable() == false) {
            // Stops the refresh indicator at once, because no request will follow and call
            // listViewOnCompletedLoad.
            listViewOnCompletedLoad(lvContainer);
            return null;
        }

        // A first pull-down with no paging state yet starts fresh. A pull-up with null state means
        // nothing is left to load.
        if (isOnPullDownToRefresh && loadingPageInfo == null) {
            loadingPageInfo = new PageInfo();
        } else if (loadingPageInfo == null) {

            // 数据已经全部加载
            if (toastCountForListNoData <= 2) {
                toastCountForListNoData++;

                showToast(R.string.tip_no_more_data);
            }

            return null;
        } else if (isOnPullDownToRefresh) {

            loadingPageInfo.resetLoadPage();

            //重置加载次数
            toastCountForListNoData = 1;
        } else if (loadingPageInfo.hasNextData()) {

            // Moves the paging state forward by one page before it is returned for the request.
            loadingPageInfo.readyForNextPage(1);
        } else {

            // 数据已经全部加载
            if (toastCountForListNoData <= 2) {
                toastCountForListNoData++;

                showToast(R.string.tip_no_more_data);
            }

            // A null return tells the caller to skip the request. In this branch and the
            // null-state branch the indicator is not stopped here, so the caller must stop it.
            return null;
        }

        return loadingPageInfo;
    }


    /**
     * Hook for subclasses to add the response's items to the list. Both overloads are called on
     * every successful load, this one first.
     */
    protected void listViewAfterNetFinishAddData(ResponseData response) {

    }


    protected void listViewAfterNetFinishAddData(boolean isPullDownToRefresh, ResponseData response) {

    }

    protected void listViewOnCompletedLoad(boolean isPullDownToRefresh, ResponseData response, List<?> list, MyBaseAdapter adapter, PullToRefreshListView lvContainer) {

        if (response != null) {
            if (response.isSuccess()) {

                //清空数据
                if (isPullDownToRefresh) {
                    // On a pull-down the old items are removed before the hooks add the new page,
                    // so the list holds only the first page afterwards.
                    list.clear();

                    // 刷新的时候 加载计数器就清零啦
                    toastCountForListNoData = 1;
                }

                listViewAfterNetFinishAddData(response);
                listViewAfterNetFinishAddData(isPullDownToRefresh, response);

                adapter.notifyDataSetChanged();
            } else {

                // On failure the list and adapter are left untouched and the server's description
                // is shown.
                showToast(response.getRspDesc());
            }

            // With a null response nothing in this method runs, including this call, so the
            // refresh indicator is not stopped here.
            listViewOnCompletedLoad(lvContainer);
        }
    }


    protected void listViewOnCompletedLoad(final PullToRefreshListView listView) {
        // The Handler is bound to the calling thread's looper, so this must be called on a thread
        // that has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, timeMillsForListview);
    }

    //===============================================
    // 生命周期函数
    //===============================================

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        Logger.i(getClass() + "");
    }

    @Override
    public void finish() {
        super.finish();

        Logger.i(getClass() + "");

        // Cleanup runs on every finish() call. finishWithoutAnimation and finishNormalAnimation
        // call super.finish directly and skip it.
        dismissProgress();
        uploadCacel();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Logger.i(getClass() + "");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every subclass reports under this same page name.
        MobclickAgent.onPageStart("SplashScreen"); //统计页面
        MobclickAgent.onResume(this);

        Logger.i(getClass() + "");
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Both analytics end calls run in every onPause, matching the start calls made in
        // onResume.
        MobclickAgent.onPageEnd("SplashScreen"); // 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息
        MobclickAgent.onPause(this);

        Logger.i(getClass() + "");

        isOnCreate = false;
    }

    @Override
    protected void onStart() {
        super.onStart();

        Logger.i(getClass() + "");
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Requests tied to this activity are cancelled every time it stops, including when another
        // screen covers it. A subclass that needs them to continue must override onStopInternal.
        onStopInternal();

        Logger.i(getClass() + "");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        Logger.i(getClass() + " savedInstanceState:" + savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        Logger.i(getClass() + "");
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        Logger.i(getClass() + " fragment:" + fragment);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Logger.i(getClass() + " outState:" + outState);
    }

    // 析构函数常常没法控制，destroy 和 finish 要注意
    @Override
    protected void onDestroy() {
        super.onDestroy();

        Logger.i(getClass() + "");

        // Hands the activity back to the manager that onCreate registered it with.
        ActivityStackManager.getInstance().finishActivity(this);

    }

    //===============================================
    // 简化BaseActivity的跳转
    //===============================================

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    public void startActivityNormalAnimation(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so no toast is shown when the user backs out of
        // the picker.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                // 选择图片返回
                case IntentResult.RS_PICKER_IMAGE:

                    // data and its extras are assumed non-null on RESULT_OK, because
                    // TakeImageActivity is expected to send them back.
                    ImageStorage imageFile = (ImageStorage) data.getExtras().getSerializable("imageStoreFile");
                    int viewId = data.getExtras().getInt("imageStoreViewId");

                    // A view id of 0 skips the result silently, with no upload and no toast.
                    if (viewId != 0) {
                        if (!TextUtils.isEmpty(imageFile.getFilePath())) {
                            pickerPictureBack(imageFile, viewId);
                        } else {
                            showToast("打开图片失败");
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    public void finishWithoutAnimation() {
        // Calls the framework finish directly, bypassing this class's finish() override, so the
        // progress dialog and any running uploads are not cleaned up.
        super.finish();
    }

    public void finishNormalAnimation() {
        super.finish();
    }

    //===============================================
    // UI操作
    //===============================================

    protected void showProgress(String content) {
        // Does nothing until initUI() has created the dialog.
        if (progressBar != null) {
            progressBar.show(content);
        }
    }

    protected void dismissProgress() {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    /**
     * 使用MyToast显示文字
     *
     * @param res
     */
    protected void showToast(int res) {
        // An unknown resource id throws inside getString. The catch turns that into no toast at
        // all.
        try {
            String ss = getResources().getString(res);
            showToast(ss);
        } catch (Exception e) {

        }
    }

    /**
     * 使用MyToast显示文字
     * @param content
     */
    protected void showToast(CharSequence content) {
        MyToast.showToast(getActivity(), content);
    }

    //===============================================
    // 简化认证跳转
    //===============================================

    protected void authOpearSuccess(OperaSuccessType successType, boolean isFinish, boolean isPassenger) {
        Intent intent = new Intent(this, OperationSuccessActivity.class);
        // OperationSuccessActivity reads these extras under the keys "successType" and
        // "isPassenger".
        intent.putExtra("successType", successType);
        intent.putExtra("isPassenger", isPassenger);
        startActivity(intent);

        if (isFinish) {
            // finish() runs after startActivity, so the success screen is already on its way when
            // this one closes.
            finish();
        }
    }

    /**
     * Non-authentication variant: it always passes isPassenger as false.
     */
    protected void operaSuccess(OperaSuccessType successType, boolean isFinish) {
        authOpearSuccess(successType, isFinish, false);
    }

    //===============================================
    // 切换背景风格
    //===============================================

    /** @param tv 由于字体白色，白色背景看不到 就加上阴影 */
    protected void switchToWhiteShadow(TextView tv) {
        // Radius 1 with offset (0, 1) draws a thin shadow one pixel below the text. The sibling
        // methods differ only in the colour resource.
        tv.setShadowLayer(1f, 0.0f, 1.0f, getResources().getColor(R.color.text_white_shadow_color));
    }

    /** @param tv 由于字体是随机为变色，黑色背景看不到 就加上阴影 */
    protected void switchToBlackShadow(TextView tv) {
        tv.setShadowLayer(1f, 0.0f, 1.0f, getResources().getColor(R.color.text_black_shadow_color));
    }

    /** @param tv 由于字体白色，白色背景看不到 就加上阴影 */
    protected void switchToPureWhiteShadow(TextView tv) {
        tv.setShadowLayer(1f, 0.0f, 1.0f, getResources().getColor(R.color.white));
    }

    /** @param tv 由于字体是随机为变色，黑色背景看不到 就加上阴影 */
    protected void switchToPureBlackShadow(TextView tv) {
        tv.setShadowLayer(1f, 0.0f, 1.0f, getResources().getColor(R.color.text_black_pure_shadow_color));
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    protected void onStopInternal() {

        // Passes this activity so the HTTP client can match the requests it should cancel.
        NetHTTPClient.getInstance().cancelRequest(this);
    }

    //===============================================
    // 动画
    //===============================================

    /**
     * 打开新页面时候动画
     *
     * @param activity
     */
    public static void openNewActivityAnimation(Activity activity) {

    }

    /**
     * 关闭页面时候动画
     *
     * @param activity
     */
    public static void closeActivityAnimation(Activity activity) {

    }

    // ==============================================
    // 给公共界面一个Id
    // ==============================================

    public String getActivityId() {
        // Returns the id fixed at construction, so it is unique among the instances built while
        // the process runs.
        return activityId;
    }

    // ===============================================
    // 公共函数
    // ===============================================

    // 加载图片
    protected final void dispalyImage(String url, ImageView img, DisplayImageOptions options) {
        // Thin pass-through to the shared ImageLoader, so subclasses can load images without
        // reaching the singleton themselves.
        ImageLoader.getInstance().displayImage(url, img, options);
    }

    // 加载图片
    protected final void dispalyImage(String url, ImageView img, DisplayImageOptions options, ImageLoadingListener listener) {

        ImageLoader.getInstance().displayImage(url, img, options, listener);
    }

    // 加载图片
    protected final void dispalyImage(int resId, ImageView img, DisplayImageOptions options) {

        // Turns a drawable resource into a URI so local resources go through the same loader and
        // options as remote images.
        ImageLoader.getInstance().displayImage(ImageDisplayOptions.buildDrawableUri(resId), img, options);
    }

}
