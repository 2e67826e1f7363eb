package github.nisrulz.recyclerviewhelper;

/**
 * Stand-in for the recyclerviewhelper library's RVHAdapter: the adapter side of drag-to-move and
 * swipe-to-dismiss, called by an ItemTouchHelper callback.
 */
public interface RVHAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position, int direction);
}
