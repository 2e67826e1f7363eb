/*
 * Shares one device of a user-owned hub with another phone number. onResume builds the hub spinner
 * from the owned hubs in UserHubs, and each hub choice or pull-to-refresh requests that hub's
 * devices. Replies arrive through the base-class callbacks (deviceList, addShareDevice,
 * removeShareDevice, onError); they store the devices in the AllDeviceModel singleton, which the
 * adapter reads directly, and refresh the list and any open shared-users dialog. The user picks a
 * single row with its switch, optionally ticks control, types or picks a contact number, and
 * send_request_share sends the request.
 */
package com.oblalio.marsus.page_share_devices;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.rilixtech.CountryCodePicker;
import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.AllDeviceModel;
import com.oblalio.marsus.models.DeviceModel;
import com.oblalio.marsus.models.HubModel;
import com.oblalio.marsus.models.RF_Types;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserHubs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.angmarch.views.NiceSpinner;

public class Fragment_Share extends CurrentBaseFragment {


    DialogSharedUserDevice dialog;
    CountryCodePicker codePicker;
    Button Share;
    RecyclerView devicesListView;
    TextView empty;
    NiceSpinner spinner;
    EditText PhoneNumber;
    /**
     * Row whose shared-users dialog is open, so handleResult can push that device's refreshed
     * users into the dialog.
     */
    private int selectedItemForDialog = -1;
    /**
     * Makes the hint dialog appear only once per fragment instance, on the first non-empty device
     * list.
     */
    private boolean firstTime = true;
    /**
     * Spinner position; 0 is the placeholder entry, so hub entries start at 1 and map to
     * ownerHubList index lastIndex - 1.
     */
    int lastIndex;
    private Adapter_share adapter;
    private String hubID;
    /**
     * ownerHubList holds only the hubs with isForOwner() true, in the same order as hubName after
     * its placeholder.
     */
    private List<HubModel> allHubList, ownerHubList;
    private List<String> hubName;
    SwipeRefreshLayout swipeRefreshLayout;

    public static Fragment_Share newInstance(Bundle bundle) {

        // Creates a Fragment_Share_ rather than this class, passing the bundle as its arguments.
        Fragment_Share fragment = new Fragment_Share_();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        perm = new String[]{Manifest.permission.READ_CONTACTS};

        // Created once here, so the placeholder and hub names added in onResume are not
        // duplicated.
        hubName = new ArrayList<>();
    }

    private String[] perm;
    private boolean fromContactPicker = false;
    ImageView contact;

    /**
     * Clears the number field first, then opens the phone-contact picker if READ_CONTACTS is
     * granted; the result comes back to onActivityResult under request code 1, and without the
     * permission only a toast is shown.
     */
    public void onContactPicker() {
        PhoneNumber.setText("");
        if (checkPermissionV2(Fragment_Share.this, perm)) {
            Intent contactIntent = new Intent(Intent.ACTION_PICK,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            startActivityForResult(contactIntent, 1);
        } else {

            Toast.makeText(getContext(), "مچوز دسترسی وجود ندارد", Toast.LENGTH_SHORT).show();
        }
    }

    public void send_request_share() {
        // A null adapter means no non-empty device list has been loaded yet, so there is nothing
        // to share.
        if (adapter == null)
            return;

        // Address and control flag come from the adapter's pending-share model, which its row
        // listeners fill in.
        String addr = adapter.getAddress();
        boolean control = adapter.hasControl();
        if (adapter.selected_item < 0) {
            ToastUtils.getDefaultMaker().setBgColor(Color.RED);
            ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
            ToastUtils.showLong("دستگاهیی انتخاب نشده");
            return;
        }

        String code = codePicker.getSelectedCountryCodeWithPlus();
        String number = PhoneNumber.getText().toString();


        if (number.isEmpty()) {
            ToastUtils.getDefaultMaker().setBgColor(Color.RED);
            ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
            ToastUtils.showShort("شماره ای وارد نشده");
            return;
        }

        // Normalises a local number to international form; e.g. code "+44" and input "07700900123"
        // becomes "7700900123" and then "+447700900123", while input already starting with "+" is
        // sent unchanged.
        if (number.startsWith("0")) {
            number = number.substring(1);
        }

        if (!number.startsWith("+"))
            number = code + number;

        if (number.isEmpty()) {
            PhoneNumber.setError("*");
            return;
        } else {
            PhoneNumber.setError(null);

            hideKeyBoard();
        }
        // The progress indicator stays on until addShareDevice or onError hides it.
        showPg(true);
        requestAdd_DeviceShare(number, addr, hubID, control);
    }

    private void selectItem() {

        // index 0 is the "select a home" placeholder
        if (lastIndex == 0) {
            return;
        }

        // E.g. lastIndex 2 selects ownerHubList.get(1), the second owned hub.
        hubID = ownerHubList.get(lastIndex - 1).getHubid();
        showPg(true);
        Log.d("list device", "selectItem");
        requestDeviceList(hubID);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the shared-users dialog is showing, the spinner and device list are left alone so
        // they are not reset beneath it.
        if (dialog != null && dialog.isVisible()) {
            return;
        }
        // The hub lists are built only on the first resume; later resumes reuse them.
        if (ownerHubList == null) {
            ownerHubList = new ArrayList<>();
            allHubList = UserHubs.getInstance().getHubList();
            hubName.add(0, "یک خانه انتخاب کنید");
            for (HubModel hub : allHubList) {
                if (hub.isForOwner()) {
                    ownerHubList.add(hub);
                    hubName.add(hub.getHubname() + " " + hub.getHubid());
                }
            }
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (adapter != null) {
                    // A different hub means different devices, so the old row selection is dropped
                    // before the reload.
                    adapter.selected_item = -1;
                }
                lastIndex = i;
                selectItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinner.attachDataSource(hubName);

        // Restores the previous hub choice and reloads its devices on every resume, including the
        // return from the contact picker.
        spinner.setSelectedIndex(lastIndex);
        selectItem();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The row selection is cleared only when a real hub is chosen.
                if (lastIndex > 0 && adapter != null) {
                    adapter.selected_item = -1;
                }
                requestDeviceList(hubID);
            }
        });
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Set before the request code is checked; the resume after the picker reloads the devices,
        // and this flag makes the next handleResult keep the chosen row.
        fromContactPicker = true;
        if (reqCode == 1) {

            if (resultCode == Activity.RESULT_OK) {

                Uri contactData = data.getData();
                Cursor c = getContext().getContentResolver().query(contactData, null, null, null, null);
                String phoneNr = null;
                if (c.moveToFirst()) {
                    int phoneIndex = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int nameIndex = c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

                    phoneNr = c.getString(phoneIndex);
                    String name = c.getString(nameIndex);

                    Log.d("", "");
                }

                c.close();

                // Strips spaces and hyphens so the number reaches send_request_share as plain
                // digits.
                phoneNr = phoneNr.replaceAll(" ", "").replaceAll("-", "");
                PhoneNumber.setText(phoneNr);
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void deviceList(ResponseModel model) {
        super.deviceList(model);
        // Replies that arrive while the fragment is not resumed are dropped.
        if (!isResumed()) return;

        handleResult(model);

    }

    private void handleResult(ResponseModel model) {
        // Both indicators stop before the response code is checked, so a failed reply also ends
        // them.
        swipeRefreshLayout.setRefreshing(false);
        showPg(false);

        if(model.getResponseCode() != 0){
            return;
        }

        // The adapter reads rows from this singleton, so updating it and notifying the adapter is
        // enough to redraw.
        AllDeviceModel.getInstance().updateDeviceList(model.getData());

        // With no devices the empty view is shown, and no adapter is created if none exists yet.
        if (AllDeviceModel.getInstance().getDeviceList().size() == 0) {
            empty.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.selected_item = -1;
                adapter.notifyDataSetChanged();
            }
            return;
        } else if (AllDeviceModel.getInstance().getDeviceList().size() > 0 && firstTime) {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.show_shared_users_message)
                    .setPositiveButton("باشه", null)
                    .show();
            firstTime = false;
        }
        empty.setVisibility(View.GONE);

        // Refreshes the open dialog with the current shared users of the device it was opened for,
        // e.g. after a removal reloads the list.
        if (dialog != null && dialog.isVisible()) {
            if (selectedItemForDialog < 0)
                Log.d("", "");
            String[] temp = AllDeviceModel.getInstance().getDeviceList().get(selectedItemForDialog).getSharedUsers();
            ArrayList<String> s = new ArrayList<>(Arrays.asList(temp));
            dialog.handleResult(s);
        }
        if (adapter != null) {
            // Every reload clears the selection, except the one that follows the contact picker,
            // which consumes the flag.
            if (!fromContactPicker)
                adapter.selected_item = -1;
            else
                fromContactPicker = false;
            adapter.notifyDataSetChanged();

        } else {
            // The adapter is built lazily on the first non-empty list and then reused.
            devicesListView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new Adapter_share();
            devicesListView.setAdapter(adapter);
        }
    }

    @Override
    public void removeShareDevice(ResponseModel model) {
        super.removeShareDevice(model);
        showPg(false);

        // A successful removal reloads the list, which refreshes the dialog through handleResult.
        if(model.getResponseCode() == 0)
            requestDeviceList(hubID);
    }

    @Override
    public void addShareDevice(ResponseModel model) {
        super.addShareDevice(model);
        String message;
        int color = ContextCompat.getColor(getContext(), R.color.mds_green_900);

        // On success the progress indicator is left on until the reload's handleResult hides it;
        // on failure it is hidden here and the server message is shown.
        if (model.getResponseCode() == 0) {
            requestDeviceList(hubID);
            message = "با موفقیت انجام شد";
        } else {

            color = ContextCompat.getColor(getContext(), R.color.mds_red_900);

            message = model.getResponseMsg();
            showPg(false);

        }

        // Result popup with a green or red message background and a button that dismisses it.
        View view = getLayoutInflater().inflate(R.layout.result_layout, null);
        final AlertDialog alert = new AlertDialog.Builder(getContext())
                .setView(view)
                .create();
        alert.show();

        view.findViewById(R.id.msg).setBackgroundColor(color);
        ((TextView) view.findViewById(R.id.msg)).setText(message);

        view.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

    }

    @Override
    public void onError(Object... args) {
        super.onError(args);
        swipeRefreshLayout.setRefreshing(false);
        showPg(false);
    }

    /**
     * Device rows with single selection: selected_item is the chosen row or -1, and deviceModel is
     * a separate scratch model that holds the address and control flag of the pending share, not
     * an item of the list.
     */
    private class Adapter_share extends RecyclerView.Adapter<Adapter_share.Holder> {

        private int selected_item = -1;
        private DeviceModel deviceModel;

        Adapter_share() {

            deviceModel = new DeviceModel();

        }

        String getAddress() {
            return deviceModel.getAddress();
        }

        boolean hasControl() {
            return deviceModel.isControl();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.share_devices_item2, viewGroup, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int i) {

            // This local deviceModel is the list item and shadows the adapter's pending-share
            // model.
            DeviceModel deviceModel = AllDeviceModel.getInstance().getDeviceList().get(i);
            holder.deviceName.setText(deviceModel.getDeviceName());

            int image = RF_Types.getIconByName(deviceModel.getType());
            holder.image_device.setImageResource(image);

            // The listener is detached so that setting the switch here does not fire
            // onCheckedChanged and change selected_item.
            holder.select.setOnCheckedChangeListener(null);
            if (i == selected_item)
                holder.select.setChecked(true);
            else {
                holder.select.setChecked(false);
                // The control checkbox keeps its listener, so unchecking it here also sets the
                // pending control flag to false.
                holder.controlCheckBox.setChecked(false);
            }
            holder.select.setOnCheckedChangeListener(holder);
        }

        @Override
        public int getItemCount() {
            return AllDeviceModel.getInstance().getDeviceList().size();
        }

        public class Holder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
            TextView deviceName;
            Switch select;
            ImageView image_device;
            CheckBox controlCheckBox;

            Holder(View itemView) {
                super(itemView);
                deviceName = itemView.findViewById(R.id.device_name);
                select = itemView.findViewById(R.id.share);
                image_device = itemView.findViewById(R.id.image_device);
                controlCheckBox = itemView.findViewById(R.id.control);
                select.setOnCheckedChangeListener(this);
                controlCheckBox.setOnCheckedChangeListener(this);
                image_device.setOnClickListener(this);
            }

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the switch on selects this row and off clears the selection;
                // notifyDataSetChanged rebinds so every other row's switch turns off.
                if (compoundButton.getId() == R.id.share) {
                    if (b) {
                        selected_item = getAdapterPosition();
                    } else {
                        selected_item = -1;
                    }
                    notifyDataSetChanged();
                } else {
                    // Ticking control on a row that is not selected also selects that row; the
                    // control flag is stored whichever row it came from.
                    if (b && !select.isChecked()) {
                        selected_item = getAdapterPosition();
                        notifyDataSetChanged();
                    }
                    deviceModel.setControl(b);
                }
                // E.g. turning on row 3's switch sets selected_item to 3 and copies device 3's
                // address into the pending model.
                if (selected_item > -1)
                    deviceModel.setAddress(AllDeviceModel.getInstance().getDeviceList().get(selected_item).getAddress());
            }

            @Override
            public void onClick(View view) {
                // Recorded so that later reloads can refresh the dialog opened from this row.
                selectedItemForDialog = getAdapterPosition();
                DeviceModel deviceModelTemp = AllDeviceModel.getInstance().getDeviceList().get(getAdapterPosition());
                // A device with no shared users gets only an error toast and no dialog.
                if (deviceModelTemp.getSharedUsers().length == 0) {
                    ToastUtils.getDefaultMaker().setBgColor(Color.RED);
                    ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
                    ToastUtils.showLong(R.string.share);

                    return;
                }
                String[] temp = deviceModelTemp.getSharedUsers();
                ArrayList<String> s = new ArrayList<>(Arrays.asList(temp));
                dialog = DialogSharedUserDevice.
                        newInstance(s,
                                hubID,
                                deviceModelTemp.getAddress(),
                                lastIndex,
                                Fragment_Share.this);

                dialog.show(getChildFragmentManager(), "test");
            }
        }
    }
}
