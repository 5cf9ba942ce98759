package com.zenvetra.xdiary.view;

import android.app.Activity;

public class BaseActivity2 extends Activity {
  
  @Override
  protected void onPause() {
    super.onPause();
    // Pause and resume each make one call to com.f.b.g, so every resume call has a matching pause
    // call.
    com.f.b.g.b(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    com.f.b.g.a(this);
  }

}
