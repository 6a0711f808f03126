// Google Play services' GooglePlayServicesNotAvailableException: a plain stand-in for a device service.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
