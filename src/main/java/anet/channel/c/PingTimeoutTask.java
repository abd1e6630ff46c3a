/*
 * Runnable that, when run, checks whether a ping sent on the given session is still unanswered. If
 * it is, it reports a data timeout, records the reason and closes the session.
 */
package anet.channel.c;

import anet.channel.entity.EventType;
import anet.channel.util.ALog;

/**
 * ping超时任务
 */
final class PingTimeoutTask implements Runnable {
    final TnetSpdySession session;

    PingTimeoutTask(TnetSpdySession session) {
        this.session = session;
    }

    @Override
    public final void run() {
        // A true pingUnRcv means no reply came before this task ran; otherwise the task does
        // nothing.
        if (session.pingUnRcv) {
            ALog.e("awcn.TnetSpdySession", "send msg time out!", session.sessionId, "pingUnRcv:", session.pingUnRcv);
            try {
                session.notifyEvent(EventType.DATA_TIMEOUT);
                if (session.connInfo != null) {
                    session.connInfo.reason = "ping time out";
                }
                session.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
