// Stands in for the styled dialog library's dialog and builder (not served): views made in code.
package popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import styles.HeaderStyle;

public class PopupDialog extends Dialog {

    public interface ButtonCallback {
        void onClick(PopupDialog dialog, DialogButton which);
    }

    PopupDialog(Builder b) {
        super(b.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context c = b.context;
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (b.title != null) {
            TextView header = new TextView(c);
            header.setText(b.title);
            header.setTextSize(20);
            header.setPadding(pad, pad, pad, pad);
            if (b.style == HeaderStyle.HEADER_WITH_TITLE && b.headerColor != 0) {
                header.setBackgroundColor(ContextCompat.getColor(c, b.headerColor));
                header.setTextColor(Color.WHITE);
                header.setPadding(pad, pad * 3, pad, pad);
            }
            root.addView(header);
        }
        View body = b.customView;
        if (body == null && b.content != null) {
            TextView text = new TextView(c);
            text.setText(b.content);
            text.setPadding(pad, pad, pad, pad);
            body = text;
        }
        if (body != null) {
            if (b.wrapInScroll) {
                ScrollView scroll = new ScrollView(c);
                scroll.addView(body);
                body = scroll;
            }
            root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(Gravity.END);
        addButton(buttons, b.negativeText, DialogButton.NEGATIVE, b.onNegative);
        addButton(buttons, b.positiveText, DialogButton.POSITIVE, b.onPositive);
        root.addView(buttons);
        setContentView(root);
        setCancelable(b.cancelable);
    }

    private void addButton(LinearLayout row, CharSequence text, DialogButton which, ButtonCallback callback) {
        if (text == null) {
            return;
        }
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(this, which);
            }
            dismiss();
        });
        row.addView(button);
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title, content, positiveText, negativeText;
        protected HeaderStyle style;
        protected int headerColor;
        protected View customView;
        protected boolean wrapInScroll;
        protected boolean cancelable = true;
        protected ButtonCallback onPositive, onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            customView = view;
            wrapInScroll = wrapInScrollView;
            return this;
        }

        public Builder negativeText(int textRes) {
            negativeText = context.getText(textRes);
            return this;
        }

        public PopupDialog build() {
            return new PopupDialog(this);
        }
    }
}
