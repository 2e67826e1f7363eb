/*
 * Start-screen fragment. Its factory builds a FragmentStartPage_ holding the given Bundle as
 * arguments, and its resume, login, register and hub-configuration hooks add no behaviour of their
 * own.
 */
package com.oblalio.marsus.base_classes;

import android.os.Bundle;

public class FragmentStartPage extends CurrentBaseFragment {

    public static FragmentStartPage newInstance(Bundle extra) {
        FragmentStartPage fragmentStartPage = new FragmentStartPage_();
        fragmentStartPage.setArguments(extra);
        return fragmentStartPage;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void onlogin() {

    }

    public void onRegister() {

    }

    public void onConfigHub() {

    }
}
