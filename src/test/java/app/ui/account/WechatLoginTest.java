/*
 * Drives the login screens through a WeChat sign-in without the WeChat app. signInWithWechat taps
 * the connect button and builds the SendAuth reply. It sends that reply through the SDK's
 * MMessageActV2 channel, lets WXEntryActivity handle it, and hands the intent that activity starts
 * back to the running login activity. LoginScreens supplies the screens, the Backend and the idle
 * and wait helpers. Each test then checks the toast, the screen shown and the users the Backend
 * holds.
 */
package app.ui.account;

import static app.ui.account.LoginScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.dralafen.x1.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.HexUtils;
import host.Backend;

@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {

    /** Taps the WeChat button; the WeChat app signs the user in and answers WXEntryActivity. */
    private static void signInWithWechat(LoginScreens s, int errCode, String code) throws InterruptedException {
        // The method starts from the login fragment's connect button. It then builds the reply the
        // SDK delivers after sign-in, with the given errCode and code and a fixed state.
        s.shown(LoginFragment.class).getBinding().connectButton.performClick();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "none";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send starts an activity in the app's package, but Robolectric only records it. The next
        // lines fetch that intent and build WXEntryActivity from it by hand.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent entry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, entry).setup().get();
        // WXEntryActivity must forward the result to the login activity. The assertion fails if it
        // starts any other component.
        Intent toLogin = shadowOf(wx).getNextStartedActivity();
        assertEquals(s.activity.getComponentName(), toLogin.getComponent());
        // The intent goes to the existing controller rather than to a new activity, so the
        // fragments already on screen receive the result.
        s.controller.newIntent(toLogin); // LoginActivity is singleTask
        // Lets the login request and any screen change finish before the caller asserts.
        idle();
    }

    @Test
    public void aKnownWechatUserLogsIn() throws Exception {
        LoginScreens s = new LoginScreens();
        // A user registered by phone is linked to the open id that the Backend derives from this
        // code. The sign-in therefore finds an existing account.
        String uid = s.backend.addUser("13700000001", HexUtils.stringToHex("老王"), "1", "315504000000", "170", "70000");
        s.backend.users().get(uid).openId = s.backend.wechatOpenId("wx-code-1");
        signInWithWechat(s, BaseResp.ErrCode.ERR_OK, "wx-code-1");
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        s.assertLoggedIn();
    }

    @Test
    public void anUnknownWechatUserBindsAPhoneAndRegisters() throws Exception {
        LoginScreens s = new LoginScreens();
        // No user holds this code's open id, so the flow moves on to binding a phone instead of
        // logging in.
        signInWithWechat(s, BaseResp.ErrCode.ERR_OK, "wx-code-2");
        VerifyCodeFragment bind = s.shown(VerifyCodeFragment.class);
        assertEquals("绑定手机号", bind.getBinding().titleView.getText().toString());
        // sendCode requests a code for the number, and the returned code is typed into the input.
        bind.getBinding().codeInput.setText(s.sendCode(bind, "18600001111"));
        bind.getBinding().sendButton.performClick();
        ProfileEditFragment form = s.shown(ProfileEditFragment.class);
        // The profile form arrives prefilled with a nickname that has this prefix.
        assertTrue(form.getBinding().nick.getText().toString().startsWith("微信用户"));
        // The null argument keeps the prefilled nickname. After saving, the Backend holds the
        // form's weight 75 as 75000, as the last assertion shows.
        s.fillProfile(form, null, "180", "75");
        form.getBinding().saveButton.performClick();
        s.assertLoggedIn();
        // Looking the account up by open id shows that the sign-in id and the bound phone ended up
        // on one record.
        Backend.UserRecord user = s.backend.userByOpenId(s.backend.wechatOpenId("wx-code-2"));
        assertEquals("18600001111", user.phone);
        assertEquals("75000", user.weight);
    }

    @Test
    public void aSecondSignInIsHandledOnce() throws Exception {
        LoginScreens s = new LoginScreens();
        // the server finds the first WeChat id but refuses its login
        s.backend.addUser(s.backend.wechatOpenId("wx-code-3"), HexUtils.stringToHex("老赵"), "1", "315504000000", "170", "70000");
        signInWithWechat(s, BaseResp.ErrCode.ERR_OK, "wx-code-3");
        // The first sign-in must end with this refusal toast, which leaves the login fragment on
        // screen for the second tap.
        LoginScreens.until(() -> ShadowToast.showedToast("用户不存在"));
        String uid = s.backend.addUser("13700000002", HexUtils.stringToHex("老李"), "1", "315504000000", "170", "70000");
        s.backend.users().get(uid).openId = s.backend.wechatOpenId("wx-code-4");
        // The same activity must now log in the second user.
        signInWithWechat(s, BaseResp.ErrCode.ERR_OK, "wx-code-4");
        s.assertLoggedIn();
        // No activity is left queued after the second login, so neither reply opened an extra
        // screen.
        assertNull(shadowOf(s.activity).peekNextStartedActivity());
    }

    @Test
    public void aCancelledSignInLogsNobodyIn() throws Exception {
        LoginScreens s = new LoginScreens();
        // A cancelled reply carries no code.
        signInWithWechat(s, BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("授权已取消", ShadowToast.getTextOfLatestToast());
        // The login fragment is still the screen shown.
        s.shown(LoginFragment.class);
        assertNull(shadowOf(s.activity).peekNextStartedActivity());
        // The cancelled sign-in created no account.
        assertTrue(s.backend.users().isEmpty());
    }
}
