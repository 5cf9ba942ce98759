package com.zenvetra.xdiary.view;

import android.os.Environment;
import android.view.MenuItem;

class RestoreMenuListener implements com.c.a.p {

  final RestoreDataActivity activity;
  
  RestoreMenuListener(RestoreDataActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public boolean a(MenuItem item) {
    
    boolean result = true;
    switch (item.getItemId()) {
    case R.id.view_opm_updir_id:
        try {
            // Going up stops at the external storage root.
            if (!this.activity.currentDir.getAbsolutePath().equals(
                    Environment.getExternalStorageDirectory().getPath().toString())) {
                this.activity.currentDir = this.activity.currentDir.getParentFile();
                // Any exception while moving up is ignored.
                this.activity.files = this.activity.currentDir.listFiles(); 
                this.activity.buildFileDirectoryMenu(this.activity.files);
            }
        } catch (Exception e) {
        }
        break;
    case R.id.view_opm_back_id:
        this.activity.finish();
        break;
    // Other items return false, so they are left for other handlers.
    default : result = false; break;
    }
    return result;
  }

}
