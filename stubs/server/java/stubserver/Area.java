/*
 * Part of the stub server (see StubServer): one area of the backend (users, categories, ...). It
 * keeps its own state, loads its own seed (Seed.read), and registers its paths with server.on.
 * Each area is listed once in Areas.
 */
package stubserver;

public interface Area {

    void register(StubServer server);
}
