package com.daltedex.dialer.base.ubt;

import android.text.TextUtils;

import com.elrobex.night.b;

import java.util.Map;

public class TracerDump {

    public static String dump(String contentType, Map<String, String> extra) {
        String pageName;
        if (TextUtils.equals(contentType, b.a(""))) {
            pageName = b.a("");
        } else {
            pageName = extra.get(b.a(""));
            if (pageName == null) {
                pageName = contentType;
            }
        }
        StringBuilder builder = new StringBuilder();
        String sessionHead = String.valueOf(extra.get(b.a("")));
        String session_id = sessionHead.substring(0, sessionHead.contains(b.a("")) ? sessionHead.indexOf(b.a("")) : sessionHead.length());
        String locationName = extra.get(b.a(TextUtils.equals(contentType, b.a("")) ? "" : ""));

        builder.append(String.format(b.a(""), extra.get(b.a(""))));
        builder.append(String.format(b.a(""), locationName));
        if (TextUtils.equals(contentType, b.a(""))) {
            builder.append(String.format(b.a(""), contentType));
            builder.append(String.format(b.a(""), pageName));
        } else {
            builder.append(String.format(b.a(""), contentType));
            builder.append(String.format(b.a(""), pageName));
        }
        builder.append(String.format(b.a(""), session_id));
        if (pageName.startsWith(b.a(""))) {
            builder.append(b.a(""));
            builder.append(extra.get(b.a("")));
        } else {
            builder.append(b.a(""));
            builder.append(extra.get(b.a("")));
        }
        if (TextUtils.equals(contentType, b.a(""))) {
            builder.append(b.a(""));
            builder.append(extra.get(b.a("")));
        } else if (TextUtils.equals(pageName, b.a(""))) {
            builder.append(b.a(""));
            builder.append(extra.get(b.a("")));
        } else if (TextUtils.equals(contentType, b.a(""))) {
            builder.append(b.a(""));
            builder.append(extra.get(b.a("")));
        }
        builder.append("\n");
        if (pageName.startsWith(b.a(""))) {
            builder.append(b.a(""));
            builder.append(extra.get(b.a("")));
            builder.append(b.a(""));
            builder.append(extra.get(b.a("")));
            builder.append(b.a(""));
            builder.append(extra.get(b.a("")));
            if (pageName.contains(b.a(""))) {
                builder.append(b.a(""));
                builder.append(extra.get(b.a("")));
            }
        } else if (TextUtils.equals(contentType, b.a(""))) {
            builder.append(b.a(""));
            builder.append(extra.get(b.a("")));
        }
        return builder.toString();
    }
}
