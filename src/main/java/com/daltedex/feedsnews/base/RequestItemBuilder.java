package com.daltedex.feedsnews.base;

public class RequestItemBuilder {
    private final RequestItem mItem = new RequestItem();

    public RequestItemBuilder setTu(int tu) {
        mItem.tu = tu;
        return this;
    }

    public RequestItemBuilder setFtu(int ftu) {
        mItem.ftu = ftu;
        return this;
    }

    public RequestItemBuilder setMode(String mode) {
        mItem.mode = mode;
        return this;
    }

    public RequestItemBuilder setFrom(String from) {
        mItem.from = from;
        return this;
    }

    public RequestItemBuilder setFch(String fch) {
        mItem.fch = fch;
        return this;
    }

    public RequestItem createRequestItem() {
        return mItem;
    }
}
