package com.daltedex.smartdialer.v6.ringtone.bean;

public interface ContactWrapperModel {
	int TYPE_HEADER = 1;
	int TYPE_NORMAL = 2;

	int getType();
}
