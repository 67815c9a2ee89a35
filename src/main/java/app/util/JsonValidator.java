package app.util;

import j.y.c.i;

public final class JsonValidator {
    // Only rejects a null argument; the content is not inspected.
    public static final void validateJson(String json) {
        if (json == null) {
            i.g("json");
            throw null;
        }

    }
}
