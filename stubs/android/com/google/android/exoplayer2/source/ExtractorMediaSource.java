// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2) ExtractorMediaSource, written from the
// app's callers: the media at a Uri; the stand-in player plays nothing of it, so the Uri is not kept.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {

    public static final class Factory {

        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource();
        }
    }
}
