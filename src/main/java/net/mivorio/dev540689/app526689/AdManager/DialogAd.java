/*
 * Shows a small, centred, non-cancelable dialog with a transparent background and no dimming, and
 * then notifies a listener after a fixed delay. The constructor both builds and shows the dialog
 * and schedules the notification. If setup throws, it notifies straight away.
 */
package net.mivorio.dev540689.app526689.AdManager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;

import java.util.Objects;

import net.mivorio.dev540689.app526689.R;

public class DialogAd extends Dialog {
    private final Activity activity;
    /**
     * Delay in milliseconds before the finish callback runs: 2000 ms, that is, two seconds.
     */
    public final int alertTime = 2000;
    private OnDialogAdFinish onDialogAdFinish;

    public DialogAd(Activity activity) {
        super(activity);
        this.activity = activity;
        try {
            this.setContentView(R.layout.dialog_ad);
            Objects.requireNonNull(this.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setGravity(Gravity.CENTER);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            this.setCancelable(false);

            // The no-argument Handler binds to the constructing thread's Looper, so this must be
            // built on a thread that has one. The two-second delay lets the caller register the
            // listener after construction.
            new Handler().postDelayed(() -> activity.runOnUiThread(this::onDismissAlert), alertTime);
            this.show();
        } catch (Exception e) {
            onDismissAlert();
        }
    }

    /**
     * Runs on the UI thread and does not dismiss the dialog itself. Its only effect is the
     * callback, which is skipped when the activity is finishing or no listener is set.
     */
    private void onDismissAlert() {
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing()) {
                if (onDialogAdFinish != null) {
                    onDialogAdFinish.onDialogAdFinish();
                }
            }
        });
    }

    public void setOnDialogAdFinish(OnDialogAdFinish onDialogAdFinish) {
        this.onDialogAdFinish = onDialogAdFinish;
    }

    public interface OnDialogAdFinish {
        void onDialogAdFinish();
    }
}
