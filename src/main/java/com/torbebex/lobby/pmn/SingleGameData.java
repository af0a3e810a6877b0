/*
 * Plain holder of the lobby's login and session values, each a String with a matching getter and
 * setter. Nothing is validated or converted. Values such as score, port or IDs stay as text, and
 * every field is null until its setter runs.
 */
package com.torbebex.lobby.pmn;

/**
 * 大厅传给单机游戏的登录信息（passLoginInfo 设置，startSingleGame 读取）。
 */
public class SingleGameData {
	/**
	 * The account, nickname, password and user id are stored exactly as given, with no trimming or
	 * check.
	 */
	private String userAccount;
	private String userNickName;
	private String userAccountPassword;
	private String userId;
	/**
	 * Score, award, ticket and count values are kept as strings, so any caller doing arithmetic
	 * must parse them and handle null or malformed text.
	 */
	private String userScore;
	private String coin2Award;
	private String competeScore;
	private String awardTicketNum;
	private String gender;
	private String phoneRechargePoint;
	private String siteId;
	private String channelId;
	private String lotteryCount;
	private String thirdParty;
	/**
	 * The connect address and port are separate strings, and nothing here checks that the port is
	 * numeric or in range.
	 */
	private String connectIP;
	private String connectPort;
	private String avatar;
	private String settingFlags;
	private String settingPath;
	/**
	 * The channel values are independent fields, so setting one does not update the others.
	 */
	private String channelPack;
	private String channelRate;
	private String lastGameID;
	private String lastServerID;

	public String getUserAccount() {
		return userAccount;
	}

	/**
	 * Each setter stores the reference as given, with no null check, and each getter returns that
	 * same reference.
	 */
	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public String getUserAccountPassword() {
		return userAccountPassword;
	}

	public void setUserAccountPassword(String userAccountPassword) {
		this.userAccountPassword = userAccountPassword;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserScore() {
		return userScore;
	}

	public void setUserScore(String userScore) {
		this.userScore = userScore;
	}

	public String getCoin2Award() {
		return coin2Award;
	}

	public void setCoin2Award(String coin2Award) {
		this.coin2Award = coin2Award;
	}

	public String getCompeteScore() {
		return competeScore;
	}

	public void setCompeteScore(String competeScore) {
		this.competeScore = competeScore;
	}

	public String getAwardTicketNum() {
		return awardTicketNum;
	}

	public void setAwardTicketNum(String awardTicketNum) {
		this.awardTicketNum = awardTicketNum;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPhoneRechargePoint() {
		return phoneRechargePoint;
	}

	public void setPhoneRechargePoint(String phoneRechargePoint) {
		this.phoneRechargePoint = phoneRechargePoint;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getLotteryCount() {
		return lotteryCount;
	}

	public void setLotteryCount(String lotteryCount) {
		this.lotteryCount = lotteryCount;
	}

	public String getThirdParty() {
		return thirdParty;
	}

	public void setThirdParty(String thirdParty) {
		this.thirdParty = thirdParty;
	}

	public String getConnectIP() {
		return connectIP;
	}

	public void setConnectIP(String connectIP) {
		this.connectIP = connectIP;
	}

	public String getConnectPort() {
		return connectPort;
	}

	public void setConnectPort(String connectPort) {
		this.connectPort = connectPort;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSettingFlags() {
		return settingFlags;
	}

	public void setSettingFlags(String settingFlags) {
		this.settingFlags = settingFlags;
	}

	public String getSettingPath() {
		return settingPath;
	}

	public void setSettingPath(String settingPath) {
		this.settingPath = settingPath;
	}

	public String getChannelPack() {
		return channelPack;
	}

	public void setChannelPack(String channelPack) {
		this.channelPack = channelPack;
	}

	public String getChannelRate() {
		return channelRate;
	}

	public void setChannelRate(String channelRate) {
		this.channelRate = channelRate;
	}

	public String getLastGameID() {
		return lastGameID;
	}

	public void setLastGameID(String lastGameID) {
		this.lastGameID = lastGameID;
	}

	public String getLastServerID() {
		return lastServerID;
	}

	public void setLastServerID(String lastServerID) {
		this.lastServerID = lastServerID;
	}
}
