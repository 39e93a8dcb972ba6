// Replacement server (see ReplacementServer): the paths of the home tab and project screens.
package server;

class HomePaths extends PathPart {
    HomePaths(ReplacementServer s) {
        super(s);
    }
}
