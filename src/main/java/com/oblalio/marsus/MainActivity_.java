/*
 * Subclass of MainActivity that binds its toolbar, drawer, weather and security views, wires their
 * click handlers and moves several update methods onto the UI thread. onCreate registers the
 * activity with its own OnViewChangedNotifier. Each setContentView overload then fires that
 * notifier, which calls onViewChanged to look up views by id, attach listeners, fill toolbarItems
 * and finally call afterView. The static intent methods return an IntentBuilder_ that starts this
 * subclass from a Context or a support Fragment.
 */
package com.oblalio.marsus;

import Views.ImageView;
import Views.TextView;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.navigation.NavigationView;
import com.oblalio.marsus.models.ResponseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends MainActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate, so a setContentView call made from it
        // already has a listener to notify; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Per-activity notifier; although declared after onCreate, as an instance field it is set up
     * at construction, before onCreate can run.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the activity's whole content view; returns null for an id that is not present.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the superclass has installed the layout, so onViewChanged finds
     * the new views; calling setContentView again re-runs the binding, the listeners and
     * afterView.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builders for starting this activity. The Fragment variant takes its Context from
     * fragment.getActivity() and starts for a result through that fragment.
     */
    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Per-activity registry with one bean per class; getBean returns null for a class never
     * stored.
     */
    private Map<Class<?> , Object> beans_ = new HashMap<Class<?>, Object>();

    public <T>T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T>void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Binds fields by id. Any view absent from the layout leaves its field null, and the null
     * checks below then skip its listener.
     */
    public void onViewChanged(HasViews hasViews) {
        this.email = ((Views.TextView) hasViews.internalFindViewById(R.id.email));
        this.drawer = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawer_layout));
        this.img_add = ((ImageView) hasViews.internalFindViewById(R.id.img_add));
        this.toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        this.nav_view = ((NavigationView) hasViews.internalFindViewById(R.id.nav_view));
        this.weather_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.weather_layout));
        this.weather_icon = ((Views.TextView) hasViews.internalFindViewById(R.id.weather_icon));
        this.humidity = ((Views.TextView) hasViews.internalFindViewById(R.id.humidity));
        this.temp = ((Views.TextView) hasViews.internalFindViewById(R.id.temp));
        this.security = ((ImageView) hasViews.internalFindViewById(R.id.security));
        this.spinkit = ((SpinKitView) hasViews.internalFindViewById(R.id.spin));
        this.sec_layout = ((RelativeLayout) hasViews.internalFindViewById(R.id.sec_layout));
        this.weather_city_name = ((Views.TextView) hasViews.internalFindViewById(R.id.weather_city_name));
        this.dayName = ((Views.TextView) hasViews.internalFindViewById(R.id.day_name));
        this.hub_name = ((Views.TextView) hasViews.internalFindViewById(R.id.hub_name));
        this.date = ((Views.TextView) hasViews.internalFindViewById(R.id.date));
        // Collects the toolbar views that exist, in this order: img_add, img_home,
        // img_notification and sec_layout. security and img_drawer get click handlers but are not
        // added.
        ArrayList<View> tempList= new ArrayList<>();
        View view_img_home = hasViews.internalFindViewById(R.id.img_home);
        View view_img_notification = hasViews.internalFindViewById(R.id.img_notification);
        View view_img_drawer = hasViews.internalFindViewById(R.id.img_drawer);
        if (img_add != null) {
            tempList.add(img_add);
            img_add.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainActivity_.this.onAdd();
                }

            });
        }
        if (view_img_home!= null) {
            tempList.add(view_img_home);
            view_img_home.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainActivity_.this.onHome();
                }

            });
        }
        if (view_img_notification!= null) {
            tempList.add(view_img_notification);
            view_img_notification.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainActivity_.this.onNotification();
                }

            });
        }
        // sec_layout joins toolbarItems but gets no click listener here.
        if (this.sec_layout!= null) {
            tempList.add(this.sec_layout);
        }
        if (this.security!= null) {
            this.security.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainActivity_.this.onSecurityClicked();
                }

            });
        }
        if (view_img_drawer != null) {
            view_img_drawer.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainActivity_.this.onDrawer();
                }

            });
        }

        // toolbarItems is replaced by this fresh list, and afterView runs last, once every field
        // and listener above is in place.
        this.toolbarItems = tempList;
        afterView();
    }

    /**
     * Queued to the UI thread with no delay, like the other update methods below.
     */
    @Override
    public void updateWeatherParams() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.updateWeatherParams();
            }

        }, 0L);
    }

    /**
     * The error text is captured and handed to the superclass on the UI thread.
     */
    @Override
    public void handleError(final String toString) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.handleError(toString);
            }

        }, 0L);
    }

    @Override
    public void handleResponse(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.handleResponse(response);
            }

        }, 0L);
    }

    @Override
    public void handleResult(final String str) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.handleResult(str);
            }

        }, 0L);
    }

    /**
     * Unlike the others, which are queued with no delay, this one waits 300 ms before the
     * superclass runs on the UI thread.
     */
    @Override
    public void showTarget(final int id) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.showTarget(id);
            }

        }, 300L);
    }

    @Override
    public void updateEmail(final String s) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.updateEmail(s);
            }

        }, 0L);
    }

    @Override
    public void updateUserName(final String s) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.updateUserName(s);
            }

        }, 0L);
    }

    /**
     * Intent builder bound to MainActivity_.class.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks how to start the activity. When built from a fragment, it starts through that
         * fragment so the result goes back to it; when the context is an Activity, it goes through
         * ActivityCompat; otherwise it uses a plain startActivity, where requestCode is not used
         * and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
