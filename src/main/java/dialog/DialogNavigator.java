/*
 * Builds an info screen of ten titled, described and iconed items and shows it inside the host
 * activity. showInfoDialog reads every string, colour and drawable through the stored context and
 * creates the InfoDialogFragment from them. It styles the fragment, gives it the activity, and
 * passes it to showFragment. showFragment swaps it into the R.id.dilog container and records the
 * change on the back stack. Both methods rely on the constructor having set context and activity,
 * and on the activity's current layout holding the R.id.dilog container.
 */
package dialog;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.resources.InfoDialogFragment;

import com.selvelix.fashion.suit.editor.R;

import info.InfoItem;
import options.Mode;
import options.SpanCount;

public class DialogNavigator {
    public Context context;
    public androidx.appcompat.app.AppCompatActivity activity;

    public DialogNavigator(Context ctx, androidx.appcompat.app.AppCompatActivity activ) {
        context = ctx;
        activity = activ;
    }

    /**
     * Commits a replace transaction, so repeated calls keep one fragment in the container while
     * the earlier content stays reachable through the back stack.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment currently sits in R.id.dilog and adds this one under
        // the tag fragment_screen.
        fragmentTransaction.replace(R.id.dilog, fragment, "fragment_screen");
        // A null entry name means this entry can be popped only by order, for example by the back
        // button, and not by name.
        fragmentTransaction.addToBackStack(null);
        // Once the activity has saved its state, commit() would throw, so the transaction is
        // committed allowing state loss instead.
        if (activity.getSupportFragmentManager().isStateSaved()) {
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            fragmentTransaction.commit();
        }
    }

    /**
     * The item arguments are given in display order, and each pairs a title string and a
     * description string with an icon drawable.
     */
    public void showInfoDialog() {
        InfoDialogFragment dialogFragment = InfoDialogFragment.newInstance(new InfoItem(context.getResources().getString(R.string.jkwfpe_capture),
                        context.getResources().getString(R.string.info_capture_sec_text), R.drawable.ic_camera),
                new InfoItem(context.getResources().getString(R.string.jkwfpe_gallery), context.getResources().getString(R.string.info_gallery_sec_text),
                        R.drawable.ic_gallery),
                new InfoItem(context.getResources().getString(R.string.jkwfpe_bgcolor), context.getResources().getString(R.string.info_bg_sec_text),
                        R.drawable.ic_background),
                new InfoItem(context.getResources().getString(R.string.jkwfpe_erase), context.getResources().getString(R.string.info_eraser_sec_text),
                        R.drawable.ic_eraser),
                new InfoItem(context.getResources().getString(R.string.jkwfpe_albumcut), context.getResources().getString(R.string.resize_sec_text),
                        R.drawable.ic_resize_imagee),
                new InfoItem(context.getResources().getString(R.string.jkwfpe_save), context.getResources().getString(R.string.info_save_sec_text),
                        R.drawable.ic_save_imagee),
                new InfoItem(context.getResources().getString(R.string.jkwfpe_mygallery), context.getResources().getString(R.string.album_sec_text),
                        R.drawable.ic_collections),
                new InfoItem(context.getResources().getString(R.string.info_back_title_text), context.getResources().getString(R.string.info_back_sec_text),
                        R.drawable.ic_arrow_backk),
                new InfoItem(context.getResources().getString(R.string.jkwfpe_changeImage),
                        context.getResources().getString(R.string.info_share_sec_textchangeImage), R.drawable.ic_change_pic),
                new InfoItem(context.getResources().getString(R.string.jkwfpe_albumshare), context.getResources().getString(R.string.info_share_sec_text),
                        R.drawable.ic_image_shared)

        );

        // All settings are applied to the instance before showFragment commits it, so they are
        // already in place when the fragment is attached.
        dialogFragment.setMode(Mode.DEBUG);
        dialogFragment.setSpanCount(SpanCount.TWO);
        dialogFragment.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
        dialogFragment.setTitle(context.getResources().getString(R.string.info_title));
        dialogFragment.setDoneText(context.getResources().getString(R.string.info_done));
        dialogFragment.setDoneTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
        dialogFragment.setPrimaryColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorPrimary));
        dialogFragment.setTitleTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
        dialogFragment.setDescriptionColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
        dialogFragment.setActivity(activity);
        // Showing goes through showFragment, so pressing back reverses this transaction and
        // restores whatever the container held before.
        showFragment(dialogFragment);
    }
}
