/*
 * Declares a single refresh action that implementers perform when asked.
 */
package com.pk.gov.pitb.cw.smart.track.callbacks;

public interface Refreshable {
    void refresh();
}
