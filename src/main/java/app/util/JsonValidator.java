package app.util;

import kotlin.jvm.internal.Intrinsics;

public final class JsonValidator {
    // Only rejects a null argument; the content is not inspected.
    public static final void validateJson(String json) {
        if (json == null) {
            Intrinsics.checkNotNullParameter(null, "json");
            throw null;
        }

    }
}
