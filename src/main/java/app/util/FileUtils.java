/*
 * Creates fresh empty files under the app's external cache directory and computes lowercase hex
 * MD5 digests of strings.
 */
package app.util;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;

import java.io.File;
import java.security.MessageDigest;

public final class FileUtils {

    public static final File getCacheFile(Context context, String filePath, String fileName) {
        try {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            }

            if (filePath == null) {
                Intrinsics.checkNotNullParameter(null, "filePath");
                throw null;
            }

            if (fileName == null) {
                Intrinsics.checkNotNullParameter(null, "fileName");
                throw null;
            }

            // filePath is appended to the cache directory's path as plain text, so it needs its
            // own leading separator, e.g. /ecg giving the cache path followed by /ecg.
            File file = new File(context.getExternalCacheDir() + filePath);

            File target;
            // An existing file with the same name is deleted and recreated, so the caller gets an
            // empty file.
            if (file.exists() || file.mkdirs()) {
                target = new File(file, fileName);
                if (target.exists()) {
                    target.delete();
                }
                target.createNewFile();
            } else {
                target = null;
            }

            // Reached when the directory neither exists nor can be created; the resulting
            // NullPointerException is rethrown unchanged by the catch below.
            if (target == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            return target;
        } catch (Throwable throwable) {
            // IOException from createNewFile and the null checks above both pass through
            // unwrapped.
            throw rethrow(throwable);
        }
    }

    public static final String md5(String src) {
        if (src == null) {
            Intrinsics.checkNotNullParameter(null, "src");
            throw null;
        }

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = src.getBytes(Charsets.UTF_8);
            digest.update(bytes);
            byte[] hash = digest.digest();
            // The 16-byte digest becomes 32 lowercase hex characters.
            return HexUtils.toHexString(hash);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If hashing fails, the stack trace is printed and the input string is returned unhashed.
        return src;
    }

    // Throws checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
