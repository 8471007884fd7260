/*
 * Screen shown after a route is published, fed a RouteResult through the "routeReult" extra. When
 * the result reports notified users, it hides the plain text, shows the car-owner tip and animates
 * a counter up from zero on the main thread. getRate picks each step and also sets the delay
 * before the next tick through the shared interval field. Confirming asks the stack manager to
 * close everything except the passenger main screen.
 */
package com.galnemex.shareCar.ui.commom.complete;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galnemex.frame.model.RouteResult;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.passenger.MainPassengerActivity;
import com.galnemex.shareCar.uiframe.ActivityStackManager;
import com.galnemex.shareCar.uiframe.BaseActivity;

public class PublishRouteFinishActivity extends BaseActivity{
    
    private TextView count;
    private int curValue;
    /**
     * Target the counter climbs to; curValue starts at 0 and only grows.
     */
    private int totalValue;
    private TextView textView;
    private RouteResult result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_route_finish);
        initUI();
        initData();
    }
    
    @Override
    protected void initUI() {
        super.initUI();
        preListener = null;
        nextListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirm();
            }
        };
        
        initActionBar();
        
        setTitle(R.string.tip_publish_suc);
        setNextTitle(R.string.notarize);
        
        textView = (TextView) findViewById(R.id.text);
        
        count = (TextView) findViewById(R.id.tv_count);
        
    }
    
    @Override
    protected void initData() {
        // There is no null check, so the caller must put a RouteResult under this exact key.
        result = (RouteResult) getIntent().getSerializableExtra("routeReult");
        if(result.getNotifiedCount() > 0) {
            // The target is seven above the notified count, e.g. 20 notified gives 27.
            totalValue = result.getNotifiedCount() + 7;
            textView.setVisibility(View.GONE);
            findViewById(R.id.tv_carowner_tip).setVisibility(View.VISIBLE);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                
                @Override
                public void run() {
                    // Each tick adds getRate's step, which also resets interval before the next
                    // post. A step can pass the target, and the else branch then shows the exact
                    // total. With a total of 27 the counter counts by ones every 125 ms up to 13,
                    // then by twos every 100 ms: 15, 17 … 27.
                    if(curValue < totalValue){
                        curValue  = curValue + getRate(curValue);
                        count.setText(String.valueOf(curValue));
                        new Handler(Looper.getMainLooper()).postDelayed(this, interval);
                    }else {
                        count.setText(String.valueOf(totalValue));
                    }
                }
            }, 0);
        }else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.route_public_suc_tip);
            findViewById(R.id.tv_carowner_tip).setVisibility(View.GONE);
        }
    }
    
    /**
     * Delay in ms before the next counter tick; getRate rewrites it on every call.
     */
    private int interval = 50;
    
    private int getRate(int curValue2) {
        // Bands by current value: below 13 is step 1 at 125 ms, 13 to 96 is step 2 at 100 ms, 97
        // to 500 is step 5 at 75 ms, and 501 or more is step 10 at 50 ms.
        int rate = 1;
        if(curValue2 < 13){
            interval = 125;
            rate = 1;
        }else if(curValue2 < 97 && curValue2 >= 13){
            interval = 100;
            rate = 2;
        }else if(curValue2 < 501 && curValue2 >= 97){
            interval = 75;
            rate = 5;
        }else if(curValue2 >= 501){
            interval = 50;
            rate = 10;
        }else {
            interval = 25;
            rate = 15;
        }
        return rate;
    }
    
    private void confirm() {
        // Leaves the passenger main screen as the one the stack manager keeps, closing the other
        // tracked screens.
        ActivityStackManager.getInstance().finishAllActivityExcept(MainPassengerActivity.class);
    }
}
