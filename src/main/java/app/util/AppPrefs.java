/*
 * Stores and loads app state in one private SharedPreferences file: plain strings for the device
 * pid and name, and Gson JSON for the token result, user, OSS token and API config. Every loader
 * reads through getPreference, which never returns null and yields an empty string for a missing
 * key; each JSON loader then maps an empty string to null before parsing. Writers go through
 * putString, so an object saved under a key is read back by the loader for that same key.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellavex.dralafen.network.AliOSS;
import com.pellavex.dralafen.network.ApiConfig;
import com.pellavex.dralafen.network.ResultData;
import com.pellavex.dralafen.network.Token;
import com.pellavex.dralafen.network.User;

import kotlin.jvm.internal.Intrinsics;

public final class AppPrefs {

    /**
     * The fallback comes from flags, not from defaultValue: with bit 4 set, a missing key yields
     * an empty string.
     */
    public static String getPreference(Context context, String key, String defaultValue, int flags) {
        // Only flag 4 supplies a default value, which is always empty
        if ((flags & 4) != 0) {
            defaultValue = "";
        } else {
            // Without bit 4 the fallback stays null and the check below throws, so callers must
            // pass flags with bit 4 set.
            defaultValue = null;
        }
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (defaultValue == null) {
            Intrinsics.checkNotNullParameter(null, "default");
            throw null;
        } else {
            String value = context.getSharedPreferences("com.dralafen.share.preference", Context.MODE_PRIVATE).getString(key, defaultValue);
            // Any null result becomes an empty string, so this method never returns null.
            return value == null ? "" : value;
        }
    }

    /**
     * Convenience overload that always uses the empty-string fallback.
     */
    public static String getPreference(Context context, String key) {
        return getPreference(context, key, null, 4);
    }

    public static final void putLong(Context context, String key, long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.dralafen.share.preference", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sp");
        SharedPreferences.Editor edit = sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(edit, "editor");
        edit.putLong(key, value);
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // the new value is readable immediately.
        edit.apply();
    }

    /**
     * Null context or value is rejected before the file is touched; an empty value is stored as is
     * and reads back like a missing key.
     */
    public static final void putString(Context context, String key, String value) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (value == null) {
            Intrinsics.checkNotNullParameter(null, "value");
            throw null;
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.dralafen.share.preference", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sp");
            SharedPreferences.Editor edit = sharedPreferences.edit();
            Intrinsics.checkNotNullExpressionValue(edit, "editor");
            edit.putString(key, value);
            edit.apply();
        }
    }

    public static final ResultData<Token> getTokenResult(Context context) {
        if (context != null) {
            String preference = getPreference(context, "TOKEN", null, 4);
            // An empty string means no token was saved; otherwise the JSON is parsed with a
            // TypeToken so the generic Token type inside ResultData is kept.
            if (TextUtils.equals(preference, "")) {
                return null;
            }
            return new Gson().fromJson(preference, new TypeToken<ResultData<Token>>() {
            }.getType());
        }
        Intrinsics.checkNotNullParameter(null, "context");
        throw null;
    }

    public static final User getUser(Context context) {
        if (context != null) {
            String preference = getPreference(context, "USER", null, 4);
            // Both an empty string, which saveUser writes for a null user, and an empty JSON
            // object count as no user.
            if (TextUtils.equals(preference, "") || TextUtils.equals(preference, "{}")) {
                return null;
            }
            return new Gson().fromJson(preference, User.class);
        }
        Intrinsics.checkNotNullParameter(null, "context");
        throw null;
    }

    public static final String getAccessToken(Context context) {
        if (context != null) {
            ResultData<Token> tokenResult = getTokenResult(context);
            // Falls back to an empty string when no token is stored, the result has no data, or
            // the access token itself is null, so the result is never null.
            if (!(tokenResult == null || tokenResult.getData() == null)) {
                String accessToken = tokenResult.getData().getAccessToken();
                return accessToken != null ? accessToken : "";
            }
            return "";
        }
        Intrinsics.checkNotNullParameter(null, "context");
        throw null;
    }

    public static final void saveToken(Context context, ResultData<Token> resultData) {
        if (context != null) {
            // The whole result wrapper is serialized, and getTokenResult parses it back with the
            // same generic type.
            String json = new Gson().toJson(resultData);
            Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(result)");
            putString(context, "TOKEN", json);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "context");
        throw null;
    }

    public static final void saveUser(Context context, User user) {
        if (context != null) {
            // A null user is stored as an empty string, which getUser reads back as null, so this
            // also clears the saved user.
            String json = user == null ? "" : new Gson().toJson(user);
            Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(user)");
            putString(context, "USER", json);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "context");
        throw null;
    }

    public static final AliOSS getOssToken(Context context) {
        if (context != null) {
            String preference = getPreference(context, "OSS_TOKEN", null, 4);
            if (TextUtils.equals(preference, "")) {
                return null;
            }
            return new Gson().fromJson(preference, AliOSS.class);
        }
        Intrinsics.checkNotNullParameter(null, "context");
        throw null;
    }
    public static final ApiConfig getApiConfig(Context context) {
        if (context != null) {
            String preference = getPreference(context, "KEY_API_CONFIG", null, 4);
            if (TextUtils.equals(preference, "")) {
                return null;
            }
            return new Gson().fromJson(preference, ApiConfig.class);
        }
        Intrinsics.checkNotNullParameter(null, "context");
        throw null;
    }

    public static final String getDevicePid(Context context) {
        if (context != null) {
            // Returns the pid stored by saveDevice, or an empty string if none was saved.
            return getPreference(context, "KEY_DEVICE_PID", null, 4);
        }
        Intrinsics.checkNotNullParameter(null, "context");
        throw null;
    }

    public static final void saveOssToken(Context context, AliOSS aliOSS) {
        if (context != null) {
            // A null argument clears the entry as in saveUser: an empty string, read back as null
            // by getOssToken.
            String json = aliOSS == null ? "" : new Gson().toJson(aliOSS);
            Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(aliOSS)");
            putString(context, "OSS_TOKEN", json);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "context");
        throw null;
    }
    public static final void saveDevice(Context context, String pid, String name) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (pid == null) {
            Intrinsics.checkNotNullParameter(null, "pid");
            throw null;
        } else if (name != null) {
            // Both arguments are checked before either write, so a null name leaves any stored pid
            // unchanged.
            putString(context, "KEY_DEVICE_PID", pid);
            putString(context, "KEY_DEVICE_NAME", name);
        } else {
            Intrinsics.checkNotNullParameter(null, "name");
            throw null;
        }
    }


}
