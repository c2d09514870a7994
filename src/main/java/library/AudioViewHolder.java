/*
 * Shows one audio item in a media preview list. bind fills in the title, date, size and duration,
 * and wires the buttons and the seek bar, while a single MediaPlayer plays the item's path. The
 * seek bar's progress, in milliseconds, is the shared playback position: rewind, fast-forward and
 * user drags move it, and start and resume seek the player to it. The paused flag lets togglePlay
 * and the play button choose between pause, resume and a fresh start. onShow attaches the player
 * callbacks, onHide detaches them and stops the player, and release frees the player.
 */
package library;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;

public class AudioViewHolder extends MediaViewHolder {

    /**
     * Bound to the main looper, so progressUpdater runs on the UI thread and may update the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set to null only by release; isPlaying and release check for null.
     */
    private android.media.MediaPlayer mediaPlayer = new android.media.MediaPlayer();

    /**
     * Set true by pausePlayback and cleared by startPlayback, stopPlayer, onShow and onHide. It
     * tells togglePlay and the play button to resume instead of loading the file again.
     */
    private boolean paused = false;
    /**
     * Path from the latest bind, which togglePlay loads when nothing is paused.
     */
    private String mediaPath;
    public TextView audioNameView;
    public TextView currentTimeView;
    public TextView totalDurationView;
    public SeekBar seekBar;
    public ImageView rewindButton;
    public ImageView fastForwardButton;
    public ImageView playButton;

    /**
     * Each view is looked up once here; initView is left empty.
     */
    public AudioViewHolder(View itemView) {
        super(itemView);
        playButton = itemView.findViewById(R.id.iv_play_video);
        audioNameView = itemView.findViewById(R.id.tv_audio_name);
        currentTimeView = itemView.findViewById(R.id.tv_current_time);
        totalDurationView = itemView.findViewById(R.id.tv_total_duration);
        seekBar = itemView.findViewById(R.id.music_seek_bar);
        rewindButton = itemView.findViewById(R.id.iv_play_back);
        fastForwardButton = itemView.findViewById(R.id.iv_play_fast);
    }

    /**
     * Called from onShow, so the player callbacks drive the views only while the page is shown.
     */
    private void attachPlayerListeners() {
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
    }

    private void detachPlayerListeners() {
        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.setOnErrorListener(null);
        mediaPlayer.setOnPreparedListener(null);
    }

    @Override
    protected void initView(View itemView) {
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Moves the bar back 3000 ms, clamped at 0, then updates the time text and seeks the player to
     * match. For example, progress 2000 gives -1000 and so 0, while 10000 gives 7000.
     */
    private void rewind() {
        long newPosition = seekBar.getProgress() - 3000;

        if (newPosition <= 0) {
            seekBar.setProgress(0);
        } else {
            seekBar.setProgress((int) newPosition);
        }

        updateCurrentTime(seekBar.getProgress());
        mediaPlayer.seekTo(seekBar.getProgress());
    }

    /**
     * Content URIs are opened through the item's context and anything else as a plain path. The
     * player is then prepared synchronously, seeked to the bar (so a drag made while stopped is
     * kept) and started. setDataSource needs an idle player, which stopPlayer's reset provides
     * after an earlier run. An IOException is printed and the UI is left as it was.
     */
    private void startPlayback(String mPath) {
        try {
            if (PathUtils.isContent(mPath)) {
                mediaPlayer.setDataSource(itemView.getContext(), Uri.parse(mPath));
            } else {
                mediaPlayer.setDataSource(mPath);
            }

            mediaPlayer.prepare();
            mediaPlayer.seekTo(seekBar.getProgress());
            mediaPlayer.start();
            paused = false;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void startProgressUpdates() {
        handler.post(progressUpdater);
    }

    private void stopProgressUpdates() {
        handler.removeCallbacks(progressUpdater);
    }

    /**
     * Refreshes the time text and the bar from the player, then reschedules itself for the next
     * whole-second boundary of the position. At 2350 ms, mod is 350, so the next run comes 650 ms
     * later.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            final long position = mediaPlayer.getCurrentPosition();
            String currentTime = TimeFormatter.formatDuration(position);
            // The views change only when the formatted time changes.
            if (!TextUtils.equals(currentTime, currentTimeView.getText())) {
                currentTimeView.setText(currentTime);
                // In the last second the bar is set to the full duration, so it reaches the end
                // even if the final update lands short of it.
                if ((mediaPlayer.getDuration() - position) > 1000) {
                    seekBar.setProgress((int) position);
                } else {
                    seekBar.setProgress(mediaPlayer.getDuration());
                }
            }

            long mod = position % 1000;
            long delay = 1000 - mod;
            handler.postDelayed(this, delay);
        }
    };

    /**
     * Mirror of rewind: adds 3000 ms, clamped at the bar's max. With max 60000 and progress 58000,
     * the sum 61000 becomes 60000.
     */
    private void fastForward() {
        long newPosition = seekBar.getProgress() + 3000;

        if (newPosition >= seekBar.getMax()) {
            seekBar.setProgress(seekBar.getMax());
        } else {
            seekBar.setProgress((int) newPosition);
        }

        updateCurrentTime(seekBar.getProgress());
        mediaPlayer.seekTo(seekBar.getProgress());
    }

    /**
     * resetPlayback(false) keeps the bar and time text in place, so a resume continues from the
     * same spot. The controls are dimmed and the play icon comes back.
     */
    private void pausePlayback() {
        mediaPlayer.pause();

        paused = true;
        resetPlayback(false);

        stopProgressUpdates();
    }

    /**
     * At the end the player is stopped and reset to idle and the view returns to 0, so the next
     * tap loads the file afresh.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            stopProgressUpdates();
            stopPlayer();
            resetPlayback(true);
        }
    };

    /**
     * Returning false lets MediaPlayer go on to call the completion callback as well.
     */
    private final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
            stopPlayer();
            resetPlayback(true);
            return false;
        }
    };

    /**
     * If the player is already playing when this runs, the bar takes the player's own duration as
     * its max and progress updates and the stop icon start. Otherwise the player is stopped and
     * the view reset.
     */
    private final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            if (mediaPlayer.isPlaying()) {
                seekBar.setMax(mediaPlayer.getDuration());

                startProgressUpdates();
                showStopState();
            } else {
                stopProgressUpdates();
                stopPlayer();
                resetPlayback(true);
            }
        }
    };

    /**
     * Used by pause, completion, error, show and hide. With enableResume false the position on the
     * bar and in the text is kept for a later resume. With true, both go back to the start. In
     * every case the controls are dimmed, the play icon is restored and the listener's title is
     * cleared with null.
     */
    private void resetPlayback(boolean enableResume) {
        stopProgressUpdates();

        if (enableResume) {
            seekBar.setProgress(0);
            currentTimeView.setText(String.format("00:00"));
        }

        setControlsEnabled(false);
        playButton.setImageResource(R.drawable.ps_ic_audio_play);
        if (this.eventListener != null) {
            this.eventListener.onTitleChanged(null);
        }
    }

    private void showStopState() {
        startProgressUpdates();
        setControlsEnabled(true);
        playButton.setImageResource(R.drawable.ps_ic_audio_stop);
    }

    /**
     * Calling stop and then reset returns the player to idle, which startPlayback's setDataSource
     * needs. paused is cleared because nothing is left to resume.
     */
    private void stopPlayer() {
        paused = false;
        mediaPlayer.stop();
        mediaPlayer.reset();
    }

    /**
     * Seeks first, so a drag made while paused takes effect; onProgressChanged does not pass such
     * a drag to the player.
     */
    private void resumePlayback() {
        mediaPlayer.seekTo(seekBar.getProgress());
        mediaPlayer.start();
        startProgressUpdates();
        showStopState();
    }

    /**
     * Only rewind and fast-forward are toggled; when disabled they are drawn at half opacity.
     */
    private void setControlsEnabled(boolean enabled) {
        rewindButton.setEnabled(enabled);
        fastForwardButton.setEnabled(enabled);

        if (enabled) {
            rewindButton.setAlpha(1.0f);
            fastForwardButton.setAlpha(1.0f);
        } else {
            rewindButton.setAlpha(0.5f);
            fastForwardButton.setAlpha(0.5f);
        }
    }

    private void updateCurrentTime(int position) {
        String currentTime = TimeFormatter.formatDuration(position);
        currentTimeView.setText(currentTime);
    }

    /**
     * Makes the same three-way choice as the play button, but uses mediaPath and has no
     * double-click guard or title change.
     */
    @Override
    public void togglePlay() {
        if (isPlaying()) {
            pausePlayback();
        } else if (paused) {
            resumePlayback();
        } else {
            startPlayback(mediaPath);
        }

    }

    @Override
    protected void showCoverIcon(LocalMedia media, int position, int size) {
        audioNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ps_ic_audio_play_cover, 0,
                0);
    }

    @Override
    protected void setTapListener() {
        coverImageView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (eventListener != null) {
                    eventListener.onTap();
                }
            }
        });
    }

    @Override
    protected void setLongClickListener(LocalMedia media) {
        coverImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (eventListener != null) {
                    eventListener.onLongPress(media);
                }
                return false;
            }
        });
    }

    /**
     * Runs for each item: builds the two-line label, sets the duration and seek range, and rewires
     * every listener with this item's media and path.
     */
    @Override
    public void bind(final LocalMedia media, final int position) {

        //数据准备
        String mPath = media.getAvailablePath();
        mediaPath = mPath;
        String dateString = TimeFormatter.formatDateTime(media.getDateAddedTime());
        String fileSizeString = FileSizeFormatter.formatFileSize(media.getSize());

        showCoverIcon(media, -1, -1);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder
                .append(media.getFileName())
                .append("\n")
                .append(dateString)
                .append(" - ")
                .append(fileSizeString);
        // The second line (date - size) is drawn at 12dp in a fixed colour. Its start is where
        // that text is found in the full label; with a 5-character file name it starts at index 6,
        // after the newline.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(stringBuilder.toString());
        String infoText = dateString + " - " + fileSizeString;
        int infoTextStart = stringBuilder.indexOf(infoText);
        int infoTextEnd = infoTextStart + infoText.length();
        // AbsoluteSizeSpan is given pixels here, hence the dp conversion.
        int textSize = DensityUtils.dip2px(itemView.getContext(), 12f);
        spannableString.setSpan(new AbsoluteSizeSpan(textSize), infoTextStart, infoTextEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xFF656565), infoTextStart, infoTextEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        audioNameView.setText(spannableString);
        totalDurationView.setText(TimeFormatter.formatDuration(media.getDuration()));
        // The bar's range comes from the media's duration; onPrepared later replaces it with the
        // player's duration.
        seekBar.setMax((int) media.getDuration());
        // Rewind and fast-forward stay off until showStopState enables them.
        setControlsEnabled(false);
        rewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewind();

            }
        });

        fastForwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fastForward();

            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags count. While playing, the player moves at once. Otherwise the
                // value waits for resumePlayback or startPlayback, which both seek to it.
                if (fromUser) {
                    seekBar.setProgress(progress);
                    updateCurrentTime(progress);
                    if (isPlaying()) {
                        mediaPlayer.seekTo(seekBar.getProgress());
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onTap();
                }
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Taps that the guard reports as too close together are dropped.
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The title is raised before the choice is made. Any exception in this block,
                    // including one from this call, is printed and swallowed.
                    AudioViewHolder.this.eventListener.onTitleChanged(media.getFileName());
                    if (AudioViewHolder.this.isPlaying()) {
                        AudioViewHolder.this.pausePlayback();
                    } else if (paused) {
                        AudioViewHolder.this.resumePlayback();
                    } else {
                        AudioViewHolder.this.startPlayback(mPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        this.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (eventListener != null) {
                    eventListener.onLongPress(media);
                }
                return false;
            }
        });
    }

    /**
     * Each showing starts unpaused at position 0, with the player callbacks attached.
     */
    @Override
    public void onShow() {
        paused = false;
        attachPlayerListeners();
        resetPlayback(true);
    }

    @Override
    public void onHide() {
        paused = false;
        handler.removeCallbacks(progressUpdater);

        // Callbacks are detached before stopping, so nothing the player reports afterwards reaches
        // this hidden page.
        detachPlayerListeners();
        stopPlayer();
        resetPlayback(true);
    }

    /**
     * Leaves the player field null; the null check turns a second call into a no-op.
     */
    @Override
    public void release() {
        handler.removeCallbacks(progressUpdater);

        if (mediaPlayer != null) {
            detachPlayerListeners();

            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
