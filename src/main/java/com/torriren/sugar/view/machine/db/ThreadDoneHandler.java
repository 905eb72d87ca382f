/*
 * Clears SimulatorThread's measurementThread reference when a measurement thread reports, with
 * message 1, that it has finished.
 */
package com.torriren.sugar.view.machine.db;

import android.os.Handler;
import android.os.Message;

//测量线程结束后清除对它的引用
class ThreadDoneHandler extends Handler {
   final SimulatorThread owner;

   ThreadDoneHandler(SimulatorThread thread) {
      super();
      owner = thread;
   }

   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 1) {
         owner.measurementThread = null;
      }
   }
};
