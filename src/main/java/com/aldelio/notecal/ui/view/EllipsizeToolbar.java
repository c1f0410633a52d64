/*
 * Toolbar that reaches the support Toolbar's private title text view by reflection, so the title
 * can be ellipsized (middle by default) and scrolled as a marquee. The lookup runs on each title
 * or ellipsize change until it succeeds. A missing or null field makes it return false, so the
 * next call tries again. After each setTitle the view is selected, which lets its marquee run.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

public class EllipsizeToolbar extends Toolbar {

    private TextView titleView;

    private boolean titleResolved = false;
    private TextUtils.TruncateAt ellipsizeMode = TextUtils.TruncateAt.MIDDLE;

    public EllipsizeToolbar(Context context) {
        super(context);
    }

    public EllipsizeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setTitle(CharSequence title) {
        // If the lookup fails, titleResolved stays false and the next call retries it.
        if(!this.titleResolved) this.titleResolved = this.resolveTitleView();

        super.setTitle(title);

        this.startMarquee();
    }

    @Override
    public void setTitle(int resId) {
        if(!this.titleResolved) this.titleResolved = this.resolveTitleView();

        super.setTitle(resId);

        this.startMarquee();
    }

    private boolean resolveTitleView() {
        try {
            Field titleField = Toolbar.class.getDeclaredField("mTitleTextView");
            titleField.setAccessible(true);
            this.titleView = (TextView) titleField.get(this);
            this.titleView.setEllipsize(this.ellipsizeMode);
            // A repeat limit of -1 keeps the marquee scrolling indefinitely.
            this.titleView.setMarqueeRepeatLimit(-1);
            return true;
        } catch (NoSuchFieldException e)    { return false;
        } catch (IllegalAccessException e)  { return false;
        } catch (NullPointerException e)    { return false;
        }
    }


    public void startMarquee() {
        // Marquee scrolling only runs while the TextView is selected.
        if(this.titleView != null) this.titleView.setSelected(true);
    }

    public void setEllipsize(TextUtils.TruncateAt mode) {
        if(!this.titleResolved) this.titleResolved = this.resolveTitleView();
        // The mode is stored so that a title view resolved later picks it up in resolveTitleView.
        this.ellipsizeMode = mode;
        if(this.titleView != null) this.titleView.setEllipsize(mode);
    }
}
