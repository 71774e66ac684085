// Stands in for okhttputils' StringCallback (com.zhy:okhttputils, which Maven does not serve): called on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
