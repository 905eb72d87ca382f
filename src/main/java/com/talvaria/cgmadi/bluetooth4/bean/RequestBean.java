/*
 * Holds one device command: an operation code, an object code, an optional data code and optional
 * parameter bytes, plus two integers that tag the request. toTrancation flattens only the four
 * protocol parts into the byte array that is sent. The requestCode and request fields stay on the
 * object for the caller and are never written into those bytes. The Command constants and
 * Bt4ThFacadeImpl build instances through the constructors, and the facade sets request on them
 * before passing them to the connection.
 */
package com.talvaria.cgmadi.bluetooth4.bean;

import com.talvaria.cgmadi.bluetooth4.enums.Data;
import com.talvaria.cgmadi.bluetooth4.enums.OBJCode;
import com.talvaria.cgmadi.bluetooth4.enums.OPCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求实体对象
 */
public class RequestBean implements Serializable {

    private static final long serialVersionUID = 1L;
    protected OPCode opCode;      // 操作码
    protected OBJCode objCode;     // 操作对象码
    protected Data data;            // 操作参数
    /**
     * Written after the data byte, in array order; the constructor keeps a reference to the
     * caller's array rather than a copy.
     */
    protected byte[] params;         // 参数
    protected int requestCode;    // 请求码
    /**
     * Set per call by the facade through setRequest; the Command constants are shared instances,
     * so the last value set on one stays until the next call changes it.
     */
    protected int request;    // 请求索引

    /**
     * Leaves every field null or zero, so toTrancation on such an instance returns an empty array.
     */
    public RequestBean() {

    }

    public RequestBean(OPCode opCode, OBJCode objCode, int requestCode) {
        this.opCode = opCode;
        this.objCode = objCode;
        this.requestCode = requestCode;
    }

    public RequestBean(OPCode opCode, OBJCode objCode, Data data, int requestCode) {
        this.opCode = opCode;
        this.objCode = objCode;
        this.data = data;
        this.requestCode = requestCode;
    }

    public RequestBean(OPCode opCode, OBJCode objCode, Data data, byte[] params, int requestCode) {
        this.opCode = opCode;
        this.objCode = objCode;
        this.data = data;
        this.params = params;
        this.requestCode = requestCode;
    }

    /**
     * Used for requests whose payload is raw parameters with no data code, such as authorization
     * and the index-based reads.
     */
    public RequestBean(OPCode opCode, OBJCode objCode, byte[] params, int requestCode) {
        this.opCode = opCode;
        this.objCode = objCode;
        this.params = params;
        this.requestCode = requestCode;
    }


    public RequestBean(OPCode opCode, OBJCode objCode, int requestCode, int request) {
        this.opCode = opCode;
        this.objCode = objCode;
        this.requestCode = requestCode;
        this.request = request;
    }

    public RequestBean(OPCode opCode, OBJCode objCode, Data data, int requestCode, int request) {
        this.opCode = opCode;
        this.objCode = objCode;
        this.data = data;
        this.requestCode = requestCode;
        this.request = request;
    }

    public RequestBean(OPCode opCode, OBJCode objCode, byte[] params, int requestCode, int request) {
        this.opCode = opCode;
        this.objCode = objCode;
        this.params = params;
        this.requestCode = requestCode;
        this.request = request;
    }

    public RequestBean(OPCode opCode, OBJCode objCode, Data data, byte[] params, int requestCode, int request) {
        this.opCode = opCode;
        this.objCode = objCode;
        this.data = data;
        this.params = params;
        this.requestCode = requestCode;
        this.request = request;
    }

    public OPCode getOpCode() {
        return this.opCode;
    }

    public void setOpCode(byte type) {
    }

    public OBJCode getObjCode() {
        return this.objCode;
    }

    public void setObjCode(byte type) {
    }

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequest() {
        return request;
    }

    public void setRequest(int request) {
        this.request = request;
    }

    /**
     * Builds the frame in the fixed order operation, object, data, parameters, skipping any part
     * that is null, so the length is the number of non-null codes plus the parameter count. For
     * Command.AUTHO this is the operation byte, object byte 0x0B, no data byte, then six parameter
     * bytes, 8 bytes in all; MONITOR_START gives operation, 0x08 and the START data byte, 3 bytes.
     */
    public byte[] toTrancation() {
        List<Byte> bList = new ArrayList<Byte>();
        if (this.opCode != null) {
            bList.add(this.opCode.getValue());
        }
        if (this.objCode != null) {
            bList.add(this.objCode.getValue());
        }
        if (this.data != null) {
            bList.add(this.data.getValue());
        }
        if (this.params != null) {
            for (byte b : this.params) {
                bList.add(b);
            }
        }
        // List.toArray can only produce Byte objects, so they are unboxed one by one into the
        // primitive array that is returned.
        Byte[] bValues = bList.toArray(new Byte[]{});
        byte[] transaction = new byte[bValues.length];
        for (int i = 0; i < bValues.length; i++) {
            transaction[i] = bValues[i];
        }

        return transaction;
    }


}
