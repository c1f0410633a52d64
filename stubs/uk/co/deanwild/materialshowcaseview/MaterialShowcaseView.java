/*
 * Stand-in for the showcase library's item view (the library is not served): a full-size,
 * semi-transparent dark overlay with a clear, white-edged box around its target and its text below
 * the target (target in the upper half) or above it (lower half). The spot is the Target set
 * by setTarget, if any, else the target view's bounds in the window. A touch dismisses it when
 * dismiss-on-touch is on; touches never reach the views underneath.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import uk.co.deanwild.materialshowcaseview.target.Target;

public class MaterialShowcaseView extends FrameLayout {

    private final View targetView;
    private final boolean dismissOnTouch;
    private final TextView textView;
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    private Target target;
    private Runnable onDismissed;
    private final RectF spot = new RectF();
    private boolean hasSpot;

    MaterialShowcaseView(Activity activity, View targetView, CharSequence text, boolean dismissOnTouch) {
        super(activity);
        this.targetView = targetView;
        this.dismissOnTouch = dismissOnTouch;
        setWillNotDraw(false);
        setTranslationZ(dp(100));
        dimPaint.setColor(0xC0000000);
        dimPaint.setStyle(Paint.Style.FILL);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(3));
        textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int pad = (int) dp(24);
        textView.setPadding(pad, 0, pad, 0);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTarget(Target target) {
        this.target = target;
        requestLayout();
        invalidate();
    }

    void show(ViewGroup parent, Runnable onDismissed) {
        this.onDismissed = onDismissed;
        // The item appears and, in dismiss, leaves at once, whereas the library fades items in and
        // out and runs its dismiss listeners only after the fade.
        parent.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        if (getParent() == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        Runnable next = onDismissed;
        onDismissed = null;
        if (next != null) {
            next.run();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Removing a view in the middle of its own touch dispatch is unsafe: do it right after.
            post(this::dismiss);
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Rect bounds = new Rect();
        Point centre;
        if (target != null) {
            bounds.set(target.getBounds());
            bounds.sort();
            centre = new Point(target.getPoint());
        } else if (targetView != null) {
            int[] at = new int[2];
            targetView.getLocationInWindow(at);
            bounds.set(at[0], at[1], at[0] + targetView.getWidth(), at[1] + targetView.getHeight());
            centre = new Point(bounds.centerX(), bounds.centerY());
        } else {
            hasSpot = false;
            textView.setY((getHeight() - textView.getHeight()) / 2f);
            return;
        }
        int[] own = new int[2];
        getLocationInWindow(own);
        hasSpot = true;
        spot.set(bounds);
        spot.offset(-own[0], -own[1]);
        spot.inset(-dp(6), -dp(6));
        float gap = dp(16);
        float y = centre.y - own[1] < getHeight() / 2f
                ? spot.bottom + gap
                : spot.top - gap - textView.getHeight();
        textView.setY(Math.max(0, Math.min(y, getHeight() - textView.getHeight())));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dimPath.reset();
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (hasSpot) {
            // The spot is always a rounded rectangle here, where the library draws a circle unless
            // another shape is set.
            dimPath.addRoundRect(spot, dp(8), dp(8), Path.Direction.CW);
        }
        canvas.drawPath(dimPath, dimPaint);
        if (hasSpot) {
            canvas.drawRoundRect(spot, dp(8), dp(8), ringPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * The item builder: target view, text and dismiss-on-touch, then build() builds the item
     * without showing it.
     */
    public static class Builder {

        private final Activity activity;
        private View target;
        private CharSequence text;
        private boolean dismissOnTouch;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            this.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public MaterialShowcaseView build() {
            return new MaterialShowcaseView(activity, target, text, dismissOnTouch);
        }
    }
}
