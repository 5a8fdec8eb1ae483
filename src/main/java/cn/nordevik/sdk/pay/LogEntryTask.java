/*
 * Runnable that stamps one message with the current time and appends it through the synchronized
 * writeToFile on a pool thread.
 */
package cn.nordevik.sdk.pay;

import java.sql.Timestamp;

class LogEntryTask implements Runnable {

    final CacheWriter outer;
    final String debugMsg;

    LogEntryTask(CacheWriter outer, String debugMsg) {
        this.outer = outer;
        this.debugMsg = debugMsg;
    }

    @Override
    public void run() {
        String time = outer.getDateFormat().format(new Timestamp(System.currentTimeMillis()));
        StringBuilder sb = new StringBuilder(debugMsg);
        // Each entry has the form message_yyyy-MM-dd HH:mm:ss; so consecutive entries in the file
        // are split by ";".
        sb.append("_").append(time)
                .append(";");

        outer.writeToFile(sb.toString());
    }

}
