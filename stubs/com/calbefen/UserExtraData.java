/* Stand-in for the aggregator host's UserExtraData: role data the game submits to a plug-in. */
package com.calbefen;

public class UserExtraData {

    private int dataType;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String roleGendar;
    private String otherInfo;
    private String serverID;
    private String serverName;
    private int moneyNum;

    public int getDataType() { return dataType; }
    public void setDataType(int dataType) { this.dataType = dataType; }
    public String getRoleID() { return roleID; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public String getRoleGendar() { return roleGendar; }
    public void setRoleGendar(String roleGendar) { this.roleGendar = roleGendar; }
    public String getOtherInfo() { return otherInfo; }
    public void setOtherInfo(String otherInfo) { this.otherInfo = otherInfo; }
    public String getServerID() { return serverID; }
    public void setServerID(String serverID) { this.serverID = serverID; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public int getMoneyNum() { return moneyNum; }
    public void setMoneyNum(int moneyNum) { this.moneyNum = moneyNum; }
}
