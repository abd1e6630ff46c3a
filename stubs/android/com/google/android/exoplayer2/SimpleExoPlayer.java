// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2) SimpleExoPlayer, written from the
// app's callers. The player is a renderer, so this is a plain stand-in: it decodes and shows or
// sounds nothing. A prepared source counts as MEDIA_DURATION_MS of silence: the position runs
// with the clock while playWhenReady is set, and at the end the state becomes STATE_ENDED.
// onPlayerStateChanged is called on the main thread whenever playWhenReady or the state changes;
// the position and duration may be read from any thread.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    static final long MEDIA_DURATION_MS = 10_000;
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = () -> {
        basePositionMs = MEDIA_DURATION_MS;
        setState(STATE_ENDED);
    };
    private volatile int state = STATE_IDLE;
    private volatile boolean playWhenReady;
    /** Position when playback last started or was moved, and the clock at that moment. */
    private volatile long basePositionMs;
    private volatile long baseClockMs;

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        seekTo(0);
        setState(STATE_READY);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        basePositionMs = getCurrentPosition();
        baseClockMs = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        scheduleEnd();
        notifyState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public long getDuration() {
        return state == STATE_IDLE ? TIME_UNSET : MEDIA_DURATION_MS;
    }

    @Override
    public long getCurrentPosition() {
        if (!playWhenReady || state != STATE_READY) {
            return basePositionMs;
        }
        return Math.min(MEDIA_DURATION_MS, basePositionMs + SystemClock.elapsedRealtime() - baseClockMs);
    }

    /** Moving back from the end makes the player ready again. */
    @Override
    public void seekTo(long positionMs) {
        basePositionMs = Math.max(0, Math.min(MEDIA_DURATION_MS, positionMs));
        baseClockMs = SystemClock.elapsedRealtime();
        if (state == STATE_ENDED && basePositionMs < MEDIA_DURATION_MS) {
            setState(STATE_READY);
        }
        scheduleEnd();
    }

    @Override
    public void release() {
        handler.removeCallbacks(end);
        listeners.clear();
        state = STATE_IDLE;
        basePositionMs = 0;
    }

    private void setState(int state) {
        if (this.state != state) {
            this.state = state;
            scheduleEnd();
            notifyState();
        }
    }

    private void scheduleEnd() {
        handler.removeCallbacks(end);
        if (playWhenReady && state == STATE_READY) {
            handler.postDelayed(end, MEDIA_DURATION_MS - basePositionMs);
        }
    }

    private void notifyState() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
