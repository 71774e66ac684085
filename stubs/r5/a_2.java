// Stands in for the not-served alert dialog library (r5.a_2, builder c_2): icon, title, message, two coloured buttons.
package r5;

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

public class a_2 extends Dialog {

    public interface Listener {
        void onClick(a_2 dialog);
    }

    a_2(c_2 b) {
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

    private Button addButton(LinearLayout row, String text, Listener listener) {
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

    public static class c_2 {
        final Context context;
        String title, message, positiveText, negativeText;
        boolean cancelable = true;
        int icon, positiveBackground, positiveTextColor, negativeTextColor;
        Listener onPositive, onNegative;

        public c_2(Context context) {
            this.context = context;
        }

        public c_2 l(String text) { title = text; return this; }
        public c_2 e(String text) { message = text; return this; }
        public c_2 d(boolean value) { cancelable = value; return this; }
        public c_2 f(int drawableRes) { icon = drawableRes; return this; }
        public c_2 j(String text) { positiveText = text; return this; }
        public c_2 i(int colorRes) { positiveBackground = colorRes; return this; }
        public c_2 k(int colorRes) { positiveTextColor = colorRes; return this; }
        public c_2 c(Listener listener) { onPositive = listener; return this; }
        public c_2 g(String text) { negativeText = text; return this; }
        public c_2 h(int colorRes) { negativeTextColor = colorRes; return this; }
        public c_2 b(Listener listener) { onNegative = listener; return this; }

        public a_2 m() {
            a_2 dialog = new a_2(this);
            dialog.show();
            return dialog;
        }
    }
}
