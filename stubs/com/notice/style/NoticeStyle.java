// Stand-in for the notice library's styles: only the constants this app uses, as Crouton 1.8.5
// styles (de.keyboardsurfer.android.widget.crouton.Style).
package com.notice.style;

import de.keyboardsurfer.android.widget.crouton.Style;

public class NoticeStyle
{
    /**
     * Red background, for errors and warnings.
     */
    public static final Style ALERT = new Style.Builder().setBackgroundColorValue(0xFFCC3333).build();

    /**
     * Green background, for a finished action.
     */
    public static final Style CONFIRM = new Style.Builder().setBackgroundColorValue(0xFF669900).build();
}
