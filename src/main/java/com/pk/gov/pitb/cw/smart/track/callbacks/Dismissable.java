/*
 * Declares a single dismiss action that implementers perform when asked.
 */
package com.pk.gov.pitb.cw.smart.track.callbacks;

public interface Dismissable {
    void dismiss();
}
