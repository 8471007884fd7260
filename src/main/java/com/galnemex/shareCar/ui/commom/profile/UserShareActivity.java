/*
 * Shows the user's invitation text and code, and shares the invitation through WeChat Moments,
 * Sina Weibo, WeChat, SMS or the clipboard. Field defaults come from GlobalInfo and fixed strings.
 * initData replaces each default with the non-null value from the User passed as the "user" extra,
 * then builds one ShareHelper.Builder. Every share click reuses that builder after setting its own
 * title, content and platform.
 */
package com.galnemex.shareCar.ui.commom.profile;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.model.User;
import com.galnemex.frame.utils.FrameHelp;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.vendor.share.ShareHelper;

public class UserShareActivity extends BaseActivity {

    private String invitaCode = GlobalInfo.getInstance().getInvitaCode();
    private String invitaUrl = "http://act.sharecar.example/Invite/?from=android";
    private String invitaHintTitle = "邀请好友注册!";
    /**
     * Copies the initial hint title at construction; a later change to invitaHintTitle in initData
     * does not carry over here, only getInviteShareText does.
     */
    private String invitaShareText = invitaHintTitle ;
    private ShareHelper.Builder helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_user_center_share);
        initUI();
        initData();
        setTitle("邀请好友注册");
    }

    @Override
    protected void initUI() {
        super.initUI();
        super.initActionBar();

        setViewClickListener(viewListener, R.id.linear_share_wconts, R.id.linear_share_sinna,
                R.id.linear_share_weixin, R.id.linear_share_sms, R.id.linear_share_copy);
    }

    @Override
    protected void initData() {
        super.initData();

        // If no User is passed, helper is built from the defaults and neither label is set.
        User userInfo = (User) getIntent().getSerializableExtra("user");
        if (userInfo != null) {
            if (userInfo.getInvatiCode() != null) invitaCode = userInfo.getInvatiCode();
            if (userInfo.getShareUrl() != null) invitaUrl = userInfo.getShareUrl();
            if (userInfo.getInviteDesc() != null) invitaHintTitle = userInfo.getInviteDesc();
            if(userInfo.getInviteShareText()!=null)invitaShareText = userInfo.getInviteShareText();

            ((TextView) findViewById(R.id.tv_invit_share_hint)).setText(invitaHintTitle);
            ((TextView) findViewById(R.id.tv_intiva_code)).setText(invitaCode);
        }

        // Built once after the fields are settled, so the click URL and image stay fixed; title,
        // content and platform are overwritten on each click before create().
        helper = new ShareHelper.Builder(getActivity());
        helper.setSlient(false).setClickUrl(invitaUrl).setImageRes(R.drawable.i_png_logo_share);
    }

    private View.OnClickListener viewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //微信
                case R.id.linear_share_wconts:
                    // For Moments the share text goes in the title and content is cleared, because
                    // the same builder may still hold content from an earlier Weibo or WeChat
                    // click.
                    helper.setTitle(invitaShareText).setContent(null);
                    helper.setPlatformant("WechatMoments").create().show();
                    break;
                //微博
                case R.id.linear_share_sinna:
                    helper.setTitle("爱拼车").setContent(invitaShareText);
                    helper.setPlatformant("SinaWeibo").create().show();
                    break;
                //微信好友
                case R.id.linear_share_weixin:
                    helper.setTitle("爱拼车").setContent(invitaShareText);
                    helper.setPlatformant("Wechat").create().show();
                    break;
                //短信
                case R.id.linear_share_sms:
                    FrameHelp.giveMessage(getActivity(),"",invitaShareText);
                    break;
                //复制
                case R.id.linear_share_copy:
                    // From API 11 the android.content clipboard class is used; earlier devices get
                    // the android.text class from the same service name.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(invitaShareText);
                    } else {
                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(invitaShareText);
                    }
                    showToast("已将邀请内容复制到粘贴板");
                    break;
            }

            // Runs after every tap on a registered view, whichever channel was chosen and whether
            // or not the share went through.
            doMobileAgentent(getActivity(),"lv1_passager_share_sucess");
        }
    };
}
