// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2) TrackSelection, written from the
// app's callers: only its Factory type is named.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
