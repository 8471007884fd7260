/*
 * Launch screen: it starts push and analytics setup, shows the splash image and, when adverts are
 * on, requests update data and the advert URL. After 5000 ms it either loads the advert or goes
 * straight to the main screen. Advert loading races a 2-second CountDownTimer; the first of the
 * image callbacks or the timer to reach displayAdv wins, guarded by isStartUpdateData. The winner
 * plays the splash animation or skips it, then updateData either runs UpdateDataTask with progress
 * text before launching, or waits 3000 ms and launches. intent() chooses the target: the intro
 * page on first install or a version change, an info-completion page for logged-in users without
 * an image, and MainSlideContent otherwise.
 */
package com.galnemex.shareCar.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.Logger;
import com.galnemex.frame.beanRes.DataUpdateRes;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.Async.UpdateDataTask;
import com.galnemex.shareCar.ui.commom.author.ShowAuthor;
import com.galnemex.shareCar.ui.commom.login.LoginFormOldPassager;
import com.galnemex.shareCar.ui.setting.IntroduceActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.ImageDisplayOptions;
import com.galnemex.shareCar.utils.Utility;
import com.galnemex.shareCar.vendor.record.LocationRecord;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

/**
 * 启动屏
 */
public class SplashActivity extends BaseActivity {

    private ImageView splash;
    private ImageView adv;
    private TextView tvProgress;
    /**
     * Filled by the loadData callback; if that response arrives after the 5000 ms delay, loadAdv
     * gets null and only the timer path runs.
     */
    private String advUrl;//广告图片的URL
    /**
     * The field's comment speaks of two advert callbacks; in the code, whichever ImageLoader
     * callback or timer finish reaches displayAdv first wins, and every later call is ignored.
     */
    boolean isStartUpdateData = false;//是否已经开始加载广告图片（因为广告有两个回调，防止走2遍程序）

    /**
     * Stays null when the request failed or has not returned; updateData then treats it as nothing
     * to update.
     */
    private DataUpdateRes data; // 更新资源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        PushManager.getInstance().initialize(getApplicationContext());

        MobclickAgent.updateOnlineConfig(this);  //友盟在线参数更新

        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();

        adv = (ImageView) findViewById(R.id.adv);
        splash = (ImageView) findViewById(R.id.splash);
        tvProgress = (TextView) findViewById(R.id.tv_update_progress);
        //实例化首页
        dispalyImage(R.drawable.splash, splash, ImageDisplayOptions.getDrawableOption(R.drawable.splash));

    }

    @Override
    protected void initData() {
        super.initData();

        // The request is only sent when adverts are shown; it runs alongside the 5000 ms delay
        // below and is not awaited.
        if (isDisplayAdv()) loadData();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDisplayAdv()) loadAdv(advUrl);
                else startMain();
            }
        }, 5000);
    }

    /**
     * 进度条数值 刷新
     */
    private void progress(int value) {
        // Example: 42 gives the text ending in "42%"; %% in the format prints a literal percent
        // sign.
        tvProgress.setText(String.format("正在更新数据%d%%", value));
    }

    /**
     * 更新数据
     *
     * @param response
     */
    private void updateData(DataUpdateRes response) {
        // A null or failed response, or one needing no update, takes the 3000 ms delayed launch
        // instead.
        if (response != null && response.isSuccess()) {
            if (response.isNeedUpdate()) {
                new UpdateDataTask(this) {

                    @Override
                    public void updateStart() {
                        super.updateStart();
                        SplashActivity.this.progress(0);
                    }

                    @Override
                    public void updateFinished() {
                        // Clears the response before leaving; after an update the main screen
                        // opens at once, without the 3000 ms delay.
                        SplashActivity.this.data = null;
                        SplashActivity.this.startMain();
                    }

                    @Override
                    public void progressUpdate(int value) {
                        SplashActivity.this.progress(value);
                    }
                }.start(response);
            } else {
                advDelayStartMain();
            }
        } else {
            advDelayStartMain();
        }
    }

    /**
     * 广告：播放启动屏动画，结束后更新数据
     */
    private void showAdv(boolean suc) {
        // The animation runs on the splash image, and the advert view is made visible as it
        // starts.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_splash_adv);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                adv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Splash resources are released before the update or launch step, which may take a
                // while.
                cleanSplash();//清除启动屏
                updateData(data); // 通过更新数据

            }
        });
        splash.startAnimation(anim);
    }

    /**
     * 清除启动屏
     */
    void cleanSplash() {
        splash.setVisibility(View.GONE);
        splash.setImageDrawable(null);
        // After this, splash is null, so showAdv may only run once; the isStartUpdateData guard in
        // displayAdv ensures that.
        splash = null;
    }

    /**
     * 调用显示广告图片 之前的准备工作
     */
    void displayAdv(final CountDownTimer timer, boolean suc) {
        // Only the first caller proceeds, so one load produces one animation and one updateData
        // call.
        if (!isStartUpdateData) {
            isStartUpdateData = true;
            // Cancelling stops the timer's onFinish from calling back later with a failure.
            timer.cancel();

            // 执行动画
            if (suc) showAdv(true);
            else updateData(data);
        }
    }

    /**
     * 加载 广告，并捕获 加载过程中的一些回调
     */
    void loadAdv(String url) {
        // 恢复已经读取的
        String advUrl = GlobalInfo.getInstance().getAdvUrl();
        if (!TextUtils.isEmpty(advUrl)) {
            // Shows the advert cached by an earlier launch right away, before the new URL finishes
            // loading; this local advUrl shadows the field.
            dispalyImage(advUrl, adv, ImageDisplayOptions.getAdvFullOption());
        }

        // 如果倒计时结束；没能加载到图片，则会出发几个回调
        final CountDownTimer timer = timer();

        // 如果url为空；直接下一页
        if (TextUtils.isEmpty(url)) timer.start();

        // 否则进行加载图片
        else {
            // With an empty URL the timer was started instead, so about 2 s later onFinish calls
            // displayAdv with false and updateData runs without the animation.
            ImageLoader.getInstance().displayImage(url, adv, ImageDisplayOptions.getAdvFullOption(),
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String src, View target) {
                            // The 2 s timeout starts when loading begins; a faster success or
                            // failure cancels it in displayAdv.
                            timer.start();
                        }

                        @Override
                        public void onLoadingFailed(String src, View traget, FailReason reason) {
                            displayAdv(timer, false); // 通知失败
                        }

                        @Override
                        public void onLoadingComplete(String src, View traget, Bitmap bit) {
                            // Stores the loaded URL so the next launch can show it immediately at
                            // the cached-image step.
                            GlobalInfo.getInstance().setAdvUrl(src);
                            displayAdv(timer, true);//通知成功
                        }

                        @Override
                        public void onLoadingCancelled(String src, View traget) {
                            displayAdv(timer, false);
                        }
                    });
        }
    }

    /**
     * 创建2秒的倒计时器
     *
     * @return
     */
    private CountDownTimer timer() {
        // Only the 2000 ms total matters; the 1000 ms ticks do nothing.
        return new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Passes itself, so displayAdv cancels this same timer and sets the guard.
                displayAdv(this, false);//回调失败
            }
        };
    }

    /**
     * 执行广告延时，执行 启动 主界面
     */
    private void advDelayStartMain() {
        // Built before the delay, so intent()'s side effects, such as starting location recording
        // and updating the install flags, happen immediately.
        final Intent intent = intent();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //开启新版本检测功能
                checkNewVersion();

                // 启动主程序
                startActivity(intent);

                // 完成
                finish();
            }
        }, 3000);
    }

    /**
     * 直接启动 主界面
     */
    private void startMain() {
        //开启新版本检测功能
        checkNewVersion();

        // 启动主程序
        startActivity(intent());

        // 完成
        finish();
    }

    /**
     * 启动界面跳转的那个界面的赋值
     *
     * @return
     */
    private Intent intent() {
        String packVersion = GlobalInfo.getInstance().getPackageVern();
        String appVersion = GlobalInfo.getInstance().getAppBbVersion();
        Logger.d("packVersion:" + packVersion + "appVersion:" + appVersion);
        Log.i("version", "packVersion:" + packVersion + "appVersion:" + appVersion);

        Intent intent = null;
        // Runs on every call, whichever page is chosen below.
        LocationRecord.getInstance().startRecordByService(this);//启动：车主发单后，要GPS同步

        //首次安装时添加桌面快捷方式
        if (GlobalInfo.getInstance().isFirstInstall()) {
            Utility.addShortcutToDesktop(SplashActivity.this);
        }
        //首次安装或版本号不一样，显示新功能界面
        if (GlobalInfo.getInstance().isFirstInstall() || !packVersion.equalsIgnoreCase(appVersion)) {
            GlobalInfo.getInstance().setFirstInstall(false);        //设置非首次安装
            GlobalInfo.getInstance().setAppBbVersion(packVersion);  //主动更新为最新版
            intent = new Intent(SplashActivity.this, IntroduceActivity.class);//显示新功能
        }//是否登录
        else {
            // A logged-in user with an empty image URL gets a toast and is sent to
            // LoginFormOldPassager with "isAuthorResufse" set to true; otherwise the target is
            // MainSlideContent.
            if (GlobalInfo.getInstance().isLogin()) {
                intent = new Intent();
                User user = GlobalInfo.getInstance().getUser();
                if (ShowAuthor.isDriverHasAuthored(user))
                    intent.setClass(this, MainSlideContent.class);
                if (TextUtils.isEmpty(user.getImgUsr())) {
                    showToast("亲爱的老用户,由于数据升级,请完善您的信息!");
                    intent.setClass(this, LoginFormOldPassager.class);
                    intent.putExtra("isAuthorResufse", true);
                } else {
                    intent.setClass(this, MainSlideContent.class);
                }
            } else {
                // Users who are not logged in also go to the main screen.
                intent = new Intent(SplashActivity.this, MainSlideContent.class);
            }

        }
        return intent;
    }

    /**
     * 请求更新数据及广告信息
     */
    private void loadData() {

        NetHTTPClient.getInstance().doUpdateData(getActivity(), false, "", new INetCallBack() {
            @Override
            public void onFinish(ResponseData responseData) {
                // The response is kept only when it succeeded and is a DataUpdateRes; it also
                // stores the prize driver URL in GlobalInfo.
                if (responseData.isSuccess() && responseData instanceof DataUpdateRes) {
                    data = (DataUpdateRes) responseData;
                    advUrl = data.getAdvUrl();//获取要显示广告的图片URL
                    if (data != null) {
                        GlobalInfo.getInstance().setPrizeDriverUrl(data.getPrizeDriverUrl());
                    }
                }
            }
        });
    }

    /**
     * 联网检查版本
     */
    private void checkNewVersion() {
        // Limits update checks to WiFi before update() starts the check.
        UmengUpdateAgent.setUpdateOnlyWifi(true); //联网升级应用程序，限定只有WIFI环境下才会升级
        UmengUpdateAgent.update(this);            //升级检测
    }

    /**
     * 获取 是否跳过广告页：（true）启动显示广告，（ false）直接加载主界面
     */
    private boolean isDisplayAdv() {
        // Defaults to true when the extra is absent, so a normal launch shows adverts and a caller
        // passes false to skip them.
        return getIntent().getBooleanExtra("isShowAdv", true);
    }
}
