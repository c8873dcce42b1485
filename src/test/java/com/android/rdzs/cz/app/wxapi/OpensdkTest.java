/*
 * Drives the Opensdk module as uni-app's JS would, through AppHost.module and AppHost.call,
 * against WeChat installed at a chosen support level. At Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT
 * the callback gets a success status and WeChat's provider records exactly one
 * openCustomerServiceChat query. One level below, the callback gets an error status and WeChat
 * records no query at all.
 */
package com.android.rdzs.cz.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.rdzs.cz.app.AppHost;
import com.tencent.mm.WeChat;
import com.tencent.mm.opensdk.constants.Build;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpensdkTest {

    private static final String URL = "https://work.weixin.qq.com/kfid/kfc1";

    @Test
    public void jsOpensTheChatThroughTheRegisteredModule() throws Exception {
        WeChat weChat = WeChat.install(Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT);
        Object opensdk = AppHost.module(RuntimeEnvironment.getApplication(), "Opensdk");

        assertEquals(List.of("{\"status\":\"success\"}"), AppHost.call(opensdk, "openCustomerServiceChat", URL));
        // The query's selection arguments are the app ID, the corp ID and the URL, in that order;
        // the first two are the values the module passes as built.
        assertEquals(List.of("openCustomerServiceChat [YOUR_WECHAT_APP_ID, YOUR_WECHAT_CORP_ID, " + URL + "]"),
                weChat.requests);
    }

    @Test
    public void weChatBelowTheSupportLevelGetsNoRequest() throws Exception {
        WeChat weChat = WeChat.install(Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT - 1);

        // Opensdk is created directly here rather than through the plugin registry, so this test
        // covers only the support-level check.
        assertEquals(List.of("{\"message\":\"环境不支持拉起客服会话\",\"status\":\"error\"}"),
                AppHost.call(new Opensdk(), "openCustomerServiceChat", URL));
        assertTrue(weChat.requests.isEmpty());
    }
}
