package com.daltedex.module_callershow.commercial;

/**
 * Integer tu values passed to ad requests; three of them are non-final and can be reassigned.
 */
public class AdModuleConstant {
    public static final int LITTLE_SISTER_UNLOCK_TU = 817;

    public static int SHOW_LIST_TU = 809;
    public static int SHOW_SET_DONE_TU = 818;
    public static int SHOW_SET_PERMISSION_TU = 819;

    //更换铃声的插页
    public static final int RING_SET_DONE_TU = 823;
}
