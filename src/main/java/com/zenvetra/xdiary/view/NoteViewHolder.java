/*
 * Caches the three child views of a note cell so recycled cells skip findViewById.
 */
package com.zenvetra.xdiary.view;

import android.widget.RelativeLayout;
import android.widget.TextView;

class NoteViewHolder {
  final NoteGridAdapter adapter;
    
  TextView titleView;
  TextView dateView;
  RelativeLayout layout;
    
  NoteViewHolder(NoteGridAdapter adapter) {
    this.adapter = adapter;
  }
}
