/*
 * Shows a waiting screen after a route is published: a circular progress bar and a counter climb
 * from zero to the car count passed in the intent, while the tip text pulses between full and 40%
 * opacity. A background Timer posts a tick message to a main-thread Handler, which advances the
 * count and cancels the timer at the maximum. The back key is ignored, so the only exit is the
 * action-bar confirm button. That button stops the timer and plays a shrink-and-fade animation
 * that finishes the activity. initUI must run before initData, because the count setup uses views
 * that initUI looks up.
 */
package com.galnemex.shareCar.ui.passenger.route;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.vendor.share.SharePanel;
import com.galnemex.shareCar.widget.CircleProgress;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.Timer;
import java.util.TimerTask;

public class PublishPathWaitActivity extends BaseActivity{

    private CircleProgress circleProgress;
    private TextView tvNearCars;
    private TextView tvTipText;

    private final int MSG_UPDATE = 0;
    private Handler handler;
    private Timer timer;
    private int maxGress = 0;
    private int currentGress = 0;
    private int millSconds = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_publish);
        initUI();
        initData();
        setTitle("发布成功");
        doMobileAgentent(getActivity(), "lv1_route_publish_suss");
    }

    /**
     * Back presses are swallowed, so the screen cannot be closed while it is counting.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void initUI() {
        preListener = null;
        // The confirm button stops the ticks before animating out; the timer exists only after
        // initData, which onCreate runs right after initUI.
        nextListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timer.cancel();
                scaleAnim().start();
            }
        };
        super.initUI();
        initActionBar();
        setNextTitle("确定");

        circleProgress = (CircleProgress) findViewById(R.id.circle_progress);
        tvNearCars = (TextView) findViewById(R.id.tv_near_cars);
        tvTipText = (TextView) findViewById(R.id.tv_tip_text);

        LinearLayout linear_share_panel = (LinearLayout) findViewById(R.id.linear_share_panel);
        linear_share_panel.addView(new SharePanel(getActivity(), SharePanel.shareTypePublish)
                .createShareLine(0));

        maxToMin();
    }

    private AnimatorSet scaleAnim() {
        AnimatorSet animatorSet = new AnimatorSet();

        View root = findViewById(R.id.ll_root);
        // The root slides up from y = 0 by half its height less 130 px, so a 1000 px tall root
        // ends at y = -370, while it scales to zero and fades out over 1234 ms.
        ObjectAnimator dragY = ObjectAnimator.ofFloat(root, "y", 0, -(root.getHeight() / 2 - 130));
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(root, "scaleX", 1, 0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(root, "scaleY", 1, 0);
        ObjectAnimator sAlph = ObjectAnimator.ofFloat(root, "alpha", 1, 0);

        animatorSet.playTogether(dragY, scaleX, scaleY, sAlph);
        animatorSet.setDuration(1234);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The activity closes only when the exit animation finishes, not when the button
                // is tapped.
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        return animatorSet;
    }

    @Override
    protected void initData() {
        // A missing carerCount gives 7, and anything under 3 is raised to 3, which keeps maxGress
        // / 3 at least 1 so the interval below never divides by zero.
        maxGress = getIntent().getIntExtra("carerCount", 7);
        if (maxGress<3){  // 小于三个车辆，以3辆计算
            maxGress = 3;
        }

        // Integer division sets the tick interval so a full count lasts about three seconds: 7
        // cars gives 7 / 3 = 2 and 1000 / 2 = 500 ms, so 7 ticks take 3.5 s, while 3 to 5 cars all
        // give 1000 ms.
        circleProgress.setMax(maxGress);
        // 刷新间隔（毫秒）
        millSconds = 1000 / (maxGress / 3);

        // handler must be assigned before getTimer(), because the timer's first run has no delay
        // and reads this field from its own thread.
        handler = getHandler();
        timer = getTimer();
    }

    private Handler getHandler() {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_UPDATE:
                        // Runs on the main thread, so views can be updated here; each tick adds
                        // one until the maximum, and the tick after that cancels the timer so no
                        // more messages are posted.
                        if (currentGress < maxGress) {
                            ++currentGress;
                            circleProgress.setProgress(currentGress);
                            tvNearCars.setText(currentGress+"");
                        } else {
                            timer.cancel();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 定时器
     */
    private Timer getTimer() {
        // The TimerTask runs on the Timer's background thread, so it only posts a message and
        // leaves view updates to the main-thread handler.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_UPDATE);
            }
        }, 0, millSconds);
        return timer;
    }

    // 提示语的渐变动画
    private void maxToMin() {
        // Each leg starts the opposite one when it ends, so the tip text keeps pulsing for as long
        // as the activity lives.
        alaphAnimi(tvTipText, 1f, 0.4f, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                minToMax();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private void minToMax() {
        alaphAnimi(tvTipText, 0.4f, 1f, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                maxToMin();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void alaphAnimi(View view, float fromAlpha, float toAlpha, Animation.AnimationListener animationListener) {
        AnimationSet animaSet = new AnimationSet(true);
        AlphaAnimation alphaAnima = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnima.setDuration(1000);
        alphaAnima.setInterpolator(new LinearInterpolator());
        alphaAnima.setFillEnabled(true);//使其可以填充效果从而不回到原地
        alphaAnima.setFillAfter(true);//不回到起始位置
        alphaAnima.setRepeatCount(0);
        alphaAnima.setAnimationListener(animationListener);
        animaSet.addAnimation(alphaAnima);
        // Fill-after holds the ending alpha until the next leg starts from that same value, so the
        // pulse has no visible jump.
        view.startAnimation(animaSet);
    }

}
