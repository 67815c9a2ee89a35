/*
 * Runs UserViewModel's network jobs against the Backend singleton, which setUp resets before each
 * test. Jobs are launched through SafeLaunch in the view model's scope and awaited by polling
 * while the main looper idles. login builds a signed-in install by fetching the config, adding a
 * user and saving a token of a chosen age. Tests check what the view model exposes, what AppPrefs
 * holds, which activity starts and what the Backend accepts. The last test sends a request through
 * HttpCommonInterceptor to a MockWebServer.
 */
package com.pellavex.dralafen.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.lifecycle.ViewModelKt;

import com.pellavex.dralafen.App;
import com.pellavex.dralafen.ui.login.LoginActivity;
import com.pellavex.dralafen.ui.login.LogoutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.data.ApiRepository;
import app.databinding2.LogoutContentBinding;
import app.ui.viewmodel.ApiConfigContinuation;
import app.ui.viewmodel.UserViewModel;
import app.util.AppPrefs;
import app.util.HexUtils;
import app.util.SafeLaunch;
import host.Backend;
import kotlinx.coroutines.Job;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Issue 3's jobs against the back-end stand-in: config refresh, token check, user info, forced logout. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {

    private Backend backend;
    private UserViewModel vm;

    @Before
    public void setUp() {
        backend = Backend.get();
        // Backend.get returns one shared instance, so reset clears whatever earlier tests left in
        // it.
        backend.reset();
        vm = new UserViewModel(ApiRepository.getInstance());
    }

    /**
     * Polls every 10 ms for up to 20 s. idle runs only tasks already due and does not move the
     * clock. On timeout, the AssertionError names what was awaited.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** What MainActivity.onResume starts: the config refresh. */
    private void refreshConfig() throws InterruptedException {
        // The job's completion is the only signal awaited; the result is read from the preferences
        // afterwards.
        Job job = SafeLaunch.safeLaunch(ViewModelKt.getViewModelScope(vm), new ApiConfigContinuation(vm));
        await("config", job::isCompleted);
    }

    /** A logged-in install: config fetched, a registered user, a token stored tokenAgeMs ago. */
    private String login(long tokenAgeMs, String token) throws InterruptedException {
        refreshConfig();
        String uid = backend.addUser("13800000001", "小明", "1", "631152000000", "170", "60000");
        // A null token means one the Backend issued for this user. Any other string is stored as
        // it is.
        String accessToken = token != null ? token : backend.issueToken(uid);
        // The stamp is moved back by tokenAgeMs, so 2 * 86 400 000 makes the token two days old.
        String stamp = String.valueOf(System.currentTimeMillis() - tokenAgeMs);
        AppPrefs.saveToken(App.getInstance(), new ResultData<>(new Token(accessToken, uid, "app", "2592000"), null, "r", "s", stamp));
        return accessToken;
    }

    /** MainActivityTest runs the refresh from onResume; this is its once-a-day rule. */
    @Test
    public void configIsRefetchedOnlyAfterADay() throws Exception {
        SharedPreferences sp = App.getInstance().getSharedPreferences("com.dralafen.share.preference", 0);
        // Stores a cached config stamped one hour ago.
        sp.edit().putString("KEY_API_CONFIG", "{}").putLong("KEY_API_CONFIG_UPDATE_TIME", System.currentTimeMillis() - 3_600_000L).commit();
        refreshConfig();
        // The config is still within a day old, so the cached {} is kept.
        assertEquals("{}", sp.getString("KEY_API_CONFIG", null));

        // 86 400 001 ms is one day plus 1 ms, just past the limit.
        sp.edit().putLong("KEY_API_CONFIG_UPDATE_TIME", System.currentTimeMillis() - 86_400_001L).commit();
        refreshConfig();
        // A freshly fetched config points this endpoint at the Backend's url.
        assertEquals(backend.url() + "/api/000015", AppPrefs.getApiConfig(App.getInstance()).get000015().getUrl());
        // The update time is reset to the present.
        assertTrue(System.currentTimeMillis() - sp.getLong("KEY_API_CONFIG_UPDATE_TIME", 0) < 60_000);
    }

    @Test
    public void noTokenOpensLogin() throws Exception {
        // A plain Activity is enough; checkToken only needs something to start the login activity
        // from.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        vm.checkToken(activity, true);
        await("loginRequired", () -> vm.getLoginRequired().getValue() != null);
        assertTrue(vm.getLoginRequired().getValue());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dayOldTokenIsCheckedAndRefreshed() throws Exception {
        // A token stamped two days ago must be checked and replaced.
        String old = login(2 * 86_400_000L, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        vm.checkToken(activity, true);
        await("loginRequired", () -> vm.getLoginRequired().getValue() != null);
        assertFalse(vm.getLoginRequired().getValue());
        ResultData<Token> saved = AppPrefs.getTokenResult(App.getInstance());
        // The refresh swaps the token: the new one is valid, the old one is revoked, and the saved
        // stamp is fresh.
        assertNotEquals(old, saved.getData().getAccessToken());
        assertTrue(backend.tokenValid(saved.getData().getAccessToken()));
        assertFalse(backend.tokenValid(old));
        assertTrue(System.currentTimeMillis() - Long.parseLong(saved.getTimestamp()) < 60_000);
    }

    @Test
    public void userInfoComesFromServerThenFromCache() throws Exception {
        login(0, null);
        vm.userInfo();
        await("user", () -> vm.getUserInfo().getValue() != null);
        // Names travel hex-encoded and are decoded here.
        assertEquals("小明", HexUtils.hexToString(vm.getUserInfo().getValue().getName()));
        // The first fetch also caches the user in AppPrefs.
        assertEquals("170", AppPrefs.getUser(App.getInstance()).getHeight());

        // The server's record changes after the cache was filled.
        backend.userByPhone("13800000001").height = "180";
        UserViewModel second = new UserViewModel(ApiRepository.getInstance());
        second.userInfo();
        await("cached user", () -> second.getUserInfo().getValue() != null);
        // A new view model still sees 170, so the second call read the cache and not the server.
        assertEquals("170", second.getUserInfo().getValue().getHeight());
    }

    @Test
    public void unknownTokenForcesLogout() throws Exception {
        // Saves a token that the Backend never issued.
        login(0, "not-a-token");
        vm.userInfo();
        // The logout screen is started from the application context, so the application's shadow
        // is polled.
        await("logout screen", () -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        Intent logoutIntent = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(LogoutActivity.class.getName(), logoutIntent.getComponent().getClassName());

        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class, logoutIntent).setup().get();
        ((LogoutContentBinding) logout.getBinding()).logoutButton.performClick();
        // Logging out clears the stored access token to an empty string.
        assertEquals("", AppPrefs.getAccessToken(App.getInstance()));
    }

    /** An error page in place of an encrypted answer fails the call as an I/O error, which callers log. */
    @Test
    public void errorPageFailsTheCallWithAnIOException() throws Exception {
        refreshConfig();
        // try-with-resources shuts the server down when the test ends.
        try (MockWebServer server = new MockWebServer()) {
            // A 502 with an HTML body takes the place of the encrypted answer.
            server.enqueue(new MockResponse().setResponseCode(502).setBody("<html>Bad Gateway</html>"));
            // The interceptor needs the config's RSA public key, which is why refreshConfig runs
            // first.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new HttpCommonInterceptor(AppPrefs.getApiConfig(App.getInstance()).getRsaPublicKey())).build();
            Request request = new Request.Builder().url(server.url("/api"))
                    .post(RequestBody.create("{\"sign\":\"s\"}", MediaType.get("application/json"))).build();
            assertThrows(IOException.class, () -> client.newCall(request).execute());
        }
    }

}
