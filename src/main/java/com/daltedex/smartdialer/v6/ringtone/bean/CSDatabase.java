package com.daltedex.smartdialer.v6.ringtone.bean;

import com.elrobex.night.b;

public class CSDatabase {
	public static final String DATABASE_NAME = b.a("");
	public static final int VERSION = 4;
}
