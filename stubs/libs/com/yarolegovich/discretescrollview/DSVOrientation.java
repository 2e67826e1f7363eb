package com.yarolegovich.discretescrollview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the discrete-scrollview library's DSVOrientation: the direction a
 * DiscreteScrollView lays out and scrolls its items.
 */
public enum DSVOrientation {
    HORIZONTAL(RecyclerView.HORIZONTAL),
    VERTICAL(RecyclerView.VERTICAL);

    final int recyclerViewOrientation;

    DSVOrientation(int recyclerViewOrientation) {
        this.recyclerViewOrientation = recyclerViewOrientation;
    }
}
