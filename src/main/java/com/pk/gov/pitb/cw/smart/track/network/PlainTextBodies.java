/*
 * Wraps a string as a text/plain RequestBody for the plain multipart fields of ApiService.
 */
package com.pk.gov.pitb.cw.smart.track.network;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PlainTextBodies {

    public static RequestBody textBody(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }
}
