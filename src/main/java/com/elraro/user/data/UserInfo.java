/*
 * Holds one user's profile and session fields and moves them between forms: the byte constructor
 * reads a Java object stream, getBytes passes this object to UserByteUtil.toBytes, serialize
 * writes nineteen named keys into a SkyData string that deSerialize and the String constructor
 * read back through copyFromSkyData, and join merges another instance into this one. toString
 * returns the SkyData string, so printing an instance yields its serialized form. A new field has
 * to be added to serialize, copyFromSkyData, the byte constructor's copy list and join, or that
 * path silently drops it.
 */
package com.elraro.user.data;

import com.obbetia.framework.skysdk.util.SkyData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

public class UserInfo implements Serializable{
	/**
	 * 用来版本控制
	 */
	private static final long serialVersionUID = 3146399210793726658L;

	/**	 当设值为true, 则说明此时登录的这个用户为当前用户 */
	public boolean isCurrent;

	/**
	 * join never copies this field, so a merge keeps the receiver's value.
	 */
	public int autoLogin; // 设置是否自动登陆
	public String birthday; // 生日
	public String email; // 邮箱
	public int operatorCode;
	public String passWord; // 密码
	public String session; // sessionId
	public int sex; // 性别
	public String userCreateDate; // 创建时间
	public String userIcon; // 用户图标
	public String userId; // 用户ID
	public String userNickName; // 昵称
	public String userRealName; // 真实姓名
	public String address; // 地址
	public String telephoneNo; // 电话号码
	public String personalTab; // 个人标签
	public String signature; // 个性签名
	public String height; // 身高
	public String weight; // 体重

	public UserInfo(){
	}

	/**
	 * Reads one object from the stream and copies its fields into this instance. resolveClass
	 * rejects every class descriptor whose name isn't UserInfo, so a stream naming any other class
	 * fails with InvalidClassException. Fields are assigned only after readObject succeeds, so on
	 * any exception, including null bytes, every field keeps its default (null, 0 or false) and
	 * the error is only logged.
	 */
	public UserInfo(byte[] bytes){
		try {
			ByteArrayInputStream bs = new ByteArrayInputStream(bytes);
			ObjectInputStream ois = new ObjectInputStream(bs) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					if (!UserInfo.class.getName().equals(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "Unexpected class");
					}
					return super.resolveClass(desc);
				}
			};
			UserInfo smp = (UserInfo) ois.readObject();
			this.autoLogin = smp.autoLogin;
			this.birthday = smp.birthday;
			this.email = smp.email;
			this.operatorCode = smp.operatorCode;
			this.passWord = smp.passWord;
			this.session = smp.session;
			this.sex = smp.sex;
			this.userCreateDate = smp.userCreateDate;
			this.userIcon = smp.userIcon;
			this.userId = smp.userId;
			this.userNickName = smp.userNickName;
			this.userRealName = smp.userRealName;
			this.address = smp.address;
			this.telephoneNo = smp.telephoneNo;
			this.personalTab = smp.personalTab;
			this.signature = smp.signature;
			this.height = smp.height;
			this.weight = smp.weight;
			this.isCurrent = smp.isCurrent;
		} catch (Exception e) {
			UserSdkLog.logError("SkyUserApiV2", "Exception = " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Equivalent to new UserInfo() followed by deSerialize; a string missing keys leaves whatever
	 * SkyData's getters return for them.
	 */
	public UserInfo(String userSkyData){
		deSerialize(userSkyData);
	}

	/**
	 * Serializes the argument rather than this instance; toString passes this. The key strings
	 * must match those read in copyFromSkyData exactly, or the value is lost on the round trip.
	 */
	public String serialize(UserInfo userInfo) {
		SkyData skyDataMy = new SkyData();
		skyDataMy.add("userId", userInfo.userId);
		skyDataMy.add("operatorCode", userInfo.operatorCode);
		skyDataMy.add("email", userInfo.email);
		skyDataMy.add("passWord", userInfo.passWord);
		skyDataMy.add("autoLogin", userInfo.autoLogin);
		skyDataMy.add("userIcon", userInfo.userIcon);
		skyDataMy.add("birthday", userInfo.birthday);
		skyDataMy.add("sex", userInfo.sex);
		skyDataMy.add("userRealName", userInfo.userRealName);
		skyDataMy.add("userNickName", userInfo.userNickName);
		skyDataMy.add("session", userInfo.session);
		skyDataMy.add("userCreateDate", userInfo.userCreateDate);
		skyDataMy.add("address", userInfo.address);
		skyDataMy.add("telephoneNo", userInfo.telephoneNo);
		skyDataMy.add("personalTab", userInfo.personalTab);
		skyDataMy.add("signature", userInfo.signature);
		skyDataMy.add("height", userInfo.height);
		skyDataMy.add("weight", userInfo.weight);
		skyDataMy.add("isCurrent", userInfo.isCurrent);
		return skyDataMy.toString();
	}

	public UserInfo deSerialize(String userSkyData) {
		SkyData skyData = new SkyData(userSkyData);
		copyFromSkyData(skyData);
		return this;
	}

	/**
	 * Overwrites all nineteen fields unconditionally, so a key absent from the input clears that
	 * field rather than keeping its old value.
	 */
	private void copyFromSkyData(SkyData skyData) {
		this.autoLogin = skyData.getInt("autoLogin");
		this.birthday = skyData.getString("birthday");
		this.email = skyData.getString("email");
		this.operatorCode = skyData.getInt("operatorCode");
		this.passWord = skyData.getString("passWord");
		this.session = skyData.getString("session");
		this.sex = skyData.getInt("sex");
		this.userCreateDate = skyData.getString("userCreateDate");
		this.userIcon = skyData.getString("userIcon");
		this.userId = skyData.getString("userId");
		this.userNickName = skyData.getString("userNickName");
		this.userRealName = skyData.getString("userRealName");
		this.address = skyData.getString("address");
		this.telephoneNo = skyData.getString("telephoneNo");
		this.personalTab = skyData.getString("personalTab");
		this.signature = skyData.getString("signature");
		this.height = skyData.getString("height");
		this.weight = skyData.getString("weight");
		this.isCurrent = skyData.getBoolean("isCurrent");
	}

	/**
	 * Merges another user into this one and returns this, or returns null without touching this
	 * when the argument is null. Strings overwrite only when non-null and non-empty, operatorCode
	 * only when above zero, while sex and isCurrent are always copied. For example, merging
	 * {userId "", email "a@b", operatorCode 0, sex 1} keeps this userId and operatorCode, takes
	 * the email and sets sex to 1.
	 */
	public UserInfo join(final UserInfo userInfo) {
		if (userInfo == null)
			return null;
		if (userInfo.userId != null && !userInfo.userId.equals(""))
			this.userId = userInfo.userId;
		if (userInfo.birthday != null && !userInfo.birthday.equals(""))
			this.birthday = userInfo.birthday;
		if (userInfo.email != null && !userInfo.email.equals(""))
			this.email = userInfo.email;
		if (userInfo.passWord != null && !userInfo.passWord.equals(""))
			this.passWord=userInfo.passWord;
		if (userInfo.session != null && !userInfo.session.equals(""))
			this.session=userInfo.session;
		if (userInfo.userIcon != null && !userInfo.userIcon.equals(""))
			this.userIcon=userInfo.userIcon;
		if (userInfo.userRealName != null && !userInfo.userRealName.equals(""))
			this.userRealName=userInfo.userRealName;
		if (userInfo.userNickName != null && !userInfo.userNickName.equals(""))
			this.userNickName=userInfo.userNickName;
		if (userInfo.address != null && !userInfo.address.equals(""))
			this.address=userInfo.address;
		if (userInfo.telephoneNo != null && !userInfo.telephoneNo.equals(""))
			this.telephoneNo=userInfo.telephoneNo;
		if (userInfo.operatorCode > 0)
			this.operatorCode=userInfo.operatorCode;
		if (userInfo.userCreateDate != null && !userInfo.userCreateDate.equals(""))
			this.userCreateDate=userInfo.userCreateDate;
		if (userInfo.personalTab != null && !userInfo.personalTab.equals(""))
			this.personalTab=userInfo.personalTab;
		if (userInfo.signature != null && !userInfo.signature.equals(""))
			this.signature=userInfo.signature;
		if (userInfo.height != null && !userInfo.height.equals(""))
			this.height=userInfo.height;
		if (userInfo.weight != null && !userInfo.weight.equals(""))
			this.weight=userInfo.weight;
		this.sex = userInfo.sex;
		this.isCurrent = userInfo.isCurrent;
		return this;
	}

	/**
	 * Returns the SkyData form, including passWord and session, not a short summary.
	 */
	@Override
	public String toString() {
		return serialize(this);
	}

	/**
	 * Labelled UserDBInfo and prints every field, password and session included, in serialize's
	 * key order.
	 */
	public String toPrintString() {
		return "UserDBInfo [" +
				"userId=" + userId +
				", operatorCode=" + operatorCode +
				", email=" + email +
				", passWord=" + passWord +
				", autoLogin=" + autoLogin +
				", userIcon=" + userIcon +
				", birthday=" + birthday +
				", sex=" + sex +
				", userRealName=" + userRealName +
				", userNickName=" + userNickName +
				", session=" + session +
				", address=" + address +
				", telephoneNo=" + telephoneNo +
				", userCreateDate=" + userCreateDate +
				", personalTab=" + personalTab +
				", signature=" + signature +
				", height=" + height +
				", weight=" + weight +
				", isCurrent=" + isCurrent +
				"]";
	}

	/**
	 * The bytes come from UserByteUtil.toBytes, not from the object stream format the byte
	 * constructor expects unless that helper produces it.
	 */
	public byte[] getBytes() {
		return UserByteUtil.toBytes(this);
	}

	/**
	 * Builds an instance from a fixed SkyData string through the String constructor and prints
	 * every field.
	 */
	public static void main(String[] args) {
		UserInfo userinfo = new UserInfo("H4sIAAAAAAAAAC2NwQrCMBBEv0goFpS6LAg9CdKD+APbZm2DabbsJqh/b4gOc5h3mJmzJT2NXtPi6INN0a4ajN/YQOLA2yKRB0F4sZ+XhCAbKyXRXhxjB9lYL5NErOnGFAZa+UeDn56VyK0+QimaRAp3GhGW/xyv5AMCOadsVkJOcpXZx/Jftx12+3Z/bA8teOuzKseEDwrGYH6OlLKWuy/ygtGBygAAAA==");
		System.out.println(userinfo.toPrintString());
	}

}
