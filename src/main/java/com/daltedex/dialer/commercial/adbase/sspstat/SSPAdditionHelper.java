package com.daltedex.dialer.commercial.adbase.sspstat;

import android.support.v4.util.Pair;

import com.elrobex.night.b;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SSPAdditionHelper {
    private static final String KEY_MATERIAL = b.a("");
    private static final String KEY_ICON = b.a("");
    private static final String KEY_CTA = b.a("");

    private static String buildAdditionJson(String material, String icon, String cta) {
        try {
            if (material == null) {
                material = "";
            }
            if (icon == null) {
                icon = "";
            }
            if (cta == null) {
                cta = "";
            }
            JSONObject object = new JSONObject();
            object.put(KEY_MATERIAL, material);
            object.put(KEY_ICON, icon);
            object.put(KEY_CTA, cta);
            return object.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public static Pair<String, String> buildAdditionPair(String material, String icon, String cta) {
        List<String> result = EncryptHelper.setRSA(buildAdditionJson(material, icon, cta));
        if (result == null) {
            return new Pair<>("", "");
        }
        return new Pair<>(result.get(0), result.get(1));
    }
}
