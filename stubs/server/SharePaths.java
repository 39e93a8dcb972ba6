// Replacement server (see ReplacementServer): the paths of sharing, push and updates.
package server;

class SharePaths extends PathPart {
    SharePaths(ReplacementServer s) {
        super(s);
    }
}
