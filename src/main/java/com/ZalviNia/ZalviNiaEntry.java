/*
 * Passes its launching intent on to ZalviNiaWebAppActivity and sets is_stream_app as an explicit
 * boolean, which is false when the extra is absent. It then finishes itself 20 ms later. If
 * reading the extra throws, it finishes without launching anything.
 */
package com.ZalviNia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class ZalviNiaEntry extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean isStreamApp;
        try {
            isStreamApp = intent.getBooleanExtra("is_stream_app", false);
        }
        catch (Exception e){
            e.printStackTrace();
            finish();
            return;
        }
        // Both branches target the same class; only the extra's value differs.
        if(isStreamApp){
            intent.setClass(this, ZalviNiaWebAppActivity.class);
            intent.putExtra("is_stream_app", true);
        }
        else{
            intent.setClass(this, ZalviNiaWebAppActivity.class);
            intent.putExtra("is_stream_app", false);
        }
        startActivity(intent);
        // The Handler is bound to the calling thread's looper, the main thread here.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ZalviNiaEntry.this.finish();
            }

        }, 20);
    }
}
