/*
 * Collects the outcome of one request for ApiClient2: onResponse runs on the background thread and
 * stores the response, raw body, JSON parsed according to ResponseType and any error text;
 * dispatch then routes to onSuccess or onError, which subclasses override. A non-null error is the
 * only failure signal, and only status 200 counts as success.
 */
package com.zalsalin.indoors.network;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseHandler
{
	public static final String TAG = "nvz_indoors/" + ResponseHandler.class.getSimpleName();

	/**
	 * Decides whether the body is parsed as a JSON object, a JSON array, or left as bytes.
	 */
	private final ResponseType client;

	public HttpResponse response;
	public String error, encoding;

	public JSONObject jsonObject;
	public JSONArray jsonArray;
	public byte[] body;

	public long requestTime, responseTime;

	public ResponseHandler(ResponseType type)
	{
		client = type;
	}

	public boolean hasError()
	{
		return error != null;
	}

	protected void onResponse(HttpRequest request, HttpResponse response, Exception error)
	{
		if (error != null)
		{
			this.error = error.toString();
			return;
		}

		this.response = response;

		final StatusLine status = response.getStatusLine();
		final int responseCode = status.getStatusCode();
		if (responseCode == 200)
		{
			final HttpEntity entity = response.getEntity();

			// BYTE_ARRAY responses keep only body, and JSON parsing runs only when the body was
			// read.
			if (readBody(entity) && (client == ResponseType.JSON_OBJECT || client == ResponseType.JSON_ARRAY))
			{
				final long startTimer = System.currentTimeMillis();
				try
				{
					if (client == ResponseType.JSON_OBJECT)
						jsonObject = new JSONObject(new String(body, "UTF8"));
					else
						jsonArray = new JSONArray(new String(body, "UTF8"));
				}
				catch (final Exception e)
				{
					this.error = e.toString();
				}
			}
		}
		else
		{
			// Any other status, for example 404, stores its status line as the error.
			this.error = status.toString();
		}
	}

	protected void dispatch()
	{
		if (error != null)
			onError();
		else
			onSuccess();
	}

	private boolean readBody(HttpEntity entity)
	{
		GZIPInputStream zis = null;
		ByteArrayOutputStream baos = null;

		try
		{
			// gzip-encoded bodies are inflated here; any other encoding is read as raw bytes.
			if (entity.getContentEncoding() != null && "gzip".equalsIgnoreCase(entity.getContentEncoding().getValue()))
			{
				encoding = "gzip";

				final byte[] buf = new byte[1024];
				zis = new GZIPInputStream(entity.getContent());
				baos = new ByteArrayOutputStream();

				int len = 0;
				// The first pass writes zero bytes; each later pass writes the previous read until
				// read returns -1.
				while (len != -1)
				{
					baos.write(buf, 0, len);
					len = zis.read(buf);
				}
				body = baos.toByteArray();
			}
			else
			{
				body = EntityUtils.toByteArray(entity);
			}
			// Set only after a complete read.
			responseTime = System.currentTimeMillis();
			return true;
		}
		catch (final Exception e)
		{
			error = e.toString();
		}
		finally
		{
			// Close failures are ignored, so they cannot replace the result already decided.
			try
			{
				if (zis != null)
					zis.close();
				if (baos != null)
					baos.close();
			}
			catch (final Exception e) {}
		}

		return false;
	}

	protected void onSuccess()
	{
	}

	protected void onError()
	{
	}

	public enum ResponseType
	{
		JSON_OBJECT,
		JSON_ARRAY,
		BYTE_ARRAY,
	}
}
