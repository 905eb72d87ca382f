/*
 * Re-enables shake triggering when ShakeDetector runs it one second after a shake.
 */
package com.torriren.sugar.framework.util;

class ShakeResetTask implements Runnable {
    final ShakeDetector owner;
    ShakeResetTask(ShakeDetector detector) {
        owner = detector;
    }

    @Override
    public void run() {
        owner.canTrigger = true;
    }
}
