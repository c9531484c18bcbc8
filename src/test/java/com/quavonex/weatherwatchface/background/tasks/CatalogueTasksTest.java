/*
 * Checks the catalogue loading tasks end to end and the beans they produce. Each load builds a
 * TaskLoader whose factory injects a GetFeaturesTask or GetWfListTask from a fresh MainModule
 * graph, then runs it on the test thread against a CatalogueServer that serves files written into
 * the temporary folder. The tests check parsed values, the User-Agent header on each request, and
 * the statuses for a missing file, a non-JSON body and no server at all. The last two tests parse
 * the constant JSON directly to check Parcel round trips, feature resolution and preview URL
 * choice.
 */
package com.quavonex.weatherwatchface.background.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quavonex.weatherwatchface.background.BackgroundTask;
import com.quavonex.weatherwatchface.background.ResultStatus;
import com.quavonex.weatherwatchface.background.TaskFactory;
import com.quavonex.weatherwatchface.background.TaskLoader;
import com.quavonex.weatherwatchface.background.TaskResult;
import com.quavonex.weatherwatchface.dagger.MainModule;
import com.quavonex.weatherwatchface.net.beans.ApiResponse;
import com.quavonex.weatherwatchface.net.beans.ErrorMessage;
import com.quavonex.weatherwatchface.net.beans.Feature;
import com.quavonex.weatherwatchface.net.beans.Features;
import com.quavonex.weatherwatchface.net.beans.WatchfaceData;

import dagger.ObjectGraph;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.CatalogueServer;

/** The faces screen's catalogue loaders (id 2 features, any other id the faces) against the catalogue stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTasksTest {
    /**
     * Two features keyed "weather" and "battery"; each "name" comes back through getTitle().
     */
    private static final String FEATURES = "{\"error\":false,\"data\":{\"features\":{"
            + "\"weather\":{\"name\":\"Live weather\",\"icon\":\"https://xpromotion.acme.example/icons/weather.png\"},"
            + "\"battery\":{\"name\":\"Phone battery\",\"icon\":\"https://xpromotion.acme.example/icons/battery.png\"}}}}";
    /**
     * One face whose featureKeys include "moon", which FEATURES lacks, so resolving them against
     * FEATURES gives two features, not three. Its single variant has no dimmed round URL, which
     * the preview fallback asserts rely on.
     */
    private static final String FACES = "{\"error\":false,\"data\":[{\"name\":\"Weather\",\"description\":\"Forecast on the wrist\","
            + "\"pname\":\"com.quavonex.weatherwatchface\",\"freeToDownload\":true,\"featureKeys\":[\"weather\",\"moon\",\"battery\"],"
            + "\"variants\":[{\"name\":\"Light\",\"previewUrlLight\":\"https://xpromotion.acme.example/previews/light.png\","
            + "\"previewUrlDimmed\":\"https://xpromotion.acme.example/previews/dimmed.png\","
            + "\"previewRoundUrlLight\":\"https://xpromotion.acme.example/previews/light_round.png\",\"previewRectUrlLight\":\"\"}]}]}";

    /**
     * JUnit gives each test a new root and deletes it afterwards, so files written by one test
     * never reach another test's server.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The loader of the faces screen, its tasks injected by the graph the Application builds. */
    private static TaskResult load(int id) {
        Application application = RuntimeEnvironment.getApplication();
        // A new graph per call, so each load gets its own injected dependencies built from the
        // Robolectric application.
        ObjectGraph graph = ObjectGraph.create(new MainModule(application));
        TaskLoader loader = new TaskLoader(application, new TaskFactory() {
            @Override
            public BackgroundTask<TaskResult> createTask(int id) {
                BackgroundTask<TaskResult> task = id == 2 ? new GetFeaturesTask() : new GetWfListTask();
                // Fills the task's injected fields before the loader runs it.
                graph.inject(task);
                return task;
            }
        });
        // The id registered here is the id the factory receives, so load(2) fetches features and
        // load(1) fetches faces.
        loader.registerListener(id, (finished, result) -> { });
        // Runs the task synchronously on the calling thread and hands back its TaskResult, so no
        // looper has to be advanced.
        return loader.loadInBackground();
    }

    /** The catalogue's beans as the tasks parse them. */
    private static Features parsedFeatures() {
        // The type token's type keeps the generic ApiResponse<Features> parameter for Gson despite
        // erasure; getData() unwraps the "data" object.
        return new Gson().<ApiResponse<Features>>fromJson(FEATURES, new FeaturesTypeToken(null).getType()).getData();
    }

    private static WatchfaceData parsedFace() {
        // Same parse for the face list, keeping only the first and only face.
        return new Gson().<ApiResponse<WatchfaceData[]>>fromJson(FACES, new WatchfaceArrayTypeToken(null).getType()).getData()[0];
    }

    private void write(String path, String content) throws IOException {
        File file = new File(folder.getRoot(), path);
        // Creates the "watchfaces" folder that the paths below need.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void fetchesFeaturesAndFacesWithTheAppsUserAgent() throws Exception {
        write("watchfaces/features.json", FEATURES);
        write("watchfaces/watchfaces.json", FACES);
        // Closing the server at the end of the try block leaves later loads in the same test with
        // nothing to connect to.
        try (CatalogueServer server = new CatalogueServer(folder.getRoot().toPath())) {
            TaskResult features = load(2);
            TaskResult faces = load(1);

            assertEquals(ResultStatus.OK, features.getStatus());
            assertEquals("Phone battery", ((Features) features.getValue()).getFeature("battery").getTitle());
            assertEquals(ResultStatus.OK, faces.getStatus());
            WatchfaceData face = ((WatchfaceData[]) faces.getValue())[0];
            assertEquals("Forecast on the wrist", face.getDescription());
            assertEquals("Light", face.getVariants()[0].getName());
            // One request per load: two loads give two recorded headers, and each one must carry
            // the same app, OS and device string.
            assertEquals(2, server.getUserAgents().size());
            for (String userAgent : server.getUserAgents()) {
                assertEquals("App: Weather Watch Face - 4.1.6 (416) - Android: 15 (35) - Device: robolectric", userAgent);
            }
        }
    }

    @Test
    public void serverErrorsBadBodiesAndNoServerGiveTheirStatus() throws Exception {
        // Only the features file is written, and its body is HTML, so the faces request hits a
        // missing file.
        write("watchfaces/features.json", "<html>maintenance</html>");
        try (CatalogueServer server = new CatalogueServer(folder.getRoot().toPath())) {
            TaskResult notFound = load(1);
            // A missing file is not a failure status: the server's error body parses as an
            // ErrorMessage and the status stays OK.
            assertEquals(ResultStatus.OK, notFound.getStatus());
            assertEquals("Not found: /watchfaces/watchfaces.json", ((ErrorMessage) notFound.getValue()).getMessage());

            TaskResult notJson = load(2);
            // The HTML reaches Gson and fails to parse, so the status is PROCESS_RESPONSE_ERROR
            // and the exception itself is the value.
            assertEquals(ResultStatus.PROCESS_RESPONSE_ERROR, notJson.getStatus());
            assertTrue(notJson.getValue() instanceof JsonSyntaxException);
        }
        // The server is closed here, so both tasks fail to connect and report NETWORK_ERROR with
        // the IOException as value.
        for (int id : new int[] {1, 2}) {
            TaskResult noServer = load(id);
            assertEquals(ResultStatus.NETWORK_ERROR, noServer.getStatus());
            assertTrue(noServer.getValue() instanceof IOException);
        }
    }

    @Test
    public void faceAndFeaturesSurviveTheDetailScreensArguments() {
        Features features = parsedFeatures();
        WatchfaceData face = parsedFace();
        Bundle arguments = new Bundle();
        arguments.putParcelable("WATCHFACE", face);
        arguments.putParcelable("FEATURES", features);
        Parcel parcel = Parcel.obtain();
        arguments.writeToParcel(parcel, 0);
        // Rewinds to the start; otherwise readBundle would read from where writing ended.
        parcel.setDataPosition(0);
        // Passing WatchfaceData's loader lets the bundle find the Parcelable classes when
        // getParcelable unpacks them.
        Bundle received = parcel.readBundle(WatchfaceData.class.getClassLoader());

        WatchfaceData faceBack = received.getParcelable("WATCHFACE");
        Features featuresBack = received.getParcelable("FEATURES");
        assertEquals("Weather", faceBack.getName());
        assertEquals("Forecast on the wrist", faceBack.getDescription());
        assertEquals("com.quavonex.weatherwatchface", faceBack.getPname());
        assertTrue(faceBack.getFreeToDownload());
        // The first flag picks the round preview, so (true, false) gives previewRoundUrlLight.
        assertEquals("https://xpromotion.acme.example/previews/light_round.png", faceBack.getVariants()[0].selectPreviewUrl(true, false));
        assertEquals("https://xpromotion.acme.example/icons/weather.png", featuresBack.getFeature("weather").getIconUrl());
        // weather and battery resolve, and moon is dropped, giving a length of 2 after the round
        // trip, as before it.
        assertEquals(2, faceBack.resolveFeatures(featuresBack).length);
    }

    @Test
    public void unknownFeatureKeysAreSkippedAndPreviewsFallBackToTheGenericUrl() {
        Features features = parsedFeatures();
        WatchfaceData face = parsedFace();

        Feature[] resolved = face.resolveFeatures(features);
        // Results follow the order of featureKeys: weather, then battery, with moon skipped in
        // between.
        assertEquals("Live weather", resolved[0].getTitle());
        assertEquals("Phone battery", resolved[1].getTitle());
        assertEquals(2, resolved.length);
        assertNull(features.getFeature("moon"));
        WatchfaceData.Variant variant = face.getVariants()[0];
        // Not round and not dimmed gives the generic light preview.
        assertEquals("https://xpromotion.acme.example/previews/light.png", variant.selectPreviewUrl(false, false));
        // Round and dimmed falls back to the generic dimmed URL because the variant has no round
        // dimmed preview.
        assertEquals("https://xpromotion.acme.example/previews/dimmed.png", variant.selectPreviewUrl(true, true));
        assertEquals("https://xpromotion.acme.example/previews/dimmed.png", variant.selectPreviewUrl(false, true));
    }
}
