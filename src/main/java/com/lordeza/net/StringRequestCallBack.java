/*
 * String-response callback; each result carries the EventCode identifying its request.
 */
package com.lordeza.net;

import com.squareup.okhttp.Request;

public interface StringRequestCallBack {
	void onSuccess(EventCode code, String s);
	void onFailure(EventCode code, Request request);
}
