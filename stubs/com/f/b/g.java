// Stand-in for the statistics service's entry class under its shortened name (the same service as
// com.stat.agent.StatAgent): only the members this app calls. Nothing is sent or recorded.
package com.f.b;

import android.content.Context;

public class g
{
    /**
     * Starts the service with an app key and SDK version.
     */
    public static void a(Context context, String appKey, String sdkVersion)
    {
    }

    /**
     * Reports a custom event with its arguments.
     */
    public static void a(Context context, String eventId, String[] args)
    {
    }
}
