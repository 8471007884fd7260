/*
 * Message screen: if the chat service is not connected it reconnects first, then inflates the
 * message layout and sets up an action bar titled for dialogue.
 */
package com.galnemex.shareCar.ui.commom.message;

import android.os.Bundle;

import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.RongYunContext;
import com.galnemex.shareCar.uiframe.BaseActivity;

/**
 * Description 我的消息
 */

public class ImMessageAcctivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //当未连接融云时尝试重连
        if(!RongYunContext.getInstance().isConnectRongYunSuc()){
            RongYunContext.getInstance().connectRongYun(this);
        }
        setContentView(R.layout.activity_im_message);
        initActionBar();
        setTitle("对话");
    }
}
