// Stand-in for the Hisun/CCP VoIP SDK (com.hisun.phone.core.voice.CCPCall).
package com.hisun.phone.core.voice;

public class CCPCall {
    public interface InitListener {
        void onInitialized();

        void onError(Exception exception);
    }
}
