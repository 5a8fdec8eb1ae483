/*
 * Holds a game role's report data (server, role, profession, party, task and honor details plus a
 * data type code), filled in through setters. Three outputs read the same fields: toString for
 * logs, toJsonString for a five-field JSON subset, and toBundle for the full set as an Android
 * Bundle. String fields start with preset defaults or null, and numeric ones start at zero except
 * taskStatus, which starts at 1. No setter validates its input, so whatever is set is exactly what
 * the outputs carry.
 */
package cn.nordevik.sdk.pay;

import android.os.Bundle;

import java.util.HashMap;

import org.json.JSONObject;

public class UserExtraData2 {
    /**
     * 区分 提交数据数据
     */
    private int dataType;

    /**
     * 1，游戏角色选择完成
     */
    public static final int DATA_TYPE_1 = 1;
    /**
     * 2，游戏角色创建完成
     */
    public static final int DATA_TYPE_2 = 2;
    /**
     * 3，游戏角色升级
     */
    public static final int DATA_TYPE_3 = 3;
    /**
     * 4，游戏内付费点触发
     */
    public static final int DATA_TYPE_4 = 4;
    /**
     * 5，VIP等级提升
     */
    public static final int DATA_TYPE_5 = 5;
    /**
     * 6，游戏角色退出
     */
    public static final int DATA_TYPE_6 = 6;
    /**
     * 7，TASK任务开始
     */
    public static final int DATA_TYPE_7 = 7;
    /**
     * 8，TASK任务完成
     */
    public static final int DATA_TYPE_8 = 8;
    /**
     * 9，GAMETALK玩法开始
     */
    public static final int DATA_TYPE_9 = 9;

    /**
     * （必传）服务器Id
     */
    private String serverId;
    /**
     * （必传）服务器名称
     */
    private String serverName;
    /**
     * （必传）游戏角色Id
     */
    private String roleId;
    /**
     * （必传）游戏角色名称
     */
    private String roleName;
    /**
     * （必传）等级
     */
    private int roleLevel;
    /**
     * （必传）角色所属职业id
     */
    private int professionId;
    /**
     * （必传）角色所属职业名称
     */
    private String profession = "无";
    /**
     * （必传）性别
     */
    private String roleGender = "男";
    /**
     * （必传）战力
     */
    private int power;
    /**
     * （必传）VIP等级
     */
    private int vip;
    /**
     * （必传）累计支付金额
     */
    private int payTotal;
    /**
     * （可选）余额
     */
    private int remainCoinNum;
    /**
     * （可选）游戏币余额，默认"0"
     */
    private String balance = "0";
    /**
     * （可选）公会/帮派 Id
     */
    private int partyId;
    /**
     * （可选）公会/帮派名称
     */
    private String partyName = "无";
    /**
     * （可选）公会/帮派角色Id
     */
    private int partyRoleId;
    /**
     * （可选）公会/帮派内角色昵称
     */
    private String partyRoleName = "无";
    /**
     * （可选）朋友关系
     */
    private String friendShip = "无";
    /**
     * （可选）角色创建时间
     */
    private int roleCreateTime;
    /**
     * （可选）角色升级时间
     */
    private int roleLevelUpTime;
    /**
     * （可选）task id
     */
    public int taskId;
    /**
     * task 名称
     */
    public String taskName;
    /**
     * 任务状态（默认1）
     */
    public int taskStatus = 1;
    /**
     * 称谓ID
     */
    public int honorId;
    /**
     * 称谓名称
     */
    public String honorName;

    /**
     * Free-form extra pairs; toBundle turns them into one JSON string under "spare" and leaves
     * that key out entirely while this is null.
     */
    private HashMap<String, String> spare;

    public HashMap<String, String> getSpare() {
        // Returns the stored map itself, so changes made through it show up in later toString and
        // toBundle output.
        return spare;
    }

    public void setSpare(HashMap<String, String> spare) {
        // Keeps the caller's map reference, so entries the caller adds after this call still reach
        // toBundle.
        this.spare = spare;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * 区分 提交数据数据
     *
     * @param dataType 1，游戏角色选择完成， 2，游戏角色创建完成， 3，游戏角色升级， 4，游戏内付费点触发， 5，VIP等级提升， 6，游戏角色退出
     */
    public void setDataType(int dataType) {
        // Any int is accepted without a range check, so the constants 7 to 9 pass through just
        // like 1 to 6 or any other value.
        this.dataType = dataType;
    }

    public String getServerId() {
        return serverId;
    }

    /**
     * （必传）服务器Id
     *
     * @param serverId 服务器Id
     */
    public void setServerId(String serverId) {
        // A null id is stored as given; toJsonString then leaves out the serverId key, and
        // toBundle stores a null string.
        this.serverId = serverId;
    }

    /**
     * 以整数设置服务器Id
     *
     * @param id 服务器Id
     */
    @Deprecated
    public void setServerIdInt(int id) {
        // Converts the int to decimal text, so 1001 becomes "1001" and -5 becomes "-5", replacing
        // any id set earlier as a string.
        this.serverId = String.valueOf(id);
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * （必传）服务器名称
     *
     * @param serverName 服务器名称
     */
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    /**
     * （必传）游戏角色Id
     *
     * @param roleId 游戏角色Id
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * （必传）游戏角色名称
     *
     * @param roleName 游戏角色名称
     */
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    /**
     * （必传）等级
     *
     * @param roleLevel 等级
     */
    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    /**
     * （必传）角色所属职业id
     *
     * @return 角色所属职业id
     */
    public int getProfessionId() {
        return professionId;
    }

    /**
     * （必传）角色所属职业id
     *
     * @param professionId 角色所属职业id
     */
    public void setProfessionId(int professionId) {
        this.professionId = professionId;
    }

    public String getProfession() {
        return profession;
    }

    /**
     * （必传）角色所属职业名称
     *
     * @param profession 角色所属职业名称
     */
    public void setProfession(String profession) {
        // Overwrites the preset default; passing null stores null, which toBundle then writes as a
        // null string under "profession".
        this.profession = profession;
    }

    public String getRoleGender() {
        return roleGender;
    }

    /**
     * （必传）性别
     *
     * @param roleGender 性别
     */
    public void setRoleGender(String roleGender) {
        // Replaces the preset default; the value is free text with no check against a fixed set.
        this.roleGender = roleGender;
    }

    public int getPower() {
        return power;
    }

    /**
     * （必传）战力
     *
     * @param power 战力
     */
    public void setPower(int power) {
        this.power = power;
    }

    public int getVip() {
        return vip;
    }

    /**
     * （必传）VIP等级
     *
     * @param vip VIP等级
     */
    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getPayTotal() {
        return payTotal;
    }

    /**
     * （必传）累计支付金额
     *
     * @param totalPay 累计支付金额
     */
    public void setPayTotal(int totalPay) {
        // The total is held as an int, so amounts above 2147483647 cannot be passed in.
        this.payTotal = totalPay;
    }

    public int getRemainCoinNum() {
        return remainCoinNum;
    }

    /**
     * （可选）余额
     *
     * @param coinNum 余额
     */
    public void setRemainCoinNum(int coinNum) {
        this.remainCoinNum = coinNum;
    }

    /**
     * （可选）游戏币余额
     *
     * @return 游戏币余额，默认"0"
     */
    public String getBalance() {
        return balance;
    }

    /**
     * （可选）游戏币余额
     *
     * @param banlance 游戏币余额
     */
    public void setBalance(String banlance) {
        // Stored as text; toBundle writes it under the key "banlance" and toString labels it the
        // same way.
        this.balance = banlance;
    }

    /**
     * （可选）公会/帮派 Id
     *
     * @return 公会/帮派 Id
     */
    public int getPartyId() {
        return partyId;
    }

    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    /**
     * （可选）公会/帮派名称
     *
     * @param partyName 公会/帮派名称
     */
    public void setPartyName(String partyName) {
        // Replaces the preset default; null is stored and passed on to toBundle unchanged.
        this.partyName = partyName;
    }

    public int getPartyRoleId() {
        return partyRoleId;
    }

    /**
     * （可选）帮派角色Id
     *
     * @param partyRoleId 帮派角色Id
     */
    public void setPartyRoleId(int partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    /**
     * （可选）公会/帮派内角色昵称
     *
     * @param partyRoleName 公会/帮派内角色昵称
     */
    public void setPartyRoleName(String partyRoleName) {
        // Replaces the preset default; null is stored and passed on to toBundle unchanged.
        this.partyRoleName = partyRoleName;
    }

    public String getFriendShip() {
        return friendShip;
    }

    /**
     * （可选）朋友关系
     *
     * @param friendShip 朋友关系
     */
    public void setFriendShip(String friendShip) {
        // Replaces the preset default; the value is free text with no check.
        this.friendShip = friendShip;
    }

    public int getRoleCreateTime() {
        return roleCreateTime;
    }

    /**
     * （可选）角色创建时间
     *
     * @param roleCreateTime 角色创建时间
     */
    public void setRoleCreateTime(int roleCreateTime) {
        // Kept as an int and written with putInt under "roleCreateTime"; zero stays in place when
        // it is never set.
        this.roleCreateTime = roleCreateTime;
    }

    public int getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    /**
     * （可选）角色升级时间
     *
     * @param roleLevelUpTime 角色升级时间
     */
    public void setRoleLevelUpTime(int roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public int getTaskId() {
        return taskId;
    }

    /**
     * （可选）task id
     *
     * @param taskId task id
     */
    public void setTaskId(int taskId) {
        // taskId and the other task and honor fields are also public, so direct assignment and
        // these setters feed the same output.
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    /**
     * （可选）task 名称
     *
     * @param taskName task 名称
     */
    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    /**
     * task状态
     *
     * @param taskStatus task状态
     */
    public void setTaskStatus(int taskStatus) {
        // Without a call the status stays 1; toBundle writes it under "task_status".
        this.taskStatus = taskStatus;
    }

    public int getHonorId() {
        return honorId;
    }

    /**
     * （可选）称谓ID
     *
     * @param honorId 称谓ID
     */
    public void setHonorId(int honorId) {
        // toBundle writes this under "honor_id", and toString labels it the same way.
        this.honorId = honorId;
    }

    public String getHonorName() {
        return honorName;
    }

    /**
     * （可选）称谓名称
     *
     * @param honorName 称谓名称
     */
    public void setHonorName(String honorName) {
        this.honorName = honorName;
    }

    @Override
    public String toString() {
        // The prefix reads "UserExtraData" and the labels follow the bundle keys, such as
        // "banlance" and "task_id"; spare prints through HashMap's own format, such as {level=5}.
        return "UserExtraData{"
                + "dataType=" + dataType
                + ", serverId='" + serverId + '\''
                + ", serverName='" + serverName + '\''
                + ", roleId='" + roleId + '\''
                + ", roleName='" + roleName + '\''
                + ", roleLevel=" + roleLevel
                + ", professionId=" + professionId
                + ", profession='" + profession + '\''
                + ", roleGender='" + roleGender + '\''
                + ", power=" + power
                + ", vip=" + vip
                + ", payTotal=" + payTotal
                + ", remainCoinNum=" + remainCoinNum
                + ", banlance='" + balance + '\''
                + ", partyId=" + partyId
                + ", partyName='" + partyName + '\''
                + ", partyRoleId=" + partyRoleId
                + ", partyRoleName='" + partyRoleName + '\''
                + ", friendShip='" + friendShip + '\''
                + ", roleCreateTime=" + roleCreateTime
                + ", roleLevelUpTime=" + roleLevelUpTime
                + ", task_id=" + taskId
                + ", task_name='" + taskName + '\''
                + ", task_status=" + taskStatus
                + ", honor_id=" + honorId
                + ", honor_name='" + honorName + '\''
                + ", spare=" + spare
                + '}';
    }

    /**
     * Only serverId, serverName, roleId, roleName and roleLevel go into the JSON, so a role at
     * level 30 yields "roleLevel":30 as a number while the others are strings. org.json drops a
     * key whose value is null, so unset string fields are simply absent.
     */
    public String toJsonString() {
        String retSt = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("serverId", serverId);
            obj.put("serverName", serverName);
            obj.put("roleId", roleId);
            obj.put("roleName", roleName);
            obj.put("roleLevel", roleLevel);
            retSt = obj.toString();
        } catch (Exception e) {
            // JSON errors propagate to the caller unchanged
            throw sneakyThrow(e);
        }
        // Reached only after the try block completes, so retSt here is the text from obj.toString.
        return retSt;
    }

    /**
     * Writes every field: ints through putInt and strings through putString. The task and honor
     * fields use snake_case keys such as "task_id", and balance goes under "banlance", so readers
     * must use exactly these keys.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("dataType", dataType);
        bundle.putString("serverId", serverId);
        bundle.putString("serverName", serverName);
        bundle.putString("roleId", roleId);
        bundle.putString("roleName", roleName);
        bundle.putInt("roleLevel", roleLevel);
        bundle.putInt("professionId", professionId);
        bundle.putString("profession", profession);
        bundle.putString("roleGender", roleGender);
        bundle.putInt("power", power);
        bundle.putInt("vip", vip);
        bundle.putInt("payTotal", payTotal);
        bundle.putInt("remainCoinNum", remainCoinNum);
        bundle.putString("banlance", balance);
        bundle.putInt("partyId", partyId);
        bundle.putString("partyName", partyName);
        bundle.putInt("partyRoleId", partyRoleId);
        bundle.putString("partyRoleName", partyRoleName);
        bundle.putString("friendShip", friendShip);
        bundle.putInt("roleCreateTime", roleCreateTime);
        bundle.putInt("roleLevelUpTime", roleLevelUpTime);
        bundle.putInt("task_id", taskId);
        bundle.putString("task_name", taskName);
        bundle.putInt("task_status", taskStatus);
        bundle.putInt("honor_id", honorId);
        bundle.putString("honor_name", honorName);
        // A null map adds no "spare" key, which a reader sees as null from getString("spare") just
        // as if the key had been set to null.
        if (spare != null) {
            // The map's entries become JSON fields, so {level=5} is stored as the string
            // {"level":"5"}.
            JSONObject jsonObject = new JSONObject(spare);
            String data = jsonObject.toString();
            bundle.putString("spare", data);
        }
        return bundle;
    }

    /**
     * The cast to T is erased at runtime, so the original checked exception, such as a
     * JSONException, is thrown as it is, neither wrapped nor declared. The RuntimeException return
     * type only lets callers write "throw sneakyThrow(e)", and the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
