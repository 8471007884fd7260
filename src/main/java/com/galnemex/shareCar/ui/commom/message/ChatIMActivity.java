/*
 * Opens a private chat conversation from one of two inputs: a deep-link URI carrying targetId and
 * title, or a PhoneCall passed as the "takePhone" extra. When only the PhoneCall is given, it is
 * turned into the same kind of URI and written back into the intent. If the chat service is not
 * connected, it reconnects before building the UI. The action bar shows the conversation title,
 * with a default name as fallback. When the PhoneCall has a phone number, a call button opens
 * TakePhoneCall. Finally it broadcasts the unread total that excludes this conversation.
 */
package com.galnemex.shareCar.ui.commom.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.galnemex.frame.beanMode.PhoneCall;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.RongYunContext;
import com.galnemex.shareCar.ui.commom.activitys.TakePhoneCall;
import com.galnemex.shareCar.uiframe.BaseActivity;

import io.rong.imkit.RongIM;

/**
 * Description 发布消息
 */

public class ChatIMActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //当未连接融云时尝试重连
        if(!RongYunContext.getInstance().isConnectRongYunSuc()){
            RongYunContext.getInstance().connectRongYun(this);
        }
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        //配置绘制
        PhoneCall call = (PhoneCall) getIntent().getSerializableExtra("takePhone");
        //配置会话页面
        String id = "";
        String showName = "";
        Uri uri = getIntent().getData();
        // Only one input is honoured at a time; if both or neither are present, id and showName
        // stay empty, and call stays as passed.
        if(uri != null && call == null){
            getIntent().setData(uri);
            showName = uri.getQueryParameter("title");
            id = uri.getQueryParameter("targetId");
            // Creating a PhoneCall here lets a deep-link chat also get the call icon in
            // dealActionBar.
            call = new PhoneCall(0L,null,id,"呼叫对方？","");
        }else if(uri == null && call != null){
            Intent intent = this.getIntent();
            id = call.getPhoneNum();
            showName = call.getUserName();
            // The intent then carries targetId and title in the same URI form as the deep-link
            // path.
            intent.setData(buildUri(id,showName));
        }
        setContentView(R.layout.activity_chat_im);
        dealActionBar(showName,call);
        updateMessageCount(id);
    }

    private void dealActionBar(String showName,final PhoneCall call) {
        //添加拨打电话事件
        if(call != null && !TextUtils.isEmpty(call.getPhoneNum())){
            // Assigned before initActionBar, so the action bar is built with the call listener
            // already set.
            nextListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),TakePhoneCall.class);
                    intent.putExtra("takePhone", call);
                    startActivity(intent);
                }
            };
        }
        initActionBar();
                //绘制标题
        setTitle(TextUtils.isEmpty(showName) ? "爱拼车" : showName);
        //绘制图标

        if(call != null){
            // The icon depends only on call being non-null, while the listener above also needs a
            // non-empty phone number.
            setNextBackground(R.drawable.ic_im_call);
        }

    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void updateMessageCount(String pTargetId){
        if(RongIM.getInstance() != null){
            int count = RongYunContext.getInstance().getTotalUnreadCount();
            // Unread messages in the open conversation are left out; with 12 unread in total and 5
            // in this chat, 7 is broadcast.
            int value = count - RongYunContext.getInstance().getUnreadCount(pTargetId);
            Intent intent = new Intent();
            intent.setAction("com.galnemex.shareCar.im");
            intent.putExtra("unread_count",value);
            // A local broadcast reaches only receivers registered in this app for the
            // "com.galnemex.shareCar.im" action.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    private Uri buildUri(String id,String name) {
        Uri uri = Uri.parse("rong://com.galnemex.shareCar").buildUpon()
                .appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", id)
                .appendQueryParameter("title", name).build();
        return uri;
    }
}
