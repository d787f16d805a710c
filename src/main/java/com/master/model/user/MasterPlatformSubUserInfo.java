/*
 * Extends the role snapshot with profession, gender, guild, power and friend-list details. Its
 * Builder inherits the base builder's setters and overrides build(), so the same chain yields this
 * subclass. The constructor first lets the parent copy the shared fields through super(builder),
 * then copies its own. The friend-list method turns the stored list into a JSON array string.
 * toString reports only the fields this subclass adds.
 */
package com.master.model.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

/**
 * 用户信息 Cp上传。
 */

public class MasterPlatformSubUserInfo extends MasterCpUserInfo implements Serializable {

    public static final String KEY_INTIMACY = "intimacy";
    public static final String KEY_NEXUS_ID = "nexusid";
    public static final String KEY_NEXUS_NAME = "nexusname";
    public static final String KEY_ROLE_ID = "roleid";
    private String gender;
    private int guildId;
    private String guildName;
    private int guildTitleId;
    private String guildTitleName;
    private int power;
    private ArrayList<Map<String, Object>> friendsList;
    private String profession;
    private int professionId;

    /**
     * friendsList keeps the same list reference the builder was given. Later changes to the
     * caller's list therefore show through in this object.
     */
    public MasterPlatformSubUserInfo(Builder builder) {
        super(builder);
        this.professionId = builder.professionId;
        this.profession = builder.profession;
        this.gender = builder.gender;
        this.guildId = builder.guildId;
        this.guildName = builder.guildName;
        this.guildTitleId = builder.guildTitleId;
        this.guildTitleName = builder.guildTitleName;
        this.power = builder.power;
        this.friendsList = builder.friendsList;
    }

    /**
     * builder好友列表用来传递到360接口。
     *
     * @return - 好友列表json字符串。
     */
    public String buildQihoo360FriendList() {
        // Null and empty lists both return a fixed placeholder string rather than "[]". Otherwise
        // each map becomes a JSON object inside a JSON array. For example, a single map {roleid=7}
        // yields [{"roleid":7}].
        if (friendsList != null && friendsList.size() > 0) {
            return new JSONArray(friendsList).toString();
        } else {
            return "无";
        }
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

    public int getPower() {
        return power;
    }

    public String getProfession() {
        return profession;
    }

    public int getProfessionId() {
        return professionId;
    }

    /**
     * Omits every inherited field, such as role id and zone. friendsList prints through the list's
     * own toString, not as JSON.
     */
    @Override
    public String toString() {
        return "MasterPlatformSubUserInfo{" +
                "professionId=" + professionId +
                ", profession='" + profession + '\'' +
                ", gender='" + gender + '\'' +
                ", guildId=" + guildId +
                ", guildName='" + guildName + '\'' +
                ", guildTitleId=" + guildTitleId +
                ", guildTitleName='" + guildTitleName + '\'' +
                ", power=" + power +
                ", friendsList=" + friendsList +
                '}';
    }

    /**
     * The inherited setters return MasterCpUserInfo.Builder, so call the subclass setters first,
     * or cast, before chaining them. build() still dispatches here at runtime. Through a
     * parent-typed reference, though, the result is statically typed as MasterCpUserInfo.
     */
    public static class Builder extends MasterCpUserInfo.Builder {
        private ArrayList<Map<String, Object>> friendsList;
        private String gender;
        private int guildId;
        private String guildName;
        private int guildTitleId;
        private String guildTitleName;
        private int power;
        private String profession;
        private int professionId;


        @Override
        public MasterPlatformSubUserInfo build() {
            return new MasterPlatformSubUserInfo(this);
        }


        /**
         * Stores the list without copying it. A null or empty list makes the friend-list method
         * return its placeholder.
         */
        public Builder setFriendsList(ArrayList<Map<String, Object>> friendsList) {
            this.friendsList = friendsList;
            return this;
        }

        public Builder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder setGuildId(int guildId) {
            this.guildId = guildId;
            return this;
        }

        public Builder setGuildName(String guildName) {
            this.guildName = guildName;
            return this;
        }

        public Builder setGuildTitleId(int guildTitleId) {
            this.guildTitleId = guildTitleId;
            return this;
        }

        public Builder setGuildTitleName(String guildTitleName) {
            this.guildTitleName = guildTitleName;
            return this;
        }

        public Builder setPower(int power) {
            this.power = power;
            return this;
        }

        public Builder setProfession(String profession) {
            this.profession = profession;
            return this;
        }

        public Builder setProfessionId(int professionId) {
            this.professionId = professionId;
            return this;
        }
    }


}
