/*
 * Backs the feedback picture grid with the same list the activity edits, so removals made here
 * also shrink the activity's listPictures. An item whose id is 10000 is shown as the add cell,
 * inflated from the upload layout with nothing bound. Every other item shows a rounded thumbnail
 * loaded from its local file. Tapping a thumbnail opens PhotoUrlActivity with the file URL, and
 * tapping its cancel icon removes the item and refreshes the grid.
 */
package com.galnemex.shareCar.ui.commom.profile.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnemex.frame.model.ImageStorage;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.activitys.PhotoUrlActivity;
import com.galnemex.shareCar.uiframe.MyBaseAdapter;
import com.galnemex.shareCar.utils.ImageDisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 反馈的ADAPTER
 */
public class WriteFeedBackAdapter extends MyBaseAdapter {

	/**
	 * Held by reference, so this is the caller's list and both sides see the same items.
	 */
	private List<ImageStorage> listDatas;
	
	private Context context;
	private LayoutInflater inflater;

	private final int typeCount = 3;
	private final int typeChoose = 1;
	private final int typeNormal = 0;

	@Override
	public int getItemViewType(int position) {
		super.getItemViewType(position);

		ImageStorage image=getItem(position);
		// 10000 must match the activity's startIndex, which marks the placeholder item.
		return image.getId() == 10000 ? typeChoose : typeNormal;
	}
	
	@Override
	public int getViewTypeCount() {
		return typeCount;
	}
	
	public WriteFeedBackAdapter(Context context, List<ImageStorage> listDatas) {
		super(context, null, 0,null,null);
		this.listDatas = listDatas;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public ImageStorage getItem(int position) {
		return listDatas.get(position);
	}

	@Override
	public int getCount() {
		return listDatas.size();
	}

    /**
     * 删除图片
     * @param position
     */
    public void removeItem(int position){
        // Removing a picture lowers the size the activity checks against its limit, so another
        // picture can then be added.
        listDatas.remove(position);
        notifyDataSetChanged();
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageStorage image = getItem(position);

		int type = getItemViewType(position);
		// Views are recycled per view type, so a reused convertView carries the holder that was
		// created for that same type.
		if (convertView == null) {
			switch (type) {
				case typeNormal:
					ViewHolderNormal viewNormal = new ViewHolderNormal();
					convertView = inflater.inflate(viewNormal.viewResId, null, false);
					viewNormal.findView(convertView);
					convertView.setTag(viewNormal);
					viewNormal.setValue(position, image);
					break;
				case typeChoose:
					ViewHolderChoose viewChoose = new ViewHolderChoose();
					convertView = inflater.inflate(viewChoose.viewResId, null, false);
					convertView.setTag(viewChoose);
					break;
			}
		} else {
			switch (type) {
				case typeNormal:
					ViewHolderNormal viewNormal = (ViewHolderNormal) convertView.getTag();
					// Rebinding on reuse replaces both click listeners, so they capture the
					// current position and not the one the view was created for.
					viewNormal.setValue(position, image);
					break;
				case typeChoose:
					ViewHolderChoose tag = (ViewHolderChoose) convertView.getTag();
					break;
			}
		}

		switch (type) {
			case typeNormal:
				break;
			case typeChoose:
				break;
		}
		return convertView;
	}

    /** 添加状态*/
    private class ViewHolderChoose {
        /**
         * Holds only the layout id; the add cell has nothing to bind.
         */
        public final int viewResId = R.layout.listitem_feedback_uploadimage;

    }

	/** 普通状态*/
	private class ViewHolderNormal {
		public final int viewResId = R.layout.listitem_feedback_smallimage;

		private ImageView iv_image;
		private ImageView iv_cacel;

        public void findView(View convertView){
            iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            iv_cacel = (ImageView) convertView.findViewById(R.id.iv_cacel);
        }

		public void setValue(final int position, ImageStorage image) {
            final String imageUrl = "file://" + image.getFilePath();
            ImageLoader.getInstance().displayImage(imageUrl, iv_image, ImageDisplayOptions.getListThumbRoundOption(), animateFirstListener);

            iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, PhotoUrlActivity.class);
                    intent.putExtra("url",imageUrl);
                    context.startActivity(intent);
                }
            });

            iv_cacel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at the last bind; removal shifts later items and
                    // the placeholder up by one before the grid redraws.
                    removeItem(position);
                }
            });
		}

	}
}
