/*
 * Full-screen dialog listing the phone numbers that share one hub, with pull-to-refresh and
 * per-row removal. It holds a Fragment_Share reference to send requests and to toggle that
 * fragment's progress indicator. Results come back through handleResult, onError and remove, which
 * update the list and the adapter. The list passed to newInstance is the same object the adapter
 * displays, so every clear, add or remove here changes both the rows and the caller's list. The
 * dialog dismisses itself once the list becomes empty.
 */
package com.oblalio.marsus.page_share_devices;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.oblalio.marsus.R;
import com.oblalio.marsus.callbacks.RemoveCallback;

import java.util.List;

public class DialogSharedUserDevice extends DialogFragment {

    /**
     * Index of the row whose removal was last requested. remove() deletes this index, so it must
     * still point at the same entry when remove() runs.
     */
    private int position = 0;
    public EditSharedUsersAdapter adapter;
    private String address;
    ListView edit;
    Fragment_Share fr;
    int height = 0;
    String hubID;
    LinearLayout linearLayout;
    List<String> list;
    private RemoveCallback removeCallback;
    SwipeRefreshLayout swipe;
    int width = 0;
    int pos;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Applied before the parent builds the Dialog, so the FullScreenDialog theme takes effect.
        setStyle(0, R.style.FullScreenDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    public void handleResult(final List<String> list1) {
        fr.showPg(false);
        swipe.setRefreshing(false);
        // Requires onCreateView and onResume to have run, since swipe and adapter are set there.
        // For example, an empty list1 clears the rows and dismisses the dialog.
        list.clear();
        list.addAll(list1);
        adapter.notifyDataSetChanged();
        if (list.size() == 0) {
            dismiss();
        }
    }

    public void onError() {
        fr.showPg(false);
        swipe.setRefreshing(false);
        // The colours are set on the shared default maker, so they also apply to later ToastUtils
        // toasts.
        ToastUtils.getDefaultMaker().setTextColor(Color.RED);
        ToastUtils.getDefaultMaker().setBgColor(Color.WHITE);
        ToastUtils.showLong("خطایی رخ داده");
    }

    public static DialogSharedUserDevice newInstance(List<String> list,String hubId,String address,int pos,Fragment_Share fr) {

        Bundle args = new Bundle();
        DialogSharedUserDevice fragment = new DialogSharedUserDevice();
        // Values go into fields, not into args, so the Bundle stays empty.
        fragment.address=address;
        fragment.hubID=hubId;
        fragment.list=list;
        fragment.pos=pos;
        fragment.fr=fr;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = getLayoutInflater().inflate(R.layout.edit_sharedusers_fragment, container, false);

        linearLayout = view.findViewById(R.id.linear_dialog);
        edit = view.findViewById(R.id.editList);
        swipe = view.findViewById(R.id.swipe);


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window to full screen once it exists; getDialog() is null when the
            // fragment is not shown as a dialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Clears the rows at once and asks fr for a fresh device list for hubID.
                // handleResult and onError both switch the spinner off again.
                list.clear();
                fr.requestDeviceList(hubID);
                adapter.notifyDataSetChanged();


            }
        });
        // Created once and reused on later resumes. It records the row index, shows the spinner
        // and sends a removal request for that address and mobile.
        if (removeCallback == null) {
            removeCallback = (address, mobile, position1) -> {
                position = position1;
                JsonObject val = fr.makeVal("address", address,
                        "mobile", mobile);
                swipe.setRefreshing(true);
                fr.requestRemoveSHaredUser(val);
            };
        }
        // The adapter is built only on the first resume, over the shared list.
        if (adapter == null) {
            adapter = new EditSharedUsersAdapter(removeCallback, getContext(), list, address);
            edit.setAdapter(adapter);
        }
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    public void remove() {

        swipe.setRefreshing(false);
        // Deletes the row recorded by the last removeCallback call; if the list ends up empty, the
        // dialog closes.
        list.remove(position);
        adapter.notifyDataSetChanged();

        Toast.makeText(getContext(), "removed", Toast.LENGTH_LONG).show();
        if(list.size()==0)
            dismiss();
    }
}
