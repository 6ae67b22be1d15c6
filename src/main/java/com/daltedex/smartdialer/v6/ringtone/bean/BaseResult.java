package com.daltedex.smartdialer.v6.ringtone.bean;

import com.elrobex.night.b;
import com.google.gson.a.c;

public class BaseResult {

	@c(a = "is_ios")
	public boolean isIOS;
	@c(a = "timestamp")
	public long timestamp;
	@c(a = "err_msg")
	public String errMsg;
	@c(a = "result_code")
	public int resultCode;
	@c(a = "req_id")
	public int reqId;

	@Override
	public String toString() {
		return b.a("") + isIOS +
				b.a("") + timestamp +
				b.a("") + resultCode +
				b.a("") + reqId +
				b.a("") + errMsg + '\'' +
				'}';
	}
}
