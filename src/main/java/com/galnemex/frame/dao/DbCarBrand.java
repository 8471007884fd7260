/*
 * Entity for one car brand row that also loads its series lazily, through the DaoSession that
 * DbCarBrandDao hands it when the brand is read.
 */
package com.galnemex.frame.dao;

import java.util.List;

/**
 * 汽车品牌，表DB_CAR_BRAND的一行；车系(DbCarSer.pid = id)在首次调用getSeries时读取
 */
public class DbCarBrand {

	private Long id;
	private String name;
	private String header; // 拼音首字母
	private Integer isValid; // 1有效

	/**
	 * transient keeps the session out of Java serialization; series has no such mark.
	 */
	private transient DaoSession daoSession;
	private List<DbCarSer> series;

	public DbCarBrand() {
	}

	public DbCarBrand(Long id, String name, String header, Integer isValid) {
		this.id = id;
		this.name = name;
		this.header = header;
		this.isValid = isValid;
	}

	/** 由DbCarBrandDao在读取时调用 */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public Integer getIsValid() {
		return isValid;
	}

	public void setIsValid(Integer isValid) {
		this.isValid = isValid;
	}

	/**
	 * 该品牌下的车系；未从数据库读取的品牌抛出DaoException
	 */
	public List<DbCarSer> getSeries() {
		// The first result is cached and never reloaded, so this object does not see series rows
		// added later.
		if (series == null) {
			if (daoSession == null) {
				// Brands built with a constructor, rather than loaded by the DAO, have no session
				// and end up here.
				throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
			}
			series = daoSession.getDbCarSerDao().queryBuilder().where(DbCarSerDao.Properties.Pid.eq(id)).list();
		}
		return series;
	}
}
