/*
 * Builds the left slide menu hosted inside MainSlideContent: the header shows the user, a column
 * of TextView items is rebuilt for the current identity, and a button toggles between passenger
 * and driver. Each onResume refreshes the header and then fetches unread counts; updateCounts
 * stores them in counts, publishes their sum under "SlidTotal", rebuilds the menu and asks the
 * parent to refresh its red point. Identity changes go through switchIdentify, which for a
 * logged-in driver without authorization first queries the server and continues in loadAuthorOk.
 * Page items open inside the parent content area when hosted there, otherwise as a normal
 * activity.
 */
package com.galnemex.shareCar.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanRes.MessageCenterRes;
import com.galnemex.frame.beanType.IdentifyType;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapinew.HttpResponse;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppContext;
import com.galnemex.shareCar.ui.commom.account.activitys.UserCenterAccount;
import com.galnemex.shareCar.ui.commom.author.ShowAuthor;
import com.galnemex.shareCar.ui.commom.login.LoginWellcomeActivity;
import com.galnemex.shareCar.ui.commom.message.ImMessageAcctivity;
import com.galnemex.shareCar.ui.commom.message.MessagesActivity;
import com.galnemex.shareCar.ui.commom.profile.UserCenterActivity;
import com.galnemex.shareCar.ui.owner.main.MainDriverOrderFragmentManager;
import com.galnemex.shareCar.ui.owner.steup.MainToBeOwerActivity;
import com.galnemex.shareCar.ui.passenger.main.MainPassagerOrderFragmentManager;
import com.galnemex.shareCar.utils.ImageDisplayOptions;

/**
 * 左侧菜单（MainSlideContent 的子 Activity）：用户头像/昵称、按身份显示的菜单项、乘客/车主身份切换；
 * 每次显示时拉取未读数，菜单项后显示数目，总数记为 "SlidTotal"（首页左上角红点）
 */
public class MainSlideMenu extends ShowAuthor {

    /**
     * Identity whose menu is currently shown; set from the intent in initData, defaulting to
     * passenger, and changed only by switchIdentify.
     */
    private IdentifyType identifyType;
    private ImageView ivAvatar;
    private TextView tvUserName;
    private LinearLayout linearMenu;
    private Button btnSwitch;
    /**
     * Last unread-count response, or null when logged out or not yet loaded; showMenu shows zero
     * counts and the wallet label without an amount while it is null.
     */
    private MessageCenterRes counts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_slide_menu);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        ivAvatar = (ImageView) findViewById(R.id.avatar);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        linearMenu = (LinearLayout) findViewById(R.id.linear_menu);
        btnSwitch = (Button) findViewById(R.id.btn_switch_identify);

        // Tapping the header opens the profile when logged in, otherwise the login screen.
        findViewById(R.id.linear_user_heard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GlobalInfo.getInstance().isLogin()
                        ? UserCenterActivity.class : LoginWellcomeActivity.class));
            }
        });
        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button always toggles to the opposite identity, so with identifyType driver
                // it requests passenger and otherwise requests driver.
                switchIdentify(identifyType == IdentifyType.eTypeDriver ? IdentifyType.eTypePassenger : IdentifyType.eTypeDriver);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // initUI must run first because showMenu writes into linearMenu and btnSwitch, which
        // initUI looks up.
        identifyType = (IdentifyType) getIntent().getSerializableExtra("identifyType");
        if (identifyType == null) identifyType = IdentifyType.eTypePassenger;
        showMenu();
    }

    /**
     * 菜单显示时由 MainSlideContent 调用：刷新用户信息和未读数
     */
    @Override
    public void onResume() {
        super.onResume();
        // The header is refreshed before the counts load so that, after a logout, counts is
        // already cleared when the menu is redrawn.
        showUser();
        loadCounts();
    }

    private void showUser() {
        // Only a logged-in user is shown; otherwise counts is cleared so stale numbers from the
        // previous account are not displayed and the header falls back to the login text and
        // default avatar.
        User user = GlobalInfo.getInstance().isLogin() ? GlobalInfo.getInstance().getUser() : null;
        if (user != null) {
            tvUserName.setText(user.getName());
            dispalyImage(user.getThumbAvatarUrl(), ivAvatar, ImageDisplayOptions.getAvatarRoundOption());
        } else {
            counts = null;
            tvUserName.setText(R.string.login);
            ivAvatar.setImageResource(R.drawable.avatar);
        }
    }

    private void loadCounts() {
        // When logged out the counts are reset to zero without a request, which also pushes a zero
        // total to "SlidTotal" and clears the parent's red point.
        if (!GlobalInfo.getInstance().isLogin()) {
            updateCounts(null);
            return;
        }
        NetHTTPClient.getInstance().getUserMessageList(getActivity(), false, "", new INetCallBack() {
            @Override
            public void onFinish(ResponseData response) {
                // A failed or unexpected response leaves counts and the published total unchanged,
                // so the previous numbers stay visible.
                if (response.isSuccess() && response instanceof MessageCenterRes) {
                    updateCounts((MessageCenterRes) response);
                }
            }
        });
    }

    private void updateCounts(MessageCenterRes res) {
        counts = res;
        // The total adds all four counters whether or not the current identity shows them; for
        // example msgUnread 2, careeOrder 1, carerOrder 0 and pushOrder 3 give 6, and a null
        // response gives 0.
        int total = res == null ? 0 : res.getMsgUnread() + res.getCareeOrder() + res.getCarerOrder() + res.getPushOrder();
        AppContext.updateAppMessageMap("SlidTotal", total);
        // The menu is rebuilt so each item picks up its new count, then the parent is notified so
        // its red point reflects the total just stored.
        showMenu();
        Activity parent = getParent();
        if (parent instanceof MainSlideContent) {
            ((MainSlideContent) parent).showLeftMenuRedPoint();
        }
    }

    /** 按当前身份重建菜单项 */
    private void showMenu() {
        // All items are removed first because showMenu runs after every count update and identity
        // switch; without this the items would be appended again each time.
        linearMenu.removeAllViews();
        boolean isDriver = identifyType == IdentifyType.eTypeDriver;
        if (isDriver) {
            // The grab-order item re-runs switchIdentify for the driver identity, which brings the
            // driver main page back to the content area and hides the menu even when already in
            // driver mode.
            addItem(getString(R.string.menu_grabOrder), counts == null ? 0 : counts.getPushOrder(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchIdentify(IdentifyType.eTypeDriver);
                }
            });
            addItem(getString(R.string.menu_carerOrder), counts == null ? 0 : counts.getCarerOrder(),
                    pageListener(MainDriverOrderFragmentManager.class, true));
        } else {
            // Book-car carries no count and, like the grab-order item, re-enters its own identity
            // to show the passenger main page.
            addItem(getString(R.string.menu_bookCar), 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchIdentify(IdentifyType.eTypePassenger);
                }
            });
            addItem(getString(R.string.menu_careeOrder), counts == null ? 0 : counts.getCareeOrder(),
                    pageListener(MainPassagerOrderFragmentManager.class, true));
        }
        addItem(getString(R.string.menu_message_center), counts == null ? 0 : counts.getMsgUnread(),
                pageListener(MessagesActivity.class, true));
        addItem("对话", 0, pageListener(ImMessageAcctivity.class, true));
        // The wallet balance is shown only once counts has loaded, using the response's UI amount;
        // tapping it requires login.
        addItem(counts == null ? "我的钱包" : "我的钱包  ¥" + counts.getUIAmount(), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GlobalInfo.getInstance().isLogin()
                        ? UserCenterAccount.class : LoginWellcomeActivity.class));
            }
        });
        // The become-owner item is added only while the user is not an authorized driver, and it
        // opens as a separate activity rather than in the content area.
        if (!isDriverHasAuthored(GlobalInfo.getInstance().getUser())) {
            // 审核中或已通过时页面会自行关闭，所以不放进右侧内容区
            addItem(getString(R.string.menu_tobe_ower), 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), MainToBeOwerActivity.class));
                }
            });
        }
        btnSwitch.setText(isDriver ? "切换为乘客" : "切换为车主");
    }

    private void addItem(String text, int count, View.OnClickListener listener) {
        TextView item = new TextView(this);
        // The count is appended only when positive; for example text with count 3 becomes the text
        // followed by two spaces and "(3)", while 0 leaves the text unchanged.
        item.setText(count > 0 ? text + "  (" + count + ")" : text);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // 14 dip converted for the current screen, so at density 2.0 the padding on every side is
        // 28 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        item.setPadding(pad, pad, pad, pad);
        item.setOnClickListener(listener);
        linearMenu.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** 在右侧内容区打开页面；needLogin 的页面未登录时先去登录 */
    private View.OnClickListener pageListener(final Class<? extends Activity> page, final boolean needLogin) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages that need login send a logged-out user to the login screen instead, and
                // the requested page is not opened.
                if (needLogin && !GlobalInfo.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), LoginWellcomeActivity.class));
                    return;
                }
                // Inside MainSlideContent the page replaces the right content area; outside it, as
                // when started on its own, the page is started as an ordinary activity.
                Activity parent = getParent();
                if (parent instanceof MainSlideContent) {
                    ((MainSlideContent) parent).showLeftMenuPage(new Intent(getActivity(), page), false, true);
                } else {
                    startActivity(new Intent(getActivity(), page));
                }
            }
        };
    }

    @Override
    public void loadAuthorOk(HttpResponse.DriverAuthorRes p) {
        // Called with the server's authorization result after switchIdentify requested it; an
        // authorized driver re-enters switchIdentify, which now passes its check and switches,
        // while any other state goes to showAuthorStatu.
        super.loadAuthorOk(p);
        if (isDriverHasAuthored(GlobalInfo.getInstance().getUser())) {
            switchIdentify(IdentifyType.eTypeDriver);
        } else {
            showAuthorStatu();
        }
    }

    /** 切换身份并显示该身份的主页面（乘客：地图约车；车主：抢单） */
    private void switchIdentify(IdentifyType type) {
        // 车主页面在服务器确认车主认证后才打开：先查询认证状态，未通过时按状态跳转（成为车主/审核中/重新上传）
        User user = GlobalInfo.getInstance().getUser();
        // Only a logged-in, unauthorized switch to driver is diverted to the authorization query;
        // a logged-out user switches to driver directly, and passenger switches are never checked.
        if (type == IdentifyType.eTypeDriver && GlobalInfo.getInstance().isLogin() && !isDriverHasAuthored(user)) {
            setIsDriver(true);
            loadDirverAuthor(false);
            return;
        }
        // The chosen identity is stored globally as the last identity and the menu is rebuilt
        // before the parent swaps pages.
        identifyType = type;
        GlobalInfo.getInstance().setLastIdentify(type);
        showMenu();
        Activity parent = getParent();
        if (parent instanceof MainSlideContent) {
            MainSlideContent content = (MainSlideContent) parent;
            // The parent is told in this order: the page switch starts, the menu hides, then the
            // switch ends; the calls are made only when hosted inside MainSlideContent.
            content.switchIdentiPageStart(type);
            content.hideMenu();
            content.switchIdentiPageEnded(type);
        }
    }
}
