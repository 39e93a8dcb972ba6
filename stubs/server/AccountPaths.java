// Replacement server (see ReplacementServer): the paths of the account screens.
package server;

class AccountPaths extends PathPart {
    AccountPaths(ReplacementServer s) {
        super(s);
    }
}
