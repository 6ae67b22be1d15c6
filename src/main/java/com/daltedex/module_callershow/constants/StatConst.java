/*
 * Path name and event keys for the caller-show module's statistics, grouped by feature: show
 * setting, unlock ads, likes and shares, wizards and permissions, default-dialer dialogs and
 * pages, incoming calls, contacts, ringtones and menus. Only PATH and the two VALUE_ constants
 * lack the key_ prefix.
 */
package com.daltedex.module_callershow.constants;

public class StatConst {
    public static final String PATH = "path_matrix_caller_show";
    /**
     * Each KEY_ constant's value is its own name in lower case. Keeping that pattern for new keys
     * keeps values distinct whenever names are distinct.
     */
    public static final String KEY_SHOW_FIRST_SET = "key_show_first_set";
    public static final String KEY_SHOW_FIRST_SET_DONE = "key_show_first_set_done";
    /**
     * The request and done keys cover the unlock ad, and the two dialog keys cover the unlock and
     * close choices in the same flow.
     */
    public static final String KEY_TAB_TT_UNLOCK_AD_REQUEST = "key_tab_tt_unlock_ad_request";
    public static final String KEY_TAB_TT_UNLOCK_AD_DONE = "key_tab_tt_unlock_ad_done";
    public static final String KEY_CLICK_TAB_TT_DIALOG_UNLOCK = "key_click_tab_tt_dialog_unlock";
    public static final String KEY_CLICK_TAB_TT_DIALOG_CLOSE = "key_click_tab_tt_dialog_close";
    public static final String KEY_LIKE_CLICK = "key_like_click";
    public static final String KEY_SHARE_ID = "key_share_id";
    /**
     * Setting events come in start and done pairs for a normal set, a first set and a
     * self-uploaded set. The self-upload group also has a delete key.
     */
    public static final String KEY_SHOW_SET = "key_show_set";
    public static final String KEY_SHOW_SET_DONE = "key_show_set_done";
    public static final String KEY_SELF_UPLOAD_SHOW_SET = "key_self_upload_show_set";
    public static final String KEY_SELF_UPLOAD_SHOW_DELETE = "key_self_upload_show_delete";
    public static final String KEY_SELF_UPLOAD_SHOW_SET_DONE = "key_self_upload_show_set_done";

    /**
     * The ringtone key sits with the HAI wizard show and click keys.
     */
    public static final String KEY_HAI_WIZARD_CLICK = "key_hai_wizard_click";
    public static final String KEY_HAI_WIZARD_SHOW = "key_hai_wizard_show";
    public static final String KEY_HAI_WIZARD_RINGTONE = "key_hai_wizard_ringtone";
    public static final String KEY_PERMISSION_WIZARD_SHOW = "key_permission_wizard_show";
    /**
     * Permission wizard show and click each have a plain key and a FIRST_ variant, so one flow can
     * be counted both ways.
     */
    public static final String KEY_PERMISSION_WIZARD_FIRST_SHOW = "key_permission_wizard_first_show";
    public static final String KEY_PERMISSION_WIZARD_CLICK = "key_permission_wizard_click";
    public static final String KEY_PERMISSION_WIZARD_FIRST_CLICK = "key_permission_wizard_first_click";
    public static final String KEY_PERMISSION_SETTING = "key_permission_setting";
    public static final String KEY_PERMISSION_SET_CLOSE = "key_permission_set_close";
    public static final String KEY_PERMISSION_TOAST = "key_permission_toast";
    public static final String KEY_PERMISSION_NOTI = "key_permission_noti";
    /**
     * These four FIRST_ keys have plain counterparts just below that drop FIRST_ from the name:
     * show, ok, cancel and dialer change.
     */
    public static final String KEY_DEFAULT_DIALOG_FIRST_SHOW = "key_default_dialog_first_show";
    public static final String KEY_DEFAULT_DIALOG_FIRST_OK = "key_default_dialog_first_ok";
    public static final String KEY_DEFAULT_DIALOG_FIRST_CANCEL = "key_default_dialog_first_cancel";
    public static final String KEY_DEFAULT_DIALER_FIRST_CHANGE = "key_default_dialer_first_change";


    public static final String KEY_DEFAULT_DIALOG_SHOW = "key_default_dialog_show";
    public static final String KEY_DEFAULT_DIALOG_OK = "key_default_dialog_ok";
    public static final String KEY_DEFAULT_DIALOG_CANCEL = "key_default_dialog_cancel";
    public static final String KEY_DEFAULT_DIALER_CHANGE = "key_default_dialer_change";

    /**
     * Outgoing has a single key, while incoming adds separate hangup and answer keys.
     */
    public static final String KEY_DEFAULT_PAGE_INCOMING = "key_default_page_incoming";
    public static final String KEY_DEFAULT_PAGE_OUTGOING = "key_default_page_outgoing";
    public static final String KEY_DEFAULT_PAGE_INCOMING_HANGUP = "key_default_page_incoming_hangup";
    public static final String KEY_DEFAULT_PAGE_INCOMING_ANSWER = "key_default_page_incoming_answer";

    public static final String KEY_RING_SET_CLICK = "key_ring_set_click";
    public static final String KEY_RING_SET_OK = "key_ring_set_ok";
    public static final String KEY_RING_SET_FAIL = "key_ring_set_fail";
    public static final String KEY_INCOMING_CALL_SHOW = "key_incoming_call_show";
    public static final String KEY_RING_LISTEN_CLICK = "key_ring_listen_click";

    /**
     * These are values, not event keys. They name the default and special choices for a contact
     * target, the same term used by KEY_CONTACT_TARGET_SELECT.
     */
    public final static String VALUE_CONTACT_TARGET_DEFAULT = "default";
    public final static String VALUE_CONTACT_TARGET_SPECIAL = "special";

    public static final String KEY_CALLER_SHOW_HOME = "key_caller_show_home";

    /**
     * Incoming call start and end, detail entry, answer, hangup and mute keys sit together here.
     */
    public static final String KEY_INCOMING_CALL = "key_incoming_call";
    public static final String KEY_END_INCOMING_CALL = "key_end_incoming_call";
    public static final String KEY_SHOW_DETAIL_ENTER = "key_show_detail_enter";
    public static final String KEY_SHOW_ANSWER_CLICK = "key_show_answer_click";
    public static final String KEY_SHOW_HANGUP_CLICK = "key_show_hangup_click";
    public static final String KEY_SOUND_MUTE = "key_sound_mute";
    public static final String KEY_CONTACT_SELECT_PAGE_SHOW = "key_contact_select_page_show";
    public static final String KEY_CONTACT_SELECT_COUNT = "key_contact_select_count";
    public static final String KEY_CONTACT_TARGET_SELECT = "key_contact_target_select";
    public static final String KEY_MY_CALLER_SHOW_PAGE_DISPLAY = "key_my_caller_show_page_display";
    public static final String KEY_UPLOAD_MY_CALLER_SHOW_PAGE_DISPLAY = "key_upload_my_caller_show_page_display";


    /**
     * One click key for each ring-page control: hot, anim, new, menu item and pop.
     */
    public static final String KEY_RING_HOT_BTN_CLICK = "key_ring_hot_btn_click";
    public static final String KEY_RING_ANIM_BTN_CLICK = "key_ring_anim_btn_click";
    public static final String KEY_RING_NEW_BTN_CLICK = "key_ring_new_btn_click";
    public static final String KEY_RING_MENU_ITEM_CLICK = "key_ring_menu_item_click";
    public static final String KEY_RING_POP_BTN_CLICK = "key_ring_pop_btn_click";

    /**
     * Keep and replace form a pair of outcomes for a single ringtone choice.
     */
    public static final String KEY_RINGTONE_KEEP = "key_ringtone_keep";
    public static final String KEY_RINGTONE_REPLACE = "key_ringtone_replace";

    /**
     * This value differs from KEY_RING_MENU_ITEM_CLICK only by the missing ring_ part, so the two
     * keys are easy to confuse.
     */
    public static final String KEY_MENU_ITEM_CLICK = "key_menu_item_click";
}
