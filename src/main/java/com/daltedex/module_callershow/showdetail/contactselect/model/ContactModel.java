/*
 * Holds one picker entry: a contact id, display name, section letter, primary number, further
 * numbers and a caller-show label, and can be passed through a Parcel. ContactUtils builds one
 * from a contact's first phone row and calls appendOtherNumber for each later row of the same
 * contact. equals and hashCode look only at the contact id, so two models with the same id are
 * equal even when their names or numbers differ.
 */
package com.daltedex.module_callershow.showdetail.contactselect.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ContactModel implements Parcelable,ContactWrapperModel {
    private int mContactId;
    private String mNumber;
    private String mContactName;
    private String mFirstLetter;
    private String mCallerShowName;

    public ContactModel(){

    }

    public ContactModel(int contactId, String contactName, String firstLetter, String number) {
        mContactId = contactId;
        mContactName = contactName;
        mFirstLetter = firstLetter;
        mNumber = number;
    }

    /**
     * The given list is stored by reference, not copied, so later appendOtherNumber calls add to
     * the caller's list.
     */
    public ContactModel(int contactId, String contactName, String firstLetter, String number, ArrayList<String> otherNumbers) {
        mContactId = contactId;
        mContactName = contactName;
        mFirstLetter = firstLetter;
        mNumber = number;
        mOtherNumbers = otherNumbers;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; adding or reordering a field
     * means changing both methods together.
     */
    protected ContactModel(Parcel in) {
        mContactId = in.readInt();
        mContactName = in.readString();
        mFirstLetter = in.readString();
        mNumber = in.readString();
        mCallerShowName = in.readString();
        mOtherNumbers = in.createStringArrayList();
    }

    /**
     * Stays null until appendOtherNumber or the list constructor sets it, so getOtherNumbers
     * returns null for a contact with a single number.
     */
    private List<String> mOtherNumbers;

    public int getContactId() {
        return mContactId;
    }

    public void setContactId(int contactId) {
        mContactId = contactId;
    }

    public String getNumber() {
        return mNumber;
    }

    public List<String> getOtherNumbers(){
        return mOtherNumbers;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public String getCallerShowName() {
        return mCallerShowName;
    }

    public void setCallerShowName(String callerShowName) {
        this.mCallerShowName = callerShowName;
    }

    public String getContactName() {
        return mContactName;
    }

    public void setContactName(String contactName) {
        mContactName = contactName;
    }

    public String getFirstLetter() {
        return mFirstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        mFirstLetter = firstLetter;
    }

    @Override
    public String toString() {
        return "ContactModel{" +
                "mContactId=" + mContactId +
                ", mContactName='" + mContactName + '\'' +
                ", mFirstLetter='" + mFirstLetter + '\'' +
                ", mNumber='" + mNumber + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContactModel that = (ContactModel) o;

        // Only the id is compared, so a contact's merged numbers and its caller-show label play no
        // part in equality or in any hash-based collection.
        return mContactId == that.mContactId;

    }

    @Override
    public int hashCode() {
        int result = 1;
        // Objects.hash needs API 19, so older devices get a constant 1; both paths give equal
        // models equal hashes, since equality depends only on mContactId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                result = Objects.hash(mContactId);
            } catch (Exception e) {}
        }

        return result;
    }

    public  static final Creator<ContactModel> CREATOR = new Creator<ContactModel>() {
        @Override
        public ContactModel createFromParcel(Parcel in) {
            return new ContactModel(in);
        }

        @Override
        public ContactModel[] newArray(int size) {
            return new ContactModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mContactId);
        dest.writeString(mContactName);
        dest.writeString(mFirstLetter);
        dest.writeString(mNumber);
        dest.writeString(mCallerShowName);
        // A null list is written as a null marker, and createStringArrayList in the Parcel
        // constructor turns it back into null.
        dest.writeStringList(mOtherNumbers);
    }

    public void appendOtherNumber(String otherNumber) {
        // The list is created on the first extra number, so contacts with one number never
        // allocate it.
        if (mOtherNumbers == null) {
            mOtherNumbers = new ArrayList<>();
        }
        mOtherNumbers.add(otherNumber);
    }

    @Override
    public int getType() {
        // Lets code holding the mixed ContactWrapperModel list tell this entry's kind from other
        // entries, such as headers, without an instanceof check.
        return TYPE_NORMAL;
    }
}
