// Stand-in for ExoPlayer 2 UI (not on Maven Central; its player cannot run under Robolectric): a FrameLayout that shows the app's controller layout and mirrors the attached player's state.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.Player;

import java.util.Locale;

/**
 * The controller is the app's own layout: the one named by the app's {@code controller_layout_id}
 * attribute when the app declares that attribute, otherwise a layout named
 * {@code exo_player_control_view} when the app has one. It is inflated in the constructor into a
 * frame that showController() shows. Views with the ids exo_play, exo_pause, exo_position,
 * exo_duration and exo_progress (a DefaultTimeBar), when the app's resources define them, are kept
 * in step with the player; exo_play and exo_pause also act as buttons.
 */
public class PlayerView extends FrameLayout {

    private static final int DEFAULT_SHOW_TIMEOUT_MS = 5000;
    private static final long PROGRESS_INTERVAL_MS = 1000L;

    private final FrameLayout controllerFrame;
    private final View playButton;
    private final View pauseButton;
    private final TextView positionView;
    private final TextView durationView;
    private final DefaultTimeBar timeBar;

    private Player player;
    private ControlDispatcher controlDispatcher = new DefaultControlDispatcher();
    private int controllerShowTimeoutMs = DEFAULT_SHOW_TIMEOUT_MS;

    private final Player.EventListener stateListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateAll();
            if (isControllerVisible()) {
                scheduleHide();
            }
        }
    };

    private final Runnable progressAction = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            controllerFrame.setVisibility(GONE);
        }
    };

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        controllerFrame = new FrameLayout(context);
        controllerFrame.setVisibility(GONE);
        addView(controllerFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // When the app defines neither layout, the frame stays empty and every control found below
        // is null, whereas ExoPlayer's PlayerView falls back to its own controller layout.
        int layoutId = findControllerLayout(context, attrs, defStyleAttr);
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, controllerFrame, true);
        }
        playButton = findAppView("exo_play");
        pauseButton = findAppView("exo_pause");
        View position = findAppView("exo_position");
        positionView = position instanceof TextView ? (TextView) position : null;
        View duration = findAppView("exo_duration");
        durationView = duration instanceof TextView ? (TextView) duration : null;
        View progress = findAppView("exo_progress");
        timeBar = progress instanceof DefaultTimeBar ? (DefaultTimeBar) progress : null;
        if (playButton != null) {
            playButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player == null) {
                        return;
                    }
                    if (player.getPlaybackState() == Player.STATE_ENDED) {
                        controlDispatcher.dispatchSeekTo(player, 0, 0L);
                    }
                    controlDispatcher.dispatchSetPlayWhenReady(player, true);
                }
            });
        }
        if (pauseButton != null) {
            pauseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player != null) {
                        controlDispatcher.dispatchSetPlayWhenReady(player, false);
                    }
                }
            });
        }
        updateAll();
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(stateListener);
        }
        // Only playback state is followed; no video surface, subtitle output or artwork is
        // attached, as ExoPlayer's PlayerView does.
        this.player = player;
        if (player != null) {
            player.addListener(stateListener);
        } else {
            removeCallbacks(hideAction);
            controllerFrame.setVisibility(GONE);
        }
        updateAll();
    }

    public void setControlDispatcher(ControlDispatcher controlDispatcher) {
        this.controlDispatcher = controlDispatcher == null
                ? new DefaultControlDispatcher() : controlDispatcher;
    }

    /** A value of zero or less keeps the controller shown until it is hidden explicitly. */
    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
        if (isControllerVisible()) {
            scheduleHide();
        }
    }

    public void showController() {
        controllerFrame.setVisibility(VISIBLE);
        updateAll();
        scheduleHide();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAll();
        if (isControllerVisible()) {
            scheduleHide();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(progressAction);
        removeCallbacks(hideAction);
    }

    private boolean isControllerVisible() {
        return controllerFrame.getVisibility() == VISIBLE;
    }

    private boolean isPlaying() {
        return player != null
                && player.getPlayWhenReady()
                && player.getPlaybackState() != Player.STATE_IDLE
                && player.getPlaybackState() != Player.STATE_ENDED;
    }

    /** Hides the controller after the timeout, only while the media plays. */
    private void scheduleHide() {
        removeCallbacks(hideAction);
        if (controllerShowTimeoutMs > 0 && isPlaying()) {
            postDelayed(hideAction, controllerShowTimeoutMs);
        }
    }

    private void updateAll() {
        boolean playing = isPlaying();
        if (playButton != null) {
            playButton.setVisibility(playing ? GONE : VISIBLE);
        }
        if (pauseButton != null) {
            pauseButton.setVisibility(playing ? VISIBLE : GONE);
        }
        updateProgress();
    }

    private void updateProgress() {
        removeCallbacks(progressAction);
        long duration = player == null ? C.TIME_UNSET : player.getDuration();
        long position = player == null ? 0L : player.getCurrentPosition();
        long shownDuration = duration == C.TIME_UNSET ? 0L : duration;
        if (durationView != null) {
            durationView.setText(formatTime(shownDuration));
        }
        if (positionView != null) {
            positionView.setText(formatTime(position));
        }
        if (timeBar != null) {
            timeBar.setDuration(shownDuration);
            timeBar.setPosition(position);
        }
        if (isPlaying() && isAttachedToWindow()
                && player.getPlaybackState() == Player.STATE_READY) {
            postDelayed(progressAction, PROGRESS_INTERVAL_MS);
        }
    }

    private View findAppView(String idName) {
        Context context = getContext();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : controllerFrame.findViewById(id);
    }

    private static int findControllerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        int layoutId = 0;
        int attrId = resources.getIdentifier("controller_layout_id", "attr", packageName);
        if (attrId != 0) {
            TypedArray values = context.obtainStyledAttributes(attrs, new int[] {attrId},
                    defStyleAttr, 0);
            try {
                layoutId = values.getResourceId(0, 0);
            } finally {
                values.recycle();
            }
        }
        if (layoutId == 0) {
            layoutId = resources.getIdentifier("exo_player_control_view", "layout", packageName);
        }
        return layoutId;
    }

    private static String formatTime(long timeMs) {
        long totalSeconds = Math.max(0L, timeMs) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds / 60L) % 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
