/*
 * Popup that shows the refusal text from the authorReason extra and closes on any touch of the
 * root view; it finishes at once when that text is missing or empty.
 */
package com.galnemex.shareCar.ui.commom.author;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;

public class ShowAuthorRefuse extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pop_show_author_status);
		initUI();
		initData();
	}
	@Override
	protected void initData() {
		super.initData();
		
		String text=getIntent().getStringExtra("authorReason");
		if (!TextUtils.isEmpty(text)) {
			TextView txtView=(TextView) findViewById(R.id.pop_text);
			txtView.setText(text);
		}else
			finish();
	}
	

	@Override
	protected void initUI() {
		super.initUI();
		// The action area of the shared popup layout is hidden here.
		findViewById(R.id.action_root).setVisibility(View.GONE);
		findViewById(R.id.rootView).setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				finish();
				// Returning false leaves the touch unconsumed after finish has been requested.
				return false;
			}
		});
	}

}
