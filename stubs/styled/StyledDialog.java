// Stands in for the styled header dialog library's builder (not served); builds a popup.PopupDialog.
package styled;

import android.content.Context;
import android.view.View;

import popup.PopupDialog;
import styles.HeaderStyle;

public class StyledDialog {

    public static class Builder extends PopupDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder setTitle(String text) {
            title = text;
            return this;
        }

        public Builder setStyle(HeaderStyle headerStyle) {
            style = headerStyle;
            return this;
        }

        public Builder setHeaderColor(int colorRes) {
            headerColor = colorRes;
            return this;
        }

        public Builder setCancelable(boolean value) {
            cancelable = value;
            return this;
        }

        public Builder setCustomView(View view) {
            return (Builder) customView(view, true);
        }

        public Builder setDescription(String text) {
            content = text;
            return this;
        }

        public Builder setPositiveText(String text) {
            positiveText = text;
            return this;
        }

        public Builder setNegativeText(String text) {
            negativeText = text;
            return this;
        }

        public Builder onPositive(PopupDialog.ButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(PopupDialog.ButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public PopupDialog show() {
            PopupDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
