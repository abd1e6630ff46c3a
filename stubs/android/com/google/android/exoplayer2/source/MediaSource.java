// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2) MediaSource, written from the
// app's callers: a piece of media handed to SimpleExoPlayer.prepare.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
