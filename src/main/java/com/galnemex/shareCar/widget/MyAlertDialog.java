/*
 * Wraps a full-screen translucent Dialog whose body is one of several inflated layouts, chosen by
 * an AlertStyle when the dialog is built. The title, content, input field and buttons of that
 * layout are looked up into fields. The setters and show overloads fill those views and attach
 * click listeners, and each skips any view the layout lacks. The inflated view is installed only
 * in onCreate, so the layout must be picked before the first show. show and dismiss swallow any
 * exception raised by the base dialog.
 */
package com.galnemex.shareCar.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galnemex.shareCar.R;

/**
 * 自定义弹出的对话框
 */
public class MyAlertDialog extends Dialog {

	/**
	 * Selects the layout resource in the style constructor; styleTwoButton maps to the same layout
	 * as the one-argument constructor.
	 */
	public enum AlertStyle {
		styleSingle, styleSingleBottom, styleNoTitle, styleInput, styleTwoButton, styleBottom, styleVercode
	}
	
	private TextView tvTitle;
	private TextView tvContent;
	private EditText edContent;
	private Button btnYes;
	private Button btnCacel;
	private Button btnVcode;
	private Button btnVoiceCheckcode;
	Context context;
	
	private View view;
	
	public MyAlertDialog(Context context) {
		// The translucent, title-less theme lets the inflated layout draw its own frame over the
		// screen.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		initView(R.layout.layout_alert_dialog);
	}	

	private void initView(int layoutId) {
		// Inflated without a parent, so the view is attached only when onCreate calls
		// setContentView; a findViewById may return null when the layout has no such id, which the
		// setters check.
		view = LayoutInflater.from(getContext()).inflate(layoutId, null);
		tvTitle = (TextView) view.findViewById(R.id.title);
		tvContent = (TextView) view.findViewById(R.id.content);
		edContent = (EditText) view.findViewById(R.id.ed_content);
		btnYes = (Button) view.findViewById(R.id.btn_yes);
		btnCacel = (Button) view.findViewById(R.id.btn_no);
		btnVcode = (Button) view.findViewById(R.id.btn_retry);
		btnVoiceCheckcode = (Button)view.findViewById(R.id.btn_voice_checkcode);
	}

	/**
	 * 其他类型的对话框初始化------------------------------------------------------------
	 */
	public MyAlertDialog(Context context, AlertStyle style) {
		// this(context) first inflates the default layout; the switch then inflates again and
		// overwrites every view field, and the default branch keeps the first layout.
		this(context);	
		switch (style) {
		case styleSingle:
			initView(R.layout.layout_alert_dialog_single);
			break;
		case styleSingleBottom:
			initView(R.layout.layout_alert_dialog_single_bottom);
			break;
		case styleNoTitle:
			initView(R.layout.layout_alert_dialog_notitle);
			break;
		case styleInput:
			initView(R.layout.layout_alert_dialog_input);
			break;
		case styleTwoButton:
			initView(R.layout.layout_alert_dialog);
			break;
		case styleBottom:
			initView(R.layout.layout_alert_dialog_bottom);
			break;
		case styleVercode:
			initView(R.layout.layout_alert_dialog_vercode);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installs whichever layout initView inflated last.
		setContentView(view);		
	}

	/**
	 * Returns this so calls can chain, e.g. setTitle(t).setContent(c) before a show overload.
	 */
	public MyAlertDialog setTitle(String title) {
		if (tvTitle!=null) {
			tvTitle.setText(title);
		}	
		return this;
	}
	public MyAlertDialog setContent(String content) {
		if (tvContent!=null) {
			tvContent.setText(content);
		}
		return this;
	}
	public MyAlertDialog setTextYes(String text) {
		if (btnYes!=null) {
			btnYes.setText(text);
		}
		return this;
	}
	public MyAlertDialog setTextNo(String text) {
		if (btnCacel!=null) {
			btnCacel.setText(text);
		}
		return this;
	}	
	/**
	 * A null listener leaves that button's existing listener in place rather than clearing it.
	 */
	private void show(View.OnClickListener yes, View.OnClickListener cacel) {
		if (btnYes!=null&& yes!=null) {
			btnYes.setOnClickListener(yes);
		}
		if (btnCacel!=null&& cacel!=null) {
			btnCacel.setOnClickListener(cacel);
		}
		show();
	}
	
	public interface InputCallBack{
		void inputCallBack(EditText edContent);
	}
	
	public Button getButtonYes() {
		return btnYes;
	}
	
	public Button getButtonNo() {
		return btnCacel;
	}

	public EditText getEditText() {
		return edContent;
	}

	/**
	 * Replaces only the field; getEditText then returns this view, not the one inside the dialog
	 * layout.
	 */
	public void setEditText(EditText edContent) {
		this.edContent = edContent;
	}

	public Button getBtnVcode() {
		return btnVcode;
	}
	
	public Button getBtnVoiceCode(){
		return btnVoiceCheckcode;
	}
	
	/**
	 * No cancel listener is attached here, so the cancel button keeps whatever listener it already
	 * had.
	 */
	public void show(String title,String content, View.OnClickListener yes) {
		setTitle(title).setContent(content).show(yes,null);
	}
	
	public void show(String title,String content, View.OnClickListener yes, View.OnClickListener cacel) {
		setTitle(title).setContent(content).show(yes,cacel);
	}

	public void show(String title, View.OnClickListener yes, View.OnClickListener cacel) {
		setTitle(title).show(yes, cacel);
	}

	public void show(String title,String content,String textYes,String textNo,View.OnClickListener yes, View.OnClickListener cacel) {
		setTitle(title).setContent(content).setTextYes(textYes).setTextNo(textNo).show(yes,cacel);
	}
	
	@Override
	public void show() {
		// Any exception from showing is caught and dropped, so the caller carries on as if the
		// dialog had appeared.
		try {
			super.show();
		} catch (Exception e) {
		}
	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
		}
	}

	@Override
	public void cancel() {
		super.cancel();
	};
}
