/*
 * Lets the user set the server address and port. On each resume the fields show the defaults from
 * Constants, replaced by values cached on disk when a saved address exists. Pressing next with
 * both fields filled writes them into Constants, derives WS_URL, caches both and moves on to
 * FragmentSP; an empty field shows a toast and stays here.
 */
package com.oblalio.marsus.page_login_v2;

import Views.TextView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.oblalio.marsus.Constants;
import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.page_splash.FragmentSP;

public class FragmentEnterIp extends CurrentBaseFragment {

    public static FragmentEnterIp newInstance() {

        Bundle args = new Bundle();

        // Returns FragmentEnterIp_ with an empty Bundle.
        FragmentEnterIp fragment = new FragmentEnterIp_();
        fragment.setArguments(args);
        return fragment;
    }


    EditText enter_ip,enter_port;
    TextView app_version;
    Button next;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enter_ip, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        enter_ip.setText(Constants.BaseUrl);
        enter_port.setText(Constants.Port);

        final String savedUrl=CacheDiskUtils.getInstance().getString("BaseUrl");
        // A cached port is read only when an address was saved, so a saved port alone never
        // overrides the default.
        if(savedUrl!=null) {
            enter_ip.setText(savedUrl);

            final String savedPort=CacheDiskUtils.getInstance().getString("Port");
            if(savedPort!=null) {
                enter_port.setText(savedPort);
            }

        }

        app_version.setText(getAppName());

        // Set on every resume; each call replaces the previous listener.
        next.setOnClickListener(v ->
        {

            String ip=enter_ip.getText().toString();
            String port=enter_port.getText().toString();
            // Both fields must be non-empty; if either is blank, the toast branch runs.
            if(!ip.isEmpty()&!port.isEmpty())
            {
                String Url = enter_ip.getText().toString();
                String PORT = enter_port.getText().toString();
                Constants.BaseUrl = Url;
                // WS_URL uses Constants.ServerPort, not the entered port: address "host" with
                // ServerPort 9000 gives "host:9000".
                Constants.WS_URL= Url+":"+Constants.ServerPort;
                Constants.Port = PORT;
                CacheDiskUtils.getInstance().put("BaseUrl", Url);
                // Cached under the same keys onResume reads, so the next visit shows these values.
                CacheDiskUtils.getInstance().put("Port", PORT);
            }
            else {
                Toast.makeText(getContext(),"pleas enter your ip & port ",Toast.LENGTH_SHORT).show();
                return;
            }

            hideKeyBoard();
            // Navigation happens only when both fields are filled.
            showFragment(FragmentSP.newInstance(null),false);
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideKeyBoard();
    }

}
