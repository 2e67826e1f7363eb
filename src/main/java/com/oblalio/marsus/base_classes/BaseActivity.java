/*
 * Keeps a list of GlobalCallback listeners that fragments add and remove, and sends coded messages
 * to all of them through callFragments. init must run before registerCallback or callFragments,
 * because the list is only created there. The activity also shows and hides a shared loading
 * overlay, packs arguments into a Bundle under the key fragments read back, and reads a bundled
 * JSON asset.
 */
package com.oblalio.marsus.base_classes;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.oblalio.marsus.R;
import com.oblalio.marsus.callbacks.GlobalCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class BaseActivity extends AppCompatActivity {
    /**
     * Null until init runs; destroyCallback tolerates that, but registerCallback and callFragments
     * do not.
     */
    private List<GlobalCallback> callbacks;
    private Timer timer;

    private long lastShowedLoading;

    public void init() {
        callbacks = new ArrayList<>();
    }

    /**
     * Posted to the UI thread so worker threads can call it. The layout must contain the loading
     * and dark_back views, and the timestamp is refreshed on both show and hide.
     */
    public void showPg(boolean show) {
        runOnUiThread(() -> {
            findViewById(R.id.loading).setVisibility(show ? View.VISIBLE : View.GONE);
            findViewById(R.id.dark_back).setVisibility(show ? View.VISIBLE : View.GONE);
            lastShowedLoading = System.currentTimeMillis();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean isShowingLoading() {
        return findViewById(R.id.loading).getVisibility() == View.VISIBLE;
    }

    /**
     * Delivers to each listener in registration order, passing the same code and argument array.
     */
    public void callFragments(int code, Object... params) {
        for (int i = 0; i < callbacks.size(); i++)
            callbacks.get(i).onCallbackMessage(code, params);
    }

    public Bundle makeParams(Object... params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KeyParams", params);
        return bundle;
    }

    /**
     * Lines are joined without separators; returns null if calendar.json cannot be opened or read.
     */
    public String loadJsonFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("calendar.json");

            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder sb = new StringBuilder();


            while ((json = reader.readLine()) != null) { // Reads text

                sb.append(json);

            }

            reader.close();
            return sb.toString();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<GlobalCallback> getCallbacks() {
        if (callbacks == null) {
            ToastUtils.showShort("");

            try {
                throw new Exception("Callbacks is null");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return callbacks;
    }

    public void destroyCallback(GlobalCallback call) {
        if (callbacks == null) return;
        int index = callbacks.indexOf(call);
        if (index > -1)
            callbacks.remove(index);
    }

    public void registerCallback(GlobalCallback call) {
        callbacks.add(call);
    }

    public String getBaseUrl() {
        return getResources().getString(R.string.base_url);
    }

}
