package app.listeners;

/** Called by a list adapter when its list has been scrolled to the end. */
public interface LoadMoreListener {
    void onLoadMore();
}
