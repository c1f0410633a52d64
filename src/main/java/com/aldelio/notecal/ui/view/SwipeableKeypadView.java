/*
 * Extends a keypad layout so that vertical drags on a key pick the key's alternate actions.
 * refresh() must run first: it loads the input method, the overlay colour and a flat list of keys,
 * and until then no touch reaches the SwipeDetector. Every touch passes through dispatchTouchEvent
 * to the detector and then on to the children as usual. The KeypadSwipeListener picks the key
 * under the finger on down, marks a sub-action on a vertical move, and fires it on a matching
 * fling. Once a sub-action is marked, interception takes the gesture from the key and dispatchDraw
 * paints the caption over it, until an up, a cancel or reset clears swipedButton.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.InputMethod;
import com.aldelio.notecal.model.KeypadAppearance;
import com.aldelio.notecal.ui.thirdparty.swipe.SwipeDetector;
import com.aldelio.notecal.ui.thirdparty.swipe.SwipeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the keypad rows. With the SWIPE input method, dragging a key up or down covers it with
 * its sub1 or sub2 caption on the swipe colour, and releasing the drag far enough fires that
 * sub-action. Mostly horizontal drags are left to the pager.
 */
public class SwipeableKeypadView extends LinearLayout {

    /**
     * Filled only by refresh(); before that it is empty, so onDown finds no key.
     */
    private final List<PadButton> buttons = new ArrayList<>();
    private final SwipeDetector swipeDetector = new SwipeDetector();
    private final Paint swipePaint = new Paint();
    /**
     * Scratch rectangle shared by onDown and dispatchDraw; it holds a key's bounds only right
     * after setButtonRect.
     */
    private final Rect buttonRect = new Rect();
    /**
     * Null until refresh() runs, which keeps swipe handling off.
     */
    private InputMethod inputMethod;
    /**
     * The key the current gesture started on, or null.
     */
    private PadButton swipedButton;
    /**
     * Where the gesture started, in this view's coordinates; showOverlay measures the drag from
     * this point.
     */
    private float downX;
    private float downY;

    public SwipeableKeypadView(Context context) {
        super(context);
        this.swipeDetector.setListener(new KeypadSwipeListener());
    }

    public SwipeableKeypadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.swipeDetector.setListener(new KeypadSwipeListener());
    }

    /**
     * Reads the input method and swipe colour again and collects the keys below this view.
     */
    public void refresh() {
        this.inputMethod = (InputMethod) PreferencesManager.getInstance().getValue(PreferenceKey.KEYBOARD_INPUT_METHOD);
        this.swipePaint.setColor(PreferencesManager.getInstance().getInt(PreferenceKey.SWIPE_EFFECT_COLOR));
        // Cleared first so that repeated refreshes do not list a key twice.
        this.buttons.clear();
        this.collectButtons(this);
    }

    /**
     * Ends any gesture in progress and removes its overlay.
     */
    public void reset() {
        if (this.swipedButton != null) {
            this.swipedButton.resetState();
            this.swipedButton = null;
            // Once swipedButton is null, dispatchDraw paints nothing extra, so this redraw removes
            // the overlay.
            this.invalidate();
        }
    }

    private void collectButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof PadButton) {
                this.buttons.add((PadButton) child);
            } else if (child instanceof ViewGroup) {
                this.collectButtons((ViewGroup) child);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.inputMethod == InputMethod.SWIPE) {
            this.swipeDetector.onTouch(event);
            // The detector ignores a cancel, e.g. when the pager takes over a horizontal drag.
            if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                this.reset();
            }
        }
        // Always forwarded, so keys still get ordinary taps in every input method.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Takes the gesture from the key once its overlay shows, so the key is cancelled instead of
     * clicked.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.swipedButton != null && this.swipedButton.getOverwrappingSubButton() != null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the overlay is painted on top of the key.
        super.dispatchDraw(canvas);

        if (this.swipedButton == null || this.swipedButton.getOverwrappingSubButton() == null) {
            return;
        }
        this.setButtonRect(this.swipedButton);
        canvas.drawRect(this.buttonRect, this.swipePaint);

        // Text wins over an image, as on the key itself.
        KeypadAppearance appearance = this.swipedButton.getOverwrappingSubButton().getKeypadAppearance();
        if (appearance.hasText()) {
            // A copy keeps the key's text size and typeface without changing the key's own paint.
            TextPaint textPaint = new TextPaint(this.swipedButton.getPaint());
            textPaint.setColor(this.swipedButton.getCurrentTextColor());
            String text = CalcNoteApplication.getStringResource(appearance.getButtonText());
            canvas.drawText(
                    text,
                    this.buttonRect.exactCenterX() - textPaint.measureText(text) / 2f,
                    this.buttonRect.exactCenterY() - (textPaint.ascent() + textPaint.descent()) / 2f,
                    textPaint);
        } else if (appearance.hasImage()) {
            Drawable image = ContextCompat.getDrawable(this.getContext(), appearance.getButtonImage()).mutate();
            // The image is centred on the key at its intrinsic size, without scaling.
            int left = this.buttonRect.centerX() - image.getIntrinsicWidth() / 2;
            int top = this.buttonRect.centerY() - image.getIntrinsicHeight() / 2;
            image.setBounds(left, top, left + image.getIntrinsicWidth(), top + image.getIntrinsicHeight());
            // Tinted the same way as the key's own image.
            image.setColorFilter(this.swipedButton.getImageColorFilter());
            image.draw(canvas);
        }
    }

    /**
     * Sets buttonRect to the key's bounds in this view's coordinates.
     */
    private void setButtonRect(PadButton button) {
        this.buttonRect.set(0, 0, button.getWidth(), button.getHeight());
        // The key's local bounds are shifted through every parent up to this view.
        this.offsetDescendantRectToMyCoords(button, this.buttonRect);
    }

    private class KeypadSwipeListener implements SwipeListener {

        @Override
        public void onDown(MotionEvent motionEvent) {
            SwipeableKeypadView.this.reset();
            downX = motionEvent.getX();
            downY = motionEvent.getY();
            for (PadButton button : buttons) {
                setButtonRect(button);
                // Only a shown key under the finger is taken, and the first match in list order
                // wins.
                if (button.isShown() && buttonRect.contains((int) downX, (int) downY)) {
                    swipedButton = button;
                    break;
                }
            }
        }

        @Override
        public void onUp(MotionEvent motionEvent) {
            // Every release clears the key and the overlay.
            SwipeableKeypadView.this.reset();
        }

        /**
         * Horizontal moves and flings do nothing here; the pager handles them.
         */
        @Override
        public void onMoveLeft(MotionEvent motionEvent) {
        }

        @Override
        public void onFlingLeft(MotionEvent motionEvent) {
        }

        @Override
        public void onMoveRight(MotionEvent motionEvent) {
        }

        @Override
        public void onFlingRight(MotionEvent motionEvent) {
        }

        @Override
        public void onMoveUp(MotionEvent motionEvent) {
            if (swipedButton != null && swipedButton.hasSub1()) {
                this.showOverlay(motionEvent, swipedButton.getButtonSub1());
            }
        }

        @Override
        public void onFlingUp(MotionEvent motionEvent) {
            // Fires only what the overlay showed, so a drag the pager kept fires nothing.
            if (swipedButton != null && swipedButton.hasSub1() && swipedButton.getOverwrappingSubButton() == swipedButton.getButtonSub1()) {
                swipedButton.notifySub1Pressed();
            }
        }

        @Override
        public void onMoveDown(MotionEvent motionEvent) {
            if (swipedButton != null && swipedButton.hasSub2()) {
                this.showOverlay(motionEvent, swipedButton.getButtonSub2());
            }
        }

        @Override
        public void onFlingDown(MotionEvent motionEvent) {
            // The same check as for an upward fling, applied to the second sub-action.
            if (swipedButton != null && swipedButton.hasSub2() && swipedButton.getOverwrappingSubButton() == swipedButton.getButtonSub2()) {
                swipedButton.notifySub2Pressed();
            }
        }

        /**
         * Shows the caption while the drag is more vertical than horizontal, and from then on keeps
         * the pager from taking the gesture.
         */
        private void showOverlay(MotionEvent motionEvent, ButtonAction subAction) {
            // Example: a move 30 px down and 10 px across shows the caption; a move 30 px down and
            // 40 px across does not, leaving the gesture to the pager.
            if (Math.abs(motionEvent.getY() - downY) > Math.abs(motionEvent.getX() - downX)) {
                swipedButton.setOverwrappingSubButton(subAction);
                // From here on the parent may not intercept this gesture, so the pager cannot
                // start paging.
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
            }
        }
    }
}
