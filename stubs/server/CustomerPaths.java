// Replacement server (see ReplacementServer): the paths of customer management.
package server;

class CustomerPaths extends PathPart {
    CustomerPaths(ReplacementServer s) {
        super(s);
    }
}
