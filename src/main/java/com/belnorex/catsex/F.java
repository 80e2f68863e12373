/*
 * Holds app-wide static state: the signed-in user, which is null when signed out, and the green
 * switch, which is false until MainActivity stores the server's answer.
 */
package com.belnorex.catsex;

import com.belnorex.frame.model.UserModel;

public class F {
    private static UserModel user;
    private static boolean greenOpen;

    public static UserModel user() {
        return user;
    }

    public static void setUser(UserModel user) {
        F.user = user;
    }

    public static boolean isGreenOpen() {
        return greenOpen;
    }

    public static void setGreenOpen(boolean greenOpen) {
        F.greenOpen = greenOpen;
    }
}
