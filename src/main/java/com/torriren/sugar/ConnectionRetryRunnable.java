/*
 * Runnable posted by ConnectionListener after a login from another device; it hands the
 * application context of the listener's Location to SessionUtils.handleKickedOut.
 */
package com.torriren.sugar;

import com.torriren.sugar.helper.SessionUtils;

class ConnectionRetryRunnable implements Runnable {
                    ConnectionRetryRunnable(ConnectionListener listener) {
                        this.listener = listener;
                    }

                    @Override
                    public void run() {
                        SessionUtils.handleKickedOut(listener.location.getApplicationContext());
                    }

                    final ConnectionListener listener;
                }
