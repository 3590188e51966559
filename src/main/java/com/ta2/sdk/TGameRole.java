/*
 * Mutable value object describing the role that a game reports through TBridge.submitData. Game
 * code fills it with the public constructors and setters, while the getters are package-private,
 * so only SDK code reads the fields back. Fields left unset keep their defaults: 0 for the ints
 * and null for the role name and party name.
 */
package com.ta2.sdk;

/***
 * base info about a currently login role in a game
 */
public class TGameRole {

    /**
     * An int, so submitData sends role_id as a JSON number.
     */
    private int roleId;
    private int roleLevel;
    private int roleFreeToken;
    private int roleVipLevel;
    private String roleName;
    private String rolePartyName;
    /**
     * Both times are ints with no unit or range check, and they are passed on unchanged as
     * role_create_time and role_levelup_time.
     */
    private int roleCreateTime;
    private int roleLevelUpTime;

    public TGameRole() {
    }

    /**
     * Party name stays null and both times stay 0, so submitData omits party_name and sends 0 for
     * both times.
     */
    public TGameRole(int roleId, int roleLevel, int roleFreeToken, int roleVipLevel, String roleName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleFreeToken = roleFreeToken;
        this.roleVipLevel = roleVipLevel;
        this.roleName = roleName;
    }

    /**
     * Adds the party name, while both times stay 0.
     */
    public TGameRole(int roleId, int roleLevel, int roleFreeToken, int roleVipLevel, String roleName, String rolePartyName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleFreeToken = roleFreeToken;
        this.roleVipLevel = roleVipLevel;
        this.roleName = roleName;
        this.rolePartyName = rolePartyName;
    }

    /**
     * Adds the creation time, while the level-up time stays 0.
     */
    public TGameRole(int roleId, int roleLevel, int roleFreeToken, int roleVipLevel, String roleName, String rolePartyName, int roleCreateTime) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleFreeToken = roleFreeToken;
        this.roleVipLevel = roleVipLevel;
        this.roleName = roleName;
        this.rolePartyName = rolePartyName;
        this.roleCreateTime = roleCreateTime;
    }

    /**
     * Sets every field, so nothing falls back to a default.
     */
    public TGameRole(int roleId, int roleLevel, int roleFreeToken, int roleVipLevel, String roleName, String rolePartyName, int roleCreateTime, int roleLevelUpTime) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleFreeToken = roleFreeToken;
        this.roleVipLevel = roleVipLevel;
        this.roleName = roleName;
        this.rolePartyName = rolePartyName;
        this.roleCreateTime = roleCreateTime;
        this.roleLevelUpTime = roleLevelUpTime;
    }

    /**
     * Package-private like every getter here, so games cannot read values back through this class.
     */
    int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    int getRoleFreeToken() {
        return roleFreeToken;
    }

    public void setRoleFreeToken(int roleFreeToken) {
        this.roleFreeToken = roleFreeToken;
    }

    int getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(int roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    String getRolePartyName() {
        return rolePartyName;
    }

    public void setRolePartyName(String rolePartyName) {
        this.rolePartyName = rolePartyName;
    }

    int getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(int roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    int getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public void setRoleLevelUpTime(int roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }
}
