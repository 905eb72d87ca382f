// Stand-in for the Hisun/CCP VoIP SDK (com.hisun.phone.core.voice.Build): SDK version.
package com.hisun.phone.core.voice;

public class Build {
    public static class LIBVERSION {
        public static final String FULL_VERSION = "stand-in";
    }
}
