package app.nulls;

import request.Request;

/** Creates the result for a request. */
public interface Factory {
    Result create(Request request, boolean isSetting);
}
