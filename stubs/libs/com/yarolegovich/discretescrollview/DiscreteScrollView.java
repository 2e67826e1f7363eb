/*
 * This stub builds on LinearLayoutManager with RecyclerView's own snap helpers and centres the end
 * items by rewriting the padding along the scroll axis, where the library lays items out with a
 * layout manager of its own. It has no scroll or scroll-state listeners, and setItemTransformer
 * takes only a ScaleTransformer, where the library accepts any DiscreteScrollItemTransformer.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the discrete-scrollview library's DiscreteScrollView: a RecyclerView that settles
 * with one item in its centre (padding lets the first and last items reach it). A fling moves one
 * item, or several with setSlideOnFling(true). Whenever a scroll settles, and after the first
 * layout of an adapter's items, the item-changed listeners hear the centred item's holder and
 * adapter position. The item transformer is applied to every item on each layout and scroll.
 */
public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends RecyclerView.ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    private final List<OnItemChangedListener<ViewHolder>> itemChangedListeners = new ArrayList<>();
    private final CentringLayoutManager layoutManager;
    private SnapHelper snapHelper;
    private ScaleTransformer transformer;
    private int offscreenItems, currentItem = NO_POSITION;
    private boolean firstLayoutNotified;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManager = new CentringLayoutManager(context);
        setLayoutManager(layoutManager);
        setClipToPadding(false);
        setSlideOnFling(false);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyTransformer();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) notifyIfSettled();
            }
        });
    }

    public void setOrientation(DSVOrientation orientation) {
        layoutManager.setOrientation(orientation.recyclerViewOrientation);
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        this.transformer = transformer;
        applyTransformer();
    }

    /** Lays out this many items beyond each end of the visible ones. */
    public void setOffscreenItems(int items) {
        offscreenItems = items;
        requestLayout();
    }

    public void setSlideOnFling(boolean slideOnFling) {
        if (snapHelper != null) snapHelper.attachToRecyclerView(null);
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        currentItem = adapter != null && adapter.getItemCount() > 0 ? 0 : NO_POSITION;
        firstLayoutNotified = false;
    }

    @SuppressWarnings("unchecked")
    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.add((OnItemChangedListener<ViewHolder>) listener);
    }

    public void removeItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.remove(listener);
    }

    /** The adapter position of the centred item. */
    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View child = getChildAt(0);
        if (child == null) return;
        // Padding of half the free space lets the first and last items stop in the centre.
        boolean vertical = layoutManager.getOrientation() == VERTICAL;
        int pad = Math.max(0, vertical ? (getHeight() - child.getHeight()) / 2
                : (getWidth() - child.getWidth()) / 2);
        if (vertical ? getPaddingTop() != pad || getPaddingBottom() != pad
                : getPaddingLeft() != pad || getPaddingRight() != pad) {
            post(() -> {
                if (vertical) setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
                else setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
                layoutManager.scrollToPositionWithOffset(Math.max(currentItem, 0), 0);
            });
            return;
        }
        applyTransformer();
        if (!firstLayoutNotified) {
            firstLayoutNotified = true;
            post(this::notifyIfSettled);
        }
    }

    private void applyTransformer() {
        if (transformer == null) return;
        boolean vertical = layoutManager.getOrientation() == VERTICAL;
        float centre = (vertical ? getHeight() : getWidth()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = vertical ? child.getHeight() : child.getWidth();
            if (size == 0) continue;
            float childCentre = vertical ? (child.getTop() + child.getBottom()) / 2f
                    : (child.getLeft() + child.getRight()) / 2f;
            transformer.transformItem(child, (childCentre - centre) / size);
        }
    }

    /** Tells the listeners the centred item once no snap distance is left. */
    private void notifyIfSettled() {
        View centred = snapHelper.findSnapView(layoutManager);
        if (centred == null || getScrollState() != SCROLL_STATE_IDLE) return;
        int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, centred);
        if (distance != null && (distance[0] != 0 || distance[1] != 0)) return;
        ViewHolder holder = getChildViewHolder(centred);
        currentItem = holder.getAdapterPosition();
        for (OnItemChangedListener<ViewHolder> listener : new ArrayList<>(itemChangedListeners)) {
            listener.onCurrentItemChanged(holder, currentItem);
        }
    }

    /** Lays out the off-screen items and scrolls a chosen item to the centre. */
    private class CentringLayoutManager extends LinearLayoutManager {

        CentringLayoutManager(Context context) {
            super(context, HORIZONTAL, false);
        }

        @Override
        protected void calculateExtraLayoutSpace(State state, int[] extraLayoutSpace) {
            View child = getChildAt(0);
            int size = child == null ? 0 : getOrientation() == VERTICAL ? child.getHeight() : child.getWidth();
            extraLayoutSpace[0] = extraLayoutSpace[1] = offscreenItems * size;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                            int snapPreference) {
                    return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
                }

                // As in the library, a scroll takes about one item's settle time (300 ms, eased out), however far.
                @Override
                protected int calculateTimeForScrolling(int dx) {
                    View child = getChildAt(0);
                    int size = child == null ? 0 : getOrientation() == VERTICAL ? child.getHeight() : child.getWidth();
                    return size == 0 ? 300 : (int) (Math.max(0.01f, Math.min(Math.abs(dx), size) / (float) size) * 300);
                }
            };
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }
}
