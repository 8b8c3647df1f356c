package com.zenlenix.okgo.callback;

import com.zenlenix.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Request callback: convertSuccess turns the response into T in the background; onSuccess and
 * onError run on the main thread.
 */
public abstract class AbsCallback<T> {

    /**
     * Before the request is sent, on the caller's thread.
     */
    public void onBefore(BaseRequest request) {
    }

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }
}
