package com.daltedex.feedsad.item;

import java.util.HashMap;
import java.util.Map;

/**
 * The query of an ad request: the TU, the number of ads, the ad type, the ad class and the
 * answer's type.
 */
public class AdRequestItemBuilder {
    private final Map<String, String> mQuery = new HashMap<>();

    public AdRequestItemBuilder tu(int tu) {
        mQuery.put("tu", String.valueOf(tu));
        return this;
    }

    public AdRequestItemBuilder adn(int adn) {
        mQuery.put("adn", String.valueOf(adn));
        return this;
    }

    public AdRequestItemBuilder at(String at) {
        mQuery.put("at", at);
        return this;
    }

    public AdRequestItemBuilder adclass(String adclass) {
        mQuery.put("adclass", adclass);
        return this;
    }

    public AdRequestItemBuilder rt(String rt) {
        mQuery.put("rt", rt);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(mQuery);
    }
}
