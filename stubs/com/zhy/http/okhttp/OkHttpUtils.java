// Stands in for okhttputils' OkHttpUtils (com.zhy:okhttputils, which Maven does not serve): post() starts a multipart form POST.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

public class OkHttpUtils {
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
