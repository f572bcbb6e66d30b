/*
 * Login response: RootMsg's code and msg, a token at the top level, and a nested UserData with the
 * user's profile and store binding. UserData is an inner class, so it exists only together with an
 * enclosing StaffV2. userData has no default and is null until setUserData runs, so callers must
 * check it before they read profile fields.
 */
package com.mirinor.baobei.json;

/**
 * 登录返回的员工信息（v2），原样存于 key_staff_v2
 */
public class StaffV2 extends RootMsg {
    /** 登录令牌，放在顶层（旧的 Staff 也从这里读取） */
    private String token;
    /** 用户信息 */
    private UserData userData;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Null until set. Unlike the list models, this field has no empty default.
     */
    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    /**
     * Profile and store fields of the logged-in user. The int fields read 0 and the strings read
     * null until they are set.
     */
    public class UserData {
        /** 用户编号 */
        private int userID;
        /** 姓名 */
        private String userName;
        /** 手机号码 */
        private String telphone;
        /** 头像 */
        private String headImg;
        /** 头像小图 */
        private String hadImgSmall;
        /** 角色编号，3 为店长 */
        private int roleID;
        /** 门店名称 */
        private String distributorName;
        /** 门店编号 */
        private String distributorNO;
        /** 是否绑定门店："True"/"False" */
        private String isTieUpDistributor;

        /**
         * A primitive int, so it is 0 when never set.
         */
        public int getUserID() {
            return userID;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        /**
         * The small avatar picture, kept apart from headImg.
         */
        public String getHadImgSmall() {
            return hadImgSmall;
        }

        public void setHadImgSmall(String hadImgSmall) {
            this.hadImgSmall = hadImgSmall;
        }

        /**
         * A primitive int, 0 until set. Compare it with 3 to detect a store manager.
         */
        public int getRoleID() {
            return roleID;
        }

        public void setRoleID(int roleID) {
            this.roleID = roleID;
        }

        public String getDistributorName() {
            return distributorName;
        }

        public void setDistributorName(String distributorName) {
            this.distributorName = distributorName;
        }

        public String getDistributorNO() {
            return distributorNO;
        }

        public void setDistributorNO(String distributorNO) {
            this.distributorNO = distributorNO;
        }

        /**
         * This is text, not a boolean: test it as "True".equals(value). The comparison is
         * case-sensitive, so "true" does not match.
         */
        public String getIsTieUpDistributor() {
            return isTieUpDistributor;
        }

        public void setIsTieUpDistributor(String isTieUpDistributor) {
            this.isTieUpDistributor = isTieUpDistributor;
        }
    }
}
