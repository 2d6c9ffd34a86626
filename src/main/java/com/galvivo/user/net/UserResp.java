/*
 * Gson-mapped account response that splits one JSON object into five nested beans: the user
 * record, profile detail, a message counter, VIP state and a points/level result. Each field is
 * filled only from the JSON key named in its @SerializedName, so a key missing from the payload
 * leaves an object field null and a numeric field at zero. Every nested class also implements
 * Serializable, which Java serialization needs for the whole object graph to be written out.
 * Callers read the parts through the top-level getters and must null-check each one before use.
 */
package com.galvivo.user.net;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserResp implements Serializable {
    /**
     * Null whenever the payload has no "user" object, so getUser() can return null even on an
     * otherwise valid response.
     */
    @SerializedName("user")
    private UserInfo user;
    @SerializedName("userDetail")
    private UserDetail userDetail;
    @SerializedName("userMsg")
    private UserMsg userMsg;
    @SerializedName("userVip")
    private UserVip userVip;
    @SerializedName("pointResult")
    private PointResultBean pointResult;

    public PointResultBean getPointResult() {
        return pointResult;
    }
    public UserInfo getUser() {
        return user;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public UserMsg getUserMsg() {
        return userMsg;
    }

    public UserVip getUserVip() {
        return userVip;
    }

    public void setPointResult(PointResultBean pointResult) {
        this.pointResult = pointResult;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    public void setUserMsg(UserMsg userMsg) {
        this.userMsg = userMsg;
    }

    public void setUserVip(UserVip userVip) {
        this.userVip = userVip;
    }

    /**
     * Holds only a reply counter; it stays 0 when the "userMsg" object or its "replyCount" key is
     * absent.
     */
    public static class UserMsg implements Serializable {
        @SerializedName("replyCount")
        private int replyCount = 0;
        public int getReplyCount() {
            return replyCount;
        }
    }

    /**
     * Only id, nickname, token and username have getters; the remaining fields are still filled by
     * Gson and carried through serialization, but nothing in this class reads them.
     */
    public static class UserInfo implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("username")
        private String username;
        @SerializedName("password")
        private String password;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("passwordSalt")
        private String passwordSalt;
        @SerializedName("uniqueCode")
        private String uniqueCode;
        @SerializedName("status")
        private int status;
        @SerializedName("ex1")
        private String ex1;
        @SerializedName("ex2")
        private String ex2;
        /**
         * Kept as a String, unlike PointResultBean.point which is a double, so the two are not
         * interchangeable without parsing.
         */
        @SerializedName("points")
        private String points;
        @SerializedName("commentRule")
        private int commentRule;
        @SerializedName("addTime")
        private long addTime;
        @SerializedName("updateTime")
        private long updateTime;
        @SerializedName("token")
        private String token;
        @SerializedName("ruleId")
        private int ruleId;
        @SerializedName("email")
        private String email;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getToken() {
            return token;
        }

        public String getUsername() {
            return username;
        }
    }

    /**
     * Only avatar and inviteCode are exposed; age is a String here, so numeric use needs parsing
     * by the caller.
     */
    public static class UserDetail implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("userId")
        private int userId;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("inviteCode")
        private String inviteCode;
        @SerializedName("age")
        private String age;
        @SerializedName("phone")
        private String phone;
        @SerializedName("address")
        private String address;
        @SerializedName("sex")
        private String sex;
        @SerializedName("ext")
        private String ext;

        public String getAvatar() {
            return avatar;
        }

        public String getInviteCode() {
            return inviteCode;
        }
    }

    /**
     * Has no accessors at all, so its fields are only populated by Gson and preserved by
     * serialization.
     */
    public static class UserVip implements Serializable {
        @SerializedName("id")
        private int id;
        /**
         * The JSON key is lowercase "userid", unlike the "userId" used by UserDetail and
         * PointResultBean; Gson matches keys exactly, so changing the case would leave this field
         * at 0.
         */
        @SerializedName("userid")
        private int userId;
        @SerializedName("expiredTime")
        private long expiredTime;
        @SerializedName("updateTime")
        private long updateTime;
        /**
         * The JSON key "isActived" maps to the field actived; renaming the field is harmless, but
         * changing the annotation breaks the mapping.
         */
        @SerializedName("isActived")
        private boolean actived;
    }

    /**
     * The only nested bean with setters, so its level, user id and point can be changed after
     * deserialization.
     */
    public static class PointResultBean implements Serializable{
        @SerializedName("level")
        private int level;
        @SerializedName("userId")
        private int userId;
        @SerializedName("point")
        private double point;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public double getPoint() {
            return point;
        }

        public void setPoint(double point) {
            this.point = point;
        }
    }
}
