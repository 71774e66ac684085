/*
 * Binds a list of CountryInfo entries to cards inflated from the faceplacer item layout, setting
 * each card's name text and font and loading its image with Picasso. It works like
 * CountryListAdapter and differs only in the layout it inflates. The "UserCountry" preference is
 * read once in the constructor and logged on each bind, and the item count is the size of the list
 * passed in.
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

public class FaceplacerListAdapter extends RecyclerView.Adapter<FaceplacerListAdapter.CountryHolder> {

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
     * The list is stored, not copied, so a caller that changes it must notify the adapter itself.
     */
    public FaceplacerListAdapter(Context context, List<CountryInfo> countries){
        this.countries = countries;
        this.context = context;
        preferences = new PrefsStore(context);
        country = preferences.getString("UserCountry");
    }

    @Override
    public void onBindViewHolder(FaceplacerListAdapter.CountryHolder countryHolder, int position){

        countryHolder.nameText.setText(countries.get(position).getName());
        // Each bind loads brandon_reg.otf from the app's assets; creating the typeface fails if
        // that asset is absent.
        countryHolder.nameText.setTypeface(Typeface.createFromAsset(context.getAssets(),"brandon_reg.otf"));
        Picasso.get().load(countries.get(position).getImageUrl())
                .fit()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.drawable.ic_info_guide)
                .into(countryHolder.flagImage);
        Log.i("UserCountry", country);
    }

    @Override
    public FaceplacerListAdapter.CountryHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view is inflated with no parent root, and the holder receives the adapter's context
        // rather than the parent's.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.faceplacer_item_list,null);
        return new FaceplacerListAdapter.CountryHolder(view, context);
    }
    @Override
    public int getItemCount(){

        return countries.size();
    }

}
