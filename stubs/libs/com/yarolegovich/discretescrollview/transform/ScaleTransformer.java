package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Stand-in for the discrete-scrollview library's ScaleTransformer: scales each item of a
 * DiscreteScrollView by its distance from the centre, from the maximum scale at the centre to the
 * minimum scale one item away, around the pivot points given.
 */
public class ScaleTransformer {

    private float maxScale = 1f, minScale = 0.8f;
    private Pivot.X pivotX;
    private Pivot.Y pivotY;

    /** @param position the item's distance from the centre, in item sizes (0 = centred). */
    public void transformItem(View item, float position) {
        if (pivotX != null) pivotX.setOn(item);
        if (pivotY != null) pivotY.setOn(item);
        float closeness = 1f - Math.min(Math.abs(position), 1f);
        float scale = minScale + (maxScale - minScale) * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {

        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMaxScale(float scale) {
            transformer.maxScale = scale;
            return this;
        }

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public Builder setPivotX(Pivot.X pivotX) {
            transformer.pivotX = pivotX;
            return this;
        }

        public Builder setPivotY(Pivot.Y pivotY) {
            transformer.pivotY = pivotY;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
