// Stands in for the colour dialog library: a ColorPickerView and an OK button in a DialogFragment tagged
// with the dialog's id; OK hands the picked colour to the host activity; the last colour is kept per id.
package colordialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.flask.colorpicker.ColorPickerView;

public class ColorPickerDialog extends DialogFragment {
    public interface OnColorSelectedListener {
        void onColorPicked(DialogFragment dialog, int color);
    }

    private static final String PREFS = "color_picker_dialog";
    private int color;

    public static void show(FragmentActivity activity, int id) {
        new ColorPickerDialog().show(activity.getSupportFragmentManager(), String.valueOf(id));
    }

    public static void saveColor(Context context, int id, int color) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("color_" + id, color).apply();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        color = requireContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("color_" + getTag(), Color.WHITE);
        ColorPickerView picker = new ColorPickerView(requireContext());
        picker.addOnColorSelectedListener(picked -> color = picked);
        return new AlertDialog.Builder(requireContext())
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        ((OnColorSelectedListener) requireActivity()).onColorPicked(this, color))
                .create();
    }
}
