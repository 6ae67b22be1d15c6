package com.daltedex.ezalter;

import com.elrobex.night.b;

import java.util.HashMap;

class ExpMeta {

    private static final String TAG = b.a("");

    public HashMap<String, String> params = new HashMap<>();

    public String expName;
    public ExpState expState;
    public ExpAttribute expAttribute;
    public String diversion;
    public long joinTimestamp;

    public ExpMeta() {

    }

    public ExpMeta(String expName, ExpState expState, ExpAttribute expAttribute, String diversion, long joinTimestamp) {
        this.expName = expName;
        this.expState = expState;
        this.expAttribute = expAttribute;
        this.diversion = diversion;
        this.joinTimestamp = joinTimestamp;
    }

    @Override
    public String toString() {
        return b.a("") + expName + "'" +
                b.a("") + expState +
                b.a("") + expAttribute +
                b.a("") + diversion + "'" +
                b.a("") + joinTimestamp +
                b.a("") + params + "}";
    }

}
