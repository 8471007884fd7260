package com.galnemex.shareCar.ui.commom.im;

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
 * 会话界面
 */
public class ChatIMActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!RongYunContext.getInstance().isConnectRongYunSuc())
            RongYunContext.getInstance().connectRongYun(this);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        PhoneCall call = (PhoneCall) getIntent().getSerializableExtra("takePhone");
        Uri uri = getIntent().getData();
        String phone = "";
        String name = "";
        // Only one source is used. When both are present, phone and name stay empty and the
        // extra's call is kept. When neither is present, call stays null.
        if (null != uri && null == call) {
            getIntent().setData(uri);
            name = uri.getQueryParameter("title");
            phone = uri.getQueryParameter("targetId");
            // A PhoneCall built from the Uri uses targetId as its number, so the call button gets
            // a listener whenever the Uri carried one.
            call = new PhoneCall(0, null, phone, "呼叫对方？", "");
        } else if (null == uri && call != null) {
            getIntent().setData(buildUri(call.getPhoneNum(), call.getUserName()));
            phone = call.getPhoneNum();
            name = call.getUserName();
        }
        setContentView(R.layout.activity_chat_im);
        dealActionBar(name, call);
        updateMessageCount(phone);
    }

    private void dealActionBar(String name, final PhoneCall call){
        // nextListener is assigned before super.initActionBar() runs, and only when the call has a
        // non-empty number.
        if(null != call && !TextUtils.isEmpty(call.getPhoneNum())){
            nextListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), TakePhoneCall.class);
                    intent.putExtra("takePhone", call);
                    startActivity(intent);
                }
            };
        }
        super.initActionBar();
        setTitle(TextUtils.isEmpty(name) ? "爱拼车" : name);
        // The call icon depends only on call being non-null, not on its number.
        if (null != call)
            setNextBackground(R.drawable.ic_im_call);

    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void updateMessageCount(String phone) {
        if (null != RongIM.getInstance()) {
            Intent intent = new Intent();
            intent.setAction("com.galnemex.shareCar.im");
            // For example, 12 unread in total with 5 from this phone broadcasts 7, the count left
            // in other conversations.
            intent.putExtra("unread_count", RongYunContext.getInstance().getTotalUnreadCount() - RongYunContext.getInstance().getUnreadCount(phone));
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    private Uri buildUri(String targetId, String name) {
        return Uri.parse("rong://" + "com.galnemex.shareCar").buildUpon().appendPath("conversation").appendPath("private").appendQueryParameter("targetId", targetId).appendQueryParameter("title", name).build();
    }

}
