/*
 * Immutable pair holding a frame's drawable resource id and its type number, both fixed at
 * construction.
 */
package com.solvolor.goodmorningphotoframes.model;

public class FrameItem {
    private final int resId;
    private final int type;

    public FrameItem(int resId, int type) {
        this.resId = resId;
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public int getType() {
        return type;
    }
}
