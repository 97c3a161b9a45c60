/*
 * Provides one shared NullValue as a Result, plus a factory whose create returns that same
 * instance whatever request or setting flag it receives.
 */
package app.nulls;

import request.Request;

public class NullValue implements Result {


    public static final NullValue instance = new NullValue();
    public static final Factory factory = new NullValueFactory();

    public static Factory getFactory(){
        return factory;
    }


    public static class NullValueFactory implements Factory {
        @Override
        public Result create(Request request, boolean isSetting) {
            return instance;
        }
    }
}
