// Stand-in helper shared by the ad SDK stand-ins (Facebook, StartApp, AppLovin, AdColony):
// it shows a plain placeholder ad and posts callbacks to the main looper.
package adstub;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PlaceholderAd {
    /** Tag of the "Close" button inside every placeholder ad dialog. */
    public static final String CLOSE_TAG = "ad_close";

    private PlaceholderAd() {
    }

    /** Runs the callback later on the main looper, never inside the current call. */
    public static void post(Runnable callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback);
        }
    }

    /**
     * Shows a dialog naming the SDK with a "Close" button (tag "ad_close"). onShown is posted
     * right after it is shown; onClosed is posted only when the dialog is dismissed.
     */
    public static Dialog show(Context context, String label, Runnable onShown, final Runnable onClosed) {
        final Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView text = new TextView(context);
        text.setText(label);
        layout.addView(text);
        Button close = new Button(context);
        close.setText("Close");
        close.setTag(CLOSE_TAG);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                post(onClosed);
            }
        });
        dialog.show();
        post(onShown);
        return dialog;
    }

    /** Turns a banner view into a plain placeholder: the text "Ad" on a solid background. */
    public static void showBanner(TextView view) {
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.GRAY);
    }
}
