package com.zenlenix.okgo.request;

/**
 * POST request.
 */
public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }
}
