// Replacement server (see ReplacementServer): one part of the app's paths, answering from the shared store.
package server;

import com.google.gson.JsonElement;

abstract class PathPart {
    final ReplacementServer s;

    PathPart(ReplacementServer s) {
        this.s = s;
    }

    /** A manager path (no token needed), or null when not this part's. */
    JsonElement manager(ReplacementServer.Req r) {
        return null;
    }

    /** An IM path; r.user is the caller. Null when not this part's. */
    JsonElement im(ReplacementServer.Req r) {
        return null;
    }
}
