/*
 * Displays a single credit record that arrives in the Intent as the Serializable extra named
 * CreditFlows.
 */
package com.galnemex.shareCar.ui.commom.profile.credit;

import android.os.Bundle;
import android.widget.TextView;

import com.galnemex.frame.beanRes.CreditFlows;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;

/**
 * 信用详情Item  展示Intent传入的CreditFlows数据
 */
public class UserCreditDetailsItem extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_user_credit_item);
        // initUI runs before initData so the action bar is set up before the record is shown.
        initUI();
        initData();
        setTitle("分数详情");
    }

    @Override
    protected void initUI() {
        super.initUI();
        super.initActionBar();
    }

    @Override
    protected void initData() {
        super.initData();
        // Without the extra this is null, and the four text views keep their layout defaults.
        CreditFlows flows=(CreditFlows)getIntent().getSerializableExtra("CreditFlows");
        if(flows!=null){
            TextView tvType=(TextView)findViewById(R.id.tv_type);
            TextView tvDetails=(TextView)findViewById(R.id.tv_details);
            TextView tvTime=(TextView)findViewById(R.id.tv_time);
            TextView tvTotal=(TextView)findViewById(R.id.tv_total);
            tvType.setText(flows.getTypeDesc());
            // Points and the total credit both get the 分 suffix, so a point value of 5 is shown as
            // 5分.
            tvDetails.setText(flows.getPoint()+"分");
            tvTime.setText(flows.getUIDate());
            tvTotal.setText(flows.getCredit()+"分");
        }
    }

}
