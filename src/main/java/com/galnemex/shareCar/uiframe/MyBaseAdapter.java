/*
 * A SimpleAdapter base whose image cells load through the shared ImageLoader with list thumbnail
 * options. Each URI fades in on its first successful load and is recorded so later displays of the
 * same URI appear without animation. finishLoad clears that record.
 */
package com.galnemex.shareCar.uiframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.galnemex.shareCar.utils.ImageDisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 列表适配器的基类：子类自己提供数据（getCount/getItem/getView）；图片用 ImageLoader 显示，首次显示时淡入
 */
public class MyBaseAdapter extends SimpleAdapter {

    /** 已经显示过的图片，不再做淡入 */
    private final List<String> displayedImages = new ArrayList<String>();

    /** 图片第一次加载完成时淡入显示 */
    protected ImageLoadingListener animateFirstListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Only a loaded bitmap in an ImageView animates, and each URI only once per record, so
            // scrolling back to a cell does not fade it again.
            if (loadedImage != null && view instanceof ImageView && !displayedImages.contains(imageUri)) {
                // Fades over 500 ms.
                FadeInBitmapDisplayer.animate(view, 500);
                displayedImages.add(imageUri);
            }
        }
    };

    public MyBaseAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
    }

    /** 显示网络图片或 drawable:// 等 ImageLoader 地址 */
    @Override
    public void setViewImage(ImageView v, String uri) {
        // Replaces SimpleAdapter's own image binding so the URI string is loaded asynchronously
        // and routed through the fade-in listener.
        ImageLoader.getInstance().displayImage(uri, v, ImageDisplayOptions.getListThumbOption(), animateFirstListener);
    }

    /**
     * 页面关闭时调用：清掉显示记录
     */
    public void finishLoad() {
        // After clearing, every image fades in again on its next load.
        displayedImages.clear();
    }
}
