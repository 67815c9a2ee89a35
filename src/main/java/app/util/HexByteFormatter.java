/*
 * Kotlin function object that formats one byte as two lowercase hex digits, shared through
 * INSTANCE.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

public final class HexByteFormatter extends Lambda<String> implements Function1<Byte, String> {
    public static final HexByteFormatter INSTANCE = new HexByteFormatter();

    public HexByteFormatter() {
        super(1);
    }

    @Override
    public String invoke(Byte b) {
        // %02x on a Byte formats negatives as unsigned, so -1 gives ff and 10 gives 0a.
        String format = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b.byteValue())}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
        return format;
    }
}
