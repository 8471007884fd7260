/*
 * Deprecated BaseRoute subtype adding a kilometre value and a careeCount value, both kept as
 * strings and returned unchanged, including null.
 */
package com.galnemex.frame.beanMode;

@Deprecated
public class RouteInfo extends BaseRoute {
	private String kilometre;
	private String careeCount;
	
	public String getKilometre() {
		return kilometre;
	}
	public void setKilometre(String kilometre) {
		this.kilometre = kilometre;
	}
	public String getCareeCount() {
		return careeCount;
	}
	public void setCareeCount(String careeCount) {
		this.careeCount = careeCount;
	}
	
	
	
}
