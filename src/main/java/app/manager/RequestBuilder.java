package app.manager;

import android.content.Context;

import request.RequestOptions;

/** Builds a request for a resource type, starting from its manager's default options. */
public class RequestBuilder<TranscodeType> {
    public final Glide glide;
    public final RequestManager requestManager;
    public final Class<TranscodeType> transcodeClass;
    public final Context context;
    public RequestOptions requestOptions;

    public RequestBuilder(
            Glide glide,
            RequestManager requestManager,
            Class<TranscodeType> transcodeClass,
            Context context) {
        this.glide = glide;
        this.requestManager = requestManager;
        this.transcodeClass = transcodeClass;
        this.context = context;
        this.requestOptions = requestManager.getRequestOptions();
    }

    /** Uses the given options for this request in place of the current ones. */
    public RequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        this.requestOptions = requestOptions;
        return this;
    }
}
