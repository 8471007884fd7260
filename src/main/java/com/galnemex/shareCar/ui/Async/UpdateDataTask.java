/*
 * Writes the server's startup data into local storage on a background thread, in this order:
 * booking rules, GPS record settings, open cities, car brands, car series, then the last update
 * time. Subclasses override updateStart, progressUpdate and updateFinished, which the AsyncTask
 * callbacks call on the main thread. start runs AsyncTask.execute, so it may only be called once
 * per instance.
 */
package com.galnemex.shareCar.ui.Async;

import android.content.Context;
import android.os.AsyncTask;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.Logger;
import com.galnemex.frame.beanRes.DataUpdateRes;
import com.galnemex.frame.model.CarBrand;
import com.galnemex.frame.model.CarSeries;
import com.galnemex.frame.model.OpenCity;

/**
 * 启动时的数据更新：把服务器下发的预约规则、GPS 记录设置、开通城市、车品牌、车系写入本地库，
 * 后台执行并报告进度（0~100）
 */
public class UpdateDataTask extends AsyncTask<DataUpdateRes, Integer, Void> {

    private static final int STEPS = 5;

    protected Context context;

    public UpdateDataTask(Context context) {
        this.context = context;
    }

    public void start(DataUpdateRes response) {
        execute(response);
    }

    /** 开始更新（主线程） */
    public void updateStart() {
        Logger.i("data update start");
    }

    /** 更新完成（主线程） */
    public void updateFinished() {
    }

    /** 进度 0~100（主线程） */
    public void progressUpdate(int value) {
    }

    @Override
    protected void onPreExecute() {
        updateStart();
    }

    @Override
    protected Void doInBackground(DataUpdateRes... params) {
        DataUpdateRes res = params[0];
        try {
            res.getBookTimeRule().saveOrUpdate();
            // With STEPS at 5, the reported progress goes 20, 40, 60, 80. It then jumps to 100
            // only after the series and the update time are stored.
            publishProgress(100 / STEPS);
            res.getGpsRecord().saveOrUpdate();
            publishProgress(200 / STEPS);
            OpenCity.saveOrUpdateCityList(res.getOpenCity());
            publishProgress(300 / STEPS);
            CarBrand.saveOrUpdateCarBrandList(res.getCarBrand());
            publishProgress(400 / STEPS);
            CarSeries.saveOrUpdateSerList(res.getCarSer());
            // 下次只取这个时间之后的变化
            GlobalInfo.getInstance().setLastUpdateTime(res.getLastUpdateTime());
            publishProgress(100);
        } catch (Exception e) {
            // Any exception skips the remaining steps, including storing the last update time, and
            // updateFinished still runs afterwards.
            Logger.e("data update failed: " + e);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressUpdate(values[0]);
    }

    @Override
    protected void onPostExecute(Void result) {
        updateFinished();
    }
}
