package io.dcloud.feature.payment.weixin;

import android.app.Activity;

/**
 * Stand-in for DCloud's payment feature: the activity that WeChat's pay results reach.
 */
public class AbsWXPayCallbackActivity extends Activity {
}
