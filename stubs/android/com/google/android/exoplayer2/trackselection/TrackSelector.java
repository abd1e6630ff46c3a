// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2) TrackSelector, written from the
// app's callers: handed to ExoPlayerFactory.newSimpleInstance.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
