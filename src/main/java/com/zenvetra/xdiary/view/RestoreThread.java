/*
 * Runs a backup import off the main thread and posts the result, tagged with the restore flag, to
 * RestoreDataActivity's static handler.
 */
package com.zenvetra.xdiary.view;

import android.content.Context;
import android.os.Message;

import com.zenvetra.xdiary.data.DiaryBackup;

class RestoreThread extends Thread {

  final RestoreDataActivity activity;

  private Context context;
  private String path;

  RestoreThread(RestoreDataActivity activity, Context context, String path) {
    this.activity = activity;
    this.context = context;
    this.path = path;
  }
  
  @Override 
  public void run() {
      
      int result = new DiaryBackup(context).importBackup(path);
      Message msg = new Message();
      // RestoreHandler checks and subtracts this flag to tell a restore from a backup.
      msg.obj = result | RestoreDataActivity.FLAG_RESTORE;
      RestoreDataActivity.handler.sendMessage(msg);
  } 
  
}
