// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2) AdaptiveTrackSelection, written from the
// app's callers: only its Factory is made; the stand-in player selects no tracks.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection {

    public static final class Factory implements TrackSelection.Factory {

        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
