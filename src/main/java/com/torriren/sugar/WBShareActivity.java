package com.torriren.sugar;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博分享回调页面
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
