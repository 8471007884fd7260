/*
 * Shows a user's profile header above a paged list of the comments that user has received, and
 * lets a logged-in viewer report the user. onCreate builds the views, and initData reads the user
 * and car from the launching Intent and requests the first page. Subclasses choose the query and
 * header by overriding isDriverInfo and isSelfComment and by calling showDirverInfo,
 * showPassagerInfo or showMineInfo. loadData fetches pages, dealData appends them to listData, and
 * the scroll listener asks for the next page at the bottom of the list. Toggling the content
 * filter bumps requestSeq and restarts from the first page, so replies to earlier requests are
 * dropped. Reporting runs from the action-bar button through doReport and submitReportDate to
 * reportDone.
 */
package com.galnemex.shareCar.ui.commom.details;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.CarInfo;
import com.galnemex.frame.beanMode.Comment;
import com.galnemex.frame.beanRes.CommentRes;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.utils.NetWrapper;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.activitys.PhotoActivity;
import com.galnemex.shareCar.ui.commom.details.adapter.UserCommentsAdapter;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.DisplayUtil;
import com.galnemex.shareCar.utils.ImageDisplayOptions;
import com.galnemex.shareCar.widget.MyActionSheetDialog;
import com.galnemex.shareCar.widget.MyActionSheetDialog.Item;
import com.galnemex.shareCar.widget.MyActionSheetDialog.OnItemClick;
import com.galnemex.shareCar.widget.MyAlertDialog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * 用户信息详情；可以作为车主或者乘客信息显示，随着车主或乘客信息变化而变化；
 */
public class UserDetailBaseActivity extends BaseActivity {
    /**
     * Taken from the "user" Intent extra; when it is null the list, header and adapter are never
     * set up.
     */
    protected User userInfo;
    protected CarInfo carInfo;
    /**
     * Backing list shared with the adapter; loadData clears it for a first page and dealData
     * appends to it.
     */
    protected ArrayList<Comment> listData;
    protected UserCommentsAdapter adapter;
    protected ListView listView;
    protected TextView tvComentCount;
    protected TextView heardViewTip;
    protected TextView footViewTip;
    protected View heardView;
    /**
     * Paging state reset for a first page and advanced for each later page; the scroll listener
     * checks it to decide whether another page exists.
     */
    PageInfo pageInfo = new PageInfo();

    private TextView qureyType;

    /**
     * True means every comment is requested; false means only comments with content, and the
     * toggle label flips to match.
     */
    private boolean qureyAll = true;

    /**
     * Request generation counter; each callback captures the value current when it was sent and is
     * handled only if the counter has not moved since.
     */
    private int requestSeq;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details_info);
        // Views must exist before initData, which looks up the list and attaches the header and
        // footer.
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void initData() {
        // Both extras are read by key, and a missing one comes back as null.
        userInfo = (User) getIntent().getSerializableExtra("user");
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
        if (userInfo != null) {

            heardView = getLayoutInflater().inflate(R.layout.layout_user_details_heard, null);

            heardViewTip = (TextView) heardView.findViewById(R.id.tv_comment_tip_text);
            // Header and footer are attached before setAdapter, which older ListView versions
            // require.
            listView.addHeaderView(heardView);

            View footView = getLayoutInflater().inflate(R.layout.layout_user_details_foot, null);

            footViewTip = (TextView) footView.findViewById(R.id.tv_comment_tip_text);
            listView.addFooterView(footView);

            tvComentCount = (TextView) heardView.findViewById(R.id.tv_comment_count);

            listData = new ArrayList<Comment>();
            adapter = new UserCommentsAdapter(this, listData);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(scrollListener);
            qureyType = ((TextView) heardView.findViewById(R.id.tv_qurey_has_content_comment));
            // First load; isOnCreate is expected to be set here, so loadData takes the
            // reset-and-clear path.
            loadData();

            findViewById(R.id.tv_qurey_has_content_comment).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the next load as a first page, so paging restarts and the old list is
                    // cleared. Example: with requestSeq at 0, a tap makes it 1, and a late reply
                    // to the earlier request (seq 0) is ignored.
                    isOnCreate = true;
                    requestSeq++;
                    qureyAll = !qureyAll;
                    qureyType.setText(qureyAll ? "只看有内容评价" : "查看全部评价");
                    loadData();
                }
            });
        }
    }

    /**
     * @describe 默认显示车主信息；子类如果需要自定义显示内容则，返回不显示车主信息;
     */

    protected boolean isDriverInfo() {
        // Base answer is true; it selects the driver flag sent with the comment query and keeps
        // reportDone from changing the button.
        return true;
    }

    /**
     * @describe 若显示自己收到的评价，则返回true
     */

    protected boolean isSelfComment() {
        // When true, loadData uses the query without the driver and filter arguments, and dealData
        // shows the count and rating instead of the filter toggle.
        return false;
    }

    /**
     * @describe 用于举报
     */
    protected void nextAction() {
        // The report button appears only for a logged-in viewer who is not looking at their own
        // received comments.
        if (GlobalInfo.getInstance().isLogin() && !isSelfComment()) {
            nextListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doReport();
                }
            };
            // Rebuilds the action bar so it picks up the new nextListener.
            initActionBar();
            setNextTitle("匿名举报");
        }
    }

    /**
     * @describe 举报user
     */
    public final void doReport() {
        final String[] array = getResources().getStringArray(R.array.user_report);
        final MyActionSheetDialog actionSheetDialog = new MyActionSheetDialog(this);
        actionSheetDialog.show("举报", new Item(array, R.color.color_red, R.color.color_gray_6),
                new OnItemClick() {
                    @Override
                    public void onItemClick(View v, boolean isLastOne, int pos) {
                        actionSheetDialog.dismiss();
                        // The last item never submits a report; it only closes the sheet.
                        if (!isLastOne) {
                            switch (pos) {
                                // Position 3 opens a free-text dialog; any other position sends
                                // that array entry's text as the reason.
                                case 3:
                                    customReportContent();
                                    break;
                                default:
                                    submitReportDate(array[pos]);
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * @describe 输入自定义举报内容
     */
    private void customReportContent() {
        final MyAlertDialog alertDialog = new MyAlertDialog(getActivity(),
                MyAlertDialog.AlertStyle.styleInput);
        alertDialog.show("举报", "", "举报", "返回", new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = alertDialog.getEditText().getText().toString();
                // An empty entry leaves the dialog open with a toast; only non-empty text is sent,
                // and the dialog closes afterwards.
                if (TextUtils.isEmpty(content)) {
                    showToast("举报不能为空");
                } else {
                    submitReportDate(content);
                    alertDialog.dismiss();
                }
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * @describe 举报成功之后设置为已举报
     */
    protected void reportDone() {
        // With the base isDriverInfo returning true this does nothing, so only subclasses that
        // return false disable the button and show "已举报".
        if (!isDriverInfo()) {
            next.setEnabled(false);
            setNextTitle("已举报");
            next.setTextColor(getColor(R.color.color_gray_6));
        }
    }

    /**
     * @describe 提交后台举报
     */
    private void submitReportDate(String reason) {
        // Without a network the report is not sent and no message is shown.
        if (NetWrapper.isNetworkAvailable()) {
            NetHTTPClient.getInstance().doReport(getActivity(), true, "", userInfo.getUserId(),
                    reason, new INetCallBack() {
                        @Override
                        public void onFinish(ResponseData response) {
                            if (response.isSuccess()) {
                                reportDone();
                                showToast("举报成功，我们将彻查处理");
                            } else {
                                showToast(response.getRspDesc());
                            }
                        }
                    });
        }
    }

    /**
     * @describe 拉取评论信息
     */
    private void loadData() {
        if (isNetWorkAvailable()) {
            // First-page path: resets paging and empties the list before the request. Later pages
            // return early with a toast when pageInfo reports no more data.
            if (isOnCreate) {
                pageInfo.resetLoadPage();
                listData.clear();
                isOnCreate = false;
            } else {
                if (!pageInfo.hasNextData()) {
                    showToast(R.string.tip_no_more_data);
                    return;
                } else {
                    pageInfo.readyForNextPage(1);
                }
            }

            // A user with no id cannot be queried, so the screen closes instead.
            if (this.userInfo.getUsrId() == null) {
                showToast("没有此用户");
                finish();
            } else {


                // Captures the current generation; the callbacks compare it with requestSeq to
                // discard replies that a filter toggle has made stale.
                final int seq = requestSeq;
                if (isSelfComment()) {
                    NetHTTPClient.getInstance().queryUserComments(this, isOnCreate, "",
                            this.userInfo.getUsrId().longValue(), pageInfo, new INetCallBack() {
                                @Override
                                public void onFinish(ResponseData response) {
                                    if (seq == requestSeq) {
                                        dealData(response);
                                    }
                                }
                            });
                } else {
                    NetHTTPClient.getInstance().queryUserComments(this, isOnCreate, "",
                            isDriverInfo(), this.userInfo.getUsrId().longValue(), qureyAll, pageInfo,
                            new INetCallBack() {
                                @Override
                                public void onFinish(ResponseData response) {
                                    if (seq == requestSeq) {
                                        dealData(response);
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * @param response
     * @describe 处理评论信息
     */
    private void dealData(ResponseData response) {

        // A successful reply that is not a CommentRes is ignored; a failed one shows the server's
        // description.
        if (response.isSuccess()) {
            if (response instanceof CommentRes) {
                CommentRes res = (CommentRes) response;
                ArrayList<Comment> comments = res.getComments();
                listData.addAll(comments);
                notifyDataSetChanged();

                int thisLoadSize = comments.size();

                if (pageInfo != null) {
                    // Records how many items this page returned, which pageInfo keeps as paging
                    // state.
                    pageInfo.setThisLoadSize(thisLoadSize);
                }

                if (isSelfComment()) {
                    // Own comments: the count uses the total from the reply, for example 12
                    // becomes "12条评价", and the rating bar shows the score. The filter toggle is
                    // hidden.
                    tvComentCount.setText(res.getCount() + "条评价");
                    tvComentCount.setVisibility(View.VISIBLE);
                    RatingBar rb = (RatingBar) findViewById(R.id.ratingBar);
                    rb.setVisibility(View.VISIBLE);
                    rb.setRating(res.getCommentScore());
                    findViewById(R.id.tv_qurey_has_content_comment).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.tv_qurey_has_content_comment).setVisibility(View.VISIBLE);
                    tvComentCount.setVisibility(View.VISIBLE);
                    tvComentCount.setText(res.getStatDesc());
                }
            }
        } else {
            showToast(response.getRspDesc());
        }
    }

    /**
     * @describe 改变风格无头像；
     */
    protected void showMineInfo(User userInfo) {
        // Reuses the passenger header, then hides the avatar, name and indicator rows and replaces
        // the empty-list tip.
        showPassagerInfo(userInfo, false);

        findViewById(R.id.linear_user_heard).setVisibility(View.GONE);
        findViewById(R.id.linear_user_name).setVisibility(View.GONE);
        findViewById(R.id.linear_user_indicate).setVisibility(View.GONE);
        heardViewTip.setText("还木有评价，赶紧去拼个车吧!");
    }

    /**
     * @describe 显示乘客信息；若显示车主信息，会调用显示乘客信息;
     */
    protected void showPassagerInfo(final User userInfo, boolean isDriver) {
        // Set first so that showDirverInfo can overwrite it after calling this method.
        setTitle("乘客详情");

        // Each header display also sets up the report button if the viewer qualifies.
        nextAction();

        ImageView ivUserHeard = (ImageView) heardView.findViewById(R.id.iv_ower_avatar);
        TextView tvUserName = (TextView) heardView.findViewById(R.id.tv_user_name);
        TextView tvUserAge = (TextView) heardView.findViewById(R.id.tv_user_age);
        ImageView ivUserSex = (ImageView) heardView.findViewById(R.id.iv_user_sex);
        LinearLayout linearUserAuthor = (LinearLayout) heardView.findViewById(R.id.linear_user_author_stuts);

        dispalyImage(userInfo.getThumbAvatarUrl(), ivUserHeard,
                ImageDisplayOptions.getAvatarRoundOption(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View imageView, Bitmap bitmap) {
                        // Only after a real bitmap arrives is the placeholder sibling hidden and
                        // the avatar made clickable to open PhotoActivity for this user; a failed
                        // load leaves it unclickable.
                        if (bitmap != null) {
                            View view = ((View) imageView.getParent()).findViewById(R.id.iv_ower_avatar_sheet);
                            if (view != null) {
                                view.setVisibility(View.GONE);
                            }
                            imageView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(UserDetailBaseActivity.this,
                                            PhotoActivity.class);
                                    intent.putExtra("user", userInfo);
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
        tvUserAge.setText(userInfo.getAge());
        setUserSexIco(userInfo.isMan(), ivUserSex);

        // Drivers show their real name and never the auth badge; passengers show their display
        // name, with the badge only when authentication succeeded.
        if (isDriver) {
            tvUserName.setText(userInfo.getUserRealName());
            linearUserAuthor.setVisibility(View.GONE);
        } else {
            tvUserName.setText(userInfo.getName());
            if (userInfo.isUserAuthSuc()) {
                linearUserAuthor.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * @describe 显示车主信息
     */
    protected void showDirverInfo(User userInfo, CarInfo carInfo) {
        // Builds the shared header first, then adds driver-only parts and the driver title.
        showPassagerInfo(userInfo, true);
        setTitle("车主详情");

        TextView tvDirverAuthor = (TextView) heardView.findViewById(R.id.tv_driver_author);
        TextView tvCarAge = (TextView) heardView.findViewById(R.id.tv_car_age);

        tvDirverAuthor.setVisibility(View.VISIBLE);

        int driverAge = userInfo.getDirverAge();

        tvCarAge.setText("驾龄" + userInfo.getDirverAge() + "年");

        // Zero years hides the label. For example, 3 shows "驾龄3年".
        if (driverAge == 0) {
            tvCarAge.setVisibility(View.GONE);
        } else {
            tvCarAge.setVisibility(View.VISIBLE);
        }

        FrameLayout frame = (FrameLayout) heardView.findViewById(R.id.iv_heard_frame);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frame.getLayoutParams();
        // Pulls the avatar frame up by 45dp, converted to pixels, so it overlaps the car image
        // shown above it.
        int marginTop = -DisplayUtil.dip2px(45);
        params.setMargins(0, marginTop, 0, 0);

        ImageView ivCarImg = (ImageView) heardView.findViewById(R.id.iv_user_car_img);
        ivCarImg.setVisibility(View.VISIBLE);

        // Loads the variant for false and then the one for true into the same view; with no car
        // the image view is shown but nothing is loaded.
        if (carInfo != null) {
            // Reads the field, not the parameter, so the null check covers a different reference
            // than the one used here.
            dispalyImage(this.carInfo.getCarPicUrl(false), ivCarImg,
                    ImageDisplayOptions.getCarFullOption());
            dispalyImage(this.carInfo.getCarPicUrl(true), ivCarImg,
                    ImageDisplayOptions.getCarFullOption());
        }
    }

    protected void notifyDataSetChanged() {
        // An empty list shows the header tip and hides the footer tip; any comments reverse that.
        if (listData.size() == 0) {
            heardViewTip.setVisibility(View.VISIBLE);
            footViewTip.setVisibility(View.GONE);
        } else {
            heardViewTip.setVisibility(View.GONE);
            footViewTip.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                // 判断是否滚动到底部
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    // Loads the next page while more exist; otherwise marks the end in the footer,
                    // but only when some comments were shown.
                    if (pageInfo != null && pageInfo.hasNextData()) {
                        loadData();
                    } else {
                        if (listData.size() != 0) {
                            footViewTip.setText("没有更多数据咯!");
                        }
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {

        }
    };

    @Override
    public void finish() {
        super.finish();
        // The adapter is null when the activity was opened without a user.
        if (adapter != null) {
            adapter.finishLoad();
        }
    }
}
