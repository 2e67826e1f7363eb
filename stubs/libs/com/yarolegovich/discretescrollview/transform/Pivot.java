package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Stand-in for the discrete-scrollview library's Pivot: the point of an item that
 * ScaleTransformer scales around.
 */
public class Pivot {

    public enum X {
        CENTER;

        void setOn(View view) {
            view.setPivotX(view.getWidth() / 2f);
        }
    }

    public enum Y {
        BOTTOM;

        void setOn(View view) {
            view.setPivotY(view.getHeight());
        }
    }
}
