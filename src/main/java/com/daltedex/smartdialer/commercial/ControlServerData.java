package com.daltedex.smartdialer.commercial;

/** What the commercial control server says about a tu: the A/B experiment its ads belong to. */
public class ControlServerData {
    public int expid;
}
