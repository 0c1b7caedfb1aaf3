/*
 * Hands the raw OkHttp Response to a ModelRequestListener without parsing it. Unsuccessful replies
 * are closed and reported from the main thread as errno 1. Transport failures are reported as
 * errno -1 unless a retry succeeded. On success the listener gets the same open response twice:
 * first through onAsyncResponse on the calling thread, then through onResponse on the main thread.
 * Closing it is left to the listener.
 */
package com.bralefen.network.Request;

import com.bralefen.network.HttpError;
import com.bralefen.network.HttpRequest;

import okhttp3.Response;

public class OriginalRequest extends HttpRequest {

	public ModelRequestListener<Response> mModelListener;
	private  static final String TAG = "OriginalRequest";
	private  Class classInfo;

	public OriginalRequest(String url) {
		this(url, null);
	}

	public OriginalRequest(String url, ModelRequestListener listener) {
		this(0, url, listener);
	}

	public OriginalRequest(int method, String url) {
		this(method, url, null);
	}

	public OriginalRequest(int method, String url, ModelRequestListener listener) {
		super(method, url, null);
		this.mModelListener = listener;
	}


	@Override
	public void onFailure(final HttpError e) {
		super.onFailure(e);

		//if return true, means sucess, event never happen
		if (retrysuccess)
			return;

		if (mModelListener == null) {
			return;
		}

		postOnMain(new Runnable() {

			@Override
			public void run() {
				if (mModelListener != null) {
					mModelListener.onFailure(e, -1, "", null);
				}
			}

		});
	}

	@Override
	public void onResponse(final Response response) {
		if (response == null) {
			return;
		}
		if (mModelListener == null) {
			response.close();
			return;
		}
		if (!response.isSuccessful()) {
			final int code = response.code();
			response.close();
			postOnMain(new Runnable() {

				@Override
				public void run() {
					onFailure(new HttpError("http server error:" + code, 1), 1, "http server error:" + code, null);
				}

			});
			return;
		}
		mModelListener.onAsyncResponse(response);
		postOnMain(new Runnable() {

			@Override
			public void run() {
				if (mModelListener != null) {
					mModelListener.onResponse(response);
				}
			}

		});
	}


	/**
	 * Calls the listener directly on the current thread and always passes a null bean. onResponse
	 * reaches it from a posted runnable, so in that path it runs on the main thread.
	 */
	public void onFailure(final HttpError e, final int errno, final String msg, final Object bean) {


		if (mModelListener != null) {
			mModelListener.onFailure(e, errno, msg, null);
		}

	}
	public void setClass(Class classInfo) {
		this.classInfo = classInfo;
	}

	public void setModelListener(ModelRequestListener listener) {
		mModelListener = listener;
	}
}
