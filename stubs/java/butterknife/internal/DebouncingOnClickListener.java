/*
 * Stand-in for the ButterKnife runtime (view binding library): a click listener that drops the clicks that
 * arrive before the main thread has run again after the last one it let through, so a double tap acts once.
 */
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {

    /**
     * Kept per listener here; ButterKnife keeps this flag static, so there one click blocks every
     * debounced listener until the main thread runs again.
     */
    private boolean enabled = true;

    private final Runnable enableAgain = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            new Handler(Looper.getMainLooper()).post(enableAgain);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
