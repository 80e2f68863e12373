/*
 * One home tag, filled by name from the reply's tagId and name keys.
 */
package com.belnorex.catsex.model;

public class HomeTagModel {
    public int tagId;
    public String name;
}
