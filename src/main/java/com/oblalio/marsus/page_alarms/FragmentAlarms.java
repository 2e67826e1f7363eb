/*
 * Lists the security devices whose status is non-zero and lets the user dismiss each one through a
 * request by device address. On each resume, makeAlarmData builds a new alarms list from device
 * metadata, then makeAdapter attaches a new RvAdapter to rv, and the adapter reads that outer list
 * directly. A dismiss tap queues the alarm in pendingDismiss. secalarmdismiss then takes the
 * oldest queued alarm when a reply comes back and removes it from the list only for response code
 * 0. onPause clears the list and drops the adapter, so the next resume rebuilds both.
 */
package com.oblalio.marsus.page_alarms;

import Views.ImageView;
import Views.TextView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.AlarmModel;
import com.oblalio.marsus.models.AllDeviceModel;
import com.oblalio.marsus.models.DeviceModel;
import com.oblalio.marsus.models.ResponseModel;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import saman.zamani.persiandate.PersianDate;

public class FragmentAlarms extends CurrentBaseFragment {
    /**
     * Replaced on each resume and cleared on pause; RvAdapter, onClick and secalarmdismiss all
     * read or change this same list.
     */
    private List<AlarmModel> alarms;
    private RvAdapter adapter;
    RecyclerView rv;
    TextView msg;

    public static FragmentAlarms newInstance(Bundle args) {
        // Returns an instance of the subclass FragmentAlarms_ rather than of this class, with the
        // given arguments attached.
        FragmentAlarms fragmentAlarms = new FragmentAlarms_();
        fragmentAlarms.setArguments(args);
        return fragmentAlarms;
    }

    @Override
    public void onResume() {
        super.onResume();
        showToolbarItems(R.id.img_home);
        // The progress indicator stays up until makeAdapter runs, which hides it.
        showPg(true);
        makeAlarmData();
    }

    @Override
    public void onPause() {
        showPg(false);
        // Emptying the list and dropping the adapter here is why secalarmdismiss returns before
        // touching either when a reply arrives while paused.
        alarms.clear();
        adapter = null;
        super.onPause();
    }

    public void makeAlarmData() {
        alarms = new ArrayList<>();
        List<DeviceModel> devices = AllDeviceModel.getInstance().getSecurityDevices();
        Object obj;
        PersianDate pDate;
        AlarmModel am;
        int state;
        for (int i = 0; i < devices.size(); i++) {
            // A device with no lastupdate entry is skipped, whatever its status.
            obj = devices.get(i).getMetaData().get("lastupdate");
            if (obj != null) {
                Object obj_status = devices.get(i).getMetaData().get("DeviceSecurityStatus");
                if (obj_status != null) {
                    // The status is parsed as a double and truncated, so a stored "2.0" gives 2
                    // and "1.9" gives 1; a non-numeric value throws NumberFormatException.
                    state = (int) Double.parseDouble(obj_status.toString());
                } else state = 0;
                // only devices with a non-zero security status are listed as alarms
                if (state != 0) {
                    // lastupdate is parsed and truncated to a long the same way before PersianDate
                    // formats it for the row.
                    pDate = new PersianDate((long) Double.parseDouble(obj.toString()));
                    am = new AlarmModel(devices.get(i).getDeviceName(), pDate.toString(), devices.get(i).getType(), state);
                    am.setDeviceAddress(devices.get(i).getAddress());
                    alarms.add(am);
                }
            }
        }
        makeAdapter();
    }

    public void makeAdapter() {
        showPg(false);
        // showPg(false) comes before this check, so the indicator is hidden even when the fragment
        // is no longer resumed and no adapter is built.
        if (!isResumed()) return;
        adapter = new RvAdapter();
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
    }

    public class RvAdapter extends RecyclerView.Adapter<RvAdapter.ItemViewHolder> {
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_alarm_items, viewGroup, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder itemViewHolder, int i) {
            itemViewHolder.deviceName.setText(alarms.get(i).deviceName);
            itemViewHolder.alarmTime.setText(alarms.get(i).lastTime);
            // State 1 gets the red icon and 2 the yellow one; any other non-zero state, such as 3,
            // falls to gray.
            if (alarms.get(i).state == 1) {
                itemViewHolder.icon.setImageResource(R.drawable.security_red);
            }else if(alarms.get(i).state == 2){
                itemViewHolder.icon.setImageResource(R.drawable.security_yellow);
            } else {
                itemViewHolder.icon.setImageResource(R.drawable.security_gray);
            }
        }

        @Override
        public int getItemCount() {
            return alarms.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            final ImageView dismiss;
            final ImageView icon;
            final TextView deviceName, alarmTime;

            public ItemViewHolder(View itemView) {
                super(itemView);
                dismiss = itemView.findViewById(R.id.dismiss);
                icon = itemView.findViewById(R.id.icon);
                deviceName = itemView.findViewById(R.id.device_name);
                alarmTime = itemView.findViewById(R.id.alarm_time);
                dismiss.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                showPg(true);
                // Each tapped alarm is queued; each dismiss response removes the oldest queued
                // alarm.
                selectedIndex = getAdapterPosition();
                // The alarm object is queued rather than its index, so the later removal still
                // finds it if rows shift before the reply comes back.
                pendingDismiss.add(alarms.get(selectedIndex));
                requestDismissAlarm(alarms.get(selectedIndex).getDeviceAddress());
            }
        }
    }

    private int selectedIndex;
    private final ArrayDeque<AlarmModel> pendingDismiss = new ArrayDeque<>();

    @Override
    public void secalarmdismiss(ResponseModel responseModel) {
        super.secalarmdismiss(responseModel);
        showPg(false);
        // The queue is polled before the resume check, so it stays in step with replies even when
        // one arrives while paused.
        AlarmModel dismissed = pendingDismiss.poll();
        if(!isResumed()) return;
        if (responseModel.getResponseCode() == 0) {
            // Removal goes by equality on AlarmModel; a reply with a non-zero code leaves the row
            // in place.
            alarms.remove(dismissed);
            adapter.notifyDataSetChanged();
            // Once the last alarm is gone, the page leaves for the main page.
            if (alarms.size() == 0) showMainPage();
        }
    }

    @Override
    public void onError(Object... errors) {
        // A failed dismiss takes its alarm off the queue too, so later replies stay in step.
        pendingDismiss.poll();
        super.onError(errors);
    }

    void showToast(String data) {
        ToastUtils.showLong(data);
    }

    @Override
    public void onCallbackMessage(Object... data) {
        super.onCallbackMessage(data);
        // data[0] must be an Integer for this cast; code 2000 carries the toast text as a String
        // in data[1].
        if ((int) data[0] == 2000) {
            showToast((String) data[1]);
        }
    }
}
