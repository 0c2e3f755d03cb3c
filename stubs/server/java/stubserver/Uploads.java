/*
 * Part of the stub server (see StubServer): the files sent to it, kept in memory and served back
 * under /files/ (UploadArea registers the paths).
 */
package stubserver;

import java.util.HashMap;
import java.util.Map;

public class Uploads {

    private final Map<String, byte[]> files = new HashMap<>();

    /**
     * Keeps the bytes; returns the path they are served at, /files/N/NAME.
     */
    public String put(String fileName, byte[] bytes) {
        String path = "/files/" + (files.size() + 1) + "/" + fileName.replaceAll("[^\\w.-]", "_");
        files.put(path, bytes);
        return path;
    }

    /**
     * The bytes served at this path, or null.
     */
    public byte[] get(String path) {
        return files.get(path);
    }
}
