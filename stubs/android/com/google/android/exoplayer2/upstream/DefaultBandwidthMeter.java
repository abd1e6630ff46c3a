// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2) DefaultBandwidthMeter, written from the
// app's callers: the bandwidth meter the app makes; the stand-in measures nothing.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
