package com.garrerio.guide.entity;

import java.io.Serializable;

/**
 * Logged-in user, parsed from userInfo of the login and register replies and written to disk with
 * the session. The token arrives beside userInfo and is set afterwards. regist_source: 3 QQ,
 * 5 phone.
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String userName;
    private String portraitUrl;
    private String token;
    private int    registSource;

    public User() {
    }

    public String getUser_id() {
        return userId;
    }

    public void setUser_id(String user_id) {
        this.userId = user_id;
    }

    public String getUser_name() {
        return userName;
    }

    public void setUser_name(String user_name) {
        this.userName = user_name;
    }

    /**
     * camelCase unlike the other accessors; fastjson accepts the key portrait_url or portraitUrl.
     */
    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getRegist_source() {
        return registSource;
    }

    public void setRegist_source(int regist_source) {
        this.registSource = regist_source;
    }
}
