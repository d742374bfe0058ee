// Stand-in for the zxinglib QR scanner (com.skateboard.zxinglib), not the real one: no registry
// serves it. A plain camera-free stand-in: the screen shows that there is no camera scanner; a
// decoded text (onDecoded) is returned to the caller under KEY_DATA with RESULT_OK, and Back
// returns RESULT_CANCELED.
package com.skateboard.zxinglib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    /** The extra of the result intent that holds the scanned text. */
    public static final String KEY_DATA = "key_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText("QR scanner stand-in: no camera");
        setContentView(view);
        setResult(RESULT_CANCELED);
    }

    /** A code was read: hands its text back to the caller and closes. */
    public void onDecoded(String text) {
        setResult(RESULT_OK, new Intent().putExtra(KEY_DATA, text));
        finish();
    }
}
