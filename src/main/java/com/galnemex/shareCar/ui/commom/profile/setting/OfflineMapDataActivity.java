/*
 * Lists cities for offline map download with AMap's OfflineMapManager, and lets a tap start,
 * pause, resume or delete a city's data. offlineManger is built in initUI with a listener that
 * does nothing, and it serves the city lists, lookups, removal and stopping. Each started download
 * gets its own manager, whose listener writes progress into that city's row; that manager is kept
 * in offlineTaskManger so stopDown can halt it. isHasTasking allows one download at a time, and
 * isStopTask stops late progress callbacks from marking a paused city as downloading again.
 */
package com.galnemex.shareCar.ui.commom.profile.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.galnemex.frame.model.OfflineCity;
import com.galnemex.frame.utils.NetWrapper;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.activitys.adapter.OfflineCityAdapter;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线地图
 */
public class OfflineMapDataActivity extends BaseActivity {
    private ArrayList<OfflineCity> listData;
    private ListView listView;
    private OfflineCityAdapter adapter;
    //下载管理
    private OfflineMapManager offlineManger;
    private OfflineMapManager offlineTaskManger;
    private boolean isHasTasking=false; //是否有地图数据下载
    private boolean isStopTask=false;   //是否人为停止第一次下载任务
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_offline_mapdata);
        initUI();
        initData();
        setTitle("离线地图");
    }

    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();
        listView  = (ListView)findViewById(R.id.listView);
        // Must be created here, before initData reads the downloaded and downloading city lists
        // from it. The listener field is already set because field initializers run at
        // construction.
        offlineManger=new OfflineMapManager(this, offlineListener);


    }

    @Override
    protected void initData() {
        super.initData();
        super.initActionBar();
        listData=new ArrayList<OfflineCity>();
        adapter=new OfflineCityAdapter(this,listData);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                download(position);
            }
        });
        // Collects names already added so the default cities appended last are not listed twice.
        // The resulting order is downloaded cities, then cities in progress, then the remaining
        // defaults.
        List<String> tempContainer= new ArrayList<String>();
        List<OfflineMapCity> offCitys=offlineManger.getDownloadOfflineMapCityList();
        for(OfflineMapCity offcity:offCitys){
            OfflineCity newCity=new OfflineCity(offcity.getCity(),getDownloadCompleteStatus(offcity.getcompleteCode()));
            listData.add(newCity);
            tempContainer.add(offcity.getCity());
        }

        List<OfflineMapCity> offingCitys=offlineManger.getDownloadingCityList();
        for(OfflineMapCity offcity:offingCitys){
            OfflineCity newCity=new OfflineCity(offcity.getCity(),getDownloadCompleteStatus(offcity.getcompleteCode()));
            listData.add(newCity);
            tempContainer.add(offcity.getCity());
        }

        ArrayList<OfflineCity> defaultCity=OfflineCity.getOfflineCity();
        for(OfflineCity offcity:defaultCity){
            if(!tempContainer.contains(offcity.getCity()))
                listData.add(offcity);
        }
        adapter.notifyDataSetChanged();
    }

    private void download(int position){
        try{
            final OfflineCity city=listData.get(position);
            OfflineMapCity citys=offlineManger.getItemByCityName(city.getCity());
            int compCode=citys.getcompleteCode();
            // completeCode 0 means nothing is downloaded yet: a tap on a row marked as downloading
            // pauses it, and otherwise starts it. The status is reset to pending in both cases.
            if(compCode==0){//未下载
                city.setStatus("待下载");
                if(city.isDowning()){
                    showToast("已暂停下载");
                    city.setDowning(false);
                    stopDown();
                }else{
                    downloadMap(position);
                }
            }else if(compCode>0 &&compCode<100){
                //未下完
                if(city.isDowning()){
                    // For 1 to 99 percent, a tap pauses a running download or resumes it through
                    // downloadMap.
                    stopDown();
                    city.setDowning(false);
                    showToast("已暂停下载");
                }else{
                    showToast("恢复下载...");
                    downloadMap(position);
                }
            }else if(compCode==100){
                //下完
                final MyAlertDialog dialog=new MyAlertDialog(OfflineMapDataActivity.this);
                // At 100 percent the tap asks for confirmation. Confirming removes the city's data
                // and resets its row to pending, not downloading and not checking.
                dialog.show("消息", "删除离线地图?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        offlineManger.remove(city.getCity());
                        showToast("已删除离线地图数据");
                        city.setStatus("待下载");
                        city.setDowning(false);
                        city.setChecking(false);
                        adapter.notifyDataSetChanged();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }catch (Exception e){
            // Any exception from the lookup or from starting is caught here and reported as a
            // network problem; the row refresh below runs either way.
            e.printStackTrace();
            showToast("开启下载失败，请检查网络是否开启！");
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * On Wi-Fi the download starts at once. Otherwise the user must confirm before downloadMapDown
     * runs, and cancelling leaves the row unchanged.
     */
    private void downloadMap(final int position){
        //检查网络
        if(NetWrapper.isWifiAvailable() ){
            downloadMapDown(position);
        }else{
            final MyAlertDialog dialog=new MyAlertDialog(OfflineMapDataActivity.this);
            dialog.show("消息", "当前不是Wifi网络,继续下载?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    downloadMapDown(position);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }
    private void downloadMapDown(final int positon){
        // Only one download may run at a time. The flag is set when a download starts and cleared
        // on completion or by stopDown.
        if(isHasTasking) {
            showToast("当前有下载任务,请稍后...");
        }else {
            final OfflineCity city = listData.get(positon);
            city.setDowning(true);
            isStopTask=false;
            try {

                // A new manager is created for each download, so this listener updates only the
                // captured city's row.
                OfflineMapManager offm = new OfflineMapManager(this, new OfflineMapManager.OfflineMapDownloadListener() {
                    @Override
                    public void onDownload(int status, int completeCode, String downName) {
                        //下载过程中AMap SDK回调该方法，更新进度。
                        city.setStatus("已下载" + completeCode + "%");
                        if(!isStopTask) //人为暂停点下载的状态过来的值，不修改正在下载的跟新状态
                            city.setDowning(true);
                        // Once a city reaches 100 percent it is marked as checking, so later
                        // callbacks show verification progress in place of the download
                        // percentage. The completion branch still overrides the text at 100.
                        if(city.isChecking())
                            city.setStatus("校验中" + completeCode + "%");
                        if (completeCode == 100) {
                            city.setStatus("下载完成");
                            city.setDowning(false);
                            isHasTasking=false;
                            if(!city.isChecking())
                                city.setChecking(true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                OfflineMapCity citys = offm.getItemByCityName(city.getCity());
                // A city that is already complete is only marked done. No download starts and
                // isHasTasking stays clear.
                if (citys.getcompleteCode() != 100) {
                    if (!offm.downloadByCityName(city.getCity())) {
                        showToast("下载离线地图数据失败");
                        city.setDowning(false);
                    } else {
                        city.setStatus("开始下载");
                        city.setDowning(true);
                        isHasTasking=true;
                        showToast("开始下载离线地图数据");
                    }
                }else{
                    city.setStatus("下载完成");
                    city.setDowning(false);
                }
                // Kept even when nothing was started, so stopDown always halts the most recent
                // task manager.
                offlineTaskManger=offm;
            } catch (Exception e) {
                e.printStackTrace();
                showToast("开启下载失败，请检查网络是否开启！");
                city.setDowning(false);
            }
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Maps a percentage to the row label: 0 gives the pending text, 100 gives the complete text,
     * and 42 gives "已下载42%".
     */
    public static String getDownloadCompleteStatus(int completeCode){
        String strStatus;
        if(completeCode==0){
            strStatus= "待下载";
        }else if(completeCode==100){
            strStatus= "下载完成";
        }else{
            strStatus= "已下载"+completeCode+"%";
        }
        return strStatus;
    }
    /**
     * Stops and pauses both the task manager and the list manager, then sets isStopTask and clears
     * isHasTasking so that a new download may start.
     */
    private void stopDown(){
        if(offlineTaskManger!=null ){
            offlineTaskManger.stop();
            offlineTaskManger.pause();
            isStopTask=true;
            isHasTasking=false;
        }
        if(offlineManger!=null){
            offlineManger.stop();
            offlineManger.pause();
            isStopTask=true;
            isHasTasking=false;
        }
    }
    @Override
    public void finish() {
        // Downloads are halted whenever the screen finishes, after the base finish call.
        super.finish();
        stopDown();
    }

    /**
     * Receives no progress. Updates for user-started downloads arrive through the per-download
     * listener instead.
     */
    private OfflineMapManager.OfflineMapDownloadListener offlineListener=new OfflineMapManager.OfflineMapDownloadListener() {
        @Override
        public void onDownload(int status, int completeCode, String downName) {

        }
    };
}
