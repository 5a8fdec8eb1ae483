/*
 * Carries the parameters of one payment order as a mutable bean filled through setters. getBuyNum
 * and getPer_price replace zero with defaults and write them back into the fields, while verify
 * and buildBundle read the raw fields, so those defaults apply only if the getters ran first.
 * verify checks required fields and price consistency and returns a single pass or fail.
 * buildBundle flattens the fields into a Bundle, takes orderId and orderSign from the attached
 * IOrder, and serializes spare as JSON.
 */
package com.nordevik.sdk.proxy;

import android.os.Bundle;
import android.text.TextUtils;

import com.nordevik.common.bean.IOrder;

import fusion.device.communal.utils.various.ValidationUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 订单参数
 */
public class PayParams {

    /**
     * 商品名称
     * (*)
     */
    private String productName;
    /**
     * 能获取到的总价格的钻石,游戏币的总数量
     */
    private int totalPrice;

    /**
     * Unit price. verify requires totalPrice to equal per_price times buyNum, and getPer_price
     * falls back to totalPrice when this is 0.
     */
    private int per_price;
    /**
     * 购买数量
     * (*)
     */
    private int buyNum;
    /**
     * 玩家的帮派分组
     */
    private String partyName;
    /**
     * 玩家所在服务器ID
     */
    private String serverId;
    /**
     * 玩家所在服务器名称
     */
    private String serverName;
    /**
     * 玩家角色id
     * (*)
     */
    private String roleId;
    /**
     * 玩家称呼
     * (*)
     */
    private String roleName;
    /**
     * 透传参数
     */
    private String extension;

    /**
     * 游戏币名称 如元宝
     */
    private String productDesc;
    /**
     * 游戏该商品对应sdk的商品ID
     */
    private String productId;
    /**
     * 玩家角色等级
     */
    private int roleLevel;

    /**
     * 当前剩余钻石数量。
     */
    private int remainCoinNum;

    /**
     * VIP level kept as a string; it appears in toString and the Bundle but is not checked by
     * verify.
     */
    private String vip;

    private String h5PayUrl;

    /**
     * 订单号
     * (*)
     */
    private String orderId;

    /**
     * 订单创建时间戳
     */
    private long time;
    /**
     * 订单生成后，给CP服务器通知的url
     * (*)
     */
    private String callBackUrl;

    /**
     * Optional extra key-value pairs; when non-null, buildBundle stores them as one JSON string
     * under "spare".
     */
    private HashMap<String, String> spare;

    /**
     * 1钻石=ratio透传参数
     */
    private int ratio;

    /**
     * Attached IOrder. buildBundle reads its getOrder_id and getOrder_sign, so setOrder must be
     * called before buildBundle.
     */
    private IOrder nafOrder;

    public IOrder getOrder() {
        return nafOrder;
    }

    public void setOrder(IOrder nafOrder) {
        this.nafOrder = nafOrder;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public HashMap<String, String> getSpare() {
        return spare;
    }

    public void setSpare(HashMap<String, String> spare) {
        this.spare = spare;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }


    public int getPer_price() {
        // A unit price of 0 is replaced by totalPrice and stored. For example, totalPrice 600 with
        // no unit price set returns 600, and per_price then stays 600 even if totalPrice changes
        // later.
        if (per_price == 0) {
            per_price = totalPrice;
        }
        return per_price;
    }

    public void setPer_price(int per_price) {
        this.per_price = per_price;
    }


    /**
     * 玩家的帮派分组
     */

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getBuyNum() {
        // A count of 0 becomes 1 and is stored; negative counts are returned unchanged.
        if (buyNum == 0) {
            buyNum = 1;
        }
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getRemainCoinNum() {
        return remainCoinNum;
    }

    public void setRemainCoinNum(int remainCoinNum) {
        this.remainCoinNum = remainCoinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    @Deprecated
    public void setServerId(int serverId) {
        this.serverId = String.valueOf(serverId);
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }


    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }


    /**
     * 设置H5支付的url
     */
    public void setH5PayUrl(String data) {
        //拿回h5支付时的 支付网页url
        h5PayUrl = data;
    }

    /**
     * 获取H5支付的url
     */
    public String getH5PayUrl() {
        return h5PayUrl;
    }

    /**
     * 校验订单参数
     *
     * @return 参数是否合法
     */
    public boolean verify() {
        // Every check runs even after a failure, so sb gathers one line per problem instead of
        // stopping at the first.
        boolean checkOk = true;
        StringBuilder sb = new StringBuilder();
        sb.append("FusionPayParams verify:\n");
        // Reads the field, not getBuyNum, so an unset count of 0 fails here unless getBuyNum was
        // called earlier and stored 1.
        if (this.buyNum <= 0) {
            checkOk = false;
            sb.append("buyNum 数据不能小于等于0");
            sb.append('\n');
        }
        // Empty and non-URL values fail together; what counts as a URL is decided by
        // ValidationUtils.isUrl.
        if (TextUtils.isEmpty(callBackUrl) || !ValidationUtils.isUrl(callBackUrl)) {
            checkOk = false;
            sb.append("callBackUrl 参数为空或者不是合法的url");
            sb.append("\n");
        }
        if (TextUtils.isEmpty(orderId)) {
            checkOk = false;
            sb.append("orderId 参数为空");
            sb.append("\n");
        }
        // Also uses raw fields, multiplied in int, so a very large product wraps. Example:
        // totalPrice 600, per_price 0 and buyNum 0 fails because 0*0 is 0. After getPer_price and
        // getBuyNum have stored 600 and 1, 600*1 equals 600 and the check passes.
        if (totalPrice != per_price * buyNum) {
            checkOk = false;
            sb.append("totalPrice 不等于 per_price 乘以 buyNum");
            sb.append("\n");
        }
        if (TextUtils.isEmpty(productName)) {
            checkOk = false;
            sb.append("productName 参数为空");
            sb.append("\n");
        }
        // find() succeeds on a digit anywhere in the name, not only on a name made entirely of
        // digits, so "Gold" passes and "Gold2" fails.
        Pattern pattern = Pattern.compile("[0-9]+");//匹配连续的数字
        //参数非法，如：‘元宝’:合法,‘10元宝’:非法'
        if (this.productName != null) {
            Matcher matcher = pattern.matcher(this.productName);
            if (matcher.find()) {
                checkOk = false;
                sb.append("productName 参数非法，如:‘元宝’:合法,‘10元宝’:非法'");
                sb.append("\n");

            }
        }
        if (TextUtils.isEmpty(roleId)) {
            checkOk = false;
            sb.append("roleId 参数为空");
            sb.append("\n");

        }
        if (TextUtils.isEmpty(roleName)) {
            checkOk = false;
            sb.append("roleName 参数为空");
            sb.append("\n");
        }
        // An empty serverId only adds a note; unlike the other checks, it leaves checkOk
        // unchanged, so verify can still return true.
        if (TextUtils.isEmpty(serverId)) {
            sb.append(String.format(Locale.getDefault(), "serverId 参数为%s 检查该参数是否是正确的", serverId));
            sb.append("\n");
        }
        if (TextUtils.isEmpty(serverName)) {
            checkOk = false;
            sb.append("serverName 参数为空").append("\n");
        }
        return checkOk;
    }

    @Override
    public String toString() {
        // Lists every field, including nafOrder through its own toString, with String fields
        // quoted.
        return "FusionPayParams{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", totalPrice=" + totalPrice +
                ", per_price=" + per_price +
                ", ratio=" + ratio +
                ", buyNum=" + buyNum +
                ", remainCoinNum=" + remainCoinNum +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", vip='" + vip + '\'' +
                ", extension='" + extension + '\'' +
                ", orderId='" + orderId + '\'' +
                ", partyName='" + partyName + '\'' +
                ", time=" + time +
                ", callBackUrl='" + callBackUrl + '\'' +
                ", h5PayUrl='" + h5PayUrl + '\'' +
                ", spare=" + spare +
                ", nafOrder=" + nafOrder +
                '}';
    }

    public Bundle buildBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("productName", productName);
        bundle.putString("productDesc", productDesc);
        bundle.putInt("totalPrice", totalPrice);
        // Raw fields again: per_price and buyNum are put as stored, so the getter defaults appear
        // only if the getters ran beforehand.
        bundle.putInt("per_price", per_price);
        bundle.putInt("ratio", ratio);
        bundle.putInt("buyNum", buyNum);
        bundle.putInt("remainCoinNum", remainCoinNum);
        bundle.putString("serverId", serverId);
        bundle.putString("serverName", serverName);
        bundle.putString("roleId", roleId);
        bundle.putString("roleName", roleName);
        bundle.putInt("roleLevel", roleLevel);
        bundle.putString("vip", vip);
        bundle.putString("extension", extension);
        bundle.putString("orderId", orderId);
        bundle.putString("partyName", partyName);
        bundle.putLong("time", time);
        bundle.putString("callBackUrl", callBackUrl);
        bundle.putString("h5PayUrl", h5PayUrl);
        // Putting the same key again replaces the earlier value, so the Bundle's orderId comes
        // from nafOrder rather than the orderId field. A null nafOrder throws NullPointerException
        // here.
        bundle.putString("orderId", nafOrder.getOrder_id());
        bundle.putString("orderSign", nafOrder.getOrder_sign());
        if (spare != null) {
            // A JSONObject built from the map becomes one JSON object string, for example
            // {"a":"1"}. When spare is null, the key is absent from the Bundle.
            bundle.putString("spare", new JSONObject(spare).toString());
        }
        return bundle;
    }
}
