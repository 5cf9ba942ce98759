/*
 * Drives the file browser on the restore screen. The tapped row indexes currentFiles directly, so
 * the list and that array must stay in the same order. A restore shows a shared progress dialog
 * and hands the path to a RestoreThread whose result comes back through RestoreHandler.
 */
package com.zenvetra.xdiary.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenvetra.xdiary.data.DiaryConstants;

import java.io.File;
import java.util.Locale;

/**
 * Browses activity.currentFiles. A file with the backup extension starts a restore; a folder is opened.
 */
class RestoreItemClickListener implements AdapterView.OnItemClickListener {

  final RestoreDataActivity activity;
  
  RestoreItemClickListener(RestoreDataActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
    
    // 文件
    if (this.activity.currentFiles[position].isFile()) {
      String path = this.activity.currentFiles[position].toString();
      // The extension match ignores case, so an upper-case extension also qualifies.
      if (path.toLowerCase(Locale.CHINA).
          endsWith(DiaryConstants.fileExtension)) {
        
        // The dialog is reused while it exists; RestoreHandler dismisses and clears it, so a later
        // restore creates a new one.
        if (this.activity.progressDialog == null) {
          this.activity.progressDialog = ProgressDialog.create(this.activity);
          this.activity.progressDialog.setMessage(R.string.info_text_please_wait_str);
        }
        
        this.activity.progressDialog.show();
        
        new RestoreThread(activity, activity, path).start();
      } else {
        String str = activity.getResources()
            .getString(R.string.toast_backup_only_support_str);
        Toast.makeText(this.activity,
            str + DiaryConstants.fileExtension,
            Toast.LENGTH_SHORT).show();
      }
    } 
    // 目录
    else {
      File[] files = this.activity.currentFiles[position].listFiles();
      // An unreadable folder gives null and an empty one gives no entries; either way browsing
      // stays in the current folder.
      if ((files == null) || (files.length == 0)) {
          Toast.makeText(this.activity, R.string.toast_backup_lowest_folder_str, 
              Toast.LENGTH_LONG).show();
      } else {
          this.activity.currentDirectory = this.activity.currentFiles[position];
          this.activity.currentFiles = files;
          this.activity.showFiles(this.activity.currentFiles);
      }
    }
  }

}
