package com.zenvetra.xdiary.util;

import android.content.Context;
import android.os.Environment;

import com.zenvetra.xdiary.data.DiaryConstants;

import java.io.File;

public class StoragePaths {

    /**
     * Returns the named folder, created if missing, ending with "/". External folders are under
     * the app directory on external storage (e.g. "/sdcard/MangoDiary/icon/"), internal ones under
     * getFilesDir().
     */
    public static String getDirPath(Context context, boolean external, String name) {
        String base;
        if (external) {
            base = Environment.getExternalStorageDirectory().toString() + DiaryConstants.appDirectory;
        } else {
            base = context.getFilesDir().toString() + "/";
        }
        File dir = new File(base + name + "/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.toString() + "/";
    }
}
