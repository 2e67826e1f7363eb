/*
 * Feeds a RecyclerView with one fixed array of drawable resource ids, chosen by an integer
 * category when the adapter is built. The constructor takes that array from the DeviceControlIcons
 * singleton, and each row shows one drawable from it in an ImageView. The row count is the array
 * length. Row taps reach an empty handler, so choosing an item is left to whatever view hosts the
 * adapter.
 */
package com.oblalio.marsus.page_control_device;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblalio.marsus.R;
import com.oblalio.marsus.models.DeviceControlIcons;

public class DeviceControlAdapterType extends RecyclerView.Adapter<DeviceControlAdapterType.ItemViewHolder> {

    /**
     * Category codes the constructor accepts; each one picks one icon getter, and a value outside
     * 0 to 9 matches no case.
     */
    public static final int Icons_Temp = 0;
    public static final int Icons_AirCondFanSpeed = 1;
    public static final int Icons_Timer = 2;
    public static final int Icons_SetPoint = 3;
    public static final int Icons_OFF_ON = 4;
    public static final int Icons_Mode = 5;
    public static final int Icons_TimerCoolerFanSpeed = 6;
    public static final int Icons_ThermoCoolerFanSpeed = 7;
    public static final int Icons_Timer2 = 8;
    public static final int Icons_fan = 9;
    private int[] dataList;

    /**
     * @param type Type Of Data (Look At Static Values)
     */
    public DeviceControlAdapterType(int type) {
        // An unmatched type leaves dataList null, so the type must be one of the constants above
        // before getItemCount or binding runs.
        switch (type) {
            case Icons_SetPoint:
                dataList = DeviceControlIcons.getInstance().getSetPointIcons();
                break;
            case Icons_AirCondFanSpeed:
                dataList = DeviceControlIcons.getInstance().getAirCondFanSpeedIcons();
                break;
            case Icons_Temp:
                dataList = DeviceControlIcons.getInstance().getControl_set_time_icons();
                break;
            case Icons_Timer:
                dataList = DeviceControlIcons.getInstance().getTimerIcons();
                break;
            case Icons_Timer2:
                dataList = DeviceControlIcons.getInstance().getControl_timer2_icons();
                break;
            case Icons_fan:
                dataList = DeviceControlIcons.getInstance().getControl_fan373_icons();
                break;
            case Icons_OFF_ON:
                dataList = DeviceControlIcons.getInstance().getOffOnIcons();
                break;
            case Icons_Mode:
                dataList = DeviceControlIcons.getInstance().getModeIcons();
                break;
            case Icons_TimerCoolerFanSpeed:
                dataList = DeviceControlIcons.getInstance().getTimerFanSpeedIcons();
                break;
            case Icons_ThermoCoolerFanSpeed:
                dataList = DeviceControlIcons.getInstance().getThermoFanSpeedIcons();
                break;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_device_scroll_items_2, parent, false);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        v.setLayoutParams(layoutParams);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Binds the drawable id at this position and dims it to half opacity as the unselected
        // look; FragmentAirConditionController raises the settled item to full opacity once it
        // sends or accepts that choice.
        holder.img.setImageResource(dataList[position]);
        holder.img.setAlpha(0.5f);
    }

    @Override
    public int getItemCount() {
        // For example, a category whose getter returns a three-element array yields exactly three
        // rows.
        return dataList.length;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ImageView img;

        public ItemViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
