// Stand-in for the page-view statistics agent (the same service as com.f.b.g): only the members
// this app calls. Nothing is sent or recorded.
package com.stat.agent;

import android.content.Context;

public class StatAgent
{
    public static void onResume(Context context)
    {
    }

    public static void onPause(Context context)
    {
    }
}
