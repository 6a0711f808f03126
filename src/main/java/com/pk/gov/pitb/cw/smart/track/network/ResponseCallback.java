/*
 * Adapts Retrofit's Callback to ResultListener and tags every ApiResponse it delivers with the
 * request code given at construction, so one listener can tell calls apart. Successful responses
 * with a body go to onSuccess. HTTP errors, empty bodies and transport failures go to onError.
 */
package com.pk.gov.pitb.cw.smart.track.network;

import android.content.Context;

import com.pk.gov.pitb.cw.smart.track.response.ApiResponse;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResponseCallback<T> implements Callback {

    private ResultListener listener;
    private int requestCode;
    private Context context;

    public ResponseCallback(ResultListener listener, int requestCode,
                            Context context) {
        this.context = context;
        this.listener = listener;
        this.requestCode = requestCode;
    }

    public void deliverMessage(String message) {
        ApiResponse response = new ApiResponse();
        response.setRequestCode(requestCode);
        response.setMessage(message);
        listener.onError(response);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        ApiResponse response = new ApiResponse();
        response.setRequestCode(requestCode);
        response.setThrowable(t);

        String message = t.getLocalizedMessage();
        // SSLHandshakeException is itself an IOException, so every I/O failure, timeouts included,
        // gets the fixed network text; other throwables keep their localized message.
        if ((t instanceof IOException) || (t instanceof SSLHandshakeException))
            message = "Network is not available, please check your device network and try again.";

        response.setMessage(message);

        listener.onError(response);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A cancelled call delivers nothing to the listener.
        if (call.isCanceled()){
            return;
        }

        if (response.isSuccessful()) {
            if (response.body() != null) {
                // The body is cast to ApiResponse, so the call's response type must be ApiResponse
                // or a subclass.
                ApiResponse apiResponse = (ApiResponse) response.body();
                apiResponse.setRequestCode(requestCode);

                listener.onSuccess(apiResponse);
                return;
            }

        } else {
            if (context != null) {

            }
        }
        // Reached for non-2xx statuses and for a 2xx with a null body; the message is the HTTP
        // reason text, such as "Not Found" for 404.
        deliverMessage(response.raw().message());
    }
}
