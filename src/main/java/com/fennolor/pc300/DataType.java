/*
 * Holds the shared, mutable state of a PC300 session as public static fields: event and status
 * codes, device version strings, battery level, per-module status and version strings, and lists
 * of SPO2 wave points, measurement results and ECG frames. Other code writes these fields and
 * lists directly and reads them back later, so every user sees the same values. The clean methods
 * empty the lists, and init resets the version fields and battery before calling all three clean
 * methods. getOmitPackage scans ECG frame numbers for gaps, while computeCrest and computeGain
 * work only on the values passed in.
 */
package com.fennolor.pc300;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class DataType {
    //电池电量状态(包括设备状态及电池电量状态)
    public static final int DEVICE_SHUTDOWN = 0X2000;
    public static final int BATTERY_CHARGING = 0X3006;
    public static final int BATTERY_OVER = 0X3007;

    //血压 测量状态
    public static final int MEASUR_START = 0X2001;
    public static final int MEASUR_ING = 0X2002;
    public static final int MEASUR_STOP = 0X2003;
    public static final int MEASUR_OVER = 0X2004;
    public static final int MEASUR_TIMEOUT = 0X2005;
    public static final int MEASUR_NONAR = 0X2006;
    //ECG 采集状态
    public static final int MEASUR_ECG_DATAOMIT_Y = 0X2007;
    public static final int MEASUR_ECG_DATAOMIT_N = 0X2008;
    public static final int MEASUR_ECG_DATA = 0X2009;
    //ECG 导联状态
    public static final int ECG_LEAD_OFF = 2;
    public static final int ECG_LEAD_ON = 1;
    /**
     * Unlike the codes around it this is not final; it starts as ECG_LEAD_OFF.
     */
    public static int ECG_LEAD_STATUS = ECG_LEAD_OFF;
    // ECG 测量状态
    public static final int MEASUR_ECG_STATUS_CHANGE = 0X200A;
    // ECG 导联状态变化
    public static final int ECG_LEADSTATE_ON = 0X200B;
    public static final int ECG_LEADSTATE_OFF = 0X200C;
    //ECG 标准测量状态
    public static int ECG_MEAUSESTATE = 0X2006;


    //模式 状态
    public static final int Mode_ING = 0x01;// 1 是正在测量
    public static final int Mode_OVER = 0x00;// 0 测量完成

    public static final int Mode_NULL = 0xFF;// 无状态


    //PARALIST# 返回的数据类型
    public final static int PARADATATYEP_SPO2 = 0x3001;
    public final static int PARADATATYEP_PB = 0x3002;
    public final static int PARADATATYEP_TEMP = 0x3003;
    public final static int PARADATATYEP_GLU = 0x3004;
    public final static int PARADATATYEP_ECG = 0x3005;
    //版本信息 模块类型
    public final static int VERSION_MODE_SPO2 = 0x4001;
    public final static int VERSION_MODE_ECG = 0x4002;

    public static final int JARVER = 2;


    public static String UPDATAMSG = "增加各个模块版本信息及状态查询";

    //设备名称 硬件版本 软件版本 电量
    public static String rDeviceName = "";
    public static String rSoftVer = "";
    public static String rHardwareVer = "";
    public static int rVerFlag = 0;

    //电池电量
    public static int rBattery = -1;


    //血压模块 状态 数据
    public static int BPMODEStatus = Mode_NULL;
    public static String BP_V_H = "";
    public static String BP_V_S = "";

    //血糖模块 状态 数据
    public static int GULMODEStatus = Mode_NULL;
    public static String GUL_V_H = "";
    public static String GUL_V_S = "";

    //体温模块 状态 数据
    public static int TEMPMODEStatus = Mode_NULL;
    public static String TEMP_V_H = "";
    public static String TEMP_V_S = "";
    //SPO2模块 状态 数据
    public static int SPO2MODEStatus = Mode_NULL;
    public static String SPO2_V_H = "";
    public static String SPO2_V_S = "";

    /**
     * 点数据
     */
    public static class WaveData {
        public int flag;
        public int data;
    }

    /**
     * SPO2 波形集合
     */
    public static List<WaveData> SPO2DATA_WAVE = new ArrayList<WaveData>();

    /**
     * 测量结果
     */
    public static class PARA {
        /**
         * Defaults to PARADATATYEP_SPO2 unless another PARADATATYEP code is stored.
         */
        public int type = PARADATATYEP_SPO2;
        public String data1;
        public String data2;
        public String data3;
        public String data4;
        public String data5;
        public String data6;

    }

    /**
     * 血氧/血压 测量结果
     */
    public static List<PARA> PARALIST = new ArrayList<PARA>();


    public static class ECGData {
        public int frameNum;// 每帧的序号只有当为0时，为一组的起始位置
        public List<WaveData> data = new ArrayList<WaveData>();
    }

    /**
     * ECG  波形集合
     */
    public static List<ECGData> ECGDATA_WAVE = new ArrayList<ECGData>();


    /**
     * ECG   计算增益 波形集合
     */
    public static List<WaveData> ECGCOMPUTEGAIN = new ArrayList<WaveData>();

    /**
     * Returns the frame numbers missing between consecutive ECG frames and prints each one to
     * standard output. For frames 3, 4, 7 it adds 5 and 6. A following frame of 0 starts a new
     * group, so no gap is counted across it. An empty or single-frame list gives an empty vector.
     */
    public static Vector<Integer> getOmitPackage() {
        Vector<Integer> list = new Vector<Integer>();
        if (ECGDATA_WAVE != null && ECGDATA_WAVE.size() > 0) {
            for (int i = 0; i < ECGDATA_WAVE.size() - 1; i++) {
                int n1 = ECGDATA_WAVE.get(i).frameNum;
                int n2 = ECGDATA_WAVE.get(i + 1).frameNum;
                if (n2 != 0) {
                    if (n1 != n2 - 1) {
                        for (int k = n1 + 1; k < n2; k++) {
                            System.out.print(k + " ");
                            list.add(k);
                        }
                        System.out.println();
                    }
                }
            }
        }
        return list;
    }

    public static void cleanSPO2WAVE() {

        if (DataType.SPO2DATA_WAVE != null) {
            DataType.SPO2DATA_WAVE.clear();
        }
    }

    public static void cleanSPO2PRAR() {
        if (DataType.PARALIST != null) {
            DataType.PARALIST.clear();
        }
    }

    public static void cleanECGWAVE() {
        // The ECG measurement state is reset along with the frames, so the next ECG run starts
        // from MEASUR_NONAR.
        ECG_MEAUSESTATE = MEASUR_NONAR;
        if (DataType.ECGDATA_WAVE != null) {
            DataType.ECGDATA_WAVE.clear();

        }
    }

    public static void init() {
        //版本信息
        rDeviceName = "";
        rVerFlag = 0;
        rSoftVer = "";
        rHardwareVer = "";
        //电量异常
        rBattery = DEVICE_SHUTDOWN;

        //清除数据
        cleanSPO2WAVE();
        cleanSPO2PRAR();
        cleanECGWAVE();
    }


    //计算波峰值
    public static int computeCrest(List<Integer> list) {
        if (list != null && list.size() > 0) {
            int maxpeak = -1;
            for (int i = 0; i < list.size(); i++) {
                if (maxpeak < list.get(i)) {
                    maxpeak = list.get(i);
                }
            }
            return maxpeak;
        }
        return 0;
    }


    public static float computeGain(int flag_v, int v_L, int winSize) {
        // v_L / 2 is integer division, so v_L = 41 subtracts 20.
        int v = flag_v - v_L / 2;
        // Gain falls as v grows relative to the window. With winSize = 100, v below 50 gives 4,
        // below 150 gives 2, below 250 gives 1, and anything else gives 0.5. For flag_v = 120 and
        // v_L = 40, v is 100 and the gain is 2.
        if (v < winSize / 2) {
            return 4.0f;
        } else {
            if (v < winSize * 1.5f) {
                return 2.0f;
            } else if (v < winSize * 2.5f) {
                return 1.0f;
            }
            return 1 / 2f;
        }
    }
}
