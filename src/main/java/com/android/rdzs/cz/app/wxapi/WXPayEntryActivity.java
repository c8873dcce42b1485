/*
 * Hands WeChat Pay callbacks to the DCloud payment base class, adding nothing.
 */
package com.android.rdzs.cz.app.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
