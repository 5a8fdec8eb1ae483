/*
 * Background loop that runs the logcat command, reads its output line by line, and posts each line
 * as message 101 to the log view's handler, which does all the UI work. When one logcat process's
 * output ends, a new process is started while running is still true. Any exception ends the
 * thread.
 */
package cn.nordevik.sdk.ui.floatview;

import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;

class LogcatReader implements Runnable {
    private LogHandler owner;
    public LogcatReader(LogHandler owner) {
        this.owner=owner;
    }
    @Override
    public void run() {
        try {
            while (owner.owner.running) {
                Process process = Runtime.getRuntime().exec(owner.owner.logcatCommand);
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    Message message = owner.owner.handler.obtainMessage();
                    message.what = 101;
                    message.obj = line;
                    owner.owner.handler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
