// Stand-in for the notice library's style names: hands on to Crouton 1.8.5's own styles
// (de.keyboardsurfer.android.widget.crouton.Style), the constants this app uses.
package com.notice.style;

import de.keyboardsurfer.android.widget.crouton.Style;

public class NoticeStyle
{
    public static final Style ALERT = Style.ALERT;

    public static final Style CONFIRM = Style.CONFIRM;
}
