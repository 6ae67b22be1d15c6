// Stand-in for the internal compat-service library's service starter (obfuscated name): starts a
// CompatServiceV2 with an intent.
package com.compat.service.v2;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public class d {
    private static final d INSTANCE = new d();

    public static d b() {
        return INSTANCE;
    }

    public void a(Context context, Class<? extends Service> service, Intent intent) {
        context.startService(new Intent(intent).setClass(context, service));
    }
}
