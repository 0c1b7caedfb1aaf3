/*
 * Sends a request and discards the outcome. A reply's body is closed unread so the connection is
 * released, and failures are ignored.
 */
package com.bralefen.network.Request;

import com.bralefen.network.HttpError;
import com.bralefen.network.HttpRequest;

import okhttp3.Response;

public class NoResponseRequest extends HttpRequest<Object> {

	public NoResponseRequest(String url) {
		this(0, url);
	}

	public NoResponseRequest(int method, String url) {
		super(method, url, null);
	}

	@Override
	public void onResponse(Response response) {
		if (response.body() != null) {
			response.body().close();
		}
	}

	@Override
	public void onFailure(HttpError e) {

	}

}
