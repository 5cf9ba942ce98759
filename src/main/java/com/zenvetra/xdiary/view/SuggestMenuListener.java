/*
 * Handles the suggestion screen's popup menu: back closes the screen, and any other item returns
 * false, leaving it unhandled by this listener.
 */
package com.zenvetra.xdiary.view;

import android.view.MenuItem;

class SuggestMenuListener implements android.widget.PopupMenu.OnMenuItemClickListener {

  final SuggestActivity activity;
  
  SuggestMenuListener(SuggestActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public boolean onMenuItemClick(MenuItem item) {
    
    boolean result = true;
    
    switch (item.getItemId()) {
      case R.id.view_opm_back_id:
          this.activity.finish();
          break;
      default: result = false;
    }

    return result;
  }

}
