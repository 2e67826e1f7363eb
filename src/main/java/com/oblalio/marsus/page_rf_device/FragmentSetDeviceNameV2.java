/*
 * Screen for naming an RF device and choosing its icon, used both to add a new device and to
 * rename an existing one. onResume reads the mode and device data from getParams and builds a
 * four-column icon grid once. IconAdapter shares the rfDeviceLocation field with the fragment, so
 * the icon the user taps becomes the location value sent with the request. onBtnRegisterDevice
 * checks the name and icon, then sends a rename or add request. The renameDevice and addDevice
 * callbacks hide progress and either report the result or move on to binding or hub configuration.
 */
package com.oblalio.marsus.page_rf_device;

import Views.Button;
import Views.EditText;
import Views.ImageView;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.DataBuffer;
import com.oblalio.marsus.models.RF_Types;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserHubs;
import com.oblalio.marsus.page_bind_device.FragmentBindingDevice1;
import com.oblalio.marsus.page_config_hub.FragmentConfigHubStep1;

import github.nisrulz.recyclerviewhelper.RVHViewHolder;

import java.text.DecimalFormat;

public class FragmentSetDeviceNameV2 extends CurrentBaseFragment {
    RecyclerView rv;
    EditText deviceName;
    Button btn_register_device;
    private IconAdapter adapter;
    private String rfDeviceAddress;
    private String rfDeviceLocation;
    private String rfDeviceType;
    private int dev_id;
    private boolean isRename;

    public static FragmentSetDeviceNameV2 newInstance(Bundle args) {
        // Instantiates the FragmentSetDeviceNameV2_ subclass and attaches args before returning it
        // as this type.
        FragmentSetDeviceNameV2 fragment = new FragmentSetDeviceNameV2_();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        KeyboardUtils.showSoftInput(deviceName);
        showToolbar(false);
        // params: [isRename, location, address, name] or [isRename, type, dev_id]
        if (isRename = ((boolean) getParams()[0])) {
            btn_register_device.setText("تغییر نام");
            rfDeviceAddress = (String) getParams()[2];
            // Location and the old name are taken only on the first resume, when no adapter exists
            // yet. A later resume therefore neither appends the name a second time nor replaces an
            // icon the user has picked since.
            if (adapter == null) {
                rfDeviceLocation = (String) getParams()[1];
                deviceName.append((String) getParams()[3]);
            }
        } else {
            rfDeviceType = (String) getParams()[1];
            // Unboxes params[2], which must be an Integer.
            dev_id = (int) getParams()[2];
        }
        // The grid is built once with four columns. Later resumes only rebind the cells so that
        // the check mark follows rfDeviceLocation.
        if (adapter == null) {
            adapter = new IconAdapter();
            rv.setHasFixedSize(true);
            rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
            rv.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
    }


    public void onBtnRegisterDevice() {
        // Checks run in order. An empty name marks the field and stops; then a missing icon shows
        // a red toast and stops. Only after both pass is the progress indicator shown.
        if (deviceName.getText().toString().isEmpty()) {
            deviceName.setError("*");
            return;
        }
        if (!adapter.isSelectedicon()) {
            ToastUtils.getDefaultMaker().setBgColor(Color.RED);
            ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
            ToastUtils.showLong("آیکونی انتخاب نشده");
            return;
        }
        deviceName.setError(null);
        hideKeyBoard();
        showPg(true);
        if (isRename) {
            // The comparison ignores case, so renaming "Lamp" to "lamp" counts as unchanged and is
            // refused without sending a request.
            if (getParams()[3].toString().equalsIgnoreCase(deviceName.getText().toString())) {
                showPg(false);
                showError("نام جدید و نام قبلی برابر است");
                return;
            }
            // Sends the new name, with the selected icon name as the location and the active hub's
            // id.
            requestRenameDevice(rfDeviceAddress, deviceName.getText().toString(), rfDeviceLocation, UserHubs.getInstance().getActiveHub().getHubid());
        } else {
            requestAddDevice(rfDeviceType, deviceName.getText().toString(), rfDeviceLocation);
        }
    }


    @Override
    public void renameDevice(ResponseModel responseModel) {
        super.renameDevice(responseModel);
        showPg(false);
        // Response code 0 counts as success; any other code shows the failure dialog instead.
        if (responseModel.getResponseCode() == 0) {
            showMessage(true, "تغییر نام با موفقیت انجام شد", "انجام شد", null, null, true);
        } else showMessage(false, "خطایی رخ داده", "انجام نشد", null, null, true);
    }

    @Override
    public void onDialogBtnOk() {
        // Goes to the main page without checking whether the last request succeeded.
        showMainPage();
    }

    @Override
    public void addDevice(ResponseModel responseModel) {
        super.addDevice(responseModel);
        showPg(false);
        if (responseModel.getResponseCode() == 0) {
            // DecimalFormat "#" prints the numeric data with no fraction or grouping; for example,
            // 1234.0 becomes "1234". getData must return a Number, or format throws
            // IllegalArgumentException.
            String address = new DecimalFormat("#").format(responseModel.getData());
            Object[] params = new Object[]{address, rfDeviceType, dev_id};
            DataBuffer.getInstance().setData("KeyParams", params);
            // A hub id containing ':' leads to the binding screen with KeyParams only. Any other
            // id also stores the address under Keyaddress and opens hub configuration, passing
            // false to showFragment.
            if (UserHubs.getInstance().getActiveHub().getHubid().contains(":")) {
                showFragment(FragmentBindingDevice1.newInstance(null));
            }else {
                DataBuffer.getInstance().setData("Keyaddress", address);
                showFragment(FragmentConfigHubStep1.newInstance(null), false);
            }
        } else {
            ToastUtils.getDefaultMaker().setBgColor(Color.RED);
            ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
            ToastUtils.showLong(responseModel.getResponseMsg());

        }
    }


    public class IconAdapter extends RecyclerView.Adapter<IconAdapter.ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_device_icon, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            holder.img.setImageResource((Integer) RF_Types.getAllIcons().get(position));
            // Visibility changes only once an icon is chosen. While rfDeviceLocation is null, each
            // cell keeps the check visibility it already has.
            if (rfDeviceLocation != null) {
                // Matches on the resource entry name, ignoring case, because rfDeviceLocation
                // holds an entry name rather than a resource id.
                String image = getResources().getResourceEntryName((Integer) RF_Types.getAllIcons().get(position));
                if (rfDeviceLocation.equalsIgnoreCase(image)) {
                    holder.check.setVisibility(View.VISIBLE);
                } else {
                    holder.check.setVisibility(View.GONE);
                }
            }
        }


        public boolean isSelectedicon() {
            // True once an icon has been tapped or, in rename mode, once a location has come in
            // through params.
            return (rfDeviceLocation != null);
        }

        @Override
        public int getItemCount() {
            return RF_Types.getAllIcons().size();
        }


        public class ItemViewHolder extends RecyclerView.ViewHolder implements RVHViewHolder,
                View.OnClickListener {
            private final ImageView img;
            private final ImageView check;

            public ItemViewHolder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.img);
                check = itemView.findViewById(R.id.check);
                img.setOnClickListener(this);
            }

            @Override
            public void onItemSelected(int actionstate) {
            }

            @Override
            public void onClick(View v) {
                int pos = getAdapterPosition();
                // Ignores taps that arrive while the adapter position is unknown, such as during a
                // layout change.
                if (pos == RecyclerView.NO_POSITION) return;
                // Stores the tapped icon's entry name in the fragment field, then redraws every
                // cell so that the old check mark hides and the new one shows.
                rfDeviceLocation = getResources().getResourceEntryName((Integer) RF_Types.getAllIcons().get(pos));
                IconAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemClear() {
            }
        }
    }
}
