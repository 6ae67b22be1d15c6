package com.daltedex.module_callershow.showdetail.dialog;

import com.daltedex.module_callershow.showdetail.contactselect.model.ContactModel;

import java.util.List;

/**
 * What the set dialog asks for: keep the show's own sound, or replace the ringtone too, for the
 * selected contacts (an empty list means everyone).
 */
public interface CallerSetDialogListener {
    void onKeepOriginClick(List<ContactModel> selectedContacts);

    void onReplaceSoundClick(List<ContactModel> selectedContacts);
}
