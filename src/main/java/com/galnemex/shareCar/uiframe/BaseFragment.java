/*
 * Base support-library fragment that gives its subclasses a title bar, a progress dialog, toasts,
 * one-shot location requests, photo capture and upload, and pull-to-refresh paging. Subclasses
 * call initActionBar after inflating and initUI before any progress is shown, and override hooks
 * such as onLocationed, pickerPictureBack, pickerPictureOk and the list add-data callbacks. A
 * photo goes from pickerPicture to TakeImageActivity, comes back through onActivityResult, then
 * passes to uploadPicToServer and ends in pickerPictureOk. The lifecycle overrides log each step,
 * report page start and end to analytics, cancel HTTP requests on stop and cancel uploads on
 * destroy.
 */
package com.galnemex.shareCar.uiframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnemex.frame.Logger;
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
import com.galnemex.shareCar.ui.commom.activitys.TakeImageActivity;
import com.galnemex.shareCar.utils.ImageDisplayOptions;
import com.galnemex.shareCar.vendor.location.MyAppLocation;
import com.galnemex.shareCar.vendor.location.MyAppLocationListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.List;

public class BaseFragment extends Fragment {
    protected ProgressDialogBar progressBar;
    /**
     * Both onHiddenChanged and setUserVisibleHint set this, and whichever ran last wins;
     * isActivities reads it.
     */
    private boolean isVisibleToUser;

    /**
     * 子类通过设置这些值，将自动被加载到Title上。
     */
    protected TextView title;
    protected Button next;
    protected ImageView prviousImg;
    protected OnClickListener preListener;
    protected OnClickListener nextListener;

    protected OnClickListener viewListener;

    /**
     * The running uploads are kept so uploadCacel can cancel them; starting a new upload of the
     * same kind replaces the reference.
     */
    private UploadServer uploadServer;
    private UploadTask uploadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
        Logger.i(getClass() + " savedInstanceState:" + savedInstanceState);
    }

    /**
     * 函数初始化，在inflate后调用。
     * 子类可以先通过设置next/preListener为null或设置一个自定义的listener，
     * 来决定该按钮的行为。
     */
    protected void initActionBar(View rootView) {
        // The listeners are read at this moment, so subclasses must set preListener and
        // nextListener before calling. The back image is always made visible, even with a null
        // listener, while the next button is hidden when nextListener is null.
        if (rootView != null) {
            title = (TextView) rootView.findViewById(R.id.title);
            prviousImg = (ImageView) rootView.findViewById(R.id.btn_previous_img);
            next = (Button) rootView.findViewById(R.id.btn_next);
            if (prviousImg != null) {
                prviousImg.setVisibility(View.VISIBLE);
                prviousImg.setOnClickListener(preListener);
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
    }

    /**
     * Must run first, because showProgress and dismissProgress do nothing while progressBar is
     * null. The dialog can be cancelled with the back key but not by touching outside it.
     */
    protected void initUI() {
        progressBar = new ProgressDialogBar(getActivity());
        progressBar.setCanceledOnTouchOutside(false);
        progressBar.setIndeterminate(true);
        progressBar.setCancelable(true);
    }

    protected void initData() {
    }

    /**
     * If initActionBar did not find a title view, the exception from the null reference is
     * swallowed and the call does nothing. The same holds for the other setTitle and setNextTitle
     * overloads.
     */
    public void setTitle(int resid) {
        try {
            title.setText(resid);
        } catch (Exception e) {

        }
    }

    public void setTitle(CharSequence c) {
        try {
            title.setText(c);
        } catch (Exception e) {

        }
    }

    public void setNextTitle(int resid) {
        try {
            next.setText(resid);
        } catch (Exception e) {

        }
    }

    public void setNextTitle(CharSequence c) {
        try {
            next.setText(c);
        } catch (Exception e) {

        }
    }

    /**
     * Returns false and shows the network-off toast when no network is available, so callers only
     * need to stop their work.
     */
    protected boolean isNetWorkAvailable() {
        boolean state = true;
        if (!NetWrapper.isNetworkAvailable()) {
            showToast(getString(R.string.network_off));
            state = false;
        }
        return state;
    }

    //--------------------- 地址解析相关-------------------------------------------

    /**
     * 开启用户的一次定位。
     */
    public void startLocation(boolean isShowProgress, boolean isRegeInfo) {
        // Only the default onLocationed methods close the progress shown here, so an override that
        // skips super leaves it on screen. isRegeInfo is handed to the listener through
        // setRegeLocationInfo.
        if (isShowProgress) {
            showProgress("获取位置...");
        }
        MyAppLocationInfoListener l = new MyAppLocationInfoListener();
        l.setRegeLocationInfo(isRegeInfo);

        MyAppLocation.getInstance().startLocation(l);
    }

    /**
     * Forwards both callback forms of the location service to the matching onLocationed overload
     * of the enclosing fragment.
     */
    protected class MyAppLocationInfoListener extends MyAppLocationListener {

        @Override
        public void onLocation(long timeMills, double lan, double lon) {
            onLocationed(lan, lon);
        }

        @Override
        public void onLocation(DbGPSInfo dbGPSInfo) {
            onLocationed(dbGPSInfo);
        }

    }

    /**
     * 用户定位完毕后，可通过该同步方法，获取到经纬度。
     * 需要主动调用startLocation，开启定位。
     */
    public void onLocationed(double lan, double lon) {
        // The default only closes the progress opened by startLocation; an override should call
        // super or dismiss the progress itself.
        dismissProgress();
    }

    /**
     * 用户定位完毕后，可通过该同步方法，获取到经纬度，以及地址相关的信息。
     * 需要主动调用startLocation，开启定位。
     */
    public void onLocationed(DbGPSInfo dbGPSInfo) {
        dismissProgress();
    }


    // --------------------- 图片选择相关及终上传相关-------------------------------------------

    /**
     * 直接拍照。
     */
    protected void pickerPicture(ImageStorage imageFile, int imageStoreViewId, int resId) {
        // The view id and ImageStorage go into the intent under the same keys that
        // onActivityResult reads back, which is how the result finds its target ImageView.
        Intent intent = new Intent(getActivity(), TakeImageActivity.class);
        intent.putExtra("imageStoreViewId", imageStoreViewId);
        intent.putExtra("imageStoreFile", imageFile);
        intent.putExtra("imageStoreSheetText", resId);
        startActivityForResult(intent, IntentResult.RS_PICKER_IMAGE);
    }

    /**
     * 覆盖该方法，来处理拍照后图片信息的展改。
     */
    protected void pickerPictureBack(ImageStorage imageFile, int imageStoreViewId) {
        // The default starts the upload at once; an override that does not call super skips the
        // upload.
        uploadPicToServer(imageFile, imageStoreViewId);
    }

    /**
     * 覆盖该方法，来处理拍照后图片上传完成后的处理。
     */
    protected void pickerPictureOk(ImageStorage imageFile, int imageStoreViewId, String imageUrl) {
        // An empty URL from either uploader counts as failure. On success the returned URL only
        // signals that the upload worked: imageUrl is replaced by the local file path, and the
        // view shows that file through an SD-card URI with the no-cache display options.
        if (TextUtils.isEmpty(imageUrl)) {
            showToast("上传图片失败!");
        } else {
            View imageView = getActivity().findViewById(imageStoreViewId);
            // The id is looked up in the whole activity, not only in this fragment's view, and an
            // id that resolves to another view type is ignored.
            if (imageView != null && imageView instanceof ImageView) {
                imageUrl = imageFile.getFilePath();
                ImageLoader.getInstance().displayImage(
                        ImageDisplayOptions.buildSdCardUri(imageUrl), // 应该显示的是文件的地址。
                        (ImageView) imageView, ImageDisplayOptions.getNoCacheOption());
            }
        }
    }

    /**
     * onDestroy calls this. It closes the progress and cancels, with interruption, whichever
     * upload task is still running.
     */
    protected void uploadCacel() {
        dismissProgress();
        if (uploadServer != null && !uploadServer.isCancelled()) {
            uploadServer.cancel(true);
        }

        if (uploadTask != null && !uploadTask.isCancelled()) {
            uploadTask.cancel(true);
        }
    }

    protected void uploadPicToServer(final ImageStorage imageFile, final int imageStoreViewId) {
        // The image's options choose the route: eTypeGalnemex goes through UploadServer and
        // eTypeUpanYun through UploadTask. Both end by calling pickerPictureOk and then
        // dismissProgress. Any other type does nothing and shows no progress.
        final ImageStoreHelper.ImageUploadType uploadType = imageFile.getOptions().uploadType;
        switch (uploadType) {
            case eTypeGalnemex:
                showProgress("照片正在上传");

                uploadServer = UploadServer.newInstance(imageFile,
                        new UploadServer.onAsyncTaskFinishListener() {

                            @Override
                            public void onAsyncTaskFinish(String value) {
                                pickerPictureOk(imageFile, imageStoreViewId, value);
                                dismissProgress();
                            }
                        });

                uploadServer.execute();

                break;
            case eTypeUpanYun:
                showProgress("照片正在上传");
                uploadTask = UploadTask.newInstance(imageFile,
                        UploadTask.LoadFileType.eImage, new UploadTask.onAsyncTaskPostedListener() {

                            @Override
                            public void onAsyncTaskFinish(String value) {
                                pickerPictureOk(imageFile, imageStoreViewId, value);
                                dismissProgress();
                            }
                        });

                uploadTask.execute();

                break;
            default:
                break;
        }
    }

    //--------------------- View Click 设置相关-------------------------------------------

    protected void doMobileAgentent(Context context, String value) {
        MobclickAgent.onEvent(context, value);
    }

    /**
     * Every id must resolve to a view under the parent. A missing id makes findViewById return
     * null, and the loop throws a NullPointerException before the later ids are wired.
     */
    protected void setViewClickListener(View viewparent, OnClickListener listener,
                                        int... ids) {
        for (int id : ids) {
            viewparent.findViewById(id).setOnClickListener(listener);
        }
    }

    protected void setViewListenerByIds(final View rootView, OnClickListener viewListener, int... ids) {
        for (int id : ids) {
            rootView.findViewById(id).setOnClickListener(viewListener);
        }
    }

    protected void setViewListenerByIds(OnClickListener viewListener, View... views) {
        for (View view : views) {
            view.setOnClickListener(viewListener);
        }
    }


    //--------------------- 用户性别设置相关-------------------------------------------

    protected void setUserSexIco(int sex, ImageView ico) {
        // Only 0 selects the male icon; every other value shows the female icon.
        if (sex == 0) // 男
        {
            ico.setImageResource(R.drawable.i_ico_sex_man);
        } else {
            ico.setImageResource(R.drawable.i_ico_sex_woman);
        }
    }

    //---------------------------- 组件常用操作---------------------------------------------------

    protected PageInfo listViewBeferNetLoading(boolean isRefreshGroup, PageInfo lastPageInfo, List<?> data, MyBaseAdapter adapter, PullToRefreshListView listView) {
        // Returns the page to request, or null when no request should be made. Without a network
        // it stops the refresh animation and returns null. A refresh with no earlier page starts a
        // new PageInfo, and a refresh with a page resets it and the toast counter. Loading more
        // advances one page while hasNextData is true and otherwise returns null.
        PageInfo pageInfo = lastPageInfo;
        if (!isNetWorkAvailable()) {
            listViewOnCompletedLoad(listView);
            pageInfo = null;
        } else {
            if ((isRefreshGroup && pageInfo == null)) {
                pageInfo = new PageInfo();
            } else if (pageInfo == null) {
                // The counter starts at 1, so the no-more-data toast appears at most twice (1 to
                // 2, then 2 to 3) until a refresh sets it back to 1.
                if (toastCountForListNoData <= 2) {
                    toastCountForListNoData++;
                    showToast(R.string.tip_no_more_data);
                }
                pageInfo = null;
            } else if (isRefreshGroup) {
                pageInfo.resetLoadPage();
                toastCountForListNoData = 1;
            } else if (pageInfo.hasNextData()) {
                pageInfo.readyForNextPage(1);
            } else {
                if (toastCountForListNoData <= 2) {
                    toastCountForListNoData++;
                    showToast(R.string.tip_no_more_data);
                }
                pageInfo = null;
            }
        }
        return pageInfo;
    }

    protected void listViewAfterNetFinishAddData(ResponseData ret) {
    }

    protected void listViewAfterNetFinishAddData(boolean isRefreshGroup, ResponseData ret) {
    }

    /**
     * When ret is null nothing runs and the refresh indicator stays as it is. On success a refresh
     * clears data before the add-data hooks run, so the hooks append the first page to an empty
     * list; both hook overloads are called and then the adapter is notified. On failure only the
     * server description is toasted. In either case the refresh indicator is then closed.
     */
    protected void listViewOnCompletedLoad(boolean isRefreshGroup, ResponseData ret, List<?> data, MyBaseAdapter adapter, PullToRefreshListView listView) {
        if (ret != null) {
            if (ret.isSuccess()) {
                if (isRefreshGroup) {
                    data.clear();
                    toastCountForListNoData = 1;
                }
                listViewAfterNetFinishAddData(ret);
                listViewAfterNetFinishAddData(isRefreshGroup, ret);
                adapter.notifyDataSetChanged();
            } else {
                showToast(ret.getRspDesc());
            }
            listViewOnCompletedLoad(listView);
        }
    }

    /**
     * Delay in milliseconds before onRefreshComplete is posted.
     */
    private int timeMillsForListview = 200;

    /**
     * Does nothing unless the list is refreshing. new Handler binds to the calling thread's
     * looper, so this must be called on a looper thread such as the main thread; completion is
     * posted after 200 ms.
     */
    protected void listViewOnCompletedLoad(final PullToRefreshListView listView) {
        /*
         * 这个方法是初步模拟刷新完成后数据自动取消刷新状态
		 */
        if (listView.isRefreshing()) {
            (new Handler()).postDelayed(new Runnable() {

                public void run() {
                    listView.onRefreshComplete();
                }
            }, timeMillsForListview);
        }
    }

    /**
     * Shared by listViewBeferNetLoading and listViewOnCompletedLoad; it is public, so outside code
     * can also reset it.
     */
    public int toastCountForListNoData = 1;    // 来描述listview没有数据的toast提示次数

    //-----------------------------生命周期-----------------------------------------------

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.i(getClass() + " hidden:" + hidden);
        // hidden is inverted here so that isActivities treats a hidden fragment as not visible.
        isVisibleToUser = !hidden;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.i(getClass() + " savedInstanceState:" + savedInstanceState);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.i(getClass() + " savedInstanceState:" + savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.i(getClass() + " savedInstanceState:" + savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Logger.i(getClass() + " savedInstanceState:" + savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.i(getClass() + " outState:" + outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.i("" + getClass());
    }

    @Override
    public void onResume() {
        Logger.i("" + getClass());
        super.onResume();
        // Every subclass reports the same page name, so analytics counts them all as one page;
        // onPause ends it.
        MobclickAgent.onPageStart("MainScreen");
    }

    @Override
    public void onPause() {
        Logger.i("" + getClass());
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each stop cancels, through onStopInternal, the HTTP requests tagged with the host
        // activity.
        onStopInternal();
        Logger.i("" + getClass());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i("" + getClass());
        uploadCacel();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.i("" + getClass());

        // Clears the support Fragment's private mChildFragmentManager field by reflection. If the
        // field is missing or cannot be written, the exception is ignored and detaching carries
        // on.
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (Exception e) {

        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Picks that end without RESULT_OK are ignored, and so is any request code other than
        // RS_PICKER_IMAGE.
        if (resultCode != Activity.RESULT_OK)
            return;

        // 进行数据取出与后续的上传处理。
        if (requestCode == IntentResult.RS_PICKER_IMAGE) {
            ImageStorage imageFile = (ImageStorage) data.getExtras().getSerializable("imageStoreFile");
            int imageStoreViewId = data.getExtras().getInt("imageStoreViewId");
            // A view id of 0 means there is no target view, and the result is dropped silently. An
            // empty file path shows a failure toast instead of starting an upload.
            if (imageStoreViewId != 0) {

                if (!TextUtils.isEmpty(imageFile.getFilePath())) {
                    pickerPictureBack(imageFile, imageStoreViewId);
                } else
                    showToast("打开图片失败");
            }

        }
    }

    /**
     * Starts the activity through Fragment's own startActivity, bypassing any startActivity
     * override in subclasses.
     */
    public void startActivityNormalAnimation(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.i("" + getClass());
    }

    /**
     * 子类对应的生命周期。
     */
    protected void onStopInternal() {
        // Cancels requests keyed by the host activity; a subclass that overrides this should call
        // super to keep the cancellation.
        NetHTTPClient.getInstance().cancelRequest(getActivity());
    }

    /**
     * * 子类对应的Progress使用控制。
     */
    protected void showProgress(String title) {
        if (progressBar != null)
            progressBar.show(title);
    }

    protected void dismissProgress() {
        if (progressBar != null)
            progressBar.dismiss();
    }

    protected void showToast(int txtRes) {
        String txt = getResources().getString(txtRes);
        showToast(txt);
    }

    protected void showToast(CharSequence txt) {
        MyToast.showToast(getActivity(), txt);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.i(getClass() + " isVisibleToUser: " + isVisibleToUser + " isVisible:" + isVisible() + " isResume:" + isResumed());
        this.isVisibleToUser = isVisibleToUser;
    }


    /**
     * True only while the fragment is resumed and marked visible by setUserVisibleHint or
     * onHiddenChanged. A fragment that never gets either call stays false, since the flag starts
     * false.
     */
    public boolean isActivities() {
        return isResumed() && isVisibleToUser;
    }

}
