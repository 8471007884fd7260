/*
 * Records the device location on a schedule. A location client reports fixes, and each accepted
 * point is limited to one per five minutes and stored in the local database. When the stored count
 * reaches the configured batch size, the stored points are uploaded on a background task and
 * deleted only after the server reports success. Interval, distance and batch size come from
 * GpsRecord, and a negative interval turns recording off and stops the recording service process.
 * RecordService, TimerReceiver and the location callbacks share the singleton, the last-record
 * time and the upload flag. Nested helpers append text logs and check whether GPS is enabled,
 * prompting the user to open settings when it is not.
 */
package com.galnemex.shareCar.vendor.record;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.galnemex.frame.Frame;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.dao.DbLocations;
import com.galnemex.frame.model.GpsRecord;
import com.galnemex.frame.model.Locations;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.utils.NetWrapper;
import com.galnemex.frame.utils.RegUtils;
import com.galnemex.frame.widget.MyToast;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.utils.Utility;
import com.galnemex.shareCar.vendor.location.utils.LocationPointUtil;
import com.galnemex.shareCar.vendor.push.MessageReceiver;
import com.galnemex.shareCar.widget.MyAlertDialog;
import com.qualaro.soft.utils.CacheHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 按设置的规则启动GPS
 */
public class LocationRecord {
	/**
	 * Shared instance created on the first getInstance call; RecordService and TimerReceiver both
	 * reach the recording state through it.
	 */
	public static LocationRecord locationRec = null;
	/**
	 * Upper bound on how many stored points a single upload reads from the database.
	 */
	private static int maxDbFlowSize = 2000;

	public static LocationRecord getInstance() {
		if (locationRec == null) {
			locationRec = new LocationRecord();
		}
		return locationRec;
	}

	private static enum MapTypeRec {
		AS, GD
	}

	/**
	 * Map type that startRecord uses: GD starts LocationGD, AS starts LocationAS.
	 */
	private MapTypeRec defaultMapType = MapTypeRec.GD;
	/**
	 * isStartRecord treats any negative value as off. initTimeSuc overwrites this with minutes × 60 000,
	 * e.g. 2 → 120 000.
	 */
	private int defaultMills = 120 * 1000; // 2分钟
	/**
	 * Minimum distance in meters given to both location clients; initTimeSuc replaces it with
	 * GpsRecord.getGpsRecordFreDis().
	 */
	private int defaultMeters = 300; // 300米
	/**
	 * Stored-point count at which saveLocationsInDB starts an upload; initTimeSuc replaces it with
	 * GpsRecord.getGpsRecordFreUp().
	 */
	private int defaultDbFlowSize = 15;
	/**
	 * Time of the last point accepted by saveLocationsInDB. It is persisted under
	 * "lastUploadTimeMills", so the five-minute limit still applies after a process restart.
	 */
	private long lastRecordOrderedTimeMills = 0;
	// 5分钟内不保存数据
	private long lastRecordTimeMillsInterval = 5 * 60 * 1000;

	/**
	 * A stored time later than the device clock is reset to 0; otherwise every new point would
	 * give a negative difference and be dropped until the clock caught up.
	 */
	public LocationRecord() {
		lastRecordOrderedTimeMills = RegUtils.getLong("lastUploadTimeMills", 0);
		if (lastRecordOrderedTimeMills > System.currentTimeMillis()) {
			lastRecordOrderedTimeMills = 0;
		}
	}

	/**
	 * Each value is assigned before it is checked, so a negative value stays in its field, and a
	 * negative interval leaves isStartRecord false. The checks stop at the first failure: if the
	 * interval is negative, distance and batch size keep their previous values. The method returns
	 * true only when all three values are zero or more.
	 */
	private boolean initTimeSuc() {
		if ((defaultMills = GpsRecord.getGpsRecordFreTime() * 60 * 1000) >= 0) {
			if ((defaultMeters = GpsRecord.getGpsRecordFreDis()) >= 0) {
				if ((defaultDbFlowSize = GpsRecord.getGpsRecordFreUp()) >= 0) {
					return true;
				}
			}
		}
		return false;
	}

	private LocationAS locAS = new LocationAS();
	private LocationGD locGD = new LocationGD();

	public boolean isStartRecord() {
		return defaultMills >= 0;
	}

	/**
	 * Returns -1 when no user is logged in or the settings are negative, and otherwise returns the
	 * interval in milliseconds. With invalid settings it also stops the service if the
	 * ":recordservice" process is alive. A null context skips starting the service but still
	 * returns the interval.
	 */
	public int startRecordByService(Context context) {
		if (GlobalInfo.getInstance().isLogin()) {
			if (!initTimeSuc()) {
				if (Utility
						.processesIsAlive("com.galnemex.shareCar:recordservice")) {
					stopRecordByService(context);
				}
				return -1;
			}
			if (context != null) {
				context.startService(new Intent(context, RecordService.class));
			}
			return defaultMills;
		}
		return -1;
	}

	/**
	 * Stops both location clients before stopping the service; a null context does nothing.
	 */
	public void stopRecordByService(Context context) {
		if (context != null) {
			stopRecord();
			context.stopService(new Intent(context, RecordService.class));
		}
	}

	/**
	 * Uses the interval, distance and map type already held in the fields and does not reread
	 * GpsRecord; new settings are picked up through initTimeSuc in startRecordByService. A
	 * negative return means nothing was started.
	 */
	public int startRecord() {
		if (defaultMills >= 0) {
			startRecord(defaultMapType, defaultMills, defaultMeters);
		}
		return defaultMills;
	}

	/**
	 * Both clients are stopped first, so a restart never leaves an earlier request running. Both
	 * also get the same interval and distance. Only the client that matches mapType is started,
	 * and its callback passes every fix to saveLocationsInDB.
	 */
	private void startRecord(MapTypeRec mapType, int locTimemills, int locMeters) {
		stopRecord();
		locAS.setLocTimemills(locTimemills);
		locAS.setLocMeters(locMeters);
		locGD.setLocTimemills(locTimemills);
		locGD.setLocMeters(locMeters);
		switch (mapType) {
		case AS:
			locAS.start(new LocationPointCallBack() {
				@Override
				public void locted(String tag, Locations l) {
					saveLocationsInDB(l);
				}
			});
			break;
		case GD:
			locGD.start(new LocationPointCallBack() {
				@Override
				public void locted(String tag, Locations l) {
					saveLocationsInDB(l);
				}
			});
			break;
		}
	}

	public void stopRecord() {
		locAS.stop();
		locGD.stop();
	}

	/**
	 * Points rejected by LocationPointUtil.isChinaLonLant are ignored. A point is kept only if its
	 * time is more than five minutes after the last kept point. For example, with the last point
	 * at 1 000 000 ms, a point at 1 200 000 gives a difference of 200 000, below 300 000, and is
	 * dropped. A point at 1 400 000 is kept and becomes the new reference.
	 */
	public void saveLocationsInDB(Locations l) {
		if (LocationPointUtil.isChinaLonLant(l.getLat(), l.getLon())) {
			long recordTime = l.getTime();
			long recordTimeDiffrentce = recordTime - lastRecordOrderedTimeMills;
			if (recordTimeDiffrentce > lastRecordTimeMillsInterval) {
				lastRecordOrderedTimeMills = recordTime;
				RegUtils.putLong("lastUploadTimeMills", recordTime);
				// An upload starts only when the stored count reaches the batch size, the network
				// is available and a user is logged in; otherwise the points stay in the database
				// for a later call.
				if (DbUtils.strutPointJSONInDB(l) >= defaultDbFlowSize) {
					if (NetWrapper.isNetworkAvailable()) {
						if (GlobalInfo.getInstance().isLogin()) {
							uploadLocatonsFromDB();
						}
					}
				}
				// 上传用户当前城市
				MessageReceiver.openAppUpCityClient();
			}
		}

	}

	/**
	 * The static flag allows only one upload at a time. It is cleared when the task is cancelled,
	 * finds nothing to send, or gets a server response.
	 */
	public void uploadLocatonsFromDB() {
		if (!DbUtils.isOnUploading) {
			DbUtils.isOnUploading = true;
			new DbUtils().new UploadUserLocation().execute();
		}
	}

	/**
	 * Database and upload helpers. UploadUserLocation is an inner class, so it is created through
	 * a DbUtils instance.
	 */
	static class DbUtils {

		private static String createString(int count, DbLocations l) {
			return new StringBuffer().append("## 从数据库查询 * c = ").append(count)
					.append(" " + l.toString()).toString();
		}

		/**
		 * Appends the current row count, time and point to the save log file.
		 */
		private static void beforeSaveDb(Locations l) {
			long count = Locations.getDbSize();
			System.out.println("count======" + count);
			String currentTime = time(0);
			String locationText = " " + l.toString();
			String beforeSaveDb = new StringBuffer()
					.append("**before save db **, count = ").append(count)
					.append(", current time = ").append(currentTime)
					.append(locationText).toString();
			TxtFileUtils.savePointByJson(SaveLogType.eSaveLog, beforeSaveDb);
		}

		private static void saveFinish(Locations l, int count) {
			String saveFinish = new StringBuffer()
					.append("** save finish **,count= ").append(count)
					.append(",current time= ").append(time(0)).toString();
			TxtFileUtils.savePointByJson(SaveLogType.eSaveLog, saveFinish);
		}

		public static boolean isOnUploading = false;

		/**
		 * save a point, returns the stored count
		 */
		public synchronized static int strutPointJSONInDB(Locations l) {
			// Returns the count reported by Locations.save; saveLocationsInDB compares it with the
			// batch size.
			int count = Locations.save(l);
			return count;
		}

		/**
		 * read points ---- returns {last time, json array}
		 */
		public synchronized String[] readPointToJsonArrayFromDB() {
			// 读取最新的定位点
			String[] returnValue = { "0", "0" };
			// Index 0 ends as the time of the last point converted, in the order getDataBySize
			// returns the points, and stays "0" when no point is read. A point whose toJson throws
			// is skipped and does not change that time.
			JSONArray jsonArray = new JSONArray();
			List<Locations> locs = Locations
					.getDataBySize(LocationRecord.maxDbFlowSize);
			Iterator<Locations> it = locs.iterator();
			while (it.hasNext()) {
				Locations location = it.next();
				try {
					jsonArray.put(location.toJson());
					returnValue[0] = String.valueOf(location.getTime());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			returnValue[1] = jsonArray.toString();
			return returnValue;
		}

		/**
		 * delete data ---- from last index
		 */
		public void removeLocationsFromLastId(long lastOuId) {
			// Called after a successful upload with the time from index 0;
			// Locations.deletedFromLast decides which rows are removed.
			Locations.deletedFromLast(lastOuId);
		}

		public class UploadUserLocation extends
				AsyncTask<Void, Void, String[]> {

			/**
			 * Reads the database off the main thread; the network call and the flag reset run
			 * later in onPostExecute.
			 */
			@Override
			protected String[] doInBackground(Void... params) {
				return readPointToJsonArrayFromDB();
			}

			@Override
			protected void onCancelled(String[] result) {
				super.onCancelled(result);
				isOnUploading = false;
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				isOnUploading = false;
			}

			@Override
			protected void onPostExecute(String[] spValues) {
				final long lastUploadTime = Long.valueOf(spValues[0]);
				String jsonArray = spValues[1];
				// An empty array serializes as "[]", which is two characters, so it falls below
				// this threshold and no request is made.
				if (jsonArray.length() < 5) {
					isOnUploading = false;
				} else {
					NetHTTPClient.getInstance().uploadUseCurrentLocations(
							Frame.getInstance().getAppContext(), false, "",
							jsonArray, new INetCallBack() {
								@Override
								public void onFinish(ResponseData response) {
									// On failure the points stay in the database and go out with
									// the next upload. The flag is cleared either way so a later
									// save can start a new upload.
									if (response.isSuccess()) {
										removeLocationsFromLastId(lastUploadTime);
									}
									isOnUploading = false;
								}
							});
				}
			}
		}
	}

	/**
	 * A time of zero or less formats the current time instead, so time(0) gives the current date
	 * and time.
	 */
	private static String time(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(time <= 0 ? System.currentTimeMillis() : time);
	}

	// ################ 手工保存文件

	private static enum SaveLogType {
		eDefaultLog, ePropertyLog, eSaveLog, eUploadLog
	}

	/**
	 * Appends diagnostic lines to text files in the CacheHelper disk root, one file per log type
	 * and device model.
	 */
	@Deprecated
	static class TxtFileUtils {

		private static String getFilePath() {
			return CacheHelper.getDiskRootFile().getAbsolutePath();
		}

		/**
		 * Creates the file if it is missing; a failed creation is only printed, and the File
		 * object is returned anyway.
		 */
		public static File getFile(String fileName) {
			File file = new File(getFilePath() + File.separator + fileName);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return file;
		}

		private static File getFile(SaveLogType logType) {
			String fileNamePre = "";
			switch (logType) {
			case eDefaultLog:
				fileNamePre = "location_%s_.txt";
				break;
			case ePropertyLog:
				fileNamePre = "property_log_%s_.txt";
				break;
			case eSaveLog:
				fileNamePre = "save_log_%s_.txt";
				break;
			case eUploadLog:
				fileNamePre = "upload_log_%s_.txt";
			}
			// Build.MODEL fills the %s, so eSaveLog on a device whose model is X writes to
			// save_log_X_.txt.
			String fileName = String.format(fileNamePre, Build.MODEL);
			return getFile(fileName);
		}

		public static void savePointByJson(SaveLogType logType,
				String deviceProperty) {
			File file = getFile(logType);
			saveFile(file, deviceProperty);
		}

		/**
		 * Each call opens the file in append mode, writes the content and a newline, and closes
		 * the writer; IO errors are dropped. The method is synchronized so lines from different
		 * threads do not interleave.
		 */
		public synchronized static void saveFile(File file, String content) {
			FileWriter fileWriter = null;
			try {
				fileWriter = new FileWriter(file, true);
				fileWriter.append(content);
				fileWriter.append("\n");
			} catch (IOException e) {
			} finally {
				if (fileWriter != null) {
					try {
						fileWriter.close();
					} catch (Exception e) {
					}
				}
			}
		}

	}

	public static class GPSEnableUtils {

		/**
		 * True only when GPS_PROVIDER is in the list of enabled providers and isProviderEnabled
		 * confirms it; a null list gives false.
		 */
		public static boolean isGPSOpen(Context context) {
			boolean isOpen = false;
			LocationManager locationMangaer = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			List<String> accessibleProviders = locationMangaer.getProviders(
					true);

			if (accessibleProviders != null) {
				for (String privoder : accessibleProviders) {
					if (!TextUtils.isEmpty(privoder)) {
						if (privoder.equals(LocationManager.GPS_PROVIDER)) {
							isOpen = locationMangaer.isProviderEnabled(privoder);
						}
					}
				}
			}
			return isOpen;
		}

		/**
		 * Returns false and shows the prompt when GPS is off; if the dialog cannot be shown, a
		 * toast shows the same message. The result reflects the GPS state at the time of the call,
		 * not the user's later choice.
		 */
		public static boolean isGPSEnabled(final Context context, final AlertButtonClick cancelListener) {
			boolean istrue = true;
			if (!isGPSOpen(context)) {
				istrue = false;
				// 转到手机设置界面
				try {
					alertGPSDialog(context,cancelListener);
				} catch (Exception e) {
					MyToast.showToast(context, "车主必须打开GPS才能使用");
				}
			}
			return istrue;
		}

		/**
		 * The dialog cannot be dismissed with back or an outside touch. Both buttons check GPS
		 * again after dismissing: the settings screen opens, or the cancel listener runs, only if
		 * GPS is still off.
		 */
		private static void alertGPSDialog(final Context context, final AlertButtonClick cancelListener) {
			final MyAlertDialog dialog = new MyAlertDialog(context,
					MyAlertDialog.AlertStyle.styleBottom);
			dialog.setCancelable(false);
			dialog.getButtonYes().setBackgroundResource(R.drawable.s_blue_to_blue_radius_2);
			dialog.show("", "车主必须打开GPS才能使用", "设置", "取消",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							if (!isGPSOpen(context)) {
								Intent intent = new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								context.startActivity(intent);
							}
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							if (!isGPSOpen(context)) {
								cancelListener.onClick(v);
							}
						}
					});
		}

		public interface AlertButtonClick {
			void onClick(View v);
		}
	}
}
