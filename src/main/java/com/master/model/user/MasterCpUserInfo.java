/*
 * Immutable role snapshot that a game client hands to the SDK. The Builder collects role, level,
 * VIP, balance, zone and creation-time values through chained setters, and build() passes the
 * builder itself to the constructor. The constructor copies every collected value into fields that
 * this class exposes only through getters. The user id has no field of its own here; it goes
 * through the inherited setUserId. Subclasses extend both this class and its Builder to add more
 * fields.
 */
package com.master.model.user;

import java.io.Serializable;

/**
 * Cp接口中通用数据
 *
 */

public class MasterCpUserInfo extends MasterBaseUserInfo implements Serializable {

    private String roleId;
    private String roleName;
    private String gameLevel;
    private String vipLevel;
    private String balance;
    private int zoneId;
    private String zoneName;
    private long roleCTime;


    /**
     * Public so that subclass constructors can chain through super(builder). Any Builder field
     * left unset arrives here as null, or as 0 for zoneId and roleCTime.
     */
    public MasterCpUserInfo(Builder builder) {
        setUserId(builder.getUserId());
        this.roleId = builder.roleId;
        this.roleName = builder.roleName;
        this.gameLevel = builder.gameLevel;
        this.vipLevel = builder.vipLevel;
        this.balance = builder.balance;
        this.zoneId = builder.zoneId;
        this.zoneName = builder.zoneName;
        this.roleCTime = builder.roleCTime;
    }


    public String getBalance() {
        return balance;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public long getRoleCTime() {
        return roleCTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public int getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    /**
     * A mutable collector: each setter returns this for chaining, and a second call to the same
     * setter keeps the last value. The builder can be reused, and each build() call creates a new
     * info object from the builder's current values.
     */
    public static class Builder {
        private String balance;
        private String gameLevel;
        private long roleCTime;
        private String roleId;
        private String roleName;
        private String userId;
        private String vipLevel;
        private int zoneId;
        private String zoneName;

        public MasterCpUserInfo build() {
            return new MasterCpUserInfo(this);
        }

        public Builder setBalance(String balance) {
            this.balance = balance;
            return this;
        }

        public Builder setGameLevel(String gameLevel) {
            this.gameLevel = gameLevel;
            return this;
        }

        public Builder setRoleCTime(long roleCTime) {
            this.roleCTime = roleCTime;
            return this;
        }

        public Builder setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder setRoleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setVipLevel(String vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }

        public Builder setZoneId(int zoneId) {
            this.zoneId = zoneId;
            return this;
        }

        public Builder setZoneName(String zoneName) {
            this.zoneName = zoneName;
            return this;
        }

        /**
         * Needed because the outer class has no userId field. The constructor reads the id here
         * and hands it to the inherited setter.
         */
        public String getUserId() {
            return userId;
        }

    }
}
