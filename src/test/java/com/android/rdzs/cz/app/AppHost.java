/*
 * Boots the app under Robolectric from its manifest and acts as both the uni-app host and the
 * WeChat app, printing each step. start reads three system properties. wechat.api decides whether,
 * and at what support level, WeChat is installed. kf.urls lists the URLs passed in turn to the
 * Opensdk module's openCustomerServiceChat. pay.errCode, when set, sends a pay result and builds
 * the activity the intent resolves to. module finds a module class by name in the
 * dcloud_uniplugins.json asset and creates it, and call invokes it. Other tests reuse both
 * helpers.
 */
package com.android.rdzs.cz.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.WeChat;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric boots the app from its manifest, as Android does; this plays uni-app's
 * and WeChat's parts and prints what happens. Run it with:
 * mvn -q test -Dtest=AppHost -Dwechat.api=671090490 -Dkf.urls=URL1,URL2 -Dpay.errCode=0
 * (wechat.api 0 means WeChat is not installed; pay.errCode -2 is a user's cancel).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // The application's startup must have set a default handler: with none set,
        // getDefaultUncaughtExceptionHandler returns null and this line throws a
        // NullPointerException.
        System.out.println("crash handler: " + Thread.getDefaultUncaughtExceptionHandler().getClass().getName());

        // Integer.getInteger gives the default 0 when the property is absent or not a number, so
        // by default nothing is installed and weChat stays null.
        int api = Integer.getInteger("wechat.api", 0);
        WeChat weChat = api > 0 ? WeChat.install(api) : null;
        Object opensdk = module(app, "Opensdk");
        // With the default "", split yields one empty string, which the isEmpty check skips; empty
        // parts such as the middle of "a,,b" are skipped the same way.
        for (String url : System.getProperty("kf.urls", "").split(",")) {
            if (!url.isEmpty()) {
                System.out.println("openCustomerServiceChat(" + url + "): " + call(opensdk, "openCustomerServiceChat", url));
            }
        }
        // requests holds one entry per query to WeChat's provider: the last path segment, then the
        // selection arguments.
        System.out.println("WeChat received: " + (weChat == null ? "nothing, not installed" : weChat.requests));

        String errCode = System.getProperty("pay.errCode");
        if (errCode != null) {
            // sendPayResult asks the application to start an activity. Robolectric records that
            // intent instead of launching it, so it is taken back here and the activity is built
            // by hand.
            WeChat.sendPayResult(app, Integer.parseInt(errCode));
            Intent intent = shadowOf(app).getNextStartedActivity();
            // Resolving through the package manager proves that the manifest routes WeChat's
            // intent; if nothing matches, resolveActivity returns null and this line throws.
            String target = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            System.out.println("pay result resolved to: " + target);
            // The activity is built with WeChat's intent so that its onCreate sees the pay bundle;
            // setup runs it through create, start and resume.
            Activity activity = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), intent)
                    .setup().get();
            // Takes the first message logged under the pay callback's tag; if nothing was logged,
            // get(0) throws.
            System.out.println("handled: " + ShadowLog.getLogsForTag("WXPayCallback").get(0).msg);
            System.out.println("finished: " + activity.isFinishing());
        }
    }

    /** As uni-app does: creates the module registered under this name in dcloud_uniplugins.json. */
    public static Object module(Context app, String name) throws Exception {
        try (InputStream in = app.getAssets().open("dcloud_uniplugins.json")) {
            JSONObject plugins = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // The asset must hold a nativePlugins array of groups, each with a plugins array of
            // entries carrying type, name and class.
            for (Object group : plugins.getJSONArray("nativePlugins")) {
                for (Object plugin : ((JSONObject) group).getJSONArray("plugins")) {
                    JSONObject entry = (JSONObject) plugin;
                    if ("module".equals(entry.getString("type")) && name.equals(entry.getString("name"))) {
                        // The first matching entry wins, and its class needs a public no-argument
                        // constructor, or getConstructor throws.
                        return Class.forName(entry.getString("class")).getConstructor().newInstance();
                    }
                }
            }
        }
        // Reached when no entry of type module carries this name.
        throw new IllegalArgumentException("no module " + name);
    }

    /** As uni-app's JS does: calls a @UniJSMethod with a callback, and returns what the callback got. */
    public static List<Object> call(Object module, String method, String argument) throws Exception {
        List<Object> answers = new ArrayList<>();
        // Each time the module invokes the callback, the value is appended, so answers keep the
        // order in which they were sent.
        UniJSCallback callback = answers::add;
        // getMethods includes inherited public methods. Every method with this name and the
        // annotation is invoked with (argument, callback), and one with other parameters makes
        // invoke throw. If nothing matches, or nothing calls back before returning, the list is
        // empty.
        for (Method candidate : module.getClass().getMethods()) {
            if (candidate.getName().equals(method) && candidate.isAnnotationPresent(UniJSMethod.class)) {
                candidate.invoke(module, argument, callback);
            }
        }
        return answers;
    }
}
