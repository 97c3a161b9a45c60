package org.xutils.common;

/**
 * Stand-in for xUtils' Callback types (not served by any registry here), written from
 * HttpClientUtils, which implements CommonCallback.
 */
public interface Callback {

    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        /** isOnCallback is always false here: it would say the error came from a callback. */
        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    /** Nothing in the stand-in cancels a request, so this is never thrown. */
    class CancelledException extends RuntimeException {
    }
}
