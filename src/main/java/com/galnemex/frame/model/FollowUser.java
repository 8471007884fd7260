/*
 * Holds the profile of a followed user as received from the server (gender, nickname, birthday,
 * avatar, identity check state and published route count) and turns the nullable raw fields into
 * display values. A null count becomes 0, a null identity state becomes the not-submitted status,
 * and a null gender reads as male. The copy constructor duplicates another instance field by
 * field, id included.
 */
package com.galnemex.frame.model;

import com.galnemex.frame.types.AuthStatus;
import com.galnemex.frame.types.ImageQuality;
import com.galnemex.frame.utils.EnumHelp;
import com.galnemex.frame.utils.FrameHelp;

/**
 * 关注的人数据对象
 */
public class FollowUser extends Base {

    public FollowUser() {}

    public FollowUser(FollowUser data) {
        this();
        // A null argument throws NullPointerException inside copyFrom when id is read.
        this.copyFrom(data);
    }

    /**
     * 是否是男性
     */
    public boolean isMale() {
        try {
            // A null gender throws NullPointerException on unboxing, which is caught so the method
            // returns true.
            return this.gender == 1;
        } catch(Exception ex) {}
        return true;
    }

    /**
     * 身份认证状态
     */
    public AuthStatus getIdcardAuthentication() {
        return this.idcardAuthentication == null ? AuthStatus.eStatusUnSubmit :
                EnumHelp.getAuthStatus(this.idcardAuthentication);
    }

    /**
     * 获取昵称
     */
    public String getNickName() {
        return this.nickName;
    }

    /**
     * 获取生日
     */
    public String getBirthday() {
        return this.birthday;
    }

    /**
     * 获取年龄
     */
    public int getAge() {
        return FrameHelp.getAge(this.birthday);
    }

    /**
     * 获取头像地址
     */
    public String getAvatar() {
        return this.avatar;
    }

    /**
     * 返回发布的线路总数
     */
    public int getPublishRouteCount() {
        return this.pathCount == null ? 0 : this.pathCount;
    }

    /**
     * 获取缩略图头像
     */
    public String getThumbAvatarURL() {
        // Builds the URL of the 160x160 thumbnail of the avatar through FrameHelp.getURL.
        return FrameHelp.getURL(this.avatar, ImageQuality.eQualityThumb160x160);
    }

    // 性别(1:男)
    private Integer gender;

    // 昵称
    private String nickName;

    // 出生年月
    private String birthday;

    // 头像
    private String avatar;

    // 身份认证状态
    private Integer idcardAuthentication;

    // 发布的分享线路总数
    private Integer pathCount;

    /**
     * 全拷贝数据
     * @param data : 原始数据
     */
    private void copyFrom(FollowUser data) {
        this.id = data.id;
        this.gender = data.gender;
        this.nickName = data.getNickName();
        this.birthday = data.getBirthday();
        this.avatar = data.getAvatar();
        this.pathCount = data.pathCount;
        this.idcardAuthentication = data.idcardAuthentication;
    }
}
