package com.daltedex.ezalter;

import com.elrobex.night.b;

class LocalDivertHandler
{
	private static final String TAG = b.a("");

	void onLocalDivertConfigChange()
	{
	}

	void onLocalDivert()
	{
	}
}
