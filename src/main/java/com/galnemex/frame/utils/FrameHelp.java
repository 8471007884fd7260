/*
 * Gathers stateless static helpers for an Android app. They open the dialer and SMS screens, build
 * absolute image and audio URLs by prefixing a host, parse number lists and city names, and
 * compute ages from a birthday string. They also derive ride prices and format doubles as text.
 * The price helpers share the discount table in getSuggestPrice and differ only in how they round.
 */
package com.galnemex.frame.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.galnemex.frame.types.ImageQuality;
import com.galnemex.frame.widget.MyToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * @描述 App项目中的通用辅助类
 */
public final class FrameHelp {

	/*********** Clean_Part *****************/
	/**
	 * 功能概述 调用系统打电话界面，拨号
	 * @param num
	 */
	public static void giveCall(Activity act, final String num) {
		try {
			// ACTION_CALL places the call directly instead of showing a dial pad. Any exception
			// from startActivity is shown as a toast rather than propagated.
			Intent inG = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
			act.startActivity(inG);
		} catch (Exception ex) {
			MyToast.showToast(act, "打开打电话界面失败");
		}
	}

	/**
	 * 功能概述 调用系统短信发送界面
	 * @param phoneNum
	 * @param smsContent
	 */
	public static void giveMessage(Activity act, String phoneNum, String smsContent) {
		try {
			Uri uri = Uri.parse("smsto:" + phoneNum);
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
			sendIntent.putExtra("sms_body", smsContent);
			act.startActivity(sendIntent);
		} catch (Exception ex) {
			MyToast.showToast(act, "打开发短信界面失败");
		}
	}

	/**
	 * 功能概述 获取图片的绝对路径
	 * @param URL
	 * @param qulity
	 * @return
	 */
	public static String getURL(String URL, ImageQuality qulity) {
		String mURL = null;
		// A null or empty path gives null. Otherwise qulity must be non-null, and any constant
		// other than the two cases also leaves null. For the thumbnail, "!avatar" is appended
		// after the path.
		if (URL != null && URL.length() > 0) {
			switch (qulity) {
			case eQualityOrignal:
				mURL = "http://images.example" + URL;
				break;
			case eQualityThumb160x160:
				mURL = "http://images.example" + URL + "!avatar";
				break;
			}
		}
		return mURL;
	}

	/**
	 * 获取音频的绝对路径，空路径返回null
	 */
	public static String getAudioURL(String url) {
		if (url != null && url.length() > 0) {
			String mURL = "http://audio.example" + url;
			return mURL;
		}
		return null;
	}

	/************* Business_Part *****************/
	/**
	 * 解析逗号分隔的数字列表，空串返回null
	 */
	public static ArrayList<Integer> getDateArray(String dates) {
		ArrayList<Integer> mResultArray = null;
		if (dates != null && dates.length() > 0) {
			String[] mArr = dates.split(",");
			mResultArray = new ArrayList<Integer>();
			for (int i = 0; i < mArr.length; i++) {
				// Each piece is trimmed and parsed, so "1, 2,3" gives [1, 2, 3]. An empty or
				// non-numeric piece, such as the leading one in ",1", throws
				// NumberFormatException, while split drops trailing empty pieces.
				mResultArray.add(new Integer(mArr[i].trim()));
			}
		}
		return mResultArray;
	}

	/**
	 * 去掉城市名末尾的“市”，空值或单字返回null
	 */
	public static String formatCity(String str) {
		String resultString =null;
		if (TextUtils.isEmpty(str)) {
			resultString = null;
		}
		else if (str.trim().length() == 1) {
			resultString = null;
		}
		else if (str.endsWith("市") ) {
			resultString = str.substring(0, str.length()-1);
		} else {
			resultString = str;
		}
		return resultString;
	}

	/************* Algorithm_Part *****************/
	/**
	 * @描述 生成随机UUID加当前时间戳的名称
	 * @return
	 */
	public static String generateUUID() {
		UUID uuid = UUID.randomUUID();
		StringBuilder sbd = new StringBuilder(uuid.toString());
		sbd.append(System.currentTimeMillis());
		return sbd.toString();
	}

	/**
	 * @描述 根据生日算年龄
	 * @param birthday
	 * @return
	 */
	public static int getAge(String birthday) {
		int year = 0;
		DateTime now = new DateTime(new Date());
		DateTime birth = new DateTime(birthday, "yyyy-MM-dd HH:mm:ss");
		// Starts one below the year difference and adds the year back once the current month
		// reaches the birth month; the day is ignored. Example: 30 years apart with both dates in
		// month 6 gives 30 even before the birthday itself.
		year = now.year - birth.year - 1;
		if (now.month >= birth.month)
			year += 1;
		return year;
	}

	/**
	 * 计算虚报年龄
	 * @param birthday
	 * @return
	 */
	public static int getNominalAge(String birthday) {
		int year = 0;
		DateTime now = new DateTime(new Date());
		DateTime birth = new DateTime(birthday, "yyyy-MM-dd HH:mm:ss");
		// Counts the birth year as age one, so 30 calendar years apart gives 31 in any month.
		year = now.year - birth.year + 1;

		return year;
	}

	/**
	 * 计算周岁
	 * @param birthday
	 * @return
	 */
	public static int getFullYearAge(String birthday) {
		int year = 0;
		DateTime now = new DateTime(new Date());
		DateTime birth = new DateTime(birthday, "yyyy-MM-dd HH:mm:ss");
		year = now.year - birth.year - 1;
		// Month and day fold into one number, month*100+day, so month 3 day 15 becomes 315.
		// Against a birthday of 320 the year is not yet complete, so the age stays one below the
		// year difference.
		if (now.month * 100 + now.day >= birth.month * 100 + birth.day)
			year += 1;
		return year;
	}

	/**
	 * 距离乘以价格系数
	 */
	public static double getPrimeCost(long distance, double factor) {
		double value = distance * factor;
		return value;
	}

	/**
	 * 获取到建议价格的详细逻辑
	 * @param cost
	 * @param seats
	 * @return
	 */
	private static double getSuggestPrice(double cost, int seats) {
		// 按座位数计算折扣后的价格
		double rideShareValue = 0f;
		// Seats 1 to 4 keep 2/3, 3/4, 7/8 and 15/16 of the cost; e.g. a cost of 120 for two seats
		// gives 90. Any other seat count returns 0.
		switch (seats) {
		case 1:
			rideShareValue = cost * 2 / 3;
			break;
		case 2:
			rideShareValue = cost * 3 / 4;
			break;
		case 3:
			rideShareValue = cost * 7 / 8;
			break;
		case 4:
			rideShareValue = cost * 15 / 16;
			break;
		}
		return rideShareValue;
	}

	/**
	 * 公开方法 长期建议私车公包价
	 * @param cost
	 * @param seats
	 * @return
	 */
	public static int getLongSuggestPrice(double cost, int seats) {
		double sugPrice = getSuggestPrice(cost, seats);
		// Rounds up to a multiple of 10. Example: a cost of 100 for one seat gives 66.67,
		// ceil(6.667)=7, so the result is 70.
		int temp = (int) Math.ceil(sugPrice / 10);
		return temp * 10;
	}

	/**
	 * 公开方法 工作日建议私车公包价
	 * @param cost
	 * @param seats
	 * @return
	 */
	public static int getWorkSuggestPrice(double cost, int seats) {
		double sugPrice = getSuggestPrice(cost, seats);
		// Applies the same discount but rounds up to a whole unit, so 66.67 becomes 67.
		return (int) Math.ceil(1.00 * sugPrice);
	}

	/**
	 * 工作日报价上限：不打折的全价，向上取整
	 */
	public static int getWorkMaxPrice(double cost) {
		return (int) Math.ceil(cost);
	}

	/**
	 * 长途报价上限：不打折的全价，向上取整到10的倍数
	 */
	public static int getLongMaxPrice(double cost) {
		// Example: a cost of 123 gives ceil(12.3)=13, times 10 is 130.
		return (int) Math.ceil(cost / 10) * 10;
	}

	/*********** Transfer_Part *****************/
	/**
	 * 空值按0处理
	 */
	public static int integerToInt(Integer str) {
		return str == null ? 0 : str.intValue();
	}

	/**
	 * 舍入到整数
	 * @param d
	 * @return
	 */
	public static String getDouble(double d) {
		// DecimalFormat rounds half-even by default, so 2.5 formats as "2" and 3.5 as "4".
		return (d == 0) ? "0" : new DecimalFormat("#0").format(d);
	}

	/**
	 * 保留小数点后一位
	 * @param d
	 * @return
	 */
	public static String getDouble1(double d) {
		return (d == 0) ? "0.0" : new DecimalFormat("#0.0").format(d);
	}

	/**
	 * 保留小数点后两位
	 * @param d
	 * @return
	 */
	public static String getDouble2(double d) {
		return (d == 0) ? "0.00" : new DecimalFormat("#0.00").format(d);
	}

	public static String getDouble2Int(double d) {
		return (d == 0) ? "0" : new DecimalFormat("#0").format(d);
	}

	/**
	 * 保留两位小数后取小数点及其后面的部分
	 * @param d
	 * @return
	 */
	public static String getDouble2Float(double d) {
		String s = getDouble2(d);
		int index = s.indexOf(".");
		// With the default locale, 3.456 formats as "3.46" and the result is ".46". If the
		// locale's decimal separator is not a dot, the string has no '.' and the result is empty.
		if (index != -1) {
			return s.substring(index, s.length());
		} else {
			return "";
		}
	}

	/**
	 * 保留小数点后6位
	 * @param d
	 * @return
	 */
	public static Double getDouble6(double d) {
		return (d == 0) ? Double.valueOf(0) : Double.valueOf(new DecimalFormat("#0.000000").format(d));
	}

	/************* Logic_Part *****************/

	/**
	 * 判定时间是否过期
	 * @param timeLong
	 * @return
	 */
	public static boolean isTimePassed(long timeLong) {
		Calendar calendarS = Calendar.getInstance();// 待判定时间
		calendarS.setTimeInMillis(timeLong);
		Calendar calendarE = Calendar.getInstance();// 当前日期
		if (calendarS.before(calendarE)) {
			return true;
		} else {
			return false;
		}
	}

}
