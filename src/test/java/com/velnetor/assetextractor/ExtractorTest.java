/*
 * Checks the Extractor helpers that copy APK assets into the files dir: a single copy that returns
 * a boolean, a whole-folder copy, and a copy of a given list. The two async forms report to the
 * game through UnityPlayer messages named by the caller. The test reads these messages with unity
 * and waits for one with awaitUnity. Each test starts the game first, so
 * UnityPlayer.currentActivity is set before its files dir is used.
 */
package com.velnetor.assetextractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import testing.AppTest;

public class ExtractorTest extends AppTest {

    /**
     * Reads the whole file as UTF-8, so its contents can be compared as text.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private File dest() {
        return new File(UnityPlayer.currentActivity.getFilesDir(), "extracted");
    }

    @Test
    public void extractCopiesOneAssetAndReportsMissingOne() throws Exception {
        startGame();
        File out = new File(dest(), "ui.bundle");
        // extract returns true when the asset is copied and false when the asset is missing; it
        // does not throw in that case.
        assertTrue(Extractor.extract("bundles/ui.bundle", out.getPath()));
        assertEquals("test data: ui bundle\n", read(out));
        assertFalse(Extractor.extract("bundles/none.bundle", new File(dest(), "none").getPath()));
    }

    @Test
    public void folderExtractionReportsProgressPerFolderThenSucceeds() throws Exception {
        startGame();
        // Assets under bundles are written below dest and keep their bundles/ prefix, as the paths
        // checked below show.
        Extractor.extractAllAssetBundle("bundles", dest().getPath(), "Loader", "OnDone", "OnFail", "OnProgress");
        awaitUnity("OnDone");
        // one "handled,total" per folder walked (how deep AssetManager.list lists differs between
        // platforms), the top folder's last, then success
        List<String> messages = unity();
        // The last progress message belongs to the top folder, with handled equal to the number of
        // entries AssetManager lists there; for example, two entries give 2,2.
        int top = UnityPlayer.currentActivity.getAssets().list("bundles").length;
        assertEquals("OnProgress:" + top + "," + top, messages.get(messages.size() - 2));
        assertEquals("OnDone:", messages.get(messages.size() - 1));
        assertEquals("test data: level 2\n", read(new File(dest(), "bundles/levels/level2.bundle")));
        assertEquals("test data: ui bundle\n", read(new File(dest(), "bundles/ui.bundle")));

        // a destination that cannot be written (a file stands in its place) fails
        File blocked = new File(UnityPlayer.currentActivity.getFilesDir(), "blocked");
        // An empty file at the destination path makes the folder copy fail, so only OnFail is
        // sent. The progress method is null here, so no progress messages appear.
        Files.write(blocked.toPath(), new byte[0]);
        UnityPlayer.clearMessages();
        Extractor.extractAllAssetBundle("bundles", blocked.getPath(), "Loader", "OnDone", "OnFail", null);
        awaitUnity("OnFail");
        assertEquals("[OnFail:]", unity().toString());
    }

    @Test
    public void listExtractionReportsFractionsAndJoinsFailedPaths() throws Exception {
        startGame();
        Extractor.extractToFolderAsync(new String[] {"bundles/ui.bundle", "bundles/levels/level1.bundle"},
                dest().getPath(), "Loader", "OnProgress", "OnDone", "OnFail");
        awaitUnity("OnDone");
        // Progress is files handled divided by files given, sent after each file: one of two gives
        // 0.5.
        assertEquals("[OnProgress:0.5, OnProgress:1.0, OnDone:]", unity().toString());
        assertEquals("test data: level 1\n", read(new File(dest(), "bundles/levels/level1.bundle")));

        UnityPlayer.clearMessages();
        // Missing assets do not stop the run. Every entry still reports progress in steps of 0.25,
        // and OnFail gets the failed paths joined with commas in input order, leaving out the one
        // that was copied.
        Extractor.extractToFolderAsync(new String[] {"a.bundle", "bundles/ui.bundle", "b.bundle", "c.bundle"},
                dest().getPath(), "Loader", "OnProgress", "OnDone", "OnFail");
        assertEquals("a.bundle,b.bundle,c.bundle", awaitUnity("OnFail"));
        assertEquals("[OnProgress:0.25, OnProgress:0.5, OnProgress:0.75, OnProgress:1.0, OnFail:a.bundle,b.bundle,c.bundle]",
                unity().toString());
    }
}
