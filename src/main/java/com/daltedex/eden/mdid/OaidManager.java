package com.daltedex.eden.mdid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.elrobex.night.b;

public class OaidManager {
    private static Boolean sHasMdidDependency;
    private static SharedPreferences sSp;
    private static String sLastOAID = "";
    private static String sLastFailReason = "";

    private static final String SHARED_KEY = b.a("");
    private static final String OAID_KEY = b.a("");

    private static boolean canWork() {
        if (Build.VERSION.SDK_INT <= 23){
            return false;
        }
        if (sHasMdidDependency != null) {
            return sHasMdidDependency.booleanValue();
        }
        try {
            String className = MiitHelper.getInstance().toString();
            sHasMdidDependency = !className.isEmpty();
        } catch (Exception e) {
            return false;
        } catch (Error e) {
            sHasMdidDependency = Boolean.FALSE;
            return false;
        }
        return true;
    }

    public static void init( Context context )
    {
        sSp = context.getSharedPreferences(SHARED_KEY, Context.MODE_PRIVATE);
        if( canWork() )
        {
            MiitInit.initOnApplication( context );
        }
    }

    public static void requestOaid( Context context , final boolean isDebug){

        if( !TextUtils.isEmpty( getLastOAID() ))
        {
            if(isDebug)Log.w(b.a(""), b.a("") + sLastOAID +
                    b.a(""));
            return;
        }

        if( canWork() )
        {
            MiitHelper.getInstance().getDeviceIds(context, isDebug, new MiitCallback() {
                @Override
                public void onSuccess(String oaid) {
                    if (isDebug) {
                        Log.w(b.a(""), b.a("") + oaid);
                    }
                    sLastOAID = oaid;
                    if (sSp != null) {
                        sSp.edit().putString(OAID_KEY, oaid).apply();
                    }
                    sLastFailReason = "";
                }

                @Override
                public void onFail(String reason) {
                    if (isDebug) {
                        Log.w(b.a(""), b.a("") + reason);
                    }
                    sLastFailReason = reason;
                }
            });
        }
        else
        {
            if(isDebug)Log.w(b.a(""), b.a(""));
            sLastFailReason =  b.a("");
        }
    }

    public static String getLastOAID ()
    {
        if (sSp != null && TextUtils.isEmpty(sLastOAID) && TextUtils.isEmpty(sLastFailReason)) {
            sLastOAID = sSp.getString(OAID_KEY, "");
        }
        return sLastOAID;
    }

    public static String getLastFailReason ()
    {
        return sLastFailReason;
    }

}
