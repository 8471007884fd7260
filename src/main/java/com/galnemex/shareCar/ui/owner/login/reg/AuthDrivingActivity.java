/*
 * Lets the user supply a front and a back photo, each from the camera or the gallery, shows each
 * scaled to at most 320 px wide, and on the next-step button joins the two into one image and
 * uploads it. A tap on either side opens an action sheet. That calls take or select, and the
 * result returns through onActivityResult to processImage, which fills frontBitmap or backBitmap.
 * next requires both bitmaps, uploads the joined file, and gotoNext then raises the step counter
 * shared through GlobalInfo. gotoNext either opens AuthCarInfoActivity or submits the user and
 * shows CompleteActivity. The receiver sets bRefresh, and the screen then closes itself on its
 * next resume.
 */
package com.galnemex.shareCar.ui.owner.login.reg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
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

import com.galnemex.frame.Frame;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.Logger;
import com.galnemex.frame.basetype.Size;
import com.galnemex.frame.model.ImageStorage;
import com.galnemex.frame.model.URLPath;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.types.AuthStatus;
import com.galnemex.frame.utils.ImageUtil;
import com.galnemex.frame.widget.ProgressDialogFragment;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppLotuseed;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.complete.CompleteActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.PhotoUtility;
import com.galnemex.shareCar.widget.ActionSheetPopupWindow;
import com.lotuseed.android.Lotuseed;

/**
 * 车主认证:上传行驶证正反面照片
 */

public class AuthDrivingActivity extends BaseActivity
{
	/**
	 * Each side uses its own fixed file name under the temp path, and the joined upload image uses
	 * a third name.
	 */
	private static final String FILE_BACK_NAME  = "auth_driving_second.jpg";
	private static final String FILE_FRONT_NAME = "auth_driving_first.jpg";
	private static final String FILE_NAME       = "auth_driving.jpg";

	/**
	 * Bundle keys written in onSaveInstanceState and read back in onCreate.
	 */
	private static final String STATE_IMAGE_BACK_STORAGE  = "imageBackStorage";
	private static final String STATE_IMAGE_FRONT_STORAGE = "imageFrontStorage";
	private static final String STATE_IMAGE_STORAGE       = "imageStorage";
	private static final String STATE_REFRESH             = "refresh";

	/**
	 * Storage for each side's picture: the camera writes straight to its path, and processImage
	 * overwrites it with the scaled, rotated bitmap.
	 */
	private ImageStorage imageFrontFile;
	private ImageStorage imageBackFile;
	private ImageStorage imageFile;

	/**
	 * A non-null bitmap marks that side as chosen, and isDataReady relies on this. Each is
	 * recycled when replaced and in onDestroy.
	 */
	private Bitmap frontBitmap;
	private Bitmap backBitmap;

	private ImageView front;
	private ImageView back;

	private LinearLayout imageTipLayout;
	private ImageView    imageTip;
	private LinearLayout narmal;

	private User	  user;

	/**
	 * Comes from the "isRegister" extra, defaulting to true, and selects the branch gotoNext
	 * takes.
	 */
	private boolean isRegister = true;
	/**
	 * Set by the broadcast and kept across recreation; onResume finishes the activity while it is
	 * true.
	 */
	private boolean bRefresh   = false;

	/**
	 * Listens for the same action that gotoNext broadcasts after a successful submit. It only
	 * raises a flag, so the activity closes when it next resumes rather than at once.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Logger.i("AuthCarInfoActivity receive broadcast from service");
			bRefresh = true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_third_step);

		this.initUI();
		this.initData();

		// Restoring runs after both init calls because processImage writes into the front and back
		// ImageViews that initUI looks up.
		if (savedInstanceState != null)
		{
			bRefresh = savedInstanceState.getBoolean(STATE_REFRESH);

			// A restored side is decoded again from its file only if that file still exists, which
			// rebuilds its bitmap and preview.
			imageFrontFile = (ImageStorage) savedInstanceState.getSerializable(STATE_IMAGE_FRONT_STORAGE);
			if (imageFrontFile != null && imageFrontFile.isFileExist())
			{
				processImage(imageFrontFile.getAbsolutePath(), imageFrontFile, true);
			}
			imageBackFile = (ImageStorage) savedInstanceState.getSerializable(STATE_IMAGE_BACK_STORAGE);
			if (imageBackFile != null && imageBackFile.isFileExist())
			{
				processImage(imageBackFile.getAbsolutePath(), imageBackFile, false);
			}
			// The joined image is restored without decoding; next rebuilds its content anyway, and
			// onDestroy deletes its file.
			imageFile = (ImageStorage) savedInstanceState.getSerializable(STATE_IMAGE_STORAGE);
		}

		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("com.galnemex.shareCar.auth_carowner"));
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Lowers the shared step counter by one, the reverse of the increment gotoNext makes when
		// moving forward.
		GlobalInfo.getInstance().setCurrentStep(GlobalInfo.getInstance().getCurrentStep() - 1);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// A storage is saved only when it has a path, so a side never chosen comes back as null.
		if (imageFrontFile != null && imageFrontFile.getAbsolutePath() != null)
		{
			outState.putSerializable(STATE_IMAGE_FRONT_STORAGE, imageFrontFile);
		}
		if (imageBackFile != null && imageBackFile.getAbsolutePath() != null)
		{
			outState.putSerializable(STATE_IMAGE_BACK_STORAGE, imageBackFile);
		}

		if (imageFile != null && imageFile.getAbsolutePath() != null)
		{
			outState.putSerializable(STATE_IMAGE_STORAGE, imageFile);
		}
		outState.putBoolean(STATE_REFRESH, bRefresh);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (bRefresh)
		{
			this.finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Frees both preview bitmaps and deletes the joined upload file. The per-side temp files
		// are not removed here.
		if (frontBitmap != null)
		{
			frontBitmap.recycle();
			frontBitmap = null;
		}
		if (backBitmap != null)
		{
			backBitmap.recycle();
			backBitmap = null;
		}

		if (imageFile != null)
		{
			imageFile.removeFileAttached();
		}

		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}

	/**
	 * Opens the gallery; the picked image returns to onActivityResult under requestCode. If
	 * launching fails, the error is only logged and no result arrives.
	 */
	private void select(int requestCode)
	{
		try
		{
			Intent intent = PhotoUtility.gotoGallery();
			startActivityForResult(intent, requestCode);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
	}

	/**
	 * The camera writes to the given storage's path. This is why the camera cases in
	 * onActivityResult read the path from imageFrontFile or imageBackFile, which the action sheet
	 * sets before calling this.
	 */
	private void take(ImageStorage imageFile, int requestCode)
	{
		try
		{
			Intent intent = PhotoUtility.gotoCamera(imageFile.getAbsolutePath());
			startActivityForResult(intent, requestCode);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
	}

	@Override
	protected void initUI()
	{
		super.initUI();

		preListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				onBackPressed();
			}
		};

		nextListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		};

		initActionBar();

		front = (ImageView) findViewById(R.id.image_front);
		back = (ImageView) findViewById(R.id.image_back);
		imageTipLayout = (LinearLayout) findViewById(R.id.ll_image_tips);
		imageTip = (ImageView) findViewById(R.id.image_tips);
		narmal = (LinearLayout) findViewById(R.id.ll_narmal);
	}

	@Override
	protected void initData()
	{
		super.initData();

		user = (User) getIntent().getSerializableExtra("user");
		isRegister = getIntent().getBooleanExtra("isRegister", true);
		if (isRegister)
		{
			setTitle(R.string.carowner_auth);
			Lotuseed.onEvent(AppLotuseed.lotuseed[20], AppLotuseed.lotuseed[20], true);
		}
		else
		{
			if (user == null)
			{
				user = new User(GlobalInfo.getInstance().getUser());
			}
			setTitle(R.string.carowner_auth);
		}
		// The step title and total are shown apart, for example "2/" followed by "3".
		setNextTitle(String.valueOf(GlobalInfo.getInstance().getCurrentStep()) + "/");
		setTotalStepTitle(String.valueOf(GlobalInfo.getInstance().getTotalStep()));

		final Button button = (Button) findViewById(R.id.btn_next_step);
		button.setOnClickListener(listener);

		findViewById(R.id.ll_front).setOnClickListener(listener);
		findViewById(R.id.ll_back).setOnClickListener(listener);

		// On the last step the button reads finish; otherwise it gets the next-arrow background.
		if (GlobalInfo.getInstance().getCurrentStep() == GlobalInfo.getInstance().getTotalStep())
		{
			button.setText(R.string.finish);
		}
		else
		{
			button.setBackgroundResource(R.drawable.car_next);
		}
	}

	private void showNarmal()
	{
		// Hides the example tip and restores the normal layout after 1000 ms, giving the chooser
		// time to open first.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				imageTipLayout.setVisibility(View.GONE);
				narmal.setVisibility(View.VISIBLE);
			}
		}, 1000);
	}

	/**
	 * 处理照片
	 */
	protected void processImage(String filePath, ImageStorage imageFile, boolean isFront)
	{
		// An empty path does nothing. Otherwise it reads the EXIF rotation, computes a target
		// size, decodes, rotates, and writes the result back into the storage. It then replaces
		// the old bitmap for that side and hides that side's prompt.
		if (!TextUtils.isEmpty(filePath))
		{
			int rotate = ImageUtil.getImageFileRotateDegreeByExif(filePath);

			final Size resultSize = getMaxBitmapSize(filePath);
			// Sizing failed, so the previous bitmap and preview stay as they were.
			if (resultSize == null)
			{
				return;
			}

			Bitmap bmp = ImageUtil.decodeBitmap(filePath, resultSize.getWidth(), resultSize.getHeight());
			bmp = ImageUtil.rotateBitmap(bmp, rotate);
			// The saved file is the scaled, rotated version, so a later restore decodes an image
			// that is already at most 320 px wide.
			imageFile.saveBitmap(bmp);

			if (isFront)
			{
				// The old bitmap is recycled before the new one replaces it, to release its
				// memory.
				if (frontBitmap != null && !frontBitmap.isRecycled())
				{
					frontBitmap.recycle();
				}
				frontBitmap = bmp;
				if (front == null)
				{
					Logger.i("front == null");
				}
				if (bmp == null)
				{
					Logger.i("front bmp is null");
				}
				front.setImageBitmap(bmp);
			}
			else
			{
				if (backBitmap != null && !backBitmap.isRecycled())
				{
					backBitmap.recycle();
				}
				backBitmap = bmp;
				if (back == null)
				{
					Logger.i("back == null");
				}
				if (bmp == null)
				{
					Logger.i("back bmp is null");
				}
				back.setImageBitmap(bmp);
			}
			if (isFront)
			{
				findViewById(R.id.ll_driving_auth_front).setVisibility(View.GONE);
			}
			else
			{
				findViewById(R.id.ll_driving_auth_back).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Target size with the width capped at 320, keeping the ratio with integer division. Example:
	 * 3000x4000 with rotation 90 swaps to 4000x3000, then the height becomes 3000*320/4000 = 240,
	 * giving 320x240. Any exception returns null.
	 */
	private Size getMaxBitmapSize(String filePath)
	{
		Size resultSize = null;
		int width = 320;
		try
		{
			// 压缩文件获取原图片大小
			Size size = ImageUtil.getBitmapDisplaySize(filePath);
			int rotate = ImageUtil.getImageFileRotateDegreeByExif(filePath);
			if (rotate == 90 || rotate == 270)
			{
				size.swap();
			}
			if (size.getWidth() > width)
			{
				size.setHeight((size.getHeight() * width / size.getWidth()));
				size.setWidth(width);
			}
			resultSize = new Size(size.getWidth(), size.getHeight());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
		return resultSize;
	}

	// 请求码: 4104 相册选正面, 4105 拍摄正面, 4106 相册选反面, 4107 拍摄反面
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result is processed; other results go to the cleanup branch below.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			case IntentResult.RS_GALLERY_FRONT:
			{
				String picPath;
				// The storage is created on first use, and its old file is removed before the
				// picked image is processed and saved into it.
				if (imageFrontFile == null)
				{
					imageFrontFile = new ImageStorage(null, ImageStorage.getTmpPath(), FILE_FRONT_NAME);
				}

				imageFrontFile.removeFileAttached();
				Uri selectedImage = data.getData();
				picPath = ImageUtil.getPathFromUri(selectedImage);
				processImage(picPath, imageFrontFile, true);
				break;
			}
			case IntentResult.RS_CAMERA_FRONT:
			{
				String picPath;
				// The camera has already written to the storage's path, so no Uri is read from
				// data.
				picPath = imageFrontFile.getAbsolutePath();
				processImage(picPath, imageFrontFile, true);
				break;
			}

			case IntentResult.RS_GALLERY_BACK:
			{
				String picPath;
				if (imageBackFile == null)
				{
					imageBackFile = new ImageStorage(null, ImageStorage.getTmpPath(), FILE_BACK_NAME);
				}

				imageBackFile.removeFileAttached();
				Uri selectedImage = data.getData();
				picPath = ImageUtil.getPathFromUri(selectedImage);
				processImage(picPath, imageBackFile, false);
				break;
			}	    
			case IntentResult.RS_CAMERA_BACK:
			{
				String picPath;
				picPath = imageBackFile.getAbsolutePath();
				processImage(picPath, imageBackFile, false);
				break;
			}
			default :
			{
				break;
			}
			}
		}
		else
		{
			// On cancel or failure, a side that never got a bitmap drops its storage and file, so
			// nothing unused is saved in the state. A side that already shows a picture keeps it.
			switch (requestCode)
			{
			case IntentResult.RS_GALLERY_FRONT :
			case IntentResult.RS_CAMERA_FRONT :
			{
				if (frontBitmap == null && imageFrontFile != null)
				{
					imageFrontFile.removeFileAttached();
					imageFrontFile = null;
				}
				break;
			}
			case IntentResult.RS_GALLERY_BACK :
			case IntentResult.RS_CAMERA_BACK :
			{

				if (backBitmap == null && imageBackFile != null)
				{
					imageBackFile.removeFileAttached();
					imageBackFile = null;
				}
				break;
			}
			default :
			{
				break;
			}
			}
		}
	}

	private boolean isDataReady()
	{
		// The front is checked first, so only one prompt is shown even when both sides are
		// missing.
		boolean ready = false;
		if (frontBitmap == null)
		{
			showToast(R.string.tip_upload_carlicence_front);
		}
		else if (backBitmap == null)
		{
			showToast(R.string.tip_upload_carlicence);
		}
		else
		{
			ready = true;
		}
		return ready;
	}

	private void next()
	{
		if (isDataReady())
		{
			// The joined image is rebuilt from the current front and back images on every attempt,
			// reusing the existing storage when there is one.
			if (imageFile == null)
			{
				imageFile = new ImageStorage(null, ImageStorage.getTmpPath(), FILE_NAME);
			}
			imageFile.removeFileAttached();
			// The two previews are combined into one bitmap, and that bitmap's file is uploaded as
			// a single picture.
			Bitmap bitmap = ImageUtil.jointBitmap(frontBitmap, backBitmap);
			imageFile.saveBitmap(bitmap);
			final DialogFragment dialogFragment = new ProgressDialogFragment(R.string.summit);
			dialogFragment.setCancelable(true);
			dialogFragment.show(this.getSupportFragmentManager(), "");
			// Passed to the upload and read in gotoNext after a successful response.
			final URLPath path = new URLPath();
			NetHTTPClient.getInstance().doUploadPic(this, false, "", imageFile.getAbsolutePath(), path, new INetCallBack()
			{
				@Override
				public void onFinish(final ResponseData response)
				{
					if (response.isSuccess())
					{
						gotoNext(path, dialogFragment);
					}
					else
					{
						dialogFragment.dismissAllowingStateLoss();
						showToast(response.getErrorText());
					}
				}
			});

		}
	}

	private void gotoNext(URLPath path, final DialogFragment dialogFragment)
	{

		// The step is raised before branching; only a failed doSwitchCarOwner lowers it again.
		GlobalInfo.getInstance().setCurrentStep(GlobalInfo.getInstance().getCurrentStep() + 1);
		// Stores the upload result's path on the user, which travels in the "user" extra or the
		// submit request.
		user.setDiverFilePath(path.getMypath());
		if (isRegister)
		{

			dialogFragment.dismissAllowingStateLoss();
			Intent intent = new Intent(this, AuthCarInfoActivity.class);
			intent.putExtra("user", user);
			intent.putExtra("isRegister", isRegister);
			startActivity(intent);

		}
		else
		{
			// If the car licence is still unsubmitted, the flow goes on to AuthCarInfoActivity.
			// Otherwise the user is submitted here and the flow ends at CompleteActivity.
			if (user.getCarLicenceAuthStatus() == AuthStatus.eStatusUnSubmit)
			{
				dialogFragment.dismissAllowingStateLoss();
				Intent intent = new Intent(this, AuthCarInfoActivity.class);
				intent.putExtra("user", user);
				intent.putExtra("isRegister", isRegister);
				startActivity(intent);
			}
			else
			{

				NetHTTPClient.getInstance().doSwitchCarOwner(this, false, "", user, new INetCallBack()
				{
					@Override
					public void onFinish(ResponseData response)
					{
						dialogFragment.dismissAllowingStateLoss();
						if (response.isSuccess())
						{
							Intent intent = new Intent(AuthDrivingActivity.this, CompleteActivity.class);
							intent.putExtra("tipType", CompleteActivity.EXTAR_TYPE_AUTH);
							startActivity(intent);
							// This broadcast also reaches this activity's own receiver, so it
							// finishes when it is next resumed.
							LocalBroadcastManager.getInstance(Frame.getInstance().getAppContext()).sendBroadcast(new Intent("com.galnemex.shareCar.auth_carowner"));
							LocalBroadcastManager.getInstance(Frame.getInstance().getAppContext()).sendBroadcast(new Intent("com.galnemex.shareCar.profile_modified"));
						}
						else
						{
							GlobalInfo.getInstance().setCurrentStep(GlobalInfo.getInstance().getCurrentStep() - 1);
							showToast(response.getErrorText());
						}
					}
				});

			}
		}
	}

	/**
	 * Shared by the next button and both photo areas. A photo area shows its example tip and an
	 * action sheet where 0 means camera, 1 means gallery, and any other value restores the layout.
	 */
	View.OnClickListener listener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.ll_front:
			{
				imageTipLayout.setVisibility(View.VISIBLE);
				narmal.setVisibility(View.GONE);
				imageTip.setBackgroundResource(R.drawable.driving_front);
				View contentView = LayoutInflater.from(AuthDrivingActivity.this).inflate(R.layout.layout_popupwindow, null);
				ActionSheetPopupWindow mPopupWindow = new ActionSheetPopupWindow(AuthDrivingActivity.this, contentView, new ActionSheetPopupWindow.OnClickListener()
				{

					@Override
					public void onClick(ActionSheetPopupWindow popupWindow, int which)
					{
						switch (which)
						{
						case 0:
						{
							// A fresh storage is made each time the camera is chosen, and any old
							// file at its path is removed before the camera starts.
							imageFrontFile = new ImageStorage(null, ImageStorage.getTmpPath(), FILE_FRONT_NAME);
							imageFrontFile.removeFileAttached();
							take(imageFrontFile, IntentResult.RS_CAMERA_FRONT);
							showNarmal();
							break;
						}
						case 1:
						{
							select(IntentResult.RS_GALLERY_FRONT);
							showNarmal();
							break;
						}
						default:
						{
							imageTipLayout.setVisibility(View.GONE);
							narmal.setVisibility(View.VISIBLE);
							break;
						}
						}
					}
				});
				mPopupWindow.setTitle(getString(R.string.select_driving_pic_front));
				mPopupWindow.showAtLocation((View) findViewById(R.id.layout_root), Gravity.BOTTOM, 0, 0);
				break;
			}
			case R.id.ll_back:
			{

				imageTipLayout.setVisibility(View.VISIBLE);
				narmal.setVisibility(View.GONE);
				imageTip.setBackgroundResource(R.drawable.driving_back);
				View contentView = LayoutInflater.from(AuthDrivingActivity.this).inflate(R.layout.layout_popupwindow, null);
				ActionSheetPopupWindow mPopupWindow = new ActionSheetPopupWindow(AuthDrivingActivity.this, contentView, new ActionSheetPopupWindow.OnClickListener()
				{

					@Override
					public void onClick(ActionSheetPopupWindow popupWindow, int which)
					{
						switch (which)
						{
						case 0:
						{
							imageBackFile = new ImageStorage(null, ImageStorage.getTmpPath(), FILE_BACK_NAME);
							imageBackFile.removeFileAttached();
							take(imageBackFile, IntentResult.RS_CAMERA_BACK);
							showNarmal();
							break;
						}
						case 1:
						{
							select(IntentResult.RS_GALLERY_BACK);
							showNarmal();
							break;
						}
						default:
						{
							imageTipLayout.setVisibility(View.GONE);
							narmal.setVisibility(View.VISIBLE);
							break;
						}
						}
					}
				});
				mPopupWindow.setTitle(getString(R.string.select_driving_pic_back));
				mPopupWindow.showAtLocation((View) findViewById(R.id.layout_root), Gravity.BOTTOM, 0, 0);
				break;
			}
			case R.id.btn_next_step:
			{
				if (isRegister)
				{
					// Analytics event is sent only during registration; next runs either way.
					Lotuseed.onEvent(AppLotuseed.lotuseed[21], AppLotuseed.lotuseed[21], true);
				}
				next();
				break;
			}
			default:
				break;
			}

		}
	};

}
