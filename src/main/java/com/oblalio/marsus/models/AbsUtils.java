/*
 * Gives any subclass a one-call way to serialize itself to JSON with GsonUtils.
 */
package com.oblalio.marsus.models;

import com.blankj.utilcode.util.GsonUtils;

class AbsUtils {

    public String toJsonThis(){
        return GsonUtils.toJson(this);
    }
}
