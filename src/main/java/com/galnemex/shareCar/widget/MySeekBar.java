/*
 * Turns a SeekBar into a stepped selector of maxPoint evenly spaced positions over a progress
 * range of 0 to 100. initAutoFocus fixes the step width and installs a listener. That listener
 * reports each change of the nearest position while the thumb is dragged, and snaps the thumb to
 * the nearest position on release. mSelectedIndex is shared state, updated by the drag callback,
 * by snapping and by setSelectedIndex.
 */
package com.galnemex.shareCar.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.math.BigDecimal;

/**
 * 
 * 自定义拖动帮助
 */

public class MySeekBar extends SeekBar {

	/**
	 * Progress units per step, 100 / (maxPoint - 1); for maxPoint 5 it is 25.
	 */
	private double prodCanSelect = 0;
	private int mSelectedIndex = 0;
		
	public MySeekBar(Context context) {
		super(context);
	}

	public MySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MySeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 监听器
	public interface OnChangedIndexListener {
		/** 松手时候的落点，最近的跳动位置 */
		void onChangledIndex(int currentIndex);

		/** 移动中的回调 */
		void onBoundChanged(int endThumbIndex);
	}

	/** 初始化组件 */
	public void initAutoFocus(int maxPoint, int defaultSelectIndex, final OnChangedIndexListener listener) {
		// 获取索引的百分点比
		prodCanSelect = Double.valueOf(100) / Double.valueOf(maxPoint - 1);
		// 初始化的点
		setSelectedIndex(defaultSelectIndex);
		// 监听器
		setOnSeekBarChangeListener(new OnSeekBarChangeListener() {		
			// On release, e.g. with step 25 and progress 37, the index rounds to 1 and the thumb
			// snaps to 25 before onChangledIndex reports 1.
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// 获取到结束的点
				int end = seekBar.getProgress();
				// 拖动后回去到结束之后的点
				setProgress(getCurrentProgress(end));
				// 回调监听器
				listener.onChangledIndex(mSelectedIndex);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// 如果当前的索引被改变
				int currentIndex = getCurrentIndex(progress);
				// Fires onBoundChanged only when the rounded index changes, so dragging within one
				// step stays silent; the snap on release lands on the same index and reports
				// nothing here.
				if (getSelectedIndex() != currentIndex) {
					mSelectedIndex = currentIndex;
					// 回调监听器
					listener.onBoundChanged(currentIndex);
				}
			}
		});
	}
	/** 获取到当前的索引,这里中间有指定一个int类型 */
	private int getCurrentIndex(int originalProgress) {
		// Dividing by the step gives a fractional index: 37 / 25 = 1.48, which HALF_UP rounds to
		// 1, while 38 / 25 = 1.52 rounds to 2.
		double newProgress = Double.valueOf(originalProgress) / prodCanSelect;
		// 四舍五入,将上面的小数转换成一个整数
		BigDecimal newProgressStick = new BigDecimal(newProgress).setScale(0, BigDecimal.ROUND_HALF_UP);
		int currentIndex =  newProgressStick.intValue();
		return currentIndex;
	}

	/** 通过当前的进度来获取到跳转进度条的进度 */
	public int getCurrentProgress(int originalProgress) {
		// 获取当前的角标是第几个
		mSelectedIndex = getCurrentIndex(originalProgress);
		// 通过int类型,拿到确定的进度
		int endProgress = (int) (mSelectedIndex * prodCanSelect);
		// 返回这个进度
		return endProgress;
	}	
	
	/** 手动指定角标 */
	public void setSelectedIndex(int selectedIndex) {
		// Casting truncates, so with step 33.33 (maxPoint 4) index 2 becomes progress 66, which
		// getCurrentIndex rounds back to 2.
		setProgress((int) (selectedIndex * prodCanSelect));
		//指定跳转到第几个
		mSelectedIndex = selectedIndex;
	}

	/** 得到位于第几个位置 */
	public int getSelectedIndex() {
		return mSelectedIndex;
	}
		
	@Override
	public Drawable getThumb() {
		return super.getThumb();
	}
		
	@Override
	public Drawable getProgressDrawable() {
		// Always returns null instead of the drawable passed to setProgressDrawable.
		return null;
	}
	
	@Override
	public void setProgressDrawable(Drawable d) {
		super.setProgressDrawable(d);
	}
}
