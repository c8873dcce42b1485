/*
 * Follows a cancelled pay result (errCode -2) from WeChat to the app. WeChat's intent must resolve
 * through the manifest to WXPayEntryActivity, which, created with that intent, logs the response's
 * type and code under WXPayCallback and then finishes.
 */
package com.android.rdzs.cz.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.mm.WeChat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void weChatsPayResultReachesTheActivityWhichFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        WeChat.sendPayResult(app, -2);
        // Robolectric records started activities instead of launching them, so the intent is taken
        // back here and the activity is built from it below.
        Intent intent = shadowOf(app).getNextStartedActivity();

        assertEquals(WXPayEntryActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        // The 5 is the type reported by the PayResp that sendPayResult builds, and -2 is the
        // errCode passed above.
        assertEquals("type=5 errCode=-2", ShadowLog.getLogsForTag("WXPayCallback").get(0).msg);
        assertTrue(activity.isFinishing());
    }
}
