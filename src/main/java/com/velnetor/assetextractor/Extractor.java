/*
 * Copies files packaged in the APK's assets out to the device file system, reading them through
 * the assets of Unity's current activity. _extract does the single-file copy that the other
 * methods build on. extract wraps it synchronously and returns a boolean. extractToFolderAsync and
 * extractAllAssetBundle do their work on a new thread and report progress, success or failure back
 * to a Unity object through UnitySendMessage. _extractFolder falls back to listing a path and
 * recursing into it when the path cannot be copied as one file. Each callback is sent only when
 * both the object name and the method name are non-null.
 */
package com.velnetor.assetextractor;

import android.content.res.AssetManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Extractor {
    /**
     * Any exception is logged and turned into false. This includes one thrown while getting the
     * assets, since that call is inside the try.
     */
    public static boolean extract(String path, String outputPath){
        boolean result = false;
        try {
            _extract(UnityPlayer.currentActivity.getAssets(), path, new File(outputPath));
            result = true;
        } catch (Exception e) {
            Log.i("Unity", "ExtractAssets throw IOException: " + e.toString());
        }

        return result;
    }

    /**
     * Returns at once. The whole tree is walked before either callback is sent, so one failed
     * entry sends the failure message with an empty argument even though the other entries were
     * still extracted.
     */
    public static void extractAllAssetBundle(final String sourceFolder, final String destFolder, final String unityObj, final String succeedMethodName, final String failedMethodName, final String progressMethodName) {
        (new Thread(new Runnable() {
            public void run() {
                if(_extractFolder(UnityPlayer.currentActivity.getAssets(), sourceFolder, destFolder, unityObj, progressMethodName)) {
                    if (unityObj != null && succeedMethodName != null)
                        UnityPlayer.UnitySendMessage(unityObj, succeedMethodName, "");
                } else {
                    if (unityObj != null && failedMethodName != null)
                        UnityPlayer.UnitySendMessage(unityObj, failedMethodName, "");
                }
            }
        })).start();
    }

    /**
     * Returns at once. Progress, success and failure messages all arrive from the background
     * thread.
     */
    public static void extractToFolderAsync(final String[] assetsPath, final String destFolder,
                                            final String unityObj, final String updateProgressMethodName,
                                            final String succeedMethodName, final String failedMethodName) {
        (new Thread(new Runnable() {
            public void run() {
                extractToFolder(assetsPath, destFolder, unityObj, updateProgressMethodName,
                        succeedMethodName, failedMethodName);
            }
        })).start();
    }

    /**
     * Each path is copied to destFolder joined with that same path, so the asset's folder
     * structure is kept. A failed path is recorded and the loop goes on to the next.
     */
    static void extractToFolder(String[] assetsPath, String destFolder, String unityObj, String updateProgressMethodName, String succeedMethodName, String failedMethodName) {
        ArrayList<String> failedPathList = new ArrayList<String>();
        double progress = 0.0D;
        // Held as a double so the division below is fractional. An empty array skips the loop and
        // sends the success message.
        double totalCount = assetsPath.length;
        AssetManager assetsManager = UnityPlayer.currentActivity.getAssets();

        for(int num = 0; num < assetsPath.length; ++num) {
            String item = assetsPath[num];

            try {
                _extract(assetsManager, item, new File(destFolder, item));
            } catch (Exception e) {
                failedPathList.add(item);
            }

            ++progress;
            // With 4 paths the reported values are 0.25, 0.5, 0.75 and 1.0, counting failed paths
            // as handled.
            double currentProgress = progress / totalCount;
            Log.i("ExtractAssets", "progress: " + currentProgress);
            if (unityObj != null && updateProgressMethodName != null) {
                UnityPlayer.UnitySendMessage(unityObj, updateProgressMethodName, "" + currentProgress);
            }
        }

        if (failedPathList.isEmpty()) {
            if (unityObj != null && succeedMethodName != null)
                UnityPlayer.UnitySendMessage(unityObj, succeedMethodName, "");
        } else {
            StringBuffer errorPath = new StringBuffer();

            // Failed paths are joined with commas and have no trailing comma, e.g.
            // "a.bundle,b.bundle".
            for(int index = 0; index < failedPathList.size(); ++index) {
                if (index == failedPathList.size() - 1) {
                    errorPath.append(failedPathList.get(index));
                } else {
                    errorPath.append(failedPathList.get(index)).append(",");
                }
            }

            if (unityObj != null && failedMethodName != null)
                UnityPlayer.UnitySendMessage(unityObj, failedMethodName, errorPath.toString());
        }
    }

    /**
     * Returns false when an asset cannot be written or a folder cannot be listed, here or in a
     * subfolder.
     */
    static boolean _extractFolder(AssetManager am, String path, String destFolder, String unityObj, String progressMethodName) {
        // The path is first tried as a single asset file.
        try {
            _extract(am, path, new File(destFolder, path));
            return true;
        } catch (IOException e) {
            // An asset that opens is a file whose copy failed, not a folder
            try {
                // _extract opens the asset before touching the output. If the open succeeds here,
                // the earlier failure came from writing the copy, so the path is a file and the
                // copy failed.
                am.open(path).close();
                return false;
            } catch (IOException notAFile) {
            }
            boolean succeeded = true;
            // Not a single file: treat the path as a folder and extract its entries
            try {
                // The path could not be opened as a file, so its entries are listed. A listing
                // with no entries skips the loop, reports "0,0" and returns true.
                String[] files = am.list(path);
                int handled = 0;

                for(int index = 0; index < files.length; ++index) {
                    String child = files[index];
                    // The &= keeps walking the remaining siblings after a failure, while still
                    // making the overall result false.
                    succeeded &= _extractFolder(am, (new File(path, child)).getPath(), destFolder, unityObj, progressMethodName);
                    ++handled;
                }

                if (unityObj != null && progressMethodName != null) {
                    // Sent once per folder after all its entries are done, not once per file. For
                    // example, a folder with 3 entries sends "3,3".
                    UnityPlayer.UnitySendMessage(unityObj, progressMethodName, handled + "," + files.length);
                }
            } catch (IOException listException) {
                return false;
            }

            return succeeded;
        }
    }

    /**
     * The asset is opened first, so a missing asset or a folder path throws before anything on
     * disk changes.
     */
    static void _extract(AssetManager am, String path, File out) throws IOException {
        InputStream is = am.open(path);
        // An existing file is removed so the copy replaces it rather than adding to it.
        if (out.exists()) {
            out.delete();
        }

        // Missing parent folders are created so that the output stream below can open the file.
        File dir = out.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Both streams are closed also when a step fails.
        try {
            out.createNewFile();
            FileOutputStream os = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[1024];

                int len;
                // Copies in 1024-byte chunks until read stops returning a positive count.
                while ((len = is.read(buffer)) > 0) {
                    os.write(buffer, 0, len);
                }

                os.flush();
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
    }
}
