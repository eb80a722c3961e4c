package com.ixsavel.voneygold.interfaces;

import com.android.volley.VolleyError;

/**
 * Receives the reply of a ServerResponse request, with the request code it was sent with.
 */
public interface IParseListener {

    void ErrorResponse(VolleyError error, int requestCode);

    void SuccessResponse(String response, int requestCode);
}
