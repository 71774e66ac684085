/*
 * Feeds a staggered grid of StickerItem cards and shows a full-width loading footer for any null
 * entry. Each card has an image in a fit-center hierarchy, a 1-based number, and a tag that
 * appears from the sixty-first card onward. A scroll listener requests another page once the last
 * visible position comes within visibleThreshold of the item count, then marks loading. addItems
 * appends a page and clears that mark, so the next qualifying scroll can fire again.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selvelix.fashion.suit.editor.R;

import java.util.ArrayList;

import com.facebook.drawee.drawable.ScalingUtils;
import app.listeners.LoadMoreListener;
import app.suit.util.StickerItem;

public class DressListAdapter extends RecyclerView.Adapter {
    /**
     * A null entry in items is drawn as the footer; every other entry is drawn as an item card.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_FOOTER = 1;
    public ArrayList<StickerItem> items;
    private LoadMoreListener loadMoreListener;
    private boolean loading;
    private int lastVisibleItem, totalItemCount;
    private int visibleThreshold = 5;
    private Context context;

    /**
     * The layout manager must be the one attached to recyclerView, because the scroll listener
     * reads its counts and positions.
     */
    public DressListAdapter(Context context, RecyclerView recyclerView,
                            final StaggeredGridLayoutManager layoutManager) {

        items = new ArrayList<>();
        this.context = context;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

               totalItemCount = layoutManager.getItemCount();
               // findLastVisibleItemPositions returns one position per span, and only the first
               // span's position is compared; for example, spans at 8 and 9 make this 8.
               lastVisibleItem = layoutManager.findLastVisibleItemPositions(null)[0];

                // Same trigger as the sticker list, e.g. last visible item 10 fires at a total of 15
                // or less, but with no network check.
                if (!loading &&
                        totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                    // addItems sets loading back to false once the requested page has arrived.
                    loading = true;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // items is public, so a null list is counted as empty.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (items.get(position) == null) ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
    }

    /**
     * Appends after the current entries and notifies only that range; for example, 20 items plus
     * 10 new inserts positions 20 to 29. An empty page notifies nothing but still clears loading.
     */
    public void addItems(ArrayList<StickerItem> newCategories) {

        int oldSize = items.size();

        if(items.addAll(newCategories))
            notifyItemRangeInserted(oldSize, newCategories.size());
        loading = false;
    }

    private class DressHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView image;
        private TextView numberText;
        private ImageView newTagView;

        public DressHolder(View view) {

            super(view);

            image = view.findViewById(R.id.my_image_view);
            numberText = view.findViewById(R.id.dress_number);
            newTagView = view.findViewById(R.id.new_tag_iv);
        }

    }

    /**
     * Full-span layout params 250 pixels high make the footer stretch across every column of the
     * grid.
     */
    static class LoadingHolder extends RecyclerView.ViewHolder {
        //R.layout.dress_item_loading_footer
        public ProgressBar progressBar;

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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DressHolder) {
            Log.i("list size", String.valueOf(items.size()));

            String imagelink = items.get(position).getImageUrl();
            Log.i("image link",imagelink);
            // pos is the card's 1-based number and also controls the tag. Position 60 gives pos
            // 61, the first card with the tag shown, while position 59 gives 60 and hides it.
            int pos = position + 1;

            ((DressHolder) holder).image.setImageURI(imagelink);

            // setHierarchy replaces the view's whole hierarchy, so the placeholder is set
            // afterwards on the new one; if it were set earlier it would be lost.
            GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(context.getResources());
            hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            ((DressHolder) holder).image.setHierarchy(hierarchyBuilder.build());

            ((DressHolder) holder).image.getHierarchy().setPlaceholderImage(R.drawable.loading_page);
            ((DressHolder) holder).numberText.setText(String.valueOf(pos));

            ((DressHolder) holder).newTagView.setVisibility(pos > 60?View.VISIBLE:View.GONE);
        }

        else if (holder instanceof LoadingHolder) {
            ((LoadingHolder) holder).progressBar.setIndeterminate(true);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType yields only 0 or 1, so the trailing null return is reached only for some
        // other view type.
        if (viewType == VIEW_TYPE_ITEM) {
            final View view = LayoutInflater.from(context).inflate(R.layout.dresses_selection_items, viewGroup, false);
            Log.i("logItems", "items loading");
            return new DressHolder(view);
        }
        else if (viewType == VIEW_TYPE_FOOTER) {
            final View view = LayoutInflater.from(context).inflate(R.layout.dress_item_loading_footer, viewGroup, false);
            Log.i("logFooter", "footer loading");
            return new LoadingHolder(view);
        }
        return null;
    }

}
