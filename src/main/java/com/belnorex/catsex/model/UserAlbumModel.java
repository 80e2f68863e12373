/*
 * An album as HPlayerActivity shows it: a title, one url per position, the collect and buy flags
 * that pick its labels, and userId for the author.
 */
package com.belnorex.catsex.model;

public class UserAlbumModel {
    public int userId;
    public String title;
    public String[] urls;
    public boolean collect;
    public boolean buy;

    public int getUserId() {
        return userId;
    }

    public String[] getUrls() {
        return urls;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
