package com.daltedex.smartdialer.voip.c2c.assetinfo.verify;

/**
 * The user's checked real name and ID number as the withdraw requests send them: each encrypted
 * with the server's public key, and the MD5 of name followed by ID. Kept as JSON under the pref
 * "user_id_verify".
 */
public class VerifyInfo {
    public String infoHash;
    public String idEn;
    public String nameEn;
}
