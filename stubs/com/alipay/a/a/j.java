// Stand-in for the Alipay SDK's JSON mapper (com.alipay.a.a.j): turns a JSON value
// (org.json.alipay.b_2 array, c_2 object) into a Java value of the given type.
package com.alipay.a.a;

import java.lang.reflect.Type;

public interface j {
    Object a(Object object, Type type);

    /** Whether this one makes values of the class. */
    boolean a(Class<?> clazz);
}
