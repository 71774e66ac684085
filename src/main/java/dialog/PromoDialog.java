/*
 * Shows a promotional dialog with an HTML-formatted message and two tappable containers. Each
 * container opens a Google Play listing page through an ACTION_VIEW intent and then closes the
 * dialog. showPromo builds and shows the PopupDialog first, then wires the click listeners, which
 * capture that dialog so they can dismiss it. A failed launch shows a toast instead of
 * propagating.
 */
package dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvelix.fashion.suit.editor.R;

import popup.PopupDialog;
import prefs.PrefsStore;

public class PromoDialog {
    public Context context;
    public boolean enabled;
    PrefsStore settings;

    public PromoDialog(Context context, boolean enabled, PrefsStore settings) {
        this.context = context;
        this.enabled = enabled;
        this.settings = settings;
    }

    /**
     * On API 24 and above, the HTML is parsed with the compact mode flag; older versions use the
     * deprecated single-argument overload.
     */
    @SuppressWarnings("deprecation")
    private Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    public void showPromo() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The promo layout is inflated without a parent, and both containers and the message view
        // are looked up in it before it becomes the dialog's custom view.
        View view = layoutInflater.inflate(R.layout.dialog_promo, null);

        RelativeLayout makeup = view.findViewById(R.id.makeup_container);
        TextView titleText = view.findViewById(R.id.top_text);
        String dialogText = context.getResources().getString(R.string.promo_message);
        titleText.setText(fromHtml(dialogText));

        RelativeLayout jewellery = view.findViewById(R.id.jewellery_container);

        // The dialog is built and shown before the listeners are set; the listeners use this
        // dialog reference to close it after a tap.
        PopupDialog dialog = new PopupDialog.Builder(context)
                .customView(view, true)
                .negativeText(R.string.promo_no)
                .build();
        dialog.show();
        makeup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If no installed app can handle the view intent, startActivity throws and the
                    // broad catch below turns that into a long toast.
                    Intent appStoreIntent = new Intent(Intent.ACTION_VIEW);
                    appStoreIntent.setData(Uri.parse("https://play.google.com/store/apps/details" +
                            "?id=com.example.promo.first"));
                    context.startActivity(appStoreIntent);
                } catch (Exception e) {
                    Toast.makeText(context, "app not found", Toast.LENGTH_LONG).show();
                }
                // Dismissal runs after the try block whether the launch succeeded or failed.
                dialog.dismiss();
            }
        });

        jewellery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent appStoreIntent = new Intent(Intent.ACTION_VIEW);
                    appStoreIntent.setData(Uri.parse("https://play.google.com/store/apps/details" +
                            "?id=com.example.promo.second"));
                    context.startActivity(appStoreIntent);
                } catch (Exception e) {
                    Toast.makeText(context, "app not found", Toast.LENGTH_LONG).show();
                }
                // Same close path as the first container: the dialog goes away after either
                // outcome of the launch.
                dialog.dismiss();
            }
        });
    }
}
