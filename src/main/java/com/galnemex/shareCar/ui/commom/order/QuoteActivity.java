/*
 * Lets the user compose and send a price quote for a route passed in the launching Intent,
 * optionally with a voice or text note. onCreate binds the views, then initData reads the route,
 * shows its suggested price and, when mileage is missing, fills it from a driving-route search
 * before enabling the price and send controls. The hold-to-talk listener records, times and
 * replays audio through the shared mangerImpl and audioStorage, and the clear button resets them.
 * Sending runs sendQuote, then isDataReady, then an optional audio upload, then send, all filling
 * the one orderQuote object.
 */
package com.galnemex.shareCar.ui.commom.order;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galnemex.frame.Logger;
import com.galnemex.frame.media.MediaMangerImpl;
import com.galnemex.frame.model.AudioStorage;
import com.galnemex.frame.model.BaseRoute;
import com.galnemex.frame.model.OrderQuote;
import com.galnemex.frame.model.RouteResultStatus;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.types.IMMessageType;
import com.galnemex.frame.utils.FileUtil;
import com.galnemex.frame.widget.ProgressDialogFragment;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppLotuseed;
import com.galnemex.shareCar.ui.Async.AudioUploadTask;
import com.galnemex.shareCar.ui.commom.dialog.SimpleSubmitDialog;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.AnimationUtils;
import com.galnemex.shareCar.utils.Utility;
import com.galnemex.shareCar.vendor.lbs.LocationPointUtil;
import com.galnemex.shareCar.vendor.lbs.RouteSearchManager;
import com.galnemex.shareCar.vendor.lbs.RouteSearchManagerListener;
import com.galnemex.shareCar.widget.CircleProgress;
import com.lotuseed.android.Lotuseed;

public class QuoteActivity extends BaseActivity {

    /** 录音最长时间单位为秒 */
    private static final int RECORD_MAX_DURATION = 60;
    
    /**
     * Despite the name, this holds milliseconds: the wall-clock gap between initRecord returning
     * and stopTimer running.
     */
    private int recordTime;
    /**
     * Seconds shown while recording; the tick runnable increments it, and stopTimer and the clear
     * button reset it to 0.
     */
    private int time = 0;
    
	private BaseRoute route;
    private boolean isWorkRoute;
    private AudioStorage audioStorage;
    private TextView recordDuration;
    private TextView price;
    private Button sendQuote;
    /**
     * True means the next tap on the switch button shows the recording controls; false means the
     * next tap shows the text box.
     */
    private boolean isTalkVoice = true;
    /**
     * Decides what pressing hold-to-talk does: false starts a new recording, true plays the
     * finished one back.
     */
    private boolean isRecordFinish = false;
    private RelativeLayout extraMessage;
    private Button holdToTalk;
    private EditText extraEdit;
    private TextView kmMessage;
    private TextView priceMessage;
    private Button talkAndTextSwitchBtn;
    
    /**
     * Amount added or removed per tick of the increase and decrease buttons: 1 for a work route,
     * 10 otherwise.
     */
    private int priceFactor = 1;
    private int maxPrice;
    /**
     * Request payload, filled step by step by setSuggestPrice, the price stepper, stopTimer,
     * isDataReady and the audio upload before send posts it.
     */
    private OrderQuote orderQuote = new OrderQuote();
    private ImageView recordFinishPlay;
    private CircleProgress circleProgress;
    private Button clearRecord;
    private MediaMangerImpl mangerImpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initData and setSuggestPrice write to views that initUI binds, and
        // initEventListener attaches listeners to the switch and hold-to-talk buttons.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_quote);
        Lotuseed.onEvent(AppLotuseed.lotuseed[133], AppLotuseed.lotuseed[133], true);
        initUI();
        initData();
        initEventListener();
    }

    @Override
    protected void initUI() {
        super.initUI();
        
        initActionBar();
        
        price = (TextView) findViewById(R.id.tv_price);
        sendQuote = (Button) findViewById(R.id.btn_quote);
        extraMessage = (RelativeLayout) findViewById(R.id.rl_extra_message);
        holdToTalk = (Button) findViewById(R.id.btn_hold_to_talk);
        talkAndTextSwitchBtn = (Button) findViewById(R.id.btn_talk_text_switch);
        extraEdit = (EditText) findViewById(R.id.et_text_message);
        kmMessage = (TextView) findViewById(R.id.tv_km_info);
        priceMessage = (TextView) findViewById(R.id.tv_price_info);
        clearRecord = (Button) findViewById(R.id.btn_clear_record);
        recordDuration = (TextView) findViewById(R.id.tv_record_duration);
        recordFinishPlay = (ImageView) findViewById(R.id.iv_record_finish_play);
        circleProgress = (CircleProgress) findViewById(R.id.cp_play_progress);
    }

    @Override
    protected void initData() {
        super.initData();
        
        // If no route extra is present, none of the price setup below runs, but initEventListener
        // still wires the recording controls.
        route = (BaseRoute) getIntent().getSerializableExtra("route");
        isWorkRoute = getIntent().getBooleanExtra("isWokeRoute", false);
        // 根据是否是长途来区分价格系数
        if(route != null){
        	if(isWorkRoute) {
        		priceFactor = 1;
        		setTitle(Utility.splitString(6, route.getDepartAddrs(), 6, route.getDestAddrs()));  
        	}else{
        		priceFactor = 10;
        		setTitle(Utility.splitString(6, route.getDepartCity(), 6, route.getDestCity()));
        	}
        	maxPrice = route.getMaxPrice();
        	if(route.getMileage() <= 0){// 运单里面没有里程
        		// Shows the values but attaches no send or price listeners, so the user cannot
        		// quote until getMileageFromGeo has filled the mileage.
        		setSuggestPrice(false);
        		getMileageFromGeo();
        	}else{
        		setSuggestPrice(true);
        	}
        	// The switch button's listener set here is replaced by the one installed in
        	// initEventListener, which runs after initData.
        	findViewById(R.id.btn_talk_text_switch).setOnClickListener(listener);
        	findViewById(R.id.btn_clear_record).setOnClickListener(listener);
        }
    }
    
    /**
     * 初始化录音设备
     */
    private long initRecord() {
    	if(audioStorage == null){
    		audioStorage = new AudioStorage(FileUtil.getSDCardAppAudioPath());
    	}
    	if(mangerImpl == null){
    		mangerImpl = MediaMangerImpl.newInstance();
    	}
    	mangerImpl.recordGreeting(audioStorage.getAbsolutePath());
    	return System.currentTimeMillis();
    }

    private void initEventListener() {

        talkAndTextSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isTalkVoice){
                	isTalkVoice = true;
                    hidRecordLayout();
                    talkAndTextSwitchBtn.setBackgroundResource(R.drawable.btn_audio);
                }else{
                	isTalkVoice = false;
                	showRecordLayout();
                	talkAndTextSwitchBtn.setBackgroundResource(R.drawable.btn_keyborad);
                }
            }
        });
        /**
         * 录音长按事件
         */
        holdToTalk.setOnTouchListener(new View.OnTouchListener() {
        	
        	// Minimum press length in milliseconds; shorter presses discard the recording.
        	private static final int interval = 1000;
        	private long startTime;
        	private long endTime;
        	int timer = 0;
        	private Handler handler;
        	/**
        	 * 录音波形动画
        	 */
        	private AnimationDrawable animationDrawable;
        	private boolean isReachMax = false;
        	Runnable runnable = null;
        	private Runnable playRunnable = null;
        	
        	// Starts recording, then posts a one-second tick. Each tick adds one to time and shows
        	// it, for example 3". The tick that finds time already at 60 marks the maximum as
        	// reached and stops recording, which is about 61 seconds after the press.
        	private void startTimer() {
        		if(handler == null){
            		handler = new Handler();
            	}
        		startTime = initRecord(); 
        		isReachMax = false;
        		recordDuration.setText("0\"");
        		runnable = new Runnable() {					
					@Override
					public void run() {
						if(RECORD_MAX_DURATION == time){
							isReachMax = true;
							stopTimer(false);
						} else{
							time ++ ;
							String recordTime= String.format("%d\"",time);
							recordDuration.setText(recordTime);
							handler.postDelayed(this, 1000);
						}
					}
				};
				handler.postDelayed(runnable, 1000);
            }
        	
        	// isShort true means the press was too short, so the recording is kept neither as
        	// finished nor as a duration. Otherwise the elapsed time is saved as the quote's audio
        	// duration; for example, a start at 10000 ms and an end at 14500 ms store 4500. A
        	// recording stopped at the limit stores exactly 60000. The handler is dropped so the
        	// next startTimer creates a fresh one.
        	private void stopTimer(boolean isShort) {
        		if (mangerImpl != null) {
        			mangerImpl.stopRecording();
        			endTime = System.currentTimeMillis();
        			time = 0;
        			if(!isShort){
        				isRecordFinish = true; 
        				recordTime = (int) (endTime - startTime);
        				if(isReachMax){
        					orderQuote.setImAudioDuration(RECORD_MAX_DURATION * 1000);
        				} else{
							orderQuote.setImAudioDuration(recordTime);
						}
        				holdToTalk.setPressed(false);
        				clearRecord.setVisibility(View.VISIBLE);
        				recordFinishPlay.setImageResource(R.drawable.ic_record_finish);
        			}else{
						isRecordFinish = false;
						recordDuration.setText("");
					}
				}
				stopAnim();
				if(handler != null){
					handler.removeCallbacks(runnable);
					runnable = null;
        			handler = null;
        		}
        	}
        	
        	
        	/**
        	 * 播放录音，设置录音播放按钮
        	 */
        	private void play() {
        		if(handler == null){
            		handler = new Handler();
            	}
        		if(mangerImpl.isPlaying()){//如果正在播放，则停止；
        			mangerImpl.stopPlayback();
        			circleProgress.setProgress(0);
					circleProgress.setVisibility(View.GONE);
        			recordFinishPlay.setImageResource(R.drawable.ic_record_finish);
					stopAnim();
        			if(playRunnable != null){
        				handler.removeCallbacks(playRunnable);
        				playRunnable = null;
        			}
        		}else{//开始播放
        			playRunnable = new Runnable() {
    					@Override
    					public void run() {
    						int pos = mangerImpl.getCurrentPlaybackPosition()/100;
    						circleProgress.setProgress(pos+1);
    						handler.postDelayed(this, 100);
    					}
    				};
    				holdToTalk.setPressed(false);
					recordFinishPlay.setImageResource(R.drawable.ic_record_play);
	    			mangerImpl.playGreeting(audioStorage.getAbsolutePath(), false, 
	    					new MediaPlayer.OnCompletionListener() {
	    						@Override
	    						public void onCompletion(MediaPlayer mp) {
	    							holdToTalk.setPressed(false);
									// Stops the 100 ms polling once playback ends, so the ring is
									// not updated after it is hidden.
									handler.removeCallbacks(playRunnable);
	    							playRunnable = null;
	    							circleProgress.setVisibility(View.GONE);
	    							recordFinishPlay.setImageResource(R.drawable.ic_record_finish);
									stopAnim();
	    						}
	    					}, new MediaPlayer.OnErrorListener() {
	    						@Override
	    						public boolean onError(MediaPlayer mp, int what, int extra) {
	    							return false;
	    						}
	    					}
	    			);
	    			circleProgress.setVisibility(View.VISIBLE);
				    // The duration is read only after playGreeting has been called, so the ring's
				    // maximum reflects the file just loaded.
				    circleProgress.setCricleProgressColor(getResources().getColor(R.color.red));
				    int length = mangerImpl.getPlaybackDuration();
				    circleProgress.setMax(length / 100);
				    handler.postDelayed(playRunnable, 0);
        		}
            }
        	
        	// Clearing the reference makes the next press create a new frame animation instead of
        	// reusing a stopped one.
        	private void stopAnim() {
				if (animationDrawable != null) {
					animationDrawable.setVisible(true, true);
					animationDrawable.stop();				
					animationDrawable = null;
				}
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the button's own touch handling run, which gives it its
				// pressed state on ACTION_DOWN.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (animationDrawable == null) {
						animationDrawable = AnimationUtils.createFrameAnimation(findViewById(R.id.iv_frame_anim));
					}
					animationDrawable.start();
					if(!isRecordFinish){//没有录音，开始录音
						startTimer();
					}else{//已经录音完成，开始播放录音
						play();
					}
					break;
				case MotionEvent.ACTION_UP:
					// Playback already started on ACTION_DOWN. Returning true here keeps ACTION_UP
					// from the button, so the pressed state is cleared by hand.
					if(isRecordFinish){
						holdToTalk.setPressed(false);
						return true;
					} else {
						// For example, releasing 800 ms after the press shows the too-short toast
						// and clears the duration text; releasing at 1500 ms keeps the recording.
						if ((System.currentTimeMillis() - startTime) <= interval) {
							showToast("录音时间太短");
							stopTimer(true);
						} else { //停止录音
							stopTimer(false);
						}
					}
					break;
				}
				return false;
			}
        });
    }
	
    /**
     * Runs only when the network check passes. Route coordinates in degrees are scaled to
     * micro-degrees for GeoPoint, so 39.9 becomes 39900000, then converted to a LatLonPoint for
     * the driving search. Code 0 with a path stores that path's distance as the mileage. A nonzero
     * code stores 0. Both enable the controls, while code 0 with no path leaves them disabled.
     */
    private void getMileageFromGeo() {
		if(!Utility.isNetWorkOffAndNotify()) {
			LatLonPoint start = LocationPointUtil.getLocation(new GeoPoint((int)(route.getDepartLat()*1E6),(int)(route.getDepartLon()*1E6)));
			LatLonPoint end = LocationPointUtil.getLocation(new GeoPoint((int)(route.getDestLat()*1E6), (int)(route.getDestLon()*1E6)));
			
			RouteSearchManager.getInstance().searchDriveRoute(start, end, new RouteSearchManagerListener(){

				@Override
				public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
					
					if(rCode == 0){
						if (result != null && result.getPaths()!= null && result.getPaths().size()>0){
							DrivePath drivePath = result.getPaths().get(0);
							/**
							 * 修改源路线里面的里程之后，在界面显示里面重新设置依次价格
							 */
							route.setMileage((long)drivePath.getDistance());
							setSuggestPrice(true);
						}
					}else{
						route.setMileage(0);
						setSuggestPrice(true);
					}
				}
				
			});
		}
	}
	
	/**
	 * Copies the route's kilometres and suggested price into the labels and into orderQuote,
	 * together with the route's maximum price. Only when isCanClick is true are the send,
	 * extra-message and price stepper listeners attached.
	 */
	private void setSuggestPrice(boolean isCanClick){
		kmMessage.setText(String.valueOf(route.getKiloMeter()) + "公里");
		priceMessage.setText(String.valueOf(route.getSuggestPrice())+"元");
		price.setText("" + route.getSuggestPrice());
		orderQuote.setPathId(route.getId());
		orderQuote.setMileage(route.getMileage());
		orderQuote.setPrice(route.getSuggestPrice(), route.getMaxPrice());
		if(isCanClick){
			sendQuote.setOnClickListener(listener );
	        findViewById(R.id.btn_extra_message).setOnClickListener(listener);
	        findViewById(R.id.btn_increase).setOnTouchListener(touchListener);
	        findViewById(R.id.btn_decrease).setOnTouchListener(touchListener);
		}
	}

    /**
     * Press-and-hold price stepper shared by the increase and decrease buttons. Each tick reads
     * the shown price, adds or subtracts priceFactor, passes the result to orderQuote.setPrice
     * with maxPrice, and shows getUIPrice.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        private Handler handler;
		private long startTime;
		private boolean first = false;
        Runnable runnable = null;
        private static final int interval = 10;
        private boolean isReachMaxPrice = false;
        boolean increase;
        
        // Any earlier run is stopped before a new handler is made, so two runnables never step the
        // price at once.
        private void start() {
        	Logger.i("start");
			if (handler != null) {
				stop();
			}
			first = true;
			handler = new Handler();
			runnable = new Runnable() {
				@Override
				public void run() {
					// 递增
					if (increase) {
						// The displayed text is always written from an int below, so it parses
						// back as a number.
						int num = Integer.valueOf(price.getText().toString());
						num += priceFactor;
						// This compares the price from before this tick's step. Reaching the
						// maximum therefore shows the toast on the next tick and ends the run
						// after it.
						if(maxPrice == orderQuote.getUIPrice()){
							isReachMaxPrice = true;
							Logger.i("isReachMaxPrice = " + isReachMaxPrice);
							//提示消息
							showToast(R.string.tip_than_max_price);
						}
						orderQuote.setPrice(num, maxPrice);
						price.setText("" + orderQuote.getUIPrice());
					} else { // 递减
						int num = Integer.valueOf(price.getText().toString());
						num -= priceFactor;
						orderQuote.setPrice(num, maxPrice);
						price.setText("" + orderQuote.getUIPrice());
					}
					// With priceFactor 10 and a shown price of 200, holding increase shows 210 at
					// 10 ms and 220 about 1010 ms later, then repeats every 10 ms until release.
					if(first){
						Logger.i("first true");
						handler.postDelayed(this, interval + 1000);
					}else{
						Logger.i("first false");
						handler.postDelayed(this, interval);	
					}
					first = false;
					if(isReachMaxPrice){
						// Runs after the repost above, so stop removes that pending tick and the
						// stepping ends.
						stop();
					}
				}
			};
			startTime = System.currentTimeMillis();
			handler.postDelayed(runnable, interval);	
		}
        
        private void stop() {
        	Logger.i("stop");
			if (handler != null) {
				handler.removeCallbacks(runnable);
				runnable = null;
			}
			first = false;
			// Reset here so a new press after hitting the maximum can step again.
			isReachMaxPrice = false;
		}
        
        @Override
        public boolean onTouch(View v, MotionEvent event) {
        	Logger.i("onTouch");
			// Set on every event, so the next tick uses the direction of the button that sent the
			// latest event.
			increase = v.getId() == R.id.btn_increase;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				start();
				if(increase){
					Lotuseed.onEvent(AppLotuseed.lotuseed[134], AppLotuseed.lotuseed[134], true);
				}else{
					Lotuseed.onEvent(AppLotuseed.lotuseed[135], AppLotuseed.lotuseed[135], true);
				}
				Logger.i("ACTION_DOWN");
				break;
			case MotionEvent.ACTION_UP:
				Logger.i("ACTION_UP");
				stop();
				break;
			// This listener returns true for every event, so ACTION_CANCEL must also stop the
			// repeat; otherwise the price would keep changing after the gesture is taken away.
			case MotionEvent.ACTION_CANCEL:
				Logger.i("ACTION_CANCEL");
				stop();
				break;
			}
            return true;
        }
    };

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_quote: // 报价
                	Lotuseed.onEvent(AppLotuseed.lotuseed[148], AppLotuseed.lotuseed[148], true);
                    // Sends only after the user confirms in the dialog; either choice records a
                    // Lotuseed event.
                    SimpleSubmitDialog dialog = new SimpleSubmitDialog("确认发送报价?", new SimpleSubmitDialog.DialogResultListener(){
						@Override
						public void onPositiveButtonCilck(
								boolean isPositiveButton) {
							if(isPositiveButton){
								Lotuseed.onEvent(AppLotuseed.lotuseed[151], AppLotuseed.lotuseed[151], true);
								sendQuote();
							} else{
								Lotuseed.onEvent(AppLotuseed.lotuseed[152], AppLotuseed.lotuseed[152], true);
							}
						}
                    });
                    dialog.show(getSupportFragmentManager(), "");
                    break;
                case R.id.btn_extra_message:// 附加信息
                    if (extraMessage.isShown()) findViewById(R.id.rl_extra_message).setVisibility(View.GONE);
                    else findViewById(R.id.rl_extra_message).setVisibility(View.VISIBLE);
                    break;
                case R.id.btn_clear_record:// 清除录音
                	// Deletes the recording only when nothing is playing and the file exists.
                	// After a successful delete, audioStorage is nulled so the next recording
                	// starts with a new file holder, and the hold button returns to recording
                	// mode.
                	if(!mangerImpl.isPlaying() && audioStorage.isFileExist()){
                		if(audioStorage.removeFileAttached()){
                			clearRecord.setVisibility(View.GONE);
        					recordDuration.setText("");
        					isRecordFinish = false;
        					time = 0;
        					audioStorage = null;
        					orderQuote.setImAudioDuration(0);
        					recordFinishPlay.setImageResource(R.drawable.ic_record_ing);
                		}
                	}
                	break;
                default:
                    break;
            }
        }
    };
    
    private void showRecordLayout(){
    	findViewById(R.id.fl_record).setVisibility(View.VISIBLE);
    	findViewById(R.id.tv_record_duration).setVisibility(View.VISIBLE);
    	findViewById(R.id.btn_hold_to_talk).setVisibility(View.VISIBLE);
    	findViewById(R.id.et_text_message).setVisibility(View.GONE);
    	// The clear button reappears only while a storage object with a path exists, which is
    	// false after the clear button has run.
    	if (audioStorage != null && !TextUtils.isEmpty(audioStorage.getAbsolutePath())) {
    		findViewById(R.id.btn_clear_record).setVisibility(View.VISIBLE);
		}
    }
    
    private void hidRecordLayout(){
    	findViewById(R.id.fl_record).setVisibility(View.GONE);
    	findViewById(R.id.tv_record_duration).setVisibility(View.GONE);
    	findViewById(R.id.btn_hold_to_talk).setVisibility(View.GONE);
    	findViewById(R.id.btn_clear_record).setVisibility(View.GONE);
    	findViewById(R.id.et_text_message).setVisibility(View.VISIBLE);
    }

    /**
     * Fails only when the route has neither an id nor a mileage. The message type depends on which
     * input is visible and filled. With the text box hidden and a finished recording, the type is
     * audio. With the text box shown and holding text, the type is text. With it hidden, holding
     * text and no recording, the type is text. With it shown and empty but a recording present,
     * the type is audio. In every other case the type stays as it was.
     */
    private boolean isDataReady() {
        if (route.getId() <=0 && route.getMileage() <=0) return false;
        orderQuote.setPathId(route.getId());
        orderQuote.setMileage(route.getMileage());
        String extra = extraEdit.getText().toString().trim();
        
        boolean isAudioEmpty = (!isRecordFinish || audioStorage == null || TextUtils.isEmpty(audioStorage.getAbsolutePath()));
        boolean isTextEmpty = TextUtils.isEmpty(extra);
        boolean isEditShow = extraEdit.isShown();
        
        if (!isEditShow && !isAudioEmpty){
        	// 编辑框隐藏并且有录音文件，则算音频
        	orderQuote.setMessageType(IMMessageType.eImMesAudioType);
        }else if(isEditShow && !isTextEmpty){
        	// 编辑框可见并且有文字，则算文本
        	orderQuote.setMessageType(IMMessageType.eImMesTextType);
        	orderQuote.setImMessage(extra);
        }else if(!isEditShow && !isTextEmpty && isAudioEmpty){
        	// 编辑框隐藏并且有文字，录音块隐藏即没有录音文件，则算文本
        	orderQuote.setMessageType(IMMessageType.eImMesTextType);
        	orderQuote.setImMessage(extra);
        }else if(isEditShow && isTextEmpty && !isAudioEmpty){
        	// 编辑框可见，没有文字，有录音文件，则算音频
        	orderQuote.setMessageType(IMMessageType.eImMesAudioType);
        }
        // The fixed greeting is set whatever the note type; the typed text goes only into the IM
        // message field.
        orderQuote.setMessage(getString(R.string.owner_quote_first));
        return true;
    }

    /**
     * 发送报价单
     */
    private void sendQuote() {
    	if(!Utility.isNetWorkOffAndNotify()) {
    		
	        if (!isDataReady()) return ;
	        
	        // Cancelable, so the user can dismiss the spinner while the upload or request is still
	        // running.
	        final ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
	        dialogFragment.setCancelable(true);
	        dialogFragment.show(getSupportFragmentManager(), null);
	        
	        // audio message: upload the recording first
	        boolean isAudio = orderQuote.isAudionMessage() && isRecordFinish && audioStorage.isFileExist();
	        if (isAudio) {
	            AudioUploadTask.newInstance(audioStorage.getAbsolutePath(), new AudioUploadTask.onAsyncTaskPostedListener() {
	                @Override
	                public void onAsyncTaskSuc(String result) {
	                    // An empty result means the upload failed: the spinner closes and the
	                    // quote is not sent, so the user can retry.
	                    if (TextUtils.isEmpty(result)) {
	                        // failed
	                        dialogFragment.dismissAllowingStateLoss();
	                    } else {
	                        // save url
	                        orderQuote.setImAudioUrl(result);
	                        send(dialogFragment);
	                    }
	                }
	            }).execute();
	        }else{
	        	send(dialogFragment);
	        }
    	} 
    }
    
    private void send(final ProgressDialogFragment dialogFragment){
    	/**
         * http上传报价信息
         */
        NetHTTPClient.getInstance().doSendPrice(this, false, "",orderQuote, new INetCallBack() {
			
			@Override
			public void onFinish(ResponseData response) {
				 // Dismissed before branching, so the spinner closes on success and on every
				 // failure path.
				 dialogFragment.dismissAllowingStateLoss();
				if(response.isSuccess()){
					//UI跳转到报价成功的界面
					 Intent intent = new Intent(QuoteActivity.this, QuoteSuccessActivity.class);
					 startActivity(intent);
					 finish();
				}else{
					int status = response.getStatus();
					// Confirmed, closed, timed-out and deleted routes get a dialog whose confirm
					// button closes this screen. Any other failure shows the server's error text
					// and keeps the screen open.
					if(status == RouteResultStatus.RouteStatus.eRouteStatusConfirmed.getValue()){// 报价单已经被确认
						showTipDialog(getString(R.string.tip_reached_yet));
					}else if(status == RouteResultStatus.RouteStatus.eRouteStatusClose.getValue()
							|| status == RouteResultStatus.RouteStatus.eRouteStatusTimeOut.getValue()
							|| status == RouteResultStatus.RouteStatus.eRouteStatusDeleted.getValue()){// 运单已无效
						showTipDialog(getString(R.string.tip_route_un_effect));
					}else{
						// 把后台的错误信息提示给用户
						showToast(response.getErrorText());
					}
				}
			}
		});
    }
    
	
	/**
	 * Only the positive button finishes the activity; the other choice leaves the quote screen
	 * open.
	 */
	private void showTipDialog(String tip) {
		SimpleSubmitDialog dialog = new SimpleSubmitDialog(tip, 
		new SimpleSubmitDialog.DialogResultListener() {
			@Override
			public void onPositiveButtonCilck(boolean isPositiveButton) {
				if (isPositiveButton) {
					finish();
				}
			}
		});
		dialog.show(getSupportFragmentManager(), "");
	}
}
