/*
 * Runs each request on a new thread of its own, reads the whole body into memory and posts the
 * outcome back through activity.runOnUiThread.
 */
package com.allara.telegram.app;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes one HTTP request off the main thread and hands its outcome to the listener on the
 * activity's UI thread: onResponse for any answer, whatever its status, onErrorResponse when none came.
 */
public class RequestNetwork {
	
	private Activity activity;
	
	public RequestNetwork(Activity activity) {
		this.activity = activity;
	}
	
	public void startRequestNetwork(final String method, final String url, final String tag, final RequestListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod(method);
					// Connecting and each read wait at most 15 seconds; a timeout throws and is
					// reported through onErrorResponse.
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					// Statuses of 400 and above are read from the error stream, which may be null
					// and then leaves an empty body; a 404 still arrives through onResponse.
					InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					if (in != null) {
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) != -1; ) {
							body.write(buffer, 0, n);
						}
						in.close();
					}
					final String response = body.toString("UTF-8");
					final HashMap<String, Object> headers = new HashMap<>();
					for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
						// HttpURLConnection lists the status line under a null key; skipping it
						// keeps only named headers, each mapped to its list of values.
						if (header.getKey() != null) {
							headers.put(header.getKey(), header.getValue());
						}
					}
					connection.disconnect();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.onResponse(tag, response, headers);
						}
					});
				} catch (final Exception e) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.onErrorResponse(tag, e.toString());
						}
					});
				}
			}
		}).start();
	}
	
	public interface RequestListener {
		void onResponse(String tag, String response, HashMap<String, Object> responseHeaders);
		
		void onErrorResponse(String tag, String message);
	}
}
