/*
 * Shows a non-cancelable guide dialog whose body is HTML text from resources, with an agree
 * checkbox. The checkbox state is kept both in the public agreed field and in PrefsStore under
 * AppHelper.editorGuideKey. showGuide inflates the layout, fills the description, shows a
 * StyledDialog, and only then attaches the checkbox listener. The listener and the positive button
 * both write the same value, so the stored flag follows every toggle and is written once more when
 * the button is pressed. agreed keeps its constructor value until the user touches the checkbox or
 * the button.
 */
package dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.suit.util.AppHelper;

import com.selvelix.fashion.suit.editor.R;

import popup.DialogButton;
import popup.PopupDialog;
import prefs.PrefsStore;
import styled.StyledDialog;
import styles.HeaderStyle;

public class EditorGuideDialog {
    public Context context;
    /**
     * Starts as the value passed to the constructor; it is replaced with the checkbox state on
     * each toggle and on the positive button.
     */
    public boolean agreed;
    public PrefsStore settings;

    public EditorGuideDialog(Context ctx, PrefsStore s, boolean agree) {
        context = ctx;
        settings = s;
        agreed = agree;
    }

    /**
     * On API 24 and above, the HTML is parsed with the compact mode flag; older versions fall back
     * to the single-argument form, which is what the deprecation suppression covers.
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

    public void showGuide() {
        String dialogText = context.getResources().getString(R.string.editor_guide);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, inflation returns the unattached root, and the dialog later takes it
        // as its custom view; layout params declared on that root are not applied this way.
        View view = layoutInflater.inflate(R.layout.dialog_guide, null);
        // Wrapping the parsed Spanned in a SpannableString gives a copy of the text that accepts
        // further spans.
        SpannableString info = new SpannableString(fromHtml(dialogText));
        Drawable drawable_camera = context.getResources().getDrawable(R.drawable.ic_camera);
        drawable_camera.setBounds(0, 0, drawable_camera.getIntrinsicWidth(),
                drawable_camera.getIntrinsicHeight());
        ImageSpan span_camera = new ImageSpan(drawable_camera, ImageSpan.ALIGN_BOTTOM);
        Drawable drawable_gallery = context.getResources().getDrawable(R.drawable.ic_gallery);
        drawable_gallery.setBounds(0, 0, drawable_gallery.getIntrinsicWidth(),
                drawable_gallery.getIntrinsicHeight());
        ImageSpan span_gallery = new ImageSpan(drawable_gallery, ImageSpan.ALIGN_BOTTOM);
        Drawable drawable_eraser = context.getResources().getDrawable(R.drawable.ic_eraser);
        drawable_eraser.setBounds(0, 0, drawable_eraser.getIntrinsicWidth(),
                drawable_eraser.getIntrinsicHeight());
        ImageSpan span_eraser = new ImageSpan(drawable_eraser, ImageSpan.ALIGN_BOTTOM);
        Drawable drawable_bg = context.getResources().getDrawable(R.drawable.ic_background);
        drawable_bg.setBounds(0, 0, drawable_bg.getIntrinsicWidth(), drawable_bg.getIntrinsicHeight());
        ImageSpan span_bg = new ImageSpan(drawable_bg, ImageSpan.ALIGN_BOTTOM);
        Drawable drawable_resize = context.getResources().getDrawable(R.drawable.ic_resize_image);
        drawable_resize.setBounds(0, 0, drawable_resize.getIntrinsicWidth(),
                drawable_resize.getIntrinsicHeight());
        ImageSpan span_resize = new ImageSpan(drawable_resize, ImageSpan.ALIGN_BOTTOM);
        Drawable drawable_save = context.getResources().getDrawable(R.drawable.ic_save_image);
        drawable_save.setBounds(0, 0, drawable_save.getIntrinsicWidth(), drawable_save.getIntrinsicHeight());
        ImageSpan span_save = new ImageSpan(drawable_save, ImageSpan.ALIGN_BOTTOM);
        Drawable drawable_info = context.getResources().getDrawable(R.drawable.ic_info_guide);
        drawable_info.setBounds(0, 0, drawable_info.getIntrinsicWidth(), drawable_info.getIntrinsicHeight());
        ImageSpan span_info = new ImageSpan(drawable_info, ImageSpan.ALIGN_BOTTOM);
        TextView desc = view.findViewById(R.id.description);
        desc.setText(info);
        // LinkMovementMethod makes link spans produced from the HTML respond to taps inside the
        // TextView.
        desc.setMovementMethod(LinkMovementMethod.getInstance());
        final AppCompatCheckBox agreeCheckBox = view.findViewById(R.id.check_box_i_agree);
        // The builder is told setCancelable(false), and the positive callback below is where the
        // choice is saved and the dialog is dismissed.
        new StyledDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.text_guide_title))
                .setStyle(HeaderStyle.HEADER_WITH_TITLE).setHeaderColor(R.color.black).setCancelable(false)
                .setCustomView(view)
                .setPositiveText(context.getResources().getString(R.string.text_guide_done))
                .onPositive(new PopupDialog.ButtonCallback() {
                    @Override
                    public void onClick(PopupDialog dialog, DialogButton which) {
                        // The checkbox itself is read, not the which argument, so the saved value
                        // is the ticked state at the moment the button is pressed.
                        agreed = agreeCheckBox.isChecked();
                        settings.putBoolean(AppHelper.editorGuideKey, agreeCheckBox.isChecked());
                        dialog.dismiss();
                    }
                })
                .show();

        // Attaching the listener after show() does not fire it, so the layout's initial checkbox
        // state is stored only once the user toggles it or presses the button.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle overwrites the preference; for example, ticking and then unticking
                // leaves false stored under editorGuideKey.
                agreed = agreeCheckBox.isChecked();
                settings.putBoolean(AppHelper.editorGuideKey, agreeCheckBox.isChecked());
            }
        });
    }
}
