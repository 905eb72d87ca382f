// Stand-in for the Hanyou Leyu sign-in SDK (com.hanyou.leyusdk.LEYUApplication). No Leyu service
// is reachable: the sign-in view reports a failure.
package com.hanyou.leyusdk;

import android.app.Activity;

public class LEYUApplication {
    public ICallBack _callback;

    public LEYUApplication(Activity activity) {
    }

    public interface ICallBack {
        void onFailed(String msg);

        void ReturnAccessToken(String token);

        void OnCompleted(String result);
    }

    public void LEYULoginview() {
        if (_callback != null) {
            _callback.onFailed("Leyu sign-in is not available");
        }
    }
}
