/*
 * Collects a car owner's vehicle details (model, colour, and front and back photos), joins the two
 * photos into one image, uploads it, and submits the user either as a new car-owner registration
 * or as a switch to car owner. Photos arrive through onActivityResult from the camera or the
 * gallery. processImage rotates, scales and saves each one, and keeps it as a bitmap that
 * isDataReady checks. next builds the joined file, uploads it, and passes the returned path to
 * gotoNext. A local broadcast sets bRefresh so onResume closes the page, and the shared step
 * counter in GlobalInfo moves down on back and up after a successful submit.
 */
package com.galnemex.shareCar.ui.owner.login.reg;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnemex.frame.Frame;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.Logger;
import com.galnemex.frame.basetype.Size;
import com.galnemex.frame.dao.DbDict;
import com.galnemex.frame.model.Dict;
import com.galnemex.frame.model.ImageStorage;
import com.galnemex.frame.model.URLPath;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.utils.ImageUtil;
import com.galnemex.frame.widget.ProgressDialogFragment;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppLotuseed;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.complete.CompleteActivity;
import com.galnemex.shareCar.ui.commom.dialog.ColorDialog;
import com.galnemex.shareCar.ui.owner.cars.CarModelListActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.PhotoUtility;
import com.galnemex.shareCar.widget.ActionSheetPopupWindow;
import com.lotuseed.android.Lotuseed;

public class AuthCarInfoActivity extends BaseActivity {

	// 文件保存名定义
	private static final String FILE_FRONT_NAME = "auth_car_first.jpg";// 正面照
	private static final String FILE_BACK_NAME = "auth_car_second.jpg";// 背面照
	// 合成后的文件保存名
	private static final String FILE_NAME = "auth_car.jpg";

	/**
	 * Bundle keys used by onSaveInstanceState and read back in onCreate, so a recreated activity
	 * can reload the photos, the joined file and the refresh flag.
	 */
	private static final String STATE_IMAGE_STORAGE = "imageStorage";// 保存文件
	private static final String STATE_IMAGE_FRONT_STORAGE = "imageFrontStorage";
	private static final String STATE_IMAGE_BACK_STORAGE = "imageBackStorage";
	private static final String STATE_REFRESH = "refresh";
	private TextView carModel, carColor;
	private Button next;
	private ImageView front, back;
	/**
	 * imageFile holds the joined upload image and stays null until next() builds it; the other two
	 * hold the per-side photos that processImage writes.
	 */
	private ImageStorage imageFile, imageFrontFile, imageBackFile;
	private User user;
	/**
	 * Decoded photos shown in the two ImageViews; isDataReady treats non-null as "photo present".
	 * A bitmap is recycled when processImage replaces it and in onDestroy.
	 */
	private Bitmap frontBitmap, backBitmap;
	private LinearLayout imageTipLayout, narmal;
	private ImageView imageTip;
	/**
	 * Read from the "isRegister" intent extra, defaulting to true; it picks the register call or
	 * the switch call in gotoNext, and decides whether analytics events are sent.
	 */
	private boolean isRegister = true;
	/**
	 * Set by the receiver and saved with the instance state, so a broadcast that arrives before
	 * the activity is recreated still closes the page.
	 */
	private boolean bRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_four_step);
		initUI();
		initData();

		// Restoring runs after initUI/initData because processImage draws into the front/back
		// ImageViews. imageFile is read only after both photos are reprocessed: processImage
		// deletes any existing joined file, so reading it earlier would delete the restored one.
		if (savedInstanceState != null) {
			bRefresh = savedInstanceState.getBoolean(STATE_REFRESH);
			imageFrontFile = (ImageStorage) savedInstanceState
					.getSerializable(STATE_IMAGE_FRONT_STORAGE);
			if (imageFrontFile != null && imageFrontFile.isFileExist()) {
				processImage(imageFrontFile.getAbsolutePath(), imageFrontFile,
						true);
			}
			imageBackFile = (ImageStorage) savedInstanceState
					.getSerializable(STATE_IMAGE_BACK_STORAGE);
			if (imageBackFile != null && imageBackFile.isFileExist()) {
				processImage(imageBackFile.getAbsolutePath(), imageBackFile,
						false);
			}
			imageFile = (ImageStorage) savedInstanceState
					.getSerializable(STATE_IMAGE_STORAGE);
		}

		// 注册广播接收器
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
				new IntentFilter("com.galnemex.shareCar.auth_carowner"));
	}

	@Override
	public void onBackPressed() {
		// The step counter is decremented here and incremented in gotoNext, so the "n/" shown in
		// the title matches the page being viewed.
		GlobalInfo.getInstance().setCurrentStep(
				GlobalInfo.getInstance().getCurrentStep() - 1);
		super.onBackPressed();
	}

	@Override
	protected void initUI() {
		super.initUI();
		// 设置上一页
		preListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		};
		nextListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};
		initActionBar();
		carModel = (TextView) findViewById(R.id.tv_car_model);
		carColor = (TextView) findViewById(R.id.tv_car_color);
		next = (Button) findViewById(R.id.btn_next_step);
		front = (ImageView) findViewById(R.id.image_front);
		back = (ImageView) findViewById(R.id.image_back);
		imageTipLayout = (LinearLayout) findViewById(R.id.ll_image_tips);
		imageTip = (ImageView) findViewById(R.id.image_tips);
		narmal = (LinearLayout) findViewById(R.id.ll_narmal);
	}

	@Override
	protected void initData() {
		super.initData();
		// In registration mode the user must come from the "user" extra; in the other mode a
		// missing extra falls back to a copy of the global user.
		user = (User) getIntent().getSerializableExtra("user");
		isRegister = getIntent().getBooleanExtra("isRegister", true);
		if (isRegister) {
			setTitle(R.string.carowner_car_auth);
			Lotuseed.onEvent(AppLotuseed.lotuseed[22], AppLotuseed.lotuseed[22],
					true);
		} else {
			if (user == null) {
				user = new User(GlobalInfo.getInstance().getUser());
			}
			setTitle(R.string.carowner_car_auth);
			// Prefills the model and colour from the existing user so that only the photos need
			// adding.
			setValue(user);
		}

		// Shows the current step followed by "/", with the total in a separate title; for example,
		// step 3 of 4 reads "3/" and "4".
		setNextTitle(String
				.valueOf(String.valueOf(GlobalInfo.getInstance()
						.getCurrentStep()))
				+ "/");
		setTotalStepTitle(String.valueOf(GlobalInfo.getInstance()
				.getTotalStep()));

		// On the last step the button reads "finish" instead of "next step"; both go through the
		// same next() flow.
		if (GlobalInfo.getInstance().getCurrentStep() == GlobalInfo
				.getInstance().getTotalStep()) {
			next.setText(R.string.finish);
		} else {
			next.setText(R.string.next_step);
		}
		// Every clickable view shares the single listener below, which branches on the view id.
		carModel.setOnClickListener(listener);
		next.setOnClickListener(listener);
		findViewById(R.id.ll_front).setOnClickListener(listener);
		findViewById(R.id.ll_back).setOnClickListener(listener);
		findViewById(R.id.ll_car_color).setOnClickListener(listener);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only storages with a path are saved; a missing key restores as null, and onCreate checks
		// for that.
		if (imageFrontFile != null && imageFrontFile.getAbsolutePath() != null) {
			outState.putSerializable(STATE_IMAGE_FRONT_STORAGE, imageFrontFile);
		}
		if (imageBackFile != null && imageBackFile.getAbsolutePath() != null) {
			outState.putSerializable(STATE_IMAGE_BACK_STORAGE, imageBackFile);
		}
		if (imageFile != null && imageFile.getAbsolutePath() != null) {
			outState.putSerializable(STATE_IMAGE_STORAGE, imageFile);
		}
		outState.putBoolean(STATE_REFRESH, bRefresh);
	}

	/**
	 * Activity再次显示时调用，若已收到车主认证广播，就关闭页面
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (bRefresh) {
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Bitmaps are recycled and the joined upload file is deleted; the per-side temp files are
		// not removed here.
		if (frontBitmap != null) {
			frontBitmap.recycle();
			frontBitmap = null;
		}
		if (backBitmap != null) {
			backBitmap.recycle();
			backBitmap = null;
		}
		if (imageFile != null) {
			imageFile.removeFileAttached();
		}
		// 解绑广播接收器
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}

	/**
	 * Only sets a flag; the page closes in onResume, the next time it becomes visible. gotoNext's
	 * switch path sends this same action after starting CompleteActivity.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.i("AuthCarInfoActivity receive broadcast from service");
			bRefresh = true;
		}
	};

	/**
	 * 从相册中拾取图片
	 */
	private void select(int requestCode) {
		// If no gallery intent can be started, the error is only logged and no result comes back.
		try {
			Intent intent = PhotoUtility.gotoGallery();
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
	}

	/**
	 * 拍照
	 * 
	 * @param imageFile
	 * @param requestCode
	 */
	private void take(ImageStorage imageFile, int requestCode) {
		try {
			// The camera writes its photo to this storage's path, and the RS_CAMERA_* cases in
			// onActivityResult read the same path back.
			Intent intent = PhotoUtility.gotoCamera(imageFile.getAbsolutePath());
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
	}

	/**
	 * 显示普通信息勾选界面
	 */
	private void showNarmal() {
		// The one-second delay keeps the example image visible briefly after a source is chosen,
		// then restores the normal form.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				imageTipLayout.setVisibility(View.GONE);
				narmal.setVisibility(View.VISIBLE);
			}
		}, 1000);
	}

	/**
	 * 设置需要自动填写的数据
	 */
	private void setValue(User user) {
		carModel.setText(user.getUIMycarModel());
		carColor.setText(user.getMycarColor());
	}

	/**
	 * 对图片进行处理，旋转、压缩等
	 */
	protected void processImage(String filePath, ImageStorage imageFile,
			boolean isFront) {
		// An empty path, for example a gallery Uri that could not be resolved, leaves everything
		// unchanged.
		if (!TextUtils.isEmpty(filePath)) {
			// 首先读取角度
			int rotate = ImageUtil.getImageFileRotateDegreeByExif(filePath);

			// A null size means the dimensions could not be read; nothing is decoded or saved.
			Size resultSize = getMaxBitmapSize(filePath);
			if (resultSize == null) {
				return;
			}
			Bitmap bmp = ImageUtil.decodeBitmap(filePath, resultSize.getWidth(),
					resultSize.getHeight());
			// 旋转到水平方向，再保存
			bmp = ImageUtil.rotateBitmap(bmp, rotate);
			// The rotated, scaled bitmap is written into the per-side file, so a camera photo at
			// that path is overwritten. A gallery source is only read.
			imageFile.saveBitmap(bmp);
			// The joined image no longer matches the photos, so next() builds it again.
			if (this.imageFile != null) {
				this.imageFile.removeFileAttached();
				this.imageFile = null;
			}
			// The previous bitmap is recycled before the field and the view take the new one.
			if (isFront) {
				if (frontBitmap != null) {
					frontBitmap.recycle();
				}
				frontBitmap = bmp;
				front.setImageBitmap(bmp);
			} else {
				if (backBitmap != null) {
					backBitmap.recycle();
				}
				backBitmap = bmp;
				back.setImageBitmap(bmp);
			}
			// Hides the placeholder for that side once a photo is shown.
			if (isFront) {
				findViewById(R.id.ll_car_auth_front).setVisibility(View.GONE);
			} else {
				findViewById(R.id.ll_car_auth_back).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 计算图片缩放后的尺寸
	 */
	private Size getMaxBitmapSize(String filePath) {

		// The width is capped at 320 and the height keeps the aspect ratio. Example: 4000x3000
		// with EXIF 90 becomes 3000x4000 after the swap, then height 4000*320/3000 = 426 in
		// integer division, giving 320x426. Images 320 wide or narrower are returned unchanged.
		Size resultSize = null;
		int maxSize = 320;
		try {
			// 获取图片显示大小，宽度最大为320，高度等比例缩放
			Size size = ImageUtil.getBitmapDisplaySize(filePath);
			int rotate = ImageUtil.getImageFileRotateDegreeByExif(filePath); // 角度为90或270时，将size的长宽对调
			// Swapping first means the cap applies to the displayed width after rotation, not the
			// stored width.
			if (rotate == 90 || rotate == 270) {
				size.swap();
			}

			// 对尺寸进行重新调整
			if (size.getWidth() > maxSize) {
				// The height must be computed before the width is overwritten, because the formula
				// divides by the old width.
				size.setHeight(size.getHeight() * maxSize / size.getWidth());
				size.setWidth(maxSize);
			}

			resultSize = new Size(size.getWidth(), size.getHeight());

		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
		return resultSize;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// 从图库中取图
			case IntentResult.RS_GALLERY_FRONT:
				// The storage is created lazily on the first gallery pick; any earlier front photo
				// file is deleted before the new one is saved.
				if (imageFrontFile == null) {
					imageFrontFile = new ImageStorage(null,
							ImageStorage.getTmpPath(), FILE_FRONT_NAME);
				}
				// 先删除原正面照
				imageFrontFile.removeFileAttached();

				// The gallery result is a Uri that is resolved to a file path; processImage copies
				// a scaled version into imageFrontFile.
				String picPath = ImageUtil.getPathFromUri(data.getData());
				processImage(picPath, imageFrontFile, true);

				break;
			case IntentResult.RS_CAMERA_FRONT:
				// imageFrontFile was set in the listener's camera branch just before the camera
				// started, so the photo is read from that path.
				picPath = imageFrontFile.getAbsolutePath();
				processImage(picPath, imageFrontFile, true);

				break;
			case IntentResult.RS_GALLERY_BACK:
				if (imageBackFile == null) {
					imageBackFile = new ImageStorage(null,
							ImageStorage.getTmpPath(), FILE_BACK_NAME);
				}
				// 先删除原背面照
				imageBackFile.removeFileAttached();

				picPath = ImageUtil.getPathFromUri(data.getData());
				processImage(picPath, imageBackFile, false);

				break;
			case IntentResult.RS_CAMERA_BACK:
				picPath = imageBackFile.getAbsolutePath();
				processImage(picPath, imageBackFile, false);

				break;
			case IntentResult.RS_CAR:
				// CarModelListActivity returns the model in the "carModel" extra; the label shows
				// the user's formatted version of it.
				user.setMycarModel(data.getStringExtra("carModel"));
				carModel.setText(user.getUIMycarModel());
				break;
			}
		} else {
			/**
			 * 如果取图失败，就删除临时文件
			 */
			switch (requestCode) {
			// On cancel or failure the temp storage is dropped only while no front photo is shown;
			// if a photo is already displayed, its bitmap is kept.
			case IntentResult.RS_GALLERY_FRONT:
			case IntentResult.RS_CAMERA_FRONT:
				if (frontBitmap == null && imageFrontFile != null) {
					imageFrontFile.removeFileAttached();
					imageFrontFile = null;
				}
				break;
			case IntentResult.RS_GALLERY_BACK:
			case IntentResult.RS_CAMERA_BACK:
				if (backBitmap == null && imageBackFile != null) {
					imageBackFile.removeFileAttached();
					imageBackFile = null;
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 检查数据是否满足条件
	 *
	 * @return
	 */
	private boolean isDataReady() {
		// Checks run in order (model, colour, front, back), and only the first missing item is
		// reported.
		if (TextUtils.isEmpty(carModel.getText().toString())) {
			showToast(R.string.tip_input_car_model);
		} else if (TextUtils.isEmpty(carColor.getText().toString())) {
			showToast(R.string.tip_select_car_color);
		} else if (frontBitmap == null) {
			showToast(R.string.tip_upload_carlicence_front);
		} else if (backBitmap == null) {
			showToast(R.string.tip_upload_carlicence);
		} else {
			return true;
		}

		return false;
	}

	/**
	 * 下一步操作
	 */
	private void next() {
		if (isDataReady()) {

			// The joined image is built only while imageFile is null. Later taps, including
			// retries after a failed upload or after a restore from saved state, reuse the same
			// file until processImage replaces a photo.
			if (imageFile == null) {
				imageFile = new ImageStorage(null, ImageStorage.getTmpPath(),
						FILE_NAME);
				// Any stale file at the joined path is deleted before the two bitmaps are joined
				// and saved.
				imageFile.removeFileAttached();
				imageFile.saveBitmap(ImageUtil.jointBitmap(frontBitmap,
						backBitmap));
			}
			// The progress dialog can be cancelled by the user; the callbacks also dismiss it when
			// a request fails or finishes.
			final DialogFragment dialogFragment = new ProgressDialogFragment(
					R.string.summit);
			dialogFragment.setCancelable(true);
			dialogFragment.show(getSupportFragmentManager(), "");
			// Filled in by the upload call and read in gotoNext as the uploaded file's server
			// path.
			final URLPath path = new URLPath();

			NetHTTPClient.getInstance().doUploadPic(this, false, "",
					imageFile.getAbsolutePath(), path, new INetCallBack() {

						@Override
						public void onFinish(ResponseData response) {
							if (response.isSuccess()) {
								gotoNext(path, dialogFragment);
							} else {
								dialogFragment.dismissAllowingStateLoss();
								showToast(response.getErrorText());
							}
						}
					});
		}
	}

	private void gotoNext(final URLPath path,
			final DialogFragment dialogFragment) {
		// 提交车主注册信息
		user.setCarFilePath(path.getMypath());
		// Registration and switching differ only in the endpoint, the CompleteActivity tip type,
		// and the broadcasts sent afterwards.
		if (isRegister) {
			NetHTTPClient.getInstance().doCarOwnerRegister(this, false, "",
					user, new INetCallBack() {
						@Override
						public void onFinish(ResponseData response) {
							// The dialog is dismissed whatever the outcome; on failure the user
							// stays here and can tap again, reusing the joined file.
							dialogFragment.dismissAllowingStateLoss();
							if (response.isSuccess()) {
								// Advancing the step keeps the title counter in line with the next
								// page.
								GlobalInfo.getInstance().setCurrentStep(
										GlobalInfo.getInstance().getCurrentStep() + 1);
								Lotuseed.trackUserRegister(user.getMobile());
								Intent intent = new Intent(
										AuthCarInfoActivity.this,
										CompleteActivity.class);
								intent.putExtra("tipType", CompleteActivity.EXTAR_TYPE_REGISTER);
								startActivity(intent);
							} else {
								showToast(response.getErrorText());
							}
						}

					});
		} else {
			NetHTTPClient.getInstance().doSwitchCarOwner(this, false, "", user,
					new INetCallBack() {
						@Override
						public void onFinish(ResponseData response) {
							dialogFragment.dismissAllowingStateLoss();
							if (response.isSuccess()) {
								GlobalInfo.getInstance().setCurrentStep(
										GlobalInfo.getInstance().getCurrentStep() + 1);
								Intent intent = new Intent(
										AuthCarInfoActivity.this,
										CompleteActivity.class);
								intent.putExtra("tipType", CompleteActivity.EXTAR_TYPE_AUTH);
								startActivity(intent);
								// The first broadcast reaches this page's own receiver, so it
								// finishes when the user returns from CompleteActivity. The second
								// reports the profile change to any other listeners.
								LocalBroadcastManager.getInstance(
										Frame.getInstance().getAppContext())
										.sendBroadcast(
												new Intent(
														"com.galnemex.shareCar.auth_carowner"));
								LocalBroadcastManager.getInstance(
										Frame.getInstance().getAppContext())
										.sendBroadcast(
												new Intent(
														"com.galnemex.shareCar.profile_modified"));
							} else {
								showToast(response.getErrorText());
							}
						}

					});
		}
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.tv_car_model:
				intent = new Intent(AuthCarInfoActivity.this,
						CarModelListActivity.class);
				startActivityForResult(intent, IntentResult.RS_CAR);
				break;
			case R.id.ll_car_color:
				// The colour dialog opens with the current colour selected; the choice is stored
				// only when its caption differs, ignoring case.
				ColorDialog dialog = new ColorDialog(Dict.getDbDict("车身颜色",
						user.getMycarColor()), new ColorDialog.DialogResultListener() {
					@Override
					public void onReceivedResult(DbDict db) {
						if (db != null
								&& !db.getCaption().equalsIgnoreCase(
								user.getMycarColor())) {
							user.setMycarColor(db.getCaption());
							carColor.setText(db.getCaption());
						}
					}
				});
				dialog.show(getSupportFragmentManager(), "");
				break;
			case R.id.ll_front:
				// 显示示例图，隐藏普通信息
				imageTipLayout.setVisibility(View.VISIBLE);
				narmal.setVisibility(View.GONE);
				// Shows the example front image while the source menu is open.
				imageTip.setBackgroundResource(R.drawable.car_front);
				// 用户选择，从相册选取或拍照
				final View view = LayoutInflater.from(AuthCarInfoActivity.this)
						.inflate(R.layout.layout_popupwindow, null);
				ActionSheetPopupWindow mPopupWindow = new ActionSheetPopupWindow(
						AuthCarInfoActivity.this, view,
						new ActionSheetPopupWindow.OnClickListener() {
							@Override
							public void onClick(
									ActionSheetPopupWindow popupWindow,
									int which) {
								switch (which) {
								case 0:
									// 拍照
									imageFrontFile = new ImageStorage(null,
											ImageStorage.getTmpPath(),
											FILE_FRONT_NAME);
									// Each camera tap starts a fresh storage and removes the old
									// front file, so the camera writes to an empty path.
									imageFrontFile.removeFileAttached();
									take(imageFrontFile, IntentResult.RS_CAMERA_FRONT);
									// The normal form comes back after the delay, while the camera
									// or gallery is still open.
									showNarmal();
									break;
								case 1:
									// 从相册选取
									select(IntentResult.RS_GALLERY_FRONT);
									showNarmal();
									break;
								// Any other choice counts as cancel, and the example view is
								// hidden at once.
								default:
									// cancel
									imageTipLayout.setVisibility(View.GONE);
									narmal.setVisibility(View.VISIBLE);
									break;
								}
							}
						});
				mPopupWindow.setTitle(getString(R.string.select_car_pic_front));
				mPopupWindow.showAtLocation((View) findViewById(R.id.layout_root),
						Gravity.BOTTOM, 0, 0);
				break;
			case R.id.ll_back:
				// 显示示例图，隐藏普通信息
				imageTipLayout.setVisibility(View.VISIBLE);
				narmal.setVisibility(View.GONE);
				// The back photo follows the same flow as the front, with its own file, request
				// codes and example image.
				imageTip.setBackgroundResource(R.drawable.car_back);
				// 用户选择，从相册选取或拍照
				final View view1 = LayoutInflater.from(AuthCarInfoActivity.this)
						.inflate(R.layout.layout_popupwindow, null);
				ActionSheetPopupWindow mPopupWindow1 = new ActionSheetPopupWindow(
						AuthCarInfoActivity.this, view1,
						new ActionSheetPopupWindow.OnClickListener() {
							@Override
							public void onClick(
									ActionSheetPopupWindow popupWindow,
									int which) {
								switch (which) {
								case 0:
									// 拍照
									imageBackFile = new ImageStorage(null,
											ImageStorage.getTmpPath(),
											FILE_BACK_NAME);
									imageBackFile.removeFileAttached();
									take(imageBackFile, IntentResult.RS_CAMERA_BACK);
									showNarmal();
									break;
								case 1:
									// 从相册选取
									select(IntentResult.RS_GALLERY_BACK);
									showNarmal();
									break;
								default:
									// cancel
									imageTipLayout.setVisibility(View.GONE);
									narmal.setVisibility(View.VISIBLE);
									break;
								}
							}
						});
				mPopupWindow1
						.setTitle(getString(R.string.select_car_pic_back));
				mPopupWindow1.showAtLocation((View) findViewById(R.id.layout_root),
						Gravity.BOTTOM, 0, 0);
				break;
			case R.id.btn_next_step:
				// The analytics event is sent only during registration, before validation, so it
				// also counts taps that fail isDataReady.
				if (isRegister) {
					Lotuseed.onEvent(AppLotuseed.lotuseed[23],
							AppLotuseed.lotuseed[23], true);
				}
				next();
				break;

			default:
				break;
			}
		}
	};

}
