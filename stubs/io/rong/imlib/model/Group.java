// Stand-in for the Rong IM SDK (not served by any registry): a group's (or discussion's) id and
// name; the portrait is taken but not shown by this stand-in.
package io.rong.imlib.model;

import android.net.Uri;

public class Group {
    private final String id;
    private final String name;

    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
