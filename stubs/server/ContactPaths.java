// Replacement server (see ReplacementServer): the paths of messages and contacts.
package server;

class ContactPaths extends PathPart {
    ContactPaths(ReplacementServer s) {
        super(s);
    }
}
