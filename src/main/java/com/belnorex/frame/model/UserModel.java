/*
 * A signed-in user parsed from the login reply and kept in F; AttenView reads its userId.
 */
package com.belnorex.frame.model;

public class UserModel {
    public long userId;
    public String token;
    public boolean me;

    public long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public boolean isMe() {
        return me;
    }
}
