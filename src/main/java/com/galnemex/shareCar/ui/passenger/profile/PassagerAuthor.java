/*
 * Runs the passenger ID-card verification step. The user picks one ID-card photo through the
 * inherited picker. pickerPictureOk records the returned image URL and enables the submit button
 * through checkValue. doNextStep uploads that URL when the network is up and the isCanDoNext flag
 * is set. On success it marks the global user's ID authentication as in progress and reports
 * success through authOpearSuccess. A failed upload only shows the server's message.
 */
package com.galnemex.shareCar.ui.passenger.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanType.AuthorType;
import com.galnemex.frame.beanType.ButtonType;
import com.galnemex.frame.beanType.LicenseAuthStatus;
import com.galnemex.frame.beanType.OperaSuccessType;
import com.galnemex.frame.model.ImageStorage;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.HttpResponse;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.utils.ImageStoreHelper;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.author.ShowAuthor;

/**
 * 乘客身份认证流程
 */
public class PassagerAuthor extends ShowAuthor {

	// 身份证正面照
	private String imageUsrUrl;
	/**
	 * Storage descriptor for the ID-card photo. initData creates it with ID-card image options,
	 * and it is handed to the picker on each tap.
	 */
	private ImageStorage imgUsrFile;
	
	private Button btnNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_passager_author);
		initUI();
		initData();
		setTitle("乘客身份证认证");
	}

	@Override
	protected void initUI() {
		super.initUI();
		initActionBar();
		btnNext = (Button) findViewById(R.id.btn_do_next);
		setViewClickListener(viewListener, R.id.iv_pass_idcard, R.id.btn_do_next);
	}

	/**
	 * 显示到controls上
	 */
	@Override
	protected void initData() {
		super.initData();
		setNextStep(R.string.submit); // 右上角显示操作的文字
		/*
		 * 由于需要设置默认显示图像为清晰，所以需要在这里进行区分，因此调用
		 * ImageStorage 会设置，初始化的 ID Card 规格尺寸
		 * */
		imgUsrFile  = new ImageStorage("", "", "passIdCard", ImageStoreHelper.getIdCardOption());
		/* 不需要自动调取 */
		initAuthorStatus(false);
	}
	
	/**
	 * 从网络返回数据，判断后在这里显示颜色（在设置一次）
	 */
	@Override
	public void loadAuthorOk(HttpResponse.DriverAuthorRes tUserAuthorInfo) {
		super.loadAuthorOk(tUserAuthorInfo);
		// The base class handles the loaded authorisation first; the ID-card status is then
		// applied again to this screen's controls.
		initAuthorStatusAgain(AuthorType.eTypeUserIdCard);
	}

	private View.OnClickListener viewListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_pass_idcard: 
				// The picked result comes back through pickerPictureOk with this same view ID,
				// which is how the URL is matched to the ID card.
				pickerPicture(imgUsrFile,R.id.iv_pass_idcard, 0);
				break;
			case R.id.btn_do_next: 
				// The button does not check anything itself; doNextStep checks network
				// availability and isCanDoNext.
				doNextStep(); 
				break;
			}
		}
	};
	
	/**
	 * 重写父类图像操作，增加显示功能
	 */
	@Override
	protected void pickerPictureOk(ImageStorage rStoreFile, int viewId, String rImageUrl) {
		super.pickerPictureOk(rStoreFile, viewId, rImageUrl);
		switch (viewId) {
		case R.id.iv_pass_idcard: 
			// Only the ID-card view stores a URL. Other view IDs fall through to checkValue, which
			// leaves the button state unchanged.
			imageUsrUrl = rImageUrl; 
			break;
		}
		checkValue();
	}
	
	/**
	 * 判断是否可以下一步
	 * @return
	 */
	private boolean isCanDoNext() {
		// The only requirement for submitting is a non-empty picked image URL.
		return !TextUtils.isEmpty(imageUsrUrl);
	}
	
	/**
	 * 判断是否可以下一步
	 */
	private void checkValue() {
		if( isCanDoNext() ){// 可用
			// The inherited isCanDoNext field mirrors this method's result and is what doNextStep
			// reads, so this must run after every pick.
			isCanDoNext = true;
			setButtonCanUse(btnNext, ButtonType.eTypeRangle);
		}else{ // 不可用
			isCanDoNext = false;
			setButtonCanNotUse(btnNext);
		}
	}

	/**
	 * 如果，网络好，实现保存
	 */
	private void doNextStep() {
		// Offline, or before a photo is picked, the tap does nothing and shows no message.
		if(isNetWorkAvailable() && isCanDoNext){ // 有网才去操作
			NetHTTPClient.getInstance().doUploadUserIdCard(this, true, "", imageUsrUrl, new INetCallBack() {
				@Override
				public void onFinish(ResponseData responseData) {
					if(responseData.isSuccess()){
						User mUser = GlobalInfo.getInstance().getUser();
						// The result of setAuthStatus with eTypeAuthoring becomes the user's
						// ID-auth value. The user is then stored back in GlobalInfo so other
						// screens read the new state.
						mUser.setIdAuth(mUser.setAuthStatus(LicenseAuthStatus.eTypeAuthoring));
						GlobalInfo.getInstance().setUser(mUser);
						authOpearSuccess(OperaSuccessType.eTypeSubmit, true, true);
					}else{
						// On failure the button state is kept, so the user can submit again.
						showToast(responseData.getRspDesc());
					}
				}
			});
		} 
	}
}
