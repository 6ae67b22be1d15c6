package com.daltedex.lottery.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.elrobex.night.b;

public class SpanText {
    public static Builder of() {
        return new Builder();
    }

    public static Builder of(String source) {
        return new Builder(source);
    }

    public static class Builder {
        private static final int DEF = -1;
        private static final int FLAG = 17;
        private String mSource = "";
        private int mColor = DEF;
        private int mSt = DEF;
        private int mEd = DEF;
        private int mSize = DEF;
        private float mRelativeSize = DEF;
        private boolean mBold = false;
        private boolean mUnderline = false;
        private boolean mItalic = false;
        private boolean mStrikeThrough = false;
        private SpannableString mSpannableString;

        private Builder() {
        }

        Builder(String source) {
            this.mSource = source;
        }

        public Builder color(int color) {
            this.mColor = color;
            return this;
        }

        public Builder color(String colorHex) {
            this.mColor = Color.parseColor(colorHex.startsWith(b.a("TQ==")) ? colorHex : b.a("TQ==") + colorHex);
            return this;
        }

        public Builder size(int size) {
            this.mSize = size;
            return this;
        }

        public Builder size(float size) {
            this.mRelativeSize = size;
            return this;
        }

        public Builder underline() {
            this.mUnderline = true;
            return this;
        }

        public Builder bold() {
            this.mBold = true;
            return this;
        }

        public Builder italic() {
            this.mItalic = true;
            return this;
        }

        public Builder trikeThrough() {
            this.mStrikeThrough = true;
            return this;
        }

        public Builder source(String str) {
            this.mSource = str;
            return this;
        }

        public Builder source(SpannableString spannableString) {
            this.mSpannableString = spannableString;
            return this;
        }

        public Builder range(String search) {
            if (!TextUtils.isEmpty(this.mSource)) {
                this.mSt = mSource.indexOf(search);
                this.mEd = this.mSt + search.length();
            }
            return this;
        }

        public Builder range(int st, int ed) {
            this.mSt = st;
            this.mEd = ed;
            return this;
        }

        public Builder make() {
            this.buildInternal();
            return this;
        }

        public SpannableString build() {
            return this.buildInternal();
        }

        private boolean paramsCheck() {
            if (TextUtils.isEmpty(this.mSource)) {
                return false;
            } else if (this.mSt >= this.mEd || this.mSt < 0 || this.mEd > this.mSource.length()) {
                return false;
            } else {
                return true;
            }
        }

        private SpannableString buildInternal() {
            if (!this.paramsCheck()) {
                return SpannableString.valueOf("");
            } else {
                if (mSpannableString == null) {
                    mSpannableString = new SpannableString(this.mSource);
                }
                if (this.mSize != DEF) {
                    this.setSpan(new AbsoluteSizeSpan(this.mSize, true));
                }

                if (this.mRelativeSize != -1.0F) {
                    this.setSpan(new RelativeSizeSpan(this.mRelativeSize));
                }

                if (this.mColor != DEF) {
                    this.setSpan(new ForegroundColorSpan(this.mColor));
                }

                if (this.mBold) {
                    this.setSpan(new StyleSpan(Typeface.BOLD));
                }

                if (this.mUnderline) {
                    this.setSpan(new UnderlineSpan());
                }

                if (this.mItalic) {
                    this.setSpan(new StyleSpan(Typeface.ITALIC));
                }

                if (this.mStrikeThrough) {
                    this.setSpan(new StrikethroughSpan());
                }

                return this.mSpannableString;
            }
        }

        private void setSpan(Object span) {
            this.mSpannableString.setSpan(span, this.mSt, this.mEd, FLAG);
        }
    }
}
