/*
 * List adapter that shows one row per shared phone number and asks for confirmation before
 * removing one. Rows are recycled through a ViewHolder. The remove button's tag carries the
 * current row index, which the click handler reads to open the confirmation dialog. Confirming
 * passes the hub address, that row's number and its index to the RemoveCallback, which decides
 * what removal means.
 */
package com.oblalio.marsus.page_share_devices;

import Views.Button;
import Views.TextView;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.oblalio.marsus.R;
import com.oblalio.marsus.callbacks.RemoveCallback;

import java.util.List;

public class EditSharedUsersAdapter extends BaseAdapter {


    private RemoveCallback removeCallback;
    private Context context;
    /**
     * Held by reference: callers change this list and then call notifyDataSetChanged.
     */
    private List<String> shared_Users;
    String address;

    public EditSharedUsersAdapter(RemoveCallback removeCallback, Context context, List<String> shared_Users,String address) {
        this.removeCallback = removeCallback;
        this.context = context;
        this.shared_Users = shared_Users;
        this.address=address;

    }

    @Override
    public int getCount() {
        return shared_Users.size();
    }

    @Override
    public Object getItem(int position) {
        return shared_Users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when an earlier entry is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            holder = new ViewHolder();
            convertView=LayoutInflater.from(context).
                    inflate(R.layout.edit_users_shared, parent, false);

            holder.remove = (Button) convertView.findViewById(R.id.remove_phone_shared);
            holder.phone = (TextView) convertView.findViewById(R.id.phone_edit_shared_users_txt);
            convertView.setTag(holder);

            // The listener is set once per inflated row. It reads the tag at click time, so it
            // follows whatever position the row currently shows.
            holder.remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int x = (int) view.getTag();
                    dialog(x);
                }


            });


        } else{
        holder= (ViewHolder) convertView.getTag();}
        // recycled rows must point at the item they currently show
        holder.remove.setTag(position);
        holder.phone.setText("phone : "+ shared_Users.get(position));
        return convertView;
    }

    private void dialog(int position){
      new AlertDialog.Builder(context).setTitle("اخطار")
                .setMessage(R.string.remove_message )
                .setPositiveButton("بله",
                        (dialogInterface, i) -> {
                            // The number is read when the user confirms, so it reflects the list
                            // at that moment, not when the dialog opened.
                            removeCallback.removeClick(address,shared_Users.get(position), position);
                        })
                .setNegativeButton("خیر",
                        (dialogInterface, i) -> {

                        })
                .show();

    }


    /**
     * Caches the two child views so a recycled row skips findViewById.
     */
    private class ViewHolder {
        TextView phone;
        Button remove;


    }

}
