/*
 * Converts any Java array, primitive ones included, into an ArrayList of f.b results, and rebuilds
 * a typed array from an org.json.alipay.b_2 instance by passing each element through e.a with the
 * array's component type; a(Class) claims every array class.
 */
package com.alipay.a.a;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 处理Object[]、基本数据的JSONArray的序列化问题。
 */
public final class a_2 implements i, j {
    @Override
    public final Object a(Object object) {
        // Accepts reference arrays and primitive arrays such as int[].
        int length = Array.getLength(object);
        List result = new ArrayList();

        for (int index = 0; index < length; index++) {
            result.add(f.b(Array.get(object, index)));
        }

        return result;
    }

    @Override
    public final Object a(Object object, Type type) {
        Class c = object.getClass();
        // The class must match exactly, so subclasses of b_2 and every other input return null
        // instead of throwing.
        if (!c.equals(org.json.alipay.b_2.class)) {
            return null;
        }

        org.json.alipay.b_2 jsonArray = (org.json.alipay.b_2) object;

        Class clazz = null;
        if (type instanceof GenericArrayType) {
            throw new IllegalArgumentException("Does not support generic array!");
        } else {
            // type must be the Class of an array; a non-array class has a null component type, and
            // Array.newInstance then fails.
            clazz = (Class) type;
        }

        Class fc = clazz.getComponentType();
        int size = jsonArray.a.size();
        // For a primitive component, such as int[].class, this builds an int[] and Array.set
        // unboxes each value into it.
        Object obj = Array.newInstance(fc, size);
        for (int index = 0; index < size; index++) {
            Array.set(obj, index, e.a(jsonArray.a(index), fc));
        }

        return obj;
    }

    @Override
    public final boolean a(Class<?> clazz) {
        return clazz.isArray();
    }
}
