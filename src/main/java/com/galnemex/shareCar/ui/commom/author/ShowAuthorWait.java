/*
 * Popup for the pending-review state. With the Authoring extra it replaces the root view's content
 * with the in-review layout and shows an easy-access entry only when the cached user passes the
 * passenger or driver check chosen by the isPassenger extra. Otherwise it shows the authorReason
 * text. Touching the root closes it.
 */
package com.galnemex.shareCar.ui.commom.author;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;

public class ShowAuthorWait extends BaseActivity {
	private LinearLayout linearRootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pop_show_author_status);
		// initUI must run before initData because initData uses linearRootView.
		initUI();
		initData();
		setTitle("等待审核");
	}
	@Override
	protected void initUI() {
		super.initUI();
		initActionBar();
		linearRootView=(LinearLayout) findViewById(R.id.rootView);
		linearRootView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				finish();
				return false;
			}
		});
	}
	
	@Override
	protected void initData() {
		super.initData();
		
		boolean isAuthoring=getIntent().getBooleanExtra("Authoring", false);
		
		
		if (isAuthoring) {
			// The default popup content is removed so only the in-review layout stays.
			linearRootView.removeAllViews();
			View v=getLayoutInflater().inflate(R.layout.layout_pop_show_author_ing, null);
			linearRootView.addView(v);
			linearRootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			//快速通道入口显示
			try {
				boolean isP=getIntent().getBooleanExtra("isPassenger", false);
				easyAccess(isP?GlobalInfo.getInstance().getUser().canPassengerEasyAccess():
					GlobalInfo.getInstance().getUser().canDriverEasyAccess());
			} catch (Exception e) {
			}
			
		}else
		{
			String text=getIntent().getStringExtra("authorReason");
			if (!TextUtils.isEmpty(text)) {
				TextView txtView=(TextView) findViewById(R.id.pop_text);
				txtView.setText(text);
			}	
		}
	}
	
	private void easyAccess (boolean show)
	{
		// The entry is looked up after inflation, so it must be part of the in-review layout.
		View v =findViewById(R.id.tv_esay_access);
		v.setVisibility(show?View.VISIBLE:View.GONE);
		if (show) {
			v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent =new Intent();
					
					// The extra is read again at click time to choose the passenger or driver
					// easy-access screen.
					if (getIntent().getBooleanExtra("isPassenger", false)) {
						intent.setClass(getActivity(), PassEasyAccessActivity.class);
					}else
						intent.setClass(getActivity(), DriverEasyAccessActivity.class);
					startActivity(intent);
					
				}
			});
		}
		
		
	}

}
