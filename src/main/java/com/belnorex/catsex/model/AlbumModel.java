/*
 * One album row's data; the reply's albumId and title keys fill these fields by name.
 */
package com.belnorex.catsex.model;

public class AlbumModel {
    public int albumId;
    public String title;
}
