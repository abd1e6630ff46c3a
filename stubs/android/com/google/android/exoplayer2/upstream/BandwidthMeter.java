// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2) BandwidthMeter, written from the
// app's callers: handed to AdaptiveTrackSelection.Factory.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
