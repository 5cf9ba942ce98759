// Stand-in for the MTA statistics service's StatService: only the members this app calls.
// Nothing is sent or recorded.
package com.tencent.stat;

import android.content.Context;

public class StatService
{
    public static void onResume(Context context)
    {
    }

    public static void onPause(Context context)
    {
    }

    /**
     * Starts the service with an app key and SDK version.
     */
    public static void startStatService(Context context, String appKey, String sdkVersion)
    {
    }

    /**
     * Reports a custom event with its arguments.
     */
    public static void trackCustomEvent(Context context, String eventId, String... args)
    {
    }
}
