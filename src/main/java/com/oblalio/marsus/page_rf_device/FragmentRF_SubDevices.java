/*
 * Shows the sub-device choices for one RF device type and opens the naming screen for the one the
 * user picks. onResume reads a type index from the fragment params, sets the logo and labels one
 * button per sub-device, tagging each button with its position. onClick uses that tag, together
 * with the stored index, to choose a type and dev_id and pass them on to FragmentSetDeviceNameV2.
 */
package com.oblalio.marsus.page_rf_device;

import Views.Button;
import Views.ImageView;

import android.os.Bundle;
import android.view.View;

import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.RF_Types;
import com.oblalio.marsus.models.UserHubs;

import java.util.List;

public class FragmentRF_SubDevices extends CurrentBaseFragment implements View.OnClickListener {

    /**
     * The instance created is FragmentRF_SubDevices_, not this class.
     */
    public static FragmentRF_SubDevices newInstance(Bundle bundle) {
        FragmentRF_SubDevices fragment = new FragmentRF_SubDevices_();
        fragment.setArguments(bundle);
        return fragment;
    }

    ImageView logo;
    List<Button> buttons;

    /**
     * Index into the device-type list; it is set in onResume before any button gets its click
     * listener.
     */
    private int subIndex;

    @Override
    public void onResume() {
        super.onResume();
        // Precondition: the first param must be an Integer index.
        subIndex =(int)getParams()[0];
        logo.setImageResource(FragmentRFDevices.newInstance(null).getRf_devices().get(subIndex).getIcon(getContext()));
        // buttons must hold at least as many entries as there are sub-devices. Buttons beyond that
        // count are left unchanged.
        for (int i=0;i<FragmentRFDevices.newInstance(null).getRf_devices().get(subIndex).subDevices.size();i++){
            buttons.get(i).setVisibility(View.VISIBLE);
            buttons.get(i).setText(FragmentRFDevices.newInstance(null).getRf_devices().get(subIndex).subDevices.get(i).name);
            buttons.get(i).setTag(i);
            buttons.get(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag holds the button's position in the subDevices list, set in onResume.
        int z = (int) v.getTag();

        // A hub id containing ":" selects the list from FragmentRFDevices; otherwise RF_Types'
        // combo list is used. Both lists are indexed by subIndex and then z.
        if (UserHubs.getInstance().getActiveHub().getHubid().contains(":")){
            showFragment(FragmentSetDeviceNameV2.newInstance(makeParams(false
                    ,FragmentRFDevices.newInstance(null).getRf_devices().get(subIndex).subDevices.get(z).type
                    ,FragmentRFDevices.newInstance(null).getRf_devices().get(subIndex).subDevices.get(z).dev_id
                    ,null
                    )));
        }else{
            showFragment(FragmentSetDeviceNameV2.newInstance(makeParams(false
                    ,RF_Types.getRf_devices_combos().get(subIndex).subDevices.get(z).type
                    ,RF_Types.getRf_devices_combos().get(subIndex).subDevices.get(z).dev_id
                    ,null
            )));
        }


    }
}
