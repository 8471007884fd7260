/*
 * Shows the signed-in user's profile summary (avatar, nickname, age and authentication states) and
 * sends each row tap to the screen that edits or verifies that item. All rendering goes through
 * setValue. It is fed first from the cached GlobalInfo user, then from a fresh server copy fetched
 * by getUserData. It runs again when a child screen returns RS_UPDATEUSER, or on the next onResume
 * after a local broadcast has set bRefresh. Owner-only rows follow GlobalInfo's car-owner flag.
 * For owners, the common-address state is re-fetched on every onResume into the shared commonAddrs
 * object, which is also passed to the address screen.
 */
package com.galnemex.shareCar.ui.commom.profile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.Logger;
import com.galnemex.frame.model.User;
import com.galnemex.frame.model.UserCommonAddrs;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.types.AuthStatus;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppLotuseed;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.owner.login.reg.AuthCarInfoActivity;
import com.galnemex.shareCar.ui.owner.login.reg.AuthDrivingActivity;
import com.galnemex.shareCar.ui.owner.profile.car.CarInfoActivity;
import com.galnemex.shareCar.ui.owner.route.common.CommonlyUsedAddressActivity;
import com.galnemex.shareCar.ui.passenger.profile.IdCardAuthNewActivity;
import com.galnemex.shareCar.ui.setting.WebActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.Utility;
import com.lotuseed.android.Lotuseed;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserProfileActivity extends BaseActivity {

    private ImageView avatar;

    private TextView nickName;
    private TextView userAge;
    private TextView phoneStatus;
    private TextView IDCardStatus;
    private TextView carownerStatus;

    /**
     * Filled in place by getListData's request and passed as an extra to the address screen, so
     * the same instance backs both the status hint and what that screen receives.
     */
    private UserCommonAddrs commonAddrs = new UserCommonAddrs();

    /**
     * Set by the broadcast receiver and consumed once in onResume; it lets a change made elsewhere
     * be rendered when this screen comes back to the front, not while it is hidden.
     */
    private boolean bRefresh = false;

    /**
     * Only raises the refresh flag; it does no UI work, so it may run while the activity is
     * paused.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i("UserProfileActivity receive broadcast from service");
            bRefresh = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_profile);

        initUI();

        initData();

        // Registered after initUI and initData, so the views exist before any refresh can be
        // requested. It stays registered until onDestroy, which means broadcasts sent while
        // another screen is on top are still caught.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                receiver,
                new IntentFilter("com.galnemex.shareCar.profile_modified"));

    }

    @Override
    public void onDestroy() {
        // Must mirror the registration in onCreate; without it the local broadcast manager would
        // keep a reference to this destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void initUI() {

        super.initUI();

        avatar = (ImageView) findViewById(R.id.avatar);
        nickName = (TextView) findViewById(R.id.tv_nickname);
        userAge = (TextView) findViewById(R.id.tv_user_age);

        phoneStatus = (TextView) findViewById(R.id.tv_phone_status);
        IDCardStatus = (TextView) findViewById(R.id.tv_idcard_status);
        carownerStatus = (TextView) findViewById(R.id.tv_carowner_status);
    }

    @Override
    protected void initData() {
        super.initData();

        initActionBar();

        setTitle(R.string.title_profile);

        // All seven rows share one listener that switches on the view id; a row added to the
        // layout needs both a registration here and a case in that switch.
        findViewById(R.id.ll_basic_info).setOnClickListener(listener);
        findViewById(R.id.ll_phone_auth).setOnClickListener(listener);
        findViewById(R.id.ll_idcard_auth).setOnClickListener(listener);
        findViewById(R.id.ll_car_info).setOnClickListener(listener);
        findViewById(R.id.ll_carowner_auth).setOnClickListener(listener);
        findViewById(R.id.ll_commonly_used_address).setOnClickListener(listener);
        findViewById(R.id.ll_invite).setOnClickListener(listener);

        // Renders the cached user at once so the screen is not blank while the network request
        // below is in flight.
        setValue(GlobalInfo.getInstance().getUser());

        getUserData();
    }

    /**
     * 请求用户信息
     */
    private void getUserData() {

        // When offline, no request is made and the screen keeps showing the cached values.
        if (!Utility.isNetWorkOffAndNotify()) {

            // A fresh empty User that the client fills from the response; it is only rendered on
            // success, and it is never written back to GlobalInfo here.
            final User user = new User();

            NetHTTPClient.getInstance().getUserInfo(this, false, "", user,
                    new INetCallBack() {

                        @Override
                        public void onFinish(ResponseData response) {

                            if (response.isSuccess()) {

                                setValue(user);

                            } else {
                                showToast(response.getErrorText());
                            }
                        }
                    }

            );
        }
    }

    /**
     * Fills every view from the given user and picks which rows are visible. It is called with
     * either the cached GlobalInfo user or a freshly fetched one, so all values it shows must come
     * from the argument. The one exception is the owner-mode switch, which reads GlobalInfo.
     */
    private void setValue(User user) {
        // Logs an analytics event whose index depends on the argument user's own car-owner flag.
        if(!user.isCarOwner()) {
            Lotuseed.onEvent(AppLotuseed.lotuseed[34], AppLotuseed.lotuseed[34], true);
        } else {
            Lotuseed.onEvent(AppLotuseed.lotuseed[79], AppLotuseed.lotuseed[79], true);
        }

        // The AuthStatus enum value is used directly as an index into this string array, so the
        // array's entries must stay in the same order as the enum values. For example, a status
        // whose getValue() is 2 shows the third string.
        String[] status = this.getResources().getStringArray(R.array.AuthStatus);

        phoneStatus.setText(status[user.getMobileAuthStatus().getValue()]);

        // Passengers see the ID-card row and no car rows; owners see the car and
        // owner-verification rows instead, and the ID-card row is hidden.
        if (!GlobalInfo.getInstance().isCarOwner()) {
            findViewById(R.id.ll_car_owner).setVisibility(View.GONE);
            findViewById(R.id.ll_idcard_auth).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_carowner_auth).setVisibility(View.GONE);

            IDCardStatus.setText(status[user.getIdcardAuthStatus().getValue()]);

        } else {

            findViewById(R.id.ll_car_owner).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_idcard_auth).setVisibility(View.GONE);
            findViewById(R.id.ll_carowner_auth).setVisibility(View.VISIBLE);

            // Only the finished state is written; otherwise the car-info text keeps whatever the
            // layout defines.
            if (user.isCarSetDone()) {
                ((TextView) findViewById(R.id.tv_car_info)).setText(R.string.suc_finish);
            }

            // Success takes priority over submitted. If neither holds, the text is left unchanged
            // and may still show a value from an earlier call.
            if (user.isDoCarOwnerAuthSuc()) {
                this.carownerStatus.setText(status[AuthStatus.eStatusAuthed.getValue()]);

            } else if (user.isSubmitAuthInfo()) {
                this.carownerStatus.setText(status[AuthStatus.eStatusSubmit.getValue()]);
            }
        }

        // The default avatar depends on the user's gender flag and is shown when the thumbnail URL
        // cannot be loaded.
        ImageLoader.getInstance().displayImage(
                user.getThumbAvatarURL(), avatar,
                Utility.getProfileAvatar(user.isMale()));

        nickName.setText(user.getNickName());

        // The age row is filled only when an age string exists, and a unit suffix is appended. An
        // empty age leaves the earlier text in place.
        String age = user.getAge();
        if (!TextUtils.isEmpty(age)) {
            userAge.setText(age + "岁");
        }

    }

    /**
     * Refreshes only the "commonly used address" hint. It is called from onResume for car owners,
     * so it runs each time this screen returns to the front.
     */
    private void getListData() {

        if (!Utility.isNetWorkOffAndNotify()) {

            NetHTTPClient.getInstance().getUserCommonAddrs(this, false, "", commonAddrs,
                    new INetCallBack() {

                        @Override
                        public void onFinish(ResponseData response) {

                            if (response.isSuccess()) {

                                // An unfinished set shows the unfinished hint. A finished set
                                // hides the view with INVISIBLE, so it keeps its space and the
                                // row's layout does not shift.
                                TextView textView = (TextView) findViewById(R.id.tv_address_info);

                                if (!commonAddrs.isSetDone()) {
                                    textView.setHint(R.string.un_finish);
                                    textView.setVisibility(View.VISIBLE);
                                } else {
                                    textView.setVisibility(View.INVISIBLE);
                                }

                            } else {
                                showToast(response.getErrorText());
                            }
                        }
                    }

            );
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed child screen changes nothing here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The basic-profile screen has already updated the GlobalInfo user, so this
                // re-renders from the cache without a network call.
                case IntentResult.RS_UPDATEUSER:
                    setValue(GlobalInfo.getInstance().getUser());
                    break;

                // After the address screen returns, the full user is fetched from the server again
                // rather than read from the cache.
                case IntentResult.RS_UPDATE_CACHED:
                     getUserData();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reads from the cache rather than refetching. The flag is cleared afterwards, so one
        // broadcast causes one re-render.
        if (bRefresh) {
            setValue(GlobalInfo.getInstance().getUser());
            bRefresh = false;
        }

        // This follows the cached user's own car-owner flag, whereas row visibility in setValue
        // follows GlobalInfo.isCarOwner().
        if (GlobalInfo.getInstance().getUser().isCarOwner()) {
            getListData();
        }

    }

    /**
     * A single click handler for all profile rows. The Intent variable declared in the first case
     * is reused by later cases, which is legal because all the cases share one switch block scope.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.ll_basic_info:
                    if (!GlobalInfo.getInstance().isCarOwner()) {
                        Lotuseed.onEvent(AppLotuseed.lotuseed[36], AppLotuseed.lotuseed[36], true);
                    }else{
                        Lotuseed.onEvent(AppLotuseed.lotuseed[80], AppLotuseed.lotuseed[80], true);
                    }

                    Intent intent = new Intent(UserProfileActivity.this,
                            BasicProfileActivity.class);

                    // Started for a result so onActivityResult can re-render from the cache when
                    // that screen reports RESULT_OK.
                    startActivityForResult(intent, IntentResult.RS_UPDATEUSER);
                    break;

                case R.id.ll_phone_auth:

                    intent = new Intent(UserProfileActivity.this,
                            PhoneAuthActivity.class);

                    startActivity(intent);
                    break;

                case R.id.ll_carowner_auth:
                    Lotuseed.onEvent(AppLotuseed.lotuseed[81], AppLotuseed.lotuseed[81], true);
                    User user = GlobalInfo.getInstance().getUser();

                    // Success and submitted only show a toast. The auth flow is entered only when
                    // neither is true.
                    if (user.isDoCarOwnerAuthSuc()) {
                        showToast(R.string.auth_suc_tip);

                    } else if (user.isSubmitAuthInfo()) {
                        showToast(R.string.auth_ining_tip);

                    } else {

                        intent = new Intent();

                        // Starts at the driving-licence step only if that licence is unsubmitted;
                        // otherwise it goes straight to the car-information step.
                        if (user.getDrivingLicenceAuthStatus() == AuthStatus.eStatusUnSubmit) {
                            intent.setClass(UserProfileActivity.this,
                                    AuthDrivingActivity.class);
                        } else {
                            intent.setClass(UserProfileActivity.this,
                                    AuthCarInfoActivity.class);
                        }

                        // Counts the remaining unsubmitted steps. Both unsubmitted gives 2 and
                        // starts at the driving step. Only the car licence unsubmitted gives 1 and
                        // starts at the car step. If both are already submitted, the count is 0
                        // and the car step is still opened.
                        int count = 0;

                        if (user.getDrivingLicenceAuthStatus() == AuthStatus.eStatusUnSubmit) {
                            count++;
                        }

                        if (user.getCarLicenceAuthStatus() == AuthStatus.eStatusUnSubmit) {
                            count++;
                        }

                        // The auth flow reads its progress from GlobalInfo, so the current and
                        // total steps must be set before it starts.
                        GlobalInfo.getInstance().setCurrentStep(1L);
                        GlobalInfo.getInstance().setTotalStep(count);

                        // Marks the flow as editing an existing profile rather than registering,
                        // and passes along the cached user.
                        intent.putExtra("isRegister", false);
                        intent.putExtra("user", user);

                        startActivity(intent);
                    }
                    break;

                case R.id.ll_idcard_auth:
                    Lotuseed.onEvent(AppLotuseed.lotuseed[35], AppLotuseed.lotuseed[35], true);
                    user = GlobalInfo.getInstance().getUser();

                    // Only an unsubmitted ID card opens the auth screen. Submitted and authed each
                    // show their own toast, and any other status does nothing.
                    if (user.getIdcardAuthStatus() == AuthStatus.eStatusUnSubmit) {
                        intent = new Intent(UserProfileActivity.this,
                                IdCardAuthNewActivity.class);
                        startActivity(intent);

                    } else if (user.getIdcardAuthStatus() == AuthStatus.eStatusSubmit) {
                        showToast(R.string.auth_ining_tip);

                    } else if (user.getIdcardAuthStatus() == AuthStatus.eStatusAuthed) {
                        showToast(R.string.auth_suc_tip);
                    }
                    break;

                case R.id.ll_car_info:
                    Lotuseed.onEvent(AppLotuseed.lotuseed[82], AppLotuseed.lotuseed[82], true);
                    intent = new Intent(UserProfileActivity.this,
                            CarInfoActivity.class);

                    startActivity(intent);
                    break;

                case R.id.ll_commonly_used_address:
                    Lotuseed.onEvent(AppLotuseed.lotuseed[83], AppLotuseed.lotuseed[83], true);
                    intent = new Intent(UserProfileActivity.this,
                            CommonlyUsedAddressActivity.class);

                    // Passes the object last filled by getListData; before that request succeeds,
                    // it is the empty instance created with the field.
                    intent.putExtra("commonAddrs", commonAddrs);
                    startActivityForResult(intent, IntentResult.RS_UPDATE_CACHED);
                    break;

                case R.id.ll_invite:

                    intent = new Intent(UserProfileActivity.this,
                            WebActivity.class);
                    // The invite page URL is the fixed page address followed by "?" and the query
                    // string from GlobalInfo, used as it is given with no added encoding.
                    String args = GlobalInfo.getInstance().getActiveUrlArgs();

                    String url = String.format("%s?%s", "http://invite.example/activePage.htm", args);
                    intent.putExtra("url", url);

                    startActivity(intent);
                    break;

                default:
                    break;

            }
        }
    };
}
