package com.zenlenix.okgo.request;

import okhttp3.Request;

/**
 * GET request; the params go into the url's query.
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        return builder.url(urlWithParams()).get().build();
    }
}
