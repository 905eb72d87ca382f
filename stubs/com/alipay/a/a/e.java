// Stand-in for the Alipay SDK's JSON mapper (com.alipay.a.a.e): deserializes a JSON value into
// the given type; plain values are converted here, arrays, collections and objects go to the
// first of a_2, b_2, g that takes the target class.
package com.alipay.a.a;

import java.lang.reflect.Type;

public final class e {
    private static final j[] DESERIALIZERS = {new a_2(), new b_2(), new g()};

    public static Object a(Object object, Type type) {
        if (object == null) {
            return null;
        }
        Class<?> clazz = com.alipay.a.b.a_2.a(type);
        if (clazz == String.class) {
            return object.toString();
        }
        if (object instanceof Number) {
            Number number = (Number) object;
            if (clazz == int.class || clazz == Integer.class) return number.intValue();
            if (clazz == long.class || clazz == Long.class) return number.longValue();
            if (clazz == double.class || clazz == Double.class) return number.doubleValue();
            if (clazz == float.class || clazz == Float.class) return number.floatValue();
            if (clazz == short.class || clazz == Short.class) return number.shortValue();
            if (clazz == byte.class || clazz == Byte.class) return number.byteValue();
        }
        if (clazz.isPrimitive() || clazz.isInstance(object)) {
            return object;
        }
        for (j deserializer : DESERIALIZERS) {
            if (deserializer.a(clazz)) {
                return deserializer.a(object, type);
            }
        }
        return null;
    }
}
