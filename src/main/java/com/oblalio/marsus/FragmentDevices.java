/*
 * Shows a fixed grid of nine device tiles, each pairing a letter from lst with an icon from res at
 * the same index. Every onResume builds a new RvAdapter and attaches it to rv with a three-column
 * GridLayoutManager, so the nine items fill three rows.
 */
package com.oblalio.marsus;

import Views.TextView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblalio.marsus.base_classes.CurrentBaseFragment;

import github.nisrulz.recyclerviewhelper.RVHAdapter;
import github.nisrulz.recyclerviewhelper.RVHViewHolder;

public class FragmentDevices extends CurrentBaseFragment {
    RecyclerView rv;
    /**
     * lst and res are read at the same position in onBindViewHolder, and the count comes from
     * lst.length, so res must be at least as long as lst; both hold nine entries.
     */
    private String lst[] = {"A", "B", "C", "D", "E", "F", "G", "H", "I"};
    private int res[] = {R.drawable.ic_brightness_4_black_24dp, R.drawable.ic_ac_unit, R.drawable.ic_accessibility, R.drawable.ic_autorenew, R.drawable.ic_brightness_4_black_24dp, R.drawable.ic_ac_unit, R.drawable.ic_accessibility, R.drawable.ic_autorenew, R.drawable.ic_brightness_4_black_24dp};
    private RvAdapter adapter;

    public static FragmentDevices newInstance(Bundle args) {
        // Creates the FragmentDevices_ subclass rather than this class; the caller's Bundle
        // becomes the fragment arguments.
        FragmentDevices fragmentName = new FragmentDevices_();
        fragmentName.setArguments(args);
        return fragmentName;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new adapter replaces the old one on each resume, rebuilding the grid. rv is
        // dereferenced here, so it must already be bound by the time onResume runs.
        adapter = new RvAdapter();
        rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The RecyclerView's own size does not depend on its contents, which holds here because
        // the nine items never change.
        rv.setHasFixedSize(true);
        rv.setAdapter(adapter);


    }

    public class RvAdapter extends RecyclerView.Adapter<RvAdapter.ItemViewHolder> implements RVHAdapter {
        private int selected = -1;

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_device_item, parent, false);

            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // position runs from 0 to lst.length - 1; position 4, for example, binds res[4] and
            // the letter E.
            holder.iv.setImageResource(res[position]);
            holder.tv.setText(lst[position]);
        }

        @Override
        public int getItemCount() {
            return lst.length;
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            return false;
        }

        @Override
        public void onItemDismiss(int position, int direction) {

        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements RVHViewHolder, View.OnClickListener {
            final ImageView iv;
            final TextView tv;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);

                // Both ids must exist in layout_device_item, otherwise iv or tv is null and
                // onBindViewHolder throws.
                iv = itemView.findViewById(R.id.iv);
                tv = itemView.findViewById(R.id.tv);
            }

            @Override
            public void onItemSelected(int position) {

            }

            @Override
            public void onItemClear() {

            }

            @Override
            public void onClick(View v) {

            }
        }
    }
}
