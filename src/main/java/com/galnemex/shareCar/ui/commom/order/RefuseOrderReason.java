/*
 * Lets a driver or a passenger pick why a ride did not start, and reports that reason for the
 * order to the server. The "typePerson" extra chooses which four entries of the refuse_reason
 * string array are listed, and which title and tip are shown. Tapping a row records its position.
 * The button turns that position back into an index of the whole array and sends it with the
 * "order" extra. On success the screen closes.
 */
package com.galnemex.shareCar.ui.commom.order;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.order.adapter.RefuseOrderReasonAdapter;
import com.galnemex.shareCar.uiframe.BaseActivity;

public class RefuseOrderReason extends BaseActivity {

    private ListView listView;
    private Button btnNext;
    private TextView tvTip;
    private ImageView ivChecked;

    /**
     * -1 means no row has been tapped yet; doNextStep refuses to send in that state.
     */
    private int choosePosition = -1;
    private int typePerson = 0;
    /**
     * These are compile-time constants, which is what lets the switch in initData use them as case
     * labels.
     */
    private final int typeDirver = 1;
    private final int typePassager = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_select_reason);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();
        btnNext = (Button) findViewById(R.id.btn_do_next);
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doNextStep();
            }
        });
        listView = (ListView) findViewById(R.id.listView);
        tvTip = (TextView) findViewById(R.id.tv_tip_text);
    }

    @Override
    protected void initData() {
        super.initData();

        // A missing extra defaults to 1, the driver list. Any value other than 1 or 2 matches no
        // case and leaves every entry of data null.
        typePerson = getIntent().getIntExtra("typePerson", 1);

        String[] refuseReasonIds = getResources().getStringArray(R.array.refuse_reason);

        // 数据区分
        String[] data = new String[4];
        switch (typePerson) {
            case typeDirver: { // 司机
                // 司机仅需显示4项而已 4,5,6,7
                for (int i = 0; i < 4; i++) {
                    // Drivers see refuse_reason entries 4 to 7, so for this case that array needs
                    // at least eight entries.
                    data[i] = refuseReasonIds[i + 4];
                }

                tvTip.setText("请选择未接到人的原因");
                setTitle("未接到人");

            }
            break;

            case typePassager: { // 乘客
                // 仅需要0,1,2,3
                for (int i = 0; i < 4; i++) {
                    data[i] = refuseReasonIds[i];
                }

                tvTip.setText("请选择未上车的原因");
                setTitle("我未上车");
            }
            break;

        }

        // 设置listview 内容
        BaseAdapter adapter = new RefuseOrderReasonAdapter(this, data);
        // 设置listview
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Only one check mark shows at a time: the previously tapped row's image is cleared
            // before the new row's image is set.
            if (ivChecked != null)
                ivChecked.setImageBitmap(null);
            ivChecked = (ImageView) view.findViewById(R.id.iv_checked);
            ivChecked.setImageResource(R.drawable.i_ico_checked_yes);
            choosePosition = position;
        }

    };

    /** 下一步 */
    private void doNextStep() {

        if (choosePosition == -1) {
            showToast("未选择原因");
        } else {

            // 转换code
            int reasonCode = choosePosition;
            if (typePerson == typeDirver) {
                // Adding 4 maps a driver's list position back to its index in refuse_reason. For
                // example, the third driver row, position 2, sends code 6, which is the entry
                // shown on that row. Passenger positions 0 to 3 are already those indexes.
                reasonCode += 4;
            }

            // 发送请求
            if (isNetWorkAvailable()) {
                // 获取订单号
                String orderNo = getIntent().getStringExtra("order");

                // 发送请求到服务器
                NetHTTPClient.getInstance().doDriverOrPassengerCancelOrder(this, true, "", orderNo, typePerson == typeDirver, reasonCode, new INetCallBack() {

                    @Override
                    public void onFinish(ResponseData response) {
                        if (response.isSuccess()) {
                            // 返回到调用界面
                            finish();
                        } else {
                            showToast(response.getRspDesc());
                        }
                    }
                });
            }

        }

    }
}
