/*
 * Scrolls a RecyclerView through its rows with a task posted to the view's own message queue.
 * start resets the index and posts rollTask after 3 s, and each run advances the index modulo the
 * item count and reposts itself; stop and detaching from the window remove the pending task.
 * Rolling also needs setCanRun(true): if canRun is false, or the adapter is missing or empty when
 * the task runs, it clears running and stops reposting, so start has to be called again.
 */
package com.seltanex.SmartPark.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that, once started and allowed to run, scrolls to its next row every 3 seconds and
 * back to the first after the last.
 */
public class AutoRollRecyclerView extends RecyclerView {

    private static final long INTERVAL = 3000;

    private boolean canRun;
    private boolean running;
    private int current;

    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            if (!running || !canRun || getAdapter() == null || getAdapter().getItemCount() == 0) {
                running = false;
                return;
            }
            // With 4 rows the index runs 1, 2, 3, then 0; the wrap to 0 jumps straight to the top
            // instead of smoothly scrolling back over every row.
            current = (current + 1) % getAdapter().getItemCount();
            if (current == 0) {
                scrollToPosition(0);
            } else {
                smoothScrollToPosition(current);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public AutoRollRecyclerView(Context context) {
        super(context);
    }

    public AutoRollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCanRun(boolean canRun) {
        this.canRun = canRun;
    }

    public void start() {
        if (running) {
            stop();
        }
        running = true;
        current = 0;
        postDelayed(rollTask, INTERVAL);
    }

    public void stop() {
        running = false;
        removeCallbacks(rollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
