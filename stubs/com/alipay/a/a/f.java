// Stand-in for the Alipay SDK's JSON mapper (com.alipay.a.a.f): serializes any value by handing
// it to the first of a_2 (arrays), b_2 (collections), g (other objects) that takes its class.
package com.alipay.a.a;

public final class f {
    private static final i[] SERIALIZERS = {new a_2(), new b_2(), new g()};

    public static Object b(Object object) {
        if (object == null) {
            return null;
        }
        if (object instanceof String || object instanceof Number || object instanceof Boolean
                || object instanceof Character) {
            return object;
        }
        for (i serializer : SERIALIZERS) {
            if (serializer.a(object.getClass())) {
                return serializer.a(object);
            }
        }
        return null;
    }
}
