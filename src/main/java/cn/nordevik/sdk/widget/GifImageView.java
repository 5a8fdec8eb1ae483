/*
 * Draws a GIF through android.graphics.Movie but keeps its own frame table, so playback can be
 * stepped and timed per frame instead of following Movie's looping clock. setBytes decodes the
 * movie and parses frame start times from the raw bytes. play and setFrame change the current
 * frame and call invalidate. onDraw turns elapsed uptime into a frame index, moves Movie to that
 * frame's start and schedules itself again while playing. The start listener fires from play, and
 * the stop listener fires from the draw that reaches the end.
 */
package cn.nordevik.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import cn.nordevik.sdk.view.AnimatedView;
import cn.nordevik.sdk.widget.anim.AnimationStartListener;

/**
 * ImageView that shows a GIF given as bytes, stretched to the view's size. play() runs the GIF
 * once from the current frame, and the view then rests on the last frame; setFrame shows one frame
 * and stops a running play.
 */
public class GifImageView extends ImageView implements AnimatedView {
    private Movie movie;
    // Start of each frame in ms from the start of the GIF, from the frames' delays (1/100 s each),
    // the same timing Movie plays by.
    private int[] frameTimes = new int[0];
    /**
     * Sum of all frame delays in ms; a play ends once this much time has passed since playStart.
     */
    private int duration;
    /**
     * Index into frameTimes of the frame to draw; it stays 0 when no frames were parsed.
     */
    private int frame;
    private boolean playing;
    /**
     * Uptime in ms at which frame 0 would have started, so elapsed time maps straight onto
     * frameTimes.
     */
    private long playStart;
    private AnimationStartListener startListener;
    private AnimationStopListener stopListener;

    public GifImageView(Context context) {
        super(context);
        // Movie draws only on a software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * A null or undecodable array leaves movie null, so onDraw falls back to ImageView's own
     * drawing. The frame table is rebuilt from the raw bytes apart from Movie.
     */
    public void setBytes(byte[] bytes) {
        playing = false;
        frame = 0;
        movie = bytes == null ? null : Movie.decodeByteArray(bytes, 0, bytes.length);
        readFrames(bytes);
        invalidate();
    }

    public int getFrameCount() {
        return frameTimes.length;
    }

    public void setFrame(int frame) {
        playing = false;
        // With no frames, length-1 is -1 and max forces 0; with 10 frames, a request for 25 gives
        // 9.
        this.frame = Math.max(0, Math.min(frame, frameTimes.length - 1));
        invalidate();
    }

    public void play() {
        if (movie == null) {
            return;
        }
        playing = true;
        // Backdates the start by the current frame's offset so play resumes from that frame. For
        // example, frame 2 starting at 200 ms puts playStart 200 ms in the past. After a finished
        // play, play() resumes at the last frame and ends when its delay runs out; call reset() or
        // setFrame(0) first to replay from the start.
        playStart = SystemClock.uptimeMillis() - (frameTimes.length == 0 ? 0 : frameTimes[frame]);
        if (startListener != null) {
            startListener.onAnimationStart();
        }
        invalidate();
    }

    /**
     * Stops playing and goes back to the first frame.
     */
    public void reset() {
        playing = false;
        frame = 0;
        invalidate();
    }

    public void setOnAnimationStart(AnimationStartListener listener) {
        this.startListener = listener;
    }

    public void setOnAnimationStop(AnimationStopListener listener) {
        this.stopListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        boolean ended = false;
        if (playing) {
            long elapsed = SystemClock.uptimeMillis() - playStart;
            frame = frameAt(elapsed);
            // The end is reached when elapsed reaches the total of all delays. The stop listener
            // is called only after this last frame is drawn.
            if (elapsed >= duration) {
                playing = false;
                ended = true;
            }
        }
        // Movie draws whatever time is set, so each frame's start time selects exactly that frame.
        movie.setTime(frameTimes.length == 0 ? 0 : frameTimes[frame]);
        canvas.save();
        if (movie.width() > 0 && movie.height() > 0) {
            // Each axis is scaled on its own, so the GIF fills the view without keeping its aspect
            // ratio.
            canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        }
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (playing) {
            // Schedules the next draw for the next display frame, which keeps the loop going until
            // elapsed passes duration.
            postInvalidateOnAnimation();
        } else if (ended && stopListener != null) {
            stopListener.onAnimationStop();
        }
    }

    /**
     * Linear scan for the last frame whose start is at or before the given time. With starts [0,
     * 100, 250], time 180 gives 1 and time 300 gives 2.
     */
    private int frameAt(long time) {
        int index = 0;
        while (index + 1 < frameTimes.length && frameTimes[index + 1] <= time) {
            index++;
        }
        return index;
    }

    /**
     * Walks the GIF blocks: each image descriptor is a frame, and the graphic control extension
     * before it gives its delay.
     */
    private void readFrames(byte[] data) {
        List<Integer> starts = new ArrayList<Integer>();
        int time = 0;
        int delay = 0;
        // The first 13 bytes are the 6-byte header and the 7-byte logical screen descriptor; byte
        // 10 is that descriptor's packed field.
        if (data != null && data.length >= 13) {
            int pos = 13;
            // When bit 0x80 is set, a global colour table follows with 2^(n+1) entries of 3 bytes
            // each; n=7 gives 3*256 = 768 bytes to skip.
            if ((data[10] & 0x80) != 0) {
                pos += 3 * (2 << (data[10] & 7));
            }
            while (pos < data.length) {
                int block = data[pos++] & 0xff;
                if (block == 0x21 && pos < data.length) {
                    int label = data[pos++] & 0xff;
                    if (label == 0xf9 && pos + 3 < data.length) {
                        // The extension's size byte is at pos and its flags at pos+1, then the
                        // little-endian delay in 1/100 s. Times 10 gives ms, so bytes 0x0A 0x00
                        // give 100 ms.
                        delay = (((data[pos + 3] & 0xff) << 8) | (data[pos + 2] & 0xff)) * 10;
                    }
                    // skipSubBlocks starts at the size byte, so the data and terminator of any
                    // extension are used up, whatever its label.
                    pos = skipSubBlocks(data, pos);
                } else if (block == 0x2c && pos + 9 <= data.length) {
                    // Each frame starts at the sum of the delays before it. The delay is then
                    // reset, so a frame with no control extension adds 0 ms.
                    starts.add(time);
                    time += delay;
                    delay = 0;
                    // The image descriptor has 9 bytes after the 0x2C separator; its last byte's
                    // packed field marks a local colour table, sized the same way as the global
                    // one.
                    int packed = data[pos + 8] & 0xff;
                    pos += 9;
                    if ((packed & 0x80) != 0) {
                        pos += 3 * (2 << (packed & 7));
                    }
                    // LZW minimum code size, then the image data.
                    pos = skipSubBlocks(data, pos + 1);
                } else {
                    // Trailer (0x3b) or a damaged file.
                    break;
                }
            }
        }
        frameTimes = new int[starts.size()];
        for (int i = 0; i < frameTimes.length; i++) {
            frameTimes[i] = starts.get(i);
        }
        duration = time;
    }

    /**
     * Follows length-prefixed sub-blocks and returns the index just past the zero-length
     * terminator, or a position at or past the end when the data is cut short.
     */
    private static int skipSubBlocks(byte[] data, int pos) {
        while (pos < data.length) {
            int size = data[pos++] & 0xff;
            if (size == 0) {
                break;
            }
            pos += size;
        }
        return pos;
    }
}
