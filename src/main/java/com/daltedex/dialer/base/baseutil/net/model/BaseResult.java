/*
 * Holds the shared fields of a JSON response, each filled by Gson from the snake_case key named in
 * its SerializedName annotation.
 */
package com.daltedex.dialer.base.baseutil.net.model;

import com.elrobex.night.b;
import com.google.gson.annotations.SerializedName;

public class BaseResult {

	@SerializedName("is_ios")
	public boolean isIOS;
	@SerializedName("timestamp")
	public long timestamp;
	@SerializedName("err_msg")
	public String errMsg;
	@SerializedName("result_code")
	public int resultCode;
	@SerializedName("req_id")
	public int reqId;

	@Override
	public String toString() {
		// Appends errMsg last, closed by a quote and a brace.
		return b.a("") + isIOS +
				b.a("") + timestamp +
				b.a("") + resultCode +
				b.a("") + reqId +
				b.a("") + errMsg + '\'' +
				'}';
	}
}
