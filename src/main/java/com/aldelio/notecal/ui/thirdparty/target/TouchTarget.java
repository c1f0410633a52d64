/*
 * Fixed point and box for the showcase library's Target, built once from a centre and size and
 * returned unchanged on every call. Half-sizes use integer division, so a width of 41 spans 40
 * pixels, 20 on each side of x.
 */
package com.aldelio.notecal.ui.thirdparty.target;

import android.graphics.Point;
import android.graphics.Rect;

import uk.co.deanwild.materialshowcaseview.target.Target;

public class TouchTarget implements Target
{
    private final Point position;
    private final Rect bounds;

    public TouchTarget(int x, int y, int width, int height)
    {
        this.position = new Point(x, y);
        // The bounds are centred on (x, y): x 100, y 200, width 40, height 20 gives (80, 190, 120,
        // 210).
        this.bounds = new Rect(x - width / 2, y - height / 2, x + width / 2, y + height / 2);
    }

    @Override
    public Point getPoint()
    {
        return position;
    }

    @Override
    public Rect getBounds()
    {
        return bounds;
    }
}
