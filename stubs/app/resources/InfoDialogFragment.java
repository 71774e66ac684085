// Stands in for the info dialog library's fragment (not served): title, items in columns, Done.
package app.resources;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import info.InfoItem;
import options.Mode;
import options.SpanCount;

import java.util.Arrays;
import java.util.List;

public class InfoDialogFragment extends DialogFragment {
    private List<InfoItem> items;
    private SpanCount spanCount = SpanCount.ONE;
    private String title, doneText;
    private int backgroundColor, primaryColor, titleTextColor, itemTitleColor, descriptionColor, doneTextColor;
    private FragmentActivity activity;

    public static InfoDialogFragment newInstance(InfoItem... items) {
        InfoDialogFragment fragment = new InfoDialogFragment();
        fragment.items = Arrays.asList(items);
        return fragment;
    }

    public void setMode(Mode mode) { }
    public void setSpanCount(SpanCount spanCount) { this.spanCount = spanCount; }
    public void setTitle(String title) { this.title = title; }
    public void setDoneText(String doneText) { this.doneText = doneText; }
    public void setBackgroundColor(int color) { backgroundColor = color; }
    public void setPrimaryColor(int color) { primaryColor = color; }
    public void setTitleTextColor(int color) { titleTextColor = color; }
    public void setItemTitleColor(int color) { itemTitleColor = color; }
    public void setDescriptionColor(int color) { descriptionColor = color; }
    public void setDoneTextColor(int color) { doneTextColor = color; }
    public void setActivity(FragmentActivity activity) { this.activity = activity; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = inflater.getContext();
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(c);
        root.setBackgroundColor(backgroundColor);
        root.setPadding(pad, pad, pad, pad);
        root.setClickable(true);
        LinearLayout card = new LinearLayout(c);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(primaryColor);
        root.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView titleView = text(c, title, titleTextColor, 20);
        titleView.setPadding(pad, pad, pad, pad);
        card.addView(titleView);

        LinearLayout grid = new LinearLayout(c);
        grid.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            if (i % spanCount.count == 0) {
                row = new LinearLayout(c);
                grid.addView(row);
            }
            InfoItem item = items.get(i);
            LinearLayout cell = new LinearLayout(c);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
            ImageView icon = new ImageView(c);
            icon.setImageResource(item.icon);
            cell.addView(icon);
            TextView itemTitle = text(c, item.title, itemTitleColor != 0 ? itemTitleColor : titleTextColor, 16);
            itemTitle.setTypeface(Typeface.DEFAULT_BOLD);
            cell.addView(itemTitle);
            cell.addView(text(c, item.text, descriptionColor, 14));
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (row != null) {
            for (int i = items.size() % spanCount.count; i > 0 && i < spanCount.count; i++) {
                row.addView(new View(c), new LinearLayout.LayoutParams(0, 0, 1f));
            }
        }
        ScrollView scroll = new ScrollView(c);
        scroll.addView(grid);
        card.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        Button done = new Button(c, null, android.R.attr.borderlessButtonStyle);
        done.setText(doneText);
        done.setTextColor(doneTextColor);
        done.setOnClickListener(v -> {
            if (getShowsDialog()) {
                dismiss();
            } else {
                activity.getSupportFragmentManager().popBackStack();
            }
        });
        LinearLayout.LayoutParams doneParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        doneParams.gravity = Gravity.END;
        card.addView(done, doneParams);
        return root;
    }

    private static TextView text(Context c, String value, int color, int sizeSp) {
        TextView view = new TextView(c);
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        return view;
    }
}
