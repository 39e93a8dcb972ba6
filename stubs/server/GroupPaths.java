// Replacement server (see ReplacementServer): the paths of groups and discussions.
package server;

class GroupPaths extends PathPart {
    GroupPaths(ReplacementServer s) {
        super(s);
    }
}
