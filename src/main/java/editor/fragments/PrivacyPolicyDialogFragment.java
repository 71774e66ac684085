/*
 * Shows a dialog with the app icon and name, an opt-in message, a custom view and one positive
 * button. The custom view holds a link that opens the privacy policy address in a viewing
 * activity. While the dialog exists, onCreate pins the activity to its current orientation, and
 * onDismiss hands rotation back to the user's setting. The positive button's click handler is set
 * in onStart, once the dialog's buttons exist, and it dismisses the dialog.
 */
package editor.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.suit.util.AppHelper;

import com.selvelix.fashion.suit.editor.R;

import prefs.PrefsStore;

public class PrivacyPolicyDialogFragment extends DialogFragment {
    PrefsStore policyHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Frameless style that uses the application's theme.
        setStyle(STYLE_NO_FRAME, getActivity().getApplicationInfo().theme);

        // Locks to whichever orientation is current, so the screen does not rotate while the
        // dialog is shown.
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else {
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        policyHelper = new PrefsStore(getActivity());
    }

    Button okButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.mipmap.ic_launcher)
                .setTitle(getResources().getString(R.string.app_name));

        builder.setMessage(getResources().getString(R.string.optin_message));


        builder.setPositiveButton(getActivity().getResources().getString(R.string.optin_yesbtn), new DialogInterface.OnClickListener() {


            // Left empty because onStart replaces this button's click handler.
            public void onClick(DialogInterface dialog, int which) {


            }


        });
        View view = getActivity().getLayoutInflater().inflate(R.layout.frg_privacy_policy, null);

        TextView linkTv = view.findViewById(R.id.link_tv);
        linkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW on the policy address lets the system choose the app that opens it,
                // such as a browser.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(AppHelper.privacyPolicyUrl));
                startActivity(intent);
            }
        });
        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            // getActivity() is null once the fragment is detached; the resulting
            // NullPointerException is caught and printed.
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_USER);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(getResources().getColor(R.color.color_black));
        // getButton only returns the button after the dialog is shown, which super.onStart does,
        // so this must run after it. Setting this listener replaces AlertDialog's own handler,
        // which would have called the empty listener above and then dismissed.
        okButton = ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();

            }
        });
    }


}
