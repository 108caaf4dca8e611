/*
 * HTTP client for the positioning service: setters adjust the user agent, host and Basic
 * credentials, and each request runs in an AsyncTask. The background thread sends the request and
 * hands the response or exception to ResponseHandler.onResponse, then onPostExecute calls dispatch
 * on the main thread. Fields are volatile because setters and background requests may run on
 * different threads.
 */
package com.zalsalin.indoors.network;

import android.os.AsyncTask;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;

public class ApiClient2
{
	public static final String USER_AGENT_TAG = "nvz_indoors/" + ApiClient2.class.getSimpleName();

	private static final HttpHost DEFAULT_HOST = new HttpHost("api.positioning.example", 443, "https");
	private static final HttpHost LOCAL_HOST = new HttpHost("192.168.10.185", 8080, "http");

	private volatile String userAgent;
	private volatile HttpHost host = DEFAULT_HOST;
	private volatile UsernamePasswordCredentials credentials = new UsernamePasswordCredentials("", "");

	public void setUserAgent(String agent)
	{
		userAgent = agent;
	}

	public void setHost(String url)
	{
		try
		{
			final URL u = new URL(url);
			// A URL without an explicit port gives -1, which HttpHost treats as the scheme's
			// default port; a malformed URL falls back to DEFAULT_HOST.
			host = new HttpHost(u.getHost(), u.getPort(), u.getProtocol());
		}
		catch (final MalformedURLException e)
		{
			host = DEFAULT_HOST;
		}
	}

	public void setCredentials(String username, String password)
	{
		// A null password is replaced by an empty one.
		credentials = new UsernamePasswordCredentials(username, password != null ? password : "");
	}

	public void fetchNiBundle(String site, String levels, ResponseHandler responder)
	{
		// site and levels are inserted as given, without encoding; the path is relative, and host
		// is read only when the request is sent.
		final HttpRequest req = new HttpGet("/api/v1/sites/"+site+"/nibundle/?levels="+levels+"&format=protobuf");
		execute2(req, responder);
	}

	private void execute2(final HttpRequest request, final ResponseHandler handler)
	{
		new AsyncTask<Void,Void,Void>() {
			@Override protected Void doInBackground(Void... params) { sendRequest(request, handler); return null; }
			@Override protected void onPostExecute(Void v) { handler.dispatch(); }
		}.execute();
	}

	private void sendRequest(HttpRequest request, ResponseHandler handler)
	{
		final HttpClient client = new DefaultHttpClient();
		try
		{
			if (userAgent != null)
				request.setHeader(HTTP.USER_AGENT, userAgent);
			request.addHeader("Accept-Encoding", "gzip");
			// Builds a Basic Authorization header from the current credentials in US-ASCII,
			// addressed to the server rather than a proxy.
			final Header authHeader = BasicScheme.authenticate(credentials, "US-ASCII", false);
			request.addHeader(authHeader);

			handler.requestTime = System.currentTimeMillis();
			// Any exception, including one from header building, reaches the handler with a null
			// response instead of propagating.
			handler.onResponse(request, client.execute(host, request), null);
		}
		catch (final Exception e)
		{
			handler.onResponse(request, null, e);
		}
	}
}
