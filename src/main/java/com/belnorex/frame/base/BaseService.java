/*
 * Server paths relative to baseUrl, and the maps requests start from. BaseTask appends a path to
 * baseUrl with no separator, so baseUrl must end in a slash.
 */
package com.belnorex.frame.base;

import com.belnorex.frame.enums.OsEnum;

import java.util.HashMap;
import java.util.Map;

public class BaseService {
    /** Where the server is; a test points it at its own. */
    public static String baseUrl = "http://127.0.0.1:8080/";

    public static final String VERIFY_SIGN = "user/verifySign";
    public static final String GREEN_SWITCH = "app/greenSwitch";
    public static final String ALBUM_COLLECT = "album/collect";
    public static final String ALBUM_BUY = "album/buy";
    public static final String LOGIN = "user/login";
    public static final String HOME_LIST_ALBUM = "home/listAlbum";
    public static final String HOME_TAG_ALBUM = "home/tagAlbum";
    public static final String ALBUM_BROWSE = "album/browse";
    public static final String USER_ALBUM_LIST = "album/userList";
    public static final String ALBUM_RECOMMEND = "album/recommend";

    /**
     * A new empty map on each call, so callers fill their own without sharing state.
     */
    public static Map<String, String> commonReq() {
        return new HashMap<>();
    }

    /** The top-level params that any call may carry. */
    public static Map<String, String> commonParam() {
        Map<String, String> map = new HashMap<>();
        // os is OsEnum.ANDROID's type, 1, and version is the versionCode read in
        // BaseApplication.onCreate.
        map.put("os", String.valueOf(OsEnum.ANDROID.getType()));
        map.put("version", String.valueOf(BaseApplication.versionCode));
        return map;
    }
}
