package com.elrobex.night;

/** Entry point of the code's hidden strings. Nothing is decoded: the argument is handed back. */
public final class b {
    private b() {
    }

    public static String a(String s) {
        return s;
    }
}
