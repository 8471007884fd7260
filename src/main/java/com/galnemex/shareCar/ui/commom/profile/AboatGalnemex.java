/*
 * Shows the about screen with the installed version and checks for updates each time the screen is
 * created. The rows open a new update check, the feedback screen, web pages in WebViewActivity, or
 * a phone dialer. The action-bar next button and the help row both call help(). checkNewVersion
 * sets the popup mode and the listener before it calls update, so the result reaches the listener.
 */
package com.galnemex.shareCar.ui.commom.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.utils.FrameHelp;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.activitys.WebViewActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * <pre>
 * 功能说明: 关于爱拼车
 * </pre>
 */
public class AboatGalnemex extends BaseActivity {

    private UpdateResponse response = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_user_center_aboat);
        // initUI runs before initData because it builds the action bar and row listeners. initData
        // only fills the version label.
        initUI();
        initData();
        setTitle("关于爱拼车");
        // The update check also runs here on every creation, not only when the version row is
        // tapped.
        checkNewVersion();
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The listener is assigned before initActionBar runs, so it is already in place when the
        // bar is built.
        nextListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                help();
            }
        };
        super.initActionBar();
        setNextTitle(R.string.help);
        setViewClickListener(viewListener, R.id.linear_current_version,
                R.id.linear_submit_feedback, R.id.linear_give_good,
                R.id.linear_about_us, R.id.linear_user_help,
                R.id.linear_cs_phone);
    }

    @Override
    protected void initData() {
        super.initData();
        TextView tvLocalVsersion = (TextView) findViewById(R.id.tv_current_version_name);
        // For a package version "1.2" the label reads "爱拼车", two tabs, then "V1.2"; the V prefix
        // comes from this format string.
        tvLocalVsersion.setText(String.format("爱拼车\t\tV%s", GlobalInfo
                .getInstance().getPackageVern()));
    }

    private View.OnClickListener viewListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The give-good row is registered in initUI but has no case, so a tap on it reaches
            // default and does nothing.
            switch (v.getId()) {
                case R.id.linear_current_version:
                    checkNewVersion();
                    break;
                case R.id.linear_submit_feedback:
                    Intent intent = new Intent(AboatGalnemex.this,
                            WriterFeedBack.class);
                    startActivity(intent);
                    break;
                case R.id.linear_about_us:
                    // The intent variable declared in the feedback case is reused here, because
                    // all cases share one switch scope.
                    intent = new Intent(AboatGalnemex.this,
                            WebViewActivity.class);
                    intent.putExtra("url", "http://act.carpool.example/about.html");
                    startActivity(intent);
                    break;
                case R.id.linear_user_help:
                    help();
                    break;
                case R.id.linear_cs_phone:
                    // Hands the customer-service number to FrameHelp.giveCall, which receives the
                    // activity and the number.
                    FrameHelp.giveCall(getActivity(), "4000000000");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens the help page by passing its address to WebViewActivity under the "url" extra.
     */
    private void help() {
        Intent intent = new Intent(this,
                WebViewActivity.class);
        intent.putExtra("url", "http://act.rideshare.example/help.html");
        startActivity(intent);
    }

    /**
     * 检查新版本
     */
    private void checkNewVersion() {

        // With auto popup on, the update library shows its own dialog when a new version exists,
        // so the listener below only needs to handle the no-update case.
        UmengUpdateAgent.setUpdateAutoPopup(true); // 更新对话框,本次使用自动对话方式

        // 初始化update接口回调监听器
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

            @Override
            public void onUpdateReturned(int updateStatus,
                                         UpdateResponse updateInfo) {

                switch (updateStatus) {
                    // This is the only status that gives feedback; every other status falls to
                    // default and is ignored here.
                    case 1: // has no update
                        showToast("当前已是最新版本");
                        break;
                    default:
                        break;

                }
            }
        });

        // Starts the check with this activity as context; the outcome arrives later through the
        // listener set above.
        UmengUpdateAgent.update(AboatGalnemex.this);
    }


}
