/*
 * Part of the stub server (see StubServer): reads an area's seed data, stubs/server/seed/NAME.json
 * (relative to the project's root, where Maven runs).
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class Seed {

    public static JsonObject read(String name) {
        Path file = Paths.get("stubs", "server", "seed", name + ".json");
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the seed " + file.toAbsolutePath(), e);
        }
    }
}
