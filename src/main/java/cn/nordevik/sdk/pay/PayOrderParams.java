/*
 * Holds the fields of one payment order, checks them with isValid, and packs them into an Android
 * Bundle with toBundle. The fields are filled through setters, for example by PayParamsConverter,
 * and nafOrder must be set before toBundle because toBundle reads the order id and signature from
 * it. The getters getPerPrice and getBuyNum write a default back into their field when they find
 * zero. isValid and toBundle read the raw fields instead, so their results depend on whether those
 * getters were called first.
 */
package cn.nordevik.sdk.pay;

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
 * 功能：支付订单参数
 */
public class PayOrderParams {
    private String productId;
    private String productName;
    private String productDesc;
    private int totalPrice;
    private int perPrice;
    private int ratio;
    private int buyNum;
    private int remainCoinNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String vip;
    private String extension;
    private String orderId;
    private String partyName;
    private long time;
    private String callBackUrl;
    private String h5PayUrl;
    /**
     * Written into the bundle as a single JSON string under the key spare.
     */
    private HashMap<String, String> spare;//key-value方式备用特殊字段
    /**
     * Source of the order id and signature that toBundle writes; toBundle does not null-check it.
     */
    private IOrder nafOrder;

    public IOrder getNafOrder() {
        return nafOrder;
    }

    public void setNafOrder(IOrder nafOrder) {
        this.nafOrder = nafOrder;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCallBackUrl() {
        return this.callBackUrl;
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

    public int getPerPrice() {
        // A zero unit price falls back to totalPrice and is stored in the field. With totalPrice
        // 600 and perPrice 0, this returns 600 on every later call.
        if (perPrice == 0) {
            perPrice = totalPrice;
        }
        return perPrice;
    }

    public void setPerPrice(int perPrice) {
        this.perPrice = perPrice;
    }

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

        // Zero is replaced by 1 and stored in the field; negative values are returned unchanged.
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

    /**
     * Stores the number as its decimal string, so 12 becomes "12".
     */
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

    public void setH5PayUrl(String h5PayUrl) {
        this.h5PayUrl = h5PayUrl;
    }

    public String getH5PayUrl() {
        return h5PayUrl;
    }

    /**
     * Runs every check instead of stopping at the first failure, appends one Chinese message per
     * failed rule to sb, and returns false if any check clears isValid. It reads the fields
     * directly, so a buyNum or perPrice still at zero is checked as zero even though the getters
     * would substitute a default.
     */
    public boolean isValid() {
        boolean isValid = true;
        StringBuilder sb = new StringBuilder("FusionPayParams verify:\n");
        if (buyNum <= 0) {
            sb.append("buyNum 数据不能小于等于0").append('\n');
            isValid = false;
        }

        // callBackUrl must be non-empty and must be accepted by ValidationUtils.isUrl.
        if (TextUtils.isEmpty(callBackUrl) || !ValidationUtils.isUrl(callBackUrl)) {
            sb.append("callBackUrl 参数为空或者不是合法的url").append("\n");
            isValid = false;
        }

        if (TextUtils.isEmpty(orderId)) {
            sb.append("orderId 参数为空").append("\n");
            isValid = false;
        }

        // The check is exact integer arithmetic: with perPrice 600 and buyNum 2, totalPrice must
        // be 1200. The product is an int, so very large values wrap before the comparison.
        if (totalPrice != perPrice * buyNum) {
            sb.append("totalPrice 不等于 per_price 乘以 buyNum").append("\n");
            isValid = false;
        }

        if (TextUtils.isEmpty(productName)) {
            sb.append("productName 参数为空").append("\n");
            isValid = false;
        }

        // find matches a digit anywhere in the name, so 元宝 passes and 10元宝 fails. A null name is
        // matched as empty, so this rule adds nothing in that case; the emptiness check above has
        // already failed.
        Pattern p = Pattern.compile("[0-9]+");
        Matcher m = p.matcher(productName == null ? "" : productName);
        if (m.find()) {
            sb.append("productName 参数非法，如:‘元宝’:合法,‘10元宝’:非法'").append("\n");
            isValid = false;
        }

        if (TextUtils.isEmpty(roleId)) {
            sb.append("roleId 参数为空").append("\n");
            isValid = false;
        }

        if (TextUtils.isEmpty(roleName)) {
            sb.append("roleName 参数为空").append("\n");
            isValid = false;
        }

        // An empty serverId only adds a note to sb and leaves isValid unchanged.
        if (TextUtils.isEmpty(serverId)) {
            sb.append(String.format(Locale.getDefault(), "serverId 参数为%s 检查该参数是否是正确的", serverId)).append("\n");
        }

        if (TextUtils.isEmpty(serverName)) {
            sb.append("serverName 参数为空").append("\n");
            isValid = false;
        }

        return isValid;
    }

    /**
     * Lists every field, including nafOrder through its own toString. perPrice is shown as
     * per_price, the same key toBundle uses.
     */
    @Override
    public String toString() {
        return "FusionPayParams{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", totalPrice=" + totalPrice +
                ", per_price=" + perPrice +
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

    /**
     * Each field is stored under its own name, except perPrice, which uses the key per_price;
     * whoever reads the bundle must use these exact keys.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("productName", productName);
        bundle.putString("productDesc", productDesc);
        bundle.putInt("totalPrice", totalPrice);
        bundle.putInt("per_price", perPrice);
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
        // This second put under orderId replaces the value taken from the orderId field, so the
        // bundle always carries nafOrder's id. If nafOrder is not set, this line throws
        // NullPointerException.
        bundle.putString("orderId", nafOrder.getOrder_id());
        bundle.putString("orderSign", nafOrder.getOrder_sign());

        // spare is stored as a JSON object string, for example {"k":"v"}. When spare is null the
        // key is absent, not empty.
        if (spare != null) {
            bundle.putString("spare", new JSONObject(spare).toString());
        }

        return bundle;
    }
}
