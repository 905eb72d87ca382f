package com.talvaria.cgmadi.bluetooth4.constants;

import com.talvaria.cgmadi.bluetooth4.bean.RequestBean;
import com.talvaria.cgmadi.bluetooth4.enums.Data;
import com.talvaria.cgmadi.bluetooth4.enums.OBJCode;
import com.talvaria.cgmadi.bluetooth4.enums.OPCode;

/**
 * 指令集
 */
public class Command {

    /**
     * 开始监控
     */
    public static final RequestBean MONITOR_START = new RequestBean(OPCode.SET, OBJCode.MONITOR, Data.START, RequestCode.MONITOR_START);
    /**
     * 停止监控
     */
    public static final RequestBean MONITOR_STOP = new RequestBean(OPCode.SET, OBJCode.MONITOR, Data.STOP, RequestCode.MONITOR_STOP);
    /**
     * 获取监控状态
     */
    public static final RequestBean MONITOR_STATUS = new RequestBean(OPCode.GET, OBJCode.MONITOR, RequestCode.MONITOR_STATUS);
    /**
     * 获取All data Count
     */
    public static final RequestBean AC = new RequestBean(OPCode.GET, OBJCode.AC, RequestCode.AC);
    /**
     * 获取All data
     */
    public static final RequestBean AD = new RequestBean(OPCode.GET, OBJCode.AD, RequestCode.AD);
    /**
     * 获取名字
     */
    public static final RequestBean GET_NAME = new RequestBean(OPCode.GET, OBJCode.NAME, RequestCode.GET_NAME);
    /**
     * 获取最大样本号
     */
    public static final RequestBean GET_MAXNUM = new RequestBean(OPCode.GET, OBJCode.MAXNUM, RequestCode.GET_MAXNUM);
    /**
     * 断开连接
     */
    public static final RequestBean CON_DIS = new RequestBean(OPCode.SET, OBJCode.CON_DIS, RequestCode.CON_DIS);
    /**
     * get SN
     */
    public static final RequestBean GET_SN = new RequestBean(OPCode.GET, OBJCode.SN, RequestCode.GET_SN);
    /**
     * get version
     */
    public static final RequestBean GET_VERSION = new RequestBean(OPCode.GET, OBJCode.VERSION, RequestCode.GET_VERSION);
    /**
     * 授权
     */
    public static final RequestBean AUTHO = new RequestBean(OPCode.GET, OBJCode.AUTHO, new byte[6], RequestCode.AUTHO);
    /**
     * get record
     */
    public static final RequestBean GET_RECORD = new RequestBean(OPCode.GET, OBJCode.RECORD, RequestCode.GET_RECORD);
}
