/*
 * Lets the user pick their city, either by searching and tapping a bundled list of city names or
 * by resolving the device's coordinates through a weather lookup. onResume builds a fresh
 * RvAdapter and wires the search view to its filter. A tapped city goes through the base class's
 * getWeather, and its result comes back in weatherData. The automatic button instead sends a
 * Volley GET on a queue that lives until onDestroy, and its reply feeds handleOnResponse and then
 * the confirmation dialog in updateUi.
 */
package com.oblalio.marsus.page_city;

import android.Manifest.permission;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.oblalio.marsus.Constants;
import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.CitiesMap;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.WeatherModel;
import com.oblalio.marsus.utils.WiFiUtils;
import com.suke.widget.SwitchButton;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EFragment(R.layout.fragment_city)
public class FragmentCity extends CurrentBaseFragment implements SearchView.OnQueryTextListener {

    public static FragmentCity newInstance(Bundle args) {
        // The subclass with the trailing underscore is the AndroidAnnotations one that inflates
        // R.layout.fragment_city and injects the @ViewById fields, so instances must come from
        // here rather than from new FragmentCity().
        FragmentCity fragment = new FragmentCity_();
        fragment.setArguments(args);
        return fragment;
    }

    @ViewById
    RecyclerView rv;

    @ViewById
    SwitchButton switch_btn;

    @ViewById
    SearchView search_view;

    private SwitchButton.OnCheckedChangeListener listener = (view, isChecked) -> {
        if (!switch_btn.isChecked()){
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The location service check runs only when both location permissions pass
        // checkPermissionV2 and the device is on API 23 or later.
        if (checkPermissionV2(this,
                permission.ACCESS_COARSE_LOCATION,
                permission.ACCESS_FINE_LOCATION) &&
                Build.VERSION.SDK_INT >= 23) {
            WiFiUtils.with(getContext()).checkLocationService(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showToolbarItems(R.id.img_home);
        switch_btn.setOnCheckedChangeListener(listener);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is created on every resume because onPause clears the field.
        adapter = new RvAdapter();
        rv.setAdapter(adapter);
        search_view.setOnQueryTextListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions, List<String> neverAskAgainPermissions) {
        super.onPermissionDenied(deniedPermissions, neverAskAgainPermissions);
        // Leaves this screen when location permissions are refused.
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter = null;
    }

    private RequestQueue queue;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            // Stopping the queue halts its dispatch threads, and nulling it makes the next
            // getAutomatic build a fresh one.
            queue.stop();
            queue = null;
        }
    }

    @Override
    public void onCallbackMessage(Object... args) {
        super.onCallbackMessage(args);
        // Only messages whose first argument is the code 2000 are shown, with the second argument
        // cast to String as the toast text.
        if ((int) args[0] == 2000) {
            showToast((String) args[1]);
        }
    }

    @Click
    public void getAutomatic() {
        hideKeyBoard();
        // The request is sent only when both latitude and longitude are strictly positive. For
        // example, 35.7 and 51.4 proceed, but a latitude of 0 falls to the error dialog.
        if (!(getService().getLatitude() <= 0) && !(getService().getLongtitude() <= 0)) {
            showPg(true);
            String weatgerMap = Constants.OpenWeatgerMap;
            // The English locale keeps the coordinates in ASCII digits with a dot decimal
            // separator, whatever the device locale is.
            String url = String.format(new Locale("en"), weatgerMap,
                    getService().getLatitude(),
                    getService().getLongtitude(),
                    getString(R.string.weather_api_key)
            );
            // One request queue is kept for this screen and reused for each lookup.
            if (queue == null) {
                queue = Volley.newRequestQueue(getContext());
            }
            StringRequest request = new StringRequest(Request.Method.GET, url,
                    response -> handleOnResponse(response),
                    error -> handleOnError()
            );
            queue.add(request);
            Log.d("TagRequestStatus", "fetchOpenWeather");
        } else {
            String text = "اطلاعات جغرافیایی شما در دسترس نیست \n";
            // If the location service is off, the dialog gains an extra instruction line.
            // Otherwise a fresh fix is requested so that a later tap can succeed, and the dialog
            // is shown in both cases.
            if (!WiFiUtils.with(getContext()).checkLocationService(false)) {
                text += "موقعیت یاب خود را روشن کنید و پس از مدتی کوتاه مجددا تلاش کنید";
            } else {
                getService().requestLocationV2();
            }
            new AlertDialog.Builder(getContext())
                    .setTitle("خطا")
                    .setMessage(text)
                    .setNegativeButton("باشه", null)
                    .show();
        }
    }

    public void handleOnError() {
        showPg(false);
        // Resets the switch and shows the failure dialog.
        switch_btn.setChecked(false);
        updateUi(false, null, null);
    }

    public void handleOnResponse(String response) {
        String irCityName = null;
        WeatherModel weatherModel = null;
        try {
            weatherModel = GsonUtils.fromJson(response, WeatherModel.class);
            // If parsing fails, weatherModel stays null and the failure dialog follows. If only
            // the city name lookup throws, the dialog still reports success, with a null city.
            irCityName = CitiesMap.getIrCityFa(weatherModel.getCityName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateUi(weatherModel != null, irCityName, response);
        showPg(false);
    }

    @Override
    public void onWeatherUpdated() {
        super.onWeatherUpdated();
    }

    @UiThread
    void updateUi(boolean success, String city, String response) {
        String title = success ? "انجام شد" : "انجام نشد";
        String message = success ? String.format("شهر شما %s میباشد\n", city) : "دوباره تلاش کنید";
        if (success) {
            message += "در صورتی که صحیح است دکمه تایید را بزنید";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setNegativeButton("باشه", null)
                .setMessage(message);

        if (success) {
            // Confirming stores the raw JSON reply as the current weather, records the city,
            // refreshes the main activity's weather values and leaves the screen.
            builder.setPositiveButton("تایید", (dialog, which) -> {
                WeatherModel.updateModel(response);
                getMainActivity().updateCity(city);
                getMainActivity().updateWeatherParams();
                getBaseActivity().onBackPressed();
            }).setNegativeButton("لغو", (dialog, which) -> {});
        }
        builder.show();
    }


    private RvAdapter adapter;

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every keystroke refilters the list, which covers clearing the text as well.
        adapter.getFilter().filter(newText);
        return false;
    }

    public void handleOnCityClicked(String city) {
        hideKeyBoard();
        showPg(true);
        // The displayed name is mapped through CitiesMap to the form sent as city_name, with the
        // country code fixed to IR. The city is recorded at once, before the weather reply
        // arrives.
        getWeather(makeVal("city_name", CitiesMap.getIrCityEn(city), "country_code", "IR"));
        getMainActivity().updateCity(city);
    }

    @Override
    public void onError(Object... response) {
        super.onError(response);
    }

    @Override
    public void handleErrors(ResponseModel model) {
        super.handleErrors(model);
    }

    @Override
    public void weatherData(ResponseModel model) {
        super.weatherData(model);
        showPg(false);
        // The response data is serialised back to JSON for WeatherModel.updateModel, and its
        // boolean result decides between leaving the screen and showing the failure dialog.
        if (WeatherModel.updateModel(GsonUtils.toJson(model.getData()))) {
            getMainActivity().updateWeatherParams();
            getBaseActivity().onBackPressed();
        } else {
            updateUi(false, null, null);
        }
    }

    @SuppressWarnings("unused")
    public class RvAdapter extends RecyclerView.Adapter<RvAdapter.ItemViewHolder> implements Filterable {

        /**
         * Holds the rows currently shown. It starts as the full list and is replaced on each
         * filter pass.
         */
        private List<String> cityListFiltered;

        RvAdapter() {
            this.cityListFiltered = CitiesMap.getIrCitiesFa();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_city, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            holder.city.setText(cityListFiltered.get(position));
        }

        @Override
        public int getItemCount() {
            return cityListFiltered.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Runs on the Filter's worker thread. An empty query restores the full list,
                    // and any other query keeps names that contain it case-insensitively, so "ab"
                    // matches "Abadan".
                    String char_search = constraint.toString();
                    List<String> filtered;
                    if (char_search.isEmpty()) {
                        filtered = CitiesMap.getIrCitiesFa();
                    } else {
                        List<String> list_filter = new ArrayList<>();
                        for (String item : CitiesMap.getIrCitiesFa()) {
                            String lower_str = item.toLowerCase();
                            if (lower_str.contains(char_search.toLowerCase())) {
                                list_filter.add(item);
                            }
                        }
                        filtered = list_filter;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filtered;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread, where swapping the list and notifying the adapter
                    // is allowed.
                    cityListFiltered = (List<String>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            final TextView city;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                city = itemView.findViewById(R.id.city);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The position is resolved against the filtered list, so a tap gives the name that
                // is displayed in that row.
                String city = cityListFiltered.get(getAdapterPosition());
                handleOnCityClicked(city);
            }
        }
    }

    void showToast(String message) {
        ToastUtils.showLong(message);
    }

}
