/*
 * First step of account registration for either a passenger or a car owner, chosen by whether the
 * global info marks the user as a car owner. initUI sets the step counters in the global info
 * (step 1 of 2 for passengers, 1 of 4 for owners) and the titles, and initData wires the shared
 * click listener and the license checkbox. The retry button requests a registration code and the
 * next button checks the number and code with the server; on success the user, carrying the mobile
 * and the server result, is passed to that role's second-step screen and the global step is
 * advanced. Both actions require the license checkbox to be ticked.
 */
package com.galnemex.shareCar.ui.commom.login.reg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.model.NetResult;
import com.galnemex.frame.model.VerCode;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.types.ErrorCode;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppLotuseed;
import com.galnemex.shareCar.ui.commom.login.LoginActivity;
import com.galnemex.shareCar.ui.commom.login.checkPhone.CheckPhoneActivity;
import com.galnemex.shareCar.ui.owner.login.reg.RegisterCarOwnerSecondStepActivity;
import com.galnemex.shareCar.ui.passenger.reg.RegisterSecondStepActivity;
import com.galnemex.shareCar.ui.setting.LicenseActivity;
import com.galnemex.shareCar.utils.Utility;
import com.lotuseed.android.Lotuseed;

public class RegisterFirstStepActivity extends CheckPhoneActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  private boolean isPassenger;
  private CheckBox checkBox;

  @Override
  protected void initUI() {
    super.initUI();

    initCommonUI();

    // The role is read once here; the click listener and the success callback later rely on this
    // cached value.
    isPassenger = !GlobalInfo.getInstance().isCarOwner();

    GlobalInfo.getInstance().setCurrentStep(1);
    setNextTitle(R.string.one);

    if (isPassenger) {
      // Each role reports its own Lotuseed events on entry, next-step and login clicks, using
      // different indexes into the same event table.
      Lotuseed.onEvent(AppLotuseed.lotuseed[4],AppLotuseed.lotuseed[4],true);
      setTitle(R.string.title_register_passenger);

      GlobalInfo.getInstance().setTotalStep(2);
      setTotalStepTitle(R.string.total_two);
    } else {
      Lotuseed.onEvent(AppLotuseed.lotuseed[1],AppLotuseed.lotuseed[1],true);
      setTitle(R.string.title_register_carowner);

      GlobalInfo.getInstance().setTotalStep(4);
      setTotalStepTitle(R.string.total_four);
    }

    checkBox = (CheckBox) findViewById(R.id.cb_license);
    // Ticked by default; unticking blocks both the code request and the next step with the
    // agreement tip.
    checkBox.setChecked(true);

    findViewById(R.id.ll_license).setVisibility(View.VISIBLE);
    findViewById(R.id.tv_license).setOnClickListener(listener);

    findViewById(R.id.btn_login).setOnClickListener(listener);

  }

  @Override
  protected void initData() {
    super.initData();

    retry.setOnClickListener(listener);
    nextStep.setOnClickListener(listener);

    // Only the label colour follows the check state; the gating itself is done by reading
    // isChecked in the two actions.
    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
        if(check) {
          compoundButton.setTextColor(getResources().getColor(R.color.black));
        } else {
          compoundButton.setTextColor(getResources().getColor(R.color.gray_light));
        }
      }
    });
  }

  View.OnClickListener listener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {

      switch (v.getId()) {
        case R.id.btn_retry:
          isGetVerCheckSuc();
          break;
        case R.id.tv_license:
          Intent intent2 = new Intent(RegisterFirstStepActivity.this, LicenseActivity.class);
          startActivity(intent2);
          break;
        case R.id.btn_next_step:

          if(!isPassenger){
            Lotuseed.onEvent(AppLotuseed.lotuseed[2],AppLotuseed.lotuseed[2],true);
          }else{
            Lotuseed.onEvent(AppLotuseed.lotuseed[5],AppLotuseed.lotuseed[5],true);
          }
            next();
          break;
        case R.id.btn_login:
          if(!isPassenger) {
            Lotuseed.onEvent(AppLotuseed.lotuseed[3], AppLotuseed.lotuseed[3], true);
          }else{
            Lotuseed.onEvent(AppLotuseed.lotuseed[6],AppLotuseed.lotuseed[6],true);
          }
          Intent intent = new Intent(RegisterFirstStepActivity.this, LoginActivity.class);
          startActivity(intent);
          break;
        default:
          break;
      }
    }
  };

  /**
   * 发送手机验证码
   */
  private boolean isGetVerCheckSuc() {

    // Agreement is checked before the inherited readiness check, so an unticked box shows only the
    // agreement tip even when the number is also invalid.
    if (!checkBox.isChecked()) {
      showToast(R.string.tip_user_agreement);
      return false;
    }

    // 获取验证码
    if (!isReadyForGetVerCheck()) {
      return false;
    }

    // 检测网络
    if (Utility.isNetWorkOffAndNotify()) {
      return false;
    }

    final String phone = phoneNum.getText().toString();

    final VerCode code = new VerCode();
    NetHTTPClient.getInstance().getRegCheckCode(this, true, getResources().getString(R.string.summit), phone, code, new INetCallBack() {
      @Override
      public void onFinish(ResponseData response) {
        if (!response.isSuccess()) {
          showToast(response.getErrorText());
        } else {
          showToast(R.string.tip_auth_code);

          // 计时期间不允许再次获取验证码
          retry.setEnabled(false);

          // 开始验证码计时
          timeCount(retry);

          // 5秒后填入返回的验证码
          if(!TextUtils.isEmpty(code.getVerCode())) {
            Handler handler = new Handler();
            handler.postDelayed(new java.lang.Runnable() {
              @Override
              public void run() {
                checkCode.setText(code.getVerCode());
              }
            }, 5000);
          }
        }
      }
    });

    // True only says the request was sent; the result is handled in the callback.
    return true;
  }

  private void next() {

    if (!checkBox.isChecked()) {
      showToast(R.string.tip_user_agreement);
      return;
    }

    if (!isReadyForGetVerCheck()) {
      return;
    }

    // 检测手机验证码
    String vercode = checkCode.getText().toString();
    if (!Utility.isVerCheckCode(vercode)) {
      showToast(R.string.tip_input_correct_code);
      return;
    }

    // 检测网络
    if (Utility.isNetWorkOffAndNotify()) {
      return;
    }

    final String phone = phoneNum.getText().toString();
    String verCode = checkCode.getText().toString();

    // The NetResult is filled by the request, and its result is stored on the user as the UI
    // verification code for the following steps.
    final NetResult result = new NetResult();
    NetHTTPClient.getInstance().doRegCheckCode(this, true, getResources().getString(R.string.summit), phone,
        verCode, result, new INetCallBack() {
      @Override
      public void onFinish(ResponseData response) {
        if (response.isSuccess()) {
          Intent intent = new Intent();

          if (isPassenger) {
            intent.setClass(RegisterFirstStepActivity.this, RegisterSecondStepActivity.class);
          } else {
            intent.setClass(RegisterFirstStepActivity.this, RegisterCarOwnerSecondStepActivity.class);
          }

          // The inherited user object carries the verified mobile to the next screen as the "user"
          // intent extra.
          user.setMobile(phone);
          user.setUiVerCode(result.getResult());

          intent.putExtra("user", user);

          // The step goes from 1 to 2 here, counted against the total of 2 or 4 set in initUI.
          GlobalInfo.getInstance().setCurrentStep(GlobalInfo.getInstance().getCurrentStep() + 1);

          startActivity(intent);
        } else {
          // An eUpdateFail status is reported as a wrong verification code instead of the server's
          // error text.
          if (response.getStatus() == ErrorCode.eUpdateFail.getValue()) {
            showToast(R.string.tip_auth_code_error);
          } else {
            showToast(response.getErrorText());
          }
        }
      }
    });
  }
}
