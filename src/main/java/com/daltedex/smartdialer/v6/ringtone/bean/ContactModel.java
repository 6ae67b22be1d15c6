package com.daltedex.smartdialer.v6.ringtone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltedex.module_callershow.showdetail.contactselect.model.ContactWrapperModel;
import com.elrobex.night.b;

import java.util.Objects;

public class ContactModel implements Parcelable, ContactWrapperModel {

	/**
	 * 联系人ID
	 */
	private int mContactId;
	/**
	 * 联系人名字
	 */
	private String mContactName;
	/**
	 * 名字的首字母
	 */
	private String mFirstLetter;
	/**
	 * 联系人的手机号
	 */
	private String mNumber;

	/**
	 * 查询到的铃声秀 的名字
	 */
	private String mCallerShowName;

	public ContactModel() {
	}

	public ContactModel(int contactId, String contactName, String firstLetter, String number) {
		mContactId = contactId;
		mContactName = contactName;
		mFirstLetter = firstLetter;
		mNumber = number;
	}

	protected ContactModel(Parcel in) {
		mContactId = in.readInt();
		mContactName = in.readString();
		mFirstLetter = in.readString();
		mNumber = in.readString();
		mCallerShowName = in.readString();
	}

	public static final Creator<ContactModel> CREATOR = new Creator<ContactModel>() {
		@Override
		public ContactModel createFromParcel(Parcel in) {
			return new ContactModel(in);
		}

		@Override
		public ContactModel[] newArray(int size) {
			return new ContactModel[size];
		}
	};

	public int getContactId() {
		return mContactId;
	}

	public void setContactId(int contactId) {
		mContactId = contactId;
	}

	public String getNumber() {
		return mNumber;
	}

	public void setNumber(String number) {
		mNumber = number;
	}

	public String getCallerShowName() {
		return mCallerShowName;
	}

	public void setCallerShowName(String callerShowName) {
		mCallerShowName = callerShowName;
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
		return b.a("") + mContactId +
				b.a("") + mContactName + '\'' +
				b.a("") + mFirstLetter + '\'' +
				b.a("") + mNumber + '\'' +
				'}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ContactModel that = (ContactModel) o;

		return mContactId == that.mContactId;
	}

	@Override
	public int hashCode() {

		return Objects.hash(mContactId);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mContactId);
		dest.writeString(mContactName);
		dest.writeString(mFirstLetter);
		dest.writeString(mNumber);
		dest.writeString(mCallerShowName);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public int getType() {
		return TYPE_NORMAL;
	}
}
