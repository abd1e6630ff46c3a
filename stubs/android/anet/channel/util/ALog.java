// Stand-in for Alibaba's network SDK (anet.channel, shipped with Aliyun push) util.ALog, written
// from its one caller (anet/channel/c/PingTimeoutTask): logs an error with the session id and
// key/value pairs.
package anet.channel.util;

import android.util.Log;

public class ALog {

    public static void e(String tag, String msg, String sessionId, Object... kvs) {
        StringBuilder text = new StringBuilder(msg).append(" [").append(sessionId).append(']');
        for (Object kv : kvs) {
            text.append(' ').append(kv);
        }
        Log.e(tag, text.toString());
    }
}
