/*
 * Stand-in for the tutorial showcase's item builder (no showcase library is served):
 * target view, text and dismiss-on-touch, then a() builds the item without showing it.
 */
package a.a.a.a;

import android.app.Activity;
import android.view.View;

public class p {

    private final Activity activity;
    private View target;
    private CharSequence text;
    private boolean dismissOnTouch;

    public p(Activity activity) {
        this.activity = activity;
    }

    public p a(View target) {
        this.target = target;
        return this;
    }

    public p a(CharSequence text) {
        this.text = text;
        return this;
    }

    public p a(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
        return this;
    }

    public l a() {
        return new l(activity, target, text, dismissOnTouch);
    }
}
