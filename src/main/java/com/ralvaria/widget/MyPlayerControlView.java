// Plain stand-in for a video player's controls: play/pause and full screen, no rendering.
package com.ralvaria.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvaria.R;
import com.google.android.exoplayer2.Player;

/**
 * Controller bar of MyPlayerView: a play/pause button and a full-screen button. A plain stand-in
 * for a player's controls; the full-screen button hands the orientation change to its listener.
 */
public class MyPlayerControlView extends FrameLayout {

    /**
     * Called when the full-screen button is clicked; what happens to the orientation is left to
     * the implementer.
     */
    public interface OrientationListener {
        void OnOrientation();
    }

    /**
     * Null until setPlayer is called; the click handler and updatePlayButton both check for that.
     */
    private Player player;
    private OrientationListener orientationListener;
    private TextView playButton;

    public MyPlayerControlView(Context context) {
        this(context, null);
    }

    public MyPlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // Half-transparent black: alpha 0x80 over RGB 0.
        bar.setBackgroundColor(0x80000000);
        playButton = button(context, R.id.exo_play, "播放");
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    // Toggles playWhenReady; the label then follows through the state listener
                    // added in setPlayer.
                    player.setPlayWhenReady(!player.getPlayWhenReady());
                }
            }
        });
        TextView fullscreenButton = button(context, R.id.exo_fullscreen, "全屏");
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orientationListener != null) {
                    orientationListener.OnOrientation();
                }
            }
        });
        // Zero width with weight 1 lets the play button take all the width the full-screen button
        // leaves.
        bar.addView(playButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(fullscreenButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The bar spans the full width and sits at the bottom of this frame.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView button(Context context, int id, String text) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // Padding values are pixels, not dp.
        view.setPadding(24, 16, 24, 16);
        return view;
    }

    public void setPlayer(Player player) {
        this.player = player;
        // The listener relabels the button whenever the player's playWhenReady or playback state
        // changes; a null player throws here.
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                updatePlayButton();
            }
        });
        // Sets the label at once rather than waiting for the first state change.
        updatePlayButton();
    }

    public void setOrientationListener(OrientationListener orientationListener) {
        this.orientationListener = orientationListener;
    }

    private void updatePlayButton() {
        // Shows 暂停 while playWhenReady is set, and 播放 otherwise, including when no player is set.
        playButton.setText(player != null && player.getPlayWhenReady() ? "暂停" : "播放");
    }
}
