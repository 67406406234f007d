/*
 * Stand-in for the AMap location SDK 1.x error type com.amap.api.location.core.AMapLocException,
 * which AMapLocation.getAMapException() returns: error code 0 means the fix is good.
 */
package com.amap.api.location.core;

public class AMapLocException extends Exception {
    private final int errorCode;

    public AMapLocException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
