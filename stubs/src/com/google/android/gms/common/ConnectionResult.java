package com.google.android.gms.common;

/** Stand-in for Google Play services (not served here): the status code the app compares with. */
public class ConnectionResult {
    public static final int SUCCESS = 0;
}
