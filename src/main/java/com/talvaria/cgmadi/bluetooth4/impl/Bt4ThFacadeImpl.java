/*
 * Turns each facade call into a RequestBean and hands it to the connection object taken from
 * IBtConnectionImpl.getInstance. The two index-based reads build a fresh request with the index,
 * and for one of them the count, encoded as parameter bytes. Every other read or write reuses a
 * static Command instance, writes the caller's requestID into its request field, then sends it.
 * Connecting and the connection check pass straight through to the connection object.
 */
package com.talvaria.cgmadi.bluetooth4.impl;

import android.content.Context;

import com.talvaria.cgmadi.bluetooth4.Bt4ThCallback;
import com.talvaria.cgmadi.bluetooth4.Bt4ThFacade;
import com.talvaria.cgmadi.bluetooth4.IBtConnection;
import com.talvaria.cgmadi.bluetooth4.ITh4Connect;
import com.talvaria.cgmadi.bluetooth4.bean.RequestBean;
import com.talvaria.cgmadi.bluetooth4.constants.Command;
import com.talvaria.cgmadi.bluetooth4.constants.RequestCode;
import com.talvaria.cgmadi.bluetooth4.enums.OBJCode;
import com.talvaria.cgmadi.bluetooth4.enums.OPCode;
import com.talvaria.cgmadi.bluetooth4.util.DataFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙接口实现类
 */
public class Bt4ThFacadeImpl implements Bt4ThFacade {

    /**
     * Set once in the constructor; every request and connection call in this class goes through
     * it.
     */
    protected IBtConnection btConnection;
    protected ITh4Connect mITh4Connect;

    public Bt4ThFacadeImpl() {
        btConnection = IBtConnectionImpl.getInstance();
    }

    @Override
    public <T extends Context & Bt4ThCallback> void getNumberDataFromIndex(T context, int requestID, int index, int number) {
        // Both values go through the same conversion, and the bytes for number are appended before
        // those for index, so the parameters are count then index. For getNumberDataFromIndex(ctx,
        // 7, 100, 20) they are the encoding of 20 followed by the encoding of 100.
        byte[] numberByte = DataFormatUtil.int2WordBytesAndLow(number);
        byte[] indexByte = DataFormatUtil.int2WordBytesAndLow(index);
        List<Byte> params = new ArrayList<>();
        if (numberByte != null) {
            for (byte b : numberByte) {
                params.add(b);
            }
        }
        if (indexByte != null) {
            for (byte b : indexByte) {
                params.add(b);
            }
        }
        // Copies the boxed list into the primitive array RequestBean expects; if both conversions
        // return null, the request goes out with no parameter bytes.
        byte[] b = new byte[params.size()];
        for (int i = 0; i < b.length; i++) {
            b[i] = params.get(i);
        }

        // A fresh bean is built here, unlike the fixed commands below, so this requestID belongs
        // to this request alone.
        RequestBean requestBean = new RequestBean(OPCode.GET, OBJCode.NDFI, b, RequestCode.NDFI, requestID);
        btConnection.sendRequest(requestBean);
    }

    @Override
    public <T extends Context & Bt4ThCallback> void getAllDataFromIndex(T context, int requestID, int index) {
        // The encoded index is the whole parameter payload; if the conversion returns null,
        // toTrancation sends only the operation and object bytes.
        RequestBean requestBean = new RequestBean(OPCode.GET, OBJCode.ADFI, DataFormatUtil.int2WordBytesAndLow(index), RequestCode.ADFI, requestID);
        btConnection.sendRequest(requestBean);
    }

    @Override
    public <T extends Context & Bt4ThCallback> void getAllDataCount(T context, int requestID) {
        // Command.AC is one static instance shared by all callers, so setRequest overwrites the ID
        // left by the previous call; the same holds for every method below that starts from a
        // Command constant.
        RequestBean requestBean = Command.AC;
        requestBean.setRequest(requestID);
        btConnection.sendRequest(requestBean);
    }

    @Override
    public <T extends Context & Bt4ThCallback> void getAllData(T context, int requestID) {
        RequestBean requestBean = Command.AD;
        requestBean.setRequest(requestID);
        btConnection.sendRequest(requestBean);
    }

    @Override
    public <T extends Context & Bt4ThCallback> void getName(T context, int requestID) {
        RequestBean requestBean = Command.GET_NAME;
        requestBean.setRequest(requestID);
        btConnection.sendRequest(requestBean);
    }

    @Override
    public <T extends Context & Bt4ThCallback> void getMaxNumber(T context, int requestID) {
        RequestBean requestBean = Command.GET_MAXNUM;
        requestBean.setRequest(requestID);
        btConnection.sendRequest(requestBean);
    }

    @Override
    public <T extends Context & Bt4ThCallback> void disConnection(T context, int requestID) {
        RequestBean requestBean = Command.CON_DIS;
        requestBean.setRequest(requestID);
        btConnection.sendRequest(requestBean);
    }

    @Override
    public <T extends Context & Bt4ThCallback> void getSn(T context, int requestID) {
        RequestBean requestBean = Command.GET_SN;
        requestBean.setRequest(requestID);
        btConnection.sendRequest(requestBean);
    }

    @Override
    public <T extends Context & Bt4ThCallback> void getVersion(T context, int requestID) {
        RequestBean requestBean = Command.GET_VERSION;
        requestBean.setRequest(requestID);
        btConnection.sendRequest(requestBean);
    }

    @Override
    public <T extends Context & Bt4ThCallback> void doAuthorization(T context, int requestID) {
        RequestBean requestBean = Command.AUTHO;
        requestBean.setRequest(requestID);
        btConnection.sendRequest(requestBean);
    }

    @Override
    public <T extends Context & Bt4ThCallback> void getRecord(T context, int requestID) {
        RequestBean requestBean = Command.GET_RECORD;
        requestBean.setRequest(requestID);
        btConnection.sendRequest(requestBean);
    }

    @Override
    public <T extends Context & Bt4ThCallback> boolean connectTh(T context, String address) {
        // The address goes straight to the connection; nothing from that call is read, and this
        // method returns false whatever happens.
        btConnection.createConnect(address);
        return false;
    }

    @Override
    public <T extends Context & Bt4ThCallback> boolean isConnected(T context) {
        // Returns whatever the connection's isRequest returns; no state is kept in this class.
        return btConnection.isRequest();
    }

    @Override
    public <T extends Context & Bt4ThCallback> void getMonitorStatus(T context, int requestID) {
        RequestBean requestBean = Command.MONITOR_STATUS;
        requestBean.setRequest(requestID);
        btConnection.sendRequest(requestBean);
    }

    @Override
    public <T extends Context & Bt4ThCallback> void startMonitor(T context, int requestID) {
        RequestBean requestBean = Command.MONITOR_START;
        requestBean.setRequest(requestID);
        btConnection.sendRequest(requestBean);
    }

    @Override
    public <T extends Context & Bt4ThCallback> void stopMonitor(T context, int requestID) {
        RequestBean requestBean = Command.MONITOR_STOP;
        requestBean.setRequest(requestID);
        btConnection.sendRequest(requestBean);
    }

}
