/*
 * Lets the signed-in user view and change profile fields (avatar, sex, age, name, home address and
 * company) one at a time. initData takes the user from GlobalInfo into userInfo and renders it.
 * Taps go through viewListener to a choice popup, a text-entry fragment or the picture picker.
 * Each path ends by building a User that holds only the changed field and passing it to
 * saveMotify. saveMotify records the field in motiType before the request, and its callback reads
 * motiType to copy that one field back into userInfo and redraw. showAuthorStatu runs after the
 * general listeners are set, so depending on identity and driver auth status, some controls get a
 * toast-only listener instead.
 */
package com.galnemex.shareCar.ui.commom.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanRes.UserIdRes;
import com.galnemex.frame.beanType.LicenseAuthStatus;
import com.galnemex.frame.beanType.SexType;
import com.galnemex.frame.model.ImageStorage;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.utils.ImageStoreHelper;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.activitys.PhotoActivity;
import com.galnemex.shareCar.ui.commom.activitys.WebViewActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.uiframe.BaseFragment;
import com.galnemex.shareCar.utils.ImageDisplayOptions;

public class UserProfileEditActivity extends BaseActivity {
    private User userInfo;
    private ImageStorage imageFile;

    private ImageView avatar;
    private TextView tvSex, tvAge, tvName, tvAddr, tvComp;

    /**
     * Written just before each saveMotify call and read inside its network callback, so the
     * callback knows which single field to copy back. A second save started before the first
     * answer arrives changes what the first callback sees.
     */
    private MotifyType motiType = MotifyType.eUserNormal;// 默认或者没改动


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_edit);
        // initUI must run before initData: showUserInfo writes into the views found there, and
        // showAuthorStatu's listeners must be set after the general ones.
        initUI();
        initData();
        setTitle("个人资料");
    }

    @Override
    protected void initUI() {
        super.initUI();
        super.initActionBar();

        avatar = (ImageView) findViewById(R.id.iv_ower_avatar);
        tvSex = (TextView) findViewById(R.id.tv_user_sex);
        tvAge = (TextView) findViewById(R.id.tv_user_age);
        tvName = (TextView) findViewById(R.id.tv_user_name);
        tvAddr = (TextView) findViewById(R.id.tv_user_addr);
        tvComp = (TextView) findViewById(R.id.tv_user_complans);

        // The name, address and company entries are registered by their row layouts rather than
        // their text views, because viewListener reads the current value from a child of the row.
        setViewClickListener(viewListener, R.id.tv_up_heard_1, R.id.tv_up_heard_2, R.id.fragment_heard,
                R.id.tv_user_sex, R.id.tv_user_age, R.id.linear_user_name, R.id.linear_user_addr,
                R.id.linear_user_complans,R.id.linear_user_tobe_core_driver);
    }

    @Override
    protected void initData() {
        super.initData();
        // Storage used by the avatar picker; it is handed to pickerPicture together with the
        // avatar image view id.
        imageFile =
                new ImageStorage("", "", "userAvatarImage", ImageStoreHelper.getUserHeardImageOption());

        this.userInfo = GlobalInfo.getInstance().getUser();
        showUserInfo();
        showAuthorStatu();
    }


    @Override
    protected void pickerPictureOk(ImageStorage imageFile, int imageViewId, String imageUrlInServer) {
        super.pickerPictureOk(imageFile, imageViewId, imageUrlInServer);
        // Only a picture already uploaded to the server is saved; an empty server URL changes
        // nothing here beyond what the base class does.
        if (TextUtils.isEmpty(imageUrlInServer)) return;
        //have upload to server
        User user = new User();
        // The request body carries only the avatar URL; every other User field stays at its
        // default.
        user.setImgUsr(imageUrlInServer);
        motiType = MotifyType.eUserHeard;
        saveMotify(user);
    }

    //弹出选择窗口
    private void showPopChoose(final TextView textView, int arrayId) {

        // Builds one tappable row per entry of the string array arrayId inside a full-screen
        // focusable popup. Tapping a row dismisses the popup and, for every row except the last,
        // writes the entry into textView and saves it through saveAgeAndSex.
        View popView = getLayoutInflater().inflate(R.layout.layout_pop_round_in_center, null);
        LinearLayout linear = (LinearLayout) popView.findViewById(R.id.linear_panel);
        final String[] array = getResources().getStringArray(arrayId);
        final PopupWindow pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        for (int i = 0; i < array.length; i++) {

            final int index = i;
            View itemView = getLayoutInflater().inflate(R.layout.layout_spinner_item_text, null);
            TextView tv = (TextView) itemView.findViewById(R.id.tv_spinner_text);
            tv.setText(array[i]);
            tv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    pop.dismiss();
                    // The last array entry only closes the popup: with entries A, B and C, tapping
                    // C leaves textView unchanged and sends nothing.
                    if (index != array.length - 1) {
                        textView.setText(array[index]);
                        saveAgeAndSex(textView);
                    }
                }
            });

            linear.addView(itemView);

            // Every row after the first gets a top divider background; getChildAt(index) is the
            // row just added only while the panel holds nothing but these rows.
            if (index >= 1) {
                linear.getChildAt(index).findViewById(R.id.tv_spinner_text)
                        .setBackgroundResource(R.drawable.s_line_top);
            }
        }
        pop.showAtLocation((View) findViewById(R.id.root_View), Gravity.CENTER, 0, 0);
    }


    //子fragment处理完再传回到此处进行数据保存
    public void saveUserNameAddrComplan(int rid, String userInfo) {
        // rid is the id of the tapped row, the same ids viewListener puts into the fragment's
        // arguments; any other id saves nothing.
        User user = new User();
        switch (rid) {
            case R.id.linear_user_name:
                user.setName(userInfo);
                motiType = MotifyType.eUserName;
                saveMotify(user);
                break;
            case R.id.linear_user_addr:
                user.setHomeAddr(userInfo);
                motiType = MotifyType.eUserAddr;
                saveMotify(user);
                break;
            case R.id.linear_user_complans:
                user.setCompany(userInfo);
                motiType = MotifyType.eUserCompan;
                saveMotify(user);
                break;
        }
    }


    /**
     * The field to change is chosen by the text view's id and the value is the text it already
     * shows, so showPopChoose must set the text before calling this.
     */
    public void saveAgeAndSex(TextView textView) {
        String text = textView.getText().toString();

        switch (textView.getId()) {
            case R.id.tv_user_age:
                User user = new User();
                user.setAge(text);
                motiType = MotifyType.eUserAge;
                saveMotify(user);
                break;
            case R.id.tv_user_sex: {
                // Any text other than "女" maps to eMan, so an unexpected label is saved as man;
                // the request carries SexType's value, not the label.
                SexType st = SexType.eMan;
                if (text.equals("女")) st = SexType.eWoman;
                User user1 = new User();
                user1.setSex(st.getValue());
                motiType = MotifyType.eUserSex;
                saveMotify(user1);
                break;
            }
        }
    }


    //服务器修改
    private void saveMotify(final User user) {
        // Without network nothing is sent, no progress is shown, and motiType keeps the value just
        // set.
        if (isNetWorkAvailable()) {
            showProgress("");
            NetHTTPClient
                    .getInstance()
                    .motifyUserInfo(getApplicationContext(), false, "修改中...", user,
                            new INetCallBack() {
                                @Override
                                public void onFinish(ResponseData response) {
                                    // The progress indicator is dismissed on every response,
                                    // success or not.
                                    dismissProgress();
                                    if (response.isSuccess()) {
                                        // A success whose response is not a UserIdRes leaves
                                        // userInfo and the screen untouched and shows no toast.
                                        if (response instanceof UserIdRes) {
                                            String tipText = "修改资料成功";
                                            // Only the field named by motiType is copied from the
                                            // request User into userInfo; eUserNormal matches no
                                            // case and keeps the generic success text.
                                            switch (motiType) {
                                                case eUserHeard:
                                                    userInfo.setImgUsr(user.getImgUsr());
                                                    tipText = "修改头像成功";
                                                    break;
                                                case eUserSex:
                                                    userInfo.setSex(user.getSex());
                                                    tipText = "修改性别成功";
                                                    break;
                                                case eUserAge:
                                                    userInfo.setAge(user.getAge());
                                                    tipText = "修改年龄成功";
                                                    break;
                                                case eUserName:
                                                    userInfo.setName(user.getUserRealName());
                                                    tipText = "修改名称成功";
                                                    break;
                                                case eUserAddr:
                                                    userInfo.setHomeAddr(user.getHomeAddr());
                                                    tipText = "修改地址成功";
                                                    break;
                                                case eUserCompan:
                                                    userInfo.setCompany(user.getCompany());
                                                    tipText = "修改地址成功";
                                                    break;
                                            }
                                            showToast(tipText);
                                            // Redraws every field from userInfo, not just the
                                            // changed one.
                                            showUserInfo();
                                        }
                                    } else {
                                        showToast(response.getRspDesc());
                                    }
                                }
                            });
        }
    }

    /**
     * Fills the avatar and every text view from userInfo, so it needs initUI's views and a
     * non-null userInfo.
     */
    private void showUserInfo() {
        dispalyImage(userInfo.getThumbAvatarUrl(), avatar, ImageDisplayOptions.getAvatarRoundOption());
        tvSex.setText(userInfo.getUIUserSex());
        tvAge.setText(userInfo.getAge());
        tvName.setText(userInfo.getName());
        tvAddr.setText(userInfo.getHomeAddr());
        tvComp.setText(userInfo.getCompany());
    }

    private void showAuthorStatu() {

        // These listeners are set after initUI's, so for their ids a tap only shows a toast. The
        // checks run in order, so when the identity check and a driver check both apply, sex and
        // age end up with the driver message.
        if(userInfo!=null){
            if (userInfo.getAuthStatus(userInfo.getIdAuth()) == LicenseAuthStatus.eTypeAuthored) {
                setViewClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast("已通过身份认证,性别、年龄不可修改");
                    }
                }, R.id.tv_user_sex, R.id.tv_user_age);
            }

            if (userInfo.getAuthStatus(userInfo.getDriverAuth()) == LicenseAuthStatus.eTypeAuthored) {
                // The core-driver row is made visible only for an authored driver licence; its
                // click is already routed by viewListener.
                findViewById(R.id.linear_user_tobe_core_driver).setVisibility(View.VISIBLE);
                setViewClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast("已通过驾驶证认证,头像、性别、年龄不可修改");
                    }
                }, R.id.tv_up_heard_1, R.id.tv_up_heard_2, R.id.tv_user_sex, R.id.tv_user_age);
            }

            if (userInfo.getAuthStatus(userInfo.getDriverAuth()) == LicenseAuthStatus.eTypeAuthoring) {
                setViewClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast("车主认证在审核中,头像、性别、年龄暂不可修改");
                    }
                }, R.id.tv_up_heard_1, R.id.tv_up_heard_2, R.id.tv_user_sex, R.id.tv_user_age);
            }
        }
    }

    //修改资料类型
    private enum MotifyType {
        eUserNormal,//默认
        eUserHeard,
        eUserSex,
        eUserAge,
        eUserName,
        eUserAddr,
        eUserCompan
    }

    private View.OnClickListener viewListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linear_user_name:
                case R.id.linear_user_addr:
                case R.id.linear_user_complans:
                    // Each of these row layouts must hold the value's TextView as child index 1.
                    // The value and the row id go to the fragment as "text" and "id".
                    TextView textView1 = (TextView) ((ViewGroup) v).getChildAt(1);
                    BaseFragment f = new AddUserNameFill();
                    Bundle b1 = new Bundle();
                    b1.putInt("id", v.getId());
                    b1.putString("text", textView1.getText().toString());
                    f.setArguments(b1);
                    startFragment(null, f, true);
                    break;
                case R.id.tv_user_age:
                    showPopChoose((TextView) v, R.array.spinerAges);
                    break;
                case R.id.tv_user_sex:
                    showPopChoose((TextView) v, R.array.spinerSixs);
                    break;
                //上传图片（拍照，或选择照片）
                case R.id.tv_up_heard_1:
                case R.id.tv_up_heard_2:
                    // Both upload labels start the same picker, bound to the avatar image view.
                    pickerPicture(imageFile, R.id.iv_ower_avatar, 0);
                    break;
                case R.id.fragment_heard:
                    Intent intent = new Intent(UserProfileEditActivity.this, PhotoActivity.class);
                    intent.putExtra("user", userInfo);
                    startActivity(intent);
                    break;
                case R.id.linear_user_tobe_core_driver:
                    Intent intent1 = new Intent(UserProfileEditActivity.this, WebViewActivity.class);
                    intent1.putExtra("url","http://act.sharecar.example/doc/hcdrivers.html");
                    startActivity(intent1);
                    break;
            }
        }
    };

}
