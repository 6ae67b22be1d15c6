package com.daltedex.smartdialer.operation;

/** The left drawer's operation banner, kept as JSON: its icon and the page a tap opens. */
public class DrawerOperationMessage {
    public String icon;
    public String clkUrl;
}
