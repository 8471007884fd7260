/*
 * Wraps an EditText and a clear Button in a FrameLayout, and shows the clear button only while the
 * field has focus and holds text. The constructor inflates the child layout and wires the clear
 * click, the text watcher and the focus listener. It then applies the custom XML attributes by
 * their index in the styleable array. Every text change, and each clear click, is forwarded to an
 * optional WithClearEditTextChangedCallBack. The remaining methods delegate to the inner EditText.
 */
package com.galnemex.shareCar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.galnemex.shareCar.R;

/**
 * 模拟系统的EditText实现一个带可清空的输入框
 */

public class WithClearEditText extends FrameLayout {
	
	protected EditText editText;
	protected Button button;
	
	public WithClearEditText(Context context) {
		this(context, null);
	}
	
	public WithClearEditText(Context context, AttributeSet attrs) {
		this(context,attrs, 0);
	}
	
	public WithClearEditText(Context context, AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		// The layout is inflated without a parent and is added to this frame at the end of the
		// constructor.
		View v = inflater.inflate(R.layout.widget_withclearedittext,null);
		
		// Relies on the layout's root holding the EditText at child 0 and the Button at child 1;
		// any other order makes these casts fail.
		editText = (EditText) ((ViewGroup)v).getChildAt(0);
		button = (Button) ((ViewGroup)v).getChildAt(1);
		
		// 绑定文字清空事件
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Clearing also runs the text watcher, so the callback is invoked once from
				// afterTextChanged and once more below with two empty strings.
				editText.setText("");
				if (textChangedCallBack!=null) {
					textChangedCallBack.watchBack(WithClearEditText.this,"", "");
				}	
				editText.requestFocus();
			}
		});
		
		// 绑定文字变化事件
		editText.addTextChangedListener(new TextWatcher() {
			CharSequence beforeText;
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				// Keeps the text from before the edit so that afterTextChanged can hand the
				// callback both states.
				beforeText = s;
				
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
	
			}			
			@Override
			public void afterTextChanged(Editable s) {
				String tmp = s.toString().trim();
				// Trimming means a field holding only spaces hides the button; the focus check
				// keeps the button hidden for text set while another view has focus.
				if(tmp.length()>0 && editText.isFocused()){
					button.setVisibility(View.VISIBLE);
				}else {
					button.setVisibility(View.INVISIBLE);
				}
				if (textChangedCallBack!=null) {
					textChangedCallBack.watchBack(WithClearEditText.this,beforeText, s);
				}
				
			}
		});
		
		// 自定义属性按下标读取
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WithClearEditText,defStyle, 0);
		// Attributes are read by position in R.styleable.WithClearEditText: 7 hint, 2 hint colour,
		// 1 text colour, 9 input type, 3 gravity, 0 text size, 4 fallback hint, 5 maximum length.
		String hint = typedArray.getString(7);
			editText.setHint(hint);
		int color = typedArray.getColor(2, Color.GRAY);
		editText.setHintTextColor(color);
		int textColor = typedArray.getColor(1, Color.GRAY);
		editText.setTextColor(textColor);
		// Values 1, 2 and 3 select number, password and e-mail input; any other value leaves the
		// EditText's own input type.
		int type = typedArray.getInt(9, InputType.TYPE_NULL);
		switch (type) {
		case 1:editText.setInputType(InputType.TYPE_CLASS_NUMBER);			
			break;
		case 2:editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);		
			break;
		case 3:editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);		
			break;
		}
		int gravity = typedArray.getInt(3, Gravity.NO_GRAVITY);
		editText.setGravity(gravity);
		// The size is read in pixels and applied in pixel units, so no further density scaling
		// happens here.
		float textsize = typedArray.getDimensionPixelSize(0, 0x11);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);

		String hintText = typedArray.getString(4);
		// Attribute 4 is used only when attribute 7 gave no hint.
		if (hint==null||hint.length()==0) {
			editText.setHint(hintText);
		}
		
		// Without the attribute, the length filter allows up to 999 characters; setFilters
		// replaces any filters already on the field.
		int maxLength = typedArray.getInteger(5, 999);
		editText.setFilters(new  InputFilter[]{
				new InputFilter.LengthFilter(maxLength)
		});
		button.setVisibility(View.INVISIBLE);

		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					button.setVisibility(View.INVISIBLE);
				}else{
					// Unlike afterTextChanged, this checks the untrimmed length, so gaining focus
					// with only spaces shows the button.
					String content = editText.getText().toString();
					if (content.length()>0) {
						button.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		// Recycled only after every attribute has been read, because a TypedArray must not be read
		// after recycle.
		typedArray.recycle();
		addView(v, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
	}	

	// ------------------------方便使用----------------------------------------------
		/** 设置键盘的可输入类型 */
		public void setInputType(int type) {
			editText.setInputType(type);
		}
		
		/** 修改编辑文字的提示语 */
		public void setHintText(String text) {
			this.editText.setHint(text);
		}
		
		/** 获取输入的提示语 */
		public String getHintText() {
			return this.editText.getHint().toString();
		}
		
		/** 设置输入框文本 */
		public void setText(String text) {
			this.editText.setText(text);
		}
		
		/** 获取输入框文本 */
		public String getText() {
			return this.editText.getText().toString();
		}
		
		/** 获取到内部的是输入框 */
		public EditText getEditText() {
			return this.editText;
		}
		
		/** 获取到清除按钮对象 */
		public Button getButtonClear() {
			return this.button;
		}
		
		/**
		 * 文字变化回调接口封装,beforeText变化前的文字,text变化后的文字
		 */
		private WithClearEditTextChangedCallBack textChangedCallBack;
		/**
		 * Receives the field itself, the text before the change and the text after it.
		 */
		public interface WithClearEditTextChangedCallBack{
			void watchBack(WithClearEditText viewText ,CharSequence beforeText, CharSequence text);
		}
		public void setOnTextChangedListener(WithClearEditTextChangedCallBack callBack){
			this.textChangedCallBack = callBack;
		}
}
