/*
 * Plain holder that a parser fills through the setters and ResponseAnalysis reads back. The
 * getters return the stored array references as they are, without copying. A null operation code,
 * which OPCode.valueOf gives for an unknown byte, never matches any requested code in
 * ResponseAnalysis.
 */
package com.talvaria.cgmadi.bluetooth4.bean;

import com.talvaria.cgmadi.bluetooth4.enums.OBJCode;
import com.talvaria.cgmadi.bluetooth4.enums.OPCode;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 响应实体对象：3 字节事件头、操作码、操作对象码、数据
 */
public class ResponseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private byte[] event;
    private OPCode opCode;
    private OBJCode objCode;
    private byte[] data;

    public byte[] getEvent() {
        return event;
    }

    public void setEvent(byte[] event) {
        this.event = event;
    }

    public OPCode getOpCode() {
        return opCode;
    }

    public void setOpCode(OPCode opCode) {
        this.opCode = opCode;
    }

    public OBJCode getObjCode() {
        return objCode;
    }

    public void setObjCode(OBJCode objCode) {
        this.objCode = objCode;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The event header is not part of the printed text.
        return "ResponseBean[" + opCode + "," + objCode + "," + Arrays.toString(data) + "]";
    }
}
