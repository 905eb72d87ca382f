/*
 * Flattens any Iterable into an ArrayList of f.b results, and rebuilds a Collection from an
 * org.json.alipay.b_2 instance. The private factory picks the concrete class, and each element is
 * filled in with e.a for the first type argument. a(Class) claims every Collection subtype, and
 * the reverse path needs a parameterized target such as List<String>.
 */
package com.alipay.a.a;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

/**
 * 处理集合相关的序列化问题。
 */
public final class b_2 implements i, j {
    @Override
    public final Object a(Object object) {

        List result = new ArrayList();

        // Casts to Iterable, so any Iterable converts here, not only the Collection types that
        // a(Class) claims.
        Iterable collection = (Iterable) object;

        for (Object obj : collection) {
            result.add(f.b(obj));
        }

        return result;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final Object a(Object object, Type type) {
        Class c = object.getClass();
        if (c.equals(org.json.alipay.b_2.class)) {
            Class clazz = com.alipay.a.b.a_2.a(type);

            org.json.alipay.b_2 jsonArray = (org.json.alipay.b_2) object;
            Collection collection = a(clazz, type);

            // A raw Class such as List.class throws here, although the factory would accept it.
            // For sets, the element order and duplicate handling follow the chosen class: a
            // HashSet loses order and merges equal items.
            if (type instanceof java.lang.reflect.ParameterizedType) {
                java.lang.reflect.ParameterizedType pType = (ParameterizedType) type;
                Type actualType = pType.getActualTypeArguments()[0]; // 取得泛型类型的实际参数
                for (int index = 0; index < jsonArray.a.size(); index++) {
                    collection.add(e.a(jsonArray.a(index), actualType));
                }
            } else {
                throw new IllegalArgumentException(
                    "Does not support the implement for generics.");
            }
            return collection;
        }

        return null;
    }

    /**
     * Picks a concrete class the declared type can hold, and the order of checks matters.
     * Collection gets ArrayList. Set matches HashSet first, so it keeps no order. List skips all
     * the sets and gets ArrayList. SortedSet gets TreeSet.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Collection<Object> a(Class<?> clazz, Type type) {
        // These identity checks come first because Collection and AbstractCollection are
        // assignable from HashSet and would otherwise get a HashSet.
        if (clazz == java.util.AbstractCollection.class || clazz == java.util.Collection.class) {
            return new ArrayList<Object>();
        } else if (clazz.isAssignableFrom(java.util.HashSet.class)) {
            return new HashSet<Object>();
        } else if (clazz.isAssignableFrom(java.util.LinkedHashSet.class)) {
            return new LinkedHashSet<Object>();
        } else if (clazz.isAssignableFrom(java.util.TreeSet.class)) {
            return new TreeSet<Object>();
        } else if (clazz.isAssignableFrom(java.util.ArrayList.class)) {
            return new ArrayList<Object>();
        } else if (clazz.isAssignableFrom(java.util.EnumSet.class)) {
            // Reached for EnumSet itself. The element class comes from the first type argument and
            // must be an enum for noneOf.
            Type itemType;
            if (type instanceof ParameterizedType) {
                itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
            } else {
                itemType = Object.class;
            }
            return EnumSet.noneOf((Class) itemType);
        } else {
            // Any other type, for example Queue, needs an accessible no-argument constructor;
            // every failure becomes an IllegalArgumentException naming the class.
            Collection<Object> instance;
            try {
                instance = (Collection<Object>) clazz.newInstance();
            } catch (Exception ex) {
                throw new IllegalArgumentException("create instane error, class "
                                                   + clazz.getName());
            }
            return instance;
        }
    }

    @Override
    public final boolean a(Class<?> clazz) {
        return Collection.class.isAssignableFrom(clazz);
    }
}
