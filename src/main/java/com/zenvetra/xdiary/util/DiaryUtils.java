package com.zenvetra.xdiary.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.zenvetra.xdiary.R;
import com.zenvetra.xdiary.data.DiaryConstants;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class DiaryUtils {

    /**
     * Opens this app's page in the installed market app; nothing happens when there is none.
     */
    public static void openMarket(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Sends text with ACTION_SEND through a chooser titled chooserTitle.
     */
    public static void shareText(Activity activity, String subject, String chooserTitle, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Copies the image at path into the internal image folder as a JPEG no wider than half the
     * screen, e.g. "<filesDir>/image/1404187200000.jpg". Returns the new path, or null when the
     * image cannot be read or written.
     */
    public static String saveScaledImage(Context context, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int maxWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
        if (bitmap.getWidth() > maxWidth) {
            int height = bitmap.getHeight() * maxWidth / bitmap.getWidth();
            bitmap = BitmapUtils.scaleBitmap(bitmap, maxWidth, height);
        }
        String fileName = context.getFilesDir().toString() + DiaryConstants.internalImageDirectory
                + System.currentTimeMillis() + ".jpg";
        try {
            FileOutputStream out = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            return null;
        }
        return fileName;
    }

    /**
     * Weekday name from week_array (Sunday first); month is zero-based as from DatePicker.
     */
    public static String getWeekdayName(Context context, int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        String[] weeks = context.getResources().getStringArray(R.array.week_array);
        return weeks[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
