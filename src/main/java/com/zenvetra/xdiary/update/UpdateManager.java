package com.zenvetra.xdiary.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenvetra.xdiary.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the latest version name from update_url on a background thread and tells the user by
 * toast whether it is newer than the installed versionName. Nothing is downloaded.
 */
public class UpdateManager {

    private Context context;
    private Handler handler = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * Shows a toast for every outcome: update found, none, or check failed.
     */
    public void checkUpdate() {
        check(false);
    }

    /**
     * Shows a toast only when an update is found.
     */
    public void checkUpdateSilently() {
        check(true);
    }

    private void check(final boolean silent) {
        final String url = context.getString(R.string.update_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String latest = fetchVersion(url);
                String current = getVersionName();
                final String message;
                if (latest == null || current == null) {
                    message = silent ? null : context.getString(R.string.toast_update_fail_str);
                } else if (isNewer(latest, current)) {
                    message = context.getString(R.string.toast_update_found_str, latest);
                } else {
                    message = silent ? null : context.getString(R.string.toast_update_none_str);
                }
                if (message != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * First line of the page, trimmed; null on any error or an empty answer.
     */
    private String fetchVersion(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line = reader.readLine();
            reader.close();
            if (line == null || line.trim().isEmpty()) {
                return null;
            }
            return line.trim();
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Compares dot-separated numbers part by part ("1.10" is newer than "1.9"); a missing part
     * counts as 0 and a part that is no number as text.
     */
    private static boolean isNewer(String latest, String current) {
        String[] a = latest.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = i < a.length ? a[i] : "0";
            String y = i < b.length ? b[i] : "0";
            int diff;
            try {
                diff = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                diff = x.compareTo(y);
            }
            if (diff != 0) {
                return diff > 0;
            }
        }
        return false;
    }

    private String getVersionName() {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
