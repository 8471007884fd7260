package com.galnemex.frame.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 线路信息
 */
public class RouteInfo extends Base {

	private Integer carOwnerCount;

	private ArrayList<NearbyCarOwner> routes; // 聚合信息，

	private ArrayList<point> points;
	/**
	 * Non-static inner class: every point holds its enclosing RouteInfo and can only be created
	 * through one.
	 */
	public class point implements Serializable{
		private Integer count;
		private double departLon;
		private double departLat;

		public int getCount() {
			return this.count == null ? 0:this.count;
		}

		public double getDepartLat() {return departLat;}

		public double getDepartLon() {return departLon;}

		@Override
		public String toString() {
			return "point{" +
					"count=" + count +
					", departLon=" + departLon +
					", departLat=" + departLat +
					'}';
		}
	}
	public void copyJsonFileds(RouteInfo data) throws NullPointerException{
		if (data == null){
			throw new NullPointerException();
		}

		this.carOwnerCount = data.carOwnerCount;
		// The list made and cleared here is then replaced by data's list, so both objects end up
		// sharing it, or null. The clear also empties any list taken earlier from getRoutes.
		if (this.routes == null){
			this.routes = new ArrayList<NearbyCarOwner>();
		}
		if (this.routes != data.routes) {
			this.routes.clear();
		}
		this.routes = data.routes;

		if (this.points == null){
			this.points = new ArrayList<point>();
		}
		if (this.points != data.points) {
			this.points.clear();
		}
		this.points = data.points;
		reset();
	}

	private void reset() {
		
	}

	public int getCarOwnerCount() {
		return this.carOwnerCount == null ? 0 : carOwnerCount;
	}

	public ArrayList<NearbyCarOwner> getRoutes() {
		// A null list gives a new empty list on each call, so additions to it are not kept.
		return this.routes == null ? new ArrayList<NearbyCarOwner>()
				: this.routes;
	}

	public ArrayList<point> getPoints(){
		return  this.points == null ? new ArrayList<point>() : this.points;
	}
	public boolean isHasData() {
		boolean bResult = false;
		// Only routes decide this; points are ignored.
		if (this.routes != null && this.routes.size() > 0) {
			bResult = true;
		}
		return bResult;
	}
}
