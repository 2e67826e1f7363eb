/*
 * Callback pair for a request: a response model, or arbitrary objects on error.
 */
package com.oblalio.marsus.callbacks;

import com.oblalio.marsus.models.ResponseModel;

public interface RequestCallback {
    void onError(Object... o);
    void onResponse(ResponseModel response);
}
