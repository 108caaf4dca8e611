/*
 * Builds one Apache HTTP client for many request threads to share. It limits connecting to 15
 * seconds and waiting for data to 30, and it pools connections, which the shared use needs.
 */
package com.talrino.android.zalsalin;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.conn.SchemeRegistryFactory;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Makes the HTTP client of the positioning service calls: shared by the request threads, with time limits.
 */
public class HttpClientFactory
{
    public static final int CONNECT_TIMEOUT_MS = 15000;
    public static final int READ_TIMEOUT_MS = 30000;

    public DefaultHttpClient createHttpClient()
    {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT_MS);
        // The read limit is the socket timeout, the longest wait for incoming data; a request can
        // override it on its own params.
        HttpConnectionParams.setSoTimeout(params, READ_TIMEOUT_MS);
        return new DefaultHttpClient(new PoolingClientConnectionManager(SchemeRegistryFactory.createDefault()), params);
    }
}
