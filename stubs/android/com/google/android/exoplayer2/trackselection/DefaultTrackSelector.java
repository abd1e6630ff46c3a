// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2) DefaultTrackSelector, written from the
// app's callers: the track selector the app makes; the stand-in player selects no tracks.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
