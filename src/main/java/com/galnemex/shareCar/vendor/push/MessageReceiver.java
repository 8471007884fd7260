/*
 * Receives push broadcasts from the Getui SDK: message payloads are decoded to text and passed to
 * JsInterfaceHelper, and a new client id is stored globally. openAppUpCityClient reports the
 * client id and city to the server through the open-app call, tracking in saved flags what was
 * already sent so it repeats only after a change or a failure.
 */
package com.galnemex.shareCar.vendor.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnemex.frame.Frame;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.Logger;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.utils.RegKeys;
import com.galnemex.frame.utils.RegUtils;
import com.galnemex.shareCar.ui.commom.activitys.schema.JsInterfaceHelper;
import com.igexin.sdk.PushConsts;

/**
 * 个推推送的广播接收器：透传消息交给 JsInterfaceHelper 生成通知；拿到 clientid 后保存并上报服务器
 */
public class MessageReceiver extends BroadcastReceiver {

    /** 个推广播 extras 中 action 的取值：拿到 clientid */
    private static final int GET_CLIENTID = 10002;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Broadcasts without extras carry no action and are ignored.
        if (bundle == null) return;

        switch (bundle.getInt(PushConsts.CMD_ACTION)) {
            case PushConsts.GET_MSG_DATA: {
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // Decoded with the platform default charset.
                    String data = new String(payload);
                    Logger.i("push payload: " + data);
                    JsInterfaceHelper.parseMesssage(context, data);
                }
                break;
            }
            case GET_CLIENTID: {
                String clientId = bundle.getString("clientid");
                // A new, different client id is stored and its uploaded flag reset, so the next
                // openAppUpCityClient call sends it.
                if (!TextUtils.isEmpty(clientId) && !clientId.equals(GlobalInfo.getInstance().getClientId())) {
                    GlobalInfo.getInstance().setClientId(clientId);
                    RegUtils.putBoolean(RegKeys.KEY_HAS_UP_CLIENTID, false);
                }
                // Called for every client-id broadcast, so a pending city or earlier failed upload
                // is retried even when the id is unchanged.
                openAppUpCityClient();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 推送 clientid 还没上报、或者所在城市变了时，调用打开 app 接口把它们上报给服务器
     */
    public static void openAppUpCityClient() {
        // Read once and captured, so the city saved on success is the one sent with this request.
        final String city = GlobalInfo.getInstance().getGpsInfo().getCity();
        boolean clientUploaded = RegUtils.getBoolean(RegKeys.KEY_HAS_UP_CLIENTID, false);
        // An empty city counts as already uploaded, so no request is made for the city alone while
        // location is unknown.
        boolean cityUploaded = TextUtils.isEmpty(city) || city.equals(RegUtils.getString(RegKeys.KEY_HAS_UP_CITYNAME));
        // Both already uploaded means no request.
        if (clientUploaded && cityUploaded) return;

        NetHTTPClient.getInstance().openApp(Frame.getInstance().getAppContext(), false, "", new INetCallBack() {
            @Override
            public void onFinish(ResponseData response) {
                // On failure neither flag changes, so the next call tries again.
                if (response.isSuccess()) {
                    RegUtils.putBoolean(RegKeys.KEY_HAS_UP_CLIENTID, true);
                    if (!TextUtils.isEmpty(city)) RegUtils.putString(RegKeys.KEY_HAS_UP_CITYNAME, city);
                }
            }
        });
    }
}
