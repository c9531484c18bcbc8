/*
 * Robolectric tests drive the main activity's menu and check each screen it opens: the faces
 * catalogue grid, one face's detail sheet, the catalogue's error and empty states, the
 * stored-weather dialog, the support dialog and the promotion dialog. Catalogue tests write JSON
 * and PNG files into a temporary folder, which HeldCatalogue serves over HTTP. HeldCatalogue holds
 * every answer on a latch, so a test can first see the progress state and then release the
 * answers. Helpers build the catalogue JSON, click menu items, run the main looper and find the
 * shown fragment of a type. The two preview images differ in width, so the bitmap width tells
 * which preview an ImageView holds.
 */
package com.quavonex.weatherwatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.quavonex.crosspromotion.CrossPromotionDialog;
import com.quavonex.facescollection.library.beans.WeatherCondition;
import com.quavonex.facescollection.library.beans.WeatherDataHolder;
import com.quavonex.weatherwatchface.background.ResultStatus;
import com.quavonex.weatherwatchface.background.TaskLoader;
import com.quavonex.weatherwatchface.background.TaskResult;
import com.quavonex.weatherwatchface.fragments.FacesCollectionFragment;
import com.quavonex.weatherwatchface.fragments.SingleWatchfaceFragment;
import com.quavonex.weatherwatchface.net.beans.WeatherSnapshot;
import com.sun.net.httpserver.HttpExchange;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import standin.CatalogueServer;

/** MainFragment's menu items and the screens behind them. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    /**
     * Prefix of every icon and preview URL in the written catalogue; the paths after it
     * (icons/weather.png, previews/light.png, previews/dimmed.png) are the files that image()
     * writes under the temporary folder.
     */
    private static final String HOST = "https://xpromotion.acme.example/";
    /**
     * One feature keyed "weather". Each face built by face() lists it in featureKeys, and the
     * sheet is expected to show its name, "Live weather", as the first row of its features list.
     */
    private static final String FEATURES = "{\"error\":false,\"data\":{\"features\":{"
            + "\"weather\":{\"name\":\"Live weather\",\"icon\":\"" + HOST + "icons/weather.png\"}}}}";

    /**
     * TemporaryFolder creates a fresh root before each test and deletes it afterwards, so the
     * catalogue files of one test are never seen by another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Set by each test that starts the activity; choose and shown read it, so it must be set
     * before either is called.
     */
    private MainActivity activity;

    /** A face of the catalogue with its previews; the first variant's light preview is 6x4, the dimmed one 3x2. */
    private static String face(String name, boolean free, String... variants) {
        // The JSON is built by plain concatenation, so a name must not contain quotes or
        // backslashes. The package name is com.example plus the lower-cased name, so "Weather"
        // gives com.example.weather, which the share and store links are expected to carry.
        StringBuilder json = new StringBuilder("{\"name\":\"" + name + "\",\"description\":\"" + name + " on the wrist\","
                + "\"pname\":\"com.example." + name.toLowerCase() + "\",\"freeToDownload\":" + free + ",\"featureKeys\":[\"weather\"],\"variants\":[");
        // A comma goes before every variant except the first, and no variants gives an empty
        // array. Every variant points at the same two preview files.
        for (int i = 0; i < variants.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"name\":\"").append(variants[i]).append("\",\"previewUrlLight\":\"")
                    .append(HOST).append("previews/light.png\",\"previewUrlDimmed\":\"").append(HOST).append("previews/dimmed.png\"}");
        }
        return json.append("]}").toString();
    }

    /**
     * Creates any missing parent folders and overwrites an existing file, which lets a test change
     * the catalogue between retries.
     */
    private void write(String path, String content) throws IOException {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Calling this with no faces writes an empty data array. Calling it again replaces the earlier
     * files, because write and ImageIO.write overwrite.
     */
    private void catalogue(String... faces) throws IOException {
        write("watchfaces/features.json", FEATURES);
        write("watchfaces/watchfaces.json", "{\"error\":false,\"data\":[" + String.join(",", faces) + "]}");
        // Widths 6 and 3 let imageWidth tell the light preview from the dimmed one. The icon's
        // width of 2 matches neither.
        image("previews/light.png", 6, 4);
        image("previews/dimmed.png", 3, 2);
        image("icons/weather.png", 2, 2);
    }

    private void image(String path, int width, int height) throws IOException {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        // A blank RGB image; only its size is checked.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    /**
     * Returns -1 while the view has no drawable or a non-bitmap one, so a wait for width 6 keeps
     * waiting until the downloaded bitmap is set.
     */
    private static int imageWidth(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
    }

    /**
     * Clicks the item through the Robolectric shadow, then runs the main-thread tasks queued by
     * the click, so the fragment transactions and dialogs it posts exist before the test asserts.
     */
    private void choose(int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs pending transactions first, so a fragment that was just committed is found. Returns the
     * first fragment of the type in the manager's list, or null; with Fragment.class the first
     * fragment of any kind matches.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        activity.getSupportFragmentManager().executePendingTransactions();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    /** The catalogue stand-in, holding its answers until released. */
    private class HeldCatalogue extends CatalogueServer {
        /**
         * Its count is 1, so a single countDown lets the waiting request and every later one
         * through.
         */
        final CountDownLatch released = new CountDownLatch(1);

        HeldCatalogue() throws IOException {
            super(folder.getRoot().toPath());
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                released.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            super.handle(exchange);
        }
    }

    /** Opens more faces from the menu; the progress shows in place of the grid until the catalogue answers. */
    private View openMoreFaces(HeldCatalogue server) throws InterruptedException {
        activity = PhoneAppTest.start(null);
        choose(R.id.menu_item_morefaces);
        View faces = shown(FacesCollectionFragment.class).getView();
        // Each check runs the main looper for 250 ms so the fragment's posted UI changes apply.
        // The loop goes on only when the progress container is visible and the grid's frame is
        // gone, which proves the loading state is shown while the answer is held.
        PhoneWork.waitFor(() -> {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            return faces.findViewById(R.id.progressContainer).getVisibility() == View.VISIBLE
                    && faces.findViewById(R.id.content_frame).getVisibility() == View.GONE;
        });
        // The release comes only after that check; an earlier release would let the answer race
        // past the progress state.
        server.released.countDown();
        return faces;
    }

    private static RecyclerView grid(View faces) {
        return faces.findViewById(R.id.recycler_view);
    }

    @Test
    public void moreFacesShowsTheCatalogueAndOpensAFace() throws Exception {
        // One free face with two variants, Light first.
        catalogue(face("Weather", true, "Light", "Dark"));
        try (HeldCatalogue server = new HeldCatalogue()) {
            View faces = openMoreFaces(server);
            PhoneWork.waitFor(() -> grid(faces).getChildCount() == 1);
            View card = grid(faces).getChildAt(0).findViewById(R.id.cardwidget);
            assertEquals("Weather", ((TextView) card.findViewById(android.R.id.title)).getText().toString());
            // The free ribbon is shown because freeToDownload is true. With false, the retry test
            // expects it INVISIBLE.
            assertEquals(View.VISIBLE, card.findViewById(R.id.ribbon_free).getVisibility());
            // A width of 6 means the card shows the first variant's light preview.
            PhoneWork.waitFor(() -> imageWidth(card.findViewById(android.R.id.icon)) == 6);

            FacesCollectionFragment list = shown(FacesCollectionFragment.class);
            // The elevation before the click; one second after the click it is expected to be 30
            // higher.
            float flat = ((CardView) card).getCardElevation();
            card.performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(flat + 30f, ((CardView) card).getCardElevation(), 0.01f);
            View sheet = shown(SingleWatchfaceFragment.class).getView();
            // the list's view is gone under the face: a load or an error that reaches it late shows nothing
            TaskLoader late = (TaskLoader) list.onCreateLoader(1, null);
            late.loadTask();
            list.onLoadFinished(late, new TaskResult<>(new IOException("late"), ResultStatus.IO_ERROR));
            ShadowLooper.idleMainLooper();
            assertEquals("Weather", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("Weather on the wrist", ((TextView) sheet.findViewById(R.id.tv_description)).getText().toString());
            // A free face labels the button with cta_inapp; the one-variant test's non-free face
            // expects cta_buy.
            assertEquals(activity.getString(R.string.cta_inapp), ((TextView) sheet.findViewById(R.id.btn_go)).getText().toString());
            assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_includedVariationsText).getVisibility());
            // With variants Light and Dark, the first listed row is Dark, so the first variant is
            // left out of the list. With one variant, the other test expects no rows and a hidden
            // heading.
            View variant = ((ViewGroup) sheet.findViewById(R.id.ll_variations)).getChildAt(0);
            assertEquals("Dark", ((TextView) variant.findViewById(R.id.variant_name)).getText().toString());
            View feature = ((ViewGroup) sheet.findViewById(R.id.features_container)).getChildAt(0);
            assertEquals("Live weather", ((TextView) feature.findViewById(android.R.id.text1)).getText().toString());

            ImageView preview = sheet.findViewById(R.id.previewWidget).findViewById(android.R.id.icon);
            ImageView frame = sheet.findViewById(R.id.previewWidget).findViewById(android.R.id.icon2);
            // The sheet starts on the light preview (width 6). Toggling the dimmed item switches
            // it to the dimmed file (width 3).
            PhoneWork.waitFor(() -> imageWidth(preview) == 6);
            choose(R.id.menu_item_toggle_dimmed);
            PhoneWork.waitFor(() -> imageWidth(preview) == 3);
            // The frame starts as the round drawable, and toggling the view type switches it to
            // the square one.
            assertEquals(R.drawable.preview_round, shadowOf(frame.getDrawable()).getCreatedFromResId());
            choose(R.id.menu_item_toggle_viewtype);
            assertEquals(R.drawable.preview_square, shadowOf(frame.getDrawable()).getCreatedFromResId());

            sheet.findViewById(R.id.ll_sharecontent).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            // The shared text is a store details link built from the face's package name.
            assertEquals("https://market.android.com/details?id=com.example.weather", share.getStringExtra(Intent.EXTRA_TEXT));

            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            sheet.findViewById(R.id.btn_go).performClick();
            // While Robolectric is not checking activities, the market-scheme intent starts as is.
            // With checkActivities(true), an intent that nothing resolves throws instead, so once
            // only the https store link resolves, the button is expected to fall back to that
            // link.
            assertEquals("market://details?id=com.example.weather", shadowOf(activity).getNextStartedActivity().getDataString());
            shadowOf(application).checkActivities(true);
            shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.weather")), new ResolveInfo());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            sheet.findViewById(R.id.btn_go).performClick();
            assertEquals("https://play.google.com/store/apps/details?id=com.example.weather", shadowOf(activity).getNextStartedActivity().getDataString());

            // Going back returns to the collection, which is expected to show the same single card
            // again.
            activity.onBackPressed();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            View back = shown(FacesCollectionFragment.class).getView();
            PhoneWork.waitFor(() -> grid(back).getChildCount() == 1);
        }
    }

    @Test
    public void anErrorShowsItsMessageAndRetryLoadsAgainFromTheFeatures() throws Exception {
        // Only the features file exists, so the catalogue request answers not-found, and the
        // message and help text say so.
        write("watchfaces/features.json", FEATURES);
        try (HeldCatalogue server = new HeldCatalogue()) {
            View faces = openMoreFaces(server);
            TextView error = faces.findViewById(R.id.tv_errorText);
            PhoneWork.waitFor(() -> faces.findViewById(R.id.errorContainer).getVisibility() == View.VISIBLE);
            assertEquals("Not found: /watchfaces/watchfaces.json", error.getText().toString());
            assertEquals("The catalogue has no such file.", ((TextView) faces.findViewById(R.id.tv_errorHelpText)).getText().toString());

            // With the features file also gone, a retry reports features.json, which shows that a
            // retry starts again from the features.
            new File(folder.getRoot(), "watchfaces/features.json").delete();
            faces.findViewById(R.id.btn_retry).performClick();
            PhoneWork.waitFor(() -> "Not found: /watchfaces/features.json".equals(error.getText().toString()));

            // Writes a full catalogue with one non-free face, so the next retry fills the grid and
            // hides the free ribbon.
            catalogue(face("Weather", false, "Light"));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            faces.findViewById(R.id.btn_retry).performClick();
            PhoneWork.waitFor(() -> grid(faces).getChildCount() == 1);
            assertEquals(View.INVISIBLE, grid(faces).getChildAt(0).findViewById(R.id.ribbon_free).getVisibility());
        }
    }

    @Test
    public void aCatalogueWithNoFacesShowsAnEmptyGrid() throws Exception {
        // Both JSON files are written with an empty faces array. The expected result is a visible,
        // empty grid with no error and no progress.
        catalogue();
        try (HeldCatalogue server = new HeldCatalogue()) {
            View faces = openMoreFaces(server);
            PhoneWork.waitFor(() -> faces.findViewById(R.id.content_frame).getVisibility() == View.VISIBLE
                    && faces.findViewById(R.id.progressContainer).getVisibility() == View.GONE);
            assertEquals(0, grid(faces).getAdapter().getItemCount());
            assertTrue(faces.findViewById(R.id.errorContainer).getVisibility() != View.VISIBLE);
        }
    }

    @Test
    public void aFaceWithOneVariantHidesTheVariantsHeading() throws Exception {
        catalogue(face("Weather", false, "Light"));
        try (HeldCatalogue server = new HeldCatalogue()) {
            View faces = openMoreFaces(server);
            PhoneWork.waitFor(() -> grid(faces).getChildCount() == 1);
            grid(faces).getChildAt(0).findViewById(R.id.cardwidget).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            View sheet = shown(SingleWatchfaceFragment.class).getView();
            assertEquals(View.GONE, sheet.findViewById(R.id.tv_includedVariationsText).getVisibility());
            assertEquals(0, ((ViewGroup) sheet.findViewById(R.id.ll_variations)).getChildCount());
            assertEquals(activity.getString(R.string.cta_buy), ((TextView) sheet.findViewById(R.id.btn_go)).getText().toString());
        }
    }

    @Test
    public void lastWeatherInfoShowsTheStoredSnapshot() {
        activity = PhoneAppTest.start(null);
        // The item stays hidden while no snapshot is stored. invalidateOptionsMenu rebuilds the
        // menu after one is saved.
        assertFalse(PhoneAppTest.menuItem(activity, R.id.menu_item_lastweatherinfo).isVisible());
        WeatherDataHolder weather = new WeatherDataHolder.Builder().curTemp(7.5f).minTemp(-2.7f).maxTemp(9f)
                .todayWeather(WeatherCondition.RAIN_DAY).build();
        new AppPreferences(application).setLastUpdateInsight(new WeatherSnapshot(1796971260000L, weather, new LatLng(45.4642, 9.19), WeatherProvider.YAHOO));
        activity.invalidateOptionsMenu();
        assertTrue(PhoneAppTest.menuItem(activity, R.id.menu_item_lastweatherinfo).isVisible());

        choose(R.id.menu_item_lastweatherinfo);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        // The coordinates show four decimals, so 9.19 becomes 9.1900. The maps link below uses
        // five (9.19000).
        assertEquals("Coordinates: 45.4642, 9.1900", ((TextView) info.findViewById(R.id.tv_coords)).getText().toString());
        // Temperatures 7.5, -2.7 and 9 show as 7, -2 and 9, so they are cut toward zero; rounding
        // would give 8 and -3.
        assertEquals("Temperature: 7° (min -2°, max 9°)", ((TextView) info.findViewById(R.id.tv_temps)).getText().toString());
        assertEquals("Condition: " + activity.getString(WeatherCondition.RAIN_DAY.getStringResID()), ((TextView) info.findViewById(R.id.tv_weather)).getText().toString());
        assertEquals("Provider: YAHOO", ((TextView) info.findViewById(R.id.tv_provider)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.tv_updatetime)).getText().toString().startsWith("Updated: "));
        assertTrue(((TextView) info.findViewById(R.id.tv_updatetime)).getText().toString().contains("2026"));

        // The neutral button opens a maps query for the stored coordinates.
        info.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://maps.google.com/?q=45.46420,9.19000", shadowOf(activity).getNextStartedActivity().getDataString());

        // The positive button is expected to schedule a new alarm for WearUpdaterService.
        // assertNotSame compares identity, so a replaced alarm object passes.
        ShadowAlarmManager.ScheduledAlarm before = PhoneWork.alarmFor(WearUpdaterService.class);
        choose(R.id.menu_item_lastweatherinfo);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotSame(before, PhoneWork.alarmFor(WearUpdaterService.class));
    }

    @Test
    public void contactUsOpensTheSupportDialog() {
        activity = PhoneAppTest.start(null);
        choose(R.id.menu_item_contactus);
        AlertDialog support = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) support.findViewById(android.R.id.text1)).setText("The temperature is wrong");
        support.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", email.getScheme());
        assertEquals("support@weatherapp.example", email.getData().getSchemeSpecificPart());
        assertEquals("Weather Watch Face App Support", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void crossPromotionOpensThePromotionDialog() {
        activity = PhoneAppTest.start(null);
        choose(R.id.menu_item_crosspromotion);
        // shown(Fragment.class) returns the first fragment. The promotion dialog sits in that
        // fragment's child manager under the tag "crosspromotion".
        CrossPromotionDialog promotion = (CrossPromotionDialog) shown(Fragment.class).getChildFragmentManager().findFragmentByTag("crosspromotion");
        assertTrue(promotion.getDialog().isShowing());
        WebView page = promotion.getDialog().findViewById(com.quavonex.crosspromotion.R.id.xpromo_webview);
        // The promotion page URL carries this app's package name as pname.
        assertEquals("https://xpromotion.gamestudio.example/?pname=com.quavonex.weatherwatchface", shadowOf(page).getLastLoadedUrl());
    }
}
