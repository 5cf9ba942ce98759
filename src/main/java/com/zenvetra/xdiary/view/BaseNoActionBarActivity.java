package com.zenvetra.xdiary.view;

import android.app.Activity;

public class BaseNoActionBarActivity extends Activity {
  
  @Override
  protected void onPause() {
    super.onPause();
    // Pause and resume each make one call to StatService, so every resume call has a matching pause
    // call.
    com.tencent.stat.StatService.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    com.tencent.stat.StatService.onResume(this);
  }

}
