/*
 * Shows a single ButtonAction as a static key for preference screens, with no click handling of
 * its own. setButtonAction sets the caption text, or for image-only actions clears the text and
 * drops any cached drawable. onDraw then lets TextView draw the text, or loads, centres and tints
 * the image with the filter built in setTextColor.
 */
package com.aldelio.notecal.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.aldelio.notecal.model.ButtonAction;

public class PreferencePadButton extends TextView
{
    private ButtonAction action;
    private int textColor;
    /**
     * Null until setTextColor is called; Drawable.setColorFilter(null) clears any filter, so the
     * image then draws untinted.
     */
    private ColorFilter colorFilter;
    private Drawable image = null;

    public PreferencePadButton(Context context)
    {
        super(context);
    }

    public PreferencePadButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PreferencePadButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public PreferencePadButton(Context context, AttributeSet attrs, int defStyle,
            int defStyleRes)
    {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Set color of text for this {@link PreferencePadButton}
     * @param color color
     */
    @Override
    public void setTextColor(int color)
    {
        super.setTextColor(color);
        this.textColor = color;
        this.colorFilter = new PorterDuffColorFilter(this.textColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Returns a {@link ButtonAction} which this {@link PreferencePadButton} has
     * @return
     */
    public ButtonAction getButtonAction()
    {
        return this.action;
    }

    /**
     * Apply the button action
     * @param action
     */
    public void setButtonAction(ButtonAction action)
    {
        this.action = action;

        if (this.action == null)
        {
            this.setText("");
            this.image = null;
        }
        else
        {
            if (this.action.getKeypadAppearance().hasText())
            {
                this.setText(this.action.getKeypadAppearance().getButtonText());
            }
            else
            {
                this.setText("");
            }

            if (this.action.getKeypadAppearance().hasImage())
            {
                // Cleared so that onDraw loads the drawable for the new action instead of reusing
                // the previous one.
                this.image = null;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (this.action != null)
        {
            if (this.action.getKeypadAppearance().hasText())
            {
                // When an appearance has both text and image, the text is drawn.
                super.onDraw(canvas);
            }
            else if (this.action.getKeypadAppearance().hasImage())
            {
                if (this.image == null)
                {
                    this.image = this.getContext().getResources().getDrawable(this.action.getKeypadAppearance().getButtonImage());

                    // The image is drawn at its intrinsic size and centred: a 48 px icon in a 120
                    // px wide button starts at x 36.
                    int width = this.image.getIntrinsicWidth();
                    int left = (this.getWidth() - width) / 2;

                    int height = this.image.getIntrinsicHeight();
                    int top = (this.getHeight() - height) / 2;

                    this.image.setBounds(left, top, width + left, height + top);
                }

                this.image.setColorFilter(this.colorFilter);
                this.image.draw(canvas);
            }
        }
    }
}
