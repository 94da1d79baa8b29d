/*
 * Sends the request on OkHttpUtils' shared client and turns every outcome into exactly one
 * main-thread call. onResponse gets the parsed value. onError covers network failure,
 * cancellation, a non-2xx status and a parsing exception.
 */
package com.prilalix.okhttp.request;

import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request: execute sends it asynchronously and delivers the result on the main thread.
 */
public class RequestCall {
    private final Request request;
    private final int id;
    private Call call;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public Call getCall() {
        return call;
    }

    public <T> void execute(final GenericsCallback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        // The Call is kept so that cancel can stop it. Before execute there is none, and cancel
        // does nothing.
        call = utils.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                sendFail(utils, call, e, callback);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                // The response is closed when this block ends, after parseNetworkResponse has read
                // the body.
                try (Response r = response) {
                    // A call cancelled after its response arrived is reported as an error, not
                    // delivered.
                    if (call.isCanceled()) {
                        sendFail(utils, call, new IOException("Canceled!"), callback);
                        return;
                    }
                    if (!r.isSuccessful()) {
                        sendFail(utils, call, new IOException("request failed , reponse's code is : " + r.code()), callback);
                        return;
                    }
                    // Parsing happens here on OkHttp's thread; only the finished value is posted
                    // to the main thread.
                    final T o = callback.parseNetworkResponse(r, id);
                    utils.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(o, id);
                        }
                    });
                } catch (Exception e) {
                    sendFail(utils, call, e, callback);
                }
            }
        });
    }

    /**
     * The id sent back is the one given to the builder.
     */
    private void sendFail(OkHttpUtils utils, final Call call, final Exception e, final GenericsCallback<?> callback) {
        utils.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
