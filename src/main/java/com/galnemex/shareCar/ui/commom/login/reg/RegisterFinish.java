/*
 * Final registration screen with a single action, confirm, which opens the passenger main screen
 * and finishes itself.
 */
package com.galnemex.shareCar.ui.commom.login.reg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.passenger.MainPassengerActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;

public class RegisterFinish extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register_finish);

    initUI();
    initData();
  }

  protected void initUI() {
    super.initUI();

    // No previous-step action is set; the next action runs confirm.
    preListener = null;
    nextListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        confirm();
      }
    };

    initActionBar();
    setNextTitle(R.string.confirm);
  }

  protected void initData() {
    super.initData();
  }

  private void confirm() {
    Intent intent = new Intent(this, MainPassengerActivity.class);
    startActivity(intent);
    finish();
  }

  /**
   * Back is routed to confirm instead of returning to the earlier registration steps.
   */
  @Override
  public void onBackPressed() {
    confirm();
  }
}
