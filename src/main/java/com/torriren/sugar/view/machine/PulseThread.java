package com.torriren.sugar.view.machine;

/**
 * Hides the pulse head image 50 ms after it was shown, through message 293 of the UI handler.
 */
class PulseThread extends Thread {

    final OneMachineActivity activity;

    PulseThread(OneMachineActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        try {
            sleep(50L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.uiHandler.sendEmptyMessage(293);
    }
}
