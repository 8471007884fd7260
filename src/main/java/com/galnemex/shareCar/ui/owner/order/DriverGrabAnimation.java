/*
 * Plays a single chained animation and then closes itself. Two images drop in from the top, bounce
 * past their resting offset and settle, then a car slides across, the whole panel fades out and
 * finish is called. Each stage starts from onAnimationEnd of the road image's animation, which is
 * always the longer of the pair, so stages run strictly in order. Every translation keeps its end
 * state, so each stage starts where the last one stopped.
 */
package com.galnemex.shareCar.ui.owner.order;

import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.DisplayUtil;

/**
 * 订单详情里面的抢单
 */
public class DriverGrabAnimation extends BaseActivity {
	
	private LinearLayout lienarPanel;
	private ImageView ivBuddy, ivRoud, ivCar;
	
	private int boddyStartY			= 0;		// 屏幕上方
	private int routeStartY;
	private int height, secondHeight;
	/**
	 * Set on the first window focus so the sequence is never restarted.
	 */
	private boolean started;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail_grab_animaition);
		
		lienarPanel = (LinearLayout)findViewById(R.id.lienar_panel);
		ivBuddy = (ImageView)findViewById(R.id.iv_success_buddy);
		ivRoud = (ImageView)findViewById(R.id.iv_success_roud);
		ivCar = (ImageView)findViewById(R.id.iv_success_car);
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Only the first gain of focus starts the sequence; later focus changes leave it running.
		super.onWindowFocusChanged(hasFocus);
		if (!hasFocus || started) {
			return;
		}
		started = true;
		
		// Offsets are measured from the views' laid-out positions. With a 1920 px screen where
		// dip2px(80) is 240 and dip2px(110) is 330, the road rests at 960 - 240 = 720 and the
		// figure at 720 - 330 = 390.
		height = DisplayUtil.getScreenHeight(this);
		secondHeight = DisplayUtil.dip2px(42);
		routeStartY = height/2 - DisplayUtil.dip2px(80);
		
		boddyStartY = routeStartY - DisplayUtil.dip2px(110);
		
		moveRoute();
	}
	
	
	/** 向下移动小人 */
	private void moveRoute() {
		// The figure drops in 200 ms and the road in 400 ms. The listener sits on the road
		// animation so the next stage waits for both.
		Animation move1 = topToBottom(0, boddyStartY + secondHeight, 200);
		/**roud向下移动，并设置完成后事件*/
		Animation move2 = topToBottom(0, routeStartY + secondHeight, 400);
		move2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				shark1();
			}
		});

		ivBuddy.startAnimation(move1);
		ivRoud.startAnimation(move2);
	}
	
	/** 小车从左向右移动*/
	private void moveCar() {
		// Places the car on top of the road's resting offset, 11 dp higher than the car's own
		// height.
		int y = routeStartY - ivCar.getHeight() - DisplayUtil.dip2px(11);
		// Moves the car from x 0 to the road width plus the car width over 1300 ms.
		ivCar.startAnimation(leftToRight(y, 0, ivRoud.getWidth() + ivCar.getWidth()));
	}
	
	/** 上下抖动 */
	private void shark1() {
		// Overshoot from secondHeight below the rest position to secondHeight above it, a 2 × 42
		// dp swing.
		Animation move1 = topToBottom(boddyStartY + secondHeight, boddyStartY - secondHeight, 90);
		/** 路面移动 */
		Animation move2 = topToBottom(routeStartY + secondHeight, routeStartY - secondHeight, 120);
		move2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				shark2();
			}
		});

		ivBuddy.startAnimation(move1);
		ivRoud.startAnimation(move2);
	}
	
	/** 上下抖动 */
	private void shark2() {
		// Final settle back to the resting offsets computed in onWindowFocusChanged.
		Animation move1 = topToBottom(boddyStartY - secondHeight, boddyStartY, 35);
		/** 路面移动 */
		Animation move2 = topToBottom(routeStartY - secondHeight, routeStartY, 50);
		// Replaces the accelerate interpolator set by topToBottom so the settle slows into place.
		move1.setInterpolator(new DecelerateInterpolator());
		move2.setInterpolator(new DecelerateInterpolator());
		
		move2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				moveCar();
			}
		});

		ivBuddy.startAnimation(move1);
		ivRoud.startAnimation(move2);
	}

	private TranslateAnimation topToBottom(float fromY, float toY, int millSeconds) {
		// Purely vertical move with ease-in that keeps its end position and plays once.
		TranslateAnimation tran = new TranslateAnimation(0, 0, fromY, toY);
		tran.setDuration(millSeconds);
		tran.setInterpolator(new AccelerateInterpolator());
		tran.setFillAfter(true);
		tran.setFillEnabled(true);
		tran.setRepeatCount(0);
		return tran;
	}
	
	private TranslateAnimation leftToRight(int liney, int fromX, int toX) {
		TranslateAnimation tran = new TranslateAnimation(fromX, toX, liney, liney);
		tran.setDuration(1300);
		tran.setInterpolator(new LinearInterpolator());
		tran.setFillAfter(true);
		tran.setFillEnabled(true);
		tran.setRepeatCount(0);

		tran.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				// When the car finishes, the whole panel fades from opaque to transparent.
				lienarPanel.startAnimation(darkToLight(1.0f, 0.0f));
			}
		});
		return tran;
	}
	
	private AlphaAnimation darkToLight(float from, float to) {
		AlphaAnimation alphaAnima = new AlphaAnimation(from, to);
		alphaAnima.setDuration(1000);// 设置动画持续时间
		alphaAnima.setInterpolator(new LinearInterpolator());
		alphaAnima.setFillAfter(true);
		alphaAnima.setFillEnabled(true);
		alphaAnima.setRepeatCount(0);
		
		alphaAnima.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				// The activity closes once the fade ends.
				finish();
			}
		});
		return alphaAnima;
	}
	
	
}
