/*
 * Stand-in for the showcase library's sequence (the library is not served): start() shows the
 * items one after another over the activity's content, after the configured delay; each item
 * gives way to the next when it is dismissed, and the listener hears of each item as it shows.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {

    private final Activity activity;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private long delayMillis;
    private OnSequenceItemShownListener listener;
    private int position = -1;

    /**
     * The id is ignored, so the sequence shows again on every start, unlike the library, which
     * treats an id as single-use and skips a sequence already finished.
     */
    public MaterialShowcaseSequence(Activity activity, String id) {
        this.activity = activity;
    }

    public MaterialShowcaseSequence setConfig(ShowcaseConfig config) {
        this.delayMillis = config.delayMillis;
        return this;
    }

    public MaterialShowcaseSequence setOnItemShownListener(OnSequenceItemShownListener listener) {
        this.listener = listener;
        return this;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView item) {
        items.add(item);
        return this;
    }

    public void start() {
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
        MaterialShowcaseView item = items.get(position);
        item.show(parent, this::showNext);
        if (listener != null) {
            listener.onShow(item, position);
        }
    }

    /**
     * Called once per item as it is shown, in order, starting with the first (position 0).
     */
    public interface OnSequenceItemShownListener {

        void onShow(MaterialShowcaseView item, int position);
    }
}
