/*
 * Draws everything in a canvas turned by angle, so a spin only animates that one value and redraws
 * each frame. startLuckyWheelWithTargetIndex works out the end angle that puts the chosen
 * segment's middle under the pointer, and the listener is told when the animation ends. A spin
 * needs setData to have been given a non-empty list; until then onDraw draws nothing.
 */
package elvevik.giftcard.freegiftcard.lukcywheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.List;

import elvevik.giftcard.freegiftcard.Data.LuckyItem;

/**
 * The lucky wheel: one pie segment per LuckyItem, in setData order clockwise, filled with its color
 * and labelled with its text, under a fixed pointer at the top.
 */
public class LuckyWheelView extends View {
    private static final long SPIN_MILLIS = 4000;

    private List<LuckyItem> data;
    private int round;
    /**
     * The wheel's turn, in degrees clockwise; at 0 segment 0 starts under the pointer.
     */
    private float angle;
    private ValueAnimator animator;
    private LuckyRoundItemSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<LuckyItem> data) {
        this.data = data;
        invalidate();
    }

    /**
     * How many full turns a spin makes before it stops.
     */
    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the wheel round times and on until segment index (0-based) stands under the pointer,
     * then reports index + 1 to the listener. A call while the wheel turns is ignored.
     */
    public void startLuckyWheelWithTargetIndex(final int index) {
        if (animator != null && animator.isRunning()) {
            return;
        }
        float sweep = 360f / data.size();
        // Segment i's middle is drawn at -90 + (i + 0.5) * sweep degrees and the canvas turns by
        // angle, so an end angle of whole turns minus (index + 0.5) * sweep brings that middle to
        // -90, the top. With 8 segments (sweep 45), index 3 and round 5: 1800 + 360 - 157.5 =
        // 2002.5, which is 202.5 after whole turns, and 67.5 + 202.5 = 270, the same as -90.
        // Starting from angle % 360 keeps the wheel where it stands while dropping earlier spins'
        // whole turns.
        animator = ValueAnimator.ofFloat(angle % 360, round * 360 + 360 - (index + 0.5f) * sweep);
        animator.setDuration(SPIN_MILLIS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is read only when the animation ends, so one set during a spin is
                // still called.
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index + 1);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.isEmpty()) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float sweep = 360f / data.size();
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setTextSize(radius / 6);

        canvas.save();
        // Everything up to restore turns with the wheel; canvas angles start at 3 o'clock and grow
        // clockwise, hence the -90 that puts segment 0 at 12 o'clock.
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < data.size(); i++) {
            LuckyItem item = data.get(i);
            paint.setColor(item.color);
            canvas.drawArc(oval, -90 + i * sweep, sweep, true, paint);
            // The label sits in the middle of its segment, dark on light colours, white on dark.
            double middle = Math.toRadians(-90 + (i + 0.5) * sweep);
            // Weights add to 1000, so the sum runs from 0 to 255000. Yellow (255, 255, 0) gives
            // 225930, over 150000, so its label is black; pure red gives 76245 and a white label.
            int light = Color.red(item.color) * 299 + Color.green(item.color) * 587 + Color.blue(item.color) * 114;
            paint.setColor(light > 150000 ? Color.BLACK : Color.WHITE);
            // Labels sit at 0.65 of the radius on the segment's middle line; adding a third of the
            // text size lowers the baseline so the text looks centred there.
            canvas.drawText(item.text, cx + (float) Math.cos(middle) * radius * 0.65f,
                    cy + (float) Math.sin(middle) * radius * 0.65f + paint.getTextSize() / 3, paint);
        }
        canvas.restore();

        // Drawn after restore so it stays still: a triangle with a base radius / 5 wide on the
        // wheel's top edge and its tip radius / 5 inside the wheel.
        pointer.reset();
        pointer.moveTo(cx - radius / 10, cy - radius);
        pointer.lineTo(cx + radius / 10, cy - radius);
        pointer.lineTo(cx, cy - radius + radius / 5);
        pointer.close();
        paint.setColor(Color.BLACK);
        canvas.drawPath(pointer, paint);
    }
}
