/*
 * Introduces driver registration: it explains the two steps, shows four illustrated tip rows and
 * opens the first upload screen when the button is pressed. Each time the screen resumes it checks
 * the signed-in user's review state and closes itself if documents are under review or already
 * approved. A background task inflates the tip rows and hands each picture to the main thread
 * through progress updates. When the task completes, the finished column is added to the page, and
 * closing the screen cancels the task.
 */
package com.galnemex.shareCar.ui.owner.steup;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanType.LicenseAuthStatus;
import com.galnemex.frame.model.User;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.activitys.WebViewActivity;
import com.galnemex.shareCar.ui.commom.author.ShowAuthor;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.DisplayUtil;
import com.galnemex.shareCar.utils.ImageDisplayOptions;

//申请车主,需要判断是否已经上传了
public class MainToBeOwerActivity extends BaseActivity {

    /**
     * Bottom button whose listener is swapped in onResume depending on the review state.
     */
    private Button btnDoNext;
    private LinearLayout linearContainer;
    private CreatePicView createView;
    /**
     * Real action of the bottom button; it is attached only after isUploaded returns false.
     */
    private View.OnClickListener doNext = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MainToBeOwerActivity.this, TobeOwerNormalFirst.class);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main_tobe_ower);
        // initUI runs before initData, and it starts the background task that builds the tip rows.
        initUI();
        initData();
        setTitle(getString(R.string.menu_tobe_ower));
    }

    @Override
    protected void initData() {
        super.initData();
        setNextTip(R.string.tobe_ower_tip_text_bottom);
        setNextTipColor(R.color.color_blue);
        // The label means "upload now", and its text is forced to white.
        setNextStep("立即上传").setTextColor(getColor(R.color.color_white));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until the check below finishes, a click on the button does nothing, so a screen that is
        // about to close cannot open the upload step.
        btnDoNext.setOnClickListener(new View.OnClickListener() { //先设置空的点击事件
            @Override
            public void onClick(View v) {

            }
        });

        // This runs on each resume, so returning from the upload flow after a submission closes
        // this screen too.
        if (isUploaded()) {
            finish();
        } else {
            btnDoNext.setOnClickListener(doNext);
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The action bar's right-hand button, labelled help below, opens a web page.
        nextListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到帮助页面
                Intent intent = new Intent(MainToBeOwerActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://help.example/help.html");
                startActivity(intent);
            }
        };
        super.initActionBar();

        next.setText("帮助");
        TextView tvTipText = (TextView) findViewById(R.id.tv_tip_text);
        String text = "轻松两步,就可以成为一个乘客信赖的车主\n";
        // If no user is signed in or the description lookup throws, the exception is swallowed and
        // only the first line of tip text is shown.
        try {
            text += GlobalInfo.getInstance().getUser().getRegDirverDesc();
        } catch (Exception e) {

        }
        //使用html
        tvTipText.setText(TextUtils.concat(text, Html.fromHtml(getString(R.string.tobe_ower_tip_text))));

        btnDoNext = (Button) findViewById(R.id.btn_do_next);
        linearContainer = (LinearLayout) findViewById(R.id.linear_tobe_ower_first);
        createView = new CreatePicView(this);
        // The first array holds text resources and the second holds drawables. They are paired by
        // index, so the second must be at least as long as the first.
        createView.execute(new int[][]{
                new int[]{ //文字数组
                        R.string.tobe_ower_tip_text_1,
                        R.string.tobe_ower_tip_text_2,
                        R.string.tobe_ower_tip_text_3,
                        R.string.tobe_ower_tip_text_4,
                }, new int[]{ //资源数组
                R.drawable.i_png_user_smart_img,
                R.drawable.i_png_user_car_driver,
                R.drawable.i_png_user_car_drivding,
                R.drawable.i_png_user_car_img,
        }});
    }

    @Override
    public void finish() {
        super.finish();
        // Cancelling stops the task from adding its column after the screen has closed, because a
        // cancelled AsyncTask does not call onPostExecute.
        createView.cancel(true);
    }

    /**
     * 根据用户的审核状态判断是否上传过
     *
     * @return 正在审核或已通过车主认证返回 true 否则 false
     */
    private boolean isUploaded() {
        // Starts false, so a missing user counts as not uploaded.
        boolean isUploaded = false;
        User user = GlobalInfo.getInstance().getUser();
        if (user != null) {
            // If either driver auth or driving auth is under review, the user counts as uploaded.
            // Otherwise only a user that isDriverHasAuthored approves counts, and that case also
            // shows a toast. For example, neither auth under review and not approved returns
            // false, so the upload button is enabled.
            if (user.getAuthStatus(user.getDriverAuth()) != LicenseAuthStatus.eTypeAuthoring
                    && user.getAuthStatus(user.getDrivingAuth()) != LicenseAuthStatus.eTypeAuthoring) {
                if (ShowAuthor.isDriverHasAuthored(user)) { //车主已经审核成功
                    showToast("您已通过车主认证");
                    isUploaded = true;
                }
            } else {
                isUploaded = true;
            }
        }
        return isUploaded;
    }

    /**
     * @修改说明 异步方法，避免主线程出现显示不正常的问题，
     */
    private class CreatePicView extends AsyncTask<int[], ImageKeyValue, View> {

        private LayoutInflater mInflater;
        private Context mContext;

        public CreatePicView(Context context) {
            this.mContext = context;
            this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        protected View doInBackground(int[]... id) {
            // Each row fills the width and wraps its height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View view;
            LinearLayout linearlayout = new LinearLayout(mContext);
            linearlayout.setOrientation(LinearLayout.VERTICAL);
            int[] texts = id[0];
            int[] pics = id[1];
            // One row is built per text entry, so the four-entry arrays from initUI produce four
            // rows.
            for (int index = 0; index < texts.length; index++) {
                view = mInflater.inflate(R.layout.layout_tobe_ower_imgs, null);
                ImageView iv = (ImageView) view.findViewById(R.id.iv_pic_one);
                TextView tv = (TextView) view.findViewById(R.id.tv_pic_one);
                tv.setText(texts[index]);
                linearlayout.addView(view, lp);
                // Image loading is deferred to onProgressUpdate, which runs on the main thread and
                // receives the row's index, drawable and image view.
                publishProgress(new ImageKeyValue(index, pics[index], iv));
            }
            return linearlayout;
        }

        private void progressImage(int resid, ImageView imageView) {
            dispalyImage(resid, imageView, ImageDisplayOptions.getDrawableOption(resid));
        }

        @Override
        protected void onProgressUpdate(ImageKeyValue... values) {
            // Rows at index 1 or 4 get a minimum height of 396 dp, converted to pixels, before the
            // image is shown. With four rows, only index 1 matches.
            if (values[0].index == 1 || values[0].index == 4) {
                int minHeight = DisplayUtil.dip2px(396);
                values[0].view.setMinimumHeight(minHeight);
            }
            progressImage(values[0].id, values[0].view);
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(View result) {
            // The whole column is added at once, after all rows have been inflated.
            linearContainer.addView(result);
        }
    }

    /**
     * @Desc 用来保存id与view的关系的键值对，是一个工具类
     */
    private class ImageKeyValue {
        final int index;
        final int id;
        final ImageView view;

        public ImageKeyValue(int index, int resId, ImageView view) {
            // A non-positive drawable id or a null view throws here, which fails the background
            // task at that row.
            if (resId <= 0 || view == null)
                throw new IllegalArgumentException("ImageView is null or resId <= 0");
            this.index = index;
            this.id = resId;
            this.view = view;
        }
    }
}
