// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2) DefaultDataSourceFactory, written from the
// app's callers: the data source factory the app makes; the stand-in player reads no data.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
    }
}
