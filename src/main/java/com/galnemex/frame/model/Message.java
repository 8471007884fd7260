/*
 * Holds one message from the server: type, title, content, creation time, read status, sender
 * gender and avatar, a linked resource id, a URL and, for route detail messages, a route
 * serialized as JSON. Callers run parseObject to turn that JSON into a RecommendRoute before
 * getMesRoute can return it. Until then, or when parsing fails, getMesRoute gives an empty
 * RecommendRoute. For getId, equals and hashCode, identity is the message id alone.
 */
package com.galnemex.frame.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galnemex.frame.types.ImageQuality;
import com.galnemex.frame.types.MessageType;
import com.galnemex.frame.utils.DateTime;
import com.galnemex.frame.utils.EnumHelp;
import com.galnemex.frame.utils.FrameHelp;

/**
 * 消息类
 */
public class Message extends Base {

    @Override //Base
    public long getId() {
        // A missing message id is reported as -1 instead of Base's id.
        return this.mesId == null ? -1 : this.mesId;
    }

    /**
     * 获取消息类型
     */
    public MessageType getType() {
        // A null type maps to eMesNot. Other codes go through EnumHelp.getMessageType.
        return this.mesType == null ?
                MessageType.eMesNot :
                EnumHelp.getMessageType(this.mesType);
    }

    /**
     * 解析线路对象
     */
    public void parseObject() {
        // Only the long-distance and work detail types are parsed, so other types leave
        // recommendRoute untouched. A Gson parse error is swallowed and also leaves it unchanged.
        if (this.isCanParser()) {
            Gson gson = new Gson();
            try {
                this.recommendRoute = gson.fromJson(this.mesObject, RecommendRoute.class);
            } catch (JsonSyntaxException ex) {} catch (Exception ex) {}
        }
    }

    /**
     * 获取线路对象
     */
    public RecommendRoute getMesRoute() {
        // Never returns null, so callers can read its fields without a check.
        return this.recommendRoute == null ? new RecommendRoute() : this.recommendRoute;
    }

    /**
     * 是否可以解析对象
     */
    private boolean isCanParser() {
        return MessageType.eMesLongDistanceDetail == this.getType() ||
               MessageType.eMesWorkDetail == this.getType();
    }

    /**
     * 获取标题
     */
    public String getTitle() {
        return this.mesTitle;
    }

    /**
     * 获取内容
     */
    public String getContent() {
        return this.mesContent;
    }

    /**
     * 获取创建时间
     */
    public String getCreateTime() {
        return this.mesCreateTime;
    }

    /**
     * 获取时间格式
     */
    public String getUICreateTime(){
        // mesCreateTime is parsed as yyyy-MM-dd HH:mm:ss and shown as month-day and hour:minute.
        DateTime time = new DateTime(this.mesCreateTime, "yyyy-MM-dd HH:mm:ss");
        return time.getStringDate("MM-dd HH:mm");
    }

    /**
     * 获取跳转URL
     */
    public String getUrl(){
        return this.url;
    }

    /**
     * 是否已经读取了, 状态未设置时视为已读
     */
    public boolean isRead() {
        try {
            // A null status throws NullPointerException on unboxing, which is caught, so an unset
            // status counts as read.
            return this.mesStatus == 2;
        } catch (Exception ex) {
        }
        return true;
    }

    /**
     * 设置为已读
     * @param isRead
     */
    public void setRead(boolean isRead) {
        // Stores status 2, the value isRead treats as read.
        this.mesStatus = new Integer(2);
    }

    /**
     * 是否是男
     */
    public boolean isMale() {
        try {
            return this.gender == 1;
        } catch(Exception ex) {}
        return true;
    }

    /**
     * 获取小头像URL
     */
    public String getThumbAvatarURL() {
        return FrameHelp.getURL(this.avatar, ImageQuality.eQualityThumb160x160);
    }

    /**
     * 获取资源ID
     */
    public long getResourceId() {
        return this.resourceId == null ? -1 : this.resourceId;
    }

    @Override
    public String toString() {
        String str = "Message{" +
                "mesId=" + mesId +
                ", mesType=" + mesType +
                ", mesTitle='" + mesTitle + '\'' +
                ", mesContent='" + mesContent + '\'' +
                ", mesCreateTime='" + mesCreateTime + '\'' +
                ", mesStatus=" + mesStatus +
                ", gender=" + gender +
                ", avatar='" + avatar + '\'' +
                ", resourceId=" + resourceId +
                '}';
        return str;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Message)) {
            return false;
        }
        Long otherId = ((Message)o).mesId;
        // Two messages whose ids are both null count as equal.
        return this.mesId == null ? otherId == null : this.mesId.equals(otherId);
    }

    @Override
    public int hashCode() {
        // String.valueOf turns a null id into "null", so all null-id messages share one hash,
        // matching equals. Id 42 hashes as the string "42".
        return String.valueOf(this.mesId).hashCode();
    }

    // 消息唯一ID
    private Long mesId;

    // 消息类型
    private Integer mesType;

    // 消息标题
    private String mesTitle;

    // 消息内容
    private String mesContent;

    // 消息创建时间 (yyyy-MM-dd HH:mm:ss)
    private String mesCreateTime;

    // 消息状态(2:已读)
    private Integer mesStatus;

    // 用户性别(1:男 默认男)
    private Integer gender;

    // 用户头像
    private String avatar;

    // 跳转到具体的信息 id,比如信息详情的 id
    private Long resourceId;

    // 线路对象(JSON)
    private String mesObject;

    // 链接网页地址
    private String url;

    // 推荐线路
    private RecommendRoute recommendRoute;
}
