/*
 * Holds the signed-in user's profile in two independent shapes: flat fields on the outer object,
 * and a nested UserBean, with its MediumBean accounts, under user. Values go in only through
 * setters. Nothing here validates, converts or copies between the shapes, so a value set on one
 * side is not seen on the other. Absent values stay at Java defaults: null for strings, lists and
 * beans, 0 for numbers, false for isLogin.
 */
package com.alderia.cn.model;

import java.util.List;

/**
 * The signed-in user in both of the app's forms. The older screens fill the flat fields (through
 * JsonUtils and SharedUtils); the newer ones read the server's answer {"user": {...}} with fastjson
 * into getUser().
 */
public class UserInfo {

    /**
     * Every numeric field in the flat form is a primitive, so an unset id reads 0, which callers
     * cannot tell apart from a real 0.
     */
    private int id;
    /**
     * Stored as an int code; this class gives its values no meaning and checks no range.
     */
    private int sex;
    private String nickName;
    private String telphone;
    private String loginTime;
    private String validate;
    private String birth;
    /**
     * Kept as text in both forms; UserBean.status is a separate field and is not kept in step with
     * this one.
     */
    private String status;
    private String bigCompany;
    private String smallCompany;
    private String depart;
    /**
     * bigTrand and smallTrand are strings set one by one; nothing ties them together or checks
     * that both are present.
     */
    private String bigTrand;
    private String smallTrand;
    private String province;
    private String city;
    private String inviteCode;
    private String userInvite;
    /**
     * A string, so version comparisons need parsing; UserBean.latest_version is also text and is a
     * separate field.
     */
    private String versionCode;
    /**
     * Primitive, so a fresh object reads false until setIsLogin(true) runs.
     */
    private boolean isLogin;
    /**
     * Spelled active here but actives in UserBean; code copying between the two forms must map the
     * names by hand.
     */
    private int active;
    private int earn;
    private int charm;
    private int level;
    private int score;
    private String company;
    private String coinNum;
    private String userIcon;
    /**
     * The nested form of the profile; null until setUser runs, for instance when a parsed answer
     * has no user key.
     */
    private UserBean user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getValidate() {
        return validate;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBigCompany() {
        return bigCompany;
    }

    public void setBigCompany(String bigCompany) {
        this.bigCompany = bigCompany;
    }

    public String getSmallCompany() {
        return smallCompany;
    }

    public void setSmallCompany(String smallCompany) {
        this.smallCompany = smallCompany;
    }

    public String getDepart() {
        return depart;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public String getBigTrand() {
        return bigTrand;
    }

    public void setBigTrand(String bigTrand) {
        this.bigTrand = bigTrand;
    }

    public String getSmallTrand() {
        return smallTrand;
    }

    public void setSmallTrand(String smallTrand) {
        this.smallTrand = smallTrand;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getUserInvite() {
        return userInvite;
    }

    public void setUserInvite(String userInvite) {
        this.userInvite = userInvite;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * isIsLogin and setIsLogin both resolve to the bean property isLogin under JavaBeans naming,
     * so renaming only one of them splits the property.
     */
    public boolean isIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getEarn() {
        return earn;
    }

    public void setEarn(int earn) {
        this.earn = earn;
    }

    public int getCharm() {
        return charm;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    /**
     * Hands out the stored UserBean itself, not a copy, so changes made through it show up in this
     * object.
     */
    public UserBean getUser() {
        return user;
    }

    /**
     * Keeps the caller's reference as given; passing null clears the nested form.
     */
    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Field names copy the server's keys, underscores included, so each setter such as setC_f_id
     * derives the bean property c_f_id and a key-to-setter mapping needs no annotations.
     */
    public static class UserBean {
        /**
         * Separate from the outer UserInfo id; setting one leaves the other as it was.
         */
        private int id;
        /**
         * An int code with no meaning assigned in this class; when absent from the answer it reads
         * 0.
         */
        private int role;
        private String name;
        private String mobile;
        private int sex;
        /**
         * balance is text while score, gold and honor are ints, so sums or comparisons with it
         * need an explicit parse, and a missing key leaves null rather than 0.
         */
        private String balance;
        private int score;
        private int gold;
        private int honor;
        private String avatar;
        /**
         * first_trade and last_trade, with province, city, c_f_id and c_s_id, share their names
         * with the parameters UserPrefs.updateStatisticsUser turns into push tags; empty strings
         * among them are left out of the tags there.
         */
        private String first_trade;
        private String last_trade;
        private String status;
        private String province;
        private String city;
        private String invite;
        private int actives;
        private int charm;
        private int earn;
        private int level;
        /**
         * Names and ids with the same prefix are stored separately and never checked against each
         * other; an absent name is null while an absent id is 0.
         */
        private String c_f_name;
        private String c_s_name;
        private String company_name;
        private int c_f_id;
        private int c_s_id;
        private int c_t_id;
        /**
         * Both login fields are plain strings; nothing here parses the time or checks the address
         * format.
         */
        private String last_login_ip;
        private String last_login_time;
        /**
         * Stored as delivered; this class does not recompute it from any list.
         */
        private int tasks_count;
        private String latest_version;
        /**
         * This birthday and the flat form's birth are separate strings in separate fields.
         */
        private String birthday;
        /**
         * Elements are boxed Integers, so reading one into an int throws NullPointerException if
         * it is null; the whole list is null when the key is missing.
         */
        private List<Integer> tag;
        /**
         * One element per bound account; null when the answer has no medium key.
         */
        private List<MediumBean> medium;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        /**
         * Returns the raw text, so a value such as "12.50" stays a string until the caller parses
         * it.
         */
        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getHonor() {
            return honor;
        }

        public void setHonor(int honor) {
            this.honor = honor;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getFirst_trade() {
            return first_trade;
        }

        public void setFirst_trade(String first_trade) {
            this.first_trade = first_trade;
        }

        public String getLast_trade() {
            return last_trade;
        }

        public void setLast_trade(String last_trade) {
            this.last_trade = last_trade;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getInvite() {
            return invite;
        }

        public void setInvite(String invite) {
            this.invite = invite;
        }

        public int getActives() {
            return actives;
        }

        public void setActives(int actives) {
            this.actives = actives;
        }

        public int getCharm() {
            return charm;
        }

        public void setCharm(int charm) {
            this.charm = charm;
        }

        public int getEarn() {
            return earn;
        }

        public void setEarn(int earn) {
            this.earn = earn;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getC_f_name() {
            return c_f_name;
        }

        public void setC_f_name(String c_f_name) {
            this.c_f_name = c_f_name;
        }

        public String getC_s_name() {
            return c_s_name;
        }

        public void setC_s_name(String c_s_name) {
            this.c_s_name = c_s_name;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public int getC_f_id() {
            return c_f_id;
        }

        public void setC_f_id(int c_f_id) {
            this.c_f_id = c_f_id;
        }

        public int getC_s_id() {
            return c_s_id;
        }

        public void setC_s_id(int c_s_id) {
            this.c_s_id = c_s_id;
        }

        public int getC_t_id() {
            return c_t_id;
        }

        public void setC_t_id(int c_t_id) {
            this.c_t_id = c_t_id;
        }

        public String getLast_login_ip() {
            return last_login_ip;
        }

        public void setLast_login_ip(String last_login_ip) {
            this.last_login_ip = last_login_ip;
        }

        public String getLast_login_time() {
            return last_login_time;
        }

        public void setLast_login_time(String last_login_time) {
            this.last_login_time = last_login_time;
        }

        public int getTasks_count() {
            return tasks_count;
        }

        public void setTasks_count(int tasks_count) {
            this.tasks_count = tasks_count;
        }

        public String getLatest_version() {
            return latest_version;
        }

        public void setLatest_version(String latest_version) {
            this.latest_version = latest_version;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        /**
         * Returns the stored list itself, so a caller adding or removing elements changes this
         * bean's tags.
         */
        public List<Integer> getTag() {
            return tag;
        }

        public void setTag(List<Integer> tag) {
            this.tag = tag;
        }

        /**
         * Like getTag, the live list is returned; iterate it only after a null check.
         */
        public List<MediumBean> getMedium() {
            return medium;
        }

        public void setMedium(List<MediumBean> medium) {
            this.medium = medium;
        }

        /**
         * A bound WeChat, Weibo or Yixin account.
         */
        public static class MediumBean {
            /**
             * This nickname belongs to the bound account and is independent of UserBean.name.
             */
            private String nickname;
            /**
             * The account kind travels as a string; this class neither lists nor checks the
             * allowed values.
             */
            private String media_type;
            /**
             * openid and access_token are stored as received and returned unchanged by their
             * getters; nothing here expires or refreshes the token.
             */
            private String openid;
            private String access_token;
            /**
             * Primitive, so an account without a fans key reads 0.
             */
            private int fans;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getMedia_type() {
                return media_type;
            }

            public void setMedia_type(String media_type) {
                this.media_type = media_type;
            }

            public String getOpenid() {
                return openid;
            }

            public void setOpenid(String openid) {
                this.openid = openid;
            }

            public String getAccess_token() {
                return access_token;
            }

            public void setAccess_token(String access_token) {
                this.access_token = access_token;
            }

            public int getFans() {
                return fans;
            }

            public void setFans(int fans) {
                this.fans = fans;
            }
        }
    }
}
