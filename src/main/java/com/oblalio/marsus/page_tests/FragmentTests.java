/*
 * Fragment whose factory returns the annotated subclass with the given arguments, and which asks
 * its activity for permissions each time it resumes.
 */
package com.oblalio.marsus.page_tests;

import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

public class FragmentTests extends Fragment {

    public static FragmentTests newInstance(Bundle args){
        // The subclass is what supplies the layout and view notification, so callers get those
        // only through this factory.
        FragmentTests fragmentTests = new FragmentTests_();
        fragmentTests.setArguments(args);
        return fragmentTests;
    }


    @Override
    public void onResume() {
        super.onResume();
        ActivityCompat.requestPermissions(getActivity(),new String[]{}, 10);
    }


}
