// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2) Timeline, written from the
// app's callers: named only as a parameter type of Player.EventListener.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
