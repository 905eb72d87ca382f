/*
 * ServiceConnection whose connect and disconnect callbacks both do nothing, so a bind made through
 * it triggers no work on either event; it only keeps a reference to a Location.
 */
package com.torriren.sugar;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
     * Empty ServiceConnection implementation
     */
    class EmptyServiceConnection implements ServiceConnection {
        EmptyServiceConnection(Location location) {
            this.location = location;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        final Location location;
    }
