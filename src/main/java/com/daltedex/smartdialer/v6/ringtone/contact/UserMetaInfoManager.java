package com.daltedex.smartdialer.v6.ringtone.contact;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.EncryptUtil;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.v6.ringtone.contact.group.module.UserMetaRingtoneInfo;
import com.elrobex.night.b;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class UserMetaInfoManager {

    private static volatile UserMetaInfoManager sInstance;
    private final static String TAG = b.a("");
    private Context mContext = null;
    private ArrayList<IUserMetaInfoChangeListener> mInfoChangeListeners = new ArrayList<IUserMetaInfoChangeListener>();

    public static UserMetaInfoManager getInst() {
        if (sInstance == null) {
            synchronized (UserMetaInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new UserMetaInfoManager();
                }
            }
        }
        return sInstance;
    }

    private UserMetaInfoManager() {
        mContext = TPApplication.getAppContext();
        String KEY_USER_META_DATA_SPF = b.a("");
        mSpf = TPApplication.getAppContext().getSharedPreferences(KEY_USER_META_DATA_SPF, 0);
    }

    private SharedPreferences mSpf;

    public UserMetaRingtoneInfo getUserMetaInfoByNumber(String contactPhoneNumber) {
        UserMetaRingtoneInfo user = null;
        if (!TextUtils.isEmpty(contactPhoneNumber)) {
            user = getUserMetaInfoByNumberQuery(contactPhoneNumber);
        } else {
            TLog.i(TAG, b.a(""));
        }
        if (user == null && !TextUtils.isEmpty(contactPhoneNumber)) {
            user = new UserMetaRingtoneInfo();
            user.contactPhoneNumber = contactPhoneNumber;
            addUserMetaInfoToDatabase(user);
        }
        return user == null ? new UserMetaRingtoneInfo() : user;
    }

    public UserMetaRingtoneInfo getUserMetaInfoByNumberQuery(String contactPhoneNumber) {
        UserMetaRingtoneInfo user = null;
        try {
            String keyNumber = EncryptUtil.encrypt(contactPhoneNumber);
            String userData = mSpf.getString(keyNumber, "");

            ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(userData.getBytes(), Base64.DEFAULT));
            ObjectInputStream ois = new ObjectInputStream(bais);
            user = (UserMetaRingtoneInfo) ois.readObject();
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }
        return user;
    }

    public void addUserMetaInfoToDatabase(UserMetaRingtoneInfo userMetaRingtoneInfo) {
        if (userMetaRingtoneInfo != null) {
            try {
                String keyNumber = EncryptUtil.encrypt(userMetaRingtoneInfo.contactPhoneNumber);
                SharedPreferences.Editor editor = mSpf.edit();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeObject(userMetaRingtoneInfo);
                editor.putString(keyNumber, new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT)));
                editor.commit();
            } catch (Exception e) {
                TLog.printStackTrace(e);
            }
        }

    }
}
