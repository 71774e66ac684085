/*
 * Feeds a staggered grid of StickerItem images, numbered from 1, and shows a full-width loading
 * footer for any null entry in items. A scroll listener asks the LoadMoreListener for another page
 * once the last visible position is within visibleThreshold of the item count. On API 23 and up it
 * first checks the active network, and if there is none or the downstream bandwidth is under 50
 * kbps, it shows an error dialog instead. The loading flag blocks repeat requests: it is set when
 * a request fires and cleared only by resetLoading or a failed network check. Callers therefore
 * append pages with addItems and then call resetLoading.
 */
package app.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvelix.fashion.suit.editor.R;

import java.util.ArrayList;

import app.listeners.LoadMoreListener;
import app.suit.util.StickerItem;

public class StickerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * An entry that is null in items is shown as the footer; every other entry is an item card.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_FOOTER = 1;
    /**
     * This list is public and may hold null entries as footer markers, so callers that change it
     * directly must notify the adapter themselves.
     */
    public ArrayList<StickerItem> items;
    private LoadMoreListener loadMoreListener;
    private boolean loading;
    private int lastVisibleItem, totalItemCount;
    /**
     * How close the last visible position must come to the item count before more data is
     * requested.
     */
    private int visibleThreshold = 5;
    /**
     * Holds the last downstream bandwidth read from the active network; both the scroll check and
     * the footer bind write it.
     */
    private int downstreamKbps = 0;
    private AlertDialog errorDialog;
    Context context;

    /**
     * The layout manager must be the one driving recyclerView, because the listener reads its item
     * count and visible positions on every scroll event.
     */
    public StickerListAdapter(Context context, RecyclerView recyclerView,
                                       final StaggeredGridLayoutManager layoutManager) {

        items = new ArrayList<>();
        this.context = context;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

               totalItemCount = layoutManager.getItemCount();
               // findLastVisibleItemPositions returns one position per span, and only the first
               // span's position is used; for example, with spans at 8 and 9 the check uses 8.
               lastVisibleItem = layoutManager.findLastVisibleItemPositions(null)[0];

                // Example: with lastVisibleItem 10, a request fires once totalItemCount
                // is 15 or less, and only while no load is pending.
                if (!loading &&
                        totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                    // getActiveNetwork exists from API 23, so older devices skip the network check
                    // and request a page directly.
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                        // Check the active network before loading more
                        ConnectivityManager connectivityManager =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                        // With no active network there are no capabilities; loading stays false,
                        // so the check repeats on the next qualifying scroll, and the error dialog
                        // opens again only once the user has closed it.
                        if (networkCapabilities==null) {
                            loading = false;
                            if (errorDialog == null || !errorDialog.isShowing()) errorDialog = new AlertDialog.Builder(context)
                                    .setTitle("Internet connection error.")
                                    .setMessage("Due to a bad internet connection can't able load more data!.")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .show();
                        } else {
                            // Bandwidth under 50 kbps counts as a bad connection: 40 shows the
                            // dialog, while 50 or more requests a page.
                            downstreamKbps = networkCapabilities.getLinkDownstreamBandwidthKbps();
                            networkCapabilities.getLinkUpstreamBandwidthKbps();
                            if (downstreamKbps<50) {
                                loading = false;
                                if (errorDialog == null || !errorDialog.isShowing()) errorDialog = new AlertDialog.Builder(context)
                                        .setTitle("Internet connection error.")
                                        .setMessage("Due to a bad internet connection can't able load more data!.")
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();
                            } else {
                                // With no listener set, no page is requested, but loading still
                                // becomes true until resetLoading is called.
                                if (loadMoreListener != null) {
                                    loadMoreListener.onLoadMore();
                                }
                                loading = true;
                            }
                        }
                    } else {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position must be within items; a null entry selects the footer view type.
        return (items.get(position) == null) ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
    }

    /**
     * Appends at the end and notifies only the new range; for example, 20 items plus 10 new
     * inserts positions 20 to 29, and an empty list changes nothing. Unlike
     * DressListAdapter.addItems, this method leaves loading as it is, so resetLoading must follow
     * before more pages can be requested.
     */
    public void addItems(ArrayList<StickerItem> newItems) {

        int oldSize = items.size();

        if(items.addAll(newItems)) {
            notifyItemRangeInserted(oldSize, newItems.size());
        }
    }

    /**
     * Holds the Fresco image view and the number label of an item card.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView image;
        public TextView numberText;

        public ItemHolder(View view) {

            super(view);

            image = view.findViewById(R.id.my_image_view);
            numberText = view.findViewById(R.id.dress_number);
        }
    }

    static class LoadingHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        /**
         * Sets full-span layout params 250 pixels high so the footer stretches across every column
         * of the staggered grid.
         */
        public LoadingHolder(View view) {

            super(view);

            progressBar = view.findViewById(R.id.progressBar1);

            StaggeredGridLayoutManager.LayoutParams layoutParams =
                    new StaggeredGridLayoutManager.LayoutParams(
                            StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, 250);

            layoutParams.setFullSpan(true);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * The position must hold a real item; a footer entry is null and the call throws.
     */
    public String getItemUrl(int itemPosition) {
        return items.get(itemPosition).getUrl();
    }

    /**
     * Clears the pending flag so the next qualifying scroll can request another page.
     */
    public void resetLoading(){
        loading = false;
    }

    /**
     * The scroll listener reads this field at each trigger, so the listener can be set after
     * construction.
     */
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {

            // Each card shows its image with the loading drawable as placeholder, plus a 1-based
            // number; for example, position 0 shows 1.
            String imagelink = items.get(position).getImageUrl();
            Log.i("log imlink",imagelink);
            ((ItemHolder) holder).image.setImageURI(imagelink);
            ((ItemHolder) holder).image.getHierarchy().setPlaceholderImage(R.drawable.loading_page);
            ((ItemHolder) holder).numberText.setText(String.valueOf(position + 1));
        }
        else if (holder instanceof LoadingHolder) {
            // On API 23 and up, the footer bind refreshes downstreamKbps when the active network
            // has capabilities; otherwise the value stays as it was.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                //For check downloading and uploading speeds
                ConnectivityManager connectivityManager =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (networkCapabilities!=null) {
                    downstreamKbps = networkCapabilities.getLinkDownstreamBandwidthKbps();
                    networkCapabilities.getLinkUpstreamBandwidthKbps();
                }
            }
            ((LoadingHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType returns only 0 or 1; any other value here returns null.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.stickers_list_items, viewGroup, false);
            Log.i("logItems", "items loading");
            return new ItemHolder(view);
        }
        else if (viewType == VIEW_TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.sticker_list_loading_footer, viewGroup, false);
            Log.i("logFooter", "footer loading");
            return new LoadingHolder(view);
        }
        return null;
    }
}
