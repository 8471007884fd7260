/*
 * Shows a bottom sheet with an optional title, a list of text options and a blank area that closes
 * the sheet when tapped. The layout is inflated in the constructor, so setTitle, setContent and
 * setAdapter can work on the views before show(). show(title, item, click) applies them in that
 * order and then opens the sheet. The title state feeds into the adapter: with no title, the first
 * row gets its own background. The last row always gets bottom styling and its own colour, and the
 * click callback is told whether the last row was tapped.
 */
package com.galnemex.shareCar.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnemex.shareCar.R;

/**
 * 仿IOS ActionSheetDialog
 */
public class MyActionSheetDialog extends Dialog implements View.OnClickListener {
	Context      context;
	private View view;

	private TextView tvTitle;
	private ListView listView;
	private TextView tvContent;
	private boolean  noTitle;

	public MyActionSheetDialog(Context context) {
		// A translucent theme without a title bar lets the inflated layout cover the window.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		initView(R.layout.layout_alert_dialog_list_bottom);
	}

	private void initView(int layout) {
		view = LayoutInflater.from(getContext()).inflate(layout, null);
		tvTitle = (TextView) view.findViewById(R.id.title);
		tvContent = (TextView) view.findViewById(R.id.content);
		listView = (ListView) view.findViewById(R.id.list);
		view.findViewById(R.id.empty_view).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
	}

	public MyActionSheetDialog setTitle(String title) {
		if (TextUtils.isEmpty(title)) {
			// The adapter reads noTitle when it draws rows, so the title must be set before the
			// list renders. Once set to true, a later non-empty title does not reset it.
			noTitle = true;
			tvTitle.setVisibility(View.GONE);
			view.findViewById(R.id.tv_title_line).setVisibility(View.GONE);
		} else {
			tvTitle.setText(title);
		}
		return this;
	}

	public MyActionSheetDialog setContent(String title) {
		if (tvContent != null) {
			tvContent.setText(title);
		}
		return this;
	}

	public MyActionSheetDialog setAdapter(BaseAdapter adapter) {
		if (listView != null) {
			listView.setAdapter(adapter);
		}
		return this;
	}

	/**
	 * total is the option count. The callback's flag is true only for the last row, for example
	 * position 2 of 3 options.
	 */
	private MyActionSheetDialog setOnItemClick(final int total, final OnItemClick click) {
		if (listView != null && click != null) {
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					click.onItemClick(view, position + 1 == total, position);
				}
			});
		}
		return this;
	}

	/**
	 * 一般list使用此方法
	 *
	 * @param title 标题
	 * @param item  选项
	 * @param click 点击回调
	 */
	public void show(String title, Item item, OnItemClick click) {
		// setTitle runs before the adapter is set, so noTitle is known when rows are drawn.
		setTitle(title)
				.setAdapter(new SingleAdapter(context, item))
				.setOnItemClick(item.text.length, click).show();
	}

	@Override
	public void show() {
		try {
			// Exceptions from showing are caught and ignored, so a failed show leaves the sheet
			// closed without any error reaching the caller.
			super.show();
		} catch (Exception e) {
		}
	}

	@Override
	public void dismiss() {
		try {
			// Failures during dismiss are likewise swallowed.
			super.dismiss();
		} catch (Exception e) {
		}
	}

	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	public void onClick(View v) {
		// Tapping the blank area around the content closes the sheet.
		if (v.getId() == R.id.empty_view) {
			dismiss();
		}
	}

	private static class ViewHolder {
		TextView view;
	}

	/**
	 * 单个选项
	 */
	private class SingleAdapter extends BaseAdapter {
		private Context context;
		private Item    item;

		public SingleAdapter(Context context, Item item) {
			this.context = context;
			this.item = item;
		}

		@Override
		public int getCount() {
			return item.text.length;
		}

		@Override
		public String getItem(int position) {
			return item.text[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated once and keeps its TextView in a ViewHolder tag; recycled rows
			// reuse that holder.
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.listitem_dialog_list_button, parent, false);
				holder.view = (TextView) convertView.findViewById(R.id.tv_spinner_text);
				convertView.setTag(holder);
			}
			@SuppressWarnings("ConstantConditions")
			ViewHolder holder = (ViewHolder) convertView.getTag();
			int id;
			// Background and colour are set on every call because a recycled row can move between
			// the last, first and middle positions.
			if (position + 1 == item.text.length) {
				id = item.colorId2;
				holder.view.setBackgroundResource(R.drawable.s_transe_to_gray_bottom);
			} else {
				id = item.colorId1;
				if (noTitle && position == 0) {
					holder.view.setBackgroundResource(R.drawable.s_transe_to_gray_no_title_first);
				} else {
					holder.view.setBackgroundResource(R.drawable.s_transe_to_gray);
				}
			}
			Resources resources = context.getResources();
			// A colour id of 0 or less falls back to text_gray.
			holder.view.setTextColor(resources.getColor(id > 0 ? id : R.color.text_gray));
			String s = getItem(position);
			holder.view.setText(s);
			return convertView;
		}
	}

	public interface OnItemClick {
		void onItemClick(View view, boolean isLastModel, int position);
	}

	/**
	 * text holds the options in display order, and its length sets both the row count and which
	 * row counts as last.
	 */
	public static class Item {
		String[] text;
		int      colorId1;
		int      colorId2;

		/**
		 * @param text     文本内容
		 * @param colorId1 第1个选项及中间选项文本颜色
		 * @param colorId2 最后一个选项文本颜色
		 */
		public Item(String[] text, int colorId1, int colorId2) {
			this.text = text;
			this.colorId1 = colorId1;
			this.colorId2 = colorId2;
		}
	}
}
