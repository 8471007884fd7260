/*
 * Serializable message summary whose fields follow the JSON sample in the comment below. Every
 * field is a nullable boxed value. The getters turn a null count into 0 and a null messageId into
 * -1. getTaskType looks up msgcategory in EnumHelp, and isOrderTask checks whether the result is
 * one of six order-related message types. copyJsonFileds copies every field from another instance.
 */
package com.galnemex.frame.model;

import com.galnemex.frame.types.MessageType;
import com.galnemex.frame.utils.EnumHelp;

import java.io.Serializable;

public class BaseMainInfo implements Serializable {

    //{"title":"","content":"","msgcategory":13,"msgobjectId":"417","messageCount":1,"hasNewMessage":0,"orderCount":4}
    private String title; // (string, optional): 标题 ,
    private String content; //(string, optional): 内容描述 ,
    private Integer msgcategory; // (integer, optional): 消息类型 ,
    private String msgobjectId; //(string, optional): 业务类型 ,
    private Integer messageCount; //(integer, optional): 消息摘要数量 ,
    private Integer hasNewMessage; // (integer, optional): 是否有最新消息,0-无,1-有 ,
    private Integer orderCount; // (integer, optional): 订单数（只针对乘客车主） ,
    private Integer isAlert; // (integer, optional): 01 是否需要置顶弹窗 ,
    private String needAddress; // (string, optional): 乘客主营  目的地 ,
    private Integer newMessageCount; // (integer, optional): 新消息数量 ,
    private Integer messageId; // (integer, optional): 消息id

    protected Integer orderMessageCount; //订单操作消息
    protected Integer sysMessageCount; //系统消息

    //是否是订单消息
    public boolean isOrderTask() {
        // If msgcategory is null, getTaskType returns whatever type EnumHelp maps
        // Integer.MIN_VALUE to.
        MessageType type = getTaskType();
        if (type == MessageType.eMesOrderDetail   //非预约订单详情
                || type == MessageType.eMesOrderRided //订单被抢
                || type == MessageType.eMesNoteDisscusPrice //司机通知议价
                || type == MessageType.eMesNotRes //取消应答
                || type == MessageType.eMesNoteArrived //司机已到
                || type == MessageType.eMesNotePassenger //乘客取消了。
                ) {
            return true;
        }

        return false;
    }


    public MessageType getTaskType() {
        // A null category is looked up with Integer.MIN_VALUE as the key; a present category such
        // as 13 from the sample JSON is passed through unchanged.
        return msgcategory == null ? EnumHelp.getMessageType(Integer.MIN_VALUE) : EnumHelp.getMessageType(msgcategory);
    }

    public void copyJsonFileds(BaseMainInfo dataInfo) throws NullPointerException {
        // A null source is rejected before any field is touched, so this object is never left
        // half-copied.
        if (dataInfo == null) throw new NullPointerException();
        copyFrom(dataInfo);
    }

    /**
     * Copies all thirteen fields, including the two protected counts. The String references are
     * shared, not cloned.
     */
    private void copyFrom(BaseMainInfo dataInfo) {
        this.title = dataInfo.title;
        this.content = dataInfo.content;
        this.msgcategory = dataInfo.msgcategory;
        this.msgobjectId = dataInfo.msgobjectId;
        this.messageCount = dataInfo.messageCount; //消息摘要数量
        this.hasNewMessage = dataInfo.hasNewMessage;
        this.orderCount = dataInfo.orderCount;
        this.isAlert = dataInfo.isAlert;
        this.needAddress = dataInfo.needAddress;
        this.newMessageCount = dataInfo.newMessageCount;
        this.messageId = dataInfo.messageId;
        this.orderMessageCount = dataInfo.orderMessageCount;
        this.sysMessageCount = dataInfo.sysMessageCount;
    }

    public int getOrderMesageCount() {
        // Null reads as 0, so callers cannot tell a missing count from a real zero.
        return orderMessageCount == null ? 0 : orderMessageCount;
    }

    public int getSysMessageCount() {
        return sysMessageCount == null ? 0 : sysMessageCount;
    }

    public String getNeesAddress() {
        return needAddress;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getMsgcategory() {
        // Unlike getTaskType, a missing category gives 0 here, not the Integer.MIN_VALUE lookup
        // key.
        return msgcategory == null ? 0 : msgcategory;
    }

    public long getMessageId() {
        // A missing id reads as -1, and a present Integer is widened to long.
        return messageId == null ? -1 : messageId;
    }


    public String getMsgobjectId() {
        return msgobjectId;
    }

    public int getMessageCount() {
        return messageCount == null ? 0 : messageCount;
    }

    public int getOrderCount() {
        return orderCount == null ? 0 : orderCount;
    }

    public boolean isHasNewMessage() {
        //hasNewMessage == 1代表有新消息
        return hasNewMessage != null && hasNewMessage > 0 ? true : false;
    }

    public int getNewMessageCount() {
        return newMessageCount == null ? 0 : newMessageCount;
    }
}
