/*
 * Keeps one static Volley queue for the whole app. init must run before addRequest;
 * BelroRexApp.onCreate does this.
 */
package com.belrorex.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 网络请求队列: the one Volley queue, set up by the Application.
 */
public class RequestManager {
	private static RequestQueue mRequestQueue;

	public static void init(Context context) {
		// A second call replaces the queue; requests already added stay on the old one.
		mRequestQueue = Volley.newRequestQueue(context);
	}

	public static void addRequest(Request<?> request, Object tag) {
		// With a tag, the caller can later cancel all of its requests together through the queue.
		if (tag != null) {
			request.setTag(tag);
		}
		mRequestQueue.add(request);
	}
}
