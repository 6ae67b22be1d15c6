package com.daltedex.smartdialer.v6.ringtone.contact;

public interface IUserMetaInfoChangeListener {
	void onUserMetaInfoChanged(String phoneNumber);
}
