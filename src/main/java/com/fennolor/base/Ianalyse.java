/*
 * One no-argument, no-result hook, so whatever is parsed and produced travels through the
 * implementer's own state.
 */
package com.fennolor.base;

/**
 * 解析接收到的数据
 */
public interface Ianalyse {

    void analyse();
}
