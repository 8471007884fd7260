/*
 * Shows the current user's nickname, hobby, home address and company from GlobalInfo, and opens an
 * edit screen when one is tapped. Every edit screen starts with request code 1. When one returns
 * RESULT_OK, the fields are reread from GlobalInfo and this screen sets RESULT_OK for its own
 * caller; any other result leaves the fields and the result untouched.
 */
package com.galnemex.shareCar.ui.commom.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.model.User;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.profile.modify.CompanySetActivity;
import com.galnemex.shareCar.ui.commom.profile.modify.LivingAddressActivity;
import com.galnemex.shareCar.ui.commom.profile.modify.ModifyHobbiesActivity;
import com.galnemex.shareCar.ui.commom.profile.modify.ModifyNicknameActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;

/**
 * 基本资料：昵称、爱好、居住地、公司，点击一项进入对应的修改界面；有修改时返回 RESULT_OK
 */
public class BasicProfileActivity extends BaseActivity {

    private TextView tvNickname, tvHobby, tvLiving, tvCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_profile);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();
        setTitle(R.string.title_profile);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvHobby = (TextView) findViewById(R.id.tv_hobby);
        tvLiving = (TextView) findViewById(R.id.tv_living);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        setViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the four listed ids are passed to setViewClickListener, so the default
                // branch in practice means tv_company.
                Class<?> target;
                switch (v.getId()) {
                    case R.id.tv_nickname:
                        target = ModifyNicknameActivity.class;
                        break;
                    case R.id.tv_hobby:
                        target = ModifyHobbiesActivity.class;
                        break;
                    case R.id.tv_living:
                        target = LivingAddressActivity.class;
                        break;
                    default:
                        target = CompanySetActivity.class;
                        break;
                }
                startActivityForResult(new Intent(BasicProfileActivity.this, target), 1);
            }
        }, R.id.tv_nickname, R.id.tv_hobby, R.id.tv_living, R.id.tv_company);
    }

    @Override
    protected void initData() {
        super.initData();
        // Values come from the global user object, so an edit shows here only after the edit
        // screen has updated that object.
        User user = GlobalInfo.getInstance().getUser();
        tvNickname.setText(user.getNickName());
        tvHobby.setText(user.getHobby());
        tvLiving.setText(user.getHomeAddress());
        tvCompany.setText(user.getCompanyAddress());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, since all four screens share code 1 and need the same
        // refresh.
        if (resultCode == RESULT_OK) {
            initData();
            // Set on every successful edit, so the caller receives RESULT_OK whenever this screen
            // closes after a change.
            setResult(RESULT_OK);
        }
    }
}
