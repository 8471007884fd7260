/*
 * Runs the passenger home screen: the user's avatar, nickname, profile-completion progress, route,
 * order and message counts, and a task card, plus changing the avatar and the background picture.
 * onCreate builds the views and listeners, restores pending image files and registers a local
 * broadcast receiver that forces a new login. onResume shows local user data, then fetches counts
 * into mainInfo and renders them with setValue. A picture change is a chain of
 * startActivityForResult steps: camera or gallery, then crop. A cropped avatar goes to UploadTask,
 * which uploads it and reports the URL; a cropped background goes to processImage. imageFile,
 * imageBackgroundFile, backgroundBitmap and task carry state between these steps.
 */
package com.galnemex.shareCar.ui.passenger;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.Logger;
import com.galnemex.frame.basetype.Size;
import com.galnemex.frame.dao.DbPassengerMainInfo;
import com.galnemex.frame.model.ImageStorage;
import com.galnemex.frame.model.PassengerMainInfo;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.types.MessageType;
import com.galnemex.frame.upyun.UpYunException;
import com.galnemex.frame.upyun.UpYunUtils;
import com.galnemex.frame.upyun.Uploader;
import com.galnemex.frame.utils.FileUtil;
import com.galnemex.frame.utils.ImageUtil;
import com.galnemex.frame.utils.MD5;
import com.galnemex.frame.widget.ProgressDialogFragment;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppContext;
import com.galnemex.shareCar.app.AppGlobal;
import com.galnemex.shareCar.app.AppLotuseed;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.login.LoginLastUserActivity;
import com.galnemex.shareCar.ui.commom.order.BargainActivity;
import com.galnemex.shareCar.ui.commom.order.MyReachRouteListActivity;
import com.galnemex.shareCar.ui.commom.order.OrderDetailActivity;
import com.galnemex.shareCar.ui.commom.profile.UserProfileActivity;
import com.galnemex.shareCar.ui.passenger.message.PassengerMsgCenterActivity;
import com.galnemex.shareCar.ui.passenger.route.MyRouteListActivity;
import com.galnemex.shareCar.ui.passenger.route.RoutePublishActivity;
import com.galnemex.shareCar.ui.setting.SettingActivity;
import com.galnemex.shareCar.uiframe.ActivityStackManager;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.PhotoUtility;
import com.galnemex.shareCar.utils.Utility;
import com.lotuseed.android.Lotuseed;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.UUID;

/**
 * 乘客首页
 * 
 */
public class MainPassengerActivity extends BaseActivity {

	/**
	 * Bundle keys under which onSaveInstanceState stores the two ImageStorage objects, so a
	 * camera, gallery or crop round trip still finds its target file if the activity is recreated
	 * meanwhile.
	 */
	private final static String STATE_IMAGESTORAGE = "imageStorage";
	private static final String STATE_BACKGROUND_IMAGESTORAGE = "imageBackgroundStorage";
	private ImageView background;
	private TextView nickName;
	private ImageView avatar;
	private TextView routeCount;
	private TextView reachCount;
	private TextView messageCount;
	private TextView infoProgress;

	private TextView taskTitle;
	private TextView taskContent;
	private Button taskButton;

	private ProgressBar progress;

	private static final String FILE_NAME = "avatar.jpg";
	/**
	 * The name embeds the user id read from GlobalInfo when the activity is constructed, so each
	 * user gets a separate background file; for example user id 42 gives main_background_42.jpg.
	 */
	private String FILE_BACKGROUND_NAME = String.format("main_background_%s.jpg", GlobalInfo.getInstance().getUserId());

	/**
	 * Target file of the avatar flow, created anew on each avatar choice and set to null when an
	 * avatar step is cancelled.
	 */
	private ImageStorage imageFile;
	private ImageStorage imageBackgroundFile;
	/**
	 * Decoded background currently shown; kept so it can be recycled when replaced in processImage
	 * or when the activity is destroyed.
	 */
	private Bitmap backgroundBitmap;

	/**
	 * Running avatar upload; a null or finished task (as judged by Utility.isTaskFinished) lets a
	 * new upload start.
	 */
	private UploadTask task;
	private DialogFragment dialogFragment;
	/**
	 * Filled in place by getPassengerMainInfo; the same object is read by setValue, by the task
	 * button and by the message centre intent.
	 */
	private PassengerMainInfo mainInfo = new PassengerMainInfo();
	/**
	 * Registered in onCreate for the action com.galnemex.shareCar.invalidate_token and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void onReceive(Context context, Intent intent) {
			// 如果Token失效的话,提醒并退出到LoginLast页面
			if (ActivityStackManager.getInstance().activityCount() != 0) {
				AlertDialog.Builder builder;
				if (Utility.isHoneyComb()) {
					builder = new AlertDialog.Builder(ActivityStackManager.getInstance().currentActivity(),
							ProgressDialog.THEME_HOLO_LIGHT);
				} else {
					builder = new AlertDialog.Builder(ActivityStackManager.getInstance().currentActivity());
				}

				// Extra value 10401 selects the expired-login title; any other value, including a
				// missing extra that defaults to 0, selects the logged-in-elsewhere title.
				if (intent.getIntExtra("invalidate_token", 0) == 10401)
					builder.setTitle("登录信息失效,请重新登录");
				else {
					builder.setTitle("亲,你的账号已在其他设备上登录");
				}
				// Not cancelable, so the confirm button, which logs out, is the only way to close
				// it.
				builder.setCancelable(false);
				builder.setPositiveButton(R.string.notarize, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 退出之前首先清除用户信息
						GlobalInfo.getInstance().logOut();
						Intent intent = new Intent(ActivityStackManager.getInstance().currentActivity(),
								LoginLastUserActivity.class);
						MainPassengerActivity.this.startActivity(intent);
						// Login is started before the others are finished, so the stack ends with
						// only the login screen, this activity included among those finished.
						ActivityStackManager.getInstance().finishAllActivityExcept(LoginLastUserActivity.class);
					}
				});
				builder.create().show();
			}

			Logger.i(" receive broadcast from service");
		}
	};

	@Override
	public void onDestroy() {
		// 解除广播
		LocalBroadcastManager.getInstance(MainPassengerActivity.this).unregisterReceiver(receiver);
		super.onDestroy();
		// Recycled after the receiver is removed; the field is nulled so no later code touches the
		// recycled bitmap.
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// When offline (the utility also notifies the user) nothing is refreshed and the screen
		// keeps what it showed before.
		if (!Utility.isNetWorkOffAndNotify()) {

			// Local data and cached database counts appear first; the three counters are
			// overwritten only if the server call succeeds.
			setUserInfo(GlobalInfo.getInstance().getUser());
			// mainInfo is passed to be filled by the client, and the callback renders that same
			// object.
			NetHTTPClient.getInstance().getPassengerMainInfo(MainPassengerActivity.this, false, "", mainInfo,
					new INetCallBack() {

				@Override
				public void onFinish(ResponseData response) {
					if (response.isSuccess()) {
						setValue(mainInfo);
					}
				}
			});
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_passenger);

		// 首页 清空所有Activity栈
		ActivityStackManager.getInstance().finishAllActivityExcept(MainPassengerActivity.this);

		Lotuseed.onEvent(AppLotuseed.lotuseed[11], AppLotuseed.lotuseed[11], true);
		// initUI must run before initData, because initData attaches listeners to the views that
		// initUI looks up.
		initUI();
		initData();


		// The background is redrawn from its restored file if that file still exists; the avatar
		// file is only restored so a later camera or crop result can still use it.
		if (savedInstanceState != null) {
			imageFile = (ImageStorage) savedInstanceState.getSerializable(STATE_IMAGESTORAGE);
			imageBackgroundFile = (ImageStorage) savedInstanceState.getSerializable(STATE_BACKGROUND_IMAGESTORAGE);
			if (imageBackgroundFile != null) {
				if (imageBackgroundFile.isFileExist()) {
					processImage(imageBackgroundFile.getAbsolutePath(), imageBackgroundFile);
				}
			}
		}
		// 注册广播接受消息
		LocalBroadcastManager.getInstance(MainPassengerActivity.this).registerReceiver(receiver,
				new IntentFilter("com.galnemex.shareCar.invalidate_token"));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only storages with a path are saved, so onCreate may read null for either key.
		if (imageFile != null && imageFile.getAbsolutePath() != null) {
			outState.putSerializable(STATE_IMAGESTORAGE, imageFile);
		}
		if (imageBackgroundFile != null && imageBackgroundFile.getAbsolutePath() != null) {
			outState.putSerializable(STATE_BACKGROUND_IMAGESTORAGE, imageBackgroundFile);
		}
	}

	@Override
	protected void initUI() {
		super.initUI();
		background = (ImageView) findViewById(R.id.iv_background);
		nickName = (TextView) findViewById(R.id.tv_nickname);
		avatar = (ImageView) findViewById(R.id.avatar);
		routeCount = (TextView) findViewById(R.id.tv_publish_route);
		reachCount = (TextView) findViewById(R.id.tv_reach_route);
		messageCount = (TextView) findViewById(R.id.tv_message_count);
		infoProgress = (TextView) findViewById(R.id.tv_info_progress);
		taskTitle = (TextView) findViewById(R.id.tv_task_title);
		taskContent = (TextView) findViewById(R.id.tv_task_content);
		taskButton = (Button) findViewById(R.id.btn_task);
		progress = (ProgressBar) findViewById(R.id.progress);

		// Shown while an avatar upload runs; cancelling the dialog cancels the unfinished task and
		// clears the field.
		dialogFragment = new ProgressDialogFragment(R.string.summit);
		dialogFragment.setCancelable(true);
		((ProgressDialogFragment) dialogFragment).setListener(new ProgressDialogFragment.ICancelListener() {

			@Override
			public void onCancel() {
				if (!Utility.isTaskFinished(task)) {
					task.cancel(true);
					task = null;
				}
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// A stop ends a running upload and dismisses its dialog; state loss is allowed because
		// onStop may come after the instance state was saved.
		if (!Utility.isTaskFinished(task)) {
			task.cancel(true);
			task = null;
			dialogFragment.dismissAllowingStateLoss();
		}
	}


	@Override
	protected void initData() {
		super.initData();

		preListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Lotuseed.onEvent(AppLotuseed.lotuseed[16], AppLotuseed.lotuseed[16], true);
				Intent intent = new Intent(MainPassengerActivity.this, SettingActivity.class);
				startActivity(intent);
			}
		};
		nextListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Lotuseed.onEvent(AppLotuseed.lotuseed[17], AppLotuseed.lotuseed[17], true);
				Intent intent = new Intent(MainPassengerActivity.this, UserProfileActivity.class);
				startActivity(intent);
			}
		};
		initActionBar();

		setTitle(R.string.title_sharecar_passenger);

		avatar.setOnClickListener(listener);
		findViewById(R.id.btn_publish).setOnClickListener(listener);
		findViewById(R.id.ll_publish).setOnClickListener(listener);
		findViewById(R.id.ll_reach).setOnClickListener(listener);
		findViewById(R.id.ll_message).setOnClickListener(listener);
		findViewById(R.id.btn_round_carowner).setOnClickListener(listener);
		taskButton.setOnClickListener(listener);
		findViewById(R.id.ll_background).setOnClickListener(listener);

		// 在乘客首页增加定位
		AppContext.getInstance().addLocation(null);
	}

	@SuppressLint("NewApi")
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.avatar:
					Lotuseed.onEvent(AppLotuseed.lotuseed[12], AppLotuseed.lotuseed[12], true);
					AlertDialog.Builder builder;
					if (Utility.isHoneyComb()) {
						builder = new AlertDialog.Builder(MainPassengerActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
					} else {
						builder = new AlertDialog.Builder(MainPassengerActivity.this);
					}

					String[] values = new String[] { getString(R.string.one_from_camera),
							getString(R.string.one_from_album), getString(R.string.cancel), };
					builder.setTitle(R.string.change_avatar).setItems(values, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
								case 0:
									// The old avatar.jpg is removed first, so after the camera
									// returns, an existing file can only be the new photo that
									// onActivityResult then crops.
									imageFile = new ImageStorage(null, ImageStorage.getTmpPath(), FILE_NAME);
									imageFile.removeFileAttached();
									take(imageFile, IntentResult.RS_CAMERA);
									break;
								case 1:
									imageFile = new ImageStorage(null, ImageStorage.getTmpPath(), FILE_NAME);
									imageFile.removeFileAttached();
									// select does not use the file for the gallery intent;
									// onActivityResult copies the picked picture and crops into
									// it.
									select(imageFile, IntentResult.RS_GALLERY);
									break;
								default:
									break;
							}
						}
					});
					builder.show();
					break;
				case R.id.btn_publish:
					Lotuseed.onEvent(AppLotuseed.lotuseed[13], AppLotuseed.lotuseed[13], true);
					Intent intent = new Intent(MainPassengerActivity.this, RoutePublishActivity.class);
					// The current GPS info from GlobalInfo is handed to the publish screen as the
					// gpsInfo extra.
					intent.putExtra("gpsInfo", GlobalInfo.getInstance().getGpsInfo());
					startActivity(intent);
					break;
				case R.id.ll_reach:
					Lotuseed.onEvent(AppLotuseed.lotuseed[14], AppLotuseed.lotuseed[14], true);
					Intent intent2 = new Intent(MainPassengerActivity.this, MyReachRouteListActivity.class);
					startActivity(intent2);
					break;
				case R.id.ll_message:
					Lotuseed.onEvent(AppLotuseed.lotuseed[15], AppLotuseed.lotuseed[15], true);
					Intent intent3 = new Intent(MainPassengerActivity.this, PassengerMsgCenterActivity.class);
					intent3.putExtra("baseMainInfo", mainInfo);
					startActivity(intent3);
					break;
					case R.id.btn_round_carowner:
					Intent intent4 = new Intent(MainPassengerActivity.this, RoundCarOwnerActivity.class);
					startActivity(intent4);
					break;
				case R.id.ll_publish:
					Lotuseed.onEvent(AppLotuseed.lotuseed[18], AppLotuseed.lotuseed[18], true);
					Intent intent1 = new Intent(MainPassengerActivity.this, MyRouteListActivity.class);
					startActivity(intent1);
					break;
			case R.id.btn_task:
					Lotuseed.onEvent(AppLotuseed.lotuseed[19], AppLotuseed.lotuseed[19], true);
				// The task card's action depends on the task loaded by the last successful
				// refresh.
				selectTaskModel(mainInfo.getTaskType());
				break;
				case R.id.ll_background:
					AlertDialog.Builder builder2;
					if (Utility.isHoneyComb()) {
						builder2 = new AlertDialog.Builder(MainPassengerActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
					} else {
						builder2 = new AlertDialog.Builder(MainPassengerActivity.this);
					}

					String[] values2 = new String[] { getString(R.string.one_from_camera),
							getString(R.string.one_from_album), getString(R.string.from_default), getString(R.string.cancel), };
					builder2.setTitle(R.string.change_background).setItems(values2, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
								case 0:
									// Unlike the avatar, the background storage is reused once
									// created, so its per-user file name and any restored state
									// carry over.
									if (imageBackgroundFile == null) {
										imageBackgroundFile = new ImageStorage(null, ImageStorage.getTmpPath(), FILE_BACKGROUND_NAME);
									}
									imageBackgroundFile.removeFileAttached();
									take(imageBackgroundFile, IntentResult.RS_CAMERA_BACK);
									break;
								case 1:
									if (imageBackgroundFile == null) {
										imageBackgroundFile = new ImageStorage(null, ImageStorage.getTmpPath(), FILE_BACKGROUND_NAME);
									}
									imageBackgroundFile.removeFileAttached();
									select(imageBackgroundFile, IntentResult.RS_GALLERY_BACK);
									break;
								case 2:
									// 清楚背景图片 使用系统默认的
									if (imageBackgroundFile != null) {
										imageBackgroundFile.removeFileAttached();
									}
									// Clearing the stored path stops setUserInfo from loading the
									// old file again on the next resume.
									GlobalInfo.getInstance().getUser().setMainBkFilePath("");
									background.setImageResource(R.drawable.bg_car_passenger);
									break;
								default:
									break;
							}
						}
					});
					builder2.show();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Returns the AppGlobal default size until a background bitmap is held, then the ImageView's
	 * current on-screen size; both the crop output and the decode size come from here.
	 */
	private Size getBackGroundSize() {
		Size size = new Size(AppGlobal.MAIN_BACKGROUND_WIDTH, AppGlobal.MAIN_BACKGROUND_HEIGTH);

		if (backgroundBitmap != null) {
			size.setWidth(background.getWidth());
			size.setHeight(background.getHeight());
		}
		return size;
	}

	/**
	 * 裁剪照片
	 */
	private void cropImage(Uri uri, ImageStorage imageStorage, int resultCode, int width, int height) {
		// The crop writes its result to the storage's path and reports back under resultCode,
		// which routes the next step in onActivityResult.
		Intent intent = PhotoUtility.cropImage(uri, imageStorage.getAbsolutePath(), width, height);
		startActivityForResult(intent, resultCode);
	}

	/**
	 * Fills the header from the given user and reloads a saved background, falling back to the
	 * database's cached counts before the server answers.
	 */
	private void setUserInfo(User user) {
		ImageLoader.getInstance().displayImage(user.getThumbAvatarURL(), avatar,
				Utility.getProfileAvatar(user.isMale()));

		nickName.setText(user.getNickName());
		infoProgress.setText("资料完整度   " + user.getPassengerProgress() + "%");
		progress.setProgress(user.getPassengerProgress());

		String filePath = user.getMainBkFilePath();
		// A stored background path is used only while the per-user file still exists; otherwise
		// the path is cleared so the default picture stays.
		if (!TextUtils.isEmpty(filePath)) {
			if (imageBackgroundFile == null) {
				imageBackgroundFile = new ImageStorage(null, ImageStorage.getTmpPath(), FILE_BACKGROUND_NAME);
			}

			if (imageBackgroundFile.isFileExist()) {
				processImage(filePath, imageBackgroundFile);
			} else {
				user.setMainBkFilePath("");
			}
		}
		// Cached counts from the database, shown until setValue replaces them with server values.
		DbPassengerMainInfo info = user.getDbPassengerMainInfo();
		if (info != null) {
			routeCount.setText(String.valueOf(info.getRouteCount()));
			reachCount.setText(String.valueOf(info.getOrderCount()));
			messageCount.setText(String.valueOf(info.getMessageCount()));
		}

	}

	/**
	 * Renders server counts, toggles the new-message badge and fills the task card from the
	 * refreshed main info.
	 */
	private void setValue(PassengerMainInfo mainInfo) {
		routeCount.setText(String.valueOf(mainInfo.getPublishCount()));
		reachCount.setText(String.valueOf(mainInfo.getOrderCount()));
		messageCount.setText(String.valueOf(mainInfo.getMessageCount()));
		if (mainInfo.isHasNewMessage()) {
			findViewById(R.id.tv_message_new).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.tv_message_new).setVisibility(View.GONE);
		}

		taskTitle.setText(mainInfo.getTitle());
		taskContent.setText(mainInfo.getContent());

		showTaskLayout();

	}

	/**
	 * Branch order matters: an order task wins whatever the type, then the profile task, then the
	 * two message types passed in as data.
	 */
	private void selectTaskModel(MessageType data) {
		// 砍价任务
		if (mainInfo.isOrderTask()) {
			Intent intent = new Intent(MainPassengerActivity.this, BargainActivity.class);
			updateMesStatus(mainInfo.getMessageId());

			// msgobjectId must be a plain decimal string here; parseLong throws
			// NumberFormatException otherwise.
			intent.putExtra("id", Long.parseLong(mainInfo.getMsgobjectId()));
			startActivity(intent);

		} else if (mainInfo.getTaskType() == MessageType.eMesPersonCenter) {
			Intent intent = new Intent(MainPassengerActivity.this, UserProfileActivity.class);
			startActivity(intent);
		} else if (data == MessageType.eMesOrderDiscuss) {
			Intent intent = new Intent(MainPassengerActivity.this, BargainActivity.class);
			updateMesStatus(mainInfo.getMessageId());

			// Long.decode also accepts 0x or # hex and leading-zero octal, so "010" gives 8 here.
			intent.putExtra("id", Long.decode(mainInfo.getMsgobjectId()));
			startActivity(intent);

		} else if (data == MessageType.eMesOrderDetail) {
			Intent intent = new Intent(MainPassengerActivity.this, OrderDetailActivity.class);
			updateMesStatus(mainInfo.getMessageId());
			intent.putExtra("id", Long.decode(mainInfo.getMsgobjectId()));
			startActivity(intent);
		}

	}

	/**
	 * Sends the message status change to the server before the target screen opens; nothing is
	 * done with the response, and offline nothing is sent.
	 */
	private void updateMesStatus(long mesId) {
		if (!Utility.isNetWorkOffAndNotify()) {
			NetHTTPClient.getInstance().modifyMesStatus(MainPassengerActivity.this, false, "", mesId,
					new INetCallBack() {

				@Override
				public void onFinish(ResponseData response) {
					response.isSuccess();
				}
			});
		}
	}

	/**
	 * Profile tasks show a deal button, order discuss and detail tasks a check button; any other
	 * type hides the card with INVISIBLE, which keeps its layout space.
	 */
	private void showTaskLayout() {
		if (mainInfo.getTaskType() == MessageType.eMesPersonCenter) {
			findViewById(R.id.ll_task).setVisibility(View.VISIBLE);
			taskButton.setText(R.string.task_deal);
		} else if (mainInfo.getTaskType() == MessageType.eMesOrderDiscuss
				|| mainInfo.getTaskType() == MessageType.eMesOrderDetail) {
			findViewById(R.id.ll_task).setVisibility(View.VISIBLE);
			taskButton.setText(R.string.task_check);
		} else {
			findViewById(R.id.ll_task).setVisibility(View.INVISIBLE);
		}

	}

	// 上传裁剪后的头像
	private class UploadTask extends AsyncTask<Void, Void, String> {
		/**
		 * Absolute path of the cropped avatar to upload.
		 */
		private String filePath;

		public UploadTask(String path) {
			filePath = path;
		}

		@Override
		protected String doInBackground(Void... params) {
			String string = null;
			try {
				// Hashing a random UUID together with the current milliseconds gives each upload a
				// new file name, stored under a key of the form /userId/hash.jpg.
				String strUUID = UUID.randomUUID().toString();
				long time = System.currentTimeMillis();
				strUUID = MD5.toMD5(strUUID + time);

				String fileName = String.format("%s.jpg", strUUID);
				String SAVE_KEY = File.separator + GlobalInfo.getInstance().getUser().getId() + File.separator + fileName;
				// The second argument is the current Unix time in seconds plus 50000, about 13.9
				// hours ahead.
				String policy = UpYunUtils.makePolicy(SAVE_KEY, System.currentTimeMillis() / 1000 + 50000,
						"share-car");
				// The signature covers the policy joined to a fixed key string by an ampersand.
				String signature = UpYunUtils.signature(policy + "&" + "YOUR_UPYUN_API_KEY");

				string = Uploader.upload(policy, signature, "share-car", filePath);
			} catch (UpYunException e) {
				// On UpYunException the result stays null, which onPostExecute treats as a failed
				// upload.
				e.printStackTrace();
			}
			return string;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null or empty result means failure: toast and close the dialog. Otherwise the
			// dialog stays open until the updateAvatar callback, which refreshes the header on
			// success.
			if (TextUtils.isEmpty(result)) {
				showToast(R.string.tip_upload_fail);
				dialogFragment.dismissAllowingStateLoss();
			} else {
				NetHTTPClient.getInstance().updateAvatar(MainPassengerActivity.this, false, "", result,
						new INetCallBack() {

							@Override
							public void onFinish(ResponseData response) {
								dialogFragment.dismissAllowingStateLoss();
								if (response.isSuccess()) {
									setUserInfo(GlobalInfo.getInstance().getUser());
								} else {
									showToast(response.getErrorText());
								}
							}
						});
			}

			// The task is cleared as soon as the upload itself ends; only the dialog covers the
			// pending updateAvatar call.
			task = null;
		}
	}

	@Override
	public void onBackPressed() {
		// This is the stack root, so back exits the app instead of finishing the screen.
		onExitApp();
	}

	/**
	 * Opens the camera to write into the storage's path; on any exception the error is logged and
	 * no result will arrive.
	 */
	private void take(ImageStorage imageFile, final int requestCode) {
		try {
			Intent intent = PhotoUtility.gotoCamera(imageFile.getAbsolutePath());
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
	}

	/**
	 * Opens the gallery; on any exception the error is logged and no result will arrive.
	 */
	private void select(ImageStorage imageFile, final int requestCode) {
		try {
			Intent intent = PhotoUtility.gotoGallery();
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
	}

	/**
	 * Decodes the picture at the background size, turns it upright by its EXIF rotation, saves it
	 * back into the storage and shows it; the old bitmap is recycled only after the new one is
	 * ready. An empty path does nothing.
	 */
	private void processImage(String filePath, ImageStorage imageFile) {
		if (!TextUtils.isEmpty(filePath)) {
			int rotate = ImageUtil.getImageFileRotateDegreeByExif(filePath);

			Size resultSize = getBackGroundSize();
			Bitmap bmp = ImageUtil.decodeBitmap(filePath, resultSize.getWidth(), resultSize.getHeight());
			bmp = ImageUtil.rotateBitmap(bmp, rotate);

			imageFile.saveBitmap(bmp);

			if (backgroundBitmap != null) {
				backgroundBitmap.recycle();
			}
			backgroundBitmap = bmp;
			background.setImageBitmap(bmp);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Each successful result starts the next step: camera or gallery leads to crop, avatar
		// crop to upload, background crop to processImage.
		if (resultCode == RESULT_OK) {
			Uri uri = null;
			File file = null;
			Uri uriBackground = null;
			File fileBackground = null;
			String picPath;
			switch (requestCode) {
				case IntentResult.RS_CAMERA:
					// The camera wrote to imageFile's path, which take passed in; crop only runs
					// if that file now exists.
					file = new File(imageFile.getAbsolutePath());
					if (file != null && file.exists() && file.isFile()) {
						uri = Uri.fromFile(file);
						cropImage(uri, imageFile, IntentResult.RS_CROP, AppGlobal.AVATAR_WIDTH, AppGlobal.AVATAR_HEIGHT);
					}
					break;

				case IntentResult.RS_GALLERY:
					if (data != null) {
						// The picked picture's path comes from the returned URI; the crop reads
						// the original URI and writes its result to imageFile's path.
						picPath = ImageUtil.getPathFromUri(data.getData());
						if (!TextUtils.isEmpty(picPath)) {
							FileUtil.fileCopy(imageFile.getAbsolutePath(), picPath);
							uri = data.getData();
							cropImage(uri, imageFile, IntentResult.RS_CROP, AppGlobal.AVATAR_WIDTH, AppGlobal.AVATAR_HEIGHT);
						}
					}
					break;

				case IntentResult.RS_CROP:
					// 处理裁剪后的头像
					if (!TextUtils.isEmpty(imageFile.getAbsolutePath())) {
						// While an upload is still running, a new crop result is not uploaded.
						if (Utility.isTaskFinished(task)) {
							task = new UploadTask(imageFile.getAbsolutePath());
							dialogFragment.show(getSupportFragmentManager(), "");
							task.execute();
						}
					}
					break;

				case IntentResult.RS_CAMERA_BACK:
					fileBackground = new File(imageBackgroundFile.getAbsolutePath());
					if (fileBackground != null && fileBackground.exists() && fileBackground.isFile()) {
						uriBackground = Uri.fromFile(fileBackground);
						// The crop is sized to the current background size, matching the size
						// later used to decode it.
						Size size = getBackGroundSize();
						cropImage(uriBackground, imageBackgroundFile, IntentResult.RS_CROP_BACK,
								size.getWidth(), size.getHeight());
					}
					break;

				case IntentResult.RS_GALLERY_BACK:
					if (data != null) {
						picPath = ImageUtil.getPathFromUri(data.getData());
						if (!TextUtils.isEmpty(picPath)) {
							FileUtil.fileCopy(imageBackgroundFile.getAbsolutePath(), picPath);
							uriBackground = data.getData();
							Size size = getBackGroundSize();
							cropImage(uriBackground, imageBackgroundFile,
									IntentResult.RS_CROP_BACK, size.getWidth(), size.getHeight());
						}
					}
					break;

				case IntentResult.RS_CROP_BACK:
					// 处理裁剪后的背景
					if (!TextUtils.isEmpty(imageBackgroundFile.getAbsolutePath())) {
						// Storing the path on the user lets setUserInfo reload this background on
						// later resumes.
						GlobalInfo.getInstance().getUser().setMainBkFilePath(imageBackgroundFile.getAbsolutePath());
						processImage(imageBackgroundFile.getAbsolutePath(), imageBackgroundFile);
					}
					break;
				default:
					break;
			}
		} else if (resultCode == RESULT_CANCELED) {

			if (requestCode == IntentResult.RS_CAMERA
					|| requestCode == IntentResult.RS_GALLERY
					|| requestCode == IntentResult.RS_CROP) {
				// A cancelled avatar step deletes the temp file and drops the storage, so the next
				// choice starts fresh.
				imageFile.removeFileAttached();
				imageFile = null;
			} else if (requestCode == IntentResult.RS_CAMERA_BACK
					|| requestCode == IntentResult.RS_GALLERY_BACK
					|| requestCode == IntentResult.RS_CROP_BACK) {
				// A cancelled background step keeps a custom background that is held, and writes it
				// back to its file. Otherwise it resets the default picture, and the temporary file
				// is deleted only when no decoded background bitmap is held.
				if (backgroundBitmap != null && imageBackgroundFile != null
						&& !TextUtils.isEmpty(GlobalInfo.getInstance().getUser().getMainBkFilePath())) {
					imageBackgroundFile.saveBitmap(backgroundBitmap);
					background.setImageBitmap(backgroundBitmap);
					return;
				}
				background.setImageResource(R.drawable.bg_car_passenger);
				if (backgroundBitmap == null && imageBackgroundFile != null) {
					imageBackgroundFile.removeFileAttached();
					imageBackgroundFile = null;

				}
			}
		}
	}

}
