/*
 * Runs one authenticated HTTP call off the main thread and reports the outcome on it. The
 * constructor only stores its inputs. doInBackground builds a GET or POST from the name-value
 * pairs passed to execute, adds the headers and runs it on the shared client. It leaves any
 * failure in the error field, which onPostExecute then reads to choose the callback. Each instance
 * can run only once, as for any AsyncTask.
 */
package com.talrino.android.zalsalin;

import android.os.AsyncTask;

import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import java.util.Arrays;

/**
 * One call of the positioning service on a background thread: a GET (parameters in the query) or a POST
 * (the data as body, or else the parameters as a form), authenticated with key and secret; the answer goes
 * to the {@link TaskCallback} on the main thread.
 */
public class HttpRequestTask extends AsyncTask<BasicNameValuePair, Void, String>
{
    private final DefaultHttpClient client;
    private final String url;
    private final String method;
    private final int timeoutMs;
    private final String apiVersion;
    private final String secret;
    private final String key;
    private final byte[] data;
    private final TaskCallback callback;
    /**
     * Set on a non-2xx status or an exception, and stays null on success; onPostExecute reads it
     * after doInBackground has finished.
     */
    private String error;

    /**
     * @param timeoutMs read time limit of this call, 0 for the client's
     */
    public HttpRequestTask(DefaultHttpClient client, String url, String method, int timeoutMs, String apiVersion,
                           String secret, String key, byte[] data, TaskCallback callback)
    {
        this.client = client;
        this.url = url;
        this.method = method;
        this.timeoutMs = timeoutMs;
        this.apiVersion = apiVersion;
        this.secret = secret;
        this.key = key;
        this.data = data;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(BasicNameValuePair... params)
    {
        try
        {
            HttpRequestBase request;

            if ("POST".equalsIgnoreCase(method))
            {
                HttpPost post = new HttpPost(url);
                // Data, when given, is the whole body and the parameters are not sent; otherwise
                // the parameters go as a UTF-8 form.
                post.setEntity(data != null ? new ByteArrayEntity(data) : new UrlEncodedFormEntity(Arrays.asList(params), HTTP.UTF_8));
                request = post;
            }
            else
            {
                // Without parameters the URL is used as given, with no trailing "?"; a=1 and b="x
                // y" become "?a=1&b=x+y".
                request = new HttpGet(params.length == 0 ? url : url + "?" + URLEncodedUtils.format(Arrays.asList(params), HTTP.UTF_8));
            }

            // Zero or less keeps the client's 30-second read limit; only a positive value
            // overrides it, and only for this request.
            if (timeoutMs > 0)
            {
                HttpConnectionParams.setSoTimeout(request.getParams(), timeoutMs);
            }

            request.setHeader(HTTP.USER_AGENT, "nvz_indoors/" + apiVersion);
            // Preemptive Basic authentication: the header is sent at once, not after a 401
            // challenge, with key as user name and a null secret as an empty password.
            request.addHeader(BasicScheme.authenticate(new UsernamePasswordCredentials(key, secret != null ? secret : ""), "US-ASCII", false));

            HttpResponse response = client.execute(request);
            // The body is read even on an error status, so it is still returned, but onPostExecute
            // then reports only the status line.
            String body = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            int status = response.getStatusLine().getStatusCode();

            if (status < 200 || status >= 300)
            {
                error = response.getStatusLine().toString();
            }

            return body;
        }
        catch (Exception e)
        {
            // Any failure, such as a timeout, ends as the exception's text and a null result.
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result)
    {
        if (error != null)
        {
            callback.onFailure(error);
        }
        else
        {
            callback.onSuccess(result);
        }

        // Runs after either outcome.
        callback.onFinished();
    }
}
