/*
 * Creates one Bt4ThFacadeImpl lazily on the first call; the synchronized getter makes concurrent
 * first callers receive the same instance.
 */
package com.talvaria.cgmadi.bluetooth4;

import com.talvaria.cgmadi.bluetooth4.impl.Bt4ThFacadeImpl;

/**
 * 蓝牙接口单例
 */
public class Bt4ThFacadeSingleton {

    private static Bt4ThFacade instance;

    public static synchronized Bt4ThFacade getInstance() {
        if (instance == null) {
            instance = new Bt4ThFacadeImpl();
        }
        return instance;
    }
}
