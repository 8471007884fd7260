/*
 * Plain entity for one car series row. DbCarBrand.getSeries selects series whose pid equals the
 * brand's id, so pid must hold the owning brand's id for a series to appear there; boxed fields
 * allow nulls.
 */
package com.galnemex.frame.dao;

/**
 * 汽车车系，表DB_CAR_SER的一行；pid为所属品牌的id
 */
public class DbCarSer {

	private Long id;
	private Long pid;
	private Integer isValid; // 1有效
	private String name;

	public DbCarSer() {
	}

	public DbCarSer(Long id, Long pid, Integer isValid, String name) {
		this.id = id;
		this.pid = pid;
		this.isValid = isValid;
		this.name = name;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getPid() {
		return pid;
	}

	public void setPid(Long pid) {
		this.pid = pid;
	}

	public Integer getIsValid() {
		return isValid;
	}

	public void setIsValid(Integer isValid) {
		this.isValid = isValid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
