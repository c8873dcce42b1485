/*
 * Checks that Robolectric starts MyApplication from the manifest and that its startup leaves a
 * default uncaught-exception handler from the com.tencent.bugly package.
 */
package com.android.rdzs.cz.app;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startsFromTheManifestAndInstallsBuglysCrashHandler() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        String handler = Thread.getDefaultUncaughtExceptionHandler().getClass().getName();
        // The handler's class name doubles as the failure message, so a failure shows which
        // handler was set.
        assertTrue(handler, handler.startsWith("com.tencent.bugly."));
    }
}
