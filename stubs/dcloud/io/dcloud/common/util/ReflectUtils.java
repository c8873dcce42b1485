package io.dcloud.common.util;

import android.content.Context;

/**
 * Stand-in for DCloud's uni-app runtime helper: gives the running application.
 */
public class ReflectUtils {

    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
