/*
 * Wraps one lazily created Volley request queue for JSON POSTs and plain GETs, reporting results
 * through a GlobalCallback. init stores the context once; later init calls are ignored until
 * resetInstance drops the instance. Both request methods need init first, because the queue is
 * built from the stored context.
 */
package com.oblalio.marsus.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.oblalio.marsus.callbacks.GlobalCallback;

import java.io.UnsupportedEncodingException;

public class Httper {

    private static Httper httper;

    private Context context;

    private RequestQueue queue;

    /**
     * Synchronized so two first calls cannot each build a queue; without init, httper is null and
     * this throws.
     */
    private static synchronized RequestQueue getQueue() {
        if (httper.queue == null) {
            httper.queue = Volley.newRequestQueue(httper.context);
        }
        return httper.queue;
    }

    public static void init(Context context) {
        if (httper == null) {
            httper = new Httper();
            httper.initialize(context);
        }
    }

    /**
     * A later init then creates a new instance whose queue is built afresh on first use.
     */
    public static void resetInstance() {
        httper = null;
    }

    private void initialize(Context context) {
        this.context = context;
    }


    public static void Post(String URL, String JSON, GlobalCallback callback) {
        // One request queue is shared by all calls.
        RequestQueue queue = getQueue();
        // Success and error both go to the same one-argument callback, so the caller can tell them
        // apart only by the text.
        StringRequest request = new StringRequest(Request.Method.POST, URL,
                response -> {
                    Log.i("VOLLEY", response);
                    callback.onCallbackMessage(response);
                },
                error -> {
                    Log.e("VOLLEY", error.toString());
                    callback.onCallbackMessage(error.toString());
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return JSON.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", JSON, "utf-8");
                    return null;
                }
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String responseString = "";
                if (response != null) {
                    // The body is dropped: success delivers only the status code as text, for
                    // example "200", or an empty string for a null response.
                    responseString = String.valueOf(response.statusCode);
                }
                return Response.success(responseString, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        queue.add(request);
    }


    public static void Get(String URL, GlobalCallback callback) {
        RequestQueue queue = getQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Success passes true with the body text and failure passes false with the
                        // VolleyError, both tagged 12.
                        callback.onCallbackMessage(12, true, response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onCallbackMessage(12, false, error);
            }
        });
        queue.add(stringRequest);
    }
}
