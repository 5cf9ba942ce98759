/*
 * Holds four broadcast action strings, each named for what a receiving screen should refresh: the
 * diary list, the character set, the diary view or the password tips.
 */
package com.zenvetra.xdiary.util;

/**
 * Broadcast actions sent between the app's screens.
 */
public class DiaryConstants {

    public static final String actionRefreshDiaryList = "com.zenvetra.xdiary.action.REFRESH_DIARY_LIST";
    public static final String actionRefreshCharacterSet = "com.zenvetra.xdiary.action.REFRESH_CHARACTER_SET";
    public static final String actionRefreshDiaryView = "com.zenvetra.xdiary.action.REFRESH_DIARY_VIEW";
    public static final String actionRefreshPasswordTips = "com.zenvetra.xdiary.action.REFRESH_PASSWORD_TIPS";
}
