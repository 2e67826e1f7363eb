/*
 * Shows one row per SharedModel in the given list, held by reference. Each row has a device icon
 * and labelled text lines for the device address, device name and hub name. Views are looked up
 * once in each holder and filled in on every bind.
 */
package com.oblalio.marsus.page_share_devices;

import Views.Button;
import Views.ImageView;
import Views.TextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oblalio.marsus.R;
import com.oblalio.marsus.callbacks.ClickCallback;
import com.oblalio.marsus.models.RF_Types;
import com.oblalio.marsus.models.SharedModel;

import java.util.List;

public class Shared_Adapter extends RecyclerView.Adapter<Shared_Adapter.MyViewHolder> {
    List<SharedModel> dataList;
    ClickCallback clickCallback;

    public Shared_Adapter(List<SharedModel> dataList, ClickCallback clickCallback) {
        this.dataList = dataList;
        this.clickCallback = clickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_device_shared, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The icon is chosen by passing the entry's location name to RF_Types.getIconByName.
        int index = RF_Types.getIconByName(dataList.get(position).getLocation_name());

        // Each value gets a fixed English label; for example, the address A1 shows as "Device
        // Address A1".
        holder.device_address.setText("Device Address " + dataList.get(position).getAddress());
        holder.device_name.setText("Device Name " + dataList.get(position).getName());
        holder.deviceImg.setImageResource(index);
        holder.hubname.setText("Hub Name " + dataList.get(position).getHubname());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the row views once when the holder is created, so binding only sets text and the
     * image.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView deviceImg;
        TextView device_name,device_address,hubname;
        Button btn;

        public MyViewHolder(View itemView) {
            super(itemView);
            deviceImg = (ImageView) itemView.findViewById(R.id.device_shared_img);
            device_name = (TextView) itemView.findViewById(R.id.txt_device_shared_neme);
            device_address = (TextView) itemView.findViewById(R.id.txt_device_shared_address);
            hubname = (TextView) itemView.findViewById(R.id.txt_hubname);
            btn = (Button) itemView.findViewById(R.id.btn);


            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }

            });
        }
    }
}
