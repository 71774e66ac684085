// Stands in for the not-served HTTP helper library's request builder: a multipart POST on OkHttp.
package httpclient;

import java.io.File;

import httpcore.HttpCall;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpClient {
    private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private String url;

    public static HttpClient post() {
        return new HttpClient();
    }

    public HttpClient addFile(String name, String fileName, File file) {
        body.addFormDataPart(name, fileName, RequestBody.create(file, MediaType.parse("application/octet-stream")));
        return this;
    }

    public HttpClient url(String url) {
        this.url = url;
        return this;
    }

    public HttpCall build() {
        return new HttpCall(new Request.Builder().url(url).post(body.build()).build());
    }
}
