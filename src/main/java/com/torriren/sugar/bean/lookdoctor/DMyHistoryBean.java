/*
 * Pairs an int flag with an untyped record; a caller must cast object to the type its flag stands
 * for, or the cast throws ClassCastException.
 */
package com.torriren.sugar.bean.lookdoctor;

/**
 * 看医生历史列表项：flag 区分免费提问、购买服务和用户
 */
public class DMyHistoryBean {

    private int flag;//类型
    private Object object;//对应的记录

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
