// Plain stand-in (a renderer is not rebuilt here): holds the player and hands it to MyPlayerControlView.
package com.ralvaria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/**
 * Video area of the video detail screen with its MyPlayerControlView. A plain stand-in for a
 * player view: it holds the player and hands it to the controller.
 */
public class MyPlayerView extends FrameLayout {

    private MyPlayerControlView controller;

    public MyPlayerView(Context context) {
        this(context, null);
    }

    public MyPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new MyPlayerControlView(context);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public MyPlayerControlView getController() {
        return controller;
    }

    public void setPlayer(Player player) {
        controller.setPlayer(player);
    }
}
