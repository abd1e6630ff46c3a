// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2) TransferListener, written from the
// app's callers: the type of DefaultDataSourceFactory's listener argument (the app passes null).
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
