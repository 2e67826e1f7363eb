package com.oblalio.marsus.page_share_devices;

import android.content.Intent;
import android.provider.ContactsContract;

import com.oblalio.marsus.base_classes.CurrentBaseFragment;

/**
 * Opens the phone's contact picker for a phone number.
 */
public class ContactPickerFragment extends CurrentBaseFragment {

    public void click() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 1);
    }
}
