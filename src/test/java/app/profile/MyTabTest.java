/*
 * End-to-end tests of the "my" tab against the test back end. Setup resets the Backend, loads the
 * API config, adds a user, and stores a token issued for that user so MainActivity starts logged
 * in. It then opens the tab and waits until its personal page is attached. Each test acts through
 * clicks and picked results, then polls with until, which idles the main looper between short
 * real-time sleeps, until the UI or the back end's records show the expected outcome. The helpers
 * at the end search view trees by text or type and open the profile and avatar picker the way a
 * user does.
 */
package app.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dralafen.x1.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.pellavex.dralafen.network.ResultData;
import com.pellavex.dralafen.network.Token;
import com.pellavex.dralafen.ui.MainActivity;
import com.pellavex.dralafen.ui.base.PdfActivity;
import com.pellavex.dralafen.ui.base.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import retrofit2.HttpException;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import app.data.ApiRepository;
import app.data.DownloadFileCoroutineKt;
import app.ui.viewmodel.AliOssResult;
import app.util.AppPrefs;
import host.Backend;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The "my" tab driven as a user does, logged in against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    /**
     * Shared Backend instance; reset in setup so each test starts from the same records.
     */
    Backend backend;
    /**
     * Id of the user created in setup; tests read and change that user's back-end record through
     * it.
     */
    String uid;
    MainActivity activity;
    TabsFragment tabs;

    @Before
    public void logInAndOpenMyTab() throws Exception {
        // The back end is reached through a single accessor and reset before use, so records from
        // an earlier test do not leak in.
        backend = Backend.get();
        backend.reset();
        // The config refresh runs synchronously before the activity exists, so requests made
        // during startup already use it.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> ApiRepository.getInstance().refreshApiConfig(c));
        // Height "165" is later shown as "165 CM", and weight is kept in the units where entering
        // 70 stores "70000", so "52000" matches that scale.
        uid = backend.addUser("13800000002", "小红", "2", "631152000000", "165", "52000");
        // Storing a token the back end issued for this user, with the current time, is what makes
        // MainActivity start logged in instead of sending the user to login.
        AppPrefs.saveToken(RuntimeEnvironment.getApplication(), new ResultData<>(
                new Token(backend.issueToken(uid), uid, "app", "2592000"), null, "r", "s", String.valueOf(System.currentTimeMillis())));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tabMy).performClick();
        // The tab is ready only when both the tabs fragment and its personal page are attached;
        // reading them earlier could return fragments with no views.
        until(() -> activity.getMyFragment().isAdded() && activity.getMyFragment().getPersonalTab().isAdded());
        tabs = activity.getMyFragment();
    }

    @Test
    public void personalPageShowsNameAvatarAndBanner() throws Exception {
        PersonalFragment page = tabs.getPersonalTab();
        // contentEquals compares against the CharSequence the TextView holds without converting it
        // first.
        until(() -> "小红".contentEquals(page.getBinding().subtitleText.getText()));
        AliOssResult avatar = until(() -> avatarOf(page));
        assertEquals("default.png", avatar.objectKey);
        // The avatar result points to a downloaded file, and its bytes must equal the object
        // stored under that key on the back end.
        assertArrayEquals(backend.objects().get("default.png"), Files.readAllBytes(new File(avatar.getDownloadResult().getPath()).toPath()));

        // The banner's first child is its ViewPager; the back end serves two banner entries.
        ViewPager pager = (ViewPager) page.getBinding().banner.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // Five seconds of looper time let the banner's timed advance run, moving it from page 0 to
        // page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());
        // Clicking the second page must open WebActivity with a "from" extra of 2 and that entry's
        // URL on the back end.
        pager.getChildAt(1).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(2, web.getIntExtra("from", 0));
        assertEquals(backend.url() + "/web/ad2", web.getStringExtra("url"));
    }

    @Test
    public void personalInfoEditsAreSavedToTheServer() throws Exception {
        ProfileFragment profile = openProfile();
        // Waits until the profile shows the server's height, so the edit below starts from loaded
        // data.
        until(() -> "165 CM".contentEquals(profile.getBinding().heightRow.valueView.getText()));
        edit(profile, profile.getBinding().heightRow.container, "Height", "175");
        until(() -> "175".equals(backend.users().get(uid).height));
        assertEquals("175 CM", profile.getBinding().heightRow.valueView.getText().toString());
        edit(profile, profile.getBinding().weightRow.container, "Weight", "70");
        // Entering 70 is stored as "70000"; the next check confirms the weight save did not
        // overwrite the height saved just before.
        until(() -> "70000".equals(backend.users().get(uid).weight));
        assertEquals("175", backend.users().get(uid).height);

        profile.getBinding().actionBarLayout.backButton.performClick();
        // Back must hide the profile and show the personal page again inside the same tabs
        // fragment.
        until(() -> profile.isHidden() && !tabs.getPersonalTab().isHidden());
    }

    @Test
    public void logoutClearsTheLoginAndRestartsMain() throws Exception {
        ProfileFragment profile = openProfile();
        profile.getBinding().actionButton.performClick();
        idle();
        // Logout must clear the stored token result; the restart is read from the application's
        // shadow because it is started from there.
        assertTrue(AppPrefs.getTokenResult(activity) == null);
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void pickedAvatarIsUploadedAndShown() throws Exception {
        until(() -> avatarOf(tabs.getPersonalTab())); // the first avatar is in, so it can't land last
        ProfileFragment profile = openProfile();
        File picked = pickAvatar(profile);

        // The lambda returns null while the key is still "default.png", so until keeps polling and
        // finally returns the new key.
        String key = until(() -> "default.png".equals(backend.users().get(uid).headImgKey) ? null : backend.users().get(uid).headImgKey);
        assertArrayEquals(Files.readAllBytes(picked.toPath()), backend.objects().get(key));
        // The success toast is waited for separately, because the server record can change before
        // the UI has reported it.
        until(() -> "资料更新成功".equals(ShadowToast.getTextOfLatestToast()));
        profile.getBinding().actionBarLayout.backButton.performClick();
        // After going back, the personal page must have reloaded the avatar under the new key.
        until(() -> avatarOf(tabs.getPersonalTab()) != null && key.equals(avatarOf(tabs.getPersonalTab()).objectKey));
    }

    @Test
    public void avatarOfAUserWithNoWeightIsSavedAndAvatarsLoadWithNoStoredUser() throws Exception {
        // A server user without a weight and no locally stored user cover the paths where that
        // data is missing; the avatar save must still go through and leave the height untouched.
        backend.users().get(uid).weight = null;
        AppPrefs.saveUser(activity, null);
        ProfileFragment profile = openProfile();
        pickAvatar(profile);
        until(() -> !"default.png".equals(backend.users().get(uid).headImgKey));
        assertEquals("165", backend.users().get(uid).height);

        AppPrefs.saveUser(activity, null);
        // Copies the default image to a new key, then asks the view model directly for it while no
        // user is stored, to show a download still completes.
        backend.putObject("other.png", backend.objects().get("default.png"));
        ((app.ui.viewmodel.AliOSSViewModel) tabs.getPersonalTab().avatarViewModel.getValue()).downloadAvatar("other.png");
        until(() -> avatarOf(tabs.getPersonalTab()) != null && "other.png".equals(avatarOf(tabs.getPersonalTab()).objectKey));
    }

    @Test
    public void reportsOfTwoMonthsAnEmptyMonthAndOpeningOne() throws Exception {
        Calendar month = Calendar.getInstance();
        // Calendar months are 0-based, so 1 is added to get 1 to 12.
        int current = month.get(Calendar.MONTH) + 1;
        String thisMonth = backend.addReport(uid, month.getTimeInMillis(), Backend.pdf("this month"));
        month.add(Calendar.MONTH, -1);
        String lastMonth = backend.addReport(uid, month.getTimeInMillis(), Backend.pdf("last month"));
        tap((View) find(tabs.getPersonalTab().getView(), activity.getString(R.string.db_menu_reports)).getParent());
        until(() -> tabs.getReportTab().isAdded() && !tabs.getReportTab().isHidden());
        ReportFragment reports = tabs.getReportTab();

        // The first visible report must be this month's: exactly one item, with its key, and the
        // empty-month placeholder hidden.
        until(() -> shownReport(reports, thisMonth));
        // Tapping a header row must not change the selection, which stays at position 1.
        tapRow(reports.getBinding().pinnedList, current + 1);   // the header of last year: no month
        assertEquals(1, reports.getMonthAdapter().selectedPosition);
        // Rows are addressed by index: in March (current 3), row 2 holds last month's report and
        // row 5 is a month with none. In January, last month sits under last year's header at row
        // 3, and row 4 is the empty month.
        tapRow(reports.getBinding().pinnedList, current == 1 ? current + 2 : 2);
        until(() -> shownReport(reports, lastMonth));
        tapRow(reports.getBinding().pinnedList, current == 1 ? current + 3 : current + 2);
        // A month without reports shows the placeholder container and an empty list.
        until(() -> reports.getBinding().reportSample.container.getVisibility() == View.VISIBLE);
        assertEquals(0, reports.getBinding().sampleList.getAdapter().getItemCount());

        tapRow(reports.getBinding().pinnedList, current == 1 ? current + 2 : 2);
        until(() -> shownReport(reports, lastMonth));
        tapRow(reports.getBinding().sampleList, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), open.getComponent().getClassName());
        // PdfActivity is built from the captured intent, because Robolectric does not start
        // activities on its own.
        PdfActivity pdf = Robolectric.buildActivity(PdfActivity.class, open).setup().get();
        PDFView view = pdf.getBinding().pdfView;
        until(() -> view.getLoadedUri() != null);
        // The PDF view must load a file with exactly the bytes served for last month's report.
        assertArrayEquals(Backend.pdf("last month"), Files.readAllBytes(new File(view.getLoadedUri().getPath()).toPath()));
    }

    @Test
    public void failedDownloadLeavesNoFileForTheCache() throws Exception {
        try {
            // The download runs synchronously; a missing path must end in an HttpException
            // carrying the server's 404.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) ->
                    DownloadFileCoroutineKt.downloadFile(backend.url() + "/missing.pdf", activity, p -> Unit.INSTANCE, c));
            fail("no error");
        } catch (HttpException e) {
            assertEquals(404, e.code());
        }
        // After the failure, no sample.pdf may remain in the download cache directory, where a
        // later read could take it as a finished file.
        assertFalse(new File(activity.getExternalCacheDir() + "/download/pdf/", "sample.pdf").exists());
    }

    @Test
    public void angelPageShowsTheServersAngelAndGoesBack() throws Exception {
        tap((View) find(tabs.getPersonalTab().getView(), activity.getString(R.string.db_menu_angel)).getParent());
        until(() -> tabs.getAngelTab().isAdded() && !tabs.getAngelTab().isHidden());
        AngelFragment angel = tabs.getAngelTab();
        // Waits for the greeting text, which appears only once the angel data has arrived.
        until(() -> find(angel.getView(), "你好，我是你的健康天使") != null);
        assertNotNull(find(angel.getView(), "有任何心电问题，随时联系我。"));
        // Returns null until the view model is initialized and holds an angel image, so until
        // keeps polling until both are true.
        AliOssResult image = until(() -> angel.angelViewModel.isInitialized() ? ((app.ui.viewmodel.AliOSSViewModel) angel.angelViewModel.getValue()).getAngelResult().getValue() : null);
        // The downloaded image bytes must equal the object stored under the angel's head image
        // key.
        assertArrayEquals(backend.objects().get(angel.angel.getHeadImgKey()), Files.readAllBytes(new File(image.getDownloadResult().getPath()).toPath()));
        assertEquals(View.GONE, angel.getBinding().progressBar.getVisibility());
        angel.getUserViewModel().getAngelInfo().setValue(null);   // an answer with no angel: no image, no crash

        angel.getBinding().actionBar.backButton.performClick();
        until(() -> angel.isHidden() && !tabs.getPersonalTab().isHidden());
    }

    // ---------------------------------------------------------------- what a user does

    ProfileFragment openProfile() throws Exception {
        tap(tabs.getPersonalTab().getBinding().avatarImage);
        // The profile also waits for its user to be loaded, since editing and avatar flows read
        // from it.
        until(() -> tabs.getProfileTab().isAdded() && !tabs.getProfileTab().isHidden() && tabs.getProfileTab().user != null);
        return tabs.getProfileTab();
    }

    /** Picks a picture from the gallery as the new avatar; returns the picked file. */
    File pickAvatar(ProfileFragment profile) throws Exception {
        // Granting camera and storage up front means the picker sheet opens without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(((View) find(profile.getView(), activity.getString(R.string.db_avatar)).getParent()));
        // until returns the sheet once the child fragment manager has it under that tag.
        Fragment sheet = until(() -> profile.getChildFragmentManager().findFragmentByTag("PictureSelectorDialog"));
        tap(find(sheet.getView(), activity.getString(R.string.db_pick_gallery)));
        // The gallery request is captured and answered with a file in the cache that holds the
        // default image bytes, as if the user had picked it.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File picked = new File(activity.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), backend.objects().get("default.png"));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        return picked;
    }

    /** Taps a row, types the value into the dialog it opens and confirms. */
    void edit(ProfileFragment profile, View row, String tag, String value) throws Exception {
        tap(row);
        // Each edit dialog is a child fragment found by the tag passed in, such as "Height" or
        // "Weight".
        Fragment dialog = until(() -> profile.getChildFragmentManager().findFragmentByTag(tag));
        EditText input = (EditText) first(dialog.getView(), EditText.class);
        input.setText(value);
        tap(find(dialog.getView(), "确认"));
    }

    static AliOssResult avatarOf(PersonalFragment page) {
        // Returns null until the avatar view model has a download result, so callers can poll on
        // it.
        return ((app.ui.viewmodel.AliOSSViewModel) page.avatarViewModel.getValue()).getAvatarResult().getValue();
    }

    static boolean shownReport(ReportFragment reports, String key) {
        RecyclerView.Adapter<?> list = reports.getBinding().sampleList.getAdapter();
        // True only when the list holds a single report with this key and the empty-month
        // placeholder is hidden.
        return list.getItemCount() == 1 && key.equals(ReportFragment.reportAdapterOf(reports).items.get(0).getKey())
                && reports.getBinding().reportSample.container.getVisibility() == View.GONE;
    }

    static void tapRow(RecyclerView list, int position) throws Exception {
        // Scrolling first lets the row get a view holder; until then waits until layout has
        // created it.
        list.scrollToPosition(position);
        RecyclerView.ViewHolder row = until(() -> list.findViewHolderForAdapterPosition(position));
        tap(row.itemView);
    }

    static void tap(View view) {
        assertNotNull(view);
        // Each tap idles the looper, so click handlers that post work have run before the next
        // step.
        view.performClick();
        idle();
    }

    static View find(View v, String text) {
        // Depth-first search that returns the first TextView whose text equals the given text, or
        // null if none matches.
        return v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? v : child(v, c -> find(c, text));
    }

    static View first(View v, Class<?> type) {
        // Depth-first search that returns the view itself when it is of the given type, otherwise
        // the first matching descendant, or null.
        return type.isInstance(v) ? v : child(v, c -> first(c, type));
    }

    static View child(View v, java.util.function.Function<View, View> search) {
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup ends
        // the loop at once and gives null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = search.apply(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's requests to the stand-in finish until the value is there (true / non-null). */
    static <T> T until(java.util.function.Supplier<T> value) throws InterruptedException {
        // Polls for up to 20 seconds of real time, idling the main looper each round so results
        // handed back to it are applied.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            idle();
            T v = value.get();
            // Null and Boolean.FALSE both count as not ready; any other value is returned, so one
            // helper serves both object and condition waits.
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // A short real-time sleep lets work running off the main thread progress between
            // rounds.
            Thread.sleep(20);
        }
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        // A false condition is mapped to null so the generic loop keeps waiting.
        until(() -> condition.getAsBoolean() ? Boolean.TRUE : null);
    }
}
