/*
 * Declares a single reset action that implementers perform when asked.
 */
package com.pk.gov.pitb.cw.smart.track.callbacks;

public interface Resettable {
    void reset();
}
