// Replacement server (see ReplacementServer): the paths of sharing, push and updates.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class SharePaths extends PathPart {
    SharePaths(ReplacementServer s) {
        super(s);
    }

    @Override
    JsonElement manager(ReplacementServer.Req r) {
        if (r.is("POST", "mobile_project/postOnlineContactProject")) {
            JsonObject p = project(r.p("pro_id"));
            if (p == null) return ReplacementServer.mgr("400", new JsonPrimitive("项目不存在"), -1);
            JsonArray msg = new JsonArray();
            msg.add(p);
            return ReplacementServer.mgr("200", msg, -1);
        }
        if (r.is("POST", "mobile_project/getProjectSharedLinks")) {
            JsonObject p = project(r.p("pro_id"));
            if (p == null || !p.has("pro_sharedlinks")) return ReplacementServer.mgr("400", new JsonPrimitive("项目不存在"), -1);
            return ReplacementServer.mgr("200", p.get("pro_sharedlinks").deepCopy(), -1);
        }
        return null;
    }

    /** The project record with its detail page fields (seed "projectDetails"), or null. */
    private JsonObject project(String id) {
        JsonObject p = s.find("projects", "pro_id", id);
        if (p == null) return null;
        JsonObject o = p.deepCopy();
        JsonObject details = s.store.has("projectDetails") ? s.store.getAsJsonObject("projectDetails") : new JsonObject();
        if (details.has(id)) {
            for (Map.Entry<String, JsonElement> e : details.getAsJsonObject(id).entrySet()) o.add(e.getKey(), e.getValue().deepCopy());
        }
        return o;
    }

    /** The update download (seed version downloadUrl): a stand-in package, a zip naming the app and the version. */
    static byte[] apk(String version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"com.bravavex.shengyijie.activity\" android:versionName=\"" + version + "\"/>")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
