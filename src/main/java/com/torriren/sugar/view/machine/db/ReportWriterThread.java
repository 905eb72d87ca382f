/*
 * Collects item records as XML-like text in a StringBuffer and, on its own thread, checks once a
 * second whether flushing is on. If it is, the thread passes the buffered text to the PullControl
 * returned by OneMachineActivity.getDataManager() and empties the buffer. Nothing is written in
 * the loop until resumeWriting is called. stopWriting ends the loop, and any leftover text is then
 * written once more.
 */
package com.torriren.sugar.view.machine.db;

import com.torriren.sugar.view.machine.OneMachineActivity;

public class ReportWriterThread extends Thread{
    private PullControl listener;
    private boolean running;
    private boolean flushing;
    private StringBuffer buffer;

    public ReportWriterThread() {
        listener = OneMachineActivity.getDataManager();
        this.running = true;
        this.flushing = false;
        buffer = new StringBuffer();
    }

    public void run() {
        super.run();
        setName(this.getClass().toString());
        try {
            while (this.running) {
                if (this.flushing) {
                    synchronized (this.buffer) {
                        this.listener.writeText(this.buffer.toString());
                        // Clearing inside the same lock as the write keeps text from being written
                        // twice; appendRecord does not take this lock.
                        this.buffer.delete(0, this.buffer.length());
                    }
                }
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (this.buffer.length() > 0) {
                this.listener.writeText(this.buffer.toString());
            }
        }
    }

    public void appendRecord(String record) {
        // Expects at least three dash-separated parts: "98-72-10:30" yields SPO2 98, PULSE 72 and
        // TIME 10:30. Fewer parts throw ArrayIndexOutOfBoundsException, and any parts past the
        // third are dropped.
        String[] results = record.split("-");
        this.buffer.append(("<" + "item".trim() + ">\n"));
        this.buffer.append(("<SPO2>" + results[0] + "</SPO2>\n"));
        this.buffer.append(("<PULSE>" + results[1] + "</PULSE>\n"));
        this.buffer.append(("<TIME>" + results[2] + "</TIME>\n"));
        this.buffer.append(("</" + "item".trim() + ">\n"));
    }

    public synchronized void pauseWriting() {
        this.flushing = false;
    }

    public synchronized void resumeWriting() {
        this.flushing = true;
    }

    public void stopWriting() {
        this.running = false;
    }
}
