/*
 * Links itself to the host BaseActivity as a GlobalCallback on resume and unlinks on pause,
 * finding the activity's registerCallback and destroyCallback by reflection. A WifiManager is held
 * only between onResume and onPause, so the WiFi helpers work only in that window. The remaining
 * members are shared helpers: UI-thread visibility changes, keyboard control, tinting, Glide image
 * loading, runtime permission checks, camera and gallery intents, argument bundles matching the
 * activity's makeParams, and a location-provider check that offers the settings screen.
 */
package com.oblalio.marsus.base_classes;

import Views.EditText;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.oblalio.marsus.App;
import com.oblalio.marsus.MainActivity;
import com.oblalio.marsus.R;
import com.oblalio.marsus.callbacks.GlobalCallback;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class BaseFragment extends Fragment {
    /**
     * Set in onResume and cleared in onPause; every WiFi helper dereferences it, so calling one
     * while paused throws NullPointerException.
     */
    private WifiManager wifiManager;

    public MainActivity getMainActivity() {
        // The cast assumes the host is MainActivity; any other host throws ClassCastException, and
        // a detached fragment yields null.
        return (MainActivity) getActivity();
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void hideKeyBoard() {
        // Uses the root view's window token, so nothing happens before the view is created or
        // after it is destroyed.
        View view = getView();
        //noinspection ConstantConditions
        if (view != null)
            ((InputMethodManager) getApp().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showKeyboard(EditText input) {
        if (input != null) {
            input.requestFocus();
            // Moves the cursor after the last character before forcing the soft keyboard open.
            input.setSelection(input.getText().length());
            InputMethodManager imm = (InputMethodManager) getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Registration runs on every resume and is undone in onPause, so the fragment receives
        // activity messages only while resumed.
        registerCallback();
    }

    public App getApp() {
        // Requires the host to be a BaseActivity and the application class to be App.
        return (App) getBaseActivity().getApplication();
    }

    @Override
    public void onPause() {
        super.onPause();
        wifiManager = null;
        destroyCallback();
    }

    public void showAlert(String title, String msg) {
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(msg)
                .show();
    }

    public void setVisibility(final View vg, final int visible) {
        // Returns silently when detached; otherwise the change is posted to the UI thread so
        // background callers can use it.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vg.setVisibility(visible);
            }
        });
    }

    public void setBackgroundTintColor(View v, String hex) {
        ViewCompat.setBackgroundTintMode(v, PorterDuff.Mode.MULTIPLY);
        // MULTIPLY blends the parsed color with the background drawable's own colors; parseColor
        // throws IllegalArgumentException on a malformed string such as "red1".
        ViewCompat.setBackgroundTintList(v, ColorStateList.valueOf(Color.parseColor(hex)));
    }

    public void setBackgroundTintColor(View v, int color) {
        ViewCompat.setBackgroundTintMode(v, PorterDuff.Mode.MULTIPLY);
        // Here color is a color resource id resolved against the fragment's context, not an ARGB
        // value.
        ViewCompat.setBackgroundTintList(v, ColorStateList.valueOf(ContextCompat.getColor(getContext(), color)));
    }

    /**
     * Same effect as setBackgroundTintColor with a hex string: it tints the background, not an
     * image.
     */
    public void setTintColor(View v, String hex) {
        ViewCompat.setBackgroundTintMode(v, PorterDuff.Mode.MULTIPLY);
        ViewCompat.setBackgroundTintList(v, ColorStateList.valueOf(Color.parseColor(hex)));
    }

    @SuppressLint("NewApi")
    public void setImageTintColor(View v, int color) {
        // Views that are not an ImageView are ignored rather than failing.
        if (!(v instanceof ImageView)) return;
        ImageViewCompat.setImageTintList((ImageView) v, ColorStateList.valueOf(ContextCompat.getColor(getContext(), color)));
    }

    /**
     * Unlike setImageTintColor, the view must be an ImageView or the cast throws. SRC_IN replaces
     * the drawable's colors with the given one while keeping its shape.
     */
    public void setVectorTintColor(View v, int color) {
        ((ImageView) v).setColorFilter(ContextCompat.getColor(getContext(), color), android.graphics.PorterDuff.Mode.SRC_IN);
    }

    public void setTintColor(View v, int color) {
        ViewCompat.setBackgroundTintMode(v, PorterDuff.Mode.MULTIPLY);
        ViewCompat.setBackgroundTintList(v, ColorStateList.valueOf(ContextCompat.getColor(getContext(), color)));
    }

    public void setGroupVisibility(final int visible, final View... views) {
        // Applies one visibility value to all given views in a single UI-thread task, and is
        // skipped when detached.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < views.length; i++)
                    views[i].setVisibility(visible);
            }
        });
    }

    public void removeView(final ViewGroup parent, final View view) {
        // Requires an attached activity, because getActivity is used here without a null check.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                parent.removeView(view);
            }
        });
    }

    /**
     * Stores the varargs array under "KeyParams", the key getParams reads. For example,
     * makeParams("id", 5) on a fragment's arguments makes getParams return {"id", 5}.
     */
    public Bundle makeParams(Object... params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KeyParams", params);
        return bundle;
    }

    public Object[] getParams() {
        // Null when the fragment was created without arguments.
        if (getArguments() == null) return null;
        return (Object[]) getArguments().getSerializable("KeyParams");
    }

    protected void registerCallback() {
        try {
            // getMethod also finds the public method BaseActivity declares when the host is a
            // subclass. Every failure, including a missing method, is printed and swallowed.
            getActivity().getClass().getMethod("registerCallback", GlobalCallback.class).invoke(getActivity(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void destroyCallback() {
        // Skipped when detached, since there is no activity to unregister from.
        if (getActivity() == null) return;
        try {
            getActivity().getClass().getMethod("destroyCallback", GlobalCallback.class).invoke(getActivity(), this);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void showPg(final boolean show) {
        // Checked before posting and again inside the runnable, because the fragment can pause
        // between the two; the overlay itself belongs to BaseActivity.
        if (!isResumed()) {
            Log.d("TagCriticalState", "activity is null");
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isResumed()) return;
                getBaseActivity().showPg(show);
            }
        });
    }

    public void showExit() {
        // The exit prompt appears only when the host is MainActivity.
        if (getActivity() instanceof MainActivity) {
            new AlertDialog.Builder(getContext())
                    .setIcon(R.drawable.ic_warning_black)
                    .setMessage(R.string.exit_message)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }

                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        }
    }

    private Uri imageUri;

    public void takePhoto() {
        Intent intentPicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photo = new File("/sdcard/DCIM/Pic.jpg");
        // The capture target is a fixed path, so each photo overwrites the last, and the
        // FileProvider authority from resources must cover it. The Uri is kept so getImageUri can
        // tell where the camera wrote. Camera results return with request code 0 and gallery picks
        // with 1.
        imageUri = FileProvider.getUriForFile(getContext(),
                getString(R.string.file_provider_authorities),
                photo);
        intentPicture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intentPicture, 0);
    }

    public void openGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, 1);
    }

    public Uri getImageUri() {
        return imageUri;
    }

    /**
     * All three overloads load asynchronously through Glide, using this fragment's context, from a
     * drawable resource, a Uri or a URL string.
     */
    public void setImage(int resId, ImageView imageView) {
        Glide.with(getContext())
                .load(resId)
                .into(imageView);
    }

    public void setImage(Uri resId, ImageView imageView) {
        Glide.with(getContext())
                .load(resId)
                .into(imageView);
    }

    public void setImage(String url, ImageView imageView) {
        Glide.with(getContext())
                .load(url)
                .into(imageView);
    }

    public boolean checkPermissionV2(GlobalCallback callback, String... permission) {
        // Returns true at once when every permission is held. Otherwise it asks the system with
        // request code 0 and returns false, and the answer arrives later in
        // onRequestPermissionsResult.
        if (isGranted(permission)) return true;
        requestPermissions(permission, 0);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Requires every permission to be granted; an empty list counts as granted.
     */
    public boolean isGranted(String... p) {
        for (String permission : p) {
            if (!isGranted(permission))
                return false;
        }
        return true;
    }

    private boolean isGranted(String permission) {
        // Below Android 6.0 this returns true without asking ContextCompat.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(getContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Hook for subclasses, called from checkPermission's PermissionUtils callback; empty by
     * default.
     */
    public void onPermissionGranted(List<String> permissionsGranted) {
    }

    public void onPermissionDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever) {
    }

    public boolean checkPermission(GlobalCallback callback, String... permission) {
        // Same return contract as checkPermissionV2, but the request goes through PermissionUtils,
        // and its outcome is routed to onPermissionGranted or onPermissionDenied.
        if (PermissionUtils.isGranted(permission)) return true;
        PermissionUtils.permission(permission)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        onPermissionGranted(permissionsGranted);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever) {
                        onPermissionDenied(permissionsDenied, permissionsDeniedForever);
                    }
                }).request();
        return false;
    }

    private Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame's top is taken as the status bar height, and the crop starts below it.
        // For example, on a 1080x1920 display with frame.top of 63, the result is 1080 wide and
        // 1857 tall, starting at y = 63.
        int statusBarHeight = frame.top;
        Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, activity.getWindowManager().getDefaultDisplay().getWidth(), activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);

        view.destroyDrawingCache();
        return b;
    }

    public void lockViews(View... view) {
        for (int i = 0; i < view.length; i++)
            view[i].setEnabled(false);
    }

    public void unlockViews(View... view) {
        for (int i = 0; i < view.length; i++)
            view[i].setEnabled(true);
    }

    public void lockViews(Object view) {
        // Expects a List of views; the unchecked cast fails with ClassCastException for anything
        // else.
        List<View> v = (List<View>) view;
        for (int i = 0; i < v.size(); i++)
            v.get(i).setEnabled(false);
    }

    public void unlockViews(Object view) {
        List<View> v = (List<View>) view;
        for (int i = 0; i < v.size(); i++)
            v.get(i).setEnabled(true);
    }

    public boolean hasEditTextData(EditText editText) {
        // Only an empty string counts as missing, so whitespace-only text passes. The "*" error
        // marker is cleared once text is present.
        if (editText.getText().toString().isEmpty()) {
            editText.setError("*");
            return false;
        } else {
            editText.setError(null);
            return true;
        }
    }

    public boolean isWiFiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    public boolean enableWiFi() {
        return wifiManager.setWifiEnabled(true);
    }

    public boolean isWiFiEnabledBySSID(String SSID) {
        final String gotSSID = wifiManager.getConnectionInfo().getSSID();
        // WifiInfo reports the SSID wrapped in double quotes, so the given name is quoted before
        // an exact comparison: Home is matched against "Home" with the quotes.
        return ("\"" + SSID + "\"").equals(gotSSID);
    }

    public String getCurrentWiFiName() {
        // Returns the name as WifiInfo reports it, quotes included.
        return wifiManager.getConnectionInfo().getSSID();
    }

    public boolean connectToPreConfiguredWiFi(String SSID) {
        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
        // getConfiguredNetworks can return null, which is treated as no match.
        if (list == null) return false;
        for (WifiConfiguration i : list) {
            // Compares against the stored quoted SSID, ignoring case, and enables only the first
            // match, asking the system to connect to it.
            if (i.SSID.equalsIgnoreCase("\"" + SSID + "\"")) {
                return wifiManager.enableNetwork(i.networkId, true);
            }
        }
        return false;
    }

    public boolean checkLocationService() {
        final LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Returns false only when both the GPS and network providers are off; in that case the
        // user is offered the location settings screen.
        if (!gps_enabled && !network_enabled) {
            buildAlertMessageNoGps();
            return false;
        }
        return true;
    }


    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The dialog cannot be cancelled, so the user must choose. Yes opens the system location
        // settings, and No just closes the dialog.
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("No", (dialog, id) -> dialog.cancel());
        final AlertDialog alert = builder.create();
        alert.show();
    }
}
