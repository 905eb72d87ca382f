/*
 * OverScrollerCompat for API 14 and up, whose computeScrollOffset calls the wrapped OverScroller
 * directly and skips the parent's first-scroll extra step.
 */
package com.torriren.sugar.framework.support.lookpicksure;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class IcsOverScroller extends OverScrollerCompat {
    public IcsOverScroller(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return mScroller.computeScrollOffset();
    }
}
