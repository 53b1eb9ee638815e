/*
 * Bundles one drawable element's bitmap, identifier, start point and enabled flag. Items start
 * enabled and count as visible only while they hold a bitmap.
 */
package com.soltelix.android.reading.free.turtle.view;

import android.graphics.Bitmap;
import android.graphics.PointF;

/**
 * Item is hold in ScreenItemsHolder and rendered on a screen by AnimatedView
 *
 */

public class ScreenItem {

    private Bitmap bitmap;
    private String identifier;
    /**
     * Stored by reference, so a PointF shared elsewhere, such as a static position constant,
     * changes along with it.
     */
    private PointF startPoint;
    private boolean enabled;

    public ScreenItem(String identifier, Bitmap bitmap, PointF startPoint) {
        setIdentifier(identifier);
        setBitmap(bitmap);
        setStartPoint(startPoint);
        setEnabled(true);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStartPoint(PointF point) {
        this.startPoint = point;
    }

    public PointF getStartPoint() {
        return this.startPoint;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    /**
     * Independent of enabled: a disabled item that has a bitmap still reports visible.
     */
    public boolean visible() {
        return getBitmap() != null;
    }

}
