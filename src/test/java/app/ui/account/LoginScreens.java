/*
 * Test helper shared by the login tests. Building one resets the Backend, loads the API config and
 * starts LoginActivity. The helper offers polling waits, a search by visible text, lookups for the
 * visible screen and tagged dialogs, and the multi-step user flows: sending a code, filling the
 * profile form, and checking the login result. Calls are meant to run in order on one instance,
 * since the activity and back-end state carry over between them.
 */
package app.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.contrarywind.view.WheelView;
import com.dralafen.x1.R;
import com.pellavex.dralafen.ui.MainActivity;
import com.pellavex.dralafen.ui.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.data.ApiRepository;
import app.databinding2.NickInputBinding;
import app.dialog.EditTextDialog;
import app.util.AppPrefs;
import host.Backend;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** Drives the login screens as a user does, against the back-end stand-in. */
final class LoginScreens {
    final Backend backend = Backend.get();
    /**
     * Kept so a test can drive later lifecycle steps; activity is the instance it built.
     */
    final ActivityController<LoginActivity> controller;
    final LoginActivity activity;

    LoginScreens() throws Exception {
        backend.reset();
        // what MainActivity does on resume before it sends a user here
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> ApiRepository.getInstance().refreshApiConfig(c));
        // The config must be loaded before setup, because the activity may issue requests while it
        // starts.
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        // Idling once lets the first screen's posted work finish before a test looks for it.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's requests to the stand-in finish until the condition holds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Waits up to 15 seconds; on timeout the latest toast goes into the message, since failed
        // requests usually surface as toasts.
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            Thread.sleep(20);
        }
    }

    /** The screen of that type once LoginActivity shows it. */
    <T extends Fragment> T shown(Class<T> type) throws InterruptedException {
        // The first wait ensures a visible fragment of the type exists; the loop then returns the
        // first such fragment, so the trailing null is reached only if it vanished in between.
        until(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && !f.isHidden()));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) return type.cast(f);
        }
        return null;
    }

    static DialogFragment dialog(Fragment host, String tag) throws InterruptedException {
        // Waits until the child fragment manager holds a fragment with this tag, then idles once
        // more so the dialog's pending work runs before its view is used.
        until(() -> host.getChildFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment d = (DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag);
        idle();
        return d;
    }

    /** Taps the view showing the text. */
    static void tap(View root, String text) {
        View v = find(root, text);
        // The missing text goes into the failure message, so a changed label fails here instead of
        // with a null error later.
        assertNotNull("no " + text, v);
        v.performClick();
        idle();
    }

    static View find(View v, String text) {
        // Depth-first search that returns the first TextView whose text equals the given text, or
        // null.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Types the phone number, taps the send control and reads the SMS the phone receives. */
    String sendCode(VerifyCodeFragment f, String phone) throws InterruptedException {
        // The previous code and verifyNo are recorded so the wait ends only after a new SMS code
        // arrives and the screen's verifyNo has changed.
        String before = backend.lastSmsCode(phone), verifyNo = f.verifyNo;
        f.getBinding().phoneInput.setText(phone);
        idle();
        // The send control must become enabled once a valid number has been typed.
        assertTrue(f.getBinding().agreeBox.isEnabled());
        f.getBinding().agreeBox.performClick();
        until(() -> backend.lastSmsCode(phone) != null && !backend.lastSmsCode(phone).equals(before)
                && !f.verifyNo.equals(verifyNo));
        return backend.lastSmsCode(phone);
    }

    /** MainActivity was started and the server's token is stored. */
    void assertLoggedIn() throws InterruptedException {
        // peek waits without consuming; the started activity is then taken and checked to be
        // MainActivity.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The stored access token must be one the back end accepts.
        assertEquals(true, backend.tokenValid(AppPrefs.getAccessToken(activity)));
    }

    /** Fills the profile form through its pickers; the gender wheel is turned to its second row. */
    void fillProfile(ProfileEditFragment form, String nick, String height, String weight) throws Exception {
        // Passing a null nick skips the name dialog, leaving that field as the form has it.
        if (nick != null) {
            form.getBinding().nick.performClick();
            edit(form, "Name", nick);
        }
        form.getBinding().height.performClick();
        edit(form, "Height", height);
        form.getBinding().weight.performClick();
        edit(form, "Weight", weight);
        form.getBinding().gender.performClick();
        DialogFragment sheet = dialog(form, "Gender");
        WheelView wheel = sheet.getView().findViewById(R.id.wheelview);
        // An upward swipe from y 100 to y 20 over 90 ms turns the gender wheel by one row before
        // it is confirmed.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 10, 20, 0));
        tap(sheet.getView(), "确定");
        form.getBinding().birth.performClick();
        // The birth date picker's confirm is searched from the activity's decor view, not from the
        // form's own view.
        tap(activity.getWindow().getDecorView(), "确认");
    }

    private static void edit(ProfileEditFragment form, String tag, String value) throws Exception {
        // The name, height and weight dialogs all use the same input layout, so one cast reaches
        // the text field.
        EditTextDialog d = (EditTextDialog) dialog(form, tag);
        ((NickInputBinding) d.getBinding()).nickInput.setText(value);
        tap(d.getView(), "确认");
    }
}
