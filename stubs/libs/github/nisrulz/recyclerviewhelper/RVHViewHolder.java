package github.nisrulz.recyclerviewhelper;

/**
 * Stand-in for the recyclerviewhelper library's RVHViewHolder: the view holder side of
 * drag-to-move, told when its item is picked up (with the ItemTouchHelper action state) and let go.
 */
public interface RVHViewHolder {

    void onItemSelected(int actionstate);

    void onItemClear();
}
