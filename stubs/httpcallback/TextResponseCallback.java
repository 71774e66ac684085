// Stands in for the not-served HTTP helper library's text callback (called on the main thread).
package httpcallback;

import httpcore.HttpCall;

public abstract class TextResponseCallback {
    public abstract void onError(HttpCall request, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
