/*
 * Shares global mutable values through static fields, plus the four column headers of a monthly
 * balance and utilization table.
 */
package com.pk.gov.pitb.cw.smart.track.utility;

public class Constants {
    public static String label = "";
    public static String typeLocal = "type_local";
    public static final String[] tableHeaders = {"Month", "Balance", "Utilization", " % Utilization"};
    public static boolean enabled;
}
