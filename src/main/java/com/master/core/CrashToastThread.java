/*
 * Shows the crash toast from a fresh thread that prepares its own Looper, which Toast needs;
 * Looper.loop keeps it running until exit.
 */
package com.master.core;

import android.os.Looper;
import android.widget.Toast;

final class CrashToastThread extends Thread{

    final CrashReporter reporter;
    
    CrashToastThread(CrashReporter reporter){
        this.reporter = reporter;
    }
    
    @Override
    public void run() {
        super.run();
        Looper.prepare();
        Toast.makeText(reporter.context, "出现未知异常", Toast.LENGTH_SHORT).show();
        Looper.loop();
    }
}
