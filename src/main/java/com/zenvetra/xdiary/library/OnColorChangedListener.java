package com.zenvetra.xdiary.library;

public interface OnColorChangedListener
{
    /**
     * Receives the picked colour as an opaque ARGB int each time the touch moves on the wheel.
     */
    void onColorChanged(int color);
}
