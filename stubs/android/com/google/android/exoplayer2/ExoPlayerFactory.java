// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2) ExoPlayerFactory, written from the
// app's callers: makes the stand-in SimpleExoPlayer.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer();
    }

    private ExoPlayerFactory() {
    }
}
