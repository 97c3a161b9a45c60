package app.reflect;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Type helpers for Property.
 */
public class TypeUtils {

    public static void setAccessible(AccessibleObject object) {
        object.setAccessible(true);
    }

    /**
     * The class a type erases to: a type variable or wildcard gives its first upper bound.
     */
    public static Class<?> getRawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return getRawClass(((ParameterizedType) type).getRawType());
        } else if (type instanceof GenericArrayType) {
            return Array.newInstance(getRawClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        } else if (type instanceof WildcardType) {
            return getRawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        return getRawClass(((TypeVariable) type).getBounds()[0]);
    }

    public static boolean isParameterized(Type type) {
        return getParameterizedType(type) != null;
    }

    /**
     * A ParameterizedType is returned as it is; for a class, the first parameterized superclass
     * (class A extends B<String> gives B<String>). Null when there is none.
     */
    public static Type getParameterizedType(Type type) {
        if (type instanceof Class) {
            return getParameterizedType(((Class<?>) type).getGenericSuperclass());
        }
        return type instanceof ParameterizedType ? type : null;
    }
}
