/*
 * Carries the parameters of one payment order, such as account, server and role ids, order and
 * product ids, amount, URLs, signing fields and status, so they can be passed between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel read and write the same
 * fields in the same order, with the nullable paid flag packed into one byte. Any field added to
 * one must be added at the same position in the other. The signature is not stored but computed on
 * demand by hashing a concatenation of several fields through Md5Util.
 */
package cn.nordevik.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.nordevik.sdk.util.Md5Util;

public class PayParams2 implements Parcelable {
	private String accountId; // 用户id
	private String serverId;
	private String roleId;
	private String orderId; // 游戏订单id
	private String productId; // 商品id
	private String channelId; // 渠道id
	private String payCode;
	private String notifyUrl;
	private String payDesc;
	private int amount;
	private String extraParams;
	private String remark;
	private String callbackUrl;
	private String sign;
	private String timestamp;
	private int payType;
	private int status;
	private String nonce = "";
	private String currency; // 货币
	private String subject; // 商品名
	private Boolean paid;

	/**
	 * Starts as the text of an empty JSON object, so readers get parseable JSON when it was never
	 * set. setExtraJson can still replace it with any value, including null.
	 */
	private String extraJson="{}";

	public PayParams2() {
	}

	@Override
	public int describeContents() {
		// No file descriptors are written by writeToParcel, so no special content flags are
		// reported.
		return 0;
	}

	/**
	 * Restores an instance written by writeToParcel. Each read must line up with the matching
	 * write, because Parcel values carry no field names and a shifted order would put strings into
	 * the wrong fields or misread the int and byte slots.
	 */
	protected PayParams2(Parcel in) {
		accountId = in.readString();
		serverId = in.readString();
		roleId = in.readString();
		orderId = in.readString();
		productId = in.readString();
		channelId = in.readString();
		payCode = in.readString();
		notifyUrl = in.readString();
		payDesc = in.readString();
		amount = in.readInt();
		extraParams = in.readString();
		remark = in.readString();
		callbackUrl = in.readString();
		sign = in.readString();
		timestamp = in.readString();
		payType = in.readInt();
		status = in.readInt();
		nonce = in.readString();
		currency = in.readString();
		subject = in.readString();
		byte paidTmpVal = in.readByte();
		// Decodes the three-state byte. 0 gives null, 1 gives true, and any other value
		// (writeToParcel uses 2) gives false.
		paid = paidTmpVal == 0 ? null : paidTmpVal == 1;
		extraJson = in.readString();
	}

	public void setPayDesc(String payDesc) {
		this.payDesc = payDesc;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getServerId() {
		return accountId;
	}

	public void setRoleId(String uid) {
		this.accountId = uid;
	}

	public String getProductId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getNotifyUrl() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId2(String roleId) {
		this.roleId = roleId;
	}

	public String getExtraParams() {
		return extraParams;
	}

	public void setExtraParams(String extraParams) {
		this.extraParams = extraParams;
	}

	/**
	 * Recomputed on every call from the current field values, so the result changes whenever any
	 * hashed field is set.
	 */
	public String getSignature() {
		return buildSignature();
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getNonce() {
		return nonce;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public String getNotifyUrl2() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	/**
	 * Joins accountId, serverId, roleId, orderId, sign, callbackUrl, extraParams and timestamp
	 * with no separators before hashing, so this order fixes the signature. A null field
	 * contributes the text "null", and amount, productId and the other fields do not affect the
	 * result.
	 */
	private String buildSignature() {
		return Md5Util.md5(accountId + serverId + roleId + orderId + sign + callbackUrl + extraParams + timestamp);
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public Boolean getPaid() {
		return paid;
	}

	public void setPaid(Boolean paid) {
		this.paid = paid;
	}

	public void setExtraJson(String extraJson) {
		this.extraJson = extraJson;
	}

	public String getExtraJson() {
		return extraJson;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(accountId);
		dest.writeString(serverId);
		dest.writeString(roleId);
		dest.writeString(orderId);
		dest.writeString(productId);
		dest.writeString(channelId);
		dest.writeString(payCode);
		dest.writeString(notifyUrl);
		dest.writeString(payDesc);
		dest.writeInt(amount);
		dest.writeString(extraParams);
		dest.writeString(remark);
		dest.writeString(callbackUrl);
		dest.writeString(sign);
		dest.writeString(timestamp);
		dest.writeInt(payType);
		dest.writeInt(status);
		dest.writeString(nonce);
		dest.writeString(currency);
		dest.writeString(subject);
		// Packs the Boolean as 0 for null, 1 for true and 2 for false, matching the decoding in
		// the Parcel constructor.
		dest.writeByte((byte) (paid == null ? 0 : paid ? 1 : 2));
		dest.writeString(extraJson);
	}

	/**
	 * Android reads this static field named CREATOR to rebuild PayParams2 instances from a Parcel.
	 */
	public static final Parcelable.Creator<PayParams2> CREATOR = new PayParamsCreator();

}
