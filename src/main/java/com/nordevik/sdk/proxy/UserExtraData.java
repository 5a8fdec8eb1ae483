/*
 * Mutable holder for role and server data to be reported, with dataType choosing the report kind
 * from the nine TYPE_ constants. Callers fill it through setters or the public task and honor
 * fields, then call buildBundle, which copies every field into a Bundle under a key equal to its
 * field name. The spare map goes into that Bundle as a JSON string. buildJsonStr gives a shorter
 * JSON of only server and role identity, and toString prints every field. Several string fields
 * start with placeholder defaults and task_status starts at 1, so an unset field still carries a
 * value.
 */
package com.nordevik.sdk.proxy;

import android.os.Bundle;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 代理层的用户数据上报bean
 */
public class UserExtraData {
	/**
	 * 数据类型标志位：选择服务器
	 */
	public static final int TYPE_SELECT_SERVER = 1;
	/**
	 * 数据类型标志位：创建角色
	 */
	public static final int TYPE_CREATE_ROLE = 2;
	/**
	 * 数据类型标志位：进入游戏（选区后启动）
	 */
	public static final int TYPE_ENTER_GAME = 3;
	/**
	 * 数据类型标志位：升级
	 */
	public static final int TYPE_LEVEL_UP = 4;
	/**
	 * 数据类型标志位：退出游戏
	 */
	public static final int TYPE_EXIT_GAME = 5;

	/**
	 * 数据类型标志位：任务
	 */
	public static final int TYPE_TASK = 6;

	/**
	 * 数据类型标志位：称号
	 */
	public static final int TYPE_HONOR = 7;

	/**
	 * 数据类型标志位：vip等级变化
	 */
	public static final int TYPE_VIP_UP = 8;

	/**
	 * 数据类型标志位：第三方功能
	 */
	public static final int TYPE_THIRD_ACTION = 9;

	/**
	 * 1: 选择服务器
	 * 2: 创建角色
	 * 3: 进入游戏（选区后启动）
	 * 4: 升级
	 * 5: 退出游戏
	 * 6: 任务上报
	 * 7: 称号上报
	 * 8: vip等级变化
	 * 9: 第三方功能
	 */
	private int dataType;

	/**
	 * 扩展字段，以JSON字符串放入Bundle
	 */
	private HashMap<String, String> spare;

	/**
	 * 服务器id
	 */
	private String serverId;
	/**
	 * 服务器名称
	 */
	private String serverName;
	/**
	 * 角色id
	 */
	private String roleId;
	/**
	 * 角色名
	 */
	private String roleName;

	/**
	 * 角色等级
	 */
	private int roleLevel;
	/**
	 * 职业ID
	 */
	private int professionId;
	/**
	 * 职业名称  没有传 无
	 */
	private String profession = "无";
	/**
	 * 性别 女 男  没有传 男
	 */
	private String roleGender = "男";
	/**
	 * 战力
	 */
	private int power;
	/**
	 * vip等级
	 */
	private int vip;
	/**
	 * 充值总额
	 */
	private int payTotal;
	/**
	 * 角色绑定币剩余数量，没有传 0
	 */
	private int remainCoinNum;
	/**
	 * 角色元宝剩余，没有 传 0
	 */
	private String banlance = "0";
	/**
	 * 帮派ID  默认0
	 */
	private int partyId;
	/**
	 * 帮派名称 没有传 无
	 */
	private String partyName = "无";
	/**
	 * 帮派角色ID，默认0
	 */
	private int partyRoleId;
	/**
	 * 帮派角色名称 没有传 无
	 */
	private String partyRoleName = "无";
	/**
	 * 好友关系 没有传 无
	 */
	private String friendShip = "无";
	/**
	 * 角色创建时间(单位秒)
	 */
	private int roleCreateTime;
	/**
	 * 角色升级时间(单位秒)
	 */
	private int roleLevelUpTime;

	/**
	 * Returns the stored map itself, so changes made to it later also appear in the next
	 * buildBundle call.
	 */
	public HashMap<String, String> getSpare() {
		return spare;
	}

	/**
	 * Keeps the caller's map without copying; null means buildBundle writes no spare key.
	 */
	public void setSpare(HashMap<String, String> spare) {
		this.spare = spare;
	}

	public int getDataType() {
		return dataType;
	}

	/**
	 * Not checked against the TYPE_ constants; any int, e.g. 10, is stored and put into the Bundle
	 * unchanged.
	 */
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	@Deprecated
	public void setServerId(int serverId) {
		// Converts the number to its decimal text, e.g. 1001 becomes "1001", so both overloads
		// leave serverId as a String.
		this.serverId = String.valueOf(serverId);
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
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

	public int getProfessionId() {
		return professionId;
	}

	public void setProfessionId(int professionId) {
		this.professionId = professionId;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getRoleGender() {
		return roleGender;
	}

	public void setRoleGender(String roleGender) {
		this.roleGender = roleGender;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public int getPayTotal() {
		return payTotal;
	}

	public void setPayTotal(int payTotal) {
		this.payTotal = payTotal;
	}

	public int getRemainCoinNum() {
		return remainCoinNum;
	}

	public void setRemainCoinNum(int remainCoinNum) {
		this.remainCoinNum = remainCoinNum;
	}

	/**
	 * Held as a String defaulting to "0", unlike the other numeric amounts, which are ints
	 * defaulting to 0.
	 */
	public String getBanlance() {
		return banlance;
	}

	public void setBanlance(String banlance) {
		this.banlance = banlance;
	}

	public int getPartyId() {
		return partyId;
	}

	public void setPartyId(int partyId) {
		this.partyId = partyId;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public int getPartyRoleId() {
		return partyRoleId;
	}

	public void setPartyRoleId(int partyRoleId) {
		this.partyRoleId = partyRoleId;
	}

	public String getPartyRoleName() {
		return partyRoleName;
	}

	public void setPartyRoleName(String partyRoleName) {
		this.partyRoleName = partyRoleName;
	}

	public String getFriendShip() {
		return friendShip;
	}

	public void setFriendShip(String friendShip) {
		this.friendShip = friendShip;
	}

	public int getRoleCreateTime() {
		return roleCreateTime;
	}

	public void setRoleCreateTime(int roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public int getRoleLevelUpTime() {
		return roleLevelUpTime;
	}

	public void setRoleLevelUpTime(int roleLevelUpTime) {
		this.roleLevelUpTime = roleLevelUpTime;
	}

	/**
	 * 任务id  type=6时候使用, 非必填
	 */
	public int task_id;

	/**
	 * 任务名  type=6时候使用, 非必填
	 */
	public String task_name;

	/**
	 * 0:任务开始, 1:任务完成  type=6时候使用, 必填
	 */
	public int task_status = 1;

	/**
	 * 称号id  type=7时候使用
	 */
	public int honor_id;

	/**
	 * 称号名  type=7时候使用
	 */
	public String honor_name;


	/**
	 * The task and honor fields are public as well, so they can be set directly or through these
	 * accessors; buildBundle reads the fields.
	 */
	public int getTask_id() {
		return task_id;
	}

	public void setTask_id(int task_id) {
		this.task_id = task_id;
	}

	public String getTask_name() {
		return task_name;
	}

	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}

	public int getTask_status() {
		return task_status;
	}

	/**
	 * No range check: values other than 0 and 1 are stored and passed into the Bundle as given.
	 */
	public void setTask_status(int task_status) {
		this.task_status = task_status;
	}

	public int getHonor_id() {
		return honor_id;
	}

	public void setHonor_id(int honor_id) {
		this.honor_id = honor_id;
	}

	public String getHonor_name() {
		return honor_name;
	}

	public void setHonor_name(String honor_name) {
		this.honor_name = honor_name;
	}

	@Override
	public String toString() {
		// Null strings print as 'null' inside the quotes, e.g. serverId='null'; spare prints
		// through the map's own toString.
		return "UserExtraData{" +
				"dataType=" + dataType +
				", serverId='" + serverId + '\'' +
				", serverName='" + serverName + '\'' +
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
				", banlance='" + banlance + '\'' +
				", partyId=" + partyId +
				", partyName='" + partyName + '\'' +
				", partyRoleId=" + partyRoleId +
				", partyRoleName='" + partyRoleName + '\'' +
				", friendShip='" + friendShip + '\'' +
				", roleCreateTime=" + roleCreateTime +
				", roleLevelUpTime=" + roleLevelUpTime +
				", task_id=" + task_id +
				", task_name='" + task_name + '\'' +
				", task_status=" + task_status +
				", honor_id=" + honor_id +
				", honor_name='" + honor_name + '\'' +
				", spare=" + spare +
				'}';
	}

	/**
	 * Holds only serverId, serverName, roleId, roleName and roleLevel; with Android's JSONObject,
	 * putting a null string removes that key, so an unset roleId leaves no roleId entry.
	 */
	public String buildJsonStr() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("serverId", serverId);
			jsonObject.put("serverName", serverName);
			jsonObject.put("roleId", roleId);
			jsonObject.put("roleName", roleName);
			jsonObject.put("roleLevel", roleLevel);

			return jsonObject.toString();
		} catch (Throwable t) {
			// put declares the checked JSONException; sneakyThrow rethrows it unwrapped without a
			// throws clause here, and the throw keyword satisfies the compiler's need for a
			// return.
			throw sneakyThrow(t);
		}
	}

	/**
	 * Every key matches its field name; null strings are stored as null entries rather than left
	 * out.
	 */
	public Bundle buildBundle() {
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
		bundle.putString("banlance", banlance);
		bundle.putInt("partyId", partyId);
		bundle.putString("partyName", partyName);
		bundle.putInt("partyRoleId", partyRoleId);
		bundle.putString("partyRoleName", partyRoleName);
		bundle.putString("friendShip", friendShip);
		bundle.putInt("roleCreateTime", roleCreateTime);
		bundle.putInt("roleLevelUpTime", roleLevelUpTime);

		bundle.putInt("task_id", task_id);
		bundle.putString("task_name", task_name);
		bundle.putInt("task_status", task_status);

		bundle.putInt("honor_id", honor_id);
		bundle.putString("honor_name", honor_name);

		// The map becomes a JSON object string, e.g. {a=1} gives {"a":"1"}; with no map the spare
		// key is absent from the Bundle.
		if (spare != null) {
			bundle.putString("spare", new JSONObject(spare).toString());
		}
		return bundle;
	}

	/**
	 * 不声明受检异常，原样抛出
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased and never checked at run time, so the original Throwable is
		// thrown as is; T is inferred as an unchecked type at the call site, and the
		// RuntimeException return type lets callers write throw.
		throw (T) thrown;
	}
}
