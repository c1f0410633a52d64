/*
 * Draws and drives a one-pin tick bar. The tick count comes from tickEnd, and the ticks are spread
 * evenly between two insets. Touches are mapped back to the nearest tick, and the listener hears
 * only real changes of the pin. setTickEnd and setSeekPinByValue change the state from code
 * without calling the listener.
 */
package com.aldelio.notecal.ui.thirdparty.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A discrete seek bar with a single pin. Ticks run from 0 to tickEnd in steps of 1, so a tick's
 * index equals its value. Dragging or tapping snaps the pin to the nearest tick.
 */
public class RangeBar extends View {
  private static final float TICK_START = 0;
  private static final float TICK_INTERVAL = 1;

  private static final int LINE_COLOR = 0xFFBDBDBD;
  private static final int TICK_COLOR = 0xFF757575;
  private static final int PIN_COLOR = 0xFF0277BD;

  private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private float density;
  /**
   * Value of the last tick, at least 0.
   */
  private float tickEnd = 5;
  /**
   * Always between 0 and the last tick index.
   */
  private int pinIndex = 0;
  private RangeBarChangeListener listener;

  public RangeBar(Context context) {
    super(context);
    init(context);
  }

  public RangeBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public RangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    density = context.getResources().getDisplayMetrics().density;

    linePaint.setColor(LINE_COLOR);
    linePaint.setStrokeWidth(2 * density);
    linePaint.setStrokeCap(Paint.Cap.ROUND);

    tickPaint.setColor(TICK_COLOR);
    tickPaint.setStrokeWidth(2 * density);

    pinPaint.setColor(PIN_COLOR);
    pinPaint.setStyle(Paint.Style.FILL);
  }

  /**
   * Sets the last tick's value. A pin beyond the new end is moved back onto the last tick.
   */
  public void setTickEnd(float tickEnd) {
    // A negative end becomes 0, which leaves a single tick.
    this.tickEnd = Math.max(TICK_START, tickEnd);
    pinIndex = Math.min(pinIndex, getTickCount() - 1);
    invalidate();
  }

  /**
   * Places the pin on the tick nearest to the value; values outside the ticks go to the nearest end.
   * The listener is not called.
   */
  public void setSeekPinByValue(float value) {
    // With ticks 0 to 5, 3.6 goes to 4, -2 to 0 and 9 to 5.
    pinIndex = clampIndex(Math.round((value - TICK_START) / TICK_INTERVAL));
    invalidate();
  }

  public void setOnRangeBarChangeListener(RangeBarChangeListener listener) {
    this.listener = listener;
  }

  private int getTickCount() {
    // The end is truncated: 5 gives 6 ticks, and 2.5 gives 3.
    return (int) ((tickEnd - TICK_START) / TICK_INTERVAL) + 1;
  }

  private int clampIndex(int index) {
    return Math.max(0, Math.min(index, getTickCount() - 1));
  }

  private float getPinRadius() {
    return 10 * density;
  }

  private float getBarLeft() {
    // The bar ends two pin radii, 20dp, inside the padding on each side, leaving room for the pin.
    return getPaddingLeft() + 2 * getPinRadius();
  }

  private float getBarRight() {
    return getWidth() - getPaddingRight() - 2 * getPinRadius();
  }

  private float getTickX(int index) {
    int segments = getTickCount() - 1;
    if (segments <= 0) {
      return getBarLeft();
    }
    // With a width of 440 pixels, density 2, no padding and 6 ticks, the bar runs from 40 to 400,
    // so tick 2 sits at 184.
    return getBarLeft() + (getBarRight() - getBarLeft()) * index / segments;
  }

  private int getNearestIndex(float x) {
    int segments = getTickCount() - 1;
    float length = getBarRight() - getBarLeft();
    // A single tick, or a bar with no length, maps every touch to the first tick.
    if (segments <= 0 || length <= 0) {
      return 0;
    }
    // In the same example, x = 200 gives 160 / 360 * 5 = 2.2, so tick 2.
    return clampIndex(Math.round((x - getBarLeft()) / length * segments));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // The bar is drawn on the vertical middle of the area inside the padding.
    float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    float tickHalfHeight = 4 * density;

    canvas.drawLine(getBarLeft(), y, getBarRight(), y, linePaint);
    for (int i = 0; i < getTickCount(); i++) {
      float x = getTickX(i);
      canvas.drawLine(x, y - tickHalfHeight, x, y + tickHalfHeight, tickPaint);
    }
    canvas.drawCircle(getTickX(pinIndex), y, getPinRadius(), pinPaint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) {
      // A disabled bar consumes no touches.
      return false;
    }

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // A scrolling parent must not take the drag away from the pin.
        disallowParentIntercept(true);
        movePin(event.getX());
        return true;
      case MotionEvent.ACTION_MOVE:
        movePin(event.getX());
        return true;
      case MotionEvent.ACTION_UP:
        movePin(event.getX());
        disallowParentIntercept(false);
        // Reports the tap to accessibility services and click listeners.
        performClick();
        return true;
      case MotionEvent.ACTION_CANCEL:
        // A cancel releases the parent without moving the pin.
        disallowParentIntercept(false);
        return true;
      default:
        return super.onTouchEvent(event);
    }
  }

  private void disallowParentIntercept(boolean disallow) {
    ViewParent parent = getParent();
    if (parent != null) {
      parent.requestDisallowInterceptTouchEvent(disallow);
    }
  }

  private void movePin(float x) {
    int index = getNearestIndex(x);
    // No change means no redraw and no callback.
    if (index == pinIndex) {
      return;
    }
    pinIndex = index;
    invalidate();

    // The bar has a single pin, so the left end is always the first tick.
    if (listener != null) {
      // Sends 0 and the new index, each also as text.
      listener.onRangeChanged(this, 0, index, "0", String.valueOf(index));
    }
  }
}
