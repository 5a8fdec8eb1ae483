/*
 * Turns the proxy layer's PayParams and UserExtraData into this package's PayOrderParams and
 * UserExtraData2 by copying fields one at a time through getters and setters. Neither method
 * checks its argument for null. No other state is involved, so the two methods are independent of
 * each other.
 */
package cn.nordevik.sdk.pay;

import com.nordevik.sdk.proxy.PayParams;
import com.nordevik.sdk.proxy.UserExtraData;

class PayParamsConverter {
    // PayParams to PayOrderParams
    static PayOrderParams toPayOrderParams(PayParams params) {
        // h5PayUrl and nafOrder are not copied. A caller must call setNafOrder on the result
        // before PayOrderParams.toBundle, which dereferences nafOrder.
        PayOrderParams p = new PayOrderParams();
        p.setBuyNum(params.getBuyNum());
        p.setCallBackUrl(params.getCallBackUrl());
        // Both extension and orderId take the order id of params.getOrder(), so that order must be
        // non-null or this line throws.
        p.setExtension(params.getOrder().getOrder_id());
        p.setOrderId(params.getOrder().getOrder_id());
        p.setPartyName(params.getPartyName());
        p.setPerPrice(params.getPer_price());
        p.setProductDesc(params.getProductDesc());
        p.setProductId(params.getProductId());
        p.setProductName(params.getProductName());
        p.setRatio(params.getRatio());
        p.setRemainCoinNum(params.getRemainCoinNum());
        p.setRoleId(params.getRoleId());
        p.setRoleLevel(params.getRoleLevel());
        p.setRoleName(params.getRoleName());
        p.setServerId(params.getServerId());
        p.setServerName(params.getServerName());
        p.setSpare(params.getSpare());
        p.setTime(params.getTime());
        p.setTotalPrice(params.getTotalPrice());
        p.setVip(params.getVip());
        return p;
    }

    // UserExtraData to UserExtraData2
    static UserExtraData2 toRoleExtraData(UserExtraData e) {
        // Fields are paired by meaning even where the getter names differ. For example,
        // getBanlance feeds setBalance, and getTask_id feeds setTaskId.
        UserExtraData2 data = new UserExtraData2();
        data.setDataType(e.getDataType());
        data.setServerId(e.getServerId());
        data.setServerName(e.getServerName());
        data.setRoleId(e.getRoleId());
        data.setRoleName(e.getRoleName());
        data.setRoleLevel(e.getRoleLevel());
        data.setProfessionId(e.getProfessionId());
        data.setProfession(e.getProfession());
        data.setPower(e.getPower());
        data.setVip(e.getVip());
        data.setRoleGender(e.getRoleGender());
        data.setPayTotal(e.getPayTotal());
        data.setRemainCoinNum(e.getRemainCoinNum());
        data.setPartyId(e.getPartyId());
        data.setPartyName(e.getPartyName());
        data.setPartyRoleId(e.getPartyRoleId());
        data.setPartyRoleName(e.getPartyRoleName());
        data.setRoleCreateTime(e.getRoleCreateTime());
        data.setBalance(e.getBanlance());
        data.setFriendShip(e.getFriendShip());
        data.setRoleLevelUpTime(e.getRoleLevelUpTime());
        data.setTaskId(e.getTask_id());
        data.setTaskName(e.getTask_name());
        data.setTaskStatus(e.getTask_status());
        data.setHonorId(e.getHonor_id());
        data.setHonorName(e.getHonor_name());
        data.setSpare(e.getSpare());

        return data;
    }
}
