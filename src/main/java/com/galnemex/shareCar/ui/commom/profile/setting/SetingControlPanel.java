/*
 * A settings screen that shows the driver's no-push window and leads to the about, offline map,
 * change-mobile and push-time screens, plus logout. The PushTime comes first from the launching
 * intent's extras. It is then replaced by whatever SetDrvierPushTimeActivity returns under the
 * same "driverPushTime" key. The current value is handed back to that editor each time it opens,
 * so edits start from the last saved hours. Logout asks for confirmation and then clears local
 * session state without waiting for the server.
 */
package com.galnemex.shareCar.ui.commom.profile.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.PushTime;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppContext;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.app.RongYunContext;
import com.galnemex.shareCar.ui.commom.profile.AboatGalnemex;
import com.galnemex.shareCar.ui.commom.profile.UserCenterActivity;
import com.galnemex.shareCar.uiframe.ActivityStackManager;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.widget.MyAlertDialog;

/**
 * 系统设置
 */
public class SetingControlPanel extends BaseActivity {
    /**
     * Starts as an empty PushTime and is replaced by each showNoPushTime call that gets a non-null
     * bundle, and this is the value sent to the editor.
     */
    private PushTime pushTime = new PushTime();
    private TextView tvDriverTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_panel);

        initUI();
        initData();

        setTitle(R.string.setting);
    }

    @Override
    protected void initUI() {
        super.initUI();

        super.initActionBar();
        tvDriverTime = (TextView) findViewById(R.id.tv_driver_push);
        // Every settings row and the logout button share viewListener, which tells them apart by
        // view id.
        setViewClickListener(viewListener, R.id.linear_driver_push_setting, R.id.linear_about_us, R.id.linear_offline_mapdata,
                R.id.linear_change_mobile, R.id.linear_about_us, R.id.btn_login_out);
    }

    @Override
    protected void initData() {
        super.initData();

        Bundle bundle = getIntent().getExtras();
        // A launch without extras leaves the label as laid out and keeps the default pushTime.
        showNoPushTime(bundle);
    }

    /**
     * 他界面数据的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IntentResult.RS_SET_PUSH_TIME:
                    // A RESULT_OK that comes with no intent is ignored, so the label keeps its
                    // previous text.
                    if (data != null) {
                        showNoPushTime(data.getExtras());
                    }
                    break;
            }
        }
    }

    /**
     * 显示不推送时间段
     * @param bundle
     */
    private void showNoPushTime(Bundle bundle) {
        // A null bundle changes neither the label nor pushTime.
        if (bundle != null) {
            pushTime = (PushTime) bundle.getSerializable("driverPushTime");
            if (pushTime != null) {
                // The formatted window is written first and then replaced for the 0 to 0 case. For
                // example, 22 and 7 show through R.string.driver_push_time, while 0 and 0 show
                // "未开启", which is what the editor's "不开启" button saves.
                tvDriverTime.setText(getString(R.string.driver_push_time, pushTime.getStartHour(), pushTime.getEndHour()));
                if (pushTime.getStartHour() == 0 && pushTime.getEndHour() == 0) {
                    tvDriverTime.setText("未开启");
                }
            }
        }
    }

    /**
     * 退出登陆。
     */
    private void loginOut() {
        // The callback is empty, so the logout request runs in the background, and the local
        // cleanup below happens at once whatever the server answers.
        NetHTTPClient.getInstance().doLogOut(getActivity(), false, "", new INetCallBack() {
            @Override
            public void onFinish(ResponseData response) {

            }
        });

        // Cleanup runs in order: the global session is cleared, the RongYun connection is dropped,
        // cached app messages are cleared, and then listeners are notified.
        GlobalInfo.getInstance().logOut();
        RongYunContext.getInstance().disconnectRongYun();

        AppContext.clearAppMessageMap();

        // LocalBroadcastManager delivers only to receivers inside this app process that registered
        // for this action string.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.galnemex.shareCar.loginOutSus"));

        // Both the user center and this panel are closed through the shared activity stack, so the
        // user does not land back on a logged-in profile screen.
        ActivityStackManager.getInstance().finishActivity(UserCenterActivity.class);
        ActivityStackManager.getInstance().finishActivity(SetingControlPanel.class);
    }

    /**
     * 监听事件
     */
    private View.OnClickListener viewListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.linear_about_us:
                    intent = new Intent(SetingControlPanel.this, AboatGalnemex.class);
                    startActivity(intent);
                    break;
                case R.id.linear_driver_push_setting:
                    intent = new Intent(SetingControlPanel.this, SetDrvierPushTimeActivity.class);
                    // The current pushTime is passed so the editor opens with the saved hours, and
                    // its result comes back under RS_SET_PUSH_TIME.
                    intent.putExtra("driverPushTime", pushTime);
                    startActivityForResult(intent, IntentResult.RS_SET_PUSH_TIME);
                    break;
                case R.id.linear_offline_mapdata:
                    intent = new Intent(SetingControlPanel.this, OfflineMapDataActivity.class);
                    startActivity(intent);
                    break;
                case R.id.linear_change_mobile:
                    intent = new Intent(SetingControlPanel.this, ChangeMobileActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btn_login_out:
                    // The dialog is declared final so the two button listeners can dismiss it.
                    // Confirming runs loginOut and then closes the dialog, while cancelling only
                    // closes it.
                    final MyAlertDialog myAlertDialog = new MyAlertDialog(SetingControlPanel.this);
                    myAlertDialog.show("退出登录", "确定要退出登录吗?", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loginOut();
                            myAlertDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myAlertDialog.dismiss();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };
}
