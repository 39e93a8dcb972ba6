// Replacement server (see ReplacementServer): the paths of the me-tab lists, business test and articles.
package server;

class MyListsPaths extends PathPart {
    MyListsPaths(ReplacementServer s) {
        super(s);
    }
}
