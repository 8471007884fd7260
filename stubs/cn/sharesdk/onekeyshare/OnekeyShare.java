// Stand-in for ShareSDK's OnekeyShare: keeps what is set; show() only records what it shares in SHOWN (no platform is opened).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnekeyShare {
    /** The last shares shown, oldest first (at most 20): each the values as show() found them. */
    public static final List<Map<String, Object>> SHOWN = new ArrayList<Map<String, Object>>();

    /** Every value set, keyed by the setter's name without "set" (e.g. "title", "imageRes"). */
    public final HashMap<String, Object> values = new HashMap<String, Object>();

    public void setSilent(boolean silent) {
        values.put("silent", silent);
    }

    public void setNotification(int icon, String title) {
        values.put("notification", title);
    }

    public void setTitle(String title) {
        values.put("title", title);
    }

    public void setTitleUrl(String url) {
        values.put("titleUrl", url);
    }

    public void setText(String text) {
        values.put("text", text);
    }

    public void setImageRes(Context context, String res) {
        values.put("imageRes", res);
    }

    public void setImagePath(String path) {
        values.put("imagePath", path);
    }

    public void setImageUrl(String url) {
        values.put("imageUrl", url);
    }

    public void setImageBitmap(Bitmap bitmap) {
        values.put("imageBitmap", bitmap);
    }

    public void setPlatform(String platform) {
        values.put("platform", platform);
    }

    public void setUrl(String url) {
        values.put("url", url);
    }

    public void setViewToShare(View view) {
        values.put("viewToShare", view);
    }

    public void setSite(String site) {
        values.put("site", site);
    }

    public void setSiteUrl(String url) {
        values.put("siteUrl", url);
    }

    public void setComment(String comment) {
        values.put("comment", comment);
    }

    public void setShareFromQQAuthSupport(boolean support) {
        values.put("shareFromQQAuthSupport", support);
    }

    public void setDialogMode() {
        values.put("dialogMode", true);
    }

    public void disableSSOWhenAuthorize() {
        values.put("ssoDisabled", true);
    }

    public void show(Context context) {
        synchronized (SHOWN) {
            SHOWN.add(new HashMap<String, Object>(values));
            if (SHOWN.size() > 20) {
                SHOWN.remove(0);
            }
        }
    }
}
