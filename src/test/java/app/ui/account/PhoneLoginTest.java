/*
 * Robolectric tests of phone-number login built on LoginScreens. From the landing screen, the icon
 * opens the verification screen. The tests cover the screen texts and closing it, the 60-second
 * resend countdown, the slide captcha required on the fourth send in a day, refusal of a wrong
 * code followed by login with the right one, and registration of a new number through the profile
 * form. The captcha test lays out the dialog and drags the seek bar to the gap position the back
 * end reports for the shown image.
 */
package app.ui.account;

import static app.ui.account.LoginScreens.dialog;
import static app.ui.account.LoginScreens.idle;
import static app.ui.account.LoginScreens.tap;
import static app.ui.account.LoginScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

import com.contrarywind.view.WheelView;
import com.pellavex.dralafen.view.ImageCaptchaView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.dialog.CaptchaDialog;
import app.util.HexUtils;
import host.Backend;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    private static VerifyCodeFragment openPhoneScreen(LoginScreens s) throws InterruptedException {
        // Tapping the landing screen's icon opens the phone verification screen; idling lets that
        // switch happen before it is looked up.
        s.shown(LoginFragment.class).getBinding().iconView.performClick();
        idle();
        return s.shown(VerifyCodeFragment.class);
    }

    @Test
    public void landingOpensThePhoneScreenAndCloseFinishes() throws Exception {
        LoginScreens s = new LoginScreens();
        VerifyCodeFragment verify = openPhoneScreen(s);
        assertEquals("手机号登录", verify.getBinding().titleView.getText().toString());
        assertEquals("获取验证码", verify.getBinding().agreeBox.getText().toString());
        assertEquals("登录", verify.getBinding().sendButton.getText().toString());
        verify.getBinding().toolbar.backButton.performClick();
        idle();
        // Back on the phone screen returns to the landing screen, and back there finishes the
        // activity.
        s.shown(LoginFragment.class).getBinding().host.backButton.performClick();
        assertTrue(s.activity.isFinishing());
    }

    @Test
    public void sendsTheCodeThenAsksForTheSlideOnceThreeWereSentToday() throws Exception {
        LoginScreens s = new LoginScreens();
        VerifyCodeFragment f = openPhoneScreen(s);
        // A ten-digit number is rejected, so the send control stays disabled.
        f.getBinding().phoneInput.setText("1290013800");
        idle();
        assertFalse(f.getBinding().agreeBox.isEnabled());
        String phone = "13800138000";
        // Each of the three sends starts a 60-second countdown on the send control; 61 seconds of
        // looper time restore its label so the next send can start.
        for (int i = 1; i <= 3; i++) {
            s.sendCode(f, phone);
            assertEquals("重 发 60s", f.getBinding().agreeBox.getText().toString());
            assertFalse(f.getBinding().agreeBox.isEnabled());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertEquals("获取验证码", f.getBinding().agreeBox.getText().toString());
        }
        // After three sends today, the next tap must open the captcha instead of sending, which
        // the unchanged last code confirms.
        String third = s.backend.lastSmsCode(phone);
        f.getBinding().agreeBox.performClick();
        CaptchaDialog captcha = (CaptchaDialog) dialog(f, "CaptchaImageDialogFragment");
        until(() -> captcha.getBinding().seekBar.isEnabled());
        assertNotNull(captcha.getBinding().seekBar.getThumb());
        assertEquals(third, s.backend.lastSmsCode(phone));

        // the user sees the picture and drags the piece onto its gap
        ImageCaptchaView picture = captcha.getBinding().imageCaptchaView;
        View screen = captcha.getDialog().getWindow().getDecorView();
        // Measuring and laying out the dialog at 720 pixels wide gives its views real sizes, which
        // the drag and the picture's values depend on.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        screen.layout(0, 0, 720, screen.getMeasuredHeight());
        // Draws the picture into an offscreen bitmap, as the screen would, before its sliding
        // image number and ratio are read.
        picture.draw(new Canvas(Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888)));
        int gap = s.backend.captchaGapX(picture.getSlidingImageNo());
        // The bar fraction is gap × ratio / max swipe value; for example, a gap of 100 with ratio
        // 2 and a maximum of 400 gives 0.5.
        drag(captcha.getBinding().seekBar, gap * picture.getRatio() / picture.getMaxSwipeValue());
        // A correct slide sends a fourth code and closes the dialog; the back end must then count
        // four sends for today.
        until(() -> !third.equals(s.backend.lastSmsCode(phone)));
        until(() -> captcha.getDialog() == null || !captcha.getDialog().isShowing());
        assertEquals(4, s.backend.sendsToday(phone));
    }

    /** A finger drag along the bar from its left end to the fraction of its track. */
    private static void drag(SeekBar bar, float fraction) {
        float left = bar.getPaddingLeft();
        // Target x is the left padding plus the fraction of the track between the paddings; with
        // width 720, paddings of 20 and fraction 0.5 it is 20 + 0.5 × 680 = 360.
        float x = left + fraction * (bar.getWidth() - left - bar.getPaddingRight());
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down, move and up at rising times form one drag gesture, which the bar handles as a
        // user's drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void aKnownPhoneLogsInAndAWrongCodeIsRefused() throws Exception {
        LoginScreens s = new LoginScreens();
        // The name is stored hex-encoded, as the registration check below decodes it the same way.
        s.backend.addUser("13912345678", HexUtils.stringToHex("老张"), "1", "315504000000", "172", "68000");
        VerifyCodeFragment f = openPhoneScreen(s);
        String code = s.sendCode(f, "13912345678");
        // The wrong code is any six digits that differ from the real one.
        f.getBinding().codeInput.setText(code.equals("000000") ? "111111" : "000000");
        f.getBinding().sendButton.performClick();
        until(() -> "验证码错误，请重新输入".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After the refusal, no activity may have been started.
        assertNull(shadowOf(s.activity).peekNextStartedActivity());
        f.getBinding().codeInput.setText(code);
        assertTrue(f.getBinding().sendButton.isEnabled());
        f.getBinding().sendButton.performClick();
        s.assertLoggedIn();
    }

    @Test
    public void aNewPhoneRegistersThroughTheProfileForm() throws Exception {
        LoginScreens s = new LoginScreens();
        VerifyCodeFragment f = openPhoneScreen(s);
        f.getBinding().codeInput.setText(s.sendCode(f, "15011112222"));
        f.getBinding().sendButton.performClick();
        // An unknown number leads to the profile form, whose save button stays disabled until the
        // form is filled.
        ProfileEditFragment form = s.shown(ProfileEditFragment.class);
        assertFalse(form.getBinding().saveButton.isEnabled());

        s.fillProfile(form, "小李", "165", "52");
        assertTrue(form.getBinding().saveButton.isEnabled());

        form.getBinding().saveButton.performClick();
        s.assertLoggedIn();
        Backend.UserRecord user = s.backend.userByPhone("15011112222");
        // The saved name comes back hex-encoded, sex "2" follows from the wheel's second row, and
        // the weight of 52 is stored as "52000".
        assertEquals("小李", HexUtils.hexToString(user.name));
        assertEquals("2", user.sex);
        assertEquals("165", user.height);
        assertEquals("52000", user.weight);
    }

}
