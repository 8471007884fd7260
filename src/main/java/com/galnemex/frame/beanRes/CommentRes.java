/*
 * Response holding a page of comments with a count, a statistics text and an average score; every
 * getter replaces a missing value with an empty list, an empty string or 0.
 */
package com.galnemex.frame.beanRes;

import android.text.TextUtils;

import com.galnemex.frame.beanMode.Comment;
import com.galnemex.frame.netapi.ResponseData;

import java.util.ArrayList;

/**获取评论评分
 * */
public class CommentRes extends ResponseData{

	private Integer count;
	private ArrayList<Comment> comments;
	private String statDesc;
	private Integer score;
	
	
	public ArrayList<Comment> getComments() {
		return comments == null ? new ArrayList<>() : comments;
	}
	/**
	 * 获取统计描述
	 * */
	public String getStatDesc() {
		return TextUtils.isEmpty(statDesc) ? "" : statDesc;
	}
	public int getCount() {
		return count == null ? 0 : count;
	}
	/**
	 * 获取平均得分
	 * */
	public int getCommentScore() {
		return score == null ? 0 : score;
	}

	@Override
	public String toString() {
		// Leaves out statDesc and score.
		return "CommentRes [comments=" + comments + ", count=" + count + "]";
	}

}
