/*
 * Binds CountryInfo entries to cards inflated from the photo editor item layout, giving each card
 * a name in the brandon_reg.otf font and an image fetched by Picasso. Apart from that layout, it
 * matches CountryListAdapter. The stored "UserCountry" preference is logged on each bind, and the
 * count comes straight from the list the constructor received.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.selvelix.fashion.suit.editor.R;

import java.util.List;

import prefs.PrefsStore;
import app.suit.util.CountryInfo;

public class PhotoEditorListAdapter extends RecyclerView.Adapter<PhotoEditorListAdapter.CountryHolder> {
    PrefsStore preferences;
    String country;
    public class CountryHolder extends RecyclerView.ViewHolder {

        public Context context;
        public TextView nameText;
        public ImageView flagImage;
        ConstraintLayout cardView;

        public CountryHolder(View view, final Context context) {

            super(view);
            this.context = context;
            nameText = view.findViewById(R.id.country_name);
            flagImage = view.findViewById(R.id.country_photo);
            cardView = view.findViewById(R.id.card_view);
        }
    }

    private List<CountryInfo> countries;
    private Context context;
    /**
     * The "UserCountry" value is fetched once here, and each bind logs this stored value, so it
     * stays as it was when the adapter was built.
     */
    public PhotoEditorListAdapter(Context context, List<CountryInfo> countries){
        this.countries = countries;
        this.context = context;
        preferences = new PrefsStore(context);
        country = preferences.getString("UserCountry");
    }

    @Override
    public void onBindViewHolder(PhotoEditorListAdapter.CountryHolder countryHolder, int position){

        countryHolder.nameText.setText(countries.get(position).getName());
        countryHolder.nameText.setTypeface(Typeface.createFromAsset(context.getAssets(),"brandon_reg.otf"));
        // fit() defers the load until the ImageView has a size and scales the image to it; the
        // launcher icon is the placeholder and the info drawable replaces a failed load.
        Picasso.get().load(countries.get(position).getImageUrl())
                .fit()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.drawable.ic_info_guide)
                .into(countryHolder.flagImage);
        Log.i("UserCountry", country);
    }

    @Override
    public PhotoEditorListAdapter.CountryHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.photoeditor_item_list,null);
        return new PhotoEditorListAdapter.CountryHolder(view, context);
    }
    @Override
    public int getItemCount(){

        // Reads the stored list directly, so entries added later show only after the adapter is
        // notified.
        return countries.size();
    }

}
