// Stands in for okhttputils' PostFormBuilder (com.zhy:okhttputils, which Maven does not serve): a multipart POST on OkHttp.
package com.zhy.http.okhttp.builder;

import java.io.File;

import com.zhy.http.okhttp.request.RequestCall;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {
    private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private String url;

    public PostFormBuilder addFile(String name, String fileName, File file) {
        // Every file part is typed application/octet-stream here, while okhttputils guesses each
        // file's type from its name.
        body.addFormDataPart(name, fileName, RequestBody.create(file, MediaType.parse("application/octet-stream")));
        return this;
    }

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).post(body.build()).build());
    }
}
