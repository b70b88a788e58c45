/*
 * Exercises the start page's catalog requests against a local catalog server: the update flag, the
 * list of other apps, and install reports. Each test writes a copy of the shipped catalog,
 * possibly edited, to a temp file and starts a server on it with its own temp install log. It then
 * opens the start activity and polls until the expected effect appears. The server is stopped
 * after each test. Preferences, the app context and the recorded analytics events come from Host.
 */
package com.PelbeTia.feathers3d.livewallpaper;

import static com.PelbeTia.feathers3d.livewallpaper.Host.app;
import static com.PelbeTia.feathers3d.livewallpaper.Host.prefs;
import static com.PelbeTia.feathers3d.livewallpaper.Host.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.gallery.AppUtils;
import catalog.CatalogServer;

import com.PelbeTia.feathers3d.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Update check, other apps and install tracking, against the catalog server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    CatalogServer server;
    Path installLog;

    /** Starts the server on the shipped catalog, with each "from" replaced by its "to". */
    void startServer(String... replacements) throws Exception {
        String catalog = new String(Files.readAllBytes(CatalogServer.DIRECTORY.resolve("catalog.json")), StandardCharsets.UTF_8);
        // Replacements are "from", "to" pairs in order, and each pair replaces every occurrence.
        // An odd count throws ArrayIndexOutOfBoundsException at the missing "to".
        for (int i = 0; i < replacements.length; i += 2) catalog = catalog.replace(replacements[i], replacements[i + 1]);
        Path file = Files.createTempFile("catalog", ".json");
        Files.write(file, catalog.getBytes(StandardCharsets.UTF_8));
        installLog = Files.createTempFile("installs", ".log");
        // Each start gets a fresh install log, so a test reads only the reports of its own run.
        server = CatalogServer.start(file, installLog);
    }

    @After
    public void stopServer() {
        // A test that has already stopped its server sets the field to null so the server is not
        // stopped twice.
        if (server != null) server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times 50 ms, about 10 s, and runs posted main-thread work on each
        // round. On timeout it returns quietly, and the assertion that follows fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    static StartActivity open() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    static ProgressBar appsProgress(StartActivity activity) {
        return activity.findViewById(R.id.frame_layout_sdapp_start).findViewById(R.id.progressBarConnection);
    }

    @Test
    public void newerServerVersionSetsTheUpdateFlag() throws Exception {
        startServer();
        open();
        // Waits until the key exists at all, then checks that its value is true.
        await(() -> prefs().contains("isupdate"));
        assertTrue(prefs().getBoolean("isupdate", false));
    }

    @Test
    public void sameVersionEmptyAnswerOrErrorChangeNothing() throws Exception {
        // The first pair turns 1006 into 1005, the same version as the app by this test's name.
        // The second renames this app's package in the catalog, so the answer has no entry for it.
        for (String[] catalog : new String[][] {{"1006", "1005"}, {"com.PelbeTia.feathers3d", "com.example.unlisted"}}) {
            startServer(catalog);
            StartActivity activity = open();
            await(() -> appsProgress(activity).getVisibility() != View.VISIBLE);
            // The update check can finish after the apps progress hides, so the test waits a
            // little longer before checking.
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
            assertFalse(prefs().contains("isupdate"));
            server.stop();
        }
        // Nulled so stopServer skips the server already stopped in the loop. The next open runs
        // with no server at all, which is the error case.
        server = null;
        open();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertFalse(prefs().contains("isupdate"));
    }

    @Test
    public void otherAppsBecomeCardsThatOpenTheirStorePage() throws Exception {
        startServer();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.petals3d";
        // Registers one listed app as installed in Robolectric's package manager before the page
        // loads its list.
        shadowOf(app().getPackageManager()).installPackage(installed);
        StartActivity activity = open();
        await(() -> appsProgress(activity).getVisibility() == View.GONE);

        RecyclerView cards = activity.findViewById(R.id.frame_layout_sdapp_start).findViewById(R.id.recycler_view);
        // A RecyclerView creates its view holders only during layout. Without measure and layout,
        // findViewHolderForAdapterPosition returns null.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        cards.layout(0, 0, 1080, 600);
        assertEquals(2, cards.getAdapter().getItemCount());
        assertTrue(events().contains("custom_event AuthorLoad=true"));
        View card = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Lanterns 3D", ((TextView) card.findViewById(R.id.text_view_title)).getText().toString());
        assertEquals("ExampleStudio", ((TextView) card.findViewById(R.id.text_view_author)).getText().toString());
        assertEquals("4.5", ((TextView) card.findViewById(R.id.text_view_rank)).getText().toString());

        View second = cards.findViewHolderForAdapterPosition(1).itemView;
        // Each of the second card's four views must open a store page whose data names that card's
        // package. Each click records one click event, hence the count of 4.
        for (int view : new int[] {R.id.image_view, R.id.text_view_title, R.id.text_view_author, R.id.text_view_rank}) {
            second.findViewById(view).performClick();
            assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("id=com.example.snow3d&"));
        }
        assertEquals(4, events().stream().filter("custom_event SDApppClick=com.example.snow3d"::equals).count());
    }

    @Test
    public void aServerErrorOrAMissingKeyHidesTheProgressAndListsNothing() throws Exception {
        StartActivity offline = open();
        await(() -> appsProgress(offline).getVisibility() != View.VISIBLE);
        // With no server the request fails and the progress becomes INVISIBLE. A reachable server
        // whose answer lacks a key instead leaves it GONE with no adapter set, so the two failure
        // paths hide the progress differently.
        assertEquals(View.INVISIBLE, appsProgress(offline).getVisibility());

        // Removes the rank entry together with its trailing comma, so the JSON stays valid.
        startServer("\"rank\": \"4.5\",", "");
        StartActivity activity = open();
        await(() -> appsProgress(activity).getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, appsProgress(activity).getVisibility());
        assertNull(((RecyclerView) activity.findViewById(R.id.frame_layout_sdapp_start).findViewById(R.id.recycler_view)).getAdapter());
        assertFalse(events().contains("custom_event AuthorLoad=true"));
    }

    @Test
    public void anotherWallpaperIsReportedWithTheCachedAdId() throws Exception {
        startServer();
        String cachedId = AppUtils.getCachedAdId();
        Host.setLiveWallpaper("com.other.wallpapers");
        open();
        await(() -> lines(installLog).size() > 0);

        List<String> reports = lines(installLog);
        // A report starts with the package, then code set to the String hashCode of this app's
        // package name, then appid. The cached advertising id must appear as aid and must stay
        // unchanged after reporting.
        assertTrue(reports.get(0).startsWith("com.other.wallpapers code=" + "com.PelbeTia.feathers3d".hashCode() + "&appid=com.other.wallpapers&"));
        assertTrue(reports.get(0).contains("&aid=" + cachedId + "&"));
        assertEquals(cachedId, AppUtils.getCachedAdId());
    }

    @Test
    public void ownPackageIsNeverReported() throws Exception {
        startServer();
        StartActivity activity = open();
        AppUtils.trackInstall(activity, activity.getPackageName());
        AppUtils.trackInstall(activity, "com.example.snow3d");
        await(() -> lines(installLog).size() > 0);
        // After the first line arrives, this pause gives a second report time to arrive, so a
        // count of one shows that the own-package call sent nothing.
        Thread.sleep(300);
        assertEquals(1, lines(installLog).size());
        assertTrue(lines(installLog).get(0).startsWith("com.example.snow3d "));
    }

    @Test
    public void api22ReportsOverHttpsToo() throws Exception {
        startServer();
        // SDK_INT is a final static field, so it is set through reflection to make the code run as
        // on API 22, where the report must still arrive.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        AppUtils.trackInstall(app(), "com.example.snow3d");
        await(() -> lines(installLog).size() > 0);
        assertEquals(1, lines(installLog).size());
    }

    static List<String> lines(Path file) {
        try {
            // The IOException is wrapped so the method can be called inside BooleanSupplier
            // lambdas, which cannot throw checked exceptions.
            return Files.readAllLines(file);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
