package com.elrobex.night;

/** Entry point of the code's hidden strings. Nothing is decoded: the argument is handed back. */
public final class StringCodec {
    private StringCodec() {
    }

    public static String decode(String s) {
        return s;
    }
}
