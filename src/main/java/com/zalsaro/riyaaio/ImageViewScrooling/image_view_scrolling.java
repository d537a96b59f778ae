package com.zalsaro.riyaaio.ImageViewScrooling;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalsaro.riyaaio.R;

// One slot-machine reel: steps through seven symbols and stops on a chosen one.
public class image_view_scrolling extends FrameLayout {

    public static final long STEP_MS = 100;

    private static final int[] SYMBOLS = {
            R.drawable.sloat_0, R.drawable.sloat_1, R.drawable.sloat_2, R.drawable.sloat_3,
            R.drawable.sloat_4, R.drawable.sloat_5, R.drawable.sloat_6
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView imageView;
    private ScrollEventListener listener;
    private int value;       // symbol of the last stop
    private int target;      // symbol the running spin stops on
    private int rotateCount; // steps asked for
    private int steps;       // steps to run (never negative)
    private int done;        // steps run so far

    private final Runnable stepper = new Runnable() {
        @Override
        public void run() {
            if (done < steps) {
                done++;
            }
            // Each step shows the next symbol; the last one shows the target.
            show(Math.floorMod(target - steps + done, SYMBOLS.length));
            if (done < steps) {
                handler.postDelayed(this, STEP_MS);
            } else {
                value = target;
                if (listener != null) {
                    listener.onSpinFinished(target, rotateCount);
                }
            }
        }
    };

    public image_view_scrolling(Context context) {
        this(context, null);
    }

    public image_view_scrolling(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public image_view_scrolling(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(0);
    }

    public void setScrollEventListener(ScrollEventListener listener) {
        this.listener = listener;
    }

    // Steps rotateCount symbols, one per STEP_MS, then stops on image (0 to 6).
    public void spin(int image, int rotateCount) {
        handler.removeCallbacks(stepper);
        this.target = Math.floorMod(image, SYMBOLS.length);
        this.rotateCount = rotateCount;
        this.steps = Math.max(0, rotateCount);
        this.done = 0;
        handler.postDelayed(stepper, steps == 0 ? 0 : STEP_MS);
    }

    // Symbol of the last finished spin (0 before any).
    public int getValue() {
        return value;
    }

    private void show(int symbol) {
        imageView.setImageResource(SYMBOLS[symbol]);
        // Short slide in from above.
        imageView.animate().cancel();
        imageView.setTranslationY(-imageView.getHeight() / 3f);
        imageView.animate().translationY(0f).setDuration(STEP_MS * 4 / 5).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(stepper);
        super.onDetachedFromWindow();
    }
}
