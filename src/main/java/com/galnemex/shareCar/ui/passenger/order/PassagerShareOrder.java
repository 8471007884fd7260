/*
 * Runs the passenger's red-packet share page and holds static helpers for a small floating
 * red-packet badge. When the page opens, it shows the amount, adds a row of share targets and
 * scales the panel in. The close button, the back key and any share click all play the same shrink
 * animation and then finish. The static pair showRedEnvelopes and hideRedEnvelpoes adds and
 * removes the floating view through a given activity's WindowManager. That view lives in the
 * static field showRedEnvelopes. The badge's swing and pulse animations restart themselves from
 * their end callbacks, so they keep running as long as the view exists.
 */
package com.galnemex.shareCar.ui.passenger.order;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnemex.frame.utils.FrameHelp;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.DisplayUtil;
import com.galnemex.shareCar.utils.ImageDisplayOptions;
import com.galnemex.shareCar.vendor.share.SharePanel;

/**
 * 乘客红包分享页
 */
public class PassagerShareOrder extends BaseActivity{
	/**
	 * Length in milliseconds of one swing or pulse step. It also sets the start delay of the
	 * bottom image, which keeps the two images out of phase.
	 */
	public static long showDuration = 666;
	/** 红包动画显示的view */
	public static View showRedEnvelopes;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail_share_for_passager);
		initUI();
	}
	
	@Override
	public void onBackPressed() {
		final View rootView = findViewById(R.id.linear_root_panel);
		// Clears the backdrop to fully transparent before the panel shrinks, so only the panel
		// animates out.
		rootView.setBackgroundColor(0x00000000);
		final View viewPanelRedEnvelops = findViewById(R.id.frame_root_panel);
		// Finishing waits for the 110 ms shrink to end; otherwise the activity would close before
		// the exit animation is seen.
		rootScaleHide(viewPanelRedEnvelops, new AnimationEnded() { // 退出动画，结束后关闭
			@Override public void onAnimationEnded() {
				rootView.setVisibility(View.GONE);
				finish();
			}
		});
	}

	@Override
	protected void initUI() {
		super.initUI();
		TextView tvRedAmount = (TextView) findViewById(R.id.tv_redpacket_amount);
		// The stored amount is divided by 100 before formatting, so a value of 1250 is passed to
		// FrameHelp.getDouble as 12.5.
		tvRedAmount.setText(FrameHelp.getDouble(SharePanel.redShareAmount.longValue()/100.0));
		
		LinearLayout linear_share_panel = (LinearLayout) findViewById(R.id.ll_share_platform);
		linear_share_panel.addView(
				new SharePanel(PassagerShareOrder.this.getActivity(), SharePanel.shareTypeRedEnvelopes).createShareLine(
						0, new SharePanel.SharePanelClickCallBack() {
							@Override
							public void shareClickCallBack(String plant) {
								// Choosing any share target closes the page through the same exit
								// path as the back key.
								onBackPressed();
							}
						}));

		// 显示页面
		dispalyImage(R.drawable.bg_red_packet, (ImageView) findViewById(R.id.iv_root_panel), ImageDisplayOptions.getDrawableOption(R.drawable.bg_red_packet));
		final View viewPanelRedEnvelops = findViewById(R.id.frame_root_panel);
		// Scales the panel in from 40% to full size around its centre.
		rootScaleShow(viewPanelRedEnvelops);
		
		// The close button repeats the back-key exit: it clears the backdrop, shrinks the panel,
		// then hides the root and finishes.
		findViewById(R.id.iv_close_share).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				final View rootView = findViewById(R.id.linear_root_panel);
				rootView.setBackgroundColor(0x00000000);
				rootScaleHide(viewPanelRedEnvelops, new AnimationEnded() { // 退出动画，结束后关闭
					@Override public void onAnimationEnded() {
						rootView.setVisibility(View.GONE);
						finish();
					}
				});
			}
		});
	}
	
	public static void showRedEnvelopes(BaseActivity realActivity, View.OnClickListener listener){
		// Replaces the static reference on each call. Only the most recent view can later be
		// removed by hideRedEnvelpoes.
		showRedEnvelopes = realActivity.getLayoutInflater().inflate(R.layout.layout_share_for_passager_redelement, null);
		showRedEnvelopes.setOnClickListener(listener);
		
		ImageView ivRed = (ImageView) showRedEnvelopes.findViewById(R.id.iv_redenvelopes);
		ImageView ivRedTop = (ImageView) showRedEnvelopes.findViewById(R.id.iv_redenvelopes_top);
		ImageView ivRedBom = (ImageView) showRedEnvelopes.findViewById(R.id.iv_redenvelopes_bottom);
		
		// Starts an endless swing: 0 to 12 degrees, then 0 to -12, and so on. Each step lasts
		// showDuration.
		redRotate(ivRed, 12); // 旋转一定角度
		// 展开动画及关闭动画
		redScale(ivRedTop, 0, 1, 0.5f, 1, 0.5f);
		// The top image pulses between full and half size immediately, while the bottom one starts
		// showDuration (666 ms) later. Because later steps use no delay, the two stay one step
		// apart.
		redScale(ivRedBom, showDuration, 1, 0.5f, 1, 0.5f);
		
		WindowManager manager = realActivity.getWindowManager();
		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
		// Not focusable, so key input still goes to the activity underneath.
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		int size = DisplayUtil.dip2px(80);
		wmParams.width = size;
		wmParams.height = size;
		
		int width = DisplayUtil.getScreenWidth(realActivity);
		int height = DisplayUtil.getScreenHeight(realActivity);
		
		wmParams.gravity = Gravity.TOP | Gravity.LEFT;
		// The badge is pinned to the left edge (x = 0) and placed at 70% of screen height. On a
		// 1920 px tall screen, y is 1344.
		wmParams.x = (int) (Double.valueOf(width) * 0);// x不能设置大于于父布局的宽度
		wmParams.y = (int) (Double.valueOf(height) * 0.7);// y不能设置大于于父布局的高度
		wmParams.format = PixelFormat.RGBA_8888;  
		wmParams.alpha = 1f;
		// The tag marks the view as created. hideRedEnvelpoes removes the view only when both the
		// field and this tag are non-null.
		showRedEnvelopes.setTag("notnull");
		try {
			// Any exception from addView is swallowed, so the call never throws from here.
			manager.addView(showRedEnvelopes, wmParams);
		} catch (Exception e) {}
	}
	
	public static void hideRedEnvelpoes(BaseActivity realActivity){
		// Safe to call repeatedly: after the first removal the field is null and later calls do
		// nothing.
		if(null != showRedEnvelopes && showRedEnvelopes.getTag() != null) {
			try {
				WindowManager manager = realActivity.getWindowManager();
				manager.removeView(showRedEnvelopes);
			} catch (Exception e) {}
			// Cleared even if removeView threw, so a failed removal is not retried.
			showRedEnvelopes = null;
		}
	}
	
	/** 红包旋转动画 */
	public static void redRotate(final View view, int rotateDegree) {
		// 0表示角度的开始，rotateDegree表示结束
		RotateAnimation rotate = new RotateAnimation(0f, rotateDegree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// 设置插入器用来更简单的实现動畫效果
		rotate.setInterpolator(new DecelerateInterpolator());// 减速
		// 动画完成时的时长
		rotate.setDuration(showDuration);
		rotate.setRepeatCount(0);
		// 给imageview控件添加动画
		rotate.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {}
			@Override public void onAnimationRepeat(Animation animation) {}
			@Override public void onAnimationEnd(Animation animation) {
				// Restarts with the sign flipped, so successive runs alternate between
				// +rotateDegree and -rotateDegree with no stopping condition.
				redRotate(view, -rotateDegree); // 需要继续旋转回去
			}
		});
		view.startAnimation(rotate);
	}
	
	/**
	 * Scales from (xs, ys) to (xe, ye) after a delay of dele milliseconds. The four-argument
	 * ScaleAnimation pivots at the view's top-left corner.
	 */
	public static void redScale(final View view, long dele, float xs, float xe, float ys, float ye){
		ScaleAnimation scale = new ScaleAnimation(xs, xe, ys, ye);
		// 设置插入器用来更简单的实现動畫效果
		scale.setInterpolator(new LinearInterpolator());
		// 动画完成时的时长
		scale.setDuration(showDuration);
		scale.setStartOffset(dele);
		scale.setRepeatCount(0);
		// 给imageview控件添加动画
		scale.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {}
			@Override public void onAnimationRepeat(Animation animation) {}
			@Override public void onAnimationEnd(Animation animation) {
				// Swaps the start and end values and drops the delay. For example, 1→0.5 is
				// followed by 0.5→1, then 1→0.5 again, indefinitely.
				redScale(view, 0, xe, xs, ye, ys); // 回到原来的大小
			}
		});
		view.startAnimation(scale);
	}
	
	public static void rootScaleShow(final View view){
		// 缩放事件
		ScaleAnimation scale = new ScaleAnimation(0.4f, 1f, 0.4f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// 设置插入器用来更简单的实现動畫效果
		scale.setInterpolator(new AccelerateDecelerateInterpolator());// 先加速，后减速
		// 动画完成时的时长
		scale.setDuration(222);
		scale.setRepeatCount(0);
		// 给imageview控件添加动画
		view.startAnimation(scale);
	}
	
	public static void rootScaleHide(final View view, final AnimationEnded animationEnd){
		// 缩放事件
		ScaleAnimation scale = new ScaleAnimation(1f, 0.4f, 1f, 0.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// 设置插入器用来更简单的实现動畫效果
		scale.setInterpolator(new LinearInterpolator());
		// 动画完成时的时长
		scale.setDuration(110);
		scale.setRepeatCount(0);
		// fillAfter keeps the panel at 40% after the animation ends, so it does not flash back to
		// full size before the callback hides it.
		scale.setFillAfter(true);
		scale.setFillBefore(true);
		scale.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {}
			@Override public void onAnimationRepeat(Animation animation) {}
			@Override public void onAnimationEnd(Animation animation) {
				// The caller decides what happens after the shrink; both callers in this class
				// hide the root and finish.
				animationEnd.onAnimationEnded();
			}
		});
		// 给imageview控件添加动画
		view.startAnimation(scale);
	}
	
	/**
	 * Callback fired once when rootScaleHide's animation ends.
	 */
	public static interface AnimationEnded {
		public void onAnimationEnded();
	}
}
