/*
 * serviceRequest builds a POST StringRequest whose form body is the given map and routes success
 * and failure to the listener with the caller's request code. It adds the request to one queue
 * that is created lazily and shared by all calls. Callers get their result only through the
 * listener, later, on the main thread as Volley delivers it.
 */
package com.ixsavel.voneygold.serverUtils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixsavel.voneygold.interfaces.IParseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts form fields to the server with Volley and hands the reply, or the error, to the listener
 * together with the caller's request code.
 */
public class ServerResponse {

    private static RequestQueue requestQueue;

    public static void serviceRequest(Context context, String url, final HashMap<String, String> params, String tag,
                                      final IParseListener listener, final int requestCode) {
        // The server.url setting (unset on a phone) replaces the scheme and host, keeping the path.
        String server = System.getProperty("server.url");
        if (server != null) {
            // The pattern covers the scheme and host up to the first slash after them, so a path
            // such as /gold_mobile/retailer_list.php is kept and appended to the configured base.
            url = url.replaceFirst("^[a-z]+://[^/]+", server);
        }
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.SuccessResponse(response, requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.ErrorResponse(error, requestCode);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        request.setTag(tag);
        // Replies are not cached, so every call reaches the server.
        request.setShouldCache(false);
        getRequestQueue(context).add(request);
    }

    /**
     * synchronized stops two first calls from creating two queues, and the application context
     * keeps the queue from holding on to an activity.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
