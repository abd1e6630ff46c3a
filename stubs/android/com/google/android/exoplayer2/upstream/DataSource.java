// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2) DataSource, written from the
// app's callers: only its Factory type is named.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
