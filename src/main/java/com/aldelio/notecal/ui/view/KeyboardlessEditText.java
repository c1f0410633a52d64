/*
 * Edit text that keeps the on-screen keyboard hidden unless setSoftwareKeyboardEnabled(true) is
 * called, while it still takes focus, touches and a cursor. On setup it turns off suggestions,
 * installs its own click listeners, and stops the soft input from showing on focus, through a
 * reflectively found method when one exists. Focus changes and every touch event also hide the
 * keyboard if it is active for this view. Every constructor calls init, which subclasses extend.
 */
package com.aldelio.notecal.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class KeyboardlessEditText extends EditText {

    /**
     * Looked up once for the class. It is null when no superclass of EditText declares it, and
     * then setSoftInputVisible falls back to hiding the keyboard directly.
     */
    private static final Method setShowSoftInputOnFocusMethod = findMethod(EditText.class, "setShowSoftInputOnFocus", boolean.class);

    /**
     * Field initializers run after the superclass constructor but before init, so these listeners
     * exist when init installs them.
     */
    private final View.OnClickListener clickListener = new KeyboardlessClickListener(this);
    private final View.OnLongClickListener longClickListener = new KeyboardlessLongClickListener(this);

    private boolean softwareKeyboardEnabled = false;

    public KeyboardlessEditText(Context context) {
        super(context);
        this.init();
    }

    public KeyboardlessEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public KeyboardlessEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    @TargetApi(21)
    public KeyboardlessEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init();
    }

    public void setSoftwareKeyboardEnabled(boolean enabled) {
        this.softwareKeyboardEnabled = enabled;
    }

    protected void init() {
        synchronized (this) {
            // The flag is OR-ed in so that the existing input type class is kept.
            this.setInputType(this.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            this.setFocusableInTouchMode(true);
        }

        this.setOnClickListener(clickListener);
        this.setOnLongClickListener(longClickListener);

        this.setSoftInputVisible(false);
        // Places the cursor at the end of any initial text.
        this.setSelection(this.getText().length());
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Hiding after the base handling undoes any keyboard that focus may have brought up.
        this.hideSoftInput();
    }

    @Override
    public boolean onTouchEvent (MotionEvent event) {
        boolean consumed = super.onTouchEvent(event);
        // Same as for focus: any keyboard a tap may have opened is hidden after the base handling.
        this.hideSoftInput();
        return consumed;
    }

    protected void hideSoftInput() {
        if(!softwareKeyboardEnabled) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager == null) return;

            // Hides only when this view is the active input target, so another field's keyboard is
            // left alone.
            if (inputMethodManager.isActive(this)) {
                inputMethodManager.hideSoftInputFromWindow(this.getApplicationWindowToken(), 0);
            }
        }
    }

    protected void setSoftInputVisible(boolean visible) {
        if(setShowSoftInputOnFocusMethod != null) {
            invokeMethod(setShowSoftInputOnFocusMethod, this, visible);
        } else {
            this.hideSoftInput();
        }
    }

    public static Method findMethod(Class<?> clazz, String name, Class<?>... paramTypes) {
        // The search starts at the superclass of clazz, not at clazz itself, and stops before
        // Object. getDeclaredMethod also finds non-public methods. Returns null when no class in
        // between declares a match.
        Class<?> searchType = clazz.getSuperclass();
        while (searchType != Object.class) {
            try {
                return searchType.getDeclaredMethod(name, paramTypes);
            } catch (NoSuchMethodException nsme) {
                searchType = searchType.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Any of these reflection failures is swallowed and gives null, which is also the result of a
     * void method.
     */
    public static Object invokeMethod(Method method, Object receiver, Object... args) {
        try {
            return method.invoke(receiver, args);
        } catch (IllegalArgumentException iae) { return null;
        } catch (IllegalAccessException iae) { return null;
        } catch (InvocationTargetException ite) { return null;
        }
    }
}
