/*
 * Lists the user's hubs and lets the user rename, delete or view logs for hubs they own, or tap a
 * card to make a hub the active one. Each row reads straight from the UserHubs singleton, so after
 * that list changes the adapter is refreshed with notifyDataSetChanged or rebuilt. Requests go out
 * through the base-class helpers requestHubList, requestdelethub and requestRenameHub. Their
 * replies come back through the hubList, hubRemove and hubRename overrides, which update UserHubs
 * and then refresh the list. Failures end in handleErrors, which writes a message only while the
 * fragment is resumed.
 */
package com.oblalio.marsus.page_hub_list;

import Views.EditText;
import Views.ImageView;
import Views.TextView;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.callbacks.ClickCallback;
import com.oblalio.marsus.models.AllDeviceModel;
import com.oblalio.marsus.models.HubModel;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserHubs;
import com.oblalio.marsus.page_bms_logs.FragmentDeviceLog;
import com.oblalio.marsus.utils.Utils;

import java.util.Date;

public class FragmentHubList extends CurrentBaseFragment {
    RecyclerView rv;
    TextView msg;
    /**
     * Index of the hub whose rename is in flight, with -1 meaning none; hubRename applies a
     * successful reply only while this is above -1, then resets it.
     */
    int currentHubRenamingIndex = -1;

    public static FragmentHubList newInstance(Bundle args) {
        // The instance is created as FragmentHubList_, not this class, and the given args are
        // attached as they are.
        FragmentHubList fragmentHubList = new FragmentHubList_();
        fragmentHubList.setArguments(args);
        return fragmentHubList;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the adapter makes the next makeAdapter call, from onResume or a reply, build
        // and attach a new adapter instead of only notifying the old one.
        adapter = null;
    }

    /**
     * Adapter that indexes the UserHubs hub list by position and keeps no copy of its own; the
     * item count is that list's size.
     */
    public class RvAdapter extends RecyclerView.Adapter<RvAdapter.ItemViewHolder> {

        /**
         * Receives the adapter position when a delete is allowed; the fragment's callback then
         * asks for confirmation.
         */
        ClickCallback clickCallback;

        public RvAdapter(ClickCallback clickCallback) {
            this.clickCallback = clickCallback;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hub_items, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            holder.macAddress.setText(UserHubs.getInstance().getHubList().get(position).getHubid());
            holder.hubName.setText("Hub Name : " + UserHubs.getInstance().getHubList().get(position).getHubname());
            Date dt = new Date(UserHubs.getInstance().getHubList().get(position).getLastlogin());

            // A last-login value of 0 counts as never logged in and shows dashes; any other value
            // is cast to int and formatted by Utils.longToString.
            if ((UserHubs.getInstance().getHubList().get(position).getLastlogin()) == 0) {
                holder.lastLoginTime.setText("Last Login : " + " -" + " -");
            } else {
                int index = dt.toString().indexOf("GMT");
                String gg = Utils.longToString((int) UserHubs.getInstance().getHubList().get(position).getLastlogin());
                holder.lastLoginTime.setText("Last Login : " + gg);
            }

            // The active hub gets a green card with white text, and every other row gets a grey
            // card with grey text, so rebinding all rows moves the highlight.
            if (UserHubs.getInstance().getActiveIndex() == position) {
                holder.cardview.setCardBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.mds_green_A400));
                holder.lastLoginTime.setTextColor(Color.WHITE);
                holder.macAddress.setTextColor(Color.WHITE);
                holder.hubName.setTextColor(Color.WHITE);
            } else {
                holder.cardview.setCardBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.mds_grey_300));
                holder.lastLoginTime.setTextColor(Color.GRAY);
                holder.macAddress.setTextColor(Color.GRAY);
                holder.hubName.setTextColor(Color.GRAY);

            }
            // The share icon is hidden for hubs the user owns and shown for shared ones.
            holder.share.setVisibility(owner(position) ? View.GONE : View.VISIBLE);
        }

        /**
         * Reads the hub's isForOwner flag; onClick uses it to allow or refuse rename, delete and
         * log viewing.
         */
        public boolean owner(int position) {
            return UserHubs.getInstance().getHubList().get(position).isForOwner();

        }

        @Override
        public int getItemCount() {
            return UserHubs.getInstance().getHubList().size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            final TextView macAddress;
            final TextView hubName;
            final TextView lastLoginTime;
            final CardView cardview;
            final ImageView edit;
            final ImageView delete;
            final ImageView share;
            final ImageView log;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                macAddress = itemView.findViewById(R.id.mac_address);
                hubName = itemView.findViewById(R.id.name);
                lastLoginTime = itemView.findViewById(R.id.time);
                cardview = itemView.findViewById(R.id.cardview);
                edit = itemView.findViewById(R.id.edit);
                delete = itemView.findViewById(R.id.delete);
                share = itemView.findViewById(R.id.share);
                log = itemView.findViewById(R.id.log);
                // Card, delete, edit and log clicks all land in onClick, which dispatches on the
                // clicked view's id.
                cardview.setOnClickListener(this);
                delete.setOnClickListener(this);
                edit.setOnClickListener(this);
                log.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.edit) {
                    // The position is read at click time, so it matches the row's current binding;
                    // shared hubs get a long red toast instead of the rename dialog.
                    if (owner(getAdapterPosition()))
                        onEdit(getAdapterPosition());
                    else {
                        ToastUtils.make().setTextColor(Color.WHITE).setBgColor(Color.RED).setDurationIsLong(true)
                                .show("هاب اشتراکی میباشد.امکان تغییر نام برای شما وجود ندارد");

                    }
                } else if (v.getId() == R.id.delete) {
                    // Delete goes through the callback, which shows a yes/no confirmation before
                    // any request is sent.
                    if (owner(getAdapterPosition()))
                        clickCallback.onClick(getAdapterPosition());
                    else {
                        ToastUtils.make().setTextColor(Color.WHITE).setBgColor(Color.RED).setDurationIsLong(true)
                                .show("هاب اشتراکی میباشد.امکان حذف ان برای شما وجود ندارد");

                    }
                } else if (v.getId() == R.id.log) {
                    if (owner(getAdapterPosition())) {
                        // Opens FragmentDeviceLog with params built from the "hub" key, the hub's
                        // name and its id, with true passed to showFragment.
                        showFragment(FragmentDeviceLog.newInstance(makeParams("hub",
                                UserHubs.getInstance().getHubList().get(getAdapterPosition()).getHubname(),
                                UserHubs.getInstance().getHubList().get(getAdapterPosition()).getHubid()
                        )), true);
                    } else {
                        ToastUtils.make().setTextColor(Color.WHITE).setBgColor(Color.RED).setDurationIsLong(true)
                                .show("هاب اشتراکی میباشد.امکان مشاهده تاریخچه عملکزد برای شما وجود ندارد");
                    }

                } else if (v.getId() == R.id.cardview) {
                    // Tapping the card that is already active does nothing. Otherwise the hub is
                    // marked as switched and made active, the activity's hub name is updated, all
                    // rows are repainted and the main page is shown.
                    if (UserHubs.getInstance().getActiveIndex() != getAdapterPosition()) {
                        UserHubs.getInstance().setHubSwitched(true);
                        UserHubs.getInstance().setActiveHub(getAdapterPosition());
                        getMainActivity().updateHubName();
                        RvAdapter.this.notifyDataSetChanged();
                        showMainPage();
                    }
                }
            }
        }
    }

    private RvAdapter adapter;
    private ClickCallback clickCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate so it exists before onResume creates the adapter. The hub id is read
        // when the delete is tapped, so the request uses that id even if the list changes while
        // the dialog is open.
        clickCallback = new ClickCallback() {
            @Override
            public void onClick(int index) {

                String hubid = UserHubs.getInstance().getHubList().get(index).getHubid();
                new AlertDialog.Builder(getContext())
                        .setMessage(R.string.r_u_sure_2_delete_hub)
                        .setPositiveButton("بله", (dialog, which) -> {
                            requestdelethub(makeVal("hubid", hubid));
                        })
                        .setNegativeButton("خیر", (dialog, which) -> {
                        })
                        .show();

            }
        };
    }

    @Override
    public void hubRemove(@NonNull ResponseModel responseModel) {
        super.hubRemove(responseModel);

        // The base class has already seen the reply; here, replies that arrive while the fragment
        // is not resumed are ignored.
        if (!isResumed()) return;
        if (responseModel.getResponseCode() == 0) {
            // On success the cached device list is cleared, since it may belong to the removed
            // hub.
            AllDeviceModel.getInstance().clear_devList();

            ToastUtils.showLong("با موفقیت انجام شد");
            // The hub list is rebuilt from the response data by converting it to JSON, and the
            // adapter is only touched when updateUserHubs returns true.
            if (UserHubs.getInstance().updateUserHubs(GsonUtils.toJson(responseModel.getData()))) {
                makeAdapter();
            }
            getMainActivity().updateHubName();

        } else {

            // On failure the default toast maker is set to red with white text before the error
            // toast is shown.
            ToastUtils.getDefaultMaker().setBgColor(Color.RED);
            ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
            ToastUtils.showLong("خطایی رخ داده");
        }

        // Runs after both success and failure. If no hubs remain, the empty-hub message is shown
        // and the screen is left with a back press.
        if (UserHubs.getInstance().getListSize() == 0) {
            msg.setVisibility(View.VISIBLE);
            msg.setText(getString(R.string.empty_hub));
            getMainActivity().onBackPressed();

        }
    }

    SwipeRefreshLayout refresh;

    @Override
    public void onResume() {
        super.onResume();
        showToolbarItems(R.id.img_home);
        // The pull-to-refresh listener is set on each resume. The hub list is fetched again when
        // UserHubs is flagged as needing an update; otherwise the cached list is shown.
        refresh.setOnRefreshListener(this::requestHubList);
        if (UserHubs.getInstance().isNeededUpdate()) {
            requestHubList();
        } else makeAdapter();
    }

    public void reload() {
        // Shows the refresh spinner first; hubList stops it when the reply arrives.
        refresh.setRefreshing(true);
        requestHubList();
    }

    private void makeAdapter() {
        // The first call after creation or a pause sets up the layout manager and a new adapter;
        // later calls only notify it.
        if (adapter == null) {
            adapter = new RvAdapter(clickCallback);
            rv.setHasFixedSize(true);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setAdapter(adapter);

        } else adapter.notifyDataSetChanged();

    }

    @Override
    public void hubList(ResponseModel responseModel) {
        super.hubList(responseModel);
        // The spinner stops and the AlertDialog held in ad is dismissed whatever the response code
        // is.
        refresh.setRefreshing(false);
        if (ad != null) ad.dismiss();

        if (responseModel.getResponseCode() == 0) {

            if (UserHubs.getInstance().updateUserHubs(GsonUtils.toJson(responseModel.getData()))) {
                makeAdapter();
            }
        }
        // An empty list shows the empty-hub text, and a non-empty one clears the message. The
        // needed-update flag is cleared even after a failed reply, so the next resume uses the
        // cache.
        if (UserHubs.getInstance().getListSize() == 0) {
            msg.setVisibility(View.VISIBLE);
            msg.setText(getString(R.string.empty_hub));
        } else msg.setText("");
        UserHubs.getInstance().setNeededUpdate(false);
    }

    private EditText dialog_hub_name;
    private SpinKitView dialog_loading;
    private TextView dialogMessage;

    public void onEdit(final int position) {
        // Each call inflates a new dialog layout and replaces the dialog field references that
        // hubRename and handleErrors use later.
        View layout = getLayoutInflater().inflate(R.layout.layout_edit_hub_name, null);
        dialog_hub_name = layout.findViewById(R.id.hub_name);
        dialog_loading = layout.findViewById(R.id.loading);
        dialogMessage = layout.findViewById(R.id.msg);
        dialog_hub_name.append(UserHubs.getInstance().getHubList().get(position).getHubname());

        ad = new AlertDialog.Builder(getContext())
                .setView(layout)
                .create();

        layout.findViewById(R.id.save).setOnClickListener(v1 -> {
            // An empty name is marked with an error and nothing is sent.
            if (dialog_hub_name.getText().toString().isEmpty()) {
                dialog_hub_name.setError("*");
                return;
            }
            dialog_loading.setVisibility(View.VISIBLE);
            dialog_hub_name.setError(null);
            msg.setText("");
            // Stored before the request so hubRename knows which cached hub to rename.
            currentHubRenamingIndex = position;

            // The comparison ignores case, so renaming "Home" to "home" counts as unchanged: the
            // spinner hides, an error shows and no request is sent.
            if (UserHubs.getInstance().getHubByIndex(currentHubRenamingIndex).getHubname().equalsIgnoreCase(dialog_hub_name.getText().toString())) {
                dialog_loading.setVisibility(View.INVISIBLE);
                showError("نام جدید با نام قبلی فرقی ندارد");
                return;
            }
            requestRenameHub(dialog_hub_name.getText().toString(), UserHubs.getInstance().getHubByIndex(position).getHubid());
        });
        ad.show();
        // Posted so that focus and the soft keyboard are requested only after the dialog's layout
        // is attached.
        layout.post(() -> {
            dialog_hub_name.requestFocus();
            KeyboardUtils.showSoftInput(dialog_hub_name);
        });

    }

    private AlertDialog ad;

    @Override
    public void hubRename(ResponseModel responseModel) {
        super.hubRename(responseModel);
        dialog_loading.setVisibility(View.INVISIBLE);

        if (responseModel.getResponseCode() == 0 && currentHubRenamingIndex > -1) {
            // The new name is taken from the text field at reply time, not from the response, and
            // is written into the cached hub at the stored index.
            UserHubs.getInstance().getHubByIndex(currentHubRenamingIndex).setHubname(dialog_hub_name.getText().toString());
            currentHubRenamingIndex = -1;
            ad.dismiss();
            if (adapter != null) adapter.notifyDataSetChanged();
        } else handleErrors(null);

    }

    @Override
    public void onError(Object... args) {
        // The args are ignored; every error is handled the same way as handleErrors(null).
        handleErrors(null);
    }

    @Override
    public void handleErrors(ResponseModel responseModel) {
        // Messages are written only while the fragment is resumed. dialogMessage stays null until
        // onEdit first runs, which is why it is checked.
        if (isResumed()) {
            showPg(false);
            if (dialogMessage != null)
                dialogMessage.setText("خطایی رخ داده ! مجددا تلاش کنید");
            msg.setText("خطایی رخ داده ! مجددا تلاش کنید");

        }
    }
}
