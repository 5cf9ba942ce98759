/*
 * Reads and writes each setting under its own key in one private preferences file, which prefs
 * opens again on every call. Every setter uses commit, so the value is written before the call
 * returns. The cover index defaults to 0. The password switch and the ad switch default to false.
 * The head photo and the PDF path default to null.
 */
package com.zenvetra.xdiary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvetra.xdiary.R;

/**
 * User settings kept in one SharedPreferences file. Unset name, intro and password read as their
 * default string resources.
 */
public class DiarySettings {

    /**
     * Renaming this file or any key below makes the values saved under the old name unreachable,
     * so they read as defaults.
     */
    private static final String prefsName = "xdiary_settings";

    private static final String keyCover = "cover";
    private static final String keyDiaryName = "diary_name";
    private static final String keyIntro = "intro";
    /**
     * Holds a uri string, the same form that setHeadPhoto takes.
     */
    private static final String keyHeadPhoto = "head_photo";
    private static final String keyPassword = "password";
    private static final String keyPasswordEnabled = "password_enabled";
    private static final String keyPdfFilePath = "pdf_file_path";
    private static final String keyAdShowSwitch = "ad_show_switch";

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static int getCover(Context context) {
        // The value is a cover position as taken by DiaryResources.getCoverResource; it is 0, the
        // first cover, until one is set.
        return prefs(context).getInt(keyCover, 0);
    }

    public static void setCover(Context context, int index) {
        // commit writes synchronously on the calling thread before returning.
        prefs(context).edit().putInt(keyCover, index).commit();
    }

    public static String getDiaryName(Context context) {
        return prefs(context).getString(keyDiaryName, context.getString(R.string.def_diary_name));
    }

    public static void setDiaryName(Context context, String name) {
        // Passing null removes the key, so the name reads as def_diary_name again.
        prefs(context).edit().putString(keyDiaryName, name).commit();
    }

    public static String getIntro(Context context) {
        return prefs(context).getString(keyIntro, context.getString(R.string.def_diary_introduce));
    }

    public static void setIntro(Context context, String intro) {
        prefs(context).edit().putString(keyIntro, intro).commit();
    }

    /**
     * Null when no head photo is set.
     */
    public static String getHeadPhoto(Context context) {
        return prefs(context).getString(keyHeadPhoto, null);
    }

    /**
     * A null uri clears the stored head photo.
     */
    public static void setHeadPhoto(Context context, String uri) {
        prefs(context).edit().putString(keyHeadPhoto, uri).commit();
    }

    public static String getPassword(Context context) {
        return prefs(context).getString(keyPassword, context.getString(R.string.def_diary_password));
    }

    public static void setPassword(Context context, String password) {
        prefs(context).edit().putString(keyPassword, password).commit();
    }

    public static boolean isPasswordEnabled(Context context) {
        // The stored password is kept apart from this switch, so turning the switch off leaves the
        // password in place.
        return prefs(context).getBoolean(keyPasswordEnabled, false);
    }

    public static void setEnablePassword(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(keyPasswordEnabled, enabled).commit();
    }

    /**
     * Path of the last exported PDF, or null.
     */
    public static String getPdfFilePath(Context context) {
        return prefs(context).getString(keyPdfFilePath, null);
    }

    public static void setPdfFilePath(Context context, String path) {
        prefs(context).edit().putString(keyPdfFilePath, path).commit();
    }

    public static boolean isAdShowSwitch(Context context) {
        return prefs(context).getBoolean(keyAdShowSwitch, false);
    }
}
