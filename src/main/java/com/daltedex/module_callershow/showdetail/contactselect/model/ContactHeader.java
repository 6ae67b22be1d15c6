package com.daltedex.module_callershow.showdetail.contactselect.model;

/**
 * The letter that heads a group of contacts in the contact list.
 */
public class ContactHeader implements ContactWrapperModel {
    private String mHeaderTitle;

    public String getHeaderTitle() {
        return mHeaderTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        mHeaderTitle = headerTitle;
    }

    @Override
    public int getType() {
        return TYPE_HEADER;
    }
}
