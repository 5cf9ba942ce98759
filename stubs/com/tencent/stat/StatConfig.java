// Stand-in for the MTA statistics service's StatConfig: only the members this app calls. The
// settings have no effect.
package com.tencent.stat;

public class StatConfig
{
    public static void setDebugEnable(boolean enabled)
    {
    }

    public static void setAutoExceptionCaught(boolean enabled)
    {
    }
}
