/*
 * Holds the mutable static base URL read by both ApiClient constructors, plus path names for the
 * login, save-data and bottleneck endpoints.
 */
package com.pk.gov.pitb.cw.smart.track.network;

public class ApiUrls {

    public static String baseUrl = "https://www.google.com/";
    
    public static String prefix = "";
    public static String loginPath = "login";
    public static String saveDataPath = "save-data";
    public static String saveBottleneckPath = "save-bottleneck";
}
