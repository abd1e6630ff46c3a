// Stand-in for Alibaba's network SDK (anet.channel, shipped with Aliyun push) entity.EventType,
// written from its one caller (anet/channel/c/PingTimeoutTask): the session event it reports.
package anet.channel.entity;

public enum EventType {
    DATA_TIMEOUT
}
