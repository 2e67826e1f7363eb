/*
 * Subclass of FragmentTests that supplies its view and a small bean registry, and signals view
 * readiness through an OnViewChangedNotifier. During onCreate its own notifier is installed as the
 * current one and then the previous one is restored. onCreateView falls back to the fragment_test
 * layout, and onViewCreated fires the notifier. internalFindViewById searches that view until
 * onDestroyView clears it. The nested builder collects arguments and returns a new instance
 * carrying them.
 */
package com.oblalio.marsus.page_tests;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblalio.marsus.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentTests_ extends FragmentTests
    implements BeanHolder, HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keyed by class, so a second putBean for the same class replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
    }

    @SuppressWarnings({
        "unchecked",
        "rawtypes"
    })
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @SuppressWarnings({
        "unchecked",
        "rawtypes"
    })
    public<T> T getBean(Class<T> beanClass) {
        // The cast is unchecked, and an unregistered class yields null.
        return((T) beans_.get(beanClass));
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no view, so lookups return null
        // instead of throwing.
        if (contentView_ == null) {
            return(null);
        }
        return((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Anything that registers for view changes while init_ and the parent onCreate run binds
        // to this fragment's notifier, because it is the current one until the restore below.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fallback layout is inflated only when the parent class supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_test, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the destroyed view hierarchy be released and makes later
        // lookups return null.
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so listeners notified here can find views through
        // internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentTests_.FragmentBuilder_ builder() {
        return new FragmentTests_.FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentTests_.FragmentBuilder_, FragmentTests>
    {


        @Override
        public FragmentTests build() {
            FragmentTests_ fragment_ = new FragmentTests_();
            // args is the bundle the FragmentBuilder base class accumulates before build is
            // called.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
