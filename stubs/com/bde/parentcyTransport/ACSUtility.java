// Stand-in for the BDE parentcyTransport Bluetooth LE serial transport
// (com.bde.parentcyTransport.ACSUtility): vendor device transport. The transport reports itself
// ready, but this machine has no Bluetooth LE device: a scan finds no port and nothing opens.
package com.bde.parentcyTransport;

import android.content.Context;

public class ACSUtility {
    private final IACSUtilityCallback callback;

    public ACSUtility(Context context, IACSUtilityCallback callback) {
        this.callback = callback;
        callback.utilReadyForUse();
    }

    /** A serial port of a found device. */
    public class blePort {
    }

    public interface IACSUtilityCallback {
        void utilReadyForUse();

        void didFoundPort(blePort port);

        void didFinishedEnumPorts();

        void heartbeatDebug();

        void didOpenPort(blePort port, Boolean opened);

        void didClosePort(blePort port);

        void didPackageReceived(blePort port, byte[] input);
    }

    /** Scans for ports for the given seconds. */
    public void enumAllPorts(float seconds) {
    }

    public void stopEnum() {
    }

    public boolean isPortOpened(blePort port) {
        return false;
    }

    public void openPort(blePort port) {
        callback.didOpenPort(port, false);
    }

    public void closePort() {
    }

    public void writePort(byte[] data) {
    }
}
