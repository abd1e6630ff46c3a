// Stand-in for Alibaba's network SDK (anet.channel, shipped with Aliyun push) c.TnetSpdySession,
// written from its one caller (anet/channel/c/PingTimeoutTask, same package): a session that
// remembers whether a ping is unanswered, the last event reported on it, and whether it is
// closed. No connection is made in this build.
package anet.channel.c;

import anet.channel.entity.EventType;

final class TnetSpdySession {
    volatile boolean pingUnRcv;
    final String sessionId;
    final ConnInfo connInfo = new ConnInfo();
    EventType lastEvent;
    boolean closed;

    TnetSpdySession(String sessionId) {
        this.sessionId = sessionId;
    }

    void notifyEvent(EventType type) {
        lastEvent = type;
    }

    void close() {
        closed = true;
    }

    static final class ConnInfo {
        String reason;
    }
}
