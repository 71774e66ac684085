/*
 * Shows a sticker picker with four grids (earrings, necklaces, hairbands, hats), and a tap on a
 * grid cell places a bitmap onto the editor's StickerView. onCreateView fills each
 * StickerListAdapter from ServerCatalog.getItems. It also starts LoadCategoriesTask, which queues
 * one Volley JSON request per category through fetchStickers and stores the returned lists in the
 * four item fields; those lists keep filling as responses arrive. The load-more listeners read
 * those lists and, after a two-second delay, append baseUrl-prefixed copies of a 12-index window
 * to the matching adapter. A tap opens a popup menu whose apply item goes through
 * loadStickerBitmap, which decodes positions below 12 at once and hands later ones to
 * LoadBitmapTask behind a progress dialog.
 */
package com.selvelix.fashion.suit.editor.FashionActvities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.selvelix.fashion.suit.editor.R;
import com.selvelix.fashion.suit.editor.extrasConstant.ApplicationNotification;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.StickerView;

import app.adapters.StickerListAdapter;
import app.suit.util.AppHelper;
import app.suit.util.ServerCatalog;
import app.suit.util.StickerItem;

import editor.fragments.BasePostEditorFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.listeners.LoadMoreListener;

import recycler.ItemClickListener;

public class StickerCategoriesFragment extends BasePostEditorFragment {
    public ProgressDialog progressDialog;
    /**
     * Canvas that stickers are added to, copied from postEditor in onActivityCreated; it is null
     * before that callback, so placing a bitmap depends on it having run.
     */
    private StickerView stickerView;
    public StaggeredGridLayoutManager earringsLayoutManager,hatLayoutManager,hairbandLayoutManager,necklaceLayoutManager;
    public StickerListAdapter earringsAdapter,hatAdapter,hairbandAdapter,necklaceAdapter;
    Button earringsButton,necklaceButton,hairRingButton,hatButton;
    /**
     * Server category lists, filled by LoadCategoriesTask in slot order 0 earrings, 1 necklaces, 2
     * hairbands, 3 hats. They start empty in onCreateView and are then replaced by the
     * fetchStickers lists, which grow as responses arrive; the load-more windows read them by
     * index.
     */
    public ArrayList<StickerItem> earringsItems, necklaceItems, hairbandItems, hatItems;
    public RecyclerView necklaceRecycler,earringsRecycler,hairbandRecycler,hatRecycler;
    private View rootView;
    /**
     * Static, so one Volley queue is shared by every instance of this fragment; it is built lazily
     * on the first fetchStickers call.
     */
    private static RequestQueue requestQueue;
    /**
     * Takes no arguments; all state is set up in the lifecycle callbacks below.
     */
    public static StickerCategoriesFragment newInstance() {
        return new StickerCategoriesFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated ( view, savedInstanceState );
    }
    /**
     * Reports online only when the active network's capabilities show at least 50 kbps downstream;
     * null capabilities give false, and so does a fragment with no activity. Below API 23 (M) the
     * check is skipped and true is returned, so load-more always goes ahead on those devices.
     */
    public boolean isNetworkAvailable ()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(getActivity()!=null)
            {
                ConnectivityManager cm = (ConnectivityManager)
                        getActivity ().getSystemService( Context.CONNECTIVITY_SERVICE);
                Network network = cm.getActiveNetwork();
                NetworkCapabilities connection = cm.getNetworkCapabilities(network);
                return connection != null && (connection.getLinkDownstreamBandwidthKbps() >= 50);
            }
            else
                return false;
        }
        return true;
    }
    /**
     * Opens the R.menu.main popup anchored on the tapped cell, with the position and adapter
     * captured so the apply action reads the URL from the right list. Only the applydir item
     * triggers work, but the listener returns true for every item, so all clicks count as handled.
     */
    public void showStickerMenu(int position, View v, StickerListAdapter adapter) {
        if(v==null)
        {
            System.out.println("View is null");
        }
        PopupMenu pop = new PopupMenu(getActivity(),v);

        pop.getMenuInflater().inflate(R.menu.main,pop.getMenu());
        pop.setGravity(Gravity.BOTTOM);

        pop.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if(item.getItemId()== R.id.applydir){
                    // Exceptions from loading are printed and swallowed, so the panel below is
                    // still hidden even when decoding fails.
                    try {
                        Bitmap bitmap = loadStickerBitmap(position, adapter);
                        // From position 12 on the bitmap is null here: LoadBitmapTask adds it.
                        if (bitmap != null) stickerView.addBitImage(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The sticker panel is hidden at once, also while a download runs.
                    postEditor.mainContainerFrame.setVisibility(View.GONE);
                }
                return true;
            }
        });

        pop.show();
    }
    /**
     * Returns a bitmap synchronously only for positions 0 to 11, by passing the item URL to the
     * content resolver, so those URLs must be ones the resolver can open. For 12 and above it
     * starts a download and returns null. Any exception is logged, shown as a toast, and yields
     * null. Example: position 5 returns a decoded bitmap, while position 14 returns null and the
     * sticker appears later.
     */
    public Bitmap loadStickerBitmap(int position, StickerListAdapter adapter) {
        Bitmap stickerBitmap = null;
        try {
           // Items below index 12 are read through the content resolver, later ones are fetched in the background
           if (position < 12) {
                stickerBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),
                        Uri.parse(adapter.getItemUrl(position)));
            } else {
                // Returns null at once; onPostExecute adds the downloaded sticker and dismisses
                // the progress dialog shown in onPreExecute.
                new StickerCategoriesFragment
                        .LoadBitmapTask().execute(adapter.getItemUrl(position));
            }
        }
        catch (Exception e)
        {
            Log.d("pos",e.toString());
            Toast.makeText(postEditor, "Failed to load jewellery image please try again", Toast.LENGTH_LONG).show();
        }
        return stickerBitmap;


    }
    /**
     * Downloads one sticker off the UI thread; the AsyncTask order matters because onPreExecute
     * creates progressDialog before onPostExecute dismisses it.
     */
    public class LoadBitmapTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Dismissed before the null check, so the dialog closes whether or not a bitmap came
            // back.
            dismissProgressDialog();
            if (bitmap != null) stickerView.addBitImage(bitmap);
            else Toast.makeText(postEditor, "Failed to load jewellery image please try again", Toast.LENGTH_LONG).show();
            super.onPostExecute(bitmap);
        }

        @Override
        protected Bitmap doInBackground(String... strings) {

            // With several URLs each result overwrites the previous one, so only the last URL's
            // bitmap is returned; with no URLs the result is null and onPostExecute shows the
            // failure toast.
            Bitmap bitmap = null;
            for (String url : strings) {
                try {
                    bitmap = AppHelper.loadBitmap(url);


                } catch (NullPointerException e) {
                    // Toasts must be shown from the UI thread
                    postEditor.runOnUiThread(() -> Toast.makeText(postEditor, "Failed to load jewellery image please try again", Toast.LENGTH_LONG).show());
                    // The error drawable is non-null, so on this path onPostExecute places the
                    // error icon as a sticker instead of showing its own toast.
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_error);
                }
            }
            return bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }
    }
    /**
     * Queues the request and returns the list at once, still empty; the response listener later
     * appends to this same object, so a caller holding the reference sees it fill afterwards. On a
     * Volley error only a log line is written and the list stays empty.
     */
    public ArrayList<StickerItem> fetchStickers(String url) {
        final ArrayList<StickerItem> stickers = new ArrayList<>();

        JsonArrayRequest arrReq = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("MAIN", response.toString());
                        // Parse the JSON response array by iterating over it
                        JSONObject obj;


                        try {
                            // A missing key throws JSONException and ends the loop early; entries
                            // added before the bad element stay in the list.
                            for (int i = 0; i < response.length(); i++) {

                                obj = (JSONObject) response.get(i);
                                Log.i("JsonObject", obj.toString());
                                // All five keys must be present, since getString throws otherwise,
                                // although only the two links go into the item.
                                String id = (obj.getString("id"));
                                String name = (obj.getString("name"));
                                String category = (obj.getString("category"));
                                String templateLink = (obj.getString("template_json_link"));
                                String thumbnailLink = (obj.getString("thumbnail_link"));

                                Log.i("JsonResponse", "\n" + id + "\b" + category + "\b" + name + "\b" + templateLink + "\b" + thumbnailLink);

                                // Links are stored exactly as received; the load-more code adds
                                // ServerCatalog.baseUrl when copying them into an adapter.
                                stickers.add(
                                        new StickerItem(templateLink,thumbnailLink)
                                );


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Api Tag", "Error: " + error.getMessage());
            }
        });
        // Falls back to the application context when postEditor is null, so the request can still
        // be queued before the fragment is tied to an editor. The first call builds the one request
        // queue that every later call shares.
        Context context = postEditor != null ? postEditor : ApplicationNotification.getAppContext();
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(arrReq);

        return stickers;
    }

    /**
     * Assumes showProgressDialog ran first, as in LoadBitmapTask where onPreExecute always
     * precedes onPostExecute.
     */
    public void dismissProgressDialog() {
        progressDialog.dismiss();
    }
    public void showProgressDialog ()
    {
        // Each call builds a fresh dialog and overwrites the field, so dismissProgressDialog acts
        // on the most recently shown one.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("");
        progressDialog.setMessage(getResources().getString(R.string.progress_wait));
        progressDialog.show();
        // A touch outside does not close the dialog, but the back key still cancels it because it
        // stays cancelable.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
    }

    /**
     * Runs four fetchStickers calls and publishes their lists to the category fields; it expects
     * exactly four URLs in category order.
     */
    public class LoadCategoriesTask extends AsyncTask<String,Void,List<StickerItem>[]> {
        @Override
        protected void onPostExecute(List<StickerItem>[] arrayListCategory) {
            // The casts hold because fetchStickers builds ArrayLists. Slots must match
            // getJewelleryUrl indices 0 to 3 (earrings, necklaces, hairbands, hats). These lists
            // may still be empty here and fill in as Volley responses arrive.
            earringsItems = (ArrayList<StickerItem>) arrayListCategory[0];
            necklaceItems = (ArrayList<StickerItem>) arrayListCategory[1];
            hairbandItems = (ArrayList<StickerItem>) arrayListCategory[2];
            hatItems = (ArrayList<StickerItem>) arrayListCategory[3];
            super.onPostExecute(arrayListCategory);
        }

        @Override
        protected List<StickerItem>[] doInBackground(String... strings) {
            // fetchStickers only queues requests, so this returns quickly; fewer than four
            // arguments would throw ArrayIndexOutOfBoundsException on the missing index.
            return new List[]{fetchStickers(strings[0]),fetchStickers(strings[1]), fetchStickers(strings[2]),fetchStickers(strings[3])};
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // postEditor comes from BasePostEditorFragment; showStickerMenu and LoadBitmapTask both
        // add bitmaps through the view taken here.
        stickerView=postEditor.stickerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // Inflated without attaching; the fragment framework adds the returned view to the
         // container.
         rootView =  inflater.inflate(R.layout.fragment_stickers_categories, container, false);
            earringsButton=rootView.findViewById(R.id.earingsBtn);
            necklaceButton=rootView.findViewById(R.id.faceCosbtn);
            hairRingButton=rootView.findViewById(R.id.hairringBtn);
            hatButton=rootView.findViewById(R.id.hatBtn);

            // Empty lists so the load-more code has something to read before LoadCategoriesTask
            // replaces these references.
            earringsItems = new ArrayList<StickerItem>();
            necklaceItems = new ArrayList<StickerItem>();
            hairbandItems = new ArrayList<StickerItem>();
            hatItems = new ArrayList<StickerItem>();

            // Starts before the adapters exist; the adapters are filled from
            // ServerCatalog.getItems, not from this fetch, which only feeds later load-more pages.
            new LoadCategoriesTask().execute(ServerCatalog.getJewelleryUrl(0), ServerCatalog.getJewelleryUrl(1), ServerCatalog.getJewelleryUrl(2), ServerCatalog.getJewelleryUrl(3));
            // Three vertical columns. Each category gets its own manager, because a layout manager
            // can serve only one RecyclerView.
            earringsLayoutManager= new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            earringsRecycler = rootView.findViewById(R.id.stickerlist_earrings);
            earringsAdapter = new StickerListAdapter(getActivity(), earringsRecycler, earringsLayoutManager);
            // Index 0 here matches getJewelleryUrl(0) and slot 0 of LoadCategoriesTask, the
            // earrings category.
            earringsAdapter.addItems( ServerCatalog.getItems(0));

            earringsRecycler.setHasFixedSize(true);
            earringsRecycler.setLayoutManager(earringsLayoutManager);
            earringsRecycler.setAdapter(earringsAdapter);
            // The tap position is paired with this grid's adapter, so showStickerMenu resolves the
            // URL from the list the user actually touched.
            earringsRecycler.addOnItemTouchListener(new
                    ItemClickListener(getActivity(),new ItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    showStickerMenu(position,view,earringsAdapter);
                }
            }));
            // Load-more cycle: append a null placeholder row, wait 2000 ms on a Handler, remove
            // the placeholder, then append up to 12 items copied from earringsItems.
            earringsAdapter.setLoadMoreListener(new LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    Log.e("haint", "Load More");
                    // Null marks the loading row; it is appended at the end, so its index is size
                    // - 1.
                    earringsAdapter.items.add(null);
                    earringsAdapter.notifyItemInserted(earringsAdapter.items.size() - 1);

                    //Load more data for reyclerview
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("haint", "Load More 2");

                            //Remove loading item
                            earringsAdapter.items.remove(earringsAdapter.items.size() - 1);

                            // After the removal, size equals the index the placeholder held, so
                            // this notifies the correct row.
                            earringsAdapter.notifyItemRemoved(earringsAdapter.items.size());
                            // The placeholder is removed before this check, so it never stays on
                            // screen when offline. Loading is reset there too, so a later scroll
                            // asks again.
                            if(!isNetworkAvailable()) {
                                earringsAdapter.resetLoading();
                                return;
                            }



                            // The window covers the last 12 indices of the current size. With 12
                            // shown items it copies earringsItems 0 to 11, and with 24 it copies
                            // 12 to 23. Indices at or beyond earringsItems.size() are skipped by
                            // the check below, so a short server list adds fewer items or none.
                            int indexLoadedArrayStart = earringsAdapter.items.size()-12;
                            Log.i("indexLoadedArrayStart",""+indexLoadedArrayStart);

                            int indexLoadedArrayEnd = earringsAdapter.items.size();
                            Log.i("indexLoadedArrayEnd",""+indexLoadedArrayEnd);

                            ArrayList<StickerItem> itemsLoaded=new ArrayList<StickerItem>();

                            // With fewer than 12 shown items the start index is negative; get on a
                            // negative index throws on the first pass, the empty catch takes it,
                            // and an empty list is appended.
                            try {
                                for (int ind = indexLoadedArrayStart; ind<indexLoadedArrayEnd; ++ind) {
                                    Log.i("indexLoadedArrayCurInd",""+indexLoadedArrayStart);
                                    if(ind < earringsItems.size()){
                                        // Both links are prefixed with ServerCatalog.baseUrl, so
                                        // the stored server links are treated as paths relative to
                                        // it.
                                        itemsLoaded.add(new StickerItem(ServerCatalog.baseUrl + earringsItems.get(ind).getTemplateLink(),
                                                ServerCatalog.baseUrl + earringsItems.get(ind).getThumbnailLink()));
                                    }
                                }
                            }
                            catch (IndexOutOfBoundsException indexExep){

                            }
                            // New items go after the ones already shown, and notifyDataSetChanged
                            // redraws the whole grid with them.
                            earringsAdapter.addItems( itemsLoaded );
                            earringsAdapter.notifyDataSetChanged();
                            earringsAdapter.resetLoading();
                        }
                    }, 2000);
                }
            });
            // Necklaces repeat the earrings setup with ServerCatalog index 1, which matches slot 1
            // and necklaceItems.
            necklaceRecycler = rootView.findViewById(R.id.stickerlist_necklaces);
            necklaceLayoutManager= new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
             necklaceAdapter = new StickerListAdapter(getActivity(), necklaceRecycler, necklaceLayoutManager);
            necklaceAdapter.addItems( ServerCatalog.getItems(1));

            necklaceRecycler.setHasFixedSize(true);
            necklaceRecycler.setLayoutManager(necklaceLayoutManager);
            necklaceRecycler.setAdapter(necklaceAdapter);
            necklaceRecycler.addOnItemTouchListener(new
                    ItemClickListener(getActivity(),new ItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    showStickerMenu(position,view,necklaceAdapter);
                }
                }));
        // Same placeholder, 2000 ms delay and 12-index window as earrings, reading from
        // necklaceItems.
        necklaceAdapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e("haint", "Load More");
                necklaceAdapter.items.add(null);
                necklaceAdapter.notifyItemInserted(necklaceAdapter.items.size() - 1);

                //Load more data for reyclerview
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("haint", "Load More 2");

                        //Remove loading item
                        necklaceAdapter.items.remove(necklaceAdapter.items.size() - 1);

                        necklaceAdapter.notifyItemRemoved(necklaceAdapter.items.size());
                        if(!isNetworkAvailable()) {
                            necklaceAdapter.resetLoading();
                            return;
                        }



                        // Example: with 36 necklaces shown, this copies necklaceItems 24 to 35,
                        // each with baseUrl prefixed.
                        int indexLoadedArrayStart = necklaceAdapter.items.size()-12;
                        Log.i("indexLoadedArrayStart",""+indexLoadedArrayStart);

                        int indexLoadedArrayEnd = necklaceAdapter.items.size();
                        Log.i("indexLoadedArrayEnd",""+indexLoadedArrayEnd);

                        ArrayList<StickerItem> itemsLoaded=new ArrayList<StickerItem>();

                        try {
                            for (int ind = indexLoadedArrayStart; ind<indexLoadedArrayEnd; ++ind) {
                                Log.i("indexLoadedArrayCurInd",""+indexLoadedArrayStart);
                                if(ind < necklaceItems.size()){
                                    itemsLoaded.add(new StickerItem(ServerCatalog.baseUrl + necklaceItems.get(ind).getTemplateLink(),
                                            ServerCatalog.baseUrl + necklaceItems.get(ind).getThumbnailLink()));
                                }
                            }
                        }
                        catch (IndexOutOfBoundsException indexExep){

                        }
                        necklaceAdapter.addItems( itemsLoaded );
                        necklaceAdapter.notifyDataSetChanged();
                        necklaceAdapter.resetLoading();
                    }
                }, 2000);
            }
        });

            // Hats use ServerCatalog index 3, matching slot 3 of LoadCategoriesTask and hatItems.
            hatRecycler = rootView.findViewById(R.id.stickerlist_hat);
            hatLayoutManager= new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            hatAdapter = new StickerListAdapter(getActivity(), hatRecycler, hatLayoutManager);
            hatAdapter.addItems( ServerCatalog.getItems(3));

            hatRecycler.setHasFixedSize(true);
            hatRecycler.setLayoutManager(hatLayoutManager);
            hatRecycler.setAdapter(hatAdapter);
            hatRecycler.addOnItemTouchListener(new
                    ItemClickListener(getActivity(),new ItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    showStickerMenu(position,view,hatAdapter);
                }
            }));

        // Same load-more cycle as the other grids, reading from hatItems.
        hatAdapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e("haint", "Load More");
                hatAdapter.items.add(null);
                hatAdapter.notifyItemInserted(hatAdapter.items.size() - 1);

                //Load more data for reyclerview
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("haint", "Load More 2");

                        //Remove loading item
                        hatAdapter.items.remove(hatAdapter.items.size() - 1);

                        hatAdapter.notifyItemRemoved(hatAdapter.items.size());
                        if(!isNetworkAvailable()) {
                            hatAdapter.resetLoading();
                            return;
                        }



                        // With fewer than 12 hats shown the start is negative, and the caught
                        // exception leaves itemsLoaded empty for this round.
                        int indexLoadedArrayStart = hatAdapter.items.size()-12;
                        Log.i("indexLoadedArrayStart",""+indexLoadedArrayStart);

                        int indexLoadedArrayEnd = hatAdapter.items.size();
                        Log.i("indexLoadedArrayEnd",""+indexLoadedArrayEnd);

                        ArrayList<StickerItem> itemsLoaded=new ArrayList<StickerItem>();

                        try {
                            for (int ind = indexLoadedArrayStart; ind<indexLoadedArrayEnd; ++ind) {
                                Log.i("indexLoadedArrayCurInd",""+indexLoadedArrayStart);
                                if(ind < hatItems.size()){
                                    itemsLoaded.add(new StickerItem(ServerCatalog.baseUrl + hatItems.get(ind).getTemplateLink(),
                                            ServerCatalog.baseUrl + hatItems.get(ind).getThumbnailLink()));
                                }
                            }
                        }
                        catch (IndexOutOfBoundsException indexExep){

                        }
                        hatAdapter.addItems( itemsLoaded );
                        hatAdapter.notifyDataSetChanged();
                        hatAdapter.resetLoading();
                    }
                }, 2000);
            }
        });
            // Hairbands are set up last but use index 2, matching slot 2 of the fetched arrays and
            // hairbandItems.
            hairbandRecycler = rootView.findViewById(R.id.stickerlist_hairbands);
            hairbandLayoutManager= new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            hairbandAdapter = new StickerListAdapter(getActivity(), hairbandRecycler, hairbandLayoutManager);
            hairbandAdapter.addItems( ServerCatalog.getItems(2));
            hairbandRecycler.setHasFixedSize(true);
            hairbandRecycler.setLayoutManager(hairbandLayoutManager);
            hairbandRecycler.setAdapter(hairbandAdapter);
            hairbandRecycler.addOnItemTouchListener(new
                    ItemClickListener(getActivity(),new ItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    showStickerMenu(position,view,hairbandAdapter);
                }
            }));
        // Same load-more cycle, this time copying from hairbandItems.
        hairbandAdapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e("haint", "Load More");
                hairbandAdapter.items.add(null);
                hairbandAdapter.notifyItemInserted(hairbandAdapter.items.size() - 1);

                //Load more data for reyclerview
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("haint", "Load More 2");

                        //Remove loading item
                        hairbandAdapter.items.remove(hairbandAdapter.items.size() - 1);

                        hairbandAdapter.notifyItemRemoved(hairbandAdapter.items.size());
                        if(!isNetworkAvailable()) {
                            hairbandAdapter.resetLoading();
                            return;
                        }



                        // Example: with 20 hairbands shown and 25 fetched, the window copies
                        // indices 8 to 19, all of which exist.
                        int indexLoadedArrayStart = hairbandAdapter.items.size()-12;
                        Log.i("indexLoadedArrayStart",""+indexLoadedArrayStart);

                        int indexLoadedArrayEnd = hairbandAdapter.items.size();
                        Log.i("indexLoadedArrayEnd",""+indexLoadedArrayEnd);

                        ArrayList<StickerItem> itemsLoaded=new ArrayList<StickerItem>();

                        try {
                            for (int ind = indexLoadedArrayStart; ind<indexLoadedArrayEnd; ++ind) {
                                Log.i("indexLoadedArrayCurInd",""+indexLoadedArrayStart);
                                // Only the upper end is guarded. With 15 fetched and 20 shown,
                                // only indices 8 to 14 are copied.
                                if(ind < hairbandItems.size()){
                                    itemsLoaded.add(new StickerItem(ServerCatalog.baseUrl + hairbandItems.get(ind).getTemplateLink(),
                                            ServerCatalog.baseUrl + hairbandItems.get(ind).getThumbnailLink()));
                                }
                            }
                        }
                        catch (IndexOutOfBoundsException indexExep){

                        }
                        hairbandAdapter.addItems( itemsLoaded );
                        hairbandAdapter.notifyDataSetChanged();
                        hairbandAdapter.resetLoading();
                    }
                }, 2000);
            }
        });

            // Each category button shows its own grid and hides the other three, so one list is
            // visible at a time; nothing here sets a starting visibility.
            earringsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    earringsRecycler.setVisibility(View.VISIBLE);
                    necklaceRecycler.setVisibility(View.GONE);
                    hatRecycler.setVisibility(View.GONE);
                    hairbandRecycler.setVisibility(View.GONE);
                }
            });

            // Reveals the necklace grid and hides the rest.
            necklaceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    earringsRecycler.setVisibility(View.GONE);
                    necklaceRecycler.setVisibility(View.VISIBLE);
                    hatRecycler.setVisibility(View.GONE);
                    hairbandRecycler.setVisibility(View.GONE);
                }
            });
            // Reveals the hairband grid and hides the rest.
            hairRingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    necklaceRecycler.setVisibility(View.GONE);
                    earringsRecycler.setVisibility(View.GONE);
                    hatRecycler.setVisibility(View.GONE);
                    hairbandRecycler.setVisibility(View.VISIBLE);
                }
            });
            // Reveals the hat grid and hides the rest.
            hatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    necklaceRecycler.setVisibility(View.GONE);
                    earringsRecycler.setVisibility(View.GONE);
                    hatRecycler.setVisibility(View.VISIBLE);
                    hairbandRecycler.setVisibility(View.GONE);
                }
            });
        // The returned view holds all four grids with the touch, load-more and button listeners
        // set above.
        return rootView;
    }

    }
