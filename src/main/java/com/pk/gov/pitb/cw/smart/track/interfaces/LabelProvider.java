/*
 * Declares two labels an item supplies: one for its shown view and one for its drop-down entry.
 */
package com.pk.gov.pitb.cw.smart.track.interfaces;

public interface LabelProvider {
    String getViewLabel();
    String getDropDownViewLabel();
}
