/*
 * Holds the data of one user: the SDK and channel ids and tokens, plus the current role's server,
 * names, levels and role times, each with plain accessors. cleanup resets every field to zero or
 * an empty string. Before the first cleanup the string fields are null, and afterwards they are
 * "".
 */
package com.ta2.sdk;

class TUser
{
    private String channelToken;
    private String channelUserId;

    private String tsdkToken;
    private String tsdkUserId;

    private String serverName;
    private String roleName;
    private String guildName;
    private int serverId;
    private int roleId;
    private int roleLevel;
    private int vipLevel;
    private int freeToken;

    private int roleCTime;
    private int roleUTime;

    /**
     * Every field is reset, including both pairs of ids and tokens, so after cleanup the getters
     * return "" and 0 rather than values from the previous user.
     */
    public void cleanup() {
        serverId = 0;
        roleId = 0;
        roleLevel = 0;
        vipLevel = 0;
        freeToken = 0;
        roleCTime = 0;
        roleUTime = 0;
        serverName = "";
        roleName = "";
        guildName = "";
        tsdkToken = "";
        tsdkUserId = "";
        channelToken = "";
        channelUserId = "";
    }

    int getServerId() {
        return serverId;
    }

    void setServerId(int serverId) {
        this.serverId = serverId;
    }

    int getRoleId() {
        return roleId;
    }

    void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    int getRoleLevel() {
        return roleLevel;
    }

    void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    int getVipLevel() {
        return vipLevel;
    }

    void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    int getFreeToken() {
        return freeToken;
    }

    void setFreeToken(int freeToken) {
        this.freeToken = freeToken;
    }

    String getServerName() {
        return serverName;
    }

    void setServerName(String serverName) {
        this.serverName = serverName;
    }

    String getRoleName() {
        return roleName;
    }

    void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    String getGuildName() {
        return guildName;
    }

    void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    /**
     * getToken and getUserId return the SDK's own token and id, kept apart from channelToken and
     * channelUserId; TUnity3DStub.getAccessToken and getUserId read them.
     */
    String getToken() {
        return tsdkToken;
    }

    void setToken(String tsdkToken) {
        this.tsdkToken = tsdkToken;
    }

    String getUserId() {
        return tsdkUserId;
    }

    void setUserId(String tsdkUserId) {
        this.tsdkUserId = tsdkUserId;
    }

    String getChannelToken() {
        return channelToken;
    }

    void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    String getChannelUserId() {
        return channelUserId;
    }

    void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    int getRoleCTime() {
        return roleCTime;
    }

    void setRoleCTime(int roleCTime) {
        this.roleCTime = roleCTime;
    }

    public int getRoleUTime() {
        return roleUTime;
    }

    void setRoleUTime(int roleUTime) {
        this.roleUTime = roleUTime;
    }
}
