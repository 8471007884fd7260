/*
 * Helpers for two image effects: looping a frame animation held in a view's background, and
 * showing one of six amplitude drawables chosen from a small integer level.
 */
package com.galnemex.shareCar.utils;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.galnemex.shareCar.R;

public class AnimationUtils {
    /**
     * 从view的background得到AnimationDrawable对象，并设置为循环播放
     */
    public static AnimationDrawable createFrameAnimation(View view) {
        // If the background is some other kind of Drawable, the cast throws ClassCastException. A
        // null background passes the cast, and the method then returns null.
        AnimationDrawable anim = (AnimationDrawable) view.getBackground();
        AnimationDrawable animDrawable = null;
        if (anim != null) {
            animDrawable = anim;
            // 这里设置是否需要循环播放的参数
            animDrawable.setOneShot(false);
        }
        return animDrawable;
    }

    /**
     * 设置声音动画 --- 编码结果集
     * 0/1 --- amp1
     * 2/3 --- amp2
     * 4/5 --- amp3
     * 6/7 --- amp4
     * 8/9 --- amp5
     * 其他 --- amp6
     *
     * @param view       来显示声音动画的view
     * @param signalEMA 编码结果
     */
    public static void createVolumeAnimation(ImageView view, int signalEMA) {
        // Levels map two to a drawable, and any value outside 0 to 9, negatives included, falls to
        // default. For example, 7 gives amp4, while 10 or -1 gives amp6.
        switch (signalEMA) {
            case 0:
            case 1:
                view.setImageResource(R.drawable.amp1);
                break;
            case 2:
            case 3:
                view.setImageResource(R.drawable.amp2);
                break;
            case 4:
            case 5:
                view.setImageResource(R.drawable.amp3);
                break;
            case 6:
            case 7:
                view.setImageResource(R.drawable.amp4);
                break;
            case 8:
            case 9:
                view.setImageResource(R.drawable.amp5);
                break;
            default:
                view.setImageResource(R.drawable.amp6);
                break;
        }
    }
}
