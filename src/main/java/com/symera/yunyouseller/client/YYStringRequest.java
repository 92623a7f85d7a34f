/*
 * Volley string request that always decodes the response body as UTF-8 and ignores any charset the
 * response headers declare. Cache entries are still built from the headers through
 * HttpHeaderParser, so caching works as it does for a plain StringRequest.
 */
package com.symera.yunyouseller.client;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;

/**
 * StringRequest whose reply body is read as UTF-8
 */
public class YYStringRequest extends StringRequest {

	public YYStringRequest(int method, String url, Listener<String> listener,
			ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed = new String(response.data, StandardCharsets.UTF_8);
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}
