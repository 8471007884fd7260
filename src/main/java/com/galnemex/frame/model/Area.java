/*
 * Extends the stored area row with lookups against the local area table and with display rules
 * driven by a four-character type code. Each static lookup opens a new greenDAO session on Frame's
 * readable database, runs one query and wraps the matches through the copying constructor, which
 * also splits type_code into arry_code. The display methods branch on the third slot of arry_code,
 * so an Area made with the empty constructor keeps "0" in every slot.
 */
package com.galnemex.frame.model;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.galnemex.frame.Frame;
import com.galnemex.frame.dao.DaoMaster;
import com.galnemex.frame.dao.DaoSession;
import com.galnemex.frame.dao.DbArea;
import com.galnemex.frame.dao.DbAreaDao;
import com.galnemex.frame.types.AreaDistrictType;
import com.galnemex.frame.utils.FrameHelp;

import de.greenrobot.dao.query.CloseableListIterator;
import de.greenrobot.dao.query.LazyList;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地址类
 * 
 */
public class Area extends DbArea {

	// 省市代码
	// 直辖市：省名能找到，市一般为“北京市、天津市、重庆市、上海市”；
	// 地级市：省名能找到，市名能找到，但市下区一定是“市辖区”，即N个区(县)；
	// 县级市：省名能找到，市名能找到，但市下区一定是空。
	// 省：市为“***自治州”，省名能找到，市名一般是某某市,市下“区”为空。
	private String[] arry_code = { "0", "0", "0", "0" };

	/**
	 * Copies code, names, coordinates, type_code and header from the row. Only a type_code of
	 * exactly four characters is split, one character per slot: "1234" gives {"1","2","3","4"},
	 * while null, empty or any other length leaves every slot at "0".
	 */
	public Area(DbArea area) {

		this.setCode(area.getCode());
		this.setProvince(area.getProvince());
		this.setCity(area.getCity());
		this.setDistrict(area.getDistrict());

		this.setLat(area.getLat());
		this.setLon(area.getLon());

		this.setType_code(area.getType_code());
		this.setHeader(area.getHeader());

		if (!TextUtils.isEmpty(getType_code()) && getType_code().length() == 4) {
			arry_code[0] = getType_code().substring(0, 1);
			arry_code[1] = getType_code().substring(1, 2);
			arry_code[2] = getType_code().substring(2, 3);
			arry_code[3] = getType_code().substring(3, 4);
		}
	}

	public Area() {

	}

	/**
	 * 获取热门城市
	 * 
	 * @return
	 */
	public static List<Area> getHotCityList() {
		SQLiteDatabase db = Frame.getInstance().getDbHelp()
				.getReadableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession session = daoMaster.newSession();
		DbAreaDao dbAreaDao = session.getDbAreaDao();
		QueryBuilder<DbArea> qb = dbAreaDao.queryBuilder();
		qb.where(DbAreaDao.Properties.Is_hot.eq(new Integer(1)));
		// The auto-closing iterator reads rows from the cursor one at a time and releases it after
		// the last row, so the loop has to run to the end.
		LazyList<DbArea> lazyList = qb.listLazyUncached();
		CloseableListIterator<DbArea> lazyListIterator = lazyList
				.listIteratorAutoClose();

		ArrayList<Area> array = new ArrayList<Area>();
		while (lazyListIterator.hasNext()) {
			DbArea row = lazyListIterator.next();
			Area object = new Area(row);
			array.add(object);
		}

		return array;

	}

	// 热门城市
	public static List<Area> getOpenedCityList() {
		SQLiteDatabase db = Frame.getInstance().getDbHelp()
				.getReadableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession session = daoMaster.newSession();
		DbAreaDao dbAreaDao = session.getDbAreaDao();
		QueryBuilder<DbArea> qb = dbAreaDao.queryBuilder();
		// Uses the same Is_hot = 1 filter as getHotCityList, so both methods return the same rows.
		qb.where(DbAreaDao.Properties.Is_hot.eq(new Integer(1)));
		LazyList<DbArea> lazyList = qb.listLazyUncached();
		CloseableListIterator<DbArea> lazyListIterator = lazyList
				.listIteratorAutoClose();

		ArrayList<Area> array = new ArrayList<Area>();
		while (lazyListIterator.hasNext()) {
			DbArea row = lazyListIterator.next();
			Area object = new Area(row);
			array.add(object);
		}

		return array;
	}

	/**
	 * 获取地址列表
	 * 
	 * @return
	 */
	public static HashMap<String, ArrayList<Area>> getAreaGroupsByPinyin() {

		SQLiteDatabase db = Frame.getInstance().getDbHelp()
				.getReadableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession session = daoMaster.newSession();
		DbAreaDao dbAreaDao = session.getDbAreaDao();
		QueryBuilder<DbArea> qb = dbAreaDao.queryBuilder();
		// Reads only rows with List_flag 1, sorted by Header so that rows sharing a header arrive
		// next to each other.
		qb.where(DbAreaDao.Properties.List_flag.eq(new Integer(1))).orderAsc(
				DbAreaDao.Properties.Header);
		LazyList<DbArea> lazyList = qb.listLazyUncached();
		CloseableListIterator<DbArea> lazyListIterator = lazyList
				.listIteratorAutoClose();
		String currentLetter = "";
		ArrayList<Area> arrayListTemp = new ArrayList<Area>();
		HashMap<String, ArrayList<Area>> hashMap = new HashMap<String, ArrayList<Area>>();
		while (lazyListIterator.hasNext()) {
			Area object = new Area(lazyListIterator.next());
			String header = object.getHeader();
			// A new group starts whenever the header differs, ignoring case, from the previous
			// one; headers A, A, B give {A: two areas, B: one area}. If a header came back after a
			// different one, put would replace the earlier list.
			if (header.equalsIgnoreCase(currentLetter)) {
				arrayListTemp.add(object);
			} else {
				arrayListTemp = new ArrayList<Area>();
				currentLetter = header;
				hashMap.put(currentLetter, arrayListTemp);
				arrayListTemp.add(object);
			}
		}

		return hashMap;
	}

	/**
	 * get Area object
	 * 
	 * @param code
	 * @return
	 */
	public static Area getAreaWithCode(String code) {

		if (!TextUtils.isEmpty(code)) {
			SQLiteDatabase db = Frame.getInstance().getDbHelp()
					.getReadableDatabase();
			DaoMaster daoMaster = new DaoMaster(db);
			DaoSession session = daoMaster.newSession();
			DbAreaDao dbAreaDao = session.getDbAreaDao();
			DbArea row = dbAreaDao.load(code);
			if (row != null) {
				Area area = new Area(row);
				// Rows whose province name contains 市 are turned city-first: a province of 北京市
				// yields city 北京市 and an empty province.
				if (area.getProvince().contains("市")) {
					area.setCity(area.getProvince());
					area.setProvince("");
				}
				return area;
			}
		}

		return null;
	}

	/**
	 * 获取地址
	 * 
	 * @param district
	 * @param city
	 * @return
	 */
	public static Area getAreaWithDistrict(String district, String city) {
		// Both arguments are required; if either is empty the method returns null without touching
		// the database.
		if (TextUtils.isEmpty(district) || TextUtils.isEmpty(city)) {
			return null;
		}
		SQLiteDatabase db = Frame.getInstance().getDbHelp()
				.getReadableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession session = daoMaster.newSession();
		DbAreaDao dbAreaDao = session.getDbAreaDao();
		QueryBuilder<DbArea> qb = dbAreaDao.queryBuilder();
		// District matches as a substring while city must match exactly, and limit(1) keeps only
		// the first hit.
		qb.where(DbAreaDao.Properties.District.like("%" + district + "%"),
				DbAreaDao.Properties.City.eq(city));
		qb.limit(1);
		List<DbArea> array = qb.list();
		if (array != null && array.size() >= 1) {
			return new Area(array.get(0));
		}

		return null;
	}

	public static Area getAreaWithCity(String city) {
		// The name is first normalized by FrameHelp.formatCity; an empty result or the generic
		// names 市辖区 and 辖区 skip the lookup.
		String noSuffixCity = FrameHelp.formatCity(city);
		Area area = null;
		if (!TextUtils.isEmpty(noSuffixCity)) {
			if (!noSuffixCity.equalsIgnoreCase("市辖区")
					&& !noSuffixCity.equalsIgnoreCase("辖区")) {
				SQLiteDatabase db = Frame.getInstance().getDbHelp()
						.getReadableDatabase();
				DaoMaster daoMaster = new DaoMaster(db);
				DaoSession session = daoMaster.newSession();
				DbAreaDao dbAreaDao = session.getDbAreaDao();
				QueryBuilder<DbArea> qb = dbAreaDao.queryBuilder();
				// First pass: the city name contains the input, is not one of the excluded names,
				// and the code ends in 00.
				qb.where(
						DbAreaDao.Properties.City.like("%" + noSuffixCity + "%"),
						DbAreaDao.Properties.City.notEq("市辖区"),
						DbAreaDao.Properties.City.notEq("县"),
						DbAreaDao.Properties.City.notEq("海南藏族自治州"),
						DbAreaDao.Properties.Code.like("%00"));
				qb.limit(1);
				List<DbArea> array = qb.list();
				if (array != null && array.size() >= 1) {
					return new Area(array.get(0));
				} else {
					// Second pass, run only when no city row matched: it searches districts
					// instead and keeps rows whose type_code ends in 20, 30 or 40.
					qb = dbAreaDao.queryBuilder();
					qb.where(
							DbAreaDao.Properties.District.like("%"
									+ noSuffixCity + "%"),
							DbAreaDao.Properties.District.notEq("市辖区"),
							DbAreaDao.Properties.District.notEq("县"),
							qb.or(
									DbAreaDao.Properties.Type_code.like("%20"),
									DbAreaDao.Properties.Type_code.like("%30"),
									DbAreaDao.Properties.Type_code.like("%40")
							));
					qb.limit(1);
					array = qb.list();
					if (array != null && array.size() >= 1) {
						return new Area(array.get(0));
					}
				}
			}
		}

		// area is never assigned, so reaching this line always yields null.
		return area;

	}

	/**
	 * Returns a prefix of the code: "110105" gives "11", "440305" gives "4403", and a code shorter
	 * than four characters such as "44" comes back whole. Null or empty input gives an empty
	 * string.
	 */
	public static String getCityAdCode(String adcode) {
		if (TextUtils.isEmpty(adcode))
			return "";

		/** 4个直辖市取省级行政区划代码 */
		if (adcode.startsWith("11") || adcode.startsWith("12")
				|| adcode.startsWith("31") || adcode.startsWith("50")) {

			return adcode.substring(0, 2);
		} else if (adcode.length() >= 4) {
			return adcode.substring(0, 4);
		}
		return adcode.substring(0, adcode.length());
	}

	public static String getShowCity(String city, String district) {
		// Falls back to the given city name when no district row matches or either argument is
		// empty.
		Area area = getAreaWithDistrict(district, city);
		if(area!=null){
			return area.showCommonCity();
		}
		
		return city;
	}

	/**
	 * 展示城市：区县、县级市及自治州显示区/县，其余显示市
	 * 
	 * @return
	 */
	public String showCommonCity() {
		// The county, county-level and special types show the district name; every other type
		// shows the city.
		if (arry_code[2].equalsIgnoreCase(AreaDistrictType.COUNTY.getType())
				|| arry_code[2].equalsIgnoreCase(AreaDistrictType.COUNTYLEVEL
						.getType())
		) {
			// 区县
			return getDistrict();
		} else if (arry_code[2].equalsIgnoreCase(AreaDistrictType.SPECIAL
				.getType())) {
			// 自治州
			return getDistrict();
		} else {
			return getCity();
		}
	}

	/**
	 * 当前的城市是 区县级城市
	 * 
	 * @return
	 */
	public boolean isDistrictCity() {
		// Checks the same two types as the first branch of showCommonCity, but not the special
		// type.
		if (arry_code[2].equalsIgnoreCase(AreaDistrictType.COUNTY.getType())
				|| arry_code[2].equalsIgnoreCase(AreaDistrictType.COUNTYLEVEL
						.getType())) {
			return true;
		}
		return false;
	}

	public String showCommonDistrict() {
		// Mirror of showCommonCity: it returns an empty string exactly where that method shows the
		// district, and returns the district in every other case.
		if (arry_code[2].equalsIgnoreCase(AreaDistrictType.COUNTY.getType())
				|| arry_code[2].equalsIgnoreCase(AreaDistrictType.COUNTYLEVEL
						.getType())

		) {
			// 区县
			return "";
		} else if (arry_code[2].equalsIgnoreCase(AreaDistrictType.SPECIAL
				.getType())) {
			// 自治州
			return "";
		} else {
			return getDistrict();
		}
	}

	public String showCommonAddress(String address) {
		if (arry_code[2].equalsIgnoreCase(AreaDistrictType.COUNTY.getType())
				|| arry_code[2].equalsIgnoreCase(AreaDistrictType.COUNTYLEVEL
						.getType())) {
			// For the county, county-level and special types the city is appended in parentheses,
			// so address "A" with city "B" becomes "A(B)"; other types return the address
			// unchanged.
			address += "(" + this.getCity() + ")";
			return address;
		} else if (arry_code[2].equalsIgnoreCase(AreaDistrictType.SPECIAL
				.getType())) {
			address += "(" + this.getCity() + ")";
			return address;
		}
		return address;
	}

}
