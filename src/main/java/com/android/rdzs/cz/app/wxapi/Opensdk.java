/*
 * Exposes a uni-app JS method that opens a WeChat customer service chat for a given link. The
 * constructor creates one WeChat API handle per module instance, and the method uses it for both
 * the version check and the request. The outcome goes back to the JS callback as a JSON string
 * with a status field and, on failure, a message.
 */
package com.android.rdzs.cz.app.wxapi;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.common.util.ReflectUtils;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class Opensdk extends UniModule {

    // 定义微信 appid
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    // 定义日志标签
    private static final String TAG = "Opensdk";

    // 声明 IWXAPI 变量
    private IWXAPI wxApi;


    public Opensdk() {
        // Uses the application context from DCloud's reflection helper, since a module has no
        // activity of its own at construction time.
        wxApi = WXAPIFactory.createWXAPI(ReflectUtils.getApplicationContext(), APP_ID);
    }

    /**
     * Runs on the UI thread; on every path that returns normally, the callback is invoked exactly
     * once.
     */
    @UniJSMethod(uiThread = true)
    public void openCustomerServiceChat(String kf_url, final UniJSCallback callback) {
        // 检查微信版本是否支持调起客服会话
        try {
            // Only logged; an exception here is caught so the support check below still runs.
            int wxSdkVersion = wxApi.getWXAppSupportAPI();
            Log.d(TAG, "微信客户端支持的API版本号: " + wxSdkVersion);
        } catch (Exception e) {
            Log.e(TAG, "获取微信客户端支持的API版本号时发生异常", e);
        }
        // Example: if the reported level is below Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT, no
        // request is sent and JS gets status error.
        if (wxApi.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            Log.e(TAG, kf_url);
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_WECHAT_CORP_ID"; // 微信客服团队ID
            req.url = kf_url; // 客服会话链接
            // The reported result depends only on this boolean.
            boolean isSendReqSuccess = wxApi.sendReq(req);
            // 成功调起微信客服应用
            if (isSendReqSuccess) {
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("status", "success");
                // JS receives text such as {"status":"success"}, not an object.
                callback.invoke(jsonParam.toJSONString());
            } else {
                // 调起失败
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("status", "error");
                jsonParam.put("message", "发送客服会话请求失败");
                callback.invoke(jsonParam.toJSONString());
            }
        } else {
            // 微信版本过低或未安装微信
            Log.e(TAG, "无法拉起客服会话，原因可能是微信未安装、版本不支持或未正确注册");
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("status", "error");
            jsonParam.put("message", "环境不支持拉起客服会话");
            callback.invoke(jsonParam.toJSONString());
        }
    }

}
