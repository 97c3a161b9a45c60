/*
 * Holds the transition factory for a request, starting from the factory of NullValue, and copies
 * option objects through Object.clone.
 */
package app.manager;

import app.nulls.Factory;
import app.nulls.NullValue;

/** A base class holding the transition factory of a request. */
public abstract class BaseOptions<CHILD extends BaseOptions<CHILD>> implements Cloneable{
    public Factory transitionOptions = NullValue.getFactory();

    @Override
    public final BaseOptions clone(){
        try {
            // Object.clone copies fields shallowly, so a clone shares the same transitionOptions
            // factory reference.
            return (BaseOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public final Factory getTransitionOptions() {
        return transitionOptions;
    }
}
