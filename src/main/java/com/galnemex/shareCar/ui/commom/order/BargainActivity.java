/*
 * Runs the price-negotiation conversation for one order, whose id comes from the "id" intent
 * extra, and lets the user send text, voice or price messages and accept the other side's latest
 * price. Each onResume calls loadData, which fetches the talk list and a QuoteExtraMessage,
 * refills the shared list, picks which button panels show, calls setValue and schedules
 * updateListFromNet to poll loadData again after the server-given interval; a refused order stops
 * polling. Every outgoing message reuses the single orderQuote field: the text button, the quote
 * dialog and the voice recorder each set its type and content, then call discussPrice.
 * discussPrice uploads the recorded file first for audio messages, and discuss then posts
 * orderQuote and appends a local QuoteTalk on success.
 */
package com.galnemex.shareCar.ui.commom.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.Logger;
import com.galnemex.frame.media.MediaMangerImpl;
import com.galnemex.frame.model.AudioStorage;
import com.galnemex.frame.model.OrderOperation;
import com.galnemex.frame.model.OrderQuote;
import com.galnemex.frame.model.QuoteExtraMessage;
import com.galnemex.frame.model.QuoteTalk;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.types.IMMessageType;
import com.galnemex.frame.types.OrderOperationStatus;
import com.galnemex.frame.utils.FileUtil;
import com.galnemex.frame.widget.ProgressDialogFragment;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.Async.AudioUploadTask;
import com.galnemex.shareCar.ui.commom.adapter.BarGainPriceAdapter;
import com.galnemex.shareCar.ui.commom.dialog.ConfirmPriceDialog;
import com.galnemex.shareCar.ui.commom.dialog.CusAlertDialog;
import com.galnemex.shareCar.ui.commom.dialog.SimpleSubmitDialog;
import com.galnemex.shareCar.ui.commom.routeDetail.LongDistanceRouteDetailActivity;
import com.galnemex.shareCar.ui.commom.routeDetail.WorkRouteDetailActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.AnimationUtils;
import com.galnemex.shareCar.utils.DisplayUtil;
import com.galnemex.shareCar.utils.Utility;
import com.galnemex.shareCar.vendor.lbs.LocationPointUtil;
import com.galnemex.shareCar.vendor.lbs.RouteSearchManager;
import com.galnemex.shareCar.vendor.lbs.RouteSearchManagerListener;

import java.util.ArrayList;

/**
 * Holds two separate Handler timers: the activity field drives polling, and the touch listener's
 * own handler drives the recording countdown and volume animation.
 */
public class BargainActivity extends BaseActivity {

  /**
   * Backs the adapter; loadData refills it in place with clear and addAll so the adapter keeps the
   * same reference, and discuss appends new local talks at the end, so the newest talk is always
   * last.
   */
  private ArrayList<QuoteTalk> list = new ArrayList<QuoteTalk>();
  private ListView listView;
  private Button talkAndTextSwitchBtn;
  /**
   * A click while false shows the text editor and sets it true; a click while true shows the
   * hold-to-talk button and sets it false.
   */
  private boolean isTalkVoice = true;
  private TextView holdToTalk;
  /**
   * Reused for every outgoing message, so each sender must set the message type and price flag
   * before calling discussPrice; setValue fills in order id, path id and the other side's latest
   * price.
   */
  private OrderQuote orderQuote = new OrderQuote();

  /**
   * Stays null until the list first goes idle after a scroll; loadData then restores this position
   * instead of jumping to the last item.
   */
  private int[] currentListViewPosition;
  /**
   * setValue sets this to 1 for work routes and 10 otherwise; it is only passed on to the quote
   * dialog.
   */
  private int priceFactor = 1;
  private LinearLayout editLayout;
  private EditText extraEdit;

  /*录音相关*/
  private LinearLayout recordTipPop;
  private LinearLayout startRecordPop;
  private LinearLayout cancelRecordPop;
  private LinearLayout voiceRecordShort;
  /**
   * Replaced by a new file at the start of each recording; discussPrice uploads its path and
   * discuss uses the same path for the local audio talk.
   */
  private AudioStorage audioStorage;
  private TextView residueTime;
  private ImageView volumeStrength;

  private long orderId;                   // Order id.

  /**
   * Taken from the QuoteExtraMessage in setValue and passed to both the quote dialog and
   * orderQuote.setPrice.
   */
  private int maxPrice;
  /**
   * Latest price from either side, as found by getLatestPrice during loadData; -1 when no price
   * message exists yet.
   */
  private int currentPrice;

  private QuoteExtraMessage quoteExtraMessage; // Route path extra message.

  private BarGainPriceAdapter adapter;

  /*轮询监听*/
  private Handler handler = new Handler();
  /**
   * The pending poll task, or null when none is scheduled; cleared by stopLoopData and onDestroy.
   */
  private Runnable runnable;

  //最长录音时间(秒)
  private static final int MAX_RECORD_TIME = 60;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bargain);
    // initUI must run first because initData hands listView to the adapter and initEventListener
    // attaches listeners to views found in initUI.
    initUI();
    initData();
  }

  @Override
  protected void initUI() {
    super.initUI();
    preListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    };
    initActionBar();
    listView = (ListView) findViewById(R.id.lv_bargain);
    talkAndTextSwitchBtn = (Button) findViewById(R.id.iv_talk_text_switch);
    holdToTalk = (TextView) findViewById(R.id.btn_hold_to_talk);
    extraEdit = (EditText) findViewById(R.id.et_extra_message);
    editLayout = (LinearLayout) findViewById(R.id.ll_extra_et);

    recordTipPop = (LinearLayout) findViewById(R.id.ll_record_popup);
    startRecordPop = (LinearLayout) findViewById(R.id.ll_recording_pop);
    cancelRecordPop = (LinearLayout) findViewById(R.id.ll_cancel_record_pop);
    voiceRecordShort = (LinearLayout) findViewById(R.id.ll_voice_rcding_short);
    residueTime = (TextView) findViewById(R.id.tv_residue_time_tip);
    volumeStrength = (ImageView) findViewById(R.id.image_volume_volumeStrength);
  }

  @Override
  protected void initData() {
    super.initData();
    // With the default 0, onResume skips loadData, so nothing loads and no polling starts.
    orderId = getIntent().getLongExtra("id", 0);
    adapter = new BarGainPriceAdapter(this, list);
    listView.setAdapter(adapter);
    initEventListener();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloads with a progress dialog on every resume, which also reschedules polling through
    // loadData's success path.
    if (orderId > 0)
      loadData(orderId, true);
  }

  private void initEventListener() {
    talkAndTextSwitchBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!isTalkVoice) {
          isTalkVoice = true;
          holdToTalk.setVisibility(View.GONE);
          editLayout.setVisibility(View.VISIBLE);
          extraEdit.setVisibility(View.VISIBLE);
          Utility.showKeyBoard(extraEdit);
          talkAndTextSwitchBtn.setBackgroundResource(R.drawable.btn_audio);
        } else {
          isTalkVoice = false;
          holdToTalk.setVisibility(View.VISIBLE);
          editLayout.setVisibility(View.GONE);
          extraEdit.setVisibility(View.GONE);
          Utility.hideSoftInput(extraEdit);
          talkAndTextSwitchBtn.setBackgroundResource(R.drawable.btn_keyborad);
        }
      }
    });

    // Drives voice recording: press starts, sliding more than 50dp above the button switches to
    // cancel mode, and release either cancels, rejects a too-short clip, or sends.
    holdToTalk.setOnTouchListener(
        new View.OnTouchListener() {                        // 设置按钮的触摸事件监听
          // Seconds left, counted down once per second by runTimer and reset to MAX_RECORD_TIME in
          // stopRecord.
          private int maxRecordTime = MAX_RECORD_TIME;
          // Shadows the activity's polling handler; it is created on the first startRecord and
          // never cleared afterwards.
          private Handler handler;
          private MediaMangerImpl mangerImpl;
          private Runnable runTimer;
          private Runnable runStrength;
          // 当前语音消息录制状态
          private boolean isRecordStart;

          private long startTime = 0;
          private long endTime = 0;

          private void startRecord() {
            // True after any earlier recording because the handler is kept, so each later start
            // first runs stopRecord as a cancel, which stops the recorder and resets the UI
            // without sending.
            if (handler != null) {
              stopRecord(false, true);
            }
            isRecordStart = true;
            handler = new Handler();
            audioStorage = new AudioStorage(FileUtil.getSDCardAppAudioPath());
            if (mangerImpl == null) mangerImpl = MediaMangerImpl.newInstance();
            mangerImpl.recordGreeting(audioStorage.getAbsolutePath());

            startTime = System.currentTimeMillis();
            //改变显示文案
            holdToTalk.setText("松开 结束");

            recordTipPop.setVisibility(View.VISIBLE); //改变界面

            startRecordPop.setVisibility(View.VISIBLE);
            cancelRecordPop.setVisibility(View.GONE);

            // First runs at once, so 60 becomes 59 immediately and 58 one second later; at about
            // 60 seconds it finds 0 and stops with isReachMaxTime, sending a 60000 ms clip. The
            // remaining-seconds text appears only while the count is between 10 and 1.
            runTimer = new Runnable() {
              @Override
              public void run() {
                if (maxRecordTime == 0)
                  stopRecord(true, false);
                else {
                  if (maxRecordTime > 0 && maxRecordTime <= 10) {
                    residueTime.setText("剩余" + maxRecordTime + "秒");
                  }
                  if (maxRecordTime >= 0) {
                    --maxRecordTime;
                  }
                  handler.postDelayed(this, 1000);
                }

              }
            };
            // Feeds the recorder amplitude to the volume animation every 180 ms until stopRecord
            // removes it.
            runStrength = new Runnable() {
              @Override
              public void run() {
                AnimationUtils.createVolumeAnimation(volumeStrength, mangerImpl.getAmplitude());
                handler.postDelayed(this, 180);
              }

            };
            handler.postDelayed(runTimer, 0);
            handler.postDelayed(runStrength, 0);
          }

          // Stops the recorder, sends the clip unless it is a plain cancel, then removes both
          // timers and restores the counter, tip text, button text and style.
          private void stopRecord(boolean isReachMaxTime, boolean isCancel) {
            mangerImpl.stopRecording();
            // Equivalent to isReachMaxTime or not isCancel; a max-time stop always sends, with the
            // duration fixed at 60000 ms rather than measured.
            if (isReachMaxTime || (!isReachMaxTime && !isCancel)) {
              endTime = System.currentTimeMillis();

              orderQuote.setIsPriceMessage(false);
              orderQuote.setMessageType(IMMessageType.eImMesAudioType);
              if (isReachMaxTime)
                orderQuote.setImAudioDuration(60000);
              else
                orderQuote.setImAudioDuration((int) (endTime - startTime));
              discussPrice();
            }
            if (handler != null) {
              handler.removeCallbacks(runTimer);
              runTimer = null;
              handler.removeCallbacks(runStrength);
              runStrength = null;
            }
            maxRecordTime = MAX_RECORD_TIME;
            residueTime.setText("手指上滑，取消发送");
            recordTipPop.setVisibility(View.GONE);         //界面恢复
            holdToTalk.setText("按住 说话");      //恢复显示文案
            holdToTalk.setTextColor(BargainActivity.this.getResources().getColor(R.color.gray_8));
            holdToTalk.setBackgroundResource(R.drawable.btn_hold_talk_n);
            isRecordStart = false;
          }

          @Override
          public boolean onTouch(View v, MotionEvent event) {

            int eventType = event.getAction();

            // getLocationInWindow gives the button's top-left corner, which is compared with the
            // raw event coordinates below.
            int[] rcdLocation = new int[2];
            holdToTalk.getLocationInWindow(rcdLocation);   // 获取控件坐标
            int rcdBtnY = rcdLocation[1];  // Y坐标
            int rcdBtnX = rcdLocation[0];  // X坐标

            switch (eventType) {
              case MotionEvent.ACTION_DOWN:              // 手指压下屏幕
                Logger.i("MotionEvent.ACTION_DOWN ");
                // Starts only when the press lands below and right of the button's top-left corner
                // and no recording is running.
                if (event.getRawY() > rcdBtnY &&
                    event.getRawX() > rcdBtnX &&
                    !isRecordStart) {
                  startRecord();
                }
                break;
              case MotionEvent.ACTION_MOVE:          // 手指在屏幕上移动

                Logger.i("MotionEvent.ACTION_MOVE ");
                if (isRecordStart) {
                  // Only the vertical distance matters here: more than 50dp above the button's top
                  // shows the cancel state, and moving back below it restores the recording state.
                  if (event.getRawY() < rcdBtnY - DisplayUtil.dip2px(50)) {
                    holdToTalk.setText("松开手指,取消发送");
                    holdToTalk.setTextColor(getResources().getColor(R.color.light_black));
                    holdToTalk.setBackgroundResource(R.drawable.btn_hold_talk_p);
                    startRecordPop.setVisibility(View.GONE);
                    cancelRecordPop.setVisibility(View.VISIBLE);
                  } else {
                    holdToTalk.setText("松开 结束");
                    holdToTalk.setTextColor(getResources().getColor(R.color.light_black));
                    holdToTalk.setBackgroundResource(R.drawable.btn_hold_talk_p);
                    startRecordPop.setVisibility(View.VISIBLE);
                    cancelRecordPop.setVisibility(View.GONE);
                  }
                }

                break;
              case MotionEvent.ACTION_UP:                 // 手指离开屏幕

                Logger.i("MotionEvent.ACTION_UP ");
                // Ignores a release when nothing is recording, for example after the timer already
                // stopped and sent a 60-second clip.
                if (!isRecordStart) {
                  return true;
                }
                // 说话后上滑取消
                if (event.getRawY() <= rcdBtnY - DisplayUtil.dip2px(50) && isRecordStart) {
                  recordTipPop.setVisibility(View.GONE);
                  cancelRecordPop.setVisibility(View.GONE);
                  stopRecord(false, true);
                  boolean isDeleteSuc = audioStorage.removeFileAttached();
                  Logger.i("cancel record. isDeleteSuc = " + isDeleteSuc);
                  return true;
                }

                // 说话时间低于1秒取消
                if ((maxRecordTime <= MAX_RECORD_TIME && maxRecordTime >= MAX_RECORD_TIME - 1) && isRecordStart) {
                  stopRecord(false, true);
                  boolean isDeleteSuc = audioStorage.removeFileAttached();
                  Logger.i("time is short than one second. isDeleteSuc = " + isDeleteSuc);
                  recordTipPop.setVisibility(View.VISIBLE); //改变界面
                  startRecordPop.setVisibility(View.GONE);
                  cancelRecordPop.setVisibility(View.GONE);
                  voiceRecordShort.setVisibility(View.VISIBLE);

                  // Hides the too-short tip after 600 ms on the recording handler, which
                  // stopRecord left in place.
                  handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      voiceRecordShort.setVisibility(View.GONE);
                    }
                  }, 600);
                  return false;
                }

                // Skips sending when the countdown already reached zero, since the timer path
                // handles that send.
                if (maxRecordTime <= 0 || !isRecordStart) {
                  return true;
                }
                stopRecord(false, false);
                break;
            }

            return true;
          }

        }
    );
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is the idle scroll state; the saved scroll offsets are restored after each reload.
        if (scrollState == 0) {
          if (currentListViewPosition == null)
            currentListViewPosition = new int[2];
          currentListViewPosition[0] = view.getScrollX();
          currentListViewPosition[1] = view.getScrollY();
        }
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

      }
    });
  }

  /**
   * 发送讨论消息
   */
  private void discussPrice() {
    // Nothing is sent while offline; the helper returns true in that case, and it is named as also
    // notifying the user.
    if (!Utility.isNetWorkOffAndNotify()) {
      // The dialog is dismissed by discuss's callback, or here if the audio upload returns an
      // empty result.
      final ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
      dialogFragment.setCancelable(true);
      dialogFragment.show(getSupportFragmentManager(), null);

      if (orderQuote.isAudionMessage()) {
        // Audio must be uploaded first because the message carries the returned URL, which is
        // stored in orderQuote before discuss runs.
        AudioUploadTask.newInstance(audioStorage.getAbsolutePath(),
            new AudioUploadTask.onAsyncTaskPostedListener() {
              @Override
              public void onAsyncTaskSuc(String result) {
                if (!TextUtils.isEmpty(result)) {
                  orderQuote.setImAudioUrl(result);
                  discuss(dialogFragment);
                } else {
                  dialogFragment.dismissAllowingStateLoss();
                  showToast("语音发送失败");
                }
              }
            }).execute();
      } else {
        discuss(dialogFragment);
      }
    }
  }

  /**
   * Posts orderQuote, and outOrderOperation is filled by the request. A non-normal status shows
   * the special-case text in a dialog whose confirm reloads the data; a normal status appends a
   * local talk matching the sent type: price, audio from the local file path and duration, or
   * text.
   */
  private void discuss(final ProgressDialogFragment dialogFragment) {
    final OrderOperation outOrderOperation = new OrderOperation();
    NetHTTPClient.getInstance().doDiscussPrice(BargainActivity.this, false, "",
        orderQuote,
        outOrderOperation,
        new INetCallBack() {
          @Override
          public void onFinish(ResponseData response) {
            dialogFragment.dismissAllowingStateLoss();
            if (response.isSuccess()) {
              if (outOrderOperation.getStatus() != OrderOperationStatus.eStatuseNormal) {
                showTipDialog(outOrderOperation.getSpecialCaseText());
              } else {
                QuoteTalk talk = new QuoteTalk();
                if (orderQuote.isDiscussPriceMessage()) {
                  talk.createLocalPriceTalk(orderQuote.getUIPrice(), orderQuote.getMesssage());
                } else if (orderQuote.isAudionMessage()) {
                  talk.createImAudioTalk(audioStorage.getAbsolutePath(), orderQuote.getImAudioDuration());
                } else if (!orderQuote.isAudionMessage()) {
                  talk.createLocalImTextTalk(orderQuote.getImMessage());
                }
                list.add(talk);
                adapter.notifyDataSetChanged();
              }
            } else {
              showToast(response.getErrorText());
            }
          }
        }
    );
  }

  /**
   * Shared click handler; loadData registers it on the title and, for orders that are not refused,
   * on the operation buttons.
   */
  View.OnClickListener listener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.title:
          // The title does nothing until setValue has stored a QuoteExtraMessage; it opens the
          // work or long-distance route detail for that path.
          if (quoteExtraMessage != null) {
            Intent intent = new Intent();
            if (quoteExtraMessage.isWorkRoute())
              intent.setClass(BargainActivity.this, WorkRouteDetailActivity.class);
            else
              intent.setClass(BargainActivity.this, LongDistanceRouteDetailActivity.class);
            intent.putExtra("id", quoteExtraMessage.getPathId());
            intent.putExtra("isFromQuote", true);
            startActivity(intent);
          }
          break;

        case R.id.btn_text_send:
          // Sets the type to text before the empty check; the input box is cleared as soon as the
          // request starts, not after the server replies.
          orderQuote.setIsPriceMessage(false);
          orderQuote.setMessageType(IMMessageType.eImMesTextType);
          String message = extraEdit.getText().toString().trim();
          if (!TextUtils.isEmpty(message)) {
            orderQuote.setImMessage(message);
            discussPrice();
            extraEdit.setText("");
          } else {
            showToast("输入为空！");
          }
          break;

        case R.id.btn_quote:
          // The dialog receives the price factor, current price and maximum; on confirm, a
          // non-owner who has not quoted yet sends the quote_other_side text, and everyone else
          // sends quote_modify.
          CusAlertDialog.newInstance(
              BargainActivity.this,
              priceFactor,
              currentPrice,
              maxPrice,
              new CusAlertDialog.OnButtonClickListener() {
                @Override
                public void onButtonCilck(View view, int price) {
                  String s;
                  if (!GlobalInfo.getInstance().getUser().isCarOwner()
                      && getSelfLatestPrice(list) < 0) {
                    s = getResources().getString(R.string.quote_other_side);
                  } else {
                    s = getResources().getString(R.string.quote_modify);
                  }
                  orderQuote.setPrice(price, maxPrice);
                  orderQuote.setIsPriceMessage(true);
                  orderQuote.setMessage(s);
                  discussPrice();
                }
              });
          break;

        // Swaps the first panel for the operation panel and shows the back button; btn_back
        // reverses this.
        case R.id.btn_contact:
          findViewById(R.id.in_operate).setVisibility(View.VISIBLE);
          findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
          findViewById(R.id.ll_operate_first).setVisibility(View.GONE);
          break;

        case R.id.btn_agree_quote:
          // Uses the newest price from the other side, and the same value is sent to the server if
          // the user confirms.
          final int price = getOtherLatestPrice(list);
          String content =
              String.format("接受对方的报价:%d元\n确认接受报价即表示双方达成拼车协议!\n请按照双方的约定按时按需履约!",
                  price);
          final ConfirmPriceDialog confirmPriceDialog =
              new ConfirmPriceDialog("确认接受报价", content,
                  new ConfirmPriceDialog.DialogResultListener() {
                    @Override
                    public void onPositiveButtonCilck(boolean isPositiveButton) {
                      if (isPositiveButton) {
                        agreeOtherLasterPrice(orderId, price);
                      }
                    }
                  }
              );
          confirmPriceDialog.show(getSupportFragmentManager(), "");
          break;

        case R.id.btn_back:
          findViewById(R.id.in_operate).setVisibility(View.GONE);
          findViewById(R.id.btn_back).setVisibility(View.GONE);
          findViewById(R.id.ll_operate_first).setVisibility(View.VISIBLE);
          break;
      }
    }
  };

  /**
   * Does nothing for an empty number; after confirmation it starts an ACTION_CALL intent with a
   * tel: URI. loadData wires this to the action bar's next button once the order is reached.
   */
  private void callPhone(final String phoneNum) {
    if (TextUtils.isEmpty(phoneNum))
      return;
    final SimpleSubmitDialog callPhoneDialog = new SimpleSubmitDialog(R.string.tip_call_phone,
        new SimpleSubmitDialog.DialogResultListener() {
          @Override
          public void onPositiveButtonCilck(boolean isPositiveButton) {

            if (isPositiveButton) {
              StringBuilder uri = new StringBuilder();
              uri.append("tel:").append(phoneNum);
              Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri.toString()));
              startActivity(intent);
            }
          }
        }
    );
    callPhoneDialog.show(getSupportFragmentManager(), "");
  }

  /**
   * Agrees to the given price; on a normal status it opens OrderDetailActivity for the order and
   * switches to the post-agreement buttons, while other statuses show the special-case dialog.
   */
  private void agreeOtherLasterPrice(final long orderId, final int otherLeastPrice) {
    if (!Utility.isNetWorkOffAndNotify()) {
      final OrderOperation outOrderOperation = new OrderOperation();
      NetHTTPClient.getInstance().doAgreeOrder(BargainActivity.this, true, "", orderId, otherLeastPrice,
          outOrderOperation,
          new INetCallBack() {
            @Override
            public void onFinish(ResponseData response) {
              if (response.isSuccess()) {
                if (outOrderOperation.getStatus() != OrderOperationStatus.eStatuseNormal) {
                  showTipDialog(outOrderOperation.getSpecialCaseText());
                } else {
                  Intent intent = new Intent(BargainActivity.this, OrderDetailActivity.class);
                  intent.putExtra("id", orderId);

                  // 跳到订单详情
                  startActivity(intent);
                  // 切换为达成协议后的按钮状态
                  showAfterAgreeButton();
                }
              } else {
                showToast(response.getErrorText());
              }
            }
          }
      );
    }
  }

  /**
   * Called from loadData after the list has been refreshed, so the latest price it copies into
   * orderQuote comes from the new data.
   */
  private void setValue(QuoteExtraMessage quoteExtraMessage) {
    if (quoteExtraMessage != null) {
      this.quoteExtraMessage = quoteExtraMessage;
      orderQuote.setLatestPrice(getOtherLatestPrice(list));
      orderQuote.setOrderId(orderId);
      orderQuote.setPathId(quoteExtraMessage.getPathId());
      // Work routes use factor 1 and all other routes use 10.
      priceFactor = quoteExtraMessage.isWorkRoute() ? 1 : 10;
      // When no distance is known it searches a driving route; if offline it returns early, which
      // also skips the maxPrice update below.
      if(quoteExtraMessage.getKiloMeter()<=0) {
        if(Utility.isNetWorkOffAndNotify()) return;
        // Degrees become integer micro-degrees for GeoPoint, e.g. 39.9 becomes 39900000, before
        // LocationPointUtil converts them into a LatLonPoint.
        LatLonPoint start = LocationPointUtil.getLocation(new GeoPoint((int)(quoteExtraMessage.getDepartLat() * 1E6), (int)(quoteExtraMessage.getDepartLon() * 1E6)));
        LatLonPoint end = LocationPointUtil.getLocation(new GeoPoint((int)(quoteExtraMessage.getDestLat() * 1E6), (int)(quoteExtraMessage.getDestLon() * 1E6)));
        RouteSearchManager.getInstance().searchDriveRoute(start,end, new RouteSearchManagerListener() {
          @Override
          public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
            // Only a successful search with at least one path stores the first path's distance as
            // the mileage; other results are ignored.
            if (errorCode == 0 && driveRouteResult != null && driveRouteResult.getPaths() != null) {
              if (driveRouteResult.getPaths().size() > 0) {
                final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                quoteExtraMessage.setMileage((long) drivePath.getDistance());
              }
            }
          }
        });
      }
      maxPrice = quoteExtraMessage.getMaxPrice();
    }
  }

  /**
   * Results are written into temporary holders first, so the shared list changes only after a
   * successful response.
   */
  private void loadData(long orderId, final boolean isShowProgressDialog) {
    if (!Utility.isNetWorkOffAndNotify()) {
      final ArrayList<QuoteTalk> tmpList = new ArrayList<QuoteTalk>();
      final QuoteExtraMessage tmpExtraMessage = new QuoteExtraMessage();
      NetHTTPClient.getInstance().getDiscussList(
          BargainActivity.this,
          isShowProgressDialog,
          getResources().getString(R.string.onloading),
          orderId,
          tmpExtraMessage,
          tmpList,
          new INetCallBack() {
            @Override
            public void onFinish(ResponseData response) {
              if (response.isSuccess()) {
                list.clear();
                list.addAll(tmpList);
                adapter.notifyDataSetChanged();
                // A refused order hides both button panels, removes the list frame's padding and
                // stops polling, and its buttons get no listeners.
                if (tmpExtraMessage.isRefused()) {
                  findViewById(R.id.ll_operate_first).setVisibility(View.GONE);
                  findViewById(R.id.in_operate).setVisibility(View.GONE);
                  FrameLayout fl = (FrameLayout) findViewById(R.id.fl_list);
                  ViewGroup.LayoutParams params = fl.getLayoutParams();
                  fl.setPadding(0, 0, 0, 0);
                  fl.setLayoutParams(params);
                  stopLoopData();
                } else {
                  listView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                      Utility.hideSoftInput(extraEdit);
                      return false;
                    }
                  });
                  findViewById(R.id.btn_contact).setOnClickListener(listener);
                  findViewById(R.id.btn_back).setOnClickListener(listener);
                  findViewById(R.id.btn_agree_quote).setOnClickListener(listener);
                  findViewById(R.id.btn_quote).setOnClickListener(listener);
                  findViewById(R.id.btn_text_send).setOnClickListener(listener);
                  // A reached order shows the post-agreement buttons and turns the action bar's
                  // next button into a phone call to the returned number.
                  if (tmpExtraMessage.isReachOrder()) {
                    showAfterAgreeButton();
                    nextListener = new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        callPhone(tmpExtraMessage.getPhone());
                      }
                    };
                    initActionBar();
                  } else {
                    final int latestPrice = getLatestPrice(tmpList);
                    currentPrice = latestPrice;
                    // Keeps whichever panel the user already has open; back is offered only once
                    // the other side has quoted.
                    if (findViewById(R.id.in_operate).isShown()) {
                      findViewById(R.id.btn_back).setVisibility(getOtherLatestPrice(tmpList) >= 0 ? View.VISIBLE : View.GONE);
                      findViewById(R.id.in_operate).setVisibility(View.VISIBLE);
                    } else if (findViewById(R.id.ll_operate_first).isShown()) {
                      findViewById(R.id.ll_operate_first).setVisibility(View.VISIBLE);
                      findViewById(R.id.btn_back).setVisibility(View.GONE);
                    } else {
                      findViewById(R.id.btn_back).setVisibility(View.GONE);
                      // With neither panel showing, a car owner the other side has not quoted to
                      // goes straight to the operation panel, and others get the first panel.
                      if (GlobalInfo.getInstance().isCarOwner() && getOtherLatestPrice(tmpList) < 0) {
                        findViewById(R.id.ll_operate_first).setVisibility(View.GONE);
                        findViewById(R.id.in_operate).setVisibility(View.VISIBLE);
                      } else {
                        findViewById(R.id.ll_operate_first).setVisibility(View.VISIBLE);
                        findViewById(R.id.in_operate).setVisibility(View.GONE);
                      }

                    }
                  }
                  // Without a saved position it jumps to the last item; for an empty list this
                  // selects index -1.
                  if (currentListViewPosition != null)
                    listView.scrollTo(currentListViewPosition[0], currentListViewPosition[1]);
                  else
                    listView.setSelection(list.size() - 1);

                  // Each successful load reschedules the poll: the runnable reposts itself, and
                  // when its loadData returns, updateListFromNet removes that pending repost and
                  // posts a fresh one. This keeps a single pending poll as long as each reply
                  // arrives within the interval.
                  updateListFromNet(tmpExtraMessage.getNextInvocationInterval());
                }
                setValue(tmpExtraMessage);

                setTitle(Utility.splitString(6, tmpExtraMessage.getDepartAddrs(),
                    6, tmpExtraMessage.getDestAddrs()));
                findViewById(R.id.title).setOnClickListener(listener);
              } else {
                showToast(response.getErrorText());
              }
            }
          }
      );
    }
  }

  /**
   * Safe to call repeatedly; it only removes and clears a non-null runnable.
   */
  public void stopLoopData() {
    if (handler != null) {
      if (runnable != null) {
        handler.removeCallbacks(runnable);
        runnable = null;
      }
    }
  }

  /**
   * Replaces any pending poll with a new one delayed by the server-given interval.
   */
  private void updateListFromNet(final int interval) {
    if (handler != null) {
      if (runnable != null) {
        stopLoopData();
      }
    }
    runnable = new Runnable() {
      @Override
      public void run() {
        loadData(orderId, false);
        handler.postDelayed(this, interval);
      }
    };
    handler.postDelayed(runnable, interval);
  }

  // 达成协议后的按钮
  private void showAfterAgreeButton() {
    // Also hides the quote button, so no new price can be offered after agreement.
    findViewById(R.id.ll_operate_first).setVisibility(View.GONE);
    findViewById(R.id.in_operate).setVisibility(View.VISIBLE);

    findViewById(R.id.btn_back).setVisibility(View.GONE);
    findViewById(R.id.btn_quote).setVisibility(View.GONE);
  }

  @Override
  protected void onPause() {
    if (adapter != null) {
      // Stops any voice message still playing through the adapter's player before the activity
      // leaves the foreground.
      MediaMangerImpl mangerImpl = adapter.getMediaMangerImpl();
      if (mangerImpl != null) {
        if (mangerImpl.isPlaying()) {
          mangerImpl.stopPlayback();
        }
      }
    }
    // Broadcasts the order action locally on every pause.
    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent
        ("com.galnemex.shareCar.order"));
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    if (handler != null) {
      // Removes only the polling task; the recording handler inside the touch listener is not
      // touched here.
      handler.removeCallbacks(runnable);
      runnable = null;
      Logger.i("onDestroy ");
    }
    super.onDestroy();
  }

  private void showTipDialog(final String tip) {
    // Confirming the dialog reloads the conversation with a progress dialog.
    SimpleSubmitDialog dialog = new SimpleSubmitDialog(tip, new SimpleSubmitDialog.DialogResultListener() {
      @Override
      public void onPositiveButtonCilck(boolean isPositiveButton) {
        if (isPositiveButton) {
          loadData(orderId, true);
        }
      }
    });
    dialog.show(getSupportFragmentManager(), "");
  }

  /**
   * Scans from the end because the newest talk is last. For [other price 80, self price 90, other
   * text], it returns 90; it returns -1 when the list is null, empty or has no price message.
   */
  private int getLatestPrice(ArrayList<QuoteTalk> orginalList) {
    if (orginalList == null || orginalList.isEmpty()) {
      return -1;
    }
    QuoteTalk talk;
    for (int i = orginalList.size() - 1; i >= 0; i--) {
      talk = orginalList.get(i);
      if (talk.isPriceMessage())
        return talk.getUIPrice();
    }
    return -1;
  }

  /**
   * For [other price 80, self price 90, other text], it returns 80; it returns -1 if the other
   * side has sent no price, which callers use to mean no quote yet.
   */
  private int getOtherLatestPrice(ArrayList<QuoteTalk> orginalList) {
    if (orginalList == null || orginalList.isEmpty()) {
      return -1;
    }
    QuoteTalk talk;
    for (int i = orginalList.size() - 1; i >= 0; i--) {
      talk = orginalList.get(i);
      if (!talk.isSelfMessage() && talk.isPriceMessage())
        return talk.getUIPrice();
    }
    return -1;
  }

  /**
   * For [other price 80, self price 90, other text], it returns 90; -1 tells the quote dialog that
   * this user has not quoted yet.
   */
  private int getSelfLatestPrice(ArrayList<QuoteTalk> orginalList) {
    if (orginalList == null || orginalList.isEmpty()) {
      return -1;
    }
    QuoteTalk talk;
    for (int i = orginalList.size() - 1; i >= 0; i--) {
      talk = orginalList.get(i);
      if (talk.isSelfMessage() && talk.isPriceMessage())
        return talk.getUIPrice();
    }
    return -1;
  }
}
