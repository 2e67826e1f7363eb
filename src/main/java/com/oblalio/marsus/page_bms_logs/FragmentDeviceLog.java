/*
 * Shows a filtered activity log for either a hub or a single device. onResume reads the target
 * from getParams, fills the shared type list of filter rows for that kind of target and wires the
 * time spinner, which sets start_time and end_time. MyAdapter.request turns the checked filters
 * into log_type codes and, if a time range and at least one code exist, calls requestHubLog or
 * requestDeviceLog. The hub_log_report or device_log_report callback then refills list, which
 * Adapter shares by reference, and shows it. type is cleared in onPause and rebuilt in onResume,
 * and that order keeps it free of duplicate rows.
 */
package com.oblalio.marsus.page_bms_logs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.LogModel;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.angmarch.views.NiceSpinner;

@EFragment
public class FragmentDeviceLog extends CurrentBaseFragment {
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    NiceSpinner niceSpinner;
    @ViewById
    TextView deviceName, hubName;
    @ViewById
    Views.TextView title;
    @ViewById
    Spinner filterSpinner;
    /**
     * time holds the labels for niceSpinner, device_id the single hub MAC or device id sent with a
     * request, and log_type the event codes rebuilt by request on each click.
     */
    List<String> time, device_id, log_type;
    ArrayList<String> hubRequests;
    /**
     * Backs filterSpinner through MyAdapter; index 0 is the prompt row and index 1 is "All
     * actions" for both hub and device.
     */
    ArrayList<LogType> type;
    /**
     * Shared by reference with Adapter, so the report callbacks refill it in place rather than
     * replacing it.
     */
    List<LogModel> list;
    Adapter adapter;
    MyAdapter myAdapter;
    Button btn;
    String name;
    /**
     * request matches on these exact titles, so renaming an entry changes which log codes are
     * sent.
     */
    String[] event_Device = {"لطفا یک فیلتر انتخاب کنید", "All actions", "Control", "Add", "connection", "Change"},
            event_hub = {"لطفا یک فیلتر انتخاب کنید", "All actions", "Remove", "Change", "Add", "connection"};
    /**
     * end_time is stamped when a range is chosen, not when the request is sent; start_time stays 0
     * until a real range is picked, and request will not send while it is 0.
     */
    long end_time = 0;
    long start_time;

    boolean ishub;

    /**
     * Builds FragmentDeviceLog_ rather than this class so the annotated views get bound.
     */
    public static FragmentDeviceLog newInstance(Bundle arguments) {
        FragmentDeviceLog fragment = new FragmentDeviceLog_();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        time = new ArrayList<>();
        hubRequests = new ArrayList<>();
        device_id = new ArrayList<>();
        log_type = new ArrayList<>();
        list = new ArrayList<>();
        type = new ArrayList<>();

        time.add("لطفا زمان را انتخاب کنید");
        time.add("1 Day");
        time.add("3 Day");
        time.add("1 weak");
        time.add("1 Month");

        // Created while type is still empty; the adapter reads that list directly, so onResume
        // filling it later is enough.
        myAdapter = new MyAdapter(getContext(), 0);


    }

    @Override
    public void onPause() {
        super.onPause();

        // onResume appends a fresh set of filter rows each time, so clearing here keeps a pause
        // and resume from doubling the list.
        type.clear();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Params are read as [0] a device id or the literal "hub", [1] the display name, and for a
        // hub [2] the MAC, which becomes the id sent with requests.
        if (getParams() != null) {
            String id = (String) getParams()[0];
            this.name = (String) getParams()[1];
            if (name.equalsIgnoreCase(""))
                name = "بی نام";
            // Cleared so only the current target's id is sent.
            device_id.clear();
            if ("hub".equals(id)) {
                ishub = true;
                String device_mac = (String) getParams()[2];
                device_id.add(device_mac);
                title.setText("نام خانه :");
                // Every row starts unchecked, so each visit begins with no filter selected.
                for (int i = 0; event_hub.length > i; i++) {
                    LogType logType = new LogType();
                    logType.setTitle(event_hub[i]);
                    logType.setSelected(false);
                    type.add(logType);
                }
            } else {
                device_id.add(id);
                title.setText("نام دستگاه :");
                for (int i = 0; event_Device.length > i; i++) {
                    LogType type1 = new LogType();
                    type1.setTitle(event_Device[i]);
                    type1.setSelected(false);
                    type.add(type1);
                }
            }


        }
        deviceName.setVisibility(View.VISIBLE);
        deviceName.setText(name);

        niceSpinner.attachDataSource(time);
        filterSpinner.setAdapter(myAdapter);

        btn.setOnClickListener(v -> {
            myAdapter.request();
        });

        niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection refreshes end_time, then start_time is set back from it; "1 Day"
                // subtracts 86400000 ms, which is 24 × 60 × 60 × 1000.
                end_time = System.currentTimeMillis();

                switch (time.get(position)) {
                    case "لطفا زمان را انتخاب کنید":

                        // Choosing the prompt row resets start_time to 0, which blocks request
                        // until a real range is chosen.
                        start_time = 0;
                        break;
                    case "1 Day":
                        start_time = end_time - 86400000;
                        break;
                    case "3 Day":
                        // 3 × 86400000 ms; "1 weak" below uses 7 days, 604800000 ms.
                        start_time = end_time - 259200000;

                        break;
                    case "1 weak":
                        start_time = end_time - 604800000;

                        break;
                    case "1 Month":
                        // Thirty days, 2592000000 ms, exceeds the int range, hence the L suffix;
                        // this case reads the clock again instead of using end_time.
                        start_time = System.currentTimeMillis() - 2592000000L;

                        break;


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    @Override
    public void hub_log_report(ResponseModel model) {
        super.hub_log_report(model);
        showPg(false);
        log_type.clear();
        if (model.getResponseCode() == 0) {
            // TypeToken captures the generic ArrayList<LogModel> type; the data is written back to
            // JSON and parsed again so whatever object getData returns becomes typed LogModel
            // entries.
            Type type = new TypeToken<ArrayList<LogModel>>() {
            }.getType();
            list.clear();
            list.addAll(GsonUtils.fromJson(GsonUtils.toJson(model.getData()), type));
            if (list.size() != 0) {

                // Adapter and layout manager are set up only on the first non-empty result; later
                // results just notify, since Adapter holds this same list.
                if (adapter == null) {
                    adapter = new Adapter(list);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    recyclerView.setAdapter(adapter);

                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An empty result still notifies an existing adapter so rows from the previous
                // query disappear.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                ToastUtils.showLong("موردی برای نمایش وجود ندارد");

            }
        } else {
            ToastUtils.showLong("خطایی رخ داده است");
        }


    }

    @Override
    public void device_log_report(ResponseModel model) {
        showPg(false);
        log_type.clear();
        super.device_log_report(model);
        if (model.getResponseCode() == 0) {
            Type type = new TypeToken<ArrayList<LogModel>>() {
            }.getType();
            list.clear();
            list.addAll(GsonUtils.fromJson(GsonUtils.toJson(model.getData()), type));
            if (list.size() != 0) {

                if (adapter == null) {
                    adapter = new Adapter(list);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    recyclerView.setAdapter(adapter);

                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                ToastUtils.showLong("موردی برای نمایش وجود ندارد");

            }
        } else {
            ToastUtils.showLong("خطایی رخ داده است");
        }

    }


    /**
     * Spinner adapter whose rows are checkboxes over type; the closed view and the dropdown both
     * use getCustomView.
     */
    public class MyAdapter extends ArrayAdapter<LogType> {


        TextView textView;
        /**
         * Set while getCustomView syncs a checkbox from its model so the listener ignores that
         * programmatic change.
         */
        private boolean isFromView = false;
        private CompoundButton.OnCheckedChangeListener listener = (buttonView, isChecked) -> {

            if (!isFromView) {
                // The position comes from the checkbox tag set in getCustomView, since recycled
                // views move between positions.
                int position = (Integer) buttonView.getTag();

                switch (position) {
                    case 0:
                        return;
                    case 1:

                        // "All actions" sets every row from index 1 on, itself included, to the
                        // new state.
                        for (int i = 1; i < type.size(); i++) {
                            type.get(i).setSelected(isChecked);

                        }
                        break;

                    default:

                        type.get(position).setSelected(isChecked);
                        // The count may include index 1: with rows 1 to 5 checked and row 3 then
                        // unchecked, the count is 4 but isChecked is false, so "All actions"
                        // clears.
                        int select_count = 0;

                        for (LogType logType : type) {
                            if (logType.isSelected()) {
                                select_count++;
                            }

                        }
                        // "All actions" stays checked only while every other filter is checked
                        if (ishub) {
                            // The hub list has six entries and index 0 is never selected. So a
                            // count of 4 means the four specific filters, indices 2 to 5, are checked.
                            boolean isAllActionSelected = isChecked && select_count == 4;
                            type.get(1).setSelected(isAllActionSelected);


                        } else {
                            // The device list has six entries as well, so this threshold is the
                            // same as the hub's.
                            boolean isAllActionSelected = isChecked && select_count == 4;
                            type.get(1).setSelected(isAllActionSelected);

                        }


                        break;
                }
                // Redraws the rows so the checkboxes reflect the model changes above.
                notifyDataSetChanged();
            }


        };

        public MyAdapter(final Context context, final int textViewResourceId) {
            // Passes type as the backing list, so items added to or cleared from it show without
            // rebuilding the adapter.
            super(context, textViewResourceId, type);
        }


        @Override
        public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
            return this.getCustomView(position, convertView, parent);
        }


        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            return this.getCustomView(position, convertView, parent);
        }

        @Override
        public LogType getItem(final int position) {
            return type.get(position);
        }

        public View getCustomView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                // The view and its holder are created once and cached in the tag; recycled views
                // reuse them.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item, null);
                holder = new ViewHolder();

                holder.mTextView = (TextView) convertView.findViewById(R.id.text);

                holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);

                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            holder.mCheckBox.setTag(position);

            // To check weather checked event fire from getview() or user input
            isFromView = true;
            // A listener from an earlier bind may still be attached, so without the flag this call
            // would run the toggle logic.
            holder.mCheckBox.setChecked(type.get(position).isSelected());
            isFromView = false;

            if ((position == 0)) {
                holder.mCheckBox.setVisibility(View.INVISIBLE);
                holder.mTextView.setPadding(20, 20, 20, 20);
            } else {
                holder.mCheckBox.setVisibility(View.VISIBLE);

            }
            holder.mTextView.setText(type.get(position).getTitle());

            // Every row shares this one listener, which tells rows apart by the tag set above.
            holder.mCheckBox.setOnCheckedChangeListener(listener);


            return convertView;
        }

        private class ViewHolder {
            private TextView mTextView;
            private CheckBox mCheckBox;
        }

        /**
         * Maps each checked title to one or more log codes, adds "" for "All actions", then
         * validates and calls the hub or device request with the current range.
         */
        private void request() {
            log_type.clear();
            for (LogType log : type) {
                if (log.isSelected()) {
                    switch (log.getTitle()) {

                        case "All actions":
                            log_type.add("");
                            break;

                        case "connection":
                            if (ishub) {
                                log_type.add("hub_update");
                                log_type.add("Disconnect_client");
                                log_type.add("authLogout");

                            } else {
                                log_type.add("Disconnect_device");
                            }

                            break;
                        case "Add":
                            if (ishub) {
                                log_type.add("add_hub");
                                log_type.add("new_hub_register");

                            } else {
                                log_type.add("addDevice");
                                log_type.add("device_update");

                            }
                            break;

                        case "Change":
                            if (ishub) {
                                log_type.add("hubRename");
                                log_type.add("change_user");

                            } else {
                                log_type.add("renameDevice");
                                log_type.add("change_user");

                            }
                            break;

                        case "Control":
                            log_type.add("deviceStatus");

                            break;


                    }
                }
            }


            // The range is checked before the filters, so with neither set only the range message
            // shows.
            if (start_time == 0) {
                ToastUtils.showLong("لطفا بازه زمانی را انتخاب کنید");
            } else if (log_type.size() == 0) {
                showError("لطفا فیلتر را انتخاب کنید");

            } else {

                showPg(true);
                if (ishub) {
                    // With every hub filter checked the list is "", three connection, two Add and
                    // two Change codes, which is 8; "Remove" adds none. Removing "" leaves the
                    // seven specific codes.
                    if (log_type.size() == 8) {
                        log_type.remove("");
                    }
                    requestHubLog(start_time, end_time, device_id, log_type);


                } else {
                    // For a device, "" plus one Control, two Add, one connection and two Change
                    // codes makes 7.
                    if (log_type.size() == 7) {
                        log_type.remove("");
                    }
                    requestDeviceLog(start_time, end_time, device_id, log_type);

                }


            }


        }

        @Override
        public long getItemId(final int position) {
            return position;
        }


    }

    /**
     * Shows one row per LogModel with its time, description and user, reading the list the report
     * callbacks refill.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> {
        List<LogModel> model;

        public Adapter(List<LogModel> model) {
            this.model = model;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_logs, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.time.setText(Utils.longToString(model.get(position).getLog_time()));
            holder.action.setText(model.get(position).getMessage_description());
            holder.user.setText(model.get(position).getUsername());


        }

        @Override
        public int getItemCount() {
            return model.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            Views.TextView user, action, time;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                user = itemView.findViewById(R.id.user_txt);
                action = itemView.findViewById(R.id.action_txt);
                time = itemView.findViewById(R.id.time_txt);
            }
        }
    }
}
