/*
 * Shares one asynchronous HTTP client with a 20 s timeout for GIF downloads; each get turns on
 * redirects and adds the GIF Content-Type header before sending.
 */
package com.quanelor.inchpowerpunchtrain;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

public class GetGifsRestClient {
	private static AsyncHttpClient client = new AsyncHttpClient();
	
	static {
		client.setTimeout(20000);
	}

	public static RequestHandle get(String url,
			AsyncHttpResponseHandler responseHandler) {
		client.setEnableRedirects(true);
		client.addHeader("Content-Type", "image/gif");
		return client.get(url, responseHandler);
	}
}
