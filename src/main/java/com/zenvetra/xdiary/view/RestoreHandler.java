/*
 * Handles a restore thread's result on the handler's thread: it closes the progress dialog, then
 * decodes the status and shows a toast for the outcome.
 */
package com.zenvetra.xdiary.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvetra.xdiary.util.DiaryConstants;

import java.lang.ref.WeakReference;

class RestoreHandler extends Handler {

  /**
   * Weak, so a pending message does not keep a closed activity alive; such messages are dropped.
   */
  WeakReference activityRef;

  public RestoreHandler(RestoreDataActivity activity) {
      activityRef = new WeakReference(activity);
  }

  @SuppressLint("NewApi") 
  @Override 
  public void handleMessage(Message msg) {
      RestoreDataActivity activity = 
          (RestoreDataActivity) activityRef.get();
      if (activity == null) {
        return;
      }
      
      if (activity.progressDialog != null) {
        activity.progressDialog.dismiss();
        // Cleared so the next file tap builds a new dialog.
        activity.progressDialog = null;
      }
      
      super.handleMessage(msg); 
      
      int status = (Integer) msg.obj;
      // The status arrives with a flag bit ORed in by RestoreThread; subtracting the flag recovers
      // the result code only when result codes never use that bit.
      if ((RestoreDataActivity.FLAG_RESTORE & status) > 0) { // 导入
          status -= RestoreDataActivity.FLAG_RESTORE;
          // Result codes other than the four compared here show no toast.
          if (status == com.zenvetra.xdiary.data.DiaryConstants.resultSuccess) {
              // 刷新日记列表
              Intent intent = new Intent();
              intent.setAction(DiaryConstants.actionRefreshDiaryList);
              activity.sendBroadcast(intent);
              
              Toast.makeText(activity, R.string.toast_backup_Restore_success_str, Toast.LENGTH_SHORT).show();
              
          } else if (status == com.zenvetra.xdiary.data.DiaryConstants.resultIoError) {
              Toast.makeText(activity, R.string.toast_backup_fail_io_str, Toast.LENGTH_SHORT).show();
          } else if (status == com.zenvetra.xdiary.data.DiaryConstants.resultFailure) {
              Toast.makeText(activity, R.string.toast_backup_fail_nofile_str, Toast.LENGTH_SHORT).show();
          }  else if (status == com.zenvetra.xdiary.data.DiaryConstants.resultInvalidFormat) {
              Toast.makeText(activity, R.string.toast_backup_err_format_str, Toast.LENGTH_SHORT).show();
          }
      } else if ((RestoreDataActivity.FLAG_BACKUP & status) > 0) {
          // The backup flag is stripped, but no message is shown for it.
          status -= RestoreDataActivity.FLAG_BACKUP;
      }
  } 

}
