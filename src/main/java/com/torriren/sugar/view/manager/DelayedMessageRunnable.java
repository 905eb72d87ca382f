/*
 * Runnable that, when run, only queues work on the activity's loadedHandler, so that handler acts
 * half a second after run() rather than at once.
 */
package com.torriren.sugar.view.manager;

//延迟向 loadedHandler 发送消息
 class DelayedMessageRunnable implements Runnable {
    final ManagerSugarTableActivity activity;
    DelayedMessageRunnable(ManagerSugarTableActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        //延迟500ms发送空消息0
        activity.loadedHandler.sendEmptyMessageDelayed(0,500);
    }
}
