/*
 * Receives a ResponseCallback's outcome, with the request code already set on the response.
 */
package com.pk.gov.pitb.cw.smart.track.network;

import com.pk.gov.pitb.cw.smart.track.response.ApiResponse;

public interface ResultListener {
    public void onSuccess(ApiResponse response);

    public void onError(ApiResponse response);
}
