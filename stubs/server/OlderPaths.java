// Replacement server (see ReplacementServer): the paths of the older screens.
package server;

class OlderPaths extends PathPart {
    OlderPaths(ReplacementServer s) {
        super(s);
    }
}
