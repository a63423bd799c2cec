/*
 * Immutable value describing a touch on a banner view: the view's position and size together with
 * the touch coordinates. Instances are compared, hashed and printed by all six fields, and copy or
 * copy$default build a modified instance without changing the original.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BannerAdTouch {

    public final int viewPositionX;

    public final int viewPositionY;

    /**
     * Height comes before width in the constructor, copy and toString, so positional arguments
     * must follow that order.
     */
    public final int viewSizeHeight;

    public final int viewSizeWidth;

    public final int touchX;

    public final int touchY;

    /**
     * No validation is done: zero or negative sizes and touches outside the view are stored as
     * given.
     */
    public BannerAdTouch(int viewPositionX, int viewPositionY, int viewSizeHeight, int viewSizeWidth, int touchX, int touchY) {
        this.viewPositionX = viewPositionX;
        this.viewPositionY = viewPositionY;
        this.viewSizeHeight = viewSizeHeight;
        this.viewSizeWidth = viewSizeWidth;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    // Each set bit of the mask keeps the current value of the matching field
    public static BannerAdTouch copy$default(BannerAdTouch bannerAdTouch, int viewPositionX, int viewPositionY, int viewSizeHeight, int viewSizeWidth, int touchX, int touchY, int mask, Object handler) {
        // Example: mask 0x30 keeps touchX and touchY from bannerAdTouch and takes the four view
        // arguments as given, while mask 0 uses every argument. The handler is never read.
        return bannerAdTouch.copy((mask & 1) != 0 ? bannerAdTouch.viewPositionX : viewPositionX,
                (mask & 2) != 0 ? bannerAdTouch.viewPositionY : viewPositionY,
                (mask & 4) != 0 ? bannerAdTouch.viewSizeHeight : viewSizeHeight,
                (mask & 8) != 0 ? bannerAdTouch.viewSizeWidth : viewSizeWidth,
                (mask & 0x10) != 0 ? bannerAdTouch.touchX : touchX,
                (mask & 0x20) != 0 ? bannerAdTouch.touchY : touchY);
    }

    @NotNull
    public final BannerAdTouch copy(int viewPositionX, int viewPositionY, int viewSizeHeight, int viewSizeWidth, int touchX, int touchY) {
        return new BannerAdTouch(viewPositionX, viewPositionY, viewSizeHeight, viewSizeWidth, touchX, touchY);
    }

    public final int getViewPositionX() {
        return this.viewPositionX;
    }

    public final int getViewPositionY() {
        return this.viewPositionY;
    }

    public final int getViewSizeHeight() {
        return this.viewSizeHeight;
    }

    public final int getViewSizeWidth() {
        return this.viewSizeWidth;
    }

    public final int getTouchX() {
        return this.touchX;
    }

    public final int getTouchY() {
        return this.touchY;
    }

    /**
     * The Value getters return the same fields as the plain getters above, so both forms give
     * identical numbers.
     */
    public final int getTouchXValue() {
        return this.touchX;
    }

    public final int getTouchYValue() {
        return this.touchY;
    }

    public final int getViewPositionXValue() {
        return this.viewPositionX;
    }

    public final int getViewPositionYValue() {
        return this.viewPositionY;
    }

    public final int getViewSizeHeightValue() {
        return this.viewSizeHeight;
    }

    public final int getViewSizeWidthValue() {
        return this.viewSizeWidth;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Fields are compared one by one, returning false at the first mismatch; null or any other
        // type is never equal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BannerAdTouch)) {
            return false;
        }
        BannerAdTouch bannerAdTouch = (BannerAdTouch) obj;
        if (this.viewPositionX != bannerAdTouch.viewPositionX) {
            return false;
        }
        if (this.viewPositionY != bannerAdTouch.viewPositionY) {
            return false;
        }
        if (this.viewSizeHeight != bannerAdTouch.viewSizeHeight) {
            return false;
        }
        if (this.viewSizeWidth != bannerAdTouch.viewSizeWidth) {
            return false;
        }
        if (this.touchX != bannerAdTouch.touchX) {
            return false;
        }
        return this.touchY == bannerAdTouch.touchY;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31 in int arithmetic, so overflow
        // wraps. Example: only touchX=1 gives 31, and only touchY=5 gives 5.
        return (((((((((this.viewPositionX * 31) + this.viewPositionY) * 31) + this.viewSizeHeight) * 31) + this.viewSizeWidth) * 31) + this.touchX) * 31) + this.touchY;
    }

    @Override
    @NotNull
    public String toString() {
        return "BannerAdTouch(viewPositionX=" + this.viewPositionX + ", viewPositionY=" + this.viewPositionY + ", viewSizeHeight=" + this.viewSizeHeight + ", viewSizeWidth=" + this.viewSizeWidth + ", touchX=" + this.touchX + ", touchY=" + this.touchY + ')';
    }
}
