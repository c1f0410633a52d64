/*
 * Draws one calculator keypad key that has a main action and up to two sub-actions, and passes its
 * taps on to an InputPadListener. Actions come from layout attributes in initAttributes or from
 * the setButton setters. Each setter resolves the caption text, measures it with the shared
 * caption paint and decodes sub-action bitmaps. onLayout and setKeypadButtonFontSize then place
 * sub1 at the top edge and sub2 at the bottom edge. Sub-actions fire either on a long press, where
 * onLongClick asks the listener to show them, or when package code calls notifySub1Pressed or
 * notifySub2Pressed, which also marks the next click to be ignored. While an overlapping
 * sub-button is set, onDraw draws nothing of its own, and sub-button bitmaps are freed on detach
 * and decoded again on attach.
 */
package com.aldelio.notecal.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.aldelio.notecal.AttrStyleables;
import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.ButtonDefinition;
import com.aldelio.notecal.model.InputMethod;
import com.aldelio.notecal.model.KeypadButtonFontSize;
import com.aldelio.notecal.model.SubButtonCaption;
import com.aldelio.notecal.util.AndroidUtils;

import java.lang.ref.WeakReference;

public class PadButton extends TextView implements View.OnClickListener, View.OnLongClickListener
{
    /**
     * Held weakly so the button does not keep the listener alive; every caller checks get() for
     * null before notifying.
     */
    private WeakReference<InputPadListener> listener;
    /**
     * These paints are static and shared by every PadButton, so setTextColor and
     * setKeypadButtonFontSize on one button change colour and size for all of them.
     */
    private static final Paint captionPaint = new Paint();
    private static final Paint imagePaint = new Paint();
    private ButtonAction mainAction;
    private ButtonAction sub1Action;
    private ButtonAction sub2Action;
    /**
     * Set by notifySub1Pressed and notifySub2Pressed so that onClick drops the one click from the
     * same gesture; cleared there and in resetState.
     */
    private boolean suppressClick = false;
    /**
     * While non-null, onDraw skips all of this key's own drawing.
     */
    private ButtonAction overwrappingSubButton;
    private int textColor;
    private ColorFilter imageColorFilter;
    private SubButtonCaption subButtonCaption;
    private InputMethod inputMethod;
    private Drawable mainImage = null;
    private static final Paint ellipsisPaint = new Paint();
    private final Rect ellipsisBounds = new Rect();
    private String sub1Text;
    private String sub2Text;
    /**
     * Text baselines in view pixels, sub1 near the top and sub2 near the bottom; onLayout derives
     * them from the caption font metrics.
     */
    private float sub1TextBaseline = 0f;
    private float sub2TextBaseline = 0f;
    private final Rect sub1TextBounds = new Rect();
    private final Rect sub2TextBounds = new Rect();
    private Bitmap sub1Image;
    private Bitmap sub2Image;
    private Rect sub1ImageRect;
    private Rect sub2ImageRect;
    /**
     * Screen position cached by containsScreenPoint on its first call.
     */
    private int[] screenLocation = null;
    /**
     * Field initializers run before the constructor body calls initAttributes, so the first paint
     * sizes always come from SMALL.
     */
    private KeypadButtonFontSize fontSize = KeypadButtonFontSize.SMALL;

    public PadButton(Context context)
    {
        super(context);
        this.initAttributes(context, null, 0, 0);
    }

    public PadButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.initAttributes(context, attrs, 0, 0);
    }

    public PadButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.initAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public PadButton(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Set listener of this {@link PadButton}
     * @param listener
     */
    public void setPadButtonListener(InputPadListener listener)
    {
        this.listener = new WeakReference<InputPadListener>(listener);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        Paint.FontMetrics metric = captionPaint.getFontMetrics();
        // The margin is 5% of the height, so at a height of 100 both captions keep 5 px from their
        // edge.
        float margin = this.getHeight() * 0.05f;

        // Puts the top caption's baseline just below its ascent: with leading 0, ascent -30 and
        // height 100, it is ceil(30) + 5 = 35.
        this.sub1TextBaseline = (float) Math.ceil(Math.abs(Math.abs(metric.leading) - Math.abs(metric.ascent))) + margin;
        // Keeps the bottom caption's descent inside the view: with bottom 8, leading 0 and height
        // 100, the baseline is ceil(100 - 8) - 5 = 87.
        this.sub2TextBaseline = (float) Math.ceil(this.getHeight() - Math.abs(Math.abs(metric.bottom) - Math.abs(metric.leading))) - margin;

        float scale = this.fontSize.getSubButtonImageScale();

        if (this.sub1Image != null)
        {
            // Centres the scaled bitmap horizontally: width 200, a 40 px bitmap and scale 0.5 give
            // a 20 px image from x 90 to 110.
            int imageLeft = (int) ((this.getWidth() - this.sub1Image.getWidth() * scale) / 2f);

            this.sub1ImageRect = new Rect(
                    imageLeft,
                    (int) margin,
                    (int) (this.sub1Image.getWidth() * scale) + imageLeft,
                    (int) (margin + this.sub1Image.getHeight() * scale));
        }

        if (this.sub2Image != null)
        {
            int imageLeft = (int) ((this.getWidth() - this.sub2Image.getWidth() * scale) / 2f);

            // The sub2 rectangle ends margin pixels above the bottom edge and reaches upward by
            // the scaled bitmap height.
            this.sub2ImageRect = new Rect(
                    imageLeft,
                    (int) (this.getHeight() - margin - this.sub2Image.getHeight() * scale),
                    (int) (this.sub2Image.getWidth() * scale) + imageLeft,
                    (int) (this.getHeight() - margin));
        }
    }

    @Override
    public void onClick(View view)
    {
        // A sub-button press in this gesture has already reported its action, so this click is
        // consumed and the flag is reset for the next one.
        if (this.suppressClick)
        {
            this.suppressClick = false;
            return;
        }

        InputPadListener listener = this.listener.get();
        if (listener != null)
        {
            // mainAction may be null if it was never set, and it is passed to the listener as it
            // is.
            listener.onButtonAction(this, this.mainAction);
        }
    }

    @Override
    public boolean onLongClick(View view)
    {
        InputPadListener listener = this.listener.get();
        if (listener != null)
        {
            // Both sub-actions are requested together, or sub1 alone. When only sub2 is set, nothing
            // is requested.
            if (this.sub1Action != null && this.sub2Action != null)
            {
                listener.onSubButtonsRequested(this, this.sub1Action, this.sub2Action);
            }
            else if (this.sub1Action != null)
            {
                listener.onSubButtonsRequested(this, this.sub1Action);
            }
        }
        // Returning true consumes the long press, so Android does not also deliver a click for it.
        return true;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // Decodes again the sub-button bitmaps that an earlier detach freed.
        if (this.sub1Image == null)
        {
            // With a null action the setter only clears the text, and for an action without an
            // image the bitmap stays null.
            this.setButtonSub1(this.sub1Action);
        }

        if (this.sub2Image == null)
        {
            this.setButtonSub2(this.sub2Action);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        
        // Frees the decoded sub-button bitmaps. onAttachedToWindow decodes them again.
        if (this.sub1Image != null)
        {
            this.sub1Image.recycle();
            this.sub1Image = null;
        }

        if (this.sub2Image != null)
        {
            this.sub2Image.recycle();
            this.sub2Image = null;
        }
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        // Measures the ellipsis glyph once so that onDraw can use its width to place it near the
        // right edge.
        ellipsisPaint.setTextSize(AndroidUtils.spToPixels(this.fontSize.getEllipsisFontSizeSP()));
        ellipsisPaint.setTypeface(Typeface.DEFAULT_BOLD);
        ellipsisPaint.getTextBounds("…", 0, 1, this.ellipsisBounds);

        captionPaint.setAntiAlias(true);
        captionPaint.setTextSize(AndroidUtils.spToPixels(this.fontSize.getSubButtonFontSizeSP()));
        captionPaint.setTypeface(Typeface.DEFAULT_BOLD);

        imagePaint.setFilterBitmap(true);

        if (attrs != null)
        {
            // Indices 0, 1 and 2 of the styleable hold the names of the main, first and second
            // sub-actions; an empty or missing name leaves that action null.
            TypedArray a = context.obtainStyledAttributes(attrs, AttrStyleables.PadButton, defStyleAttr, defStyleRes);

            String buttonMainName = a.getString(0);
            if (!TextUtils.isEmpty(buttonMainName))
            {
                this.mainAction = ButtonAction.valueOf(buttonMainName);
            }

            String buttonSub1Name = a.getString(1);
            if (!TextUtils.isEmpty(buttonSub1Name))
            {
                this.sub1Action = ButtonAction.valueOf(buttonSub1Name);
            }

            String buttonSub2Name = a.getString(2);
            if (!TextUtils.isEmpty(buttonSub2Name))
            {
                this.sub2Action = ButtonAction.valueOf(buttonSub2Name);
            }
            // Returns the TypedArray to the framework, so it must not be read after this.
            a.recycle();
        }

        // Bounds are measured at the current caption size so onDraw can centre the text; image
        // rectangles wait for onLayout because the view has no size yet.
        if (this.sub1Action != null)
        {
            if (this.sub1Action.getKeypadAppearance().hasText())
            {
                this.sub1Text = CalcNoteApplication.getStringResource(this.sub1Action.getKeypadAppearance().getButtonText());
                captionPaint.getTextBounds(this.sub1Text, 0, this.sub1Text.length(), this.sub1TextBounds);
            }
            if (this.sub1Action.getKeypadAppearance().hasImage())
            {
                this.sub1Image = BitmapFactory.decodeResource(this.getResources(), this.sub1Action.getKeypadAppearance().getButtonImage());
            }
        }

        if (this.sub2Action != null)
        {
            if (this.sub2Action.getKeypadAppearance().hasText())
            {
                this.sub2Text = CalcNoteApplication.getStringResource(this.sub2Action.getKeypadAppearance().getButtonText());
                captionPaint.getTextBounds(this.sub2Text, 0, this.sub2Text.length(), this.sub2TextBounds);
            }
            if (this.sub2Action.getKeypadAppearance().hasImage())
            {
                this.sub2Image = BitmapFactory.decodeResource(this.getResources(), this.sub2Action.getKeypadAppearance().getButtonImage());
            }
        }

        // Registers the button as its own click listener; only setInputMethod sets the long-click
        // listener.
        super.setOnClickListener(this);
    }

    /**
     * Returns if this {@link PadButton} has sub-buttons
     * @return
     */
    public boolean hasSubButton()
    {
        // True when at least one sub-action is set, including when only sub2 is set.
        return this.sub1Action != null || this.sub2Action != null;
    }

    /**
     * Returns whether this {@link PadButton} contains a screen location
     * @param screenX
     * @param screenY
     * @return
     */
    public boolean containsScreenPoint(float screenX, float screenY)
    {
        // The location is read once and reused on every later call, so the bounds reflect where
        // the view was on screen at that first call.
        if (this.screenLocation == null)
        {
            this.screenLocation = new int[2];
            this.getLocationOnScreen(this.screenLocation);
        }
        int left = this.screenLocation[0];
        int right = left + this.getWidth();
        int top = this.screenLocation[1];
        int bottom = top + this.getHeight();

        // Edges are inclusive: a view at x 10 with width 50 accepts screenX from 10 through 60.
        return (left <= screenX && screenX <= right) && (top <= screenY && screenY <= bottom);
    }

    /**
     * Set color of text for this {@link PadButton}
     * @param color
     */
    @Override
    public void setTextColor(int color)
    {
        super.setTextColor(color);
        this.textColor = color;
        // SRC_ATOP paints the colour over the image's opaque pixels and keeps its alpha, so icons
        // take the text colour.
        this.imageColorFilter = new PorterDuffColorFilter(this.textColor, PorterDuff.Mode.SRC_ATOP);
        ellipsisPaint.setColor(color);
        captionPaint.setColor(color);
    }

    /**
     * Returns a {@link ColorFilter} of image of this {@link PadButton}
     * @return
     */
    public ColorFilter getImageColorFilter()
    {
        return this.imageColorFilter;
    }

    /**
     * Updates caption for sub-buttons of this {@link PadButton}
     * @param buttonCaption
     */
    public void setSubButtonCaption(SubButtonCaption buttonCaption)
    {
        this.subButtonCaption = buttonCaption;
    }

    /**
     * Updates input method of this {@link PadButton}
     * @param inputMethod
     */
    public void setInputMethod(InputMethod inputMethod)
    {
        this.inputMethod = inputMethod;

        // Buttons without sub-actions keep their current long-click listener, and input methods
        // other than LONG_TAP and SWIPE change nothing.
        if (this.hasSubButton())
        {
            if (inputMethod == InputMethod.LONG_TAP)
            {
                // Setting a long-click listener also makes the view long-clickable, so a long
                // press reaches onLongClick.
                super.setOnLongClickListener(this);
            }
            else if (inputMethod == InputMethod.SWIPE)
            {
                // In SWIPE mode the long press is left unhandled, and within this class
                // sub-actions then fire only through notifySub1Pressed and notifySub2Pressed.
                super.setOnLongClickListener(null);
            }
        }
    }

    /**
     * Set size of fonts
     * @param keypadButtonFontSize
     */
    public void setKeypadButtonFontSize(KeypadButtonFontSize keypadButtonFontSize)
    {
        this.fontSize = keypadButtonFontSize;

        if (this.mainAction != null)
        {
            if (this.mainAction.getKeypadAppearance().hasText())
            {
                // One-letter captions use the number size and all others use the function size.
                if (this.mainAction.getKeypadAppearance().isOneLetter())
                {
                    this.setTextSize(keypadButtonFontSize.getNumberFontSizeSP());
                }
                else
                {
                    this.setTextSize(keypadButtonFontSize.getFunctionFontSizeSP());
                }
            }

            if (this.mainAction.getKeypadAppearance().hasImage())
            {
                // Before the first layout, width and height are 0, so no image is built here; if
                // mainImage is null, onDraw builds and centres it on the first draw.
                if (this.getWidth() > 0 && this.getHeight() > 0)
                {
                    this.mainImage = this.getContext().getResources().getDrawable(this.mainAction.getKeypadAppearance().getButtonImage());

                    // Scales the intrinsic size and centres it: a 48 px icon at scale 1.5 in a 120
                    // px wide button becomes 72 px wide, starting at x 24.
                    int width = (int) (this.mainImage.getIntrinsicWidth() * this.fontSize.getMainButtonImageScale());
                    int left = (this.getWidth() - width) / 2;

                    int height = (int) (this.mainImage.getIntrinsicHeight() * this.fontSize.getMainButtonImageScale());
                    int top = (this.getHeight() - height) / 2;

                    this.mainImage.setBounds(left, top, width + left, height + top);
                }
            }
        }

        // Repeats onLayout's sub-image placement, because the image scale depends on the new font
        // size.
        float margin = this.getHeight() * 0.05f;
        float scale = this.fontSize.getSubButtonImageScale();

        if (this.sub1Image != null)
        {
            int imageLeft = (int) ((this.getWidth() - this.sub1Image.getWidth() * scale) / 2f);

            this.sub1ImageRect = new Rect(
                    imageLeft,
                    (int) margin,
                    (int) (this.sub1Image.getWidth() * scale) + imageLeft,
                    (int) (margin + this.sub1Image.getHeight() * scale));
        }

        if (this.sub2Image != null)
        {
            int imageLeft = (int) ((this.getWidth() - this.sub2Image.getWidth() * scale) / 2f);

            this.sub2ImageRect = new Rect(
                    imageLeft,
                    (int) (this.getHeight() - margin - this.sub2Image.getHeight() * scale),
                    (int) (this.sub2Image.getWidth() * scale) + imageLeft,
                    (int) (this.getHeight() - margin));
        }

        // Updates the shared paints so the next draw uses the new sizes.
        ellipsisPaint.setTextSize(AndroidUtils.spToPixels(this.fontSize.getEllipsisFontSizeSP()));
        captionPaint.setTextSize(AndroidUtils.spToPixels(this.fontSize.getSubButtonFontSizeSP()));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // A set overlapping sub-button hides this key's own content; the background, which
        // View.draw paints before onDraw, still shows.
        if (this.overwrappingSubButton == null)
        {
            if (this.mainAction != null)
            {
                // When an appearance has both text and image, the text is drawn.
                if (this.mainAction.getKeypadAppearance().hasText())
                {
                    super.onDraw(canvas);
                }
                else if (this.mainAction.getKeypadAppearance().hasImage())
                {
                    if (this.mainImage == null)
                    {
                        this.mainImage = this.getContext().getResources().getDrawable(this.mainAction.getKeypadAppearance().getButtonImage());

                        int width = (int) (this.mainImage.getIntrinsicWidth() * this.fontSize.getMainButtonImageScale());
                        int left = (this.getWidth() - width) / 2;

                        int height = (int) (this.mainImage.getIntrinsicHeight() * this.fontSize.getMainButtonImageScale());
                        int top = (this.getHeight() - height) / 2;

                        this.mainImage.setBounds(left, top, width + left, height + top);
                    }

                    // Applied on every draw so that a later setTextColor also tints the image.
                    this.mainImage.setColorFilter(this.imageColorFilter);
                    this.mainImage.draw(canvas);
                }
            }

            if (this.hasSubButton())
            {
                if (this.subButtonCaption == SubButtonCaption.ELLIPSIS)
                {
                    // Draws the ellipsis at the bottom right on sub2's baseline, two glyph widths
                    // from the right edge: a 10 px glyph in a 100 px button starts at x 80.
                    canvas.drawText(
                            "…",
                            this.getWidth() - (this.ellipsisBounds.width() * 2f),
                            this.sub2TextBaseline,
                            ellipsisPaint);
                }
                else if (this.subButtonCaption == SubButtonCaption.OPERATIONS)
                {
                    // Sub-button bitmaps get the same text-colour tint as the main image.
                    imagePaint.setColorFilter(imageColorFilter);

                    if (this.sub1Action != null)
                    {
                        if (this.sub1Action.getKeypadAppearance().hasText())
                        {
                            // Centres the caption using its measured bounds: width 100 and a 20 px
                            // caption give x 40.
                            canvas.drawText(
                                    this.sub1Text,
                                    (this.getWidth() / 2f) - (this.sub1TextBounds.width() / 2f),
                                    this.sub1TextBaseline,
                                    captionPaint);
                        }
                        else if (this.sub1Action.getKeypadAppearance().hasImage())
                        {
                            canvas.drawBitmap(this.sub1Image, null, this.sub1ImageRect, imagePaint);
                        }
                    }

                    if (this.sub2Action != null)
                    {
                        if (this.sub2Action.getKeypadAppearance().hasText())
                        {
                            canvas.drawText(
                                    this.sub2Text,
                                    (this.getWidth() / 2f) - (this.sub2TextBounds.width() / 2f),
                                    this.sub2TextBaseline,
                                    captionPaint);
                        }
                        else if (this.sub2Action.getKeypadAppearance().hasImage())
                        {
                            canvas.drawBitmap(this.sub2Image, null, this.sub2ImageRect, imagePaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears click suppression and the overlap, then schedules a redraw for the next animation
     * frame.
     */
    void resetState()
    {
        this.suppressClick = false;
        this.overwrappingSubButton = null;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Clears the sub-button currently overlapping this button
     */
    void clearOverwrappingSubButton()
    {
        // Invalidates only on a real change, so repeated calls with the same state do not trigger
        // redraws.
        if (this.overwrappingSubButton != null)
        {
            this.overwrappingSubButton = null;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Sets the sub-button currently overlapping this button
     * @param buttonAction
     */
    void setOverwrappingSubButton(ButtonAction buttonAction)
    {
        if (this.overwrappingSubButton != buttonAction)
        {
            this.overwrappingSubButton = buttonAction;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    void notifySub1Pressed()
    {
        // Set before notifying so that onClick drops the click from this same touch, even when
        // sub1Action is null.
        this.suppressClick = true;
        if (this.sub1Action != null)
        {
            InputPadListener listener = this.listener.get();
            if (listener != null)
            {
                listener.onButtonAction(this, this.sub1Action);
            }
        }
    }

    void notifySub2Pressed()
    {
        // Set before notifying so that onClick drops the click from this same touch, even when
        // sub2Action is null.
        this.suppressClick = true;
        if (this.sub2Action != null)
        {
            InputPadListener listener = this.listener.get();
            if (listener != null)
            {
                listener.onButtonAction(this, this.sub2Action);
            }
        }
    }

    /**
     * Returns the sub-button currently overlapping this button
     */
    ButtonAction getOverwrappingSubButton()
    {
        return this.overwrappingSubButton;
    }

    /**
     * Returns a {@link ButtonAction} which the main button has
     * @return
     */
    public ButtonAction getButtonMain()
    {
        return this.mainAction;
    }

    /**
     * Returns a {@link ButtonAction} which the first sub-button has
     * @return
     */
    public ButtonAction getButtonSub1()
    {
        return this.sub1Action;
    }

    /**
     * Returns a {@link ButtonAction} which the second sub-button has
     * @return
     */
    public ButtonAction getButtonSub2()
    {
        return this.sub2Action;
    }

    /**
     * Updates this button's appearance based on the specified definition.
     * @param definition
     */
    public void setButtonDefinition(ButtonDefinition definition) {
        // Null parts of the definition are skipped, so the button keeps its current action for
        // them.
        if (definition.getMainAction() != null) {
            setButtonMain(definition.getMainAction());
        }
        if (definition.getSubAction1() != null) {
            setButtonSub1(definition.getSubAction1());
        }
        if (definition.getSubAction2() != null) {
            setButtonSub2(definition.getSubAction2());
        }
    }

    /**
     * Updates the action of the main button
     * @param mainAction
     */
    public void setButtonMain(ButtonAction mainAction)
    {
        this.mainAction = mainAction;
        // Dropped so that onDraw loads the new action's image on its next pass.
        this.mainImage = null;

        if (this.mainAction == null)
        {
            this.setText("");
        }
        else
        {
            if (this.mainAction.getKeypadAppearance().hasText())
            {
                this.setText(this.mainAction.getKeypadAppearance().getButtonText());
            }

            // The text size is chosen even for image-only actions.
            if (this.mainAction.getKeypadAppearance().isOneLetter())
            {
                this.setTextSize(this.fontSize.getNumberFontSizeSP());
            }
            else
            {
                this.setTextSize(this.fontSize.getFunctionFontSizeSP());
            }
        }
    }

    /**
     * Updates the action of the first sub-button
     * @param sub1Action
     */
    public void setButtonSub1(ButtonAction sub1Action)
    {
        this.sub1Action = sub1Action;

        if (this.sub1Action == null)
        {
            this.sub1Text = null;
        }
        else
        {
            if (this.sub1Action.getKeypadAppearance().hasText())
            {
                // Resolved to a string here so its bounds can be measured at the current caption
                // size for centring in onDraw.
                this.sub1Text = CalcNoteApplication.getStringResource(this.sub1Action.getKeypadAppearance().getButtonText());
                captionPaint.getTextBounds(this.sub1Text, 0, this.sub1Text.length(), this.sub1TextBounds);
            }

            if (this.sub1Action.getKeypadAppearance().hasImage())
            {
                // Recomputes the sub1 baseline and image rectangle from the current size; before
                // the first layout the height is 0, so the margin is 0 until onLayout places them
                // again.
                this.sub1Image = BitmapFactory.decodeResource(this.getResources(), this.sub1Action.getKeypadAppearance().getButtonImage());

                Paint.FontMetrics metric = captionPaint.getFontMetrics();

                float margin = this.getHeight() * 0.05f;

                this.sub1TextBaseline = (float) Math.ceil(Math.abs(Math.abs(metric.leading) - Math.abs(metric.ascent))) + margin;

                float scale = this.fontSize.getSubButtonImageScale();

                int left = (int) ((this.getWidth() - this.sub1Image.getWidth() * scale) / 2f);

                this.sub1ImageRect = new Rect(
                        left,
                        (int) margin,
                        (int) (this.sub1Image.getWidth() * scale) + left,
                        (int) (margin + this.sub1Image.getHeight() * scale));
            }
        }
    }

    /**
     * Updates the action of the second sub-button
     * @param sub2Action
     */
    public void setButtonSub2(ButtonAction sub2Action)
    {
        this.sub2Action = sub2Action;
        if (this.sub2Action == null)
        {
            this.sub2Text = null;
        }
        else
        {
            if (this.sub2Action.getKeypadAppearance().hasText())
            {
                this.sub2Text = CalcNoteApplication.getStringResource(this.sub2Action.getKeypadAppearance().getButtonText());
                captionPaint.getTextBounds(this.sub2Text, 0, this.sub2Text.length(), this.sub2TextBounds);
            }

            if (this.sub2Action.getKeypadAppearance().hasImage())
            {
                this.sub2Image = BitmapFactory.decodeResource(this.getResources(), this.sub2Action.getKeypadAppearance().getButtonImage());

                Paint.FontMetrics metric = captionPaint.getFontMetrics();

                float margin = this.getHeight() * 0.05f;

                // Uses the same bottom-edge baseline formula as onLayout, but only when the action
                // has an image.
                this.sub2TextBaseline = (float) Math.ceil(this.getHeight() - Math.abs(Math.abs(metric.bottom) - Math.abs(metric.leading))) - margin;

                float scale = this.fontSize.getSubButtonImageScale();

                int left = (int) ((this.getWidth() - this.sub2Image.getWidth() * scale) / 2f);

                this.sub2ImageRect = new Rect(
                        left,
                        (int) (this.getHeight() - margin - this.sub2Image.getHeight() * scale),
                        (int) (this.sub2Image.getWidth() * scale) + left,
                        (int) (this.getHeight() - margin));
            }
        }
    }

    boolean hasSub1()
    {
        return this.sub1Action != null;
    }

    boolean hasSub2()
    {
        return this.sub2Action != null;
    }

    public boolean needsPopup()
    {
        // A key with no main action never needs a popup.
        return this.mainAction != null ? this.mainAction.needsPopup() : false;
    }
}
