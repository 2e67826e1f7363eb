/*
 * Lists the security state history held by SecurityManager, one row per entry showing a device
 * name, a PersianDate time and the rfId. Each resume calls makeAdapter. The first time, it creates
 * the adapter and sets up rv; after that, it swaps in the current history list and refreshes.
 * Device names are looked up in AllDeviceModel at bind time, so a row shows whatever name the
 * matching device has when it is drawn.
 */
package com.oblalio.marsus.page_alarms;

import Views.EditText;
import Views.TextView;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.oblalio.marsus.R;
import com.oblalio.marsus.alarm_manager.SecurityManager;
import com.oblalio.marsus.alarm_manager.SecurityManager.State;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.AllDeviceModel;
import com.oblalio.marsus.models.DeviceModel;

import java.util.LinkedList;

import saman.zamani.persiandate.PersianDate;

public class FragmentAlarmsOld extends CurrentBaseFragment {
    private AlertDialog ad;
    private RvAdapter adapter;
    private TextView dialogMessage;
    private EditText dialog_hub_name;
    private SpinKitView dialog_loading;
    RecyclerView rv;
    TextView msg;
    private LinkedList<State> secStates;

    public static FragmentAlarmsOld newInstance(Bundle args) {
        // Returns the subclass FragmentAlarmsOld_, which supplies the view and fills rv and msg
        // before onResume needs them.
        FragmentAlarmsOld fragmentAlarms = new FragmentAlarmsOld_();
        fragmentAlarms.setArguments(args);
        return fragmentAlarms;
    }

    @Override
    public void onResume() {
        super.onResume();
        showToolbarItems(R.id.img_home);
        makeAdapter();
    }

    private void makeAdapter() {
        // The adapter is built once. Later resumes take the current history list again and
        // call notifyDataSetChanged on that same adapter.
        if (adapter == null) {
            // Only the first build sets the fixed-size flag and the layout manager; later resumes
            // keep them.
            secStates = SecurityManager.getInstance().getStateHistory();
            adapter = new RvAdapter(secStates);
            rv.setHasFixedSize(true);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setAdapter(adapter);
        } else {
            secStates = SecurityManager.getInstance().getStateHistory();
            adapter.secStates = secStates;
            adapter.notifyDataSetChanged();
        }
    }

    public class RvAdapter extends RecyclerView.Adapter<RvAdapter.ItemViewHolder> {
        /**
         * Row count when the adapter was built; the shown row count follows the current history.
         */
        private final int len;
        /**
         * makeAdapter replaces this on later resumes; getItemCount and onBindViewHolder both read
         * it, so the row count and contents come from the same list.
         */
        LinkedList<State> secStates;

        public RvAdapter(LinkedList<State> secStates) {
            this.secStates = secStates;
            len = secStates.size();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_alarm_items_old, viewGroup, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            String d_name = "";
            // Each bind searches AllDeviceModel by the entry's rfId; when no device matches, the
            // name cell is left blank.
            DeviceModel devModel = AllDeviceModel.getInstance().findDeviceByAddress(secStates.get(position).rfId);
            if (devModel != null) d_name = devModel.getName();
            holder.device_name.setText(d_name);

            // The entry's timestamp goes to PersianDate unchanged and is shown through its
            // toString.
            PersianDate pd = new PersianDate(secStates.get(position).timestamp);
            holder.alarmTime.setText(pd.toString());
            holder.rfid.setText(secStates.get(position).rfId);
        }

        @Override
        public int getItemCount() {
            return secStates.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            final TextView alarmTime, device_name, rfid;

            public ItemViewHolder(View itemView) {
                super(itemView);
                alarmTime = itemView.findViewById(R.id.alarm_time);
                device_name = itemView.findViewById(R.id.device_name);
                rfid = itemView.findViewById(R.id.rfid);
                // The whole row is made clickable, with this holder as its listener.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {

            }
        }
    }
}
