// Stands in for the not-served bottom dialog library (BottomDialog and its Builder): icon, title, message, two coloured buttons.
package com.github.javiersantos.bottomdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A plain Dialog left at the window's default centred position, unlike the library's dialog, which
 * sits at the bottom of the screen; its views are built here in code rather than inflated from the
 * library's layout.
 */
public class BottomDialog extends Dialog {

    public interface ButtonCallback {
        void onClick(BottomDialog dialog);
    }

    BottomDialog(Builder b) {
        super(b.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context c = b.context;
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        if (b.icon != 0) {
            ImageView icon = new ImageView(c);
            icon.setImageResource(b.icon);
            root.addView(icon);
        }
        TextView title = new TextView(c);
        title.setText(b.title);
        title.setTextSize(20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(title);
        TextView message = new TextView(c);
        message.setText(b.message);
        message.setPadding(0, pad / 2, 0, pad);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(Gravity.END);
        Button negative = addButton(buttons, b.negativeText, b.onNegative);
        if (b.negativeTextColor != 0) {
            negative.setTextColor(ContextCompat.getColor(c, b.negativeTextColor));
        }
        Button positive = addButton(buttons, b.positiveText, b.onPositive);
        if (b.positiveBackground != 0) {
            positive.setBackgroundColor(ContextCompat.getColor(c, b.positiveBackground));
        }
        if (b.positiveTextColor != 0) {
            positive.setTextColor(ContextCompat.getColor(c, b.positiveTextColor));
        }
        root.addView(buttons);
        setContentView(root);
        setCancelable(b.cancelable);
    }

    private Button addButton(LinearLayout row, String text, ButtonCallback listener) {
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this);
            }
            dismiss();
        });
        row.addView(button);
        return button;
    }

    public static class Builder {
        final Context context;
        String title, message, positiveText, negativeText;
        boolean cancelable = true;
        int icon, positiveBackground, positiveTextColor, negativeTextColor;
        ButtonCallback onPositive, onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String text) { title = text; return this; }
        public Builder setContent(String text) { message = text; return this; }
        public Builder setCancelable(boolean value) { cancelable = value; return this; }
        public Builder setIcon(int drawableRes) { icon = drawableRes; return this; }
        public Builder setPositiveText(String text) { positiveText = text; return this; }
        public Builder setPositiveBackgroundColorResource(int colorRes) { positiveBackground = colorRes; return this; }
        public Builder setPositiveTextColorResource(int colorRes) { positiveTextColor = colorRes; return this; }
        public Builder onPositive(ButtonCallback listener) { onPositive = listener; return this; }
        public Builder setNegativeText(String text) { negativeText = text; return this; }
        public Builder setNegativeTextColorResource(int colorRes) { negativeTextColor = colorRes; return this; }
        public Builder onNegative(ButtonCallback listener) { onNegative = listener; return this; }

        public BottomDialog show() {
            BottomDialog dialog = new BottomDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
