/*
 * Spinner adapter that shows one text row per hub in the given list, holding the list by
 * reference. Each row shows the hub name, or "---" when the name is empty, followed by the hub id
 * in brackets, and rows are reused through a tagged ViewHolder.
 */
package com.oblalio.marsus.page_share_devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblalio.marsus.R;
import com.oblalio.marsus.models.HubModel;

import java.util.List;

class Hubs_SpinnerAdapter extends BaseAdapter {
    List<HubModel> item;
    Context context;

    public Hubs_SpinnerAdapter(List<HubModel> item, Context context) {
        this.item = item;
        this.context = context;
    }

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public Object getItem(int position) {
        return item.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position is used as its id, so ids are not stable if the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = convertView;
        ViewHolder viewHolder;
        // A new row is inflated only when there is none to reuse; a reused row returns its
        // TextView from the tag without a second lookup.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            result = LayoutInflater.from(context).inflate(R.layout.simple_xml, parent, false);
            viewHolder.txt = (TextView) result.findViewById(R.id.simple_xml);
            result.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) result.getTag();
        }
        String temp = item.get(position).getHubname();
        // For example, an empty name with hub id 7 shows "---   [ 7 ]", and the name Home shows
        // "Home   [ 7 ]".
        temp = (temp.isEmpty() ? "---" : temp) + "   [ " + item.get(position).getHubid() + " ]";
        viewHolder.txt.setText(temp);
        return result;
    }

    static class ViewHolder {
        TextView txt;
    }
}
