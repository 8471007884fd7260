/*
 * Lets the user rate the other party of an order and leave a comment, then posts both through
 * NetHTTPClient.doComment. initUI wires the rating bar, its score label and the submit button.
 * initData reads "typePerson" from the intent to choose the text box hint. submitComments checks
 * the order from the intent, sends the rated user id, order number, text and the bar's progress,
 * and reports success through operaSuccess.
 */
package com.galnemex.shareCar.ui.commom.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galnemex.frame.beanMode.Order;
import com.galnemex.frame.beanType.OperaSuccessType;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.Utility;

public class WriterReview extends BaseActivity
{
    private final int typeDirver = 1;
    private final int typePassager = 2;
    /**
     * Read from the intent in initData; 1 (driver, the default) or 2 (passenger) selects the hint,
     * and any other value leaves it empty.
     */
    private int typePerson = 0;
    RatingBar ratingBar;
    EditText editText;
    TextView tvScore;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writer_review);
        // initUI runs before initData because initData sets the hint on editText.
        this.initUI();
        this.initData();
        super.setTitle("评价");
    }

    @Override
    protected void initUI()
    {
        super.initUI();
        this.initActionBar();
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        editText = (EditText) findViewById(R.id.edit_text);
        tvScore = (TextView) findViewById(R.id.tv_ratingBar);
        ratingBar.setProgress(5);
        tvScore.setText("5分");   // 默认5分

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {
            @Override public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
            {
                float score = rating;
                // A rating of 0 is lifted to 1, so the lowest score is 1; fractions are cut, so
                // 3.5 becomes 3 and the label reads 3分.
                if (score == 0)
                {
                    score = 1.0f;
                }
                ratingBar.setProgress((int) score);
                tvScore.setText((int) score + "分");
            }
        });

         /* 提交评价 */
        Button btnSubmit = (Button) findViewById(R.id.btn_do_next);
        btnSubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submitComments();
            }
        });

        //  显示键盘
        Utility.showKeyBoard(editText);
    }

    @Override protected void initData()
    {
        // 初始化导航
        super.setNextStep("提交");


        // 取传过来的参数
        typePerson = getIntent().getIntExtra("typePerson",typeDirver);

        String hideString = "";
        switch (typePerson)
        {
            // A driver gets the hint for reviewing passengers, and a passenger the hint for
            // reviewing drivers.
            case typeDirver:
            {
                 hideString = getString(R.string.review_passager);
                break;
            }
            case typePassager:
            {
                 hideString = getString(R.string.review_driver);
                break;
            }
            default:
                break;
        }


        editText.setHint(hideString);
     }

    /* 提交评论 */
    private void submitComments()
    {
        // A missing order, order number or user id shows a toast and closes the screen without
        // sending.
        Order order = (Order)getIntent().getSerializableExtra("order");
        if (order == null)
        {
            showToast("订单不存在");
            finish();
            return ;
        }
        final String orderNo = order.getOrderNo();
        if (TextUtils.isEmpty(orderNo))
        {
            showToast("订单号不存在");
            finish();
            return ;
        }
        User userInfo = order.getUserInfo();
        if (userInfo == null || userInfo.getUserId() == 0){
            showToast("用户不存在");
            finish();
            return;
        }

        // The text may be empty; it is sent without any check.
        String strEdit = editText.getText().toString();


        // The score sent is the bar's progress as set by the listener, or 5 if the user never
        // touched it.
        NetHTTPClient.getInstance().doComment(this, true, "", userInfo.getUserId(), orderNo, strEdit, ratingBar.getProgress(), new INetCallBack()
        {
            @Override public void onFinish(ResponseData responseData)
            {
                // On failure the server's description is shown and the screen stays open for
                // another try.
                if (responseData.isSuccess())
                {
                    operaSuccess(OperaSuccessType.eTypeComments, true);
                }else{
                    showToast(responseData.getRspDesc());
                }
            }
        });


    }
}
