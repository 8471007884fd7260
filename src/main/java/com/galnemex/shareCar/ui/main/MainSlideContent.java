/*
 * Hosts the slide menu as an ActivityGroup with two embedded activities: the menu page, kept under
 * the id "showMenu", and a single content page whose decor view replaces the previous content each
 * time. onCreate runs initUI to configure the SlideMenu and its state listener, then initData to
 * embed the menu and home page for the last-used identity and to handle the "mainSlideType" intent
 * extra. isMenuShowing is kept in step by showMenu, hideMenu and the slide listener, and it drives
 * both toggleMenu and the back key. With the menu closed, the back key exits only when pressed a
 * second time within 2000 ms.
 */
package com.galnemex.shareCar.ui.main;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.anupcowkur.reservoir.Reservoir;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanRes.UserInfoRes;
import com.galnemex.frame.beanType.IdentifyType;
import com.galnemex.frame.beanType.MainStartType;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.widget.MyToast;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppContext;
import com.galnemex.shareCar.ui.commom.account.coupon.CouponCalcula;
import com.galnemex.shareCar.ui.owner.main.MainDriverGrabFragmentManager;
import com.galnemex.shareCar.ui.passenger.main.MainMapViewActivity;
import com.galnemex.shareCar.ui.passenger.main.MainPassagerOrderFragmentManager;
import com.galnemex.shareCar.uiframe.ActivityStackManager;
import com.galnemex.shareCar.vendor.record.LocationRecord;

import me.tangke.slidemenu.SlideMenu;

public class MainSlideContent extends ActivityGroup {

    /**
     * Holds the decor view of the current content activity, so the next content view can remove it
     * before being added.
     */
    private View mViewContent;//乘客/司机主页面（地图|抢单）
    private SlideMenu mSlideMenu;

    /**
     * Changed by showMenu, hideMenu and the slide-state listener, so it reflects both button
     * toggles and edge swipes.
     */
    private boolean isMenuShowing = false;//是否已经显示出 左侧栏
    /**
     * Starts at 0, so the first back press always falls into the toast branch.
     */
    private long mExitTime;

    /**
     * Left button of the most recent non-home content page, captured in changeLeftBtnToMenu;
     * showLeftMenuRedPoint updates its icon.
     */
    private ImageView prviousImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_slide_content_slide);

        initUI();
        initData();
    }

    public void initUI() {
        mSlideMenu = (SlideMenu) findViewById(R.id.slideMenu);
        mSlideMenu.setPrimaryShadowWidth(getResources().getDimension(R.dimen.shadowLeftWidth));
        // 启用边缘滑动
        mSlideMenu.setEdgeSlideEnable(true);
        // 设置侧滑菜单滑动水平边界
        mSlideMenu.setEdgetSlideWidth((int) getResources().getDimension(R.dimen.slideEdgeWidth));
        // 清除滑动方向中的第一位标志
        int slideDirectionFlag = mSlideMenu.getSlideDirection();
        // Clears only the lowest bit of the direction flags; any other direction bits stay as the
        // SlideMenu reported them.
        slideDirectionFlag &= ~1;
        mSlideMenu.setSlideDirection(slideDirectionFlag);

        // 设置监听
        mSlideMenu.setOnSlideStateChangeListener(new SlideMenu.OnSlideStateChangeListener() {
            @Override
            public void onSlideStateChange(int slideState) {
                switch (slideState) {
                    // States 2 and 4 mark the menu as showing and refresh the menu page through
                    // onResume; 8 and 16 leave the flag unchanged; every other state marks it
                    // hidden.
                    case 2:
                    case 4:
                        isMenuShowing = true;
                        onResume();
                        break;
                    case 8:
                    case 16:
                        break;
                    default:
                        isMenuShowing = false;
                        break;
                }
            }

            @Override
            public void onSlideOffsetChange(float offsetPercent) {
            }
        });
    }

    public void initData() {
        // 读取上次使用的身份
        IdentifyType identifyType = GlobalInfo.getInstance().getLastIdentify();

        // 显示主界面(地图|抢单)
        showIndentfiMenu(identifyType);
        // Both views must be added before hideMenu, so the group starts with the content showing
        // and the menu closed.
        showIdentifyPage(identifyType);
        hideMenu();

        // 初始化一些额外内容：
        initExtraContextByType();
    }


    /**
     * 初始化一些额外内容
     */
    public void initExtraContextByType() {
        // When the extra is absent the type falls back to eTypeInit, which matches no case here,
        // so nothing extra runs.
        MainStartType type = (MainStartType) getIntent().getSerializableExtra("mainSlideType");

        if (type == null) type = MainStartType.eTypeInit;

        switch (type) {
            case eTypeLoginOrRegester:
                CouponCalcula.getCanUseCoupons();

                LocationRecord.getInstance().stopRecordByService(getActivity());

                //读取新user的最新信息
                NetHTTPClient.getInstance().getUserInfo(getActivity(), false, "", GlobalInfo.getInstance().getUserId(), new INetCallBack() {
                    @Override
                    public void onFinish(ResponseData responseData) {
                        if (responseData instanceof UserInfoRes) {
                            UserInfoRes res = (UserInfoRes) responseData;
                            User user = res.getUsr();

                            if (user != null) {
                                user.setShareUrl(res.getShareUrl());
                                user.setUsrScore(res.getUserScore());
                                user.setRegDirverDesc(res.getRegDriverDesc());
                                GlobalInfo.getInstance().setUser(user);
                                GlobalInfo.getInstance().setInvitaCode(user.getInvatiCode());
                            }
                            
                            // Called even when the user is null, so the menu page refreshes after
                            // any successful UserInfoRes.
                            onResume();
                        }
                    }
                });

                break;
            case eTypeShowPublishRoute:
                Intent intent = new Intent();
                intent.setClass(getActivity(), MainPassagerOrderFragmentManager.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Embeds the page as a non-home page and closes the menu, so its left button
                // becomes the menu toggle.
                showLeftMenuPage(intent, false, true);

                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Same id as the startActivity call in showIndentfiMenu; resuming the group alone would
        // not refresh the embedded menu.
        Activity actMenu = getLocalActivityManager().getActivity("showMenu");
        if (actMenu != null && actMenu instanceof MainSlideMenu) {
            ((MainSlideMenu) actMenu).onResume();
        }
    }

    public void showIndentfiMenu(IdentifyType identifyType) {
        Intent intent = new Intent(getActivity(), MainSlideMenu.class);
        intent.putExtra("identifyType", identifyType);
        Window window = getLocalActivityManager().startActivity("showMenu", intent);
        View view = window.getDecorView();
        // The third argument is 1 here and 0 for content in showLeftMenuPage; this is how the
        // SlideMenu tells the menu view from the content view.
        mSlideMenu.addView(view, new SlideMenu.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public void showLeftMenuPage(Intent intent, boolean isBaseSlideContent, boolean isHideMenu) {
        if (intent != null) {
            if (mViewContent != null) {
                // Removes the old content first, so only one content view is ever attached.
                mSlideMenu.removeViewInLayout(mViewContent);
            }

            // The id comes from the intent's filter hash, so intents matching by filter get the
            // same id, and LocalActivityManager may reuse the activity already under that id
            // instead of starting another.
            Window window = getLocalActivityManager().startActivity(String.valueOf(intent.filterHashCode()), intent);
            View view = window.getDecorView();
            if (view != null) {
                mViewContent = view;
                mSlideMenu.addView(view, new SlideMenu.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0));
                // Home pages (isBaseSlideContent true) keep their own left button; every other
                // page has it rewired to toggle the menu.
                if (!isBaseSlideContent) {
                    //把左上角按钮 "变成" SlideMenu 打开  按钮：
                    changeLeftBtnToMenu(view);
                }

                if (isHideMenu) {
                    hideMenu();
                }
            }
        }
    }

    /*
    把左上角按钮 "变成" SlideMenu 打开  按钮：
     */
    public void changeLeftBtnToMenu(View view) {
        // Pages without btn_previous_img keep their layout and leave prviousImg pointing at the
        // previous button.
        ImageView imgBackToMengu = (ImageView) view.findViewById(R.id.btn_previous_img);
        if (imgBackToMengu != null) {
            imgBackToMengu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleMenu();
                }
            });
            prviousImg = imgBackToMengu;

            //显示是否需要显示 红点
            showLeftMenuRedPoint();

        }
    }

    /**
     * 显示左上按钮是否需要显示 红点
     */
    public void showLeftMenuRedPoint() {
        if (prviousImg != null) {
            // A "SlidTotal" count above 0 gives the red home icon, for example 2 red and 0 plain.
            if (AppContext.getAppMessageCount("SlidTotal") > 0) {
                prviousImg.setImageResource(R.drawable.i_ico_action_home_red);
            } else {
                prviousImg.setImageResource(R.drawable.i_ico_action_home);
            }
        }
    }

    public void showIdentifyPage(IdentifyType identifyType) {
        if (mViewContent != null) {
            mSlideMenu.removeViewInLayout(mViewContent);
        }
        Intent intent = null;
        // eTypeDriver opens the driver grab page; every other identity opens the passenger map
        // page.
        switch (identifyType) {
            case eTypeDriver:
                intent = new Intent(getActivity(), MainDriverGrabFragmentManager.class);
                break;
            default:
                intent = new Intent(getActivity(), MainMapViewActivity.class);
                break;
        }
        // Passes true and false, so home pages keep their own left button and the menu is neither
        // opened nor closed.
        showLeftMenuPage(intent, true, false);
    }

    public void switchIdentiPageStart(IdentifyType identifyType) {
        // 切换新视图
        showIdentifyPage(identifyType);
    }

    public void switchIdentiPageEnded(IdentifyType identifyType) {
    }


    /**
     * Relies on isMenuShowing rather than asking the SlideMenu, which is why the listener keeps
     * the flag in step with swipes.
     */
    public void toggleMenu() {
        if (isMenuShowing) {
            hideMenu();
        } else {
            showMenu();
        }
    }


    public void hideMenu() {
        isMenuShowing = false;
        mSlideMenu.close(true);
    }

    public void showMenu() {
        isMenuShowing = true;
        // onResume is called after opening so the embedded menu page refreshes its contents every
        // time it is shown.
        mSlideMenu.open(false, true);
        onResume();
    }


    /**
     * Returns the group itself, used as the Context for intents, toasts and network calls.
     */
    private ActivityGroup getActivity() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isProcessed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isMenuShowing) {
                hideMenu();
                isProcessed = true;
            } else {
                // Example: a press at 10000 ms with mExitTime 0 shows the toast and stores 10000;
                // a press at 11500 ms is 1500 ms later, not over 2000, so the app exits.
                if (System.currentTimeMillis() - mExitTime > 2000) {
                    MyToast.showToast(getActivity(), "再按一次退出程序");
                    mExitTime = System.currentTimeMillis();
                    isProcessed = true;
                } else {
                    // isProcessed stays false here, so super.onKeyDown still runs after the
                    // activities are finished.
                    ActivityStackManager.getInstance().finishAllActivity();
                    finish();
                }
            }
        }

        // Keys other than back, and the exit press, fall through to the default handling.
        if (!isProcessed) {
            isProcessed = super.onKeyDown(keyCode, event);
        }

        return isProcessed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Reservoir.onDestory();
    }
}
