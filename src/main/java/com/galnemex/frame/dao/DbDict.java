/*
 * Plain holder for one dictionary row with an id, a category and a caption; the no-argument
 * constructor leaves all three null, and nothing checks the values that are set.
 */
package com.galnemex.frame.dao;

/**
 * 字典项，表DB_DICT的一行：分类(category)下的一个名称(caption)
 */
public class DbDict {

	private Long id;
	private String category;
	private String caption;

	public DbDict() {
	}

	public DbDict(Long id, String category, String caption) {
		this.id = id;
		this.category = category;
		this.caption = caption;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}
}
