/*
 * The game fills this role record and passes it to CHPlatform.setRoleInfo, which hands it to the
 * user plug-in, and to event or eventJson. When CHPlatform.report builds an event, it copies only
 * dataType, roleID, roleName, roleLevel, serverID and serverName into the event's "role" object.
 * Every other field is seen only by the user plug-in through setRoleInfo. No setter checks or
 * converts its value.
 */
package com.ixdevel.mwsdk;

/**
 * Role data the game reports: dataType 1 creates a role, 2 enters the game, 3 updates it.
 */
public class UserExtraData {
    /**
     * Nothing here keeps dataType within the listed codes, so any int is stored and reported as
     * given.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * roleLevel is text here, while PayParams.roleLevel is an int, so a caller filling both has to
     * convert one into the other.
     */
    private String roleLevel;
    private String serverID;
    private String serverName;
    private int moneyNum;
    private String power;
    private String extra;
    /**
     * gameBalance, vipLevel and the party, profession and power fields are all kept as text.
     * Nothing is parsed or checked, and unset ones stay null.
     */
    private String gameBalance;
    private String vipLevel;
    private String partyName;
    private String roleCreateTime;
    private String partyId;
    private String gameRoleGender;
    private String gameRolePower;
    private String partyRoleId;
    private String partyRoleName;
    private String professionId;
    private String profession;
    /**
     * friendlist is one string, so a list of friends has to be joined by the caller; its format is
     * not checked here.
     */
    private String friendlist;

    /**
     * CHPlatform.report reads this as the "dataType" of the role object it attaches to an event.
     */
    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getGameBalance() {
        return gameBalance;
    }

    public void setGameBalance(String gameBalance) {
        this.gameBalance = gameBalance;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getGameRoleGender() {
        return gameRoleGender;
    }

    public void setGameRoleGender(String gameRoleGender) {
        this.gameRoleGender = gameRoleGender;
    }

    public String getGameRolePower() {
        return gameRolePower;
    }

    public void setGameRolePower(String gameRolePower) {
        this.gameRolePower = gameRolePower;
    }

    public String getPartyRoleId() {
        return partyRoleId;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getFriendlist() {
        return friendlist;
    }

    public void setFriendlist(String friendlist) {
        this.friendlist = friendlist;
    }

    /**
     * Prints the same six fields that CHPlatform.report copies into an event's "role" object.
     */
    @Override
    public String toString() {
        return "UserExtraData{dataType=" + dataType + ", roleID=" + roleID + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel + ", serverID=" + serverID + ", serverName=" + serverName + "}";
    }
}
