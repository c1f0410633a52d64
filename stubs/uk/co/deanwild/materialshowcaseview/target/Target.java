/*
 * Stand-in for the showcase library's target interface (the library is not served): a spot
 * in window coordinates that a showcase item highlights instead of its target view.
 */
package uk.co.deanwild.materialshowcaseview.target;

import android.graphics.Point;
import android.graphics.Rect;

public interface Target {

    Point getPoint();

    Rect getBounds();
}
