/*
 * Lets a driver choose the hours of a no-push window and save them to the server. The screen opens
 * with a PushTime passed in under "driverPushTime", and each hour is shown as "H:00". Tapping the
 * start or end row opens TimePickerActivity in hour-only mode, and lastSelectedItem records which
 * row asked. onActivityResult then writes the picked hour into that field of pushTime. Saving
 * sends both hours through NetHTTPClient. On success the same pushTime goes back to the caller
 * with RESULT_OK.
 */
package com.galnemex.shareCar.ui.commom.profile.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnemex.frame.beanMode.PushTime;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.activitys.TimePickerActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;

import java.util.Calendar;

/**
 * Description: 设置司机推送时间
 */
public class SetDrvierPushTimeActivity extends BaseActivity {
    /**
     * 司机推送时间
     */
    private PushTime pushTime = new PushTime();
    /**
     * 用于标记是那个计时控件响应了
     */
    private int lastSelectedItem = 0;
    /**
     * 开始时间
     */
    TextView tvTimeStart;
    /**
     * 结束时间
     */
    TextView tvTimeEnd;

    /**
     * initUI must run before initData, because initData sets the save button's text after the
     * action bar has been set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_driver_push_time);

        initUI();
        initData();

        setTitle(R.string.no_disturbing);
    }

    @Override
    protected void initUI() {
        super.initUI();

        // 不开启：时间段清零后保存
        nextListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both hours become 0 before saving, and SetingControlPanel shows a 0 to 0 window
                // as "未开启".
                pushTime.setStartHour(0);
                pushTime.setEndHour(0);
                saveNoPushTime();
            }
        };
        // nextListener is assigned before this call, so it already holds the "不开启" handler when
        // initActionBar runs.
        super.initActionBar();
        next.setText("不开启");
        // A single listener serves both time rows and the save button, and viewListener tells them
        // apart by view id.
        setViewClickListener(viewListener, R.id.linear_push_start, R.id.linear_push_end, R.id.btn_do_next);
    }

    @Override
    protected void initData() {
        super.initData();

        setNextStep("保存").setTextColor(getColor(R.color.color_white));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // tvTimeStart and tvTimeEnd are bound only inside this branch, so the later label
            // updates in choosedNoPushTime depend on the screen being started with extras.
            pushTime = (PushTime) bundle.getSerializable("driverPushTime");
            tvTimeStart = (TextView) findViewById(R.id.tv_pushtime_start);
            tvTimeEnd = (TextView) findViewById(R.id.tv_pushtime_end);
            // Hours are not zero-padded, so hour 7 shows as "7:00" and hour 23 as "23:00".
            tvTimeStart.setText(pushTime.getStartHour() + ":00");
            tvTimeEnd.setText(pushTime.getEndHour() + ":00");
        }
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
                    // Only HOUR_OF_DAY (0–23) is read from the returned Calendar, so a pick of
                    // 22:30 stores 22 and the minutes are dropped.
                    Calendar selectCalendar = (Calendar) data.getExtras().getSerializable("departTime"); // 设置出发时间
                    // If no row has been tapped yet, lastSelectedItem is still 0, matches neither
                    // branch, and pushTime stays unchanged.
                    if (lastSelectedItem == R.id.linear_push_start) {
                        choosedNoPushTime(true, selectCalendar.get(Calendar.HOUR_OF_DAY));
                    } else if (lastSelectedItem == R.id.linear_push_end) {
                        choosedNoPushTime(false, selectCalendar.get(Calendar.HOUR_OF_DAY));
                    }
                    break;
            }
        }
    }

    /**
     * 设置不推送时间段
     * @param isStartTime 是否开始时间
     * @param hourOfDay 小时
     */
    private void choosedNoPushTime(boolean isStartTime, int hourOfDay) {
        if (isStartTime) {
            pushTime.setStartHour(hourOfDay);
        } else {
            pushTime.setEndHour(hourOfDay);
        }

        // Both labels are redrawn from pushTime after every change, so the screen always shows the
        // model even though only one hour changed.
        tvTimeStart.setText(pushTime.getStartHour() + ":00");
        tvTimeEnd.setText(pushTime.getEndHour() + ":00");

    }


    /**
     * 保存不推送时间段
     */
    private void saveNoPushTime() {
        // The request sends the current start and end hours. A failure shows the server's
        // description and keeps the screen open so the user can try again.
        NetHTTPClient.getInstance().setDriverNoPushTime(getActivity(), true, "",
                pushTime.getStartHour(), pushTime.getEndHour(), new INetCallBack() {
                    @Override
                    public void onFinish(ResponseData response) {
                        if (response.isSuccess()) {
                            showToast("保存成功!");
                            Intent intent = new Intent();
                            // The key "driverPushTime" is the same one SetingControlPanel reads
                            // back in showNoPushTime.
                            intent.putExtra("driverPushTime", pushTime);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            showToast(response.getRspDesc());
                        }
                    }
                });
    }

    /**
     * 监听事件
     */
    private View.OnClickListener viewListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.linear_push_start:
                case R.id.linear_push_end:
                    intent = new Intent(SetDrvierPushTimeActivity.this, TimePickerActivity.class);
                    // 设置传入参数标志,只获取小时
                    intent.putExtra("OnlyHour", true);
                    // Passing RS_SET_PUSH_TIME here is what lets onActivityResult pick up the
                    // picker's answer.
                    startActivityForResult(intent, IntentResult.RS_SET_PUSH_TIME);

                    // This is safe to set after the launch because the result is delivered later,
                    // once the picker has closed.
                    lastSelectedItem = v.getId();
                    break;
                case R.id.btn_do_next:
                    saveNoPushTime();
                    break;
                default:
                    break;
            }
        }
    };

}
