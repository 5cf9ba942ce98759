// Stand-in for the statistics service's configuration class under its shortened name: only the
// members this app calls. The settings have no effect.
package com.f.b;

public class c
{
    /**
     * Debug output on or off.
     */
    public static void a(boolean enabled)
    {
    }

    /**
     * Catching of uncaught exceptions on or off.
     */
    public static void c(boolean enabled)
    {
    }
}
