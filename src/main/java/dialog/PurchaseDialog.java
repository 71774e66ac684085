/*
 * Full-width dialog with two buttons: one only closes it, the other starts a purchase flow through
 * the running HomeActivity instance and then closes it. All setup happens in onCreate, which runs
 * when the dialog is first shown, so the window settings, preferences and listeners are ready
 * before any tap. The activity given to the constructor both hosts the dialog window and supplies
 * the SharedPreferences file.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.selvelix.fashion.suit.editor.FashionActvities.HomeActivity;
import com.selvelix.fashion.suit.editor.R;

/**
 * Dialog offering to continue or to purchase premium
 */
public class PurchaseDialog extends Dialog {
    Activity activity;
    Button continueButton, purchaseButton;
    SharedPreferences preferences;

    public PurchaseDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting the no-title feature has to happen before setContentView, otherwise the
        // window rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_app_purchase_dialog);
        // The transparent background lets the shape drawn by the layout's own root show instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The layout is set after the content view so the window spans the screen width and wraps
        // its height around the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        preferences = activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);

        continueButton = findViewById(R.id.btnContinue);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.getString("Class", "").equals("ChapterActivity");
                dismiss();
            }
        });

        purchaseButton = (Button) findViewById(R.id.btnPurchase);
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a live HomeActivity instance the tap does nothing, and the dialog stays
                // open.
                if (HomeActivity.getInstance() != null) {
                    HomeActivity.getInstance().launchPurchaseFlow();
                    dismiss();
                }
            }
        });

    }
}
