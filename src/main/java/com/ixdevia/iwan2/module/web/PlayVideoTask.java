/*
 * Runs on the UI thread for MediaJsBridge.playVideo. It joins the file name to the download
 * folder, checks that the result stays inside that folder, and only then calls startVideo. A path
 * that is outside the folder or cannot be resolved ends the task, and nothing plays.
 */
package com.ixdevia.iwan2.module.web;

import com.ixdevia.iwan2.common.band.StoragePaths;

import java.io.File;
import java.io.IOException;

class PlayVideoTask implements Runnable {
    final MediaJsBridge owner;
    final String fileName;
    final boolean looping;

    PlayVideoTask(MediaJsBridge owner, String fileName, boolean looping) {
        this.owner = owner;
        this.fileName = fileName;
        this.looping = looping;
    }

    @Override
    public void run() {
        String dir = String.valueOf(StoragePaths.getDownloadDir(owner.activity));
        String path = dir + "/" + fileName;
        try {
            if (!isInsideDir(dir, path)) {
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        owner.activity.startVideo(path, looping);
    }

    /**
     * Same canonical-path test as MediaWebActivity.isInsideDir; the appended separator stops /d/dl
     * from matching /d/dl2.
     */
    private static boolean isInsideDir(String dir, String path) throws IOException {
        String base = new File(dir + "/").getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return new File(path).getCanonicalPath().startsWith(base);
    }
}
