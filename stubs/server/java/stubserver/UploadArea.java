/*
 * Part of the stub server (see StubServer): /util/upload keeps the file sent as "file" and
 * answers its URL; /files/ serves it back.
 */
package stubserver;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

public class UploadArea implements Area {

    @Override
    public void register(StubServer server) {
        server.on("/util/upload", call -> {
            call.user();
            Call.Part file = call.file("file");
            if (file == null) {
                throw new Failure("请选择要上传的文件");
            }
            return Answer.ok("url", call.baseUrl() + server.uploads.put(file.fileName, file.bytes));
        });
        server.on("/files/", call -> {
            String path = "/files/" + call.tail();
            byte[] bytes = server.uploads.get(path);
            if (bytes == null) {
                return new Answer.Raw(404, "text/plain", ("No such file: " + path).getBytes(StandardCharsets.UTF_8));
            }
            String type = URLConnection.guessContentTypeFromName(path);
            return new Answer.Raw(200, type == null ? "application/octet-stream" : type, bytes);
        });
    }
}
