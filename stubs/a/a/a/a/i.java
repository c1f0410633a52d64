/*
 * Stand-in for the tutorial showcase's sequence (no showcase library is served): b() shows the
 * items one after another over the activity's content, after the configured delay; each item
 * gives way to the next when it is dismissed, and the listener hears of each item as it shows.
 */
package a.a.a.a;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class i {

    private final Activity activity;
    private final List<l> items = new ArrayList<>();
    private long delayMillis;
    private k listener;
    private int position = -1;

    public i(Activity activity, String id) {
        this.activity = activity;
    }

    public i a(v config) {
        this.delayMillis = config.delayMillis;
        return this;
    }

    public i a(k listener) {
        this.listener = listener;
        return this;
    }

    public i a(l item) {
        items.add(item);
        return this;
    }

    public void b() {
        activity.getWindow().getDecorView().postDelayed(this::showNext, delayMillis);
    }

    void showNext() {
        position++;
        if (position >= items.size() || activity.isFinishing()) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        ViewGroup parent = content instanceof ViewGroup
                ? (ViewGroup) content : (ViewGroup) activity.getWindow().getDecorView();
        l item = items.get(position);
        item.show(parent, this::showNext);
        if (listener != null) {
            listener.a(item, position);
        }
    }
}
