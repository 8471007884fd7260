/*
 * Keeps the app version record stored in the local version_info table. getVersionInfo loads the
 * first row into a new instance, and parseURL splits a link out of the tips text. copyJsonFileds
 * takes version, tips and url from another instance, and save writes those three fields back.
 * Reads and writes both go through the database returned by Frame.getInstance().getDB().
 */
package com.galnemex.frame.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.galnemex.frame.Frame;

/**
 * 软件信息
 */
public class VersionInfo extends Base {

    private String version;
    private String tips;
    private String url;
    private final static String tableName = "version_info";
    /**
     * Markers that parseURL searches for in tips; the link is the text between them.
     */
    private final static String URL_START = "[url]";
    private final static String URL_END = "[/url]";

    /**
     * Returns null when the table has no rows, the query throws or a column is missing. The
     * finally block closes the cursor on every path, including the early return.
     */
    public static VersionInfo getVersionInfo() {
        Cursor c = null;
        String sql_recents = "select * from " + tableName;
        VersionInfo info = null;

        try {
            c = Frame.getInstance().getDB().rawQuery(sql_recents, null);

            if (c != null && c.moveToFirst()) {
                info = new VersionInfo();
                info.updateFromCursor(c);
            }

        } catch (Exception e) {
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return info;
    }

    private void updateFromCursor(Cursor c) {
        if (c != null) {
            // id is not declared in this class. getColumnIndexOrThrow throws when a column is
            // absent, and getVersionInfo catches that and returns null.
            id = c.getLong(c.getColumnIndexOrThrow("id"));
            version = c.getString(c.getColumnIndexOrThrow("version"));
            tips = c.getString(c.getColumnIndexOrThrow("tips"));
            url = c.getString(c.getColumnIndexOrThrow("url"));
        }
    }

    /**
     * tips must contain both markers, with the start marker first, or substring throws. Example:
     * "Fix bugs[url]abc[/url]" sets tips to "Fix bugs" and url to "abc". Text after the end marker
     * is dropped, and when nothing precedes the start marker tips keeps its marked-up text.
     */
    public void parseURL() {
        int start = tips.indexOf(URL_START);
        int end = tips.indexOf(URL_END);

        String desc = tips.substring(0, start);
        String url = tips.substring(start + URL_START.length(), end);
        if (!TextUtils.isEmpty(desc)) {
            tips = desc;
        }
        this.url = url;
    }

    public void copyJsonFileds(VersionInfo data) throws NullPointerException {
        if (data == null) {
            throw new NullPointerException();
        }

        this.version = data.version;
        this.tips = data.tips;
        this.url = data.url;
    }

    @Override
    public void save() {
        try {
            // The UPDATE has no WHERE clause, so every row of the table gets these values. Any
            // exception is caught and dropped, so a failed write is not reported to the caller.
            String sql = String.format(
                    "UPDATE %s SET version = '%s' , tips = '%s', url = '%s' ",
                    tableName,
                    safeSQLString(this.version),
                    safeSQLString(this.tips),
                    TextUtils.isEmpty(this.url) ? "" : safeSQLString(this.url));
            Frame.getInstance().getDB().execSQL(sql);
        } catch (Exception e) {
        }
    }

    public String getTips() {
        return tips;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "VersionInfo{" +
                "version='" + version + '\'' +
                ", tips='" + tips + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
