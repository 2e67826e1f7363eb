// Stands in for an Android phone running the app (Robolectric is the host): it starts the app the
// way Android does, plays the system's part (permissions, services, Wi-Fi, location, contacts,
// toasts, dialogs, notifications) and acts for the user on the screen.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.util.AndroidRuntimeException;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The phone, used from a Robolectric test (or {@link Session}). Views are named by their id name
 * (as in the layouts); an index picks among visible views with the same id (list rows), counted in
 * screen order, in the windows a finger reaches (see view: from the top, a dialog stops it).
 * <pre>
 * new Phone().start()           the launcher activity of the manifest, set up and shown
 * activity(), topFragment()     the running activity; the top fragment of R.id.container
 * screen()                      the top fragment's class name
 * tap(id[, i]), longPress(id[, i]), type(id, text), choose(id, position)
 * refresh(id)                   pull a SwipeRefreshLayout
 * wheel(id, position)           scroll a DiscreteScrollView (wheel) to an item
 * back()                        the back key (the soft keyboard, if up, takes it first)
 * home(), tapNotification()     the home key; a tap on the latest notification
 * launch()                      a tap on the app's icon on the home screen
 * idle(), waitSeconds(s), waitUntil(cond, maxSeconds)   let the app run
 * view(id[, i]), texts()        a visible view; "id: text" of each visible text (top window first)
 * windows()                     the showing windows' root views, the topmost first
 * dialog(), tapDialogButton(which)   the showing dialog; press its BUTTON_POSITIVE/NEGATIVE/NEUTRAL
 * lastToast(), newToasts(), newNotifications()
 * screenshot(png)               the screen, all its windows, as a picture
 * joinWifi(ssid)                the phone's Wi-Fi joins a network
 * </pre>
 * The phone's world: Wi-Fi on, access points {@link #HUB_AP} (open) and {@link #HOME_AP} (WPA2,
 * saved, connected), location fix at {@link #LAT},{@link #LON}, one contact {@link #CONTACT}.
 */
public class Phone {
    public static final String PKG = "com.oblalio.marsus";
    public static final String HUB_AP = "Marsus_1A2B", HOME_AP = "HomeNet";
    public static final double LAT = 35.69, LON = 51.39;
    public static final String CONTACT = "Sara", CONTACT_NUMBER = "0912 345 6789";

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<? extends Activity> controller;
    private final Map<Object, Boolean> seen = new IdentityHashMap<>();
    private int toastsSeen;
    private long clockMinute = System.currentTimeMillis() / 60000;
    private Bitmap frame;
    private View keyboardWindow;

    /** Grants the manifest's permissions, sets up the radios and contacts, starts the launcher. */
    public Phone start() {
        // Robolectric then creates a bound service, calls its onCreate and onBind, and hands the
        // binder to the connection, as Android does for bindService(BIND_AUTO_CREATE).
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            String[] perms = app.getPackageManager()
                    .getPackageInfo(PKG, PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (perms != null) shadowOf(app).grantPermissions(perms);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        setUpSystem();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        startLauncher();
        return this;
    }

    /** The manifest's launcher activity, started and shown as the home screen starts it. */
    @SuppressWarnings("unchecked")
    private void startLauncher() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PKG);
        String name = app.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        launch.setPackage(null).setClassName(PKG, name);
        try {
            controller = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), launch).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        idle();
    }

    private void setUpSystem() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance(HUB_AP, "02:00:00:1a:2b:01", "[ESS]", -45, 2437),
                ShadowScanResult.newInstance(HOME_AP, "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -60, 2462)));
        WifiConfiguration home = new WifiConfiguration();
        home.SSID = "\"" + HOME_AP + "\"";
        wifi.addNetwork(home);
        joinWifi(HOME_AP);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // Any sound the app plays lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(lm).setProviderEnabled(provider, true);
            shadowOf(lm).setLastKnownLocation(provider, fix(provider));
        }
    }

    /** The phone's Wi-Fi is now connected to this network. */
    public void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("02:00:00:00:00:02");
        shadowOf(info).setSupplicantState(android.net.wifi.SupplicantState.COMPLETED);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    private static Location fix(String provider) {
        Location l = new Location(provider);
        l.setLatitude(LAT);
        l.setLongitude(LON);
        l.setAccuracy(20);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    public Activity activity() {
        return controller.get();
    }

    public ActivityController<? extends Activity> controller() {
        return controller;
    }

    public Fragment topFragment() {
        int container = app.getResources().getIdentifier("container", "id", PKG);
        return ((FragmentActivity) activity()).getSupportFragmentManager().findFragmentById(container);
    }

    public String screen() {
        Fragment f = topFragment();
        return f == null ? activity().getClass().getSimpleName() : f.getClass().getSimpleName();
    }

    // ---- time ----

    /**
     * Runs what is due on the main thread and the next frame (one frame, 17 ms, passes, drawn: a
     * closed drawer's scrim, for one, leaves only when drawn), then answers the system requests the
     * app made.
     */
    public void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(17, TimeUnit.MILLISECONDS);
            drawFrame();
            if (!answerSystem()) return;
        }
    }

    /** Lets s seconds pass, on the app's clock and in real time (the hub answers on real threads). */
    public void waitSeconds(double s) {
        waitUntil(() -> false, s);
    }

    /** Lets time pass until cond holds (true) or maxSeconds have passed (false). */
    public boolean waitUntil(BooleanSupplier cond, double maxSeconds) {
        for (int step = 0; step < maxSeconds * 10; step++) {
            idle();
            if (cond.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(83, TimeUnit.MILLISECONDS); // 100 ms with idle()'s
            drawFrame();
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
        return cond.getAsBoolean();
    }

    /**
     * Draws the screen as a phone does each frame: the host has no display, and drawing is what
     * moves a settling drawer, scroller or view animation on.
     */
    private void drawFrame() {
        if (controller == null) return;
        for (View root : windows()) {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight())
                    frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(frame));
            }
        }
    }

    /** The system's side: the minute tick, location fixes for new listeners, the pickers. */
    private boolean answerSystem() {
        boolean acted = false;
        if (System.currentTimeMillis() / 60000 != clockMinute) {
            // The clock's minute turned: the system's TIME_TICK.
            clockMinute = System.currentTimeMillis() / 60000;
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            acted = true;
        }
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : lm.getAllProviders()) {
            for (android.location.LocationListener l : shadowOf(lm).getLocationUpdateListeners(provider)) {
                if (seen.put(l, true) == null) {
                    shadowOf(lm).simulateLocation(fix(provider));
                    acted = true;
                }
            }
        }
        if (controller == null) return acted;
        ShadowActivity sa = shadowOf(activity());
        ShadowActivity.IntentForResult forResult = sa.peekNextStartedActivityForResult();
        if (forResult != null && Intent.ACTION_PICK.equals(forResult.intent.getAction())
                && ContactsContract.CommonDataKinds.Phone.CONTENT_URI.equals(forResult.intent.getData())) {
            sa.getNextStartedActivityForResult();
            Intent picked = new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "1"));
            sa.receiveResult(forResult.intent, Activity.RESULT_OK, picked);
            acted = true;
        }
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        android.util.Pair<Integer, Boolean> enabled = shadowOf(wifi).getLastEnabledNetwork();
        if (enabled != null && seen.put(enabled, true) == null) {
            // The app asked to join a saved network: the phone joins it.
            WifiConfiguration config = shadowOf(wifi).getWifiConfiguration(enabled.first);
            if (config != null && config.SSID != null) joinWifi(config.SSID.replace("\"", ""));
            acted = true;
        }
        Intent started = shadowOf(app).peekNextStartedActivity();
        if (started != null && "android.net.wifi.PICK_WIFI_NETWORK".equals(started.getAction())) {
            // In the system's Wi-Fi list the user joins the hub's access point and comes back.
            shadowOf(app).getNextStartedActivity();
            joinWifi(HUB_AP);
            acted = true;
        }
        return acted;
    }

    // ---- the user's acts ----

    public void tap(String id) {
        tap(id, 0);
    }

    /** A finger's tap on the middle of the view, given to its window as touch events. */
    public void tap(String id, int index) {
        touch(view(id, index), 0);
    }

    public void longPress(String id) {
        longPress(id, 0);
    }

    public void longPress(String id, int index) {
        touch(view(id, index), ViewConfiguration.getLongPressTimeout() + 100);
    }

    private void touch(View v, long holdMillis) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View window = v.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(holdMillis + 50, TimeUnit.MILLISECONDS);
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // A list row clicks once its pressed state has shown (64 ms).
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        idle();
    }

    /** The field takes the focus and brings up the soft keyboard, as a tap on it does; then the text. */
    public void type(String id, String text) {
        TextView field = (TextView) view(id, 0);
        field.requestFocus();
        ((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(field, 0);
        keyboardWindow = field.getRootView();
        field.setText(text);
        idle();
    }

    /**
     * Picks entry position: of a list (taps its row), of a spinner, or of the list that the view
     * opens in a dialog or popup when tapped (NiceSpinner).
     */
    public void choose(String id, int position) {
        View v = view(id, 0);
        if (v instanceof AdapterView && !(v instanceof AbsListView)) {
            ((AdapterView<?>) v).setSelection(position);
            idle();
            return;
        }
        if (!(v instanceof AbsListView)) {
            touch(v, 0);
            List<View> opened = new ArrayList<>();
            collectAll(windows().get(0), opened);
            for (View o : opened) if (o instanceof AbsListView) v = o;
        }
        AbsListView list = (AbsListView) v;
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row != null) touch(row, 0);
        else list.performItemClick(null, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Pulls to refresh. */
    public void refresh(String id) {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) view(id, 0);
        layout.setRefreshing(true);
        // What the layout calls when a pull goes far enough; it has no getter.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(layout, "mListener");
        if (listener != null) listener.onRefresh();
        idle();
    }

    /** Turns a wheel (DiscreteScrollView) to the item at position and lets it settle. */
    public void wheel(String id, int position) {
        RecyclerView wheel = (RecyclerView) view(id, 0);
        wheel.smoothScrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        waitUntil(() -> wheel.getScrollState() == RecyclerView.SCROLL_STATE_IDLE, 3);
    }

    /**
     * The back key: the soft keyboard, if up, takes it and closes; else the topmost window that
     * takes focus gets it: a dialog or popup closes, the activity has it.
     */
    public void back() {
        View top = null;
        for (View w : windows()) {
            top = w;
            if ((((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) break;
        }
        InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard stays up while the window it came up for has the focus on a shown field.
        View field = top.findFocus();
        if (shadowOf(keyboard).isSoftInputVisible() && top == keyboardWindow && field != null
                && field.onCheckIsTextEditor() && field.isShown()) {
            keyboard.hideSoftInputFromWindow(top.getWindowToken(), 0);
        } else if (top == activity().getWindow().getDecorView()) {
            activity().onBackPressed();
        } else {
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        idle();
    }

    /** The home key: the app's screen goes to the background (paused, stopped); its services run on. */
    public void home() {
        controller.pause().stop();
        idle();
    }

    /**
     * Taps the latest notification: the system sends its content intent. An activity of the app
     * started by it comes to the front as Android brings it (FLAG_ACTIVITY_NEW_TASK): for the intent
     * that started the running activity, that activity as it was; for any other, a new one.
     */
    @SuppressWarnings("unchecked")
    public void tapNotification() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        try {
            all.get(all.size() - 1).contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
        idle();
        Intent started = shadowOf(app).peekNextStartedActivity();
        if (started == null || started.getComponent() == null || !PKG.equals(started.getComponent().getPackageName())) return;
        shadowOf(app).getNextStartedActivity();
        if (app.getPackageManager().resolveActivity(started, 0) == null) throw new ActivityNotFoundException(started.toString());
        if ((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0)
            throw new AndroidRuntimeException("startActivity() from outside an Activity needs FLAG_ACTIVITY_NEW_TASK");
        if (!activity().isDestroyed() && started.filterEquals(activity().getIntent())) {
            bringBack();
        } else {
            try {
                controller = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(started.getComponent().getClassName()), started).setup();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        idle();
    }

    /** The running activity, in the background, comes back to the front as it was. */
    private void bringBack() {
        Lifecycle.State state = ((LifecycleOwner) activity()).getLifecycle().getCurrentState();
        if (state == Lifecycle.State.CREATED) controller.restart();
        if (state != Lifecycle.State.RESUMED) controller.resume();
    }

    /**
     * Taps the app's icon on the home screen. An app whose activity has finished (exit, or back
     * answered yes) starts again from the manifest's launcher activity, in the same process (its
     * disk cache and settings stay), after the system has destroyed the finished one; an app in
     * the background comes back as it was.
     */
    public void launch() {
        if (activity().isFinishing() || activity().isDestroyed()) {
            if (!activity().isDestroyed()) controller.pause().stop().destroy();
            startLauncher();
        } else {
            bringBack();
            idle();
        }
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE, ...) of the dialog, waiting up to 2 s for one. */
    public void tapDialogButton(int which) {
        waitUntil(() -> dialog() != null, 2);
        Dialog d = dialog();
        View button = d instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which);
        touch(button, 0);
    }

    // ---- what the screen shows ----

    /** The latest dialog if it is showing, else null. */
    public Dialog dialog() {
        List<Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    public View view(String id) {
        return view(id, 0);
    }

    /**
     * The index-th visible view with this id name in the topmost window (a dialog or popup keeps
     * the fingers from what lies under it). Like a user, waits up to two seconds for it to show;
     * fails if it does not.
     */
    public View view(String id, int index) {
        List<View> found = new ArrayList<>();
        waitUntil(() -> {
            found.clear();
            for (View w : windows()) {
                collect(w, id, found);
                // a window that takes no focus (a field's error popup) lets the fingers past it
                if ((((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) break;
            }
            return index < found.size();
        }, 2);
        if (index >= found.size())
            throw new IllegalArgumentException("no visible view '" + id + "' #" + index + " on " + screen());
        return found.get(index);
    }

    /** The root view of each showing window (activity, dialog, popup), the topmost first. */
    public List<View> windows() {
        List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<View> roots = new ArrayList<>();
        for (View root : all) if (root.isShown()) roots.add(0, root);
        return roots;
    }

    private void collect(View v, String id, List<View> found) {
        if (!visible(v)) return;
        if (id == null || id.equals(idName(v))) found.add(v);
        if (!(v instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) v;
        boolean drawerOpen = false;
        if (v instanceof DrawerLayout)
            for (int i = 0; i < group.getChildCount(); i++) drawerOpen |= isOpenDrawer(group, group.getChildAt(i));
        for (int i = 0; i < group.getChildCount(); i++) {
            // An open drawer covers the rest of its DrawerLayout.
            if (!drawerOpen || isOpenDrawer(group, group.getChildAt(i))) collect(group.getChildAt(i), id, found);
        }
    }

    private static boolean isOpenDrawer(ViewGroup layout, View child) {
        return child.getLayoutParams() instanceof DrawerLayout.LayoutParams
                && ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != 0
                && ((DrawerLayout) layout).isDrawerOpen(child);
    }

    private static boolean visible(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    /** The id's name ("next_btn", "message"), or null. */
    public String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() >>> 24 == 0) return null; // none, or made in code
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** "id: text" of each visible text (an empty field shows its hint in brackets); top window first. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        List<View> all = new ArrayList<>();
        for (View root : windows()) collect(root, null, all);
        for (View v : all) {
            String name = idName(v);
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                String text = t.getText().length() == 0 && t.getHint() != null ? "[" + t.getHint() + "]" : t.getText().toString();
                if (!text.trim().isEmpty() || name != null) out.add((name == null ? "-" : name) + ": " + text.trim());
            } else if (name != null && (v.isClickable() || v instanceof AdapterView || v instanceof RecyclerView)) {
                out.add(name + ": <" + v.getClass().getSimpleName() + ">");
            }
        }
        return out;
    }

    public String lastToast() {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        return toasts.isEmpty() ? null : toastText(toasts.get(toasts.size() - 1));
    }

    /** The toasts shown since the last call. */
    public List<String> newToasts() {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        List<String> out = new ArrayList<>();
        for (int i = toastsSeen; i < toasts.size(); i++) out.add(toastText(toasts.get(i)));
        toastsSeen = toasts.size();
        return out;
    }

    private String toastText(Toast toast) {
        String text = ReflectionHelpers.getField(shadowOf(toast), "text");
        if (text == null || text.isEmpty()) {
            List<View> views = new ArrayList<>();
            if (toast.getView() != null) collectAll(toast.getView(), views);
            for (View v : views) if (v instanceof TextView) return ((TextView) v).getText().toString();
        }
        return text;
    }

    private static void collectAll(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectAll(((ViewGroup) v).getChildAt(i), out);
    }

    /** The text of each notification posted since the last call: title and text, or its own view's. */
    public List<String> newNotifications() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> out = new ArrayList<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (seen.put(n, true) != null) continue;
            List<String> text = new ArrayList<>();
            for (String key : new String[]{Notification.EXTRA_TITLE, Notification.EXTRA_TEXT})
                if (n.extras.getCharSequence(key) != null) text.add(n.extras.getCharSequence(key).toString());
            if (text.isEmpty() && n.contentView != null) {
                List<View> views = new ArrayList<>();
                collectAll(n.contentView.apply(app, null), views);
                for (View v : views) if (v instanceof TextView) text.add(((TextView) v).getText().toString());
            }
            out.add(String.join(" | ", text));
        }
        return out;
    }

    /** Draws the showing windows, bottom to top, each at its place on the screen, into a PNG. */
    public void screenshot(File png) throws IOException {
        View decor = activity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            if (window.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0)
                    canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
                if (lp.gravity == Gravity.CENTER && at[0] == 0 && at[1] == 0) {
                    at[0] = (bitmap.getWidth() - window.getWidth()) / 2;
                    at[1] = (bitmap.getHeight() - window.getHeight()) / 2;
                }
            }
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        if (png.getAbsoluteFile().getParentFile() != null) png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The phone's contacts: every query answers with the one contact. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id",
                    ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.DISPLAY_NAME});
            c.addRow(new Object[]{1, CONTACT_NUMBER, CONTACT});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
