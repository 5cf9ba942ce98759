/*
 * Mirrors each color picked in the font panel: it shows the color as hex text drawn in that color,
 * stores it on the owning panel and pushes the new style out.
 */
package com.zenvetra.xdiary.view;

import android.widget.TextView;

import com.zenvetra.xdiary.library.OnColorChangedListener;

class ColorPickListener implements OnColorChangedListener
{
    final EditMenuPanel owner;
    private final TextView colorValueView;
    
    ColorPickListener(EditMenuPanel owner, TextView colorValueView)
    {
        this.owner = owner;
        this.colorValueView = colorValueView;
    }
    
    /* update color value on setting panel while color changed */
    public void onColorChanged(int color)
    {
        
        // %X prints the full ARGB int as unsigned hex, so 0xFF1A1A1A shows as #FF1A1A1A.
        String txt = String.format("#%X", color);
        colorValueView.setText(txt);
        colorValueView.setTextColor(color);
        owner.fontColor = color;
        
        owner.refreshFont();
    }
}
