/*
 * Base for activities embedded in MainSlideContent's slide menu. Menu, red-point, page-switch,
 * identity-switch and key requests go to the parent when the parent is a MainSlideContent;
 * otherwise the activity falls back to its own back handling. The left button is set up either as
 * a menu toggle (initLeftShowMenu) or as a back arrow (initLeftShowGoBack), and the flag recorded
 * there decides whether onResume may swap its icon for the red-point version.
 */
package com.galnemex.shareCar.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanType.IdentifyType;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppContext;
import com.galnemex.shareCar.ui.commom.author.ShowAuthor;

/**
 * 主界面的Activity：v 做下处理，需要根据启动时状态做显示及处理
 */
public class MainBaseContent extends ShowAuthor {
    /**
     * Written only by initLeftShowMenu and initLeftShowGoBack; while false,
     * toggleActionHomeRedPoint leaves the button image alone, so a back arrow is never replaced by
     * a home icon.
     */
    public boolean isleftBtnIsMenu = false;

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the red point on every resume, so message-count changes made while another
        // page was showing appear on return.
        toggleActionHomeRedPoint();
    }

    /**
     * 通过SlideMenu的showMenu 初始化左上角的显示
     */
    public void initLeftShowMenu() {
        if (prviousImg != null) {
            isleftBtnIsMenu = true;
            prviousImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getParent is non-null only when the activity runs inside an ActivityGroup;
                    // outside MainSlideContent the button behaves as a plain back button.
                    Activity act = getParent();
                    if (act != null && act instanceof MainSlideContent) {
                        ((MainSlideContent) getParent()).toggleMenu();
                    } else {
                        onBackPressed();
                    }
                }
            });

            prviousImg.setImageResource(R.drawable.i_ico_action_home);
        }
    }

    /**
     * 初始化左上角为返回按钮
     */
    public void initLeftShowGoBack() {
        if (prviousImg != null) {
            isleftBtnIsMenu = false;
            prviousImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            prviousImg.setImageResource(R.drawable.i_ico_back_arrows);
        }
    }

    /**
     * SlideMenu  显示
     */
    public void showMenu() {
        Activity act = getParent();
        if (act != null && act instanceof MainSlideContent) {
            ((MainSlideContent) getParent()).showMenu();
        }
    }

    /**
     * SlideMenu  隐藏
     */
    public void hideMenu() {
        Activity act = getParent();
        if (act != null && act instanceof MainSlideContent) {
            ((MainSlideContent) getParent()).hideMenu();
        }
    }

    /**
     * 显示首页按钮的 红点
     */
    public void toggleActionHomeRedPoint() {
        // Example: with the button in menu mode and a "SlidTotal" count of 3, the red home icon is
        // shown; at 0 the plain home icon is shown.
        if (prviousImg != null && isleftBtnIsMenu) {
            if (AppContext.getAppMessageCount("SlidTotal") > 0) {
                prviousImg.setImageResource(R.drawable.i_ico_action_home_red);
            } else {
                prviousImg.setImageResource(R.drawable.i_ico_action_home);
            }
        }
        // Runs even when the local button is not in menu mode, so the parent's own left button
        // still gets refreshed.
        showMenuRedPoint();
    }

    /**
     * 显示首页中 菜单 的 红点
     */
    public void showMenuRedPoint() {
        Activity act = getParent();
        if (act != null && act instanceof MainSlideContent) {
            ((MainSlideContent) getParent()).showLeftMenuRedPoint();
        }
    }

    /**
     * 跳转Intent 到本地
     *
     * @param intent
     */
    public void showAnyPageInMenu(Intent intent) {
        // Passing false makes the parent turn the new page's btn_previous_img into a menu toggle.
        showAnyPageInMenu(intent, false);
    }

    /**
     * 跳转Intent 到本地
     *
     * @param intent
     */
    public void showAnyPageInMenu(Intent intent, boolean isSlideContent) {
        Activity act = getParent();
        if (act != null && act instanceof MainSlideContent) {
            ((MainSlideContent) getParent()).showLeftMenuPage(intent, isSlideContent, true);
        }
    }

    /**
     * 身份切换 Start
     *
     * @param type
     */
    public void showIdentityStart(IdentifyType type) {
        // Saved before switching, because MainSlideContent.initData reads getLastIdentify to pick
        // the home page on the next start.
        GlobalInfo.getInstance().setLastIdentify(type);
        Activity act = getParent();
        if (act != null && act instanceof MainSlideContent) {
            ((MainSlideContent) getParent()).switchIdentiPageStart(type);
        }
    }

    /**
     * 身份切换- End
     *
     * @param type
     */
    public void showIdentifyEnded(IdentifyType type) {
        Activity act = getParent();
        if (act != null && act instanceof MainSlideContent) {
            ((MainSlideContent) getParent()).switchIdentiPageEnded(type);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routing key events to the parent gives every embedded page the same back-key rules:
        // close the open menu first, otherwise press twice to exit.
        Activity act = getParent();
        if (act != null && act instanceof MainSlideContent) {
            return ((MainSlideContent) getParent()).onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
