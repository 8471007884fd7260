/*
 * Static helpers for input checks, the soft keyboard, network notices, launcher shortcuts,
 * vibration, route text, bitmap rotation and process or task queries. The keyboard and process
 * helpers get system services through the application context held by Frame. isNetWorkOffAndNotify
 * shows its toast on the activity that ActivityStackManager reports as current. The avatar option
 * getters pick a male or female preset from DisplayOption.
 */
package com.galnemex.shareCar.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Vibrator;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galnemex.frame.Frame;
import com.galnemex.frame.utils.NetWrapper;
import com.galnemex.frame.widget.MyToast;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.ActivityStackManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Utility {

    public static boolean isMobileNO(String mobiles) {

        // The cheap length and prefix checks run first, so only 11-character strings starting with
        // "1" reach the regex; "13800138000" passes and "23800138000" is rejected.
        if (mobiles == null || mobiles.length() != 11 || !mobiles.startsWith("1")) return false;

        Pattern p = Pattern.compile("1[0-9]{10}");

        Matcher m = p.matcher(mobiles);

        return m.matches();

    }

    public static boolean isMobieNum(String num) {

        // Returns true only when the whole string is "1" followed by ten digits; null or empty
        // input returns false.
        if (TextUtils.isEmpty(num)) {

            return false;

        }

        if (num.trim().length() < 11) {

            return false;

        }

        Pattern p = Pattern.compile("1[0-9]{10}");

        Matcher m = p.matcher(num);

        return m.matches();

    }

    public static boolean isVerfyCode(String vfCode) {

        // Requires at least 4 characters after trimming, with no upper bound and no check for
        // digits.
        return !TextUtils.isEmpty(vfCode) && vfCode.trim().length() >= 4;

    }

    public static boolean isPassword(String passwd) {

        // Length must be from 6 to 16 inclusive; the text is not trimmed, and any characters are
        // allowed.
        return passwd != null && passwd.length() >= 6 && passwd.length() <= 16;

    }

    public static boolean isUserName(String userName) {

        if (userName != null) {

            String trimmed = userName.trim();

            // The trimmed length must be from 2 to 16 inclusive.
            if (trimmed.length() >= 2 && trimmed.length() <= 16)

                return true;

            else return false;

        } else {

            return false;

        }

    }

    public static boolean isValidEmail(String strEmail) {

        if (strEmail == null) return false;

        String strPattern = "[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+";

        Pattern p = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE);

        Matcher m = p.matcher(strEmail);

        return m.matches();

    }

    public static void filtersEmpty(EditText et) {

        // Rejects input only when the inserted text is exactly one space, so pasted text that
        // contains spaces still gets through.
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source,
                                       int start,
                                       int end,
                                       Spanned dest,
                                       int dstart,
                                       int dend) {

                if (source.equals(" ")) return "";

                return source;

            }

        };

        // setFilters replaces any filters already on the field, capping input at 16 characters.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16), filter});

    }

    /**
     * Counts characters from U+0391 to U+FFE5 as 2 and all others as 1, so "ab中" gives 4. A null
     * text throws.
     */
    public static int textLength(String text) {

        int valueLength = 0;

        String chinese = "[\u0391-\uFFE5]";

        for (int i = 0; i < text.length(); i++) {

            /* 获取一个字符 */

            String temp = text.substring(i, i + 1);

            /* 判断是否为中文字符 */

            if (temp.matches(chinese)) {

                valueLength += 2;

            } else {

                valueLength += 1;

            }

        }

        return valueLength;

    }

    public static boolean isVerCheckCode(String code) {

        if (code != null) {

            String trimmed = code.trim();

            // Requires exactly 4 characters after trimming; null returns false.
            return trimmed.length() == 4;

        } else {

            return false;

        }

    }

    public static int getSystemVersion() {

        return Build.VERSION.SDK_INT;

    }

    public static void hideSoftInput(View editText) {

        InputMethodManager imm = (InputMethodManager) Frame.getInstance()
                .getAppContext()
                .getSystemService(
                        Context.INPUT_METHOD_SERVICE);

        // The view's window token picks the window whose keyboard is hidden; HIDE_NOT_ALWAYS
        // leaves open a keyboard that the user opened explicitly.
        imm.hideSoftInputFromWindow(
                editText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

    }

    public static void showSoftInput(View editText) {

        InputMethodManager imm = (InputMethodManager) Frame.getInstance()
                .getAppContext()
                .getSystemService(
                        Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(editText, 0);

    }

    public static void showKeyBoard(final EditText v) {

        // Focus is requested first, and the show request is posted to the view's message queue so
        // it runs after the focus change is processed.
        v.requestFocus();

        v.post(new Runnable() {

            @Override
            public void run() {

                InputMethodManager keyboard = (InputMethodManager) Frame
                        .getInstance()
                        .getAppContext()
                        .getSystemService(
                                Context.INPUT_METHOD_SERVICE);

                keyboard.showSoftInput(v, 0);

            }

        });

    }

    public static boolean isNetWorkOffAndNotify() {

        // When there is no current activity, this returns false even if the network is down.
        return isNetWorkOffAndNotify(ActivityStackManager
                .getInstance().currentActivity());
    }

    private static boolean isNetWorkOffAndNotify(Activity activity) {

        // A toast is shown and true returned only when an activity exists and the network is
        // unavailable.
        if (null != activity && !NetWrapper.isNetworkAvailable()) {

            MyToast.showToast(activity, activity.getString(R.string.network_off));

            return true;

        }

        return false;

    }

    public static void addShortcutToDesktop(Activity activity) {

        // Asks the launcher, through a broadcast, to install a shortcut named after the app with
        // the launcher icon; "duplicate" false asks it not to add a second copy.
        Intent shortcut = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");

        // shortcut not repeat

        shortcut.putExtra("duplicate", false);

        // shortcut title

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                activity.getString(R.string.app_name));

        shortcut
                .putExtra(
                        Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(
                                activity,
                                R.drawable.ic_launcher));

        // response activity

        Intent intent = new Intent(activity, activity.getClass())
                .setAction("android.intent.action.MAIN");

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        activity.sendBroadcast(shortcut);

    }

    /**
     * cx上下文
     */

    public static boolean hasShortCut(Context cx) {

        // Looks up the app label, then searches the launcher's favorites table for a row with that
        // title; a matching row means the shortcut exists.
        boolean result = false;

        String title = null;

        try {

            final PackageManager pm = cx.getPackageManager();

            title = pm.getApplicationLabel(

                    pm.getApplicationInfo(

                            cx.getPackageName(),

                            PackageManager.GET_META_DATA)).toString();

        } catch (Exception e) {

        }

        final String uriStr;

        // Below API 8 the older launcher authority is queried; otherwise the launcher2 authority
        // is used.
        if (Build.VERSION.SDK_INT < 8) {

            uriStr = "content://com.android.launcher.settings/favorites?notify=true";

        } else {

            uriStr = "content://com.android.launcher2.settings/favorites?notify=true";

        }

        final Uri CONTENT_URI = Uri.parse(uriStr);

        final Cursor c = cx.getContentResolver().

                query(CONTENT_URI, null, "title=?",

                        new String[]{title}, null);

        if (c != null && c.getCount() > 0) {

            result = true;

        }

        // The cursor is closed whether or not it held rows.
        if (c != null) {

            c.close();

        }

        return result;

    }

    public static void getVibratorStart(Context context) {

        Vibrator vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);

        // The pattern alternates off and on times in milliseconds: wait 0, vibrate 10, pause 20,
        // vibrate 40. A repeat index of -1 plays it once.
        long[] pattern = {0, 10, 20, 40};

        vibrator.vibrate(pattern, -1);

    }

    /**
     * startLen 始点字符串的长度；depart 始点；endLen 终点字符串的长度；dest 终点；
     * (s1... —...s1)
     */

    public static String splitString(int startLen, String depart, int ednLen,

                                     String dest) {

        String result;

        // Each name is cut to length-1 characters plus "…" when its length is at least the limit.
        // With limits 4 and 4, "Beijing" and "Tianjin" give "Bei… — Tia…", and "abcd" also becomes
        // "abc…". A limit below 1 makes substring throw. Either argument being null gives "".
        if (depart != null && dest != null) {

            StringBuffer s1 = new StringBuffer();

            if (depart.length() >= startLen) {

                s1.append(depart.substring(0, startLen - 1)).append("…");

            } else {

                s1.append(depart);

            }

            s1.append(" — ");

            if (dest.length() >= ednLen) {

                s1.append(dest.substring(0, ednLen - 1)).append("…");

            } else {

                s1.append(dest);

            }

            result = s1.toString();

        } else {

            result = "";

        }

        return result;

    }

    /**
     * 随机角度旋转图片
     */

    public static Bitmap rotateBitmap(Context context,

                                      int imgResid) {

        BitmapFactory.Options option = new BitmapFactory.Options();

        // inJustDecodeBounds false means the full pixel data is decoded, not just the size.
        option.inJustDecodeBounds = false;

        Bitmap bitmap =

                BitmapFactory

                        .decodeResource(

                                context.getResources(),

                                imgResid, option);

        Matrix matrix = new Matrix();

        Random random = new Random();

        // nextFloat is in [0, 1), so the angle falls in [0, 360) degrees.
        float degree = random.nextFloat() * 360;

        matrix.setRotate(degree);

        // createBitmap applies the rotation matrix with filtering on, and the result is sized to
        // hold the rotated image.
        Bitmap rotateBitmap =

                Bitmap.createBitmap(

                        bitmap,

                        0,

                        0,

                        bitmap.getWidth(),

                        bitmap.getHeight(),

                        matrix,

                        true);

        return rotateBitmap;

    }

    public static boolean verifyContent(String pattern, String content) {

        boolean match = false;

        // Null or empty content returns false before compiling, and the whole content must match
        // the pattern, not just a part of it.
        if (!TextUtils.isEmpty(content)) {

            Pattern p = Pattern.compile(pattern);

            Matcher m = p.matcher(content);

            if (m.matches()) {

                match = true;

            }

        }

        return match;

    }

    public static boolean processesIsAlive(String packageName) {

        ActivityManager am = (ActivityManager) Frame.getInstance()
                .getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> apps =

                am.getRunningAppProcesses();

        // A process counts only when its process name equals packageName exactly.
        for (ActivityManager.RunningAppProcessInfo ra : apps) {

            if (packageName.equals(ra.processName)) {

                return true;

            }

        }

        return false;

    }

    public static boolean isTopActivity(Context context) {

        try {

            ActivityManager am =

                    (ActivityManager) context
                            .getSystemService(Context.ACTIVITY_SERVICE);

            // Only the most recent task is asked for, and its top activity must belong to the
            // shareCar package; any exception, such as a missing permission, gives false.
            List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);

            if (tasksInfo.size() > 0) {

                if ("com.galnemex.shareCar".equals(tasksInfo.get(0).topActivity

                        .getPackageName())) {

                    return true;

                }

            }

        } catch (Exception e) {

        }

        return false;

    }


    /** 3.0 及以上（可用 Holo 主题） */
    public static boolean isHoneyComb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** 任务为空或已结束 */
    public static boolean isTaskFinished(AsyncTask<?, ?, ?> task) {
        // A null task counts as finished, while PENDING or RUNNING tasks return false.
        return task == null || task.getStatus() == AsyncTask.Status.FINISHED;
    }

    // 按性别选默认头像的图片显示配置

    public static DisplayImageOptions getProfileAvatar(boolean isMale) {
        // true picks the male variant from DisplayOption; the other getters below follow the same
        // choice.
        return isMale ? DisplayOption.getProfileMaleOption() : DisplayOption.getProfileFemaleOption();
    }

    public static DisplayImageOptions getDetailAvatar(boolean isMale) {
        return isMale ? DisplayOption.getDetailMaleOption() : DisplayOption.getDetailFemaleOption();
    }

    public static DisplayImageOptions getListItem(boolean isMale) {
        return isMale ? DisplayOption.getListItemMaleOption() : DisplayOption.getListItemFemaleOption();
    }

    public static DisplayImageOptions getLoginAvatar(boolean isMale) {
        return isMale ? DisplayOption.getLoginAvatarMaleOption() : DisplayOption.getLoginAvatarFemaleOption();
    }

    public static DisplayImageOptions getMapListItem(boolean isMale) {
        return isMale ? DisplayOption.getMapItemMaleOption() : DisplayOption.getMapItemFemaleOption();
    }

    public static DisplayImageOptions getDisplayFullBackgroundOption() {
        // Passes the call straight through to DisplayOption.
        return DisplayOption.getDisplayFullBackgroundOption();
    }
}
