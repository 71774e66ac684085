/*
 * Binds a list of AlbumItem rows into a RecyclerView. onCreateViewHolder inflates album_items into
 * a MediaHolder. onBindViewHolder fills in the title and loads the thumbnail through Glide with a
 * scale-in animation, then copies path, context, the adapter's shared extras Bundle and position
 * into the holder. A tap on a row calls openAlbum, which hands the image's path and position to a
 * ShareDeleteFragment shown by the hosting BlenderAlbum, and then logs an analytics select event.
 */
package app.album;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvelix.fashion.suit.editor.R;
import com.selvelix.fashion.suit.editor.FashionActvities.BlenderAlbum;

import java.util.List;

import app.suit.util.AppHelper;
import editor.fragments.ShareDeleteFragment;

/**
 * 相册适配器
 */
public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Overwritten on every bind, so it holds the title of whichever row was bound most recently,
     * not of any particular row.
     */
    String lastTitle;
    Context context;
    /**
     * Created once with the adapter and handed by reference to every holder on bind, so all rows
     * share this one Bundle instance.
     */
    Bundle extras = new Bundle();
    private List<AlbumItem> items;

    /**
     * Keeps the list reference as given, so getItem and getItemCount read whatever that list holds
     * at call time.
     */
    public AlbumAdapter(List<AlbumItem> items, Context context, boolean cellSticker, boolean isFrameFilter) {
        super();
        this.items = items;
        this.context = context;
    }

    private void animateIn(View view) {
        // Scales both axes from 0 to full size, pivoted on the view's center (0.5 of its own width
        // and height), over 1000 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setDuration(1000);
        view.startAnimation(scaleAnimation);

    }

    /**
     * The adapter's context must be a BlenderAlbum or the cast below throws ClassCastException,
     * and position must be a valid index into items.
     */
    public void openAlbum(int position) {
        String media = getItem(position).getPath();
        Fragment shareDeleteFragment = new ShareDeleteFragment();

        Bundle bundle = new Bundle();
        // The fragment receives the image path and its adapter position under the AppHelper keys.
        bundle.putString(AppHelper.imagePathKey, media);
        bundle.putInt(AppHelper.imagePositionKey, position);
        shareDeleteFragment.setArguments(bundle);

        ((BlenderAlbum) context).openFragment(shareDeleteFragment);
    }

    protected AlbumItem getItem(int position) {
        return items.get(position);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        //Setting text view title
        AlbumItem album = getItem(position);
        lastTitle = album.getTitle();
        // Titles longer than 25 chars are cut: a 30-char title shows its first 25 chars plus "..",
        // while one of exactly 25 is shown whole.
        if (lastTitle.length() > 25) {
            ((MediaHolder) viewHolder).titleView.setText(lastTitle.substring(0, 25) + "..");
        } else {
            ((MediaHolder) viewHolder).titleView.setText(lastTitle);
        }

        ((MediaHolder) viewHolder).imageView.setImageResource(R.color.cardview_dark_background);
        ((MediaHolder) viewHolder).path = album.getPath();
        ((MediaHolder) viewHolder).context = context;
        ((MediaHolder) viewHolder).extras = extras;
        ((MediaHolder) viewHolder).position = position;
        // The row first shows the dark card color, replacing the picture a recycled row had, and
        // Glide then loads the file path into the same ImageView.
        Glide.with(context)
                .load(album.getPath())
                .into(((MediaHolder) viewHolder).imageView);
        // The scale-in replays each time a row is bound, including when a recycled row is rebound
        // during scrolling.
        animateIn(((MediaHolder) viewHolder).imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself; parent is
        // still passed so the row's layout params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_items, parent, false);
        MediaHolder holder = new MediaHolder(itemView);
        // The holder is also stored as the view's tag, so code holding only the view can reach it.
        itemView.setTag(holder);
        return holder;
    }

    /**
     * Holds one row's views plus the per-bind data onBindViewHolder copies in; being an inner
     * class lets its click handler call the adapter's openAlbum.
     */
    public class MediaHolder extends RecyclerView.ViewHolder {
        protected TextView titleView;
        protected ImageView imageView;
        protected TextView detailsView;
        /**
         * Set on each bind; the click handler casts it to BlenderAlbum to reach its analytics, so
         * a tap relies on the row having been bound.
         */
        protected Context context;
        protected Bundle extras;
        protected String path;
        protected int position;

        public MediaHolder(View itemView) {
           super(itemView);
           this.titleView = itemView.findViewById(R.id.media_name);
           this.imageView = itemView.findViewById(R.id.media_img_bck);
           this.detailsView = itemView.findViewById(R.id.media_details);

           itemView.setOnClickListener(new View.OnClickListener(){

               @Override
               public void onClick(View v) {
                   // The position is read at click time rather than from the stored position
                   // field, so it follows later moves. A row with no adapter position
                   // (RecyclerView.NO_POSITION) ignores the tap.
                   if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                   openAlbum(getAdapterPosition());
                   // The analytics event is logged only after the fragment is opened, with fixed
                   // ITEM_ID and CONTENT_TYPE values.
                   Bundle bundle = new Bundle();
                   bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "MALBS LST ITM");
                   bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onClick");
                   ((BlenderAlbum)context).analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
               }
           });
        }
    }

}
