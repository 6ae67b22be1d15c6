package com.daltedex.ezalter;

import com.elrobex.night.b;

import java.util.HashMap;

/**
 * Holds the conditions controlling local experiment diversions.
 */
class LocalDiversionConfig {
    private static final String TAG = b.a("");

    public long version = 0;
    public String diversion;
    public String fgprint;
    public String baseExpName;
    public HashMap<String, ExpInfo> expDict = new HashMap<>();

    @Override
    public String toString() {
        return b.a("") + version + b.a("") + diversion + '\'' +
                b.a("") + fgprint + '\'' +
                b.a("") + baseExpName + '\'' +
                b.a("") + expDict +
                '}';
    }

    static class ExpInfo {
        public String expName;
        public int flowLeft;
        public int flowRight;
        public HashMap<String, String> paramDict = new HashMap<>();

        @Override
        public String toString() {
            return b.a("") + expName + '\'' +
                    b.a("") + flowLeft +
                    b.a("") + flowRight +
                    b.a("") + paramDict +
                    '}';
        }

        public boolean hit(int flow) {
            return flow >= flowLeft && flow < flowRight;
        }
    }

}
