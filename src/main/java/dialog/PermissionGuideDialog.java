/*
 * Shows a non-cancelable permission detail dialog with an agree checkbox. The checkbox state is
 * copied into the agreed field and into PrefsStore under AppHelper.permissionDetailKey. It is
 * written on every toggle and once more when the positive button dismisses the dialog. Until then,
 * agreed holds the value given to the constructor.
 */
package dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.suit.util.AppHelper;

import com.selvelix.fashion.suit.editor.R;

import popup.DialogButton;
import popup.PopupDialog;
import prefs.PrefsStore;
import styled.StyledDialog;
import styles.HeaderStyle;

public class PermissionGuideDialog {
    Context context;
    public boolean agreed;
    public PrefsStore settings;

    public PermissionGuideDialog(Context ctx, PrefsStore s, boolean agree) {
        context = ctx;
        settings = s;
        agreed = agree;
    }

    /**
     * The view is inflated without a parent and its checkbox is looked up before the dialog is
     * built, because both callbacks capture that checkbox.
     */
    public void showPermissionGuide() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_permission_guide, null);
        final AppCompatCheckBox agreeCheckBox = view.findViewById(R.id.check_box_i_agree);

        new StyledDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.tv_permission_detail_title))
                .setStyle(HeaderStyle.HEADER_WITH_TITLE).setHeaderColor(R.color.black).setCancelable(false)
                .setCustomView(view)
                .setPositiveText(context.getResources().getString(R.string.save_ok))
                .onPositive(new PopupDialog.ButtonCallback() {
                    @Override
                    public void onClick(PopupDialog dialog, DialogButton which) {
                        // The checkbox state is taken at the moment of pressing, and the dialog is
                        // dismissed only after it is saved.
                        agreed = agreeCheckBox.isChecked();
                        settings.putBoolean(AppHelper.permissionDetailKey, agreeCheckBox.isChecked());
                        dialog.dismiss();
                    }
                })
                .show();

        // Registering the listener after show() does not invoke it; each later toggle overwrites
        // the stored flag with the new state.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = agreeCheckBox.isChecked();
                settings.putBoolean(AppHelper.permissionDetailKey, agreeCheckBox.isChecked());
            }
        });
    }
}
