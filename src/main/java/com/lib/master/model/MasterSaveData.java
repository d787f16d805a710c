/*
 * Mutable bean for a game role's save data, grouped by its field notes into login-time, mid-game
 * and guild sections, followed by a few control fields. It has no logic: each setter stores its
 * argument unchanged, and each getter returns it. Unset fields stay at their defaults of 0, null
 * or false, so consumers must handle those values.
 */
package com.lib.master.model;

public class MasterSaveData {
	/**
	 * 角色在游戏中的userid
	 */
	private String userId;
	/**
	 * 角色名
	 */
	private String roleName;
	/**
	 * 角色id
	 */
	private String roleId;
	/**
	 * 角色对应的游戏所在的区服id
	 */
	private int zoneId;
	/**
	 * 角色对应的游戏所在的区服名
	 */
	private String zoneName;
	/**
	 * 角色等级
	 */
	private String gameLevel;
	/**
	 * 角色性别：男M；女F
	 */
	private String gender; // M F
	/**
	 * 创建角色的时间戳
	 */
	private Long roleCTime;
	// ---------------------------------以上是【登录的时候的存档数据】---------------------------------
	/**
	 * 角色vip等级
	 */
	private String vipLevel;
	/**
	 * 角色的职业
	 */
	private int professionId;
	/**
	 * No format is imposed on this field; the string is stored and returned exactly as given.
	 */
	private String friend;
	/**
	 * 角色的职业名
	 */
	private String profession;
	// ---------------------------------以上是【中间的存档数据】---------------------------------
	/**
	 * 角色的帮派id
	 */
	private int guildId;
	/**
	 * 角色的帮派名称
	 */
	private String guildName;
	/**
	 * 角色的帮派职称id
	 */
	private int guildTitleId;
	/**
	 * 角色的帮派职称
	 */
	private String guildTitleName;
	/**
	 * The fields from here to the end carry no descriptive note and, like the rest, hold 0, null
	 * or false until they are set.
	 */
	private int count;
	private String action;
	private String method;
	private boolean screen;
	private boolean debug;

	public String getAction() {
		return action;
	}

	public int getCount() {
		return count;
	}

	public String getFriend() {
		return friend;
	}

	public String getGameLevel() {
		return gameLevel;
	}

	public String getGender() {
		return gender;
	}

	public int getGuildId() {
		return guildId;
	}

	public String getGuildName() {
		return guildName;
	}

	public int getGuildTitleId() {
		return guildTitleId;
	}

	public String getGuildTitleName() {
		return guildTitleName;
	}

	public String getMethod() {
		return method;
	}

	public String getProfession() {
		return profession;
	}

	public int getProfessionId() {
		return professionId;
	}

	/**
	 * Boxed Long, so it returns null until set, and unboxing that into a long throws
	 * NullPointerException.
	 */
	public Long getRoleCTime() {
		return roleCTime;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getUserId() {
		return userId;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	/**
	 * An int here defaulting to 0, while MasterCpPayData keeps zoneId as a string. A zone-id
	 * string must be parsed before it can be stored here.
	 */
	public int getZoneId() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public boolean isDebug() {
		return debug;
	}

	public boolean isScreen() {
		return screen;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void setFriend(String friend) {
		this.friend = friend;
	}

	public void setGameLevel(String gameLevel) {
		this.gameLevel = gameLevel;
	}

	/**
	 * The field note expects M or F, but any string, including null, is accepted.
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setGuildId(int guildId) {
		this.guildId = guildId;
	}

	public void setGuildName(String guildName) {
		this.guildName = guildName;
	}

	public void setGuildTitleId(int guildTitleId) {
		this.guildTitleId = guildTitleId;
	}

	public void setGuildTitleName(String guildTitleName) {
		this.guildTitleName = guildTitleName;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public void setProfessionId(int professionId) {
		this.professionId = professionId;
	}

	/**
	 * Passing null resets the timestamp to unset.
	 */
	public void setRoleCTime(Long roleCTime) {
		this.roleCTime = roleCTime;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setScreen(boolean screen) {
		this.screen = screen;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	/**
	 * Takes a primitive int, so there is no unset state: 0 is indistinguishable from never set.
	 */
	public void setZoneId(int zoneId) {
		this.zoneId = zoneId;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}
}
