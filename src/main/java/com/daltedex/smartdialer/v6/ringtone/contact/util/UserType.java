package com.daltedex.smartdialer.v6.ringtone.contact.util;

public class UserType {
    public static final int USER_TYPE_CONTACT_MATE = 1;
    public static final int USER_TYPE_HOST_USER = 4;
    public static final int USER_TYPE_CONTACT_ANDES = 6;
}
