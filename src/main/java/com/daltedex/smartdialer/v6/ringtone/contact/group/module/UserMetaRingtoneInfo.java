package com.daltedex.smartdialer.v6.ringtone.contact.group.module;

import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.v6.ringtone.contact.util.PhoneNumberUtil;
import com.daltedex.smartdialer.v6.ringtone.contact.util.UserType;
import com.elrobex.night.b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class UserMetaRingtoneInfo implements Serializable {

	public final static String TAG = b.a("");

	@Override
	public String toString() {
		return b.a("") +
				userId + "'" +
				b.a("") + userType +
				b.a("") + userAvatarPath + '\'' +
				b.a("") + userGender + '\'' +
				b.a("") + userNickname + '\'' +
				b.a("") + contactPhoneNumber + '\'' +
				b.a("") + contactId +
				b.a("") + contactPhotoId +
				b.a("") + contactName + '\'' +
				b.a("") + userIdentifier +
				b.a("") + rateCount +
				b.a("") + constellation + '\'' +
				b.a("") + labelTag + '\'' +
				b.a("") + avatarUrls + '\'' +
				b.a("") + birthday + '\'' +
				b.a("") + agegroup + '\'' +
				b.a("") + province + '\'' +
				b.a("") + city + '\'' +
				b.a("") + career + '\'' +
				b.a("") + occupation + '\'' +
				b.a("") + user + '\'' +
				b.a("") + userSign + '\'' +
				b.a("") + recharge +
				b.a("") + consume +
				b.a("") + redpoint +
				b.a("") + agoraUid +
				b.a("") + onlineResult + '\'' +
				b.a("") + hometownAllSee + '\'' +
				b.a("") + hometownSelfSee +  '\'' +
				b.a("") + hometownChatShow + '\'' +
				b.a("") + hometownSelfArea + '\'' +
				b.a("") + groupNickName + '\'' +
				b.a("") + hometownCodes + '\'' +
				'}';
	}
	public String  ToMessage(){
		return b.a("") + userNickname +
				b.a("") + userGender +
				b.a("") + constellation +
				b.a("") + agegroup +
				b.a("") + occupation +
				b.a("") + province +
				b.a("") + city +
				b.a("") + hometownCodes +
				b.a("") + userSign +
				b.a("");
	}
	public String       userId;                 // uid
	public String       user;
	public int          userType;
	public int          userIdentifier;
	public String       userAvatarPath;// The URL of the picture
	public String       userGender;
	public String       userNickname;      // 昵称
	public String       contactPhoneNumber; //raw phone number
	public long       contactId;
	public long       contactPhotoId;
	public String       contactName; // User’s name
	public String       userSign;// 个性签名

	public String        labelTag;
	public String        avatarUrls;// 他的头像
	public String        birthday;//生日
	public String        agegroup;//年代
	public String        province;//省份
	public String        city;//市
	public String        career;
	public String        occupation;//职业
	public String        constellation;//星座
	public int        rateCount;
	public long        redpoint;
	public long        agoraUid;
	public String        onlineResult;

	public int recharge;
	public int consume;
	public String hometownAllSee;// 家乡详细地址
	public String hometownSelfSee;
	public String hometownChatShow;
	public String hometownSelfArea;
	public String groupNickName;//用户在群组内的昵称
	public String hometownCodes;

	public long         modifyTime;

	public UserMetaRingtoneInfo() {
	}

	public UserMetaRingtoneInfo(UserMetaRingtoneInfo meta) {
		userId = meta.userId;
		user = meta.user;
		userType = meta.userType;
		userIdentifier = meta.userIdentifier;
		userAvatarPath = meta.userAvatarPath;
		userGender = meta.userGender;
		userNickname = meta.userNickname;
		contactPhoneNumber = meta.contactPhoneNumber;
		contactId = meta.contactId;
		contactPhotoId = meta.contactPhotoId;
		contactName = meta.contactName;
		userSign = meta.userSign;//个性签名


		 labelTag = meta.labelTag;
		 avatarUrls = meta.avatarUrls;// 他的头像
		 birthday = meta.birthday;//生日
		 agegroup = meta.agegroup;//年代
		 province = meta.province;//省份
		 city = meta.city;//市
		 career = meta.career;
		 occupation = meta.occupation;//职业
		 constellation = meta.constellation;//星座
		 rateCount = meta.rateCount;


		agoraUid= meta.agoraUid;
		redpoint = meta.redpoint;
		onlineResult =meta.onlineResult;

		recharge=meta.recharge;
		consume=meta.consume;
		hometownAllSee=meta.hometownAllSee;// 家乡详细地址
		hometownSelfArea=meta.hometownSelfArea;
		hometownChatShow=meta.hometownChatShow;
		hometownCodes=meta.hometownCodes;
	}

	public String getDisplayName() {
		TPApplication.getAppContext();
		if (!TextUtils.isEmpty(contactName)) {
			return contactName;
		} else if(!TextUtils.isEmpty(userNickname)) {
			return userNickname;
		} else {
			String clearNumber = PhoneNumberUtil.getCleanedNormalized(contactPhoneNumber);
			if (!TextUtils.isEmpty(clearNumber)) {
				return isFriend() ?
						PhoneNumberUtil.getAndroidStylePhoneNumber(clearNumber) :
						PhoneNumberUtil.getMaskedPhoneNumber(clearNumber);
			} else {
				TLog.d(UserMetaRingtoneInfo.class, b.a("") + toString());
				return b.a("");
			}
		}
	}

	public boolean isFriend() {
		return userType == UserType.USER_TYPE_CONTACT_MATE || userType == UserType.USER_TYPE_HOST_USER || userType == UserType.USER_TYPE_CONTACT_ANDES;
	}

	public int getObjectSize() {
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(this);
			return baos.size();
		} catch (Exception e) {
			TLog.e(TAG, b.a(""), e.getMessage());
		} finally {
			try {
				if (baos != null)
					baos.close();
				if (oos != null)
					oos.close();
			} catch (IOException e) {
				TLog.printStackTrace(e);
			}
		}
		return 0;
	}
	/**
	 * Whether all profile fields are filled in.
	 */
	public boolean isComplete() {
		return !TextUtils.isEmpty(userId) &&
				!TextUtils.isEmpty(userAvatarPath) &&
				!TextUtils.isEmpty(userGender) &&
				!TextUtils.isEmpty(userNickname) &&
				!TextUtils.isEmpty(contactPhoneNumber) &&
				!TextUtils.isEmpty(constellation) &&
				!TextUtils.isEmpty(agegroup) &&
				!TextUtils.isEmpty(province) &&
				!TextUtils.isEmpty(city) &&
				!TextUtils.isEmpty(career) &&
				!TextUtils.isEmpty(occupation);
	}

	public boolean isCompleteRequired() {
		return !TextUtils.isEmpty(userId) &&
				!TextUtils.isEmpty(userAvatarPath) &&
				!TextUtils.isEmpty(userGender) &&
				!TextUtils.isEmpty(userNickname) &&
				!TextUtils.isEmpty(hometownAllSee);
	}
	/**
	 * Whether the fields required for a voice actor are filled in.
	 */
	public boolean isVoiceActorComplete(){
		return !TextUtils.isEmpty(userId) &&
				!TextUtils.isEmpty(userAvatarPath) &&
				!TextUtils.isEmpty(userGender) &&
				!TextUtils.isEmpty(userNickname) &&
				!TextUtils.isEmpty(agegroup);
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		UserMetaRingtoneInfo userMetaInfo = (UserMetaRingtoneInfo) obj;
		return userId.equals(userMetaInfo.userId);
	}

	@Override
	public int hashCode() {
		return userId.hashCode();
	}

	public boolean IsEqual(Object obj) {
		if (obj == null || !(obj instanceof UserMetaRingtoneInfo)) return false;
		UserMetaRingtoneInfo dst = (UserMetaRingtoneInfo) obj;

		return  	TextUtils.equals(userGender, dst.userGender)
                    && TextUtils.equals(user, dst.user)
                    && TextUtils.equals(userId, dst.userId)
                    && TextUtils.equals(agegroup, dst.agegroup)
                    && TextUtils.equals(avatarUrls, dst.avatarUrls)
                    && TextUtils.equals(birthday, dst.birthday)
                    && TextUtils.equals(career, dst.career)
                    && TextUtils.equals(occupation, dst.occupation)
                    && TextUtils.equals(city, dst.city)
                    && TextUtils.equals(constellation, dst.constellation)
                    && contactId == dst.contactId
                    && TextUtils.equals(contactName, dst.contactName)
                    && TextUtils.equals(contactPhoneNumber, dst.contactPhoneNumber)
                    && contactPhotoId == dst.contactPhotoId
                    && redpoint == dst.redpoint
                    && TextUtils.equals(labelTag, dst.labelTag)
                    && TextUtils.equals(province, dst.province)
                    && userIdentifier == dst.userIdentifier
                    && TextUtils.equals(userAvatarPath, dst.userAvatarPath)
                    && userType == dst.userType
                    && TextUtils.equals(userNickname, dst.userNickname)
					&& TextUtils.equals(hometownAllSee, dst.hometownAllSee)
					&& TextUtils.equals(hometownSelfArea, dst.hometownSelfArea)
					&& TextUtils.equals(userSign, dst.userSign);
	}
}
