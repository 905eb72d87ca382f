/*
 * Starts, pauses, resumes and stops the worker threads of one PC300 connection, and forwards
 * command requests to them. Start always creates a new sender thread and a new analysis thread. It
 * also creates a Receive reader over the input stream, but only when isBLE is false. Any earlier
 * instance is stopped first. Each command method calls a static SendCMDThread method only while
 * sendTh exists, that is after Start and before Stop, and otherwise does nothing.
 */
package com.fennolor.pc300;

import com.fennolor.base.Isender;

import java.io.InputStream;

public class PC300 {

    /**
     * When true, no Receive is created, so this class never reads from is.
     */
    private boolean isBLE;
    private InputStream is;
    private Isender sender;

    public PC300(boolean isBle, InputStream is,Isender sender) {
        this.is = is;
        this.isBLE = isBle;
        this.sender = sender;
    }


    // ---------------------------------------------------------------------------
//接收数据的进程
    private Receive recvTh;
    private AnalyseData analyseTh;
    private SendCMDThread sendTh;

    public void Start() {
        if (!isBLE) {
            if (recvTh != null) {
                recvTh.Stop();
                recvTh = null;
            }
            recvTh = new Receive(is);
            recvTh.Start();
        }
        // Any running instance is stopped before a new one is made, so repeated Start calls
        // replace threads rather than add them.
        if (sendTh != null) {
            sendTh.Stop();
            sendTh = null;
        }
        sendTh = new SendCMDThread(sender);
        sendTh.setName("sendcmd thread");
        sendTh.start();

        if (analyseTh != null) {
            analyseTh.Stop();
            analyseTh = null;
        }
        analyseTh = new AnalyseData();
        analyseTh.setName("analyse thread");
        analyseTh.start();
    }




    public void Stop() {
        if (recvTh != null) {
            recvTh.Stop();
            recvTh = null;
        }
        if (analyseTh != null) {
            analyseTh.Stop();
            analyseTh = null;
        }
        if (sendTh != null) {
            sendTh.Stop();
            sendTh = null;
        }

    }

    /**
     * Only the reader and the analysis thread are paused; the sender thread is left running.
     */
    public void Pause() {
        if (recvTh != null) {
            recvTh.Pause();
        }
        if (analyseTh != null) {
            analyseTh.Pause();
        }
    }


    public void Continue() {
        // The shared SPO2, result and ECG lists are emptied before resuming, so data from before
        // the pause is not mixed with new data. Receive.Continue likewise clears its raw byte
        // buffer.
        DataType.cleanSPO2WAVE();
        DataType.cleanSPO2PRAR();
        DataType.cleanECGWAVE();
        if (recvTh != null) {
            recvTh.Continue();
        }
        if (analyseTh != null) {
            analyseTh.Continue();
        }
    }


    //查询硬件版本信息
    public void sendCMDQueryVer() {
        if (sendTh != null) {
            SendCMDThread.SendCMDID();
        }
    }


    //查询血压模块状态
    public void QueryBPStatus()
    {
        if (sendTh != null) {
            SendCMDThread.QueryBPStatus();
        }
    }
    //查询血氧模块状态
    public void QuerySPO2Status()
    {
        if (sendTh != null) {
            SendCMDThread.QuerySPO2Status();
        }
    }

    //查询血糖模块状态
    public void QueryGULStatus()
    {
        if (sendTh != null) {
            SendCMDThread.QueryGULStatus();
        }
    }

    //查询体温模块状态
    public void QueryTEMPStatus()
    {
        if (sendTh != null) {
            SendCMDThread.QueryTEMPStatus();
        }
    }


    public void sendCMDECGVer() {
        if (sendTh != null) {
            SendCMDThread.SendCMDECGVer();
        }
    }

    public void sendCMDStartPB() {
        if (sendTh != null) {
            SendCMDThread.SendStartMeasure();
        }
    }

    public void sendCMDStopPB() {
        if (sendTh != null) {
            SendCMDThread.SendStopMeasure();
        }
    }

    public void sendCMDStartECG() {
        if (sendTh != null) {
            SendCMDThread.SendStartECG();
        }
    }

    public void sendCMDStopECG() {
        if (sendTh != null) {
            SendCMDThread.SendStopECG();
        }
    }

    public void SendReissueECGPack() {
        if (sendTh != null) {
            SendCMDThread.SendReissueECGPack();
        }
    }
}
