/*
 * Callbacks from SwipeDetector. onDown and onUp bracket each gesture, move callbacks repeat on
 * every move event beyond 20 pixels, and fling callbacks fire once on release beyond 100 pixels.
 */
package com.aldelio.notecal.ui.thirdparty.swipe;

import android.view.MotionEvent;

public interface SwipeListener
{
    void onDown(MotionEvent motionEvent);

    void onUp(MotionEvent motionEvent);

    void onMoveLeft(MotionEvent motionEvent);

    void onFlingLeft(MotionEvent motionEvent);

    void onMoveRight(MotionEvent motionEvent);

    void onFlingRight(MotionEvent motionEvent);

    void onMoveUp(MotionEvent motionEvent);

    void onFlingUp(MotionEvent motionEvent);

    void onMoveDown(MotionEvent motionEvent);

    void onFlingDown(MotionEvent motionEvent);
}
