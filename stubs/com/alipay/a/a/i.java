// Stand-in for the Alipay SDK's JSON mapper (com.alipay.a.a.i): turns a Java value into plain
// JSON values (List, Map, String, Number, Boolean).
package com.alipay.a.a;

public interface i {
    Object a(Object object);

    /** Whether this one handles values of the class. */
    boolean a(Class<?> clazz);
}
