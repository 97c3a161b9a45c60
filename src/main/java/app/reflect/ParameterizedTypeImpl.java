/*
 * Holds the given type arguments, owner and raw type as a ParameterizedType; Property.resolveType
 * builds one when it substitutes type variables.
 */
package app.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {
    public final Type[] actualTypeArguments;
    public final Type   ownerType;
    public final Type   rawType;

    /**
     * create parameterizedType
     * @param actualTypeArguments
     * @param ownerType
     * @param rawType
     */
    public ParameterizedTypeImpl(Type[] actualTypeArguments, Type ownerType, Type rawType){
        super();
        this.actualTypeArguments = actualTypeArguments;
        this.ownerType = ownerType;
        this.rawType = rawType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns the stored array itself, so writes to the result change this type.
        return this.actualTypeArguments;
    }

    @Override
    public Type getOwnerType() {
        return this.ownerType;
    }

    @Override
    public Type getRawType() {
        return this.rawType;
    }
}
