/*
 * Handles the restore screen's popup menu: going up a folder stops at the external storage root,
 * back closes the screen, and unknown items return false.
 */
package com.zenvetra.xdiary.view;

import android.os.Environment;
import android.view.MenuItem;

class RestoreMenuListener implements android.widget.PopupMenu.OnMenuItemClickListener {

  final RestoreDataActivity activity;
  
  RestoreMenuListener(RestoreDataActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public boolean onMenuItemClick(MenuItem item) {
    
    boolean result = true;
    switch (item.getItemId()) {
    case R.id.view_opm_updir_id:
        // Any exception while climbing is swallowed, and the item still counts as handled.
        try {
            // Compares the absolute path with the root path as strings, so climbing halts exactly
            // at the root.
            if (!this.activity.currentDirectory.getAbsolutePath().equals(
                    Environment.getExternalStorageDirectory().getPath())) {
                this.activity.currentDirectory = this.activity.currentDirectory.getParentFile();
                this.activity.currentFiles = this.activity.currentDirectory.listFiles(); 
                this.activity.showFiles(this.activity.currentFiles);
            }
        } catch (Exception e) {
        }
        break;
    case R.id.view_opm_back_id:
        this.activity.finish();
        break;
    default : result = false; break;
    }
    return result;
  }

}
