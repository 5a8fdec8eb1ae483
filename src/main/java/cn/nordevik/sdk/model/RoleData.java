/*
 * Plain data holder for the role details a game reports, such as server, role, level, currency,
 * guild, task and honor values. dataType tells which kind of report it is, using the ROLE_TYPE
 * constants. Nothing here validates fields or enforces the required fields marked in the comments,
 * so callers must fill them in before the object is sent. String fields start with placeholder
 * text, numeric fields start at 0, and taskStatus starts at 1.
 */
package cn.nordevik.sdk.model;

import java.util.HashMap;

public class RoleData {
    /**
     * The eight constants are the expected values for dataType. setDataType accepts any int and
     * does not check it against them.
     */
    public static final int ROLE_TYPE_1=1;//角色信息
    public static final int ROLE_TYPE_2=2;//角色升级
    public static final int ROLE_TYPE_3=3;//创建角色
    public static final int ROLE_TYPE_4=4;//创建服务器
    public static final int ROLE_TYPE_5=5;//获得帮派
    public static final int ROLE_TYPE_6=6;//获得帮派职务
    public static final int ROLE_TYPE_7=7;//等级变化
    public static final int ROLE_TYPE_8=8;//武将变化
    /**
     * Starts at 0, which matches none of the ROLE_TYPE constants, so it must be set explicitly.
     */
    private int dataType;//数据类型
    /**
     * Kept as a string. The deprecated int setter converts to this form.
     */
    private String serverId;//必传，用于标示用户当前所在区服的ID，与游戏服内保持一致
    private String serverName;//必传，用于标示用户当前登录的区服名称，与游戏服内保持一致
    private String roleId;//必传
    private String roleName;//必传
    private int roleLevel;//必传
    private int professionId;//角色职业ID
    /**
     * Defaults to the placeholder text 无 until set, so an unset profession is sent as that text,
     * not as null or empty.
     */
    private String profession="无";//角色职业名称
    private String roleGender="男";//角色性别
    /**
     * The numeric fields below default to 0, which already matches the "pass 0 if none" rule for
     * them.
     */
    private int power;//角色战力，请传入数字，若无请传0
    private int vip;//必传vip等级，若无此等级系统，则传0
    private int payTotal;//必传历史充值总额度，必须为数字,若无则传0
    private int remainCoinNum;//必传当前账户余额，必须为数字,若无则传0
    /**
     * A string form of the balance that defaults to "0". It is separate from remainCoinNum and is
     * never derived from it.
     */
    private String balance="0";
    private int partyId;//必传玩家所在帮派ID，必须为数字,若无帮派请传0
    /**
     * Defaults to the placeholder 无 even though the comment asks for empty, so an unset party name
     * is sent as that placeholder.
     */
    private String partyName="无";//必传帮派名称，若无帮派请传空
    private int partyRoleId;//必传角色在帮派中的等级，必须为数字，若无请传0
    private String partyRoleName = "无";//必传角色在帮派中的, 也可以是职位名称，如帮主 ，若无则传空
    private String friendShip="无";
    /**
     * Stored as int, which fits a 10-digit seconds timestamp up to 2147483647. A millisecond
     * timestamp (13 digits) would not fit.
     */
    private int roleCreateTime;//必传角色创建时间，10位数时间戳，若无请传0
    private int roleLevelUpTime;//必传角色等级变化时间,10位数时间戳，若无请传0
    /**
     * The task and honor fields are public and also have getters and setters, so they can be
     * written either way.
     */
    public int taskId;//非必传

    public String taskName;//非必传

    /**
     * Defaults to 1, unlike the other numeric fields, which default to 0.
     */
    public int taskStatus =1;//非必传

    public int honorId;//非必传

    public String honorName;//非必传

    /**
     * Null until setSpare is called. The getter returns the stored map itself, so changes through
     * it affect this object.
     */
    private HashMap<String,String> spare;
    public HashMap<String, String> getSpare() {
        return spare;
    }

    public void setSpare(HashMap<String, String> spare) {
        this.spare = spare;
    }

    /**
     * 数据类型
     */
    public int getDataType() {
        return dataType;
    }

    /**
     * 数据类型
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * 必传，用于标示用户当前所在区服的ID，与游戏服内保持一致
     */
    public String getServerId() {
        return serverId;
    }

    /**
     * 必传，用于标示用户当前所在区服的ID，与游戏服内保持一致
     *
     */
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
    /**
     * 必传，用于标示用户当前所在区服的ID，与游戏服内保持一致
     *
     */

    @Deprecated
    public void setServerId(int serverId) {
        // Turns the number into text by concatenation, e.g. 1001 becomes "1001", and stores it in
        // the same field as the string setter.
        this.serverId = serverId+"";
    }

    /**
     * 必传，用于标示用户当前登录的区服名称，与游戏服内保持一致
     */
    public String getServerName() {
        return serverName;
    }

    /**
     * 必传，用于标示用户当前登录的区服名称，与游戏服内保持一致
     *
     */
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * 角色ID，一定要保证唯一
     */
    public String getRoleId() {
        return roleId;
    }

    /**
     * 角色ID，一定要保证唯一
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * 角色名称
     */
    public String getRoleName() {
        return roleName;
    }

    /**
     * 角色名称
     *
     */
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * 角色等级
     */
    public int getRoleLevel() {
        return roleLevel;
    }

    /**
     * 角色等级
     *
     */
    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    /**
     * 角色职业ID
     */
    public int getProfessionId() {
        return professionId;
    }

    /**
     * 角色职业ID
     *
     */
    public void setProfessionId(int professionId) {
        this.professionId = professionId;
    }

    /**
     * 角色职业名称
     */
    public String getProfession() {
        return profession;
    }

    /**
     * 角色职业名称
     *
     */
    public void setProfession(String profession) {
        this.profession = profession;
    }

    /**
     * 角色性别
     */
    public String getRoleGender() {
        return roleGender;
    }

    /**
     * 角色性别
     *
     */
    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    /**
     * 角色战力
     */
    public int getPower() {
        return power;
    }

    /**
     * 角色战力
     *
     */
    public void setPower(int power) {
        this.power = power;
    }

    /**
     * vip等级
     */
    public int getVip() {
        return vip;
    }

    /**
     * vip等级
     */
    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * 必传历史充值总额
     */
    public int getPayTotal() {
        return payTotal;
    }

    /**
     * 必传历史充值总额
     *
     */
    public void setPayTotal(int payTotal) {
        this.payTotal = payTotal;
    }

    /**
     *  当前用户剩余元宝
     */
    public int getRemainCoinNum() {
        return remainCoinNum;
    }

    /**
     * 当前用户剩余元宝,必传，
     */
    public void setRemainCoinNum(int remainCoinNum) {
        this.remainCoinNum = remainCoinNum;
    }

    /**
     * @return 数字方式的余额
     */
    public String getBalance() {
        return balance;
    }

    /**
     * The value is not checked, so it does not have to hold digits.
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * 帮派ID
     */
    public int getPartyId() {
        return partyId;
    }

    /**
     * 帮派ID
     *
     */
    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }

    /**
     * 帮派名称
     */
    public String getPartyName() {
        return partyName;
    }

    /**
     * 帮派名称
     *
     */
    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    /**
     * 角色在帮派中的ID
     */
    public int getPartyRoleId() {
        return partyRoleId;
    }

    /**
     * 角色在帮派中的ID
     *
     */
    public void setPartyRoleId(int partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    /**
     * 帮派中的角色名称
     */
    public String getPartyRoleName() {
        return partyRoleName;
    }

    /**
     * 帮派中的角色名称
     *
     */
    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public String getFriendShip() {
        return friendShip;
    }

    public void setFriendShip(String friendShip) {
        this.friendShip = friendShip;
    }

    /**
     * 角色创建时间
     */
    public int getRoleCreateTime() {
        return roleCreateTime;
    }

    /**
     * 角色创建时间
     *
     */
    public void setRoleCreateTime(int roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    /**
     * 角色等级变化时间
     */
    public int getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    /**
     * 角色等级变化时间
     *
     */
    public void setRoleLevelUpTime(int roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getHonorId() {
        return honorId;
    }

    public void setHonorId(int honorId) {
        this.honorId = honorId;
    }

    public String getHonorName() {
        return honorName;
    }

    public void setHonorName(String honorName) {
        this.honorName = honorName;
    }

    @Override
    public String toString() {
        // Lists every field, including the spare map through its own toString, and is meant for
        // logging.
        return "RoleData{" +
                "dataType=" + dataType +
                ", serverId=" + serverId +
                "', serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", professionId=" + professionId +
                ", profession='" + profession + '\'' +
                ", roleGender='" + roleGender + '\'' +
                ", power=" + power +
                ", vip=" + vip +
                ", payTotal=" + payTotal +
                ", remainCoinNum=" + remainCoinNum +
                ", banlance='" + balance + '\'' +
                ", partyId=" + partyId +
                ", partyName='" + partyName + '\'' +
                ", partyRoleId=" + partyRoleId +
                ", partyRoleName='" + partyRoleName + '\'' +
                ", friendShip='" + friendShip + '\'' +
                ", roleCreateTime=" + roleCreateTime +
                ", roleLevelUpTime=" + roleLevelUpTime +
                ", task_id=" + taskId +
                ", task_name='" + taskName + '\'' +
                ", task_status=" + taskStatus +
                ", honor_id=" + honorId +
                ", honor_name='" + honorName + '\'' +
                ", spare=" + spare +
                '}';
    }
}
