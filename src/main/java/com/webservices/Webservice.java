/*
 * Builds a form-encoded body from a map, posts it through HttpURLConnection and reads the whole
 * response into a UTF-8 string. Any exception along the way, from encoding to reading, is caught
 * and turned into an empty string, so callers cannot tell a failure from an empty reply.
 */
package com.webservices;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Talks to the app's web service.
 */
public class Webservice {

	/**
	 * Posts the parameters form-encoded to the URL and returns the response body, or "" when the
	 * request fails.
	 */
	public static String Send_data(HashMap<String, String> params, String url) {
		try {
			StringBuilder form = new StringBuilder();
			// Pairs are joined with '&' in the map's iteration order, and URLEncoder turns a space
			// into '+'. String.valueOf turns a null value into the text null.
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (form.length() > 0)
					form.append('&');
				form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();

			// For an error status such as 404, getInputStream throws, so the catch returns "".
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) > 0) {
				body.write(buffer, 0, length);
			}
			in.close();
			connection.disconnect();
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
