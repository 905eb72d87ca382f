// Stand-in for the Umeng social SDK (com.umeng.socialize.media.WBShareCallBackActivity): the
// screen Sina Weibo returns to after a share. Nothing returns to it here.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
