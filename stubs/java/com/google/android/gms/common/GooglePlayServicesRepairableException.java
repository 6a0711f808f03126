// Google Play services' GooglePlayServicesRepairableException: a plain stand-in for a device service.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
