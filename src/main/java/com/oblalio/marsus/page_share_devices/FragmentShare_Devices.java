/*
 * Lets a hub owner pick one of their own hubs, load that hub's devices into a two-column grid, and
 * share a chosen device with a phone number. The spinner choice drives selectItem, which stores
 * hubID and requests the device list. The response comes back through deviceList and handleResult,
 * which refill deviceList in place so the adapter built on it sees the change. The Share button
 * and the add and remove callbacks reuse hubID to reload the list after each change. A contact
 * picker can fill the phone field.
 */
package com.oblalio.marsus.page_share_devices;

import android.Manifest;
import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rilixtech.CountryCodePicker;
import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.callbacks.ClickCallback;
import com.oblalio.marsus.models.AllDeviceModel;
import com.oblalio.marsus.models.DeviceModel;
import com.oblalio.marsus.models.HubModel;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserHubs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.angmarch.views.NiceSpinner;

public class FragmentShare_Devices extends CurrentBaseFragment {
    RecyclerView devicesListView;
    private GridLayoutManager glm;
    List<DeviceModel> deviceList;
    private Share_Adapter adapter;
    private String phone;
    CountryCodePicker codePicker;
    EditText PhoneNumber;
    Button Share;
    ImageView contact;
    private String address;
    private String[] perm;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Hubs the user owns, in the same order as hubName from index 1 on. Index 0 of hubName is a
     * placeholder prompt, so spinner index n maps to ownerHubList.get(n - 1).
     */
    private List<HubModel> ownerHubList;
    private List<String> hubName;
    NiceSpinner spinner;
    private List<HubModel> allHubList;
    /**
     * Hub whose devices are shown. Only selectItem sets it, and every later reload reuses it.
     */
    private String hubID;
    DialogSharedUserDevice dialog;
    /**
     * Spinner index kept across onResume so the same hub is reselected. A value of 0 means the
     * placeholder, that is, no hub.
     */
    int lastIndex;
    ClickCallback clickCallback;
    /**
     * Index of the device last tapped in the grid, or -1 if none. handleResult uses it to push
     * that device's fresh shared-user list into the dialog.
     */
    int pos = -1;

    public FragmentShare_Devices() {

    }

    public static FragmentShare_Devices newInstance(Bundle bundle) {
        FragmentShare_Devices fragment = new FragmentShare_Devices();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.fragment_share_devices, container, false);
        PhoneNumber = view.findViewById(R.id.edit_txt_enter_phoneNum);
        Share = view.findViewById(R.id.btn_devices_share);
        swipeRefreshLayout = view.findViewById(R.id.refreshShare);
        codePicker = view.findViewById(R.id.ccp);
        contact = view.findViewById(R.id.contact);
        devicesListView = view.findViewById(R.id.List_share_devices);
        spinner = view.findViewById(R.id.spinnerHub);
        return view;
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The single permission the contact button checks before opening the picker.
        perm = new String[]{Manifest.permission.READ_CONTACTS};
        hubName = new ArrayList<>();
        deviceList = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dialog != null && dialog.isVisible())
            return;
        // Built only once per fragment instance. hubName is created in onCreate and keeps its
        // entries, so rebuilding it on every resume would append duplicates.
        if (ownerHubList == null) {
            ownerHubList = new ArrayList<>();
            allHubList = UserHubs.getInstance().getHubList();
            hubName.add(0, "یک خانه انتخاب کنید");
            for (HubModel hubModel : allHubList) {
                if (hubModel.isForOwner()) {
                    ownerHubList.add(hubModel);
                    hubName.add(hubModel.getHubname() + " " + hubModel.getHubid());
                }
            }
        }
        // On a user selection, the listener clears any pending device choice and loads the new
        // hub's devices.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                lastIndex = arg2;
                if (adapter != null)
                    adapter.getSharableDevices().clear();
                selectItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Reattaching the list and restoring lastIndex keeps the previous selection. selectItem is
        // then called directly so the list reloads on each resume; it does nothing while the
        // placeholder is selected.
        spinner.attachDataSource(hubName);
        spinner.setSelectedIndex(lastIndex);
        selectItem();

        clickCallback=new ClickCallback() {
            @Override
            public void onClick(int pos) {
                // Stored so a later reload can refresh the dialog for this same device.
                FragmentShare_Devices.this.pos=pos;
                // A device with no shared users only shows a red toast; otherwise the shared-users
                // dialog opens.
                if (deviceList.get(pos).getSharedUsers().length == 0) {
                    ToastUtils.getDefaultMaker().setBgColor(Color.RED);
                    ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
                    ToastUtils.showLong(R.string.share);
                } else {
                    String sharedUsers[] = AllDeviceModel.getInstance().getDeviceList().get(pos).getSharedUsers();
                    List<String> data = new ArrayList<>(Arrays.asList(sharedUsers));

                    dialog.show(getFragmentManager(), "test");
                }
            }
        };

        Share.setOnClickListener(v -> {
            if (adapter == null)
                return;
            // Checks run in order: an adapter exists, at least one device is chosen, and the phone
            // field is not empty. Each failure stops before any request is sent.
            if(adapter.getSharableDevices().size()==0) {
                ToastUtils.getDefaultMaker().setBgColor(Color.RED);
                ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
                ToastUtils.showLong("دستگاهیی انتخاب نشده");
                return;
            }
            String ccode = codePicker.getSelectedCountryCodeWithPlus();
            String phoneR = PhoneNumber.getText().toString();
            if (phoneR.isEmpty()) {
                ToastUtils.getDefaultMaker().setBgColor(Color.RED);
                ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
                ToastUtils.showShort("شماره ای وارد نشده");
                return;
            }
            // Normalizes the number. A leading 0 is dropped, a leading + is kept as a full number,
            // and anything else gets the picker's code in front. With code +1 and input 0555, the
            // 0 is stripped and phone becomes +1555; input +44555 is used as is.
            if (phoneR.startsWith("0")) {
                phoneR = phoneR.substring(1);
                phone = ccode + phoneR;
            }
            if (phoneR.startsWith("+"))
                phone = phoneR;
            else phone = ccode + phoneR;
            if (phone.isEmpty()) {
                PhoneNumber.setError("*");
                return;
            } else PhoneNumber.setError(null);
            // Only the first chosen device's address and control flag are sent, even if several
            // devices are chosen.
            address = adapter.getSharableDevices().get(0).getAddress();
            adapter.control=adapter.getSharableDevices().get(0).isControl();
            hideKeyBoard();
            // The progress indicator stays on until the list reload after the add response hides
            // it, or the error branch in addShareDevice does.
            showPg(true);
            requestAdd_DeviceShare(phone, address, hubID,adapter.control);
        });

        contact.setOnClickListener(v -> {
            PhoneNumber.setText("");
            // The field is cleared first so a picked contact replaces any typed number. Request
            // code 1 is matched in onActivityResult.
            if (checkPermissionV2(FragmentShare_Devices.this, perm)) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(intent, 1);
            } else Toast.makeText(getContext(), "مچوز دسترسی وجود ندارد", Toast.LENGTH_SHORT).show();
        });

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // With no hub selected there is nothing to reload.
            if (lastIndex <= 0)
                return;
            requestDeviceList(hubID);
        });

    }

    @Override
    public void removeShareDevice(ResponseModel res) {
        // The progress indicator is hidden either way. On success the list is reloaded for the
        // current hub so the removed share disappears.
        super.removeShareDevice(res);
        showPg(false);
        if(res.getResponseCode()==0)
            requestDeviceList(hubID);
    }

    private void selectItem() {
        // Index 0 is the placeholder prompt, so no request is made. For example, index 2 selects
        // ownerHubList.get(1).
        if (lastIndex == 0)
            return;
        hubID = ownerHubList.get(lastIndex - 1).getHubid();
        showPg(true);
        Log.d("list device", "selectItem");
        requestDeviceList(hubID);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the contact pick started by the contact button.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Uri contactData = data.getData();
                String phoneNo = null, name = null;
                Cursor cursor = getContext().getContentResolver()
                        .query(contactData, null, null, null, null);
                // Reads the number and display name from the first row of the picked phone entry.
                if (cursor.moveToFirst()) {
                    int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    phoneNo = cursor.getString(phoneIndex);
                    name = cursor.getString(nameIndex);
                    Log.d("", "");
                }
                cursor.close();
                // Spaces and dashes are removed before the number fills the field, so 555 12-34
                // becomes 5551234.
                phoneNo = phoneNo.replaceAll(" ", "");
                phoneNo = phoneNo.replaceAll("-", "");
                PhoneNumber.setText(phoneNo);
            }
        }
    }

    /**
     * Stops both the swipe spinner and the progress indicator before checking the code, so a
     * failed response also ends the loading state. A non-zero code leaves the current list
     * untouched.
     */
    private void handleResult(ResponseModel res) {
        swipeRefreshLayout.setRefreshing(false);
        showPg(false);
        if (res.getResponseCode() == 0) {
            Type type = new TypeToken<ArrayList<DeviceModel>>() {
            }.getType();
            // The data is serialized back to JSON and parsed with a TypeToken to turn the loosely
            // typed payload into DeviceModel objects.
            String json = new Gson().toJson(res.getData());
            ArrayList<DeviceModel> modelArrayList = new Gson().fromJson(json, type);
            // A null or empty result empties the shown list and keeps the adapter.
            if (modelArrayList == null || modelArrayList.size() == 0) {
                deviceList.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                return;
            }
            deviceList.clear();
            // deviceList is refilled in place rather than replaced, because the adapter holds this
            // same list.
            deviceList.addAll(modelArrayList);
            // The shared AllDeviceModel singleton is updated with the raw data as well.
            AllDeviceModel.getInstance().updateDeviceList(res.getData());
            if(adapter!=null)
            {
                // The bounds check skips the dialog update when the tapped index no longer exists
                // because the reload shrank the list.
                if(pos>-1 && pos<deviceList.size())
                {
                    String sharedUsers[] = deviceList.get(pos).getSharedUsers();
                    ArrayList<String> data = new ArrayList<>(Arrays.asList(sharedUsers));
                    if(dialog!=null)
                         dialog.handleResult(data);
                }
                adapter.notifyDataSetChanged();
            }
            else {
                // The first non-empty load, or the first one after the view was recreated, builds
                // the two-column grid and the adapter with the click callback.
                glm = new GridLayoutManager(getContext(), 2);
                devicesListView.setLayoutManager(glm);
                adapter = new Share_Adapter(clickCallback,deviceList);
                devicesListView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onError(Object... args) {
        // Hides the progress indicator on any request error.
        super.onError(args);
        showPg(false);
    }

    @Override
    public void deviceList(ResponseModel res) {
        super.deviceList(res);
        // Handling is posted to the main thread because handleResult touches views.
        getMainActivity().runOnUiThread(() -> {
            if (!isResumed())
                Log.d("", "");
            handleResult(res);
        });
    }

    @Override
    public void addShareDevice(ResponseModel res) {
        super.addShareDevice(res);
        // On success the progress indicator stays up and the reload's handleResult hides it. On
        // failure it is hidden here and the server message is shown.
        if (res.getResponseCode() == 0) {
            ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
            ToastUtils.getDefaultMaker().setBgColor(ContextCompat.getColor(getContext(), R.color.appButtonsColor));
            ToastUtils.showLong("با موفقیت انجام شد");
            Log.d("list device", "addShareDevice");
            requestDeviceList(hubID);
        } else {
            showPg(false);
            ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
            ToastUtils.getDefaultMaker().setBgColor(Color.RED);
            ToastUtils.showLong(res.getResponseMsg());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter=null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter makes the next handleResult build a new one on the new RecyclerView
        // instead of notifying the old one.
        adapter=null;
    }
}
