/*
 * Main screen activity that hosts every page as a fragment and owns the shared chrome around them:
 * the navigation drawer, the toolbar, the weather and date header and a progress indicator. Drawer
 * header clicks go through onClick into showTarget, which either toggles a sub-menu or opens a
 * fragment after checking the singletons UserHubs and AllDeviceModel. Weather and profile text is
 * read from the WeatherModel and UserModel singletons whenever other code calls the update
 * methods. afterView must run before the click, weather and system-UI handlers, because it creates
 * bottomHandler, fetches the header views and wires the drawer. Back presses are debounced and
 * routed by the type of the fragment currently on top.
 */
package com.oblalio.marsus;

import Views.EditText;
import Views.ImageView;
import Views.TextView;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.oblalio.marsus.alarm_manager.SecurityManager;
import com.oblalio.marsus.base_classes.CurrentBaseActivity;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.callbacks.GlobalCallback;
import com.oblalio.marsus.callbacks.RequestCallback;
import com.oblalio.marsus.models.AllDeviceModel;
import com.oblalio.marsus.models.HubModel;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserHubs;
import com.oblalio.marsus.models.UserModel;
import com.oblalio.marsus.models.WeatherIcons;
import com.oblalio.marsus.models.WeatherModel;
import com.oblalio.marsus.page_account_settings.FragmentAccountSettings;
import com.oblalio.marsus.page_alarms.FragmentAlarms;
import com.oblalio.marsus.page_all_devices.FragmentHubDevices;
import com.oblalio.marsus.page_bms_logs.ChooseDevice;
import com.oblalio.marsus.page_city.FragmentCity;
import com.oblalio.marsus.page_config_hub.FragmentConfigHubStep1;
import com.oblalio.marsus.page_config_hub.FragmentConfigHubStep3V2;
import com.oblalio.marsus.page_hub_list.FragmentHubList;
import com.oblalio.marsus.page_login_v2.FragmentEnterIp;
import com.oblalio.marsus.page_remove_device.FragmentRemoveDevice;
import com.oblalio.marsus.page_rename_devices.FragmentRenameDevices;
import com.oblalio.marsus.page_share_devices.Fragment_Share;
import com.oblalio.marsus.page_showcase.FragmentAboutUs;
import com.oblalio.marsus.page_showcase.FragmentContactUs;
import com.oblalio.marsus.page_splash.FragmentSP;

import java.util.List;

import saman.zamani.persiandate.PersianDate;

/**
 * Also acts as the click listener for every drawer header entry wired in initDrawer, and as the
 * system-UI visibility listener that re-hides the system bars.
 */
public class MainActivity extends CurrentBaseActivity implements AdapterView.OnItemSelectedListener, View.OnSystemUiVisibilityChangeListener, View.OnClickListener {

    public TextView drawer_city_name;
    public TextView weather_city_name;
    ImageView security;
    ImageView img_add;
    RelativeLayout sec_layout;
    TextView hub_name;
    /**
     * Every view in this list is hidden by showToolbarItemsById before the requested ones are
     * shown again.
     */
    List<View> toolbarItems;
    TextView weather_icon;
    /**
     * Shared by every hub-type dialog: a save tap clears it, and each new dialog makes its save
     * button clickable from its current value.
     */
    boolean saveEnabled = true;
    Toolbar toolbar;
    NavigationView nav_view;
    TextView email;
    TextView userName;
    DrawerLayout drawer;
    LinearLayout weather_layout;
    TextView temp;
    TextView dayName;
    TextView date;
    TextView humidity;
    SpinKitView spinkit;
    /**
     * Open/closed state of the two drawer accordion sections; showTarget flips each one on every
     * tap of its header.
     */
    private boolean isDeviceMenuOpen;
    private boolean isHubMenuOpen;
    private ArrayAdapter spAdapter;
    /**
     * Created in afterView; it holds the pending delayed hideSystemUI task so that a newer
     * visibility change can cancel it.
     */
    private Handler bottomHandler;
    /**
     * Time in milliseconds of the last back press that got past the debounce check in
     * onBackPressed.
     */
    private long lastBackPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Hands this activity to the application object right after the layout is set, before the
        // app is marked as running.
        getApp().setMainActivity(this);
        sec_layout.setVisibility(View.VISIBLE);
        getApp().setAppRunning();
    }

    @Override
    protected void onDestroy() {
        // Unbinds the service through the application object before the activity is torn down.
        getApp().doUnbindService();
        super.onDestroy();
    }

    public void onNotification() {
        // Opens the alarms page only when SecurityManager reports an alarm; otherwise a long toast
        // says there is none to show.
        if (SecurityManager.getInstance().hasAlarm())
            showFragment(FragmentAlarms.newInstance(null), false);
        else {
            // The default toast maker is shared, so these colors also apply to later toasts until
            // another caller changes them.
            ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
            ToastUtils.getDefaultMaker().setBgColor(ContextCompat.getColor(getBaseContext(), R.color.mds_green_900));
            ToastUtils.showLong("آلارمی برای نمایش وجود ندارد!");
        }
    }

    public void updateHubName() {
        if (UserHubs.getInstance().getActiveHub() != null) {
            hub_name.setVisibility(View.VISIBLE);
            String hubname = UserHubs.getInstance().getActiveHub().getHubname();
            hub_name.setText(hubname);
        } else {
            // With no active hub only the text is cleared; visibility stays as it was.
            hub_name.setText("");
        }
    }

    public void lockDrawer(boolean lock) {
        // Locked mode keeps the drawer closed, and openDrawer checks this mode before opening it.
        drawer.setDrawerLockMode(lock ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void afterView() {
        // The handler is created first so that system-UI callbacks arriving after this point can
        // post to it.
        bottomHandler = new Handler();
        init();
        showToolbar(false);
        showPg(false);
        // All drawer controls live inside header view 0 of the NavigationView, not in its menu.
        email = ((TextView) nav_view.getHeaderView(0).findViewById(R.id.email));
        userName = ((TextView) nav_view.getHeaderView(0).findViewById(R.id.username));
        // The user name stays hidden until updateProfile fills it in and shows it.
        userName.setVisibility(View.INVISIBLE);
        // The weather icon is rendered with this asset font, so the glyph strings from
        // WeatherIcons display as icons.
        Typeface weather_typeFace = Typeface.createFromAsset(getAssets(), "fonts/weather.ttf");
        this.weather_icon.setTypeface(weather_typeFace);
        initDrawer();

        // date
        String dt = new PersianDate(System.currentTimeMillis()).toString();
        // The Persian date string is split on single spaces; updateWeatherTime reads token 0 and
        // token 4.
        String[] times = dt.split(" ");
        updateWeatherTime(times);

        // The IP entry page is the first fragment shown once the chrome is set up.
        showFragment(FragmentEnterIp.newInstance(), false);

    }

    public SpinKitView getSpinKitView() {
        return spinkit;
    }

    public ImageView getSecurityImageView() {
        return security;
    }

    public void onSecurityClicked() {
        SecurityManager.getInstance().onSecurityViewClicked();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void lastWeatherParams() {
        // The stored "weather_info" metadata object is turned back into JSON and fed to
        // WeatherModel, so the model and the header reflect the last saved weather.
        String res = new Gson().toJson(UserModel.getUserInstance().getMetaDataItem("weather_info"));
        WeatherModel.updateModel(res);
        // A serialized empty JSON object means nothing is stored, so the else branch shows zero
        // values and clears the icon.
        if (!res.equals("{}")) {
            // weather
            String code = WeatherModel.getWeather().getLastWeatherIcon();
            float hu = WeatherModel.getWeather().main.humidity;
            // The temperature is converted from Kelvin, e.g. 300.15 becomes 27.0.
            float t = WeatherModel.getWeather().main.temp - 273.15f;


            // Math.round on a float returns an int, which suits %d; 26.6 rounds to "27 ℃".
            String result = String.format("%d ℃", Math.round(t));

            temp.setText(t + " ℃");
            // This call replaces the text set on the previous line, so only the rounded form stays
            // visible.
            temp.setText(result);
            // The float is concatenated as is, so 65 shows as "Humidity  65.0 %".
            humidity.setText("Humidity  " + hu + " %");
            weather_icon.setText(WeatherIcons.getIconByCode(code));

        } else {
            // weather
            float hu = 0.0f;
            float t = 0.0f;

            // With t at 0.0 this yields "0 ℃".
            String result = String.format("%d ℃", Math.round(t));
            temp.setText(t + " ℃");
            temp.setText(result);
            humidity.setText("Humidity  " + hu + " %");
            // Setting null text clears any icon glyph left from earlier data.
            weather_icon.setText(null);
        }


    }

    public void updateCity(String city) {
        // Both the drawer label and the header label get the same city text.
        Log.d("SET_CITY_NAME :: 1", city);
        drawer_city_name.setText(city);
        weather_city_name.setText(city);
    }

    public void updateWeatherParams() {
        // Returns early when the views are not yet bound or the model holds no data, leaving the
        // header untouched.
        if (weather_icon == null)
            return;
        if (!WeatherModel.getWeather().hasData())
            return;
        String code = WeatherModel.getWeather().getLastWeatherIcon();
        String icon = WeatherIcons.getIconByCode(code);
        weather_icon.setText(icon);

        // Same Kelvin-to-Celsius rounding as lastWeatherParams: 295.65 gives 22.5, which rounds to
        // "23 ℃".
        float t = WeatherModel.getWeather().main.temp - 273.15f;
        String result = String.format("%d ℃", Math.round(t));
        temp.setText(result);

        humidity.setText("Humidity  " + WeatherModel.getWeather().main.humidity + " %");

    }

    public void updateWeatherTime(Object... time) {
        // A single argument is taken to be the token array and unwrapped; the String[] from
        // afterView binds directly as the varargs array, since a String[] is an Object[].
        if (time.length == 1)
            time = (Object[]) time[0];


        // At least five tokens are required, because index 4 is read on the next line.
        dayName.setText(time[0].toString());

        // The last three characters of the fifth token are dropped, so an 8-character token shows
        // its first 5.
        date.setText(time[4].toString().substring(0, time[4].toString().length() - 3));

    }

    private void initDrawer() {
        // Each entry sends its click to onClick, which closes the drawer and dispatches on the
        // view id in showTarget.
        nav_view.getHeaderView(0).findViewById(R.id.account_settings).setOnClickListener(this);
        nav_view.getHeaderView(0).findViewById(R.id.notification_settings).setOnClickListener(this);
        nav_view.getHeaderView(0).findViewById(R.id.rename_devices).setOnClickListener(this);
        nav_view.getHeaderView(0).findViewById(R.id.remove_devices).setOnClickListener(this);
        nav_view.getHeaderView(0).findViewById(R.id.about_app).setOnClickListener(this);
        nav_view.getHeaderView(0).findViewById(R.id.about_marsus).setOnClickListener(this);
        nav_view.getHeaderView(0).findViewById(R.id.website).setOnClickListener(this);
        nav_view.getHeaderView(0).findViewById(R.id.exit).setOnClickListener(this);
        nav_view.getHeaderView(0).findViewById(R.id.logout).setOnClickListener(this);
        nav_view.getHeaderView(0).findViewById(R.id.select_city).setOnClickListener(this);
        nav_view.getHeaderView(0).findViewById(R.id.aa).setOnClickListener(this);
        nav_view.getHeaderView(0).findViewById(R.id.about_us).setOnClickListener(this);
        nav_view.getHeaderView(0).findViewById(R.id.hub_list).setOnClickListener(this);
        nav_view.getHeaderView(0).findViewById(R.id.hub_connect).setOnClickListener(this);
        nav_view.getHeaderView(0).findViewById(R.id.contact_us).setOnClickListener(this);
        nav_view.getHeaderView(0).findViewById(R.id.sharing).setOnClickListener(this);
        nav_view.getHeaderView(0).findViewById(R.id.device_log).setOnClickListener(this);
        ((TextView) nav_view.getHeaderView(0).findViewById(R.id.version)).setText("Version :  2.24");
        // The field is bound here, which lets updateCity write to the drawer label.
        drawer_city_name = ((TextView) nav_view.getHeaderView(0).findViewById(R.id.drawer_city_name));

        // The two accordion headers call showTarget directly, bypassing onClick, so tapping them
        // leaves the drawer open.
        nav_view.getHeaderView(0).findViewById(R.id.devices_management).setOnClickListener(view -> showTarget(R.id.devices_management));
        nav_view.getHeaderView(0).findViewById(R.id.hub_management).setOnClickListener(view -> showTarget(R.id.hub_management));


    }

    public void showToolbarItemsById(int... items) {

        // Every registered toolbar view is hidden first, so any view not named in the arguments
        // ends up gone.
        for (int i = 0; i < toolbarItems.size(); i++) {
            toolbarItems.get(i).setVisibility(View.GONE);
        }
        // Ids with no matching view are skipped; views outside toolbarItems are also made visible
        // when found.
        for (int i = 0; i < items.length; i++) {
            View v = findViewById(items[i]);
            if (v != null)
                v.setVisibility(View.VISIBLE);
        }
    }

    public void showWeather(boolean show) {
        weather_layout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showToolbar(boolean show) {
        toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
        // The add button is hidden whenever the toolbar is toggled, whichever way.
        img_add.setVisibility(View.GONE);
    }

    public void onAdd() {
        callFragments(6);
    }

    public void onHome() {
        // The keyboard is hidden before navigating, so it does not stay open over the devices
        // page.
        hideKeyBoard();

        // Pushing is skipped when the devices page is already on top, so repeated home taps do not
        // stack copies.
        if (!(FragmentUtils.getTop(getSupportFragmentManager()) instanceof FragmentHubDevices))
            showFragment(FragmentHubDevices.newInstance(makeParams("From Main")), true);
    }

    public void onDrawer() {
        openDrawer();
    }

    public void handleError(String error) {
        // Only the progress indicator is hidden; the error text is not shown.
        showPg(false);
    }

    public void handleResponse(ResponseModel response) {
        showPg(false);
        // A toast appears only when the response is done and its code is 0.
        if (response.isDone())
            if (response.getResponseCode() == 0)
                ToastUtils.showShort(response.getResponseMsg());

    }

    public void openDrawer() {
        // Respects lockDrawer: a drawer locked closed is never opened from code.
        if (drawer.getDrawerLockMode(Gravity.LEFT) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            return;
        if (!drawer.isDrawerOpen(Gravity.LEFT))
            drawer.openDrawer(Gravity.LEFT);
    }

    public void closeDrawer() {
        if (drawer.isDrawerOpen(Gravity.LEFT))
            drawer.closeDrawer(Gravity.LEFT);
    }

    public void updateProfile(String user, String e) {

    }

    public void updateUserInfo(ResponseModel response) {

    }

    public void updateProfile() {
        // The user name is made visible from UserModel each time the profile is refreshed.
        userName.setVisibility(View.VISIBLE);
        userName.setText(UserModel.getUserInstance().getUsername());

        Object city_meta = UserModel.getUserInstance().getMetaDataItem("city_name");
        if (city_meta != null) {
            // This local lookup shadows the field of the same name but finds the same drawer view
            // by id.
            TextView drawer_city_name = (TextView) findViewById(R.id.drawer_city_name);
            Log.d("SET_CITY_NAME :: 2", city_meta.toString());
            weather_city_name.setText(city_meta.toString());
            drawer_city_name.setText(city_meta.toString());
        }

        // Email is shown only when the metadata holds one; otherwise the view keeps its previous
        // state.
        Object e = UserModel.getUserInstance().getMetaDataItem("email");
        if (e != null) {
            email.setVisibility(View.VISIBLE);
            email.setText(e.toString());
        }

    }


    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Any pending hide task is cancelled first, so a burst of visibility changes hides the
        // system bars only once, 2500 ms after the last change.
        bottomHandler.removeCallbacksAndMessages(null);
        bottomHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSystemUI();
            }
        }, 2500);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is reported as handled without taking any action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void handleResult(String data) {
        // Null data produces no toast.
        if (data != null)
            ToastUtils.showShort(data);
    }

    void callMethod() {
        // Sends message 2000 with a fixed string to each registered GlobalCallback, in
        // registration order.
        for (int i = 0; i < getCallbacks().size(); i++) {
            GlobalCallback gb = (GlobalCallback) getCallbacks().get(i);
            gb.onCallbackMessage(2000, "acmedev");
        }
    }

    @Override
    public void onBackPressed() {

        // Presses closer than 700 ms to the last accepted one are ignored; a press 500 ms after it
        // is dropped and does not reset the timer.
        if ((System.currentTimeMillis() - lastBackPressed) < 700)
            return;
        // The progress indicator is hidden on every accepted press, even when the press is then
        // swallowed.
        showPg(false);
        lastBackPressed = System.currentTimeMillis();

        // The top fragment is cast to CurrentBaseFragment, so every page pushed here is expected
        // to extend it.
        CurrentBaseFragment top = (CurrentBaseFragment) FragmentUtils.getTop(getSupportFragmentManager());
        // Back is swallowed on the splash page.
        if (top instanceof FragmentSP) {
            Log.d("", "");

            return;
        }

        // Back is also swallowed while the devices page reports it is not ready.
        if (top instanceof FragmentHubDevices)
            if (!((FragmentHubDevices) top).isReady())
                return;

        // An open drawer takes priority: back only closes it.
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawer(Gravity.LEFT);
            return;
        }



        // Each registered callback gets message 0 before the back action is chosen.
        for (int i = 0; i < getCallbacks().size(); i++) {
            GlobalCallback gb = (GlobalCallback) getCallbacks().get(i);
            gb.onCallbackMessage(0);
        }


        // Each page decides through isBackspaceSupport whether the default back navigation may
        // run.
        boolean backSupport = top.isBackspaceSupport();

        // On the devices page back asks for confirmation; the positive button finishes the
        // activity and the negative one only dismisses the dialog.
        if (top instanceof FragmentHubDevices) {
            AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                    .setTitle("اخطار")
                    .setMessage(R.string.exit_message)
                    .setPositiveButton("بله", (dialogInterface, i) -> {
                        finish();
                    })
                    .setNegativeButton("خیر", (dialogInterface, i) -> {

                    })
                    .show();
        } else if (backSupport)
            super.onBackPressed();


    }

    /**
     * Dispatches on a drawer view id; ids with no case here, such as website, do nothing beyond
     * the drawer closing in onClick.
     */
    public void showTarget(int id) {
        switch (id) {
            case R.id.account_settings:
                showFragment(FragmentAccountSettings.newInstance(null), false);
                break;

            case R.id.notification_settings:
                showFragment(FragmentAlarmSettings.newInstance(null), false);
                break;

            case R.id.devices_management:
                TextView deviceManagement = findViewById(R.id.devices_management);
                // The arrow icon and the menu visibility are chosen from the flag before it is
                // flipped: when closed, the arrow points down and the menu is shown.
                deviceManagement.setCompoundDrawablesWithIntrinsicBounds(0, 0, !isDeviceMenuOpen ? R.drawable.ic_keyboard_arrow_down : R.drawable.ic_chevron_left, 0);
                findViewById(R.id.device_management_menu).setVisibility(isDeviceMenuOpen ? View.GONE : View.VISIBLE);
                isDeviceMenuOpen = !isDeviceMenuOpen;
                break;

            case R.id.rename_devices:
                renameDevice();
                break;

            case R.id.hub_management:
                TextView hubManagement = findViewById(R.id.hub_management);
                hubManagement.setCompoundDrawablesWithIntrinsicBounds(0, 0, !isHubMenuOpen ? R.drawable.ic_keyboard_arrow_down : R.drawable.ic_chevron_left, 0);
                findViewById(R.id.hub_management_menu).setVisibility(isHubMenuOpen ? View.GONE : View.VISIBLE);
                isHubMenuOpen = !isHubMenuOpen;
                break;

            case R.id.remove_devices:
                removeDevice();
                break;

            case R.id.about_us:
                showFragment(FragmentAboutUs.newInstance(null), false);
                break;

            case R.id.exit:
                showExit();
                break;

            case R.id.logout:
                onLogout();
                break;

            case R.id.select_city:
                showFragment(FragmentCity.newInstance(null), false);
                break;

            case R.id.hub_list:
                // The hub list opens only when at least one hub is registered; otherwise a message
                // is shown.
                if (UserHubs.getInstance().getListSize() == 0) showMessage("", R.string.no_registered_home);
                else showFragment(FragmentHubList.newInstance(null), false);
                break;

            case R.id.hub_connect:
                dialog_typeOfHub(MainActivity.this);
                break;

            case R.id.device_log:
                showFragment(ChooseDevice.newInstance(null), false);
                break;
            case R.id.contact_us:
                showFragment(FragmentContactUs.newInstance(null), false);
                break;

            case R.id.sharing:

                // Sharing needs at least one hub, and at least one of them must be owned by the
                // user.
                if (UserHubs.getInstance().getListSize() < 1) {
                    showError("هنوز خانه ای ثبت نشده !");
                } else {
                    boolean hasOwnerHub = false;
                    // Stops at the first hub owned by the user, since one is enough.
                    for (HubModel hub : UserHubs.getInstance().getHubList()) {
                        if (hub.isForOwner()) {
                            hasOwnerHub = true;
                            break;
                        }
                    }
                    if (!hasOwnerHub)
                        showError("خانه ای به نام شما وجود ندارد !");
                    else
                        showFragment(Fragment_Share.newInstance(null), false);
                }
                break;
        }

    }

    public void renameDevice() {
        // Rename requires, in order, an active hub, ownership of that hub and at least one device;
        // the first check that fails shows its error.
        if (UserHubs.getInstance().getActiveHub() == null) {
            showError("لطفا یک هاب را فعال کنید");
        } else {
            if (!UserHubs.getInstance().getActiveHub().isForOwner()) {
                showError("شما امکان  تغییر نام دستگاه های اشتراکی را ندارید");
            } else {
                if (AllDeviceModel.getInstance().getDeviceList().size() < 1)
                    showError("دستگاهی برای تغییر نام وجود ندارد");
                else
                    showFragment(FragmentRenameDevices.newInstance(null), false);
            }
        }
    }

    /**
     * Same checks as renameDevice, with the remove-device page as the target.
     */
    public void removeDevice() {
        if (UserHubs.getInstance().getActiveHub() == null) {
            showError("لطفا یک هاب را فعال کنید");
        } else {
            if (!UserHubs.getInstance().getActiveHub().isForOwner()) {
                showError("شما امکان  حذف هاب اشتراکی را ندارید");
            } else {
                if (AllDeviceModel.getInstance().getDeviceList().size() < 1)
                    showError("دستگاهی برای حذف وجود ندارد");
                else
                    showFragment(FragmentRemoveDevice.newInstance(null), false);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // The drawer is closed before dispatching, so pages open with the drawer already shut.
        closeDrawer();
        showTarget(view.getId());
    }

    public void updateEmail(String email1) {
        email.setText(email1);
    }

    public void updateUserName(String userName1) {
        userName.setText(userName1);
    }

    /**
     * Applies the given visibility, such as View.GONE, to every toolbar view with no exceptions.
     */
    public void showAllToolbarItems(int vis) {
        for (View t : toolbarItems)
            t.setVisibility(vis);
    }

    public void dialog_typeOfHub(Context context) {

        // The fragment on top is captured now, and the add-hub request later goes through it even
        // if the pages change meanwhile.
        CurrentBaseFragment top = (CurrentBaseFragment) FragmentUtils.getTop(getSupportFragmentManager());
        View inflate = getLayoutInflater().inflate(R.layout.dialog_typehub, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(inflate).create();
        // The window resizes for the keyboard and starts with the keyboard hidden.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.show();

        TextView save = (TextView) inflate.findViewById(R.id.save);
        TextView cancel = (TextView) inflate.findViewById(R.id.next);
        EditText ed = (EditText) inflate.findViewById(R.id.hub_name);
        ProgressBar pg = (ProgressBar) inflate.findViewById(R.id.pg);


        {
            // The save button starts clickable or not from the shared saveEnabled flag.
            save.setClickable(saveEnabled);

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button is disabled before the request, so double taps do not send the
                    // request twice.
                    saveEnabled = false;
                    save.setClickable(saveEnabled);
                    String hub_name = ed.getText().toString();
                    // An empty name sends no request; the else branch re-enables the button and
                    // asks for a name.
                    if (!hub_name.isEmpty()) {
                        hideKeyBoard();
                        // saveEnabled was just cleared, so the progress bar is always shown once a
                        // request is sent.
                        if (!saveEnabled) pg.setVisibility(View.VISIBLE);
                        top.requestAddDummyHub(hub_name, new RequestCallback() {
                            @Override
                            public void onResponse(ResponseModel response) {
                                // The progress bar is hidden on the UI thread, since the callback
                                // is not assumed to run there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        pg.setVisibility(View.GONE);
                                    }
                                });
                                ToastUtils.getDefaultMaker().setTextColor(ContextCompat.getColor(getBaseContext(), R.color.mds_white));
                                // Code 0 means success: the dialog closes and the hub list is
                                // refreshed from the response.
                                if (response.getResponseCode() == 0) {
                                    dialog.dismiss();
                                    Object obj = response.getData();
                                    // The response data is read as a Gson map; its "hubList" entry
                                    // is turned back into JSON and handed to UserHubs to replace
                                    // the stored hubs.
                                    LinkedTreeMap map = (LinkedTreeMap) obj;
                                    List data = (List) map.get("hubList");
                                    String json_list = GsonUtils.toJson(data);
                                    UserHubs.getInstance().updateUserHubs(json_list);

                                    ToastUtils.getDefaultMaker().setBgColor(ContextCompat.getColor(getBaseContext(), R.color.mds_green_700));
                                    ToastUtils.showLong("با موفقیت انجام شد");

                                    // The hub list page is opened on the UI thread, after the
                                    // stored hubs have been updated.
                                    runOnUiThread(() -> showFragment(FragmentHubList.newInstance(null), false));
                                } else {
                                    // On a non-zero code the button is made clickable again so the
                                    // user can retry.
                                    save.setClickable(true);
                                    ToastUtils.getDefaultMaker().setBgColor(ContextCompat.getColor(getBaseContext(), R.color.mds_red_700));
                                    ToastUtils.showLong("خطایی رخ داده");
                                }
                            }

                            @Override
                            public void onError(Object... params) {
                                // On a request error the button is re-enabled and a red error
                                // toast is shown.
                                save.setClickable(true);
                                ToastUtils.getDefaultMaker().setBgColor(ContextCompat.getColor(getBaseContext(), R.color.mds_red_700));

                                ToastUtils.getDefaultMaker().setTextColor(ContextCompat.getColor(getBaseContext(), R.color.mds_white));
                                ToastUtils.showLong("خطایی رخ داده");
                            }
                        });
                        // The flag is cleared as soon as the request is sent, without waiting for
                        // the response.
                        FragmentConfigHubStep3V2.is_normal_hub = false;

                    } else {
                        save.setClickable(true);
                        ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
                        ToastUtils.showLong("یک نام برای خانه وارد کنید");
                    }

                }
            });

        }
        {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Cancel marks the next setup as a normal hub and starts hub setup at step 1,
                    // passing the current device count.
                    FragmentConfigHubStep3V2.is_normal_hub = true;
                    showFragment(FragmentConfigHubStep1.newInstance(makeParams(AllDeviceModel.getInstance().getDeviceList().size())), false);
                }
            });
        }

    }

}
