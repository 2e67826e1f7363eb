/*
 * A fragment whose factory builds the FragmentTermOfUse_ subclass with the given arguments and
 * which shows the R.id.img_home toolbar item on every resume.
 */
package com.oblalio.marsus.page_term_of_use;

import android.os.Bundle;

import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;

public class FragmentTermOfUse extends CurrentBaseFragment {

    public static FragmentTermOfUse newInstance(Bundle args) {
        FragmentTermOfUse fragment = new FragmentTermOfUse_();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        showToolbarItems(R.id.img_home);
    }

}
