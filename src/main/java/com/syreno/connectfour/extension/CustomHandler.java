/*
 * Android Handler that keeps an Activity and ignores every message it receives; its private helper
 * shows an error string as a long toast.
 */
package com.syreno.connectfour.extension;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class CustomHandler extends Handler {

  private Activity ctx;

  public CustomHandler(Activity ctx) {
    this.ctx = ctx;
  }

  @Override
  public void handleMessage(Message msg) {
  }

  private void onError(final String err) {
    // The toast is posted through runOnUiThread, so the helper can be called from any thread.
    ctx.runOnUiThread(new Runnable() {

      @Override
      public void run() {
        Toast.makeText(ctx,
            err,
            Toast.LENGTH_LONG).show();
      }
    });
  }
}
