/*
 * Turns a stream of touch events into direction callbacks on a SwipeListener. A down records the
 * start point. Each later move reports every axis on which the finger is more than 20 pixels from
 * that start. The up reports flings for each axis beyond 100 pixels, then onUp. A listener must be
 * set before the first event, since the callbacks are made with no null check.
 */
package com.aldelio.notecal.ui.thirdparty.swipe;

import android.view.MotionEvent;

public class SwipeDetector
{
    private SwipeListener listener;

    private float startX, endX;
    private float startY, endY;

    private float moveX;
    private float moveY;

    public void setListener(SwipeListener listener)
    {
        this.listener = listener;
    }

    public void onTouch(MotionEvent motionEvent)
    {
        checkNotNull(motionEvent, "event == null");

        // getAction is compared unmasked, so cancel and multi-pointer actions match no case and
        // are ignored; a cancelled gesture gets no onUp.
        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                onActionDown(motionEvent);
                break;
            }

            case MotionEvent.ACTION_UP:
            {
                onActionUp(motionEvent);
                break;
            }

            case MotionEvent.ACTION_MOVE:
            {
                onActionMove(motionEvent);
                break;
            }
        }
    }

    private void onActionDown(MotionEvent motionEvent)
    {
        startX = motionEvent.getX();
        startY = motionEvent.getY();

        this.listener.onDown(motionEvent);
    }

    private void onActionUp(MotionEvent motionEvent)
    {
        try
        {
            endX = motionEvent.getX();
            endY = motionEvent.getY();

            // Each axis is tested on its own, so a diagonal can fire two flings: start (50, 50)
            // and release (200, 180) give onFlingRight, then onFlingDown.
            boolean isHorizontalMove = Math.abs(endX - startX) > 100;
            boolean isVerticalMove = Math.abs(endY - startY) > 100;

            if(isHorizontalMove)
            {
                boolean isMoveToRight = endX > startX;
                boolean isMoveToLeft = endX < startX;

                if(isMoveToRight)
                {
                    this.listener.onFlingRight(motionEvent);
                }

                if(isMoveToLeft)
                {
                    this.listener.onFlingLeft(motionEvent);
                }
            }

            if(isVerticalMove)
            {
                boolean isMoveTopToBottom = startY < endY;
                boolean isMoveBottomToTop = startY > endY;

                if(isMoveTopToBottom)
                {
                    this.listener.onFlingDown(motionEvent);
                }

                if(isMoveBottomToTop)
                {
                    this.listener.onFlingUp(motionEvent);
                }
            }
        }
        finally
        {
            // This sits in finally, so onUp runs even when a fling callback throws.
            this.listener.onUp(motionEvent);
        }
    }

    private void onActionMove(MotionEvent motionEvent)
    {
        moveX = motionEvent.getX();
        moveY = motionEvent.getY();

        // Moves are measured from the down point, not the previous move, so once past 20 pixels
        // the same direction repeats on every move event.
        boolean isHorizontalMove = Math.abs(moveX - startX) > 20;
        boolean isVerticalMove = Math.abs(moveY - startY) > 20;

        if(isHorizontalMove)
        {
            boolean isMoveToRight = moveX > startX;
            boolean isMoveToLeft = moveX < startX;

            if(isMoveToRight)
            {
                this.listener.onMoveRight(motionEvent);
            }

            if(isMoveToLeft)
            {
                this.listener.onMoveLeft(motionEvent);
            }
        }

        if(isVerticalMove)
        {
            boolean isMoveTopToBottom = startY < moveY;
            boolean isMoveBottomToTop = startY > moveY;

            if(isMoveTopToBottom)
            {
                this.listener.onMoveDown(motionEvent);
            }

            if(isMoveBottomToTop)
            {
                this.listener.onMoveUp(motionEvent);
            }
        }
    }

    private void checkNotNull(Object o, String message)
    {
        if(o == null)
        {
            // A null event throws before any start or end point is touched.
            throw new IllegalArgumentException(message);
        }
    }


}
