/*
 * Confirmation screen shown after a finished action, with the int extra "tipType" picking one of
 * five cases and defaulting to phone change. onCreate runs initUI before initData because initData
 * writes into the tip view that initUI looks up. The type that initData stores later decides what
 * next() does when the action-bar confirm button is pressed. The back key is swallowed, so that
 * button is the only way out.
 */
package com.galnemex.shareCar.ui.commom.complete;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.owner.MainCarOwnerActivity;
import com.galnemex.shareCar.uiframe.ActivityStackManager;
import com.galnemex.shareCar.uiframe.BaseActivity;

public class CompleteActivity extends BaseActivity{
    
    /**
     * Values expected in the "tipType" extra; auth and register share one title and message but
     * behave differently on confirm.
     */
    public static final int EXTAR_TYPE_PHONE_CHANGE = 0;
    public static final int EXTAR_TYPE_AUTH = 1;
    public static final int EXTAR_TYPE_SEND_REQUEST = 2;
    public static final int EXTAR_TYPE_FEEDBACK = 3;
    public static final int EXTAR_TYPE_REGISTER = 4;
    
    private int type = EXTAR_TYPE_PHONE_CHANGE;
    private TextView tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);
        initUI();
        initData();
    }
    
    @Override
    protected void initUI() {
        super.initUI();
        // No left action-bar handler; only the right one, labelled with the confirm string, is
        // wired.
        preListener = null;
        nextListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                next();
            }
        };
        
        initActionBar();
        setNextTitle(R.string.notarize);
        
        tip = (TextView) findViewById(R.id.tv_complete_tip);
    }
    
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // A value outside the five constants matches no case below, so the layout's own title and
        // text stay.
        type = intent.getIntExtra("tipType", EXTAR_TYPE_PHONE_CHANGE);
        
        switch (type) {
        case EXTAR_TYPE_PHONE_CHANGE:
            setTitle(R.string.title_phone_change_suc);
            tip.setText(R.string.phone_change_finish);
            break;
        case EXTAR_TYPE_AUTH:
        case EXTAR_TYPE_REGISTER:
            setTitle(R.string.title_auth_submint_suc);
            tip.setText(R.string.auth_finish);
            break;
        case EXTAR_TYPE_SEND_REQUEST:
            setTitle(R.string.title_send_request_suc);
            tip.setText(R.string.wait_response);
            break;
        case EXTAR_TYPE_FEEDBACK:
            setTitle(R.string.title_feedback_suc);
            tip.setText(R.string.feedback_suc);
            break;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the screen can only be left through the confirm button.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void next() {
        // Register opens the car-owner main screen before closing, and feedback returns RESULT_OK
        // to the caller. Phone change and send request fall to default and only reach the finish()
        // below.
        switch (type) {
        case EXTAR_TYPE_AUTH:
            ActivityStackManager.getInstance().finishActivity(CompleteActivity.this);
            break;
        case EXTAR_TYPE_REGISTER:
            Intent intent = new Intent(CompleteActivity.this,MainCarOwnerActivity.class);
            startActivity(intent);
            ActivityStackManager.getInstance().finishActivity(CompleteActivity.this);
            break;
        case EXTAR_TYPE_FEEDBACK:
            setResult(RESULT_OK,new Intent());
            finish();
            break;
        default:
            break;
        }
        
        finish();
    }
}
