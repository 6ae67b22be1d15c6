package com.daltedex.dialer.commercial.tracking;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * What an exposed ad showed (its markup): format, texts, images, conversion type, the app it
 * promotes and the platform's extra data. Written into the tracking body.
 */
class Adm {
    private final String format;
    private final String title;
    private final String description;
    private final String icon;
    private final String image;
    private final List<String> images;
    private final String callToAction;
    private final String source;
    private final int convType;
    private final String app;
    private final Object ext;

    private Adm(Builder b) {
        format = b.format;
        title = b.title;
        description = b.description;
        icon = b.icon;
        image = b.image;
        images = b.images;
        callToAction = b.callToAction;
        source = b.source;
        convType = b.convType;
        app = b.app;
        ext = b.ext;
    }

    String getApp() {
        return app;
    }

    void writeTo(JSONObject json) {
        try {
            json.put("format", format);
            json.put("title", title);
            json.put("description", description);
            json.put("icon", icon);
            json.put("image", image);
            json.put("images", images == null ? null : new JSONArray(images));
            json.put("cta", callToAction);
            json.put("source", source);
            json.put("conv_type", convType);
            json.put("app", app);
            json.put("ext", ext);
        } catch (JSONException ignore) {
        }
    }

    static class Builder {
        private String format;
        private String title;
        private String description;
        private String icon;
        private String image;
        private List<String> images;
        private String callToAction;
        private String source;
        private int convType;
        private String app;
        private Object ext;

        Builder format(String format) {
            this.format = format;
            return this;
        }

        Builder title(String title) {
            this.title = title;
            return this;
        }

        Builder description(String description) {
            this.description = description;
            return this;
        }

        Builder icon(String icon) {
            this.icon = icon;
            return this;
        }

        Builder image(String image) {
            this.image = image;
            return this;
        }

        Builder images(List<String> images) {
            this.images = images;
            return this;
        }

        Builder callToAction(String callToAction) {
            this.callToAction = callToAction;
            return this;
        }

        Builder source(String source) {
            this.source = source;
            return this;
        }

        Builder convType(int convType) {
            this.convType = convType;
            return this;
        }

        Builder app(String app) {
            this.app = app;
            return this;
        }

        Builder ext(Object ext) {
            this.ext = ext;
            return this;
        }

        Adm build() {
            return new Adm(this);
        }
    }
}
