/*
 * Price-entry dialog with a price label, minus and plus buttons, and a submit button. newInstance
 * builds it with a step size and a ceiling, shows it, then sets the starting price, clamped to
 * 0..max. Holding minus or plus repeats the step on a Handler: the first change comes after 10 ms,
 * the next after about a second, then one every 10 ms until release, cancel or the ceiling. Submit
 * passes the shown price to the listener and closes.
 */
package com.galnemex.shareCar.ui.commom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.galnemex.frame.Logger;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppLotuseed;
import com.lotuseed.android.Lotuseed;

/**
* 自定义Dialog
*/
public class CusAlertDialog extends Dialog{
	private Context context;
	private OnButtonClickListener listener;
	/**
	 * The label text is the only store of the price; the repeat steps and submit parse it back to
	 * an int.
	 */
	private TextView price;
	private int maxPrice;
	private int priceFactor;

	private CusAlertDialog(Context context) {
		super(context);
		this.context = context;
	}

	private CusAlertDialog(Context context,int priceFactor,int maxPrice,int theme,OnButtonClickListener listener) {
		super(context,theme);
		this.context = context;
		this.priceFactor = priceFactor;
		this.maxPrice = maxPrice;
		this.listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_cus_quote);

		price = (TextView) findViewById(R.id.tv_price);
		findViewById(R.id.btn_click).setOnClickListener(onClickListener);
		findViewById(R.id.btn_decrease).setOnTouchListener(touchListener);
		findViewById(R.id.btn_increase).setOnTouchListener(touchListener);
	}
	
	/**
	 * Does nothing before onCreate has set price, which is why newInstance calls it after show().
	 * With max 200, -5 shows 0 and 350 shows 200.
	 */
	public void setCurrentPrice(int currentPrice){
		if(price != null){
			if(currentPrice < 0){
				currentPrice = 0;
			}else if(currentPrice > maxPrice){
				currentPrice = maxPrice;
			}
			price.setText(String.valueOf(currentPrice));
		}
	}
	
	public static void newInstance(Context context,int priceFactor, int currentPrice,int maxPrice,OnButtonClickListener listener){
		CusAlertDialog cusAlertDialog = new CusAlertDialog(context,priceFactor, maxPrice,R.style.CustomQuoteDialog,listener);
		cusAlertDialog.setCanceledOnTouchOutside(true);
		Window window = cusAlertDialog.getWindow();

		WindowManager.LayoutParams lp = window.getAttributes();

		// The dim flag is set with a dim amount of zero, so the screen behind is not darkened.
		lp.dimAmount = 0.0f;

		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		window.setAttributes (lp);
		Logger.i("CusAlertDialog maxPrice = "+maxPrice+"currentPrice = "+currentPrice);
		cusAlertDialog.show();
		cusAlertDialog.setCurrentPrice(currentPrice);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Parses the label, which setCurrentPrice and the repeat steps fill only with
			// integers.
			listener.onButtonCilck(v,Integer.parseInt(price.getText().toString()));
			dismiss();
		}
	};

	public interface OnButtonClickListener {
		public void onButtonCilck(View view,int currentPrice);
	}

	
	View.OnTouchListener touchListener = new View.OnTouchListener() {

		// Delay in ms for the first step and for each step after the one-second pause.
		private static final int interval = 10;
		private Handler handler;
		private long startTime;
		private boolean first = false;
		Runnable runnable = null;
		boolean increase;
		private boolean isReachMaxPrice = false;

		// Cancels any earlier run first, so two repeaters never step the same label.
		private void start(){
			Logger.i("start");
			if(handler != null){
				stop();
			}
			first = true;
			handler = new Handler();
			runnable = new Runnable() {

				@Override
				public void run() {
					if(increase){
						int num = Integer.valueOf(price.getText().toString());
						// At the ceiling the value stays, a centered toast shows, and the flag
						// ends repetition after this tick. Below the ceiling the step is capped,
						// e.g. 190 with step 20 and max 200 becomes 200.
						if(maxPrice == num){
							isReachMaxPrice = true;
							Toast toast = Toast.makeText(context, R.string.tip_than_max_price, Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}else{
							num = Math.min(num + priceFactor, maxPrice);
						}
						price.setText(String.valueOf(num));
					}else{
						int num =  Integer.valueOf(price.getText().toString());
						// Decreasing floors at 0, e.g. 15 with step 20 becomes 0.
						num -= priceFactor;
						if(num <= 0){
							num = 0;
						}
						price.setText(String.valueOf(num));
					}
					// The first tick waits 1010 ms before the next one, so a quick tap gives one
					// step and a hold starts repeating after about a second.
					if(first){
						Logger.i("first true");
						handler.postDelayed(this, 1010);
					}else{
						Logger.i("first false");
						handler.postDelayed(this, interval);
					}
					first = false;
					if(isReachMaxPrice){
						stop();
					}
				}
			};
			startTime = System.currentTimeMillis();
			handler.postDelayed(runnable, interval);
		}

		private void stop(){
			Logger.i("stop");
			if(handler != null){
				// Removing the pending runnable ends the repeat; resetting the flags lets the next
				// press start fresh.
				handler.removeCallbacks(runnable);
				runnable = null;
			}
			first = false;
			isReachMaxPrice = false;
		}
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Logger.i("onTouch");
			// One listener serves both buttons; the pressed view's id sets the direction for this
			// gesture.
			increase = v.getId() == R.id.btn_increase;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				start();
				if(increase){
					// Sends a Lotuseed event on each press, with a different entry of
					// AppLotuseed.lotuseed for plus and minus.
					Lotuseed.onEvent(AppLotuseed.lotuseed[134],AppLotuseed.lotuseed[134], true);//  + 点击次数加一
				}else{
					Lotuseed.onEvent(AppLotuseed.lotuseed[135],AppLotuseed.lotuseed[135], true);	//  - 点击次数加一
				}
				Logger.i("ACTION_DOWN");
				break;

			case MotionEvent.ACTION_UP:
				Logger.i("ACTION_UP");
				stop();
				break;

			case MotionEvent.ACTION_CANCEL:
				Logger.i("ACTION_CANCEL");
				stop();
				break;

			default:
				break;
			}
			// Returning true keeps this listener receiving the later events of the gesture,
			// including up and cancel.
			return true;
		}
	};
}
