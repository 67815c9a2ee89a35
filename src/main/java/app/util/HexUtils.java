/*
 * Converts between byte arrays, hex text and UTF-8 strings; hexToString reverses stringToHex.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;

public final class HexUtils {

    public static final String toHexString(byte[] data) {
        if (data == null) {
            Intrinsics.checkNotNullParameter(null, "data");
            throw null;
        }

        Function1<Byte, String> transform = HexByteFormatter.INSTANCE;
        StringBuilder builder = new StringBuilder();
        // Prefix, separator and postfix are all empty
        builder.append("");
        int count = 0;
        // Each byte adds exactly two hex digits with nothing between them, e.g. {10, -1} gives
        // 0aff.
        for (byte b : data) {
            if (++count > 1) {
                builder.append("");
            }
            builder.append(transform != null ? transform.invoke(b) : String.valueOf(b));
        }
        builder.append("");
        return builder.toString();
    }

    public static final String hexToString(String hexString) {
        if (hexString == null) {
            Intrinsics.checkNotNullParameter(null, "hexString");
            throw null;
        }

        // Characters are read in pairs; an odd trailing character is dropped, and a non-hex pair
        // throws a NumberFormatException.
        int length = hexString.length() / 2;
        byte[] bytes = new byte[length];

        for (int index = 0; index < length; index++) {
            int start = index * 2;
            String substring = hexString.substring(start, start + 2);
            Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            kotlin.text.CharsKt.checkRadix(16);
            // Values above 127 wrap when cast, e.g. ff parses to 255 and becomes byte -1.
            byte b = (byte) Integer.parseInt(substring, 16);
            bytes[index] = b;
        }

        // Bytes that are not valid UTF-8 become replacement characters rather than causing an
        // error.
        return new String(bytes, Charsets.UTF_8);
    }

    public static final String stringToHex(String str) {
        byte[] bytes = str.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        return toHexString(bytes);
    }
}
