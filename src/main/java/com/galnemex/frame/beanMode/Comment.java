/*
 * Holds a review entry: score, text, creation time and author. Getters convert the score through
 * FrameHelp.integerToInt, treat a null time as 0 and replace a null author with a new User.
 */
package com.galnemex.frame.beanMode;

import com.galnemex.frame.model.User;
import com.galnemex.frame.utils.DateTime;
import com.galnemex.frame.utils.FrameHelp;

public class Comment {

	private Integer score;
	
	private String comment;
	
	private Long createTime;
	
	private User usr;
	
	
	public int getCommentScore(){
		return FrameHelp.integerToInt(score);
	}

	public String getCommentContent(){
		return comment;
	}
	
	/**
	 * Returns 0 when unset, so getUICommentCreateTime always passes a number to DateTime.
	 */
	public long getCommentCreateTime() {
		return createTime==null ? 0:createTime;
	}

	public String getUICommentCreateTime(){
		return new DateTime(getCommentCreateTime()).getStringDates("MM月dd日  HH:mm");
	}
	/**
	 * The substitute User is created on each call and not stored, so changes made to it are
	 * dropped.
	 */
	public User getUsr() {
		return usr == null? new User():usr;
	}

	@Override
	public String toString() {
		return "Comment [score=" + score + ", comment=" + comment
				+ ", createTime=" + createTime + ", usr=" + usr + "]";
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
	
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setUsr(User usr) {
		this.usr = usr;
	}
	
	
}
