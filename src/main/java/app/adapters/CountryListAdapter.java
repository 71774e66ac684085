/*
 * Shows a list of CountryInfo entries in a RecyclerView, one card per entry with the entry's name
 * in a font loaded from assets and an image that Picasso fetches from the entry's URL. The adapter
 * reads the "UserCountry" preference once, when it is built, and logs that value on every bind.
 * The list it is given is the list it reads from, so the item count is that list's size.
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

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryHolder> {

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
     * The context is kept for inflation, font loading and each holder. The preference is read only
     * here, so later changes to it are not seen by this adapter.
     */
    public CountryListAdapter(Context context, List<CountryInfo> countries){
        this.countries = countries;
        this.context = context;
        preferences = new PrefsStore(context);
        country = preferences.getString("UserCountry");
    }

    @Override
    public void onBindViewHolder(CountryHolder countryHolder, int position){

        countryHolder.nameText.setText(countries.get(position).getName());
        countryHolder.nameText.setTypeface(Typeface.createFromAsset(context.getAssets(),"brandon_reg.otf"));
        // fit() waits for the ImageView to be measured and scales the image to its bounds; the
        // launcher icon shows while the image loads and the info drawable shows if the load fails.
        Picasso.get().load(countries.get(position).getImageUrl())
                .fit()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.drawable.ic_info_guide)
                .into(countryHolder.flagImage);
        Log.i("UserCountry", country);
    }

    @Override
    public CountryListAdapter.CountryHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.categories_item_list,null);
        return new CountryHolder(view, context);
    }
    @Override
    public int getItemCount(){

        return countries.size();
    }

    }
