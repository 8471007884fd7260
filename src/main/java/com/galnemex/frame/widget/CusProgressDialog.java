/*
 * Progress dialog that loads a custom layout and, when built with a message, shows that text in
 * its tv_msg view.
 */
package com.galnemex.frame.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnemex.frame.R;

public class CusProgressDialog extends ProgressDialog {

	private TextView text;

	private String message;

	public CusProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public CusProgressDialog(Context context, int theme, String message) {
		this(context, theme);
		this.message = message;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_progress_dialog);
		// initUI must run before initData, which writes to the text view that initUI looks up.
		initUI();
		initData();
	}

	private void initUI() {
		text = (TextView) findViewById(R.id.tv_msg);
	}

	private void initData() {
		// Without a message, the text view keeps whatever visibility the layout gives it.
		if (message != null) {
			text.setVisibility(View.VISIBLE);
			text.setText(message);
		}
	}

}
