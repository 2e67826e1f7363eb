/*
 * Screen fragment whose factory builds the FragmentContactUs_ subclass with the given bundle as
 * its arguments, and which asks the base fragment to show the home toolbar item on every resume.
 */
package com.oblalio.marsus.page_showcase;

import android.os.Bundle;

import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;

public class FragmentContactUs extends CurrentBaseFragment {


    public static FragmentContactUs newInstance(Bundle bundle) {
        FragmentContactUs fragment = new FragmentContactUs_();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        showToolbarItems(R.id.img_home);
    }

}
