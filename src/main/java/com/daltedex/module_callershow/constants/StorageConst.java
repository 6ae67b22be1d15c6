/*
 * Holds three directory names for stored files: ring, caller_show and CmmRecord.
 */
package com.daltedex.module_callershow.constants;

public class StorageConst {
    public static final String DIR_RING = "ring";
    public static final String DIR_CALLER_SHOW = "caller_show";
    public static final String DIR_RECORD = "CmmRecord";
}
