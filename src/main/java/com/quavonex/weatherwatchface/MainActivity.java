/*
 * Hosts the main screen. It injects views and the activity module, binds the in-app billing
 * service, and keeps a single MainFragment under the tag "mainfragment". Pro ownership is checked
 * through the bound billing service and cached in shared preferences. The activity also shows the
 * pro dialog and a rate prompt, and starts a referral session on every start. A referral carrying
 * "ask-pro" leads to a runnable posted to the main thread.
 */
package com.quavonex.weatherwatchface;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.rating.prompt.PromptMode;
import app.rating.prompt.PromptTheme;
import app.rating.prompt.RatePrompt;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavonex.weatherwatchface.dagger.ActivityModule;
import com.quavonex.weatherwatchface.fragments.MainFragment;
import com.android.vending.billing.IInAppBillingService;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONObject;

public class MainActivity extends android.support.v7.app.AppCompatActivity {

	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	@InjectView(R.id.content_frame)
	FrameLayout contentFrame;
	@Inject
	ActivityModule activityModule;
	String title;
	IInAppBillingService billingService;
	ServiceConnection billingConnection = new MainActivityServiceConnection(this);
	RatePrompt rateDialog;

	private void setupRatePrompt() {
		// Rate prompt settings: launch count 2, incremental mode, a first interval of one day
		// (1000L*60*60*24 = 86,400,000 ms) and a repeat every three days (259,200,000 ms); the L
		// keeps each product in long arithmetic.
		rateDialog = RatePrompt.with(MainActivity.this)
				.setLaunchCount(2)
				.setMode(PromptMode.INCREMENTAL)
				.setDelay(500)
				.setTheme(PromptTheme.DARK)
				.setInitialInterval(1000L*60*60*24)
				.setRepeatInterval(1000L*60*60*24*3)
				.setMessage(R.string.please_rate_us);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainactivity);

		// Views are injected only after setContentView, because findRequiredView needs the
		// inflated layout. activityModule is injected next, and both must be in place before
		// setToolbar reads toolbar.
		ButterKnife.inject(this);

		WeatherWatchfaceApplication.getInstance(this).inject(this);

		setupRatePrompt();

		activityModule.setToolbar(toolbar);
		setSupportActionBar(toolbar);

		Intent billingIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Setting the package makes the service intent explicit, which bindService requires on
		// newer Android releases.
		billingIntent.setPackage("com.android.vending");

		bindService(billingIntent, billingConnection, Context.BIND_AUTO_CREATE);


		Fragment mainFragment = new MainFragment();
		// A fragment already held under the tag, as after the activity is recreated, is used
		// instead of the new instance. It is removed if still added, then added again into
		// contentFrame, so the container ends up with one copy.
		if (getSupportFragmentManager().findFragmentByTag("mainfragment") != null) {
			mainFragment = getSupportFragmentManager().findFragmentByTag("mainfragment");
			if (mainFragment.isAdded()) {
				getSupportFragmentManager()
						.beginTransaction().remove(mainFragment).commit();
			}
		}
		getSupportFragmentManager()
				.beginTransaction().add(contentFrame.getId(), mainFragment, "mainfragment").commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinds only once billingService has been set, so nothing is unbound when no service
		// ever connected.
		if (billingService != null) {
			unbindService(billingConnection);
		}
	}

	public void showProDialog() {
		Dialog proDialog = new ProDialogBuilder(this)
				.setOnGoProClickListener(new MainActivityBuyClickListener(this))
				.create();
		proDialog.show();
	}

	// Returns true if user has pro
	// If there's a failure, uses the last stored state
	public boolean checkProPurchase() {
		// Any exception, including one from calling while billingService is still null, falls
		// through to the stored value. Only RESPONSE_CODE 0 counts as an answer: whether "pro" is
		// in the owned list decides it, and that result is saved under "launchedAtLeastOnce" for
		// later fallbacks.
		try {
			Bundle ownedItems = billingService.getPurchases(3, getPackageName(), "inapp", null);
			if (ownedItems.getInt("RESPONSE_CODE") == 0) {
				ArrayList<String> ownedProducts = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				boolean hasPro = ownedProducts != null && ownedProducts.contains("pro");
				PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("launchedAtLeastOnce", hasPro).commit();
				return hasPro;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("launchedAtLeastOnce", false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only request code 1001 with RESULT_OK: it thanks the user, rebuilds the options
		// menu and shows the rate prompt with its delay set to 1000. Any other result is ignored.
		if (requestCode == 1001) {
			if (resultCode == RESULT_OK) {
				Toast.makeText(MainActivity.this, "Thanks, enjoy :)", Toast.LENGTH_LONG).show();
				invalidateOptionsMenu();
				rateDialog.setDelay(1000).show();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Branch init
		Branch.getInstance(this).initSession(MainActivityJsonCallback.create(this), this.getIntent().getData(), this);
	}

	//Branch.BranchReferralInitListener callback
	void showProPromptIfNeeded(JSONObject referringParams, BranchError error) {
		// Acts only when the session returned no error and the params contain "ask-pro". Posting
		// through a main-looper Handler runs the runnable on the UI thread, whatever thread
		// delivers this callback.
		if (error == null && referringParams.has("ask-pro")) {
			final Handler handler = new Handler(Looper.getMainLooper());
			handler.post(MainActivityRunnable.create(this));
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Replaces the stored intent so the next onStart passes the new intent's data to the
		// referral session; otherwise getIntent() keeps returning the launch intent.
		this.setIntent(intent);
	}

}
