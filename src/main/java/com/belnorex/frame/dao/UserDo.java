/*
 * Immutable sign-in input. As LoginActivity builds it, a phone login fills phone and password and
 * leaves wechat and qq null, while a third-party login does the reverse.
 */
package com.belnorex.frame.dao;

public class UserDo {
    private final String phone;
    private final String password;
    private final String wechat;
    private final String qq;

    public UserDo(String phone, String password, String wechat, String qq) {
        this.phone = phone;
        this.password = password;
        this.wechat = wechat;
        this.qq = qq;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public String getWechat() {
        return wechat;
    }

    public String getQq() {
        return qq;
    }
}
