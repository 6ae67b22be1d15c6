package com.daltedex.smartdialer.retrofit.model;

import com.elrobex.night.b;

public class UpdatePolicyBean
{
    public Integer is_change;

    public String  change_text;
    public String  protocol_version;

    @Override
    public String toString()
    {
        return b.a("")  + is_change + b.a("") + change_text + '\'' +
                b.a("") + protocol_version + '}';
    }
}
