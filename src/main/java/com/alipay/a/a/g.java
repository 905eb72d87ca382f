/*
 * Maps any object to a TreeMap keyed by field name by reading the declared fields of its class and
 * superclasses. It also builds an instance of a given class from an org.json.alipay.c_2 instance
 * by setting each non-static field whose name is a key. Every Throwable escapes unwrapped through
 * rethrow, and a(Class) accepts every class.
 */
package com.alipay.a.a;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * 处理POJO类型的对象的序列化和反序列化。
 */
public final class g implements i, j {
    @Override
    public final Object a(Object object) {
        try {
            Map jsonObject = new TreeMap();

            Class<?> obj = object.getClass();
            // The walk starts at the runtime class and goes up, so when a subclass and a
            // superclass declare the same name, the superclass value is put last and wins. Static
            // fields are included; this$0, an inner class's link to its enclosing instance, is
            // skipped.
            for (Field fields[]; !obj.equals(Object.class); obj = obj.getSuperclass()) {
                fields = obj.getDeclaredFields();

                if ((fields != null) && (fields.length > 0)) {
                    for (Field field : fields) {
                        Object result = null;
                        if ((field != null) && (object != null)
                            && !("this$0".equals(field.getName()))) {
                            boolean accessFlag = field.isAccessible();
                            field.setAccessible(true);
                            Object ret = field.get(object);
                            // Null fields, and fields whose f.b result is null, are left out of
                            // the map.
                            if (ret != null) {
                                field.setAccessible(accessFlag);
                                result = f.b(ret);
                            }
                        }
                        if (result != null) {
                            jsonObject.put(field.getName(), result);
                        }
                    }
                }
            }

            return jsonObject;
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * 把JSONObject反序列化为制定类型的Java实例。
     */
    @Override
    public final Object a(Object object, Type type) {
        try {
            Class c = object.getClass();
            if (!c.equals(org.json.alipay.c_2.class)) {
                return null;
            }

            org.json.alipay.c_2 jsonObject = (org.json.alipay.c_2) object;
            // type must be a Class with an accessible no-argument constructor. Keys with no
            // matching field are ignored, unmatched fields keep their constructed values, and a
            // name shared across the hierarchy sets each of those fields.
            Object obj = ((Class) type).newInstance();
            Class clazz = (Class) type;
            while (!clazz.equals(Object.class)) {
                Field fields[] = clazz.getDeclaredFields();
                if ((fields == null) || (fields.length <= 0)) {
                    clazz = clazz.getSuperclass();
                    continue;
                }
                for (Field field : fields) {
                    String key = field.getName();
                    Type reflectType = field.getGenericType();
                    if (jsonObject.a.containsKey(key) && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(obj, e.a(jsonObject.a(key), reflectType));
                    }
                }
                clazz = clazz.getSuperclass();
            }

            return obj;
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    @Override
    public final boolean a(Class<?> clazz) {
        return true;
    }

    // 不经包装地重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so a checked exception leaves without wrapping or a throws
        // clause; the RuntimeException return type lets callers write throw rethrow(ex).
        throw (T) thrown;
    }
}
