/*
 * Part of the stub server (see StubServer): pictures under /api/banner/ (seed banners.json) - the
 * start pages shown when the app opens.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class BannerArea implements Area {

    private final List<JsonObject> startPages = new ArrayList<>();

    @Override
    public void register(StubServer server) {
        Seed.read("banners").getAsJsonArray("startPages").forEach(page -> startPages.add(page.getAsJsonObject()));
        server.on("/api/banner/findSatartPage", call -> Answer.ok("list", startPages));
    }
}
