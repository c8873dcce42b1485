/*
 * Starts the DCloud application first, then initializes Bugly crash reporting with the application
 * context and debug mode on.
 */
package com.android.rdzs.cz.app;

import com.tencent.bugly.crashreport.CrashReport;

import io.dcloud.application.DCloudApplication;

public class MyApplication extends DCloudApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		// 初始化 Bugly SDK
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
	}

}
