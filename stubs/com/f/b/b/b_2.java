// Stand-in for the statistics service's logger under its shortened name: only the members this
// app calls. Errors go to the Android log under the given tag.
package com.f.b.b;

import android.util.Log;

public class b_2
{
    private final String tag;

    public b_2(String tag)
    {
        this.tag = tag;
    }

    public void e(String message)
    {
        Log.e(tag, message);
    }
}
