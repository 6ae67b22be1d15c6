package com.daltedex.dialer.commercial.tracking;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.elrobex.night.b;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdTracker {

    private static final String TRACK_URL = b.a("");

    public static class Builder {
        private int trafficUnit;
        private int platformId;
        private String format;
        private String placementId;
        private String adKey;
        private int seq;
        private String token;

        private String appPackageName;
        private int appVersionCode;
        private String appVersionName;
        private String deviceManufacturer;
        private String deviceModel;
        private String osVersion;
        private Context context;

        public Builder(Context context) {
            this.appPackageName = context.getPackageName();
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                this.appVersionCode = pi.versionCode;
                this.appVersionName = pi.versionName;
            } catch (PackageManager.NameNotFoundException ignore) {

            }
            this.deviceManufacturer = Build.MANUFACTURER;
            this.deviceModel = Build.MODEL;
            this.osVersion = Build.VERSION.RELEASE;
            this.context = context;
        }

        public Builder tu(int trafficUnit) {
            this.trafficUnit = trafficUnit;
            return this;
        }

        public Builder format(String format) {
            this.format = format;
            return this;
        }

        public Builder platformId(int platformId) {
            this.platformId = platformId;
            return this;
        }

        public Builder placementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder s(String adKey) {
            this.adKey = adKey;
            return this;
        }

        public Builder seq(int seq) {
            this.seq = seq;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public AdTracker build() {
            return new AdTracker(this);
        }
    }

    private int trafficUnit;
    private int platformId;
    private String format;
    private String placementId;
    private String adKey;
    private int seq;
    private String token;

    private String appPackageName;
    private int appVersionCode;
    private String appVersionName;
    private String deviceManufacturer;
    private String deviceModel;
    private String osVersion;
    private Context context;

    private AdTracker(Builder builder) {
        this.trafficUnit = builder.trafficUnit;
        this.platformId = builder.platformId;
        this.format = builder.format;
        this.placementId = builder.placementId;
        this.adKey = builder.adKey;
        this.seq = builder.seq;
        this.token = builder.token;

        this.appPackageName = builder.appPackageName;
        this.appVersionCode = builder.appVersionCode;
        this.appVersionName = builder.appVersionName;
        this.deviceManufacturer = builder.deviceManufacturer;
        this.deviceModel = builder.deviceModel;
        this.osVersion = builder.osVersion;
        this.context = builder.context;
    }

    private Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put(b.a(""), trafficUnit);
        params.put(b.a(""), platformId);
        params.put(b.a(""), format);
        params.put(b.a(""), placementId);
        params.put(b.a(""), adKey);
        params.put(b.a(""), seq);
        params.put(b.a(""), appPackageName);
        params.put(b.a(""), appVersionName);
        params.put(b.a(""), deviceManufacturer);
        params.put(b.a(""), deviceModel);
        params.put(b.a(""), osVersion);
        params.put(b.a(""), b.a(""));
        return params;
    }

    private Map<String, Object> getBody() {
        Map<String, Object> body = new HashMap<>();
        body.put(b.a(""), token);
        return body;
    }

    public void onAdRequest() {
        String event = b.a("");
        JSONObject jsonBody = new JSONObject(getBody());
        TrackUtils.track(event, getParams(), jsonBody);
    }

    public void onAdFilled(int adCount) {
        String event = b.a("");
        JSONObject jsonBody = new JSONObject(getBody());
        TrackUtils.track(event, getParams(), jsonBody);
    }

    public void onAdExposed(Object ad) {
        String event = b.a("");
        JSONObject jsonBody = new JSONObject(getBody());
        Adm adm = AdmUtils.getAdm(platformId, ad);

        if (adm != null) {
            adm.writeTo(jsonBody);
            InstallTracker.ins().addPkgs(adKey, adm.getApp());
        }
        TrackUtils.track(event, getParams(), jsonBody);
    }

    public void onAdClicked() {
        String event = b.a("");
        JSONObject jsonBody = new JSONObject(getBody());
        TrackUtils.track(event, getParams(), jsonBody);

        InstallTracker.ins().addToDetect(context, adKey, this);
    }

    public void onAdConverted() {
        String event = b.a("");
        JSONObject jsonBody = new JSONObject(getBody());
        TrackUtils.track(event, getParams(), jsonBody);
    }
}
