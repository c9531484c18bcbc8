// Stand-in for a rate-this-app prompt library (app.rating.prompt), a small working replacement:
// with(application) counts a launch; the setters keep their values; show() shows, after the delay,
// a dialog with the message unless the user already rated or declined; onProPurchased() shows it
// once the launch count is reached. Rating opens the app's store page.
package app.rating.prompt;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class RatePrompt {
    private final Context context;
    private final SharedPreferences state;
    private int launchCount;
    private PromptMode mode;
    private int delay;
    private PromptTheme theme;
    private long initialInterval;
    private long repeatInterval;
    private int message;

    private RatePrompt(Context context) {
        this.context = context;
        this.state = context.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
    }

    public static RatePrompt with(Context context) {
        RatePrompt prompt = new RatePrompt(context);
        if (context instanceof Application) {
            prompt.state.edit().putInt("launches", prompt.state.getInt("launches", 0) + 1).apply();
        }
        return prompt;
    }

    public RatePrompt setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
        return this;
    }

    public RatePrompt setMode(PromptMode mode) {
        this.mode = mode;
        return this;
    }

    public RatePrompt setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public RatePrompt setTheme(PromptTheme theme) {
        this.theme = theme;
        return this;
    }

    public RatePrompt setInitialInterval(long initialInterval) {
        this.initialInterval = initialInterval;
        return this;
    }

    public RatePrompt setRepeatInterval(long repeatInterval) {
        this.repeatInterval = repeatInterval;
        return this;
    }

    public RatePrompt setMessage(int message) {
        this.message = message;
        return this;
    }

    public void onProPurchased() {
        if (state.getInt("launches", 0) >= launchCount) {
            show();
        }
    }

    public void show() {
        if (state.getBoolean("rated", false) || state.getBoolean("declined", false)) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> new AlertDialog.Builder(context,
                        theme == PromptTheme.DARK ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage(message)
                .setPositiveButton("Rate now", (dialog, which) -> rate())
                .setNeutralButton("Later", null)
                .setNegativeButton("No, thanks", (dialog, which) -> state.edit().putBoolean("declined", true).apply())
                .show(), delay);
    }

    private void rate() {
        state.edit().putBoolean("rated", true).apply();
        String pname = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pname)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pname)));
        }
    }
}
