// Stand-in for the Hisun/CCP VoIP SDK (com.hisun.phone.core.voice.Device): the VoIP account. No
// VoIP server is reachable, so it is never online.
package com.hisun.phone.core.voice;

public class Device {
    public enum State {
        ONLINE,
        OFFLINE
    }

    public State isOnline() {
        return State.OFFLINE;
    }
}
