/*
 * Binds a new phone number to the signed-in user in two network round trips: the retry button
 * requests a bind verification code for the typed number, and the next-step button submits the
 * number and code together. Both buttons share one click listener that dispatches by view id. On a
 * successful submit the new number is written into the global user, a completion screen is opened,
 * and the phone-auth screen (when found) and this screen are finished through the activity stack
 * manager.
 */
package com.galnemex.shareCar.ui.commom.login.rebind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.model.User;
import com.galnemex.frame.model.VerCode;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.complete.CompleteActivity;
import com.galnemex.shareCar.ui.commom.login.checkPhone.CheckPhoneActivity;
import com.galnemex.shareCar.ui.commom.profile.PhoneAuthActivity;
import com.galnemex.shareCar.uiframe.ActivityStackManager;
import com.galnemex.shareCar.utils.Utility;

public class BindPhoneFirstStepActivity extends CheckPhoneActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initUI() {
    super.initUI();

    initCommonUI();

    setTitle("输入手机号码");

    // The license row and the existing-account row from the inherited phone layout are hidden,
    // since neither applies when rebinding.
    findViewById(R.id.ll_license).setVisibility(View.GONE);
    findViewById(R.id.ll_has_account).setVisibility(View.GONE);

    phoneNum.requestFocus();
  }

  @Override
  protected void initData() {
    super.initData();

    retry.setOnClickListener(listener);
    nextStep.setOnClickListener(listener);
  }

  View.OnClickListener listener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {

      if (v.getId() == R.id.btn_retry) {
        isGetVerCheckSuc();

      } else if (v.getId() == R.id.btn_next_step) {
        next();
      }
    }
  };

  /**
   * 发送手机验证码
   */
  private boolean isGetVerCheckSuc() {

    // 获取验证码
    if (!isReadyForGetVerCheck()) {
      return false;
    }

    // 检测网络
    if (Utility.isNetWorkOffAndNotify()) {
      return false;
    }

    final String phone = phoneNum.getText().toString();

    final VerCode verCode = new VerCode();
    // The VerCode object is passed in empty and is read only inside the callback, after the
    // request has filled it; on success retry is disabled, the countdown runs on it and the
    // returned code is copied into the code field.
    NetHTTPClient.getInstance().getBindCheckCode(this, true, getResources().getString(R.string.summit), phone, verCode, new INetCallBack() {
      @Override
      public void onFinish(ResponseData response) {
        if (!response.isSuccess()) {
          showToast(response.getErrorText());
        } else {
          showToast("您申请的验证码,已经发生到你手机,请注意查收!");

          // 计时期间不允许再次获取验证码
          retry.setEnabled(false);

          // 开始验证码计时
          timeCount(retry);

          // 填入返回的验证码
          checkCode.setText(verCode.getVerCode());
        }
      }
    });

    // True only means the request was dispatched, not that the server accepted it; the outcome
    // arrives later in the callback.
    return true;
  }

  private void next() {

    if (!isReadyForGetVerCheck()) {
      return;
    }

    // 检测手机验证码
    String vercode = checkCode.getText().toString();
    if (!Utility.isVerCheckCode(vercode)) {
      showToast("请输入正确的验证码");
      return;
    }

    // 检测网络
    if (Utility.isNetWorkOffAndNotify()) {
      return;
    }

    final String phone = phoneNum.getText().toString();
    String verCode = checkCode.getText().toString();

    NetHTTPClient.getInstance().doBindCheckCode(this, true, getResources().getString(R.string.summit), phone, verCode, new INetCallBack() {
      @Override
      public void onFinish(ResponseData response) {
        if (response.isSuccess()) {
          // Only the mobile of the cached global user is changed, then stored back, so later
          // screens read the new number.
          User tmp = GlobalInfo.getInstance().getUser();
          tmp.setMobile(phone);

          GlobalInfo.getInstance().setUser(tmp);

          // 跳转到绑定成功页面，并且删除栈内其需绑定界面
          Intent intent = new Intent(BindPhoneFirstStepActivity.this, CompleteActivity.class);
          intent.putExtra("tipType", CompleteActivity.EXTAR_TYPE_PHONE_CHANGE);

          startActivity(intent);

          // 关闭PhoneAuthActivity
          Activity activity = ActivityStackManager.getInstance().getActivity(PhoneAuthActivity.class);
          if (activity != null) {
            ActivityStackManager.getInstance().finishActivity(activity);
          }

          ActivityStackManager.getInstance().finishActivity(BindPhoneFirstStepActivity.this);

        } else {
          showToast(response.getErrorText());
        }
      }
    });
  }
}
