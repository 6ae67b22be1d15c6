package com.daltedex.ads.naga;

/**
 * One ad request: the placement, its line items, the media's extra data and the user.
 */
public final class NagaAdSlot {

    public final String placementId;
    public final String placementItemIds;
    public final String mediaExtra;
    public final String userId;

    private NagaAdSlot(Builder builder) {
        placementId = builder.placementId;
        placementItemIds = builder.placementItemIds;
        mediaExtra = builder.mediaExtra;
        userId = builder.userId;
    }

    public static final class Builder {
        private String placementId;
        private String placementItemIds;
        private String mediaExtra;
        private String userId;

        public Builder placementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder placementItemIds(String placementItemIds) {
            this.placementItemIds = placementItemIds;
            return this;
        }

        public Builder mediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public NagaAdSlot build() {
            return new NagaAdSlot(this);
        }
    }
}
