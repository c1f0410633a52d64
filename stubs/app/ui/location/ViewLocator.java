/*
 * Stand-in for the tutorial showcase's target interface (no showcase library is served): a spot
 * in window coordinates that a showcase item highlights instead of its target view.
 */
package app.ui.location;

import android.graphics.Point;
import android.graphics.Rect;

public interface ViewLocator {

    Point getCenterInWindow();

    Rect getBoundsInWindow();
}
