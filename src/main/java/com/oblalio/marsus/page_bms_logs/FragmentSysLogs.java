/*
 * Lets the user pick a start and end date-time, requests system log entries for that range, and
 * lists them with a color per level. onBegin and onEnd open a date picker and then a time picker,
 * which store the chosen instant in begin or end as epoch milliseconds and show it on the matching
 * button. makeLogRequest checks that both buttons have text, shows progress and queues a request;
 * SysLogReport hides progress and replaces logList with the decoded rows. The inner adapter reads
 * the outer logList field on every call, so replacing or clearing the list and then calling
 * notifyDataSetChanged is all a refresh needs.
 */
package com.oblalio.marsus.page_bms_logs;

import Views.Button;
import Views.TextView;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.oblalio.marsus.R;
import com.oblalio.marsus.api.API;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.RequestPacket;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.SysLogsModel;
import com.oblalio.marsus.models.UserModel;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FragmentSysLogs extends CurrentBaseFragment {

    @ViewById
    RecyclerView rv;
    @ViewById
    Button et_begin, et_end;

    /**
     * Maps a level string to a color resource; filled once in onResume, and levels not in it are
     * drawn white.
     */
    private Map<String, Integer> levelColorMap;
    private ArrayList<ArrayList<Object>> logList;
    /**
     * Selected range bounds in epoch milliseconds; onReset sets both back to 0.
     */
    private long begin, end;
    private SysLogAdapter sysLogAdapter;


    /**
     * Creates a FragmentSysLogs_ instance rather than the class itself and attaches args.
     */
    public static FragmentSysLogs newInstance(Bundle args) {
        FragmentSysLogs fragment = new FragmentSysLogs_();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lazy one-time setup of the list and adapter. Later resumes reuse the same adapter, a
        // recreated list view is bound to it again, and the list is kept until a reset or a new
        // response replaces it.
        if (sysLogAdapter == null) {
            logList = new ArrayList<>();
            sysLogAdapter = new SysLogAdapter();
        }
        if (rv.getAdapter() != sysLogAdapter) {
            // Tells RecyclerView that item changes do not alter its own size.
            rv.setHasFixedSize(true);
            rv.setAdapter(sysLogAdapter);
        }
        if (levelColorMap == null) {
            levelColorMap = new HashMap<>();
            levelColorMap.put("CRITICAL", R.color.mds_red_900);
            levelColorMap.put("ERROR", R.color.mds_red_400);
            levelColorMap.put("INFO", R.color.mds_blue_800);
            levelColorMap.put("WARNING", R.color.mds_yellow_600);
            levelColorMap.put("DEBUG", R.color.mds_grey_800);
        }
    }

    @Click
    public void onReset() {
        begin = 0;
        et_begin.setText("");
        et_begin.setError(null);
        end = 0;
        et_end.setText("");
        et_end.setError(null);
        // Clears in place whichever list logList currently holds, including one installed by
        // SysLogReport, which is the list the adapter reads.
        logList.clear();
        sysLogAdapter.notifyDataSetChanged();
    }

    @Click
    public void onBegin() {
        showDatePicker(true);
    }

    @Click
    public void onEnd() {
        showDatePicker(false);
    }

    private void showDatePicker(boolean isBegin) {
        Log.d("TagHJUY", "****");
        final java.util.Calendar c = java.util.Calendar.getInstance();
        // monthOfYear is zero-based like Calendar.MONTH, so it is passed on unchanged; isBegin is
        // carried through to decide which bound the time picker sets.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), (view, year, monthOfYear, dayOfMonth) -> {
            showTimePicker(year, monthOfYear, dayOfMonth, isBegin);

        }, c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH));

//to show
        datePickerDialog.show();
    }

    public void showTimePicker(int year, int month, int day, boolean isBegin) {
        final java.util.Calendar c = java.util.Calendar.getInstance();

        // i is the hour from 0 to 23 because the picker is in 24-hour mode, and i1 is the minute;
        // the picker opens at the current time.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), (timePicker, i, i1) -> {
            java.util.Calendar picked = java.util.Calendar.getInstance();
            // The date, hour and minute are set, and seconds and milliseconds are cleared.
            picked.set(year, month, day, i, i1);
            picked.set(java.util.Calendar.SECOND, 0);
            picked.set(java.util.Calendar.MILLISECOND, 0);
            // Date.toString gives day, month, time, zone and year; splitting on GMT keeps the text
            // before a GMT-style zone and drops zone and year, while a zone name without GMT
            // leaves the full string in s[0].
            String[]s = picked.getTime().toString().split("GMT");
            if (isBegin) {
                begin = picked.getTimeInMillis();
                et_begin.setText(s[0]);
            } else {
                end = picked.getTimeInMillis();
                et_end.setText(s[0]);
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    @Click
    public void makeLogRequest() {
        // Validation checks the button text rather than begin and end; the time picker sets text
        // and bound together and onReset clears them together, so non-empty text means the bound
        // is set.
        if (et_begin.getText().toString().isEmpty()) {
            et_begin.setError("*");
            return;
        } else et_begin.setError(null);
        if (et_end.getText().toString().isEmpty()) {
            et_end.setError("*");
            return;
        } else et_end.setError(null);
        showPg(true);
        // Levels and sources are fixed comma-separated lists, so begin and end are the only
        // user-chosen inputs to the request.
        String json = SysLogsModel.getInstance().
                makeRequestPacket(UserModel.getUserInstance().getAuthkey(), begin, end, "WARNING,INFO,ERROR,CRITICAL,DEBUG", "engine,Archiver,IOReader").toJsonThis();
        API.getApis.addRequest(new RequestPacket(this).setJson(json));
    }

    @Override
    public void SysLogReport(ResponseModel response) {
        super.SysLogReport(response);
        // Progress is hidden whether or not data came back; with null data the previous rows stay
        // on screen.
        showPg(false);
        if (response.getData() != null) {
            // The data is turned back into JSON text and decoded into rows, and the new list
            // replaces the old one rather than being merged into it.
            logList = SysLogsModel.getInstance().deserialize(GsonUtils.toJson(response.getData()));
            sysLogAdapter.notifyDataSetChanged();
        }
    }

    public class SysLogAdapter extends RecyclerView.Adapter<SysLogAdapter.ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_syslog_items, viewGroup, false);
            return new ItemViewHolder(v);
        }


        @Override
        public void onBindViewHolder(ItemViewHolder itemViewHolder, int i) {
            // each entry: [time, level, source, message]
            ArrayList<Object> result = logList.get(i);

            // Element 0 must be a Double holding epoch milliseconds, or the cast throws; longValue
            // drops any fraction, and elements 1 to 3 must be Strings.
            long top = Double.valueOf((Double) result.get(0)).longValue();
            String[] s = new Date(top).toString().split("GMT");
            itemViewHolder.time.setText(s[0]);
            itemViewHolder.level.setText((String) result.get(1));
            itemViewHolder.source.setText((String) result.get(2));
            itemViewHolder.message.setText((String) result.get(3));
            // The level text is the color key; the lookup is case-sensitive, so for example "info"
            // gets no entry and falls back to white.
            Integer integer = levelColorMap.get((String) result.get(1));
            if (integer != null)
                itemViewHolder.color.setBackgroundResource(integer);
            else
                itemViewHolder.color.setBackgroundResource(R.color.mds_white);
        }

        @Override
        public int getItemCount() {
            return logList.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            final TextView time, level, source, message;
            final View color;

            public ItemViewHolder(View itemView) {
                super(itemView);
                time = (TextView) itemView.findViewById(R.id.time);
                level = (TextView) itemView.findViewById(R.id.level);
                source = (TextView) itemView.findViewById(R.id.source);
                message = (TextView) itemView.findViewById(R.id.message);
                color = itemView.findViewById(R.id.level_color);
            }

            @Override
            public void onClick(View v) {

            }
        }
    }
}
