/*
 * Describes one property that is read or written through either a method or a field, and records
 * its raw class and generic type. The method-based constructor resolves a type variable in the
 * declared type against a concrete object class or type. It tries the object class's superclass
 * arguments first, then resolveType. getValue, setValue, getAnnotation and getMember prefer the
 * method and fall back to the field. Properties sort by order, then by name.
 */
package app.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class Property implements Comparable {
    public final String name;
    public final Method getter;
    public final Field field;
    /**
     * Sort key used by compareByOrder; lower values come first.
     */
    public int order;
    public final Class declaringClass;
    public final Class rawType;
    public final Type genericType;
    /**
     * Set only by the method-based constructor, when the method does not take exactly one
     * parameter.
     */
    public boolean readOnly = false;

    /**
     * Builds a property from a field and explicitly supplied types; no method is stored, so value
     * access always goes through the field.
     */
    public Property(String name, final Class declaringClass, final Class rawType
            , final Type genericType, final Field field, int order, int parserFeatures) {
        this.name = name;
        this.declaringClass = declaringClass;
        this.rawType = rawType;
        this.genericType = genericType;
        this.getter = null;
        this.field = field;
        this.order = order;
        if (field != null) {
            TypeUtils.setAccessible(field);
        }
    }

    public Property(String name, Method method, Field field, int order, int parserFeatures) {
        this(name, method, field, null, null, order, parserFeatures);
    }

    public Property(String name, Method method, Field field, Class objectClass, Type objectType) {
        this(name, method, field, objectClass, objectType, 0, 0);
    }

    /**
     * With a one-parameter method, that parameter's type is the property type and setValue passes
     * the value to it. With any other method, the return type is used and the property is
     * read-only. Without a method, field must be non-null, since its type is read directly.
     */
    public Property(String name, Method method, Field field
            , Class objectClass, Type objectType, int order, int parserFeatures) {
        this.name = name;
        // The method is kept in getter whichever kind it is; getValue and setValue both call it.
        this.getter = method;
        this.field = field;
        this.order = order;
        if (method != null) {
            TypeUtils.setAccessible(method);
        }
        if (field != null) {
            TypeUtils.setAccessible(field);
        }
        Class rawType;
        Type genericType;
        if (method != null) {
            // a single-parameter method is a setter, anything else is read as a getter
            if (method.getParameterTypes().length == 1) {
                rawType = method.getParameterTypes()[0];
                genericType = method.getGenericParameterTypes()[0];
            } else {
                rawType = method.getReturnType();
                genericType = method.getGenericReturnType();
                this.readOnly = true;
            }

            this.declaringClass = method.getDeclaringClass();
        } else {
            rawType = field.getType();
            genericType = field.getGenericType();
            this.declaringClass = field.getDeclaringClass();
        }
        // Example: for a field T value declared in Box<T> with objectClass IntBox extends
        // Box<Integer>, the raw type is Object and the generic type is T. The superclass lookup
        // yields Integer, and the early return skips resolveType.
        if (objectClass != null && rawType == Object.class && genericType instanceof TypeVariable) {
            TypeVariable tv = (TypeVariable) genericType;
            Type superTypeArgument = findSuperTypeArgument(objectClass, tv);
            if (superTypeArgument != null) {
                this.rawType = TypeUtils.getRawClass(superTypeArgument);
                this.genericType = superTypeArgument;
                return;
            }
        }
        Type newGenericType = resolveType(objectClass, objectType, genericType);
        Class newRawType = rawType;
        // The raw type is recomputed only when resolution produced a ParameterizedType or a Class;
        // any other resolved type keeps the original raw class.
        if (newGenericType != genericType) {
            if (newGenericType instanceof ParameterizedType) {
                newRawType = TypeUtils.getRawClass(newGenericType);
            } else if (newGenericType instanceof Class) {
                newRawType = TypeUtils.getRawClass(newGenericType);
            }
        }

        this.genericType = newGenericType;
        this.rawType = newRawType;
    }

    /**
     * Substitutes the type arguments of objectType into genericType, and returns genericType
     * itself when nothing applies, such as when objectClass or objectType is null.
     */
    public static Type resolveType(final Class objectClass, final Type objectType, final Type genericType) {

        if (objectClass == null || objectType == null) {
            return genericType;
        }

        if (genericType instanceof GenericArrayType) {
            GenericArrayType genericArrayType = (GenericArrayType) genericType;
            Type componentType = genericArrayType.getGenericComponentType();
            Type newComponentType = resolveType(objectClass, objectType, componentType);
            if (componentType != newComponentType) {
                // Example: a field T[] resolved against Box<String> gives the class String[]
                // rather than a GenericArrayType.
                return Array.newInstance(TypeUtils.getRawClass(newComponentType), 0)
                        .getClass();
            }

            return genericType;
        }

        if (!TypeUtils.isParameterized(objectType)) {
            return genericType;
        }

        if (genericType instanceof TypeVariable) {
            // Type variables are matched by name against the raw class's parameters; for Pair<K,V>
            // with objectType Pair<String,Long>, a field of type V resolves to Long. With no
            // match, control falls through and genericType is returned.
            ParameterizedType ptype = (ParameterizedType) TypeUtils.getParameterizedType(objectType);
            Class rawClass = TypeUtils.getRawClass(ptype);
            TypeVariable typeVariable = (TypeVariable) genericType;

            for (int i = 0; i < rawClass.getTypeParameters().length; ++i) {
                if (rawClass.getTypeParameters()[i].getName().equals(typeVariable.getName())) {
                    return ptype.getActualTypeArguments()[i];
                }
            }
        }

        if (genericType instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) genericType;
            Type[] arguments = parameterizedType.getActualTypeArguments();

            boolean changed = false;
            for (int i = 0; i < arguments.length; ++i) {
                Type argument = arguments[i];
                // Only arguments that are themselves type variables are replaced, matched by name
                // against objectClass's parameters; nested arguments such as List<List<T>> are
                // left as they are.
                if (argument instanceof TypeVariable) {
                    TypeVariable variable = (TypeVariable) argument;
                    if (objectType instanceof ParameterizedType) {
                        ParameterizedType objectParemeterizedType = (ParameterizedType) objectType;
                        for (int j = 0; j < objectClass.getTypeParameters().length; ++j) {
                            if (objectClass.getTypeParameters()[j].getName().equals(variable.getName())) {
                                changed = true;
                                argument = objectParemeterizedType.getActualTypeArguments()[j];
                                // The replacement is written into the arguments array taken from
                                // getActualTypeArguments, and the new type is then built from that
                                // array.
                                arguments[i] = argument;
                            }
                        }
                    }
                }
            }

            // Example: List<T> resolved against Box<String> becomes a ParameterizedTypeImpl for
            // List<String> with the original owner.
            if (changed) {
                final Type owner = parameterizedType.getOwnerType();
                return new ParameterizedTypeImpl(arguments, owner, parameterizedType.getRawType());
            }
        }

        return genericType;
    }

    /**
     * Walks up cls's superclasses, not its interfaces, until it finds a parameterized superclass
     * whose raw type declared tv, then returns the argument at tv's position there. It returns
     * null when a class has no generic superclass or when tv is not among that declaration's
     * parameters.
     */
    public static Type findSuperTypeArgument(Class cls, TypeVariable tv) {
        GenericDeclaration gd = tv.getGenericDeclaration();

        for (; ; ) {
            Type superType = cls.getGenericSuperclass();
            if (superType == null) {
                return null;
            }

            if (superType instanceof ParameterizedType) {
                ParameterizedType ptype = (ParameterizedType) superType;
                if (ptype.getRawType() == gd) {
                    final TypeVariable[] typeParameters = gd.getTypeParameters();
                    final Type[] actualTypeArguments = ptype.getActualTypeArguments();
                    for (int i = 0; i < typeParameters.length; ++i) {
                        if (typeParameters[i] == tv) {
                            return actualTypeArguments[i];
                        }
                    }
                    return null;
                }
            }

            // Continues with the superclass's raw class, so non-parameterized superclasses are
            // stepped over.
            cls = TypeUtils.getRawClass(superType);
        }
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException when o is not a Property.
        return compareByOrder((Property) o);
    }

    /**
     * Example: two properties with order 1 named "b" and "a" sort with "a" first, and one with
     * order 0 sorts before both.
     */
    public int compareByOrder(Property o) {
        if (this.order < o.order) {
            return -1;
        }

        if (this.order > o.order) {
            return 1;
        }

        return this.name.compareTo(o.name);
    }

    /**
     * Joins the declaring class's name and the member name, for example "app.model.User.getName"
     * for a getter.
     */
    public String getQualifiedName() {
        Member member = getMember();
        return member.getDeclaringClass().getName() + "." + member.getName();
    }

    @Override
    public String toString() {
        return name;
    }

    public Object getValue(Object object) throws IllegalAccessException, InvocationTargetException {
        if (this.getter != null) {
            // Calls the method with no arguments, which matches properties built from a getter.
            return this.getter.invoke(object);
        } else {
            return this.field.get(object);
        }
    }

    /**
     * The method's annotation wins; the field is checked only when there is no method or the
     * method lacks the annotation.
     */
    public Annotation getAnnotation(Class annnotationClass) {
        Annotation annotation = null;
        if (this.getter != null) {
            annotation = this.getter.getAnnotation(annnotationClass);
        }

        if (annotation == null && this.field != null) {
            annotation = this.field.getAnnotation(annnotationClass);
        }

        return annotation;
    }

    /**
     *
     * @return field
     */
    public Field getField() {
        return this.field;
    }

    public Class getType() {
        return rawType;
    }

    public Type getGenericType() {
        return genericType;
    }

    public Member getMember() {
        if (getter != null) {
            return getter;
        }

        return field;
    }

    /**
     *
     * @return accessor method
     */
    public Method getGetter() {
        return this.getter;
    }

    public String getName() {
        return name;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * set value
     * @param object
     * @param value value
     */
    public void setValue(Object object, Object value) throws IllegalAccessException, InvocationTargetException {
        if (this.getter != null) {
            // Passes the value as the method's single argument, which matches properties built
            // from a one-parameter method.
            this.getter.invoke(object, value);
        } else {
            this.field.set(object, value);
        }
    }

    /**
     * Uses the same precedence as getValue: the method when present, otherwise the field.
     */
    public void setAccessible(boolean flag) {
        if (this.getter != null) {
            TypeUtils.setAccessible(getter);
        } else {
            TypeUtils.setAccessible(field);
        }
    }
}
