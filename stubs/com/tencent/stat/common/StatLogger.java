// Stand-in for the MTA statistics service's StatLogger: only the members this app calls. Errors go
// to the Android log under the given tag.
package com.tencent.stat.common;

import android.util.Log;

public class StatLogger
{
    private final String tag;

    public StatLogger(String tag)
    {
        this.tag = tag;
    }

    public void e(String message)
    {
        Log.e(tag, message);
    }
}
