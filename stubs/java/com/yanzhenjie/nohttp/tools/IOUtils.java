/*
 * Stand-in for NoHttp's tools (com.yanzhenjie.nohttp.tools), which no registry here serves.
 */
package com.yanzhenjie.nohttp.tools;

import java.io.File;

public class IOUtils {

    /**
     * Creates the folder and its parents; true when it exists afterwards.
     */
    public static boolean createFolder(String folderPath) {
        File folder = new File(folderPath);
        return folder.isDirectory() || folder.mkdirs();
    }
}
