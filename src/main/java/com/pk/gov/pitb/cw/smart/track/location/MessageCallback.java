/*
 * Receives a text message, such as the permission rationale from requestPermission.
 */
package com.pk.gov.pitb.cw.smart.track.location;

public interface MessageCallback {

    void onMessage(String message);
}
