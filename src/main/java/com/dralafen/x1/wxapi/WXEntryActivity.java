/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent hand the incoming intent to the shared
 * IWXAPI from App, which calls back onReq or onResp on this activity. onResp shows a toast for the
 * result code, forwards the code of SendAuth responses to LoginActivity, then closes the activity.
 * App.onCreate must have created the API first, since getWxApi returns null until then.
 */
package com.dralafen.x1.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.dralafen.x1.R;
import com.pellavex.dralafen.App;
import com.pellavex.dralafen.ui.login.LoginActivity;

import androidx.fragment.app.FragmentActivity;

public final class WXEntryActivity extends FragmentActivity implements IWXAPIEventHandler {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    App.getWxApi().handleIntent(getIntent(), this);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Keeps getIntent pointing at the newest intent when the activity is reused.
    setIntent(intent);
    App.getWxApi().handleIntent(intent, this);
  }

  @Override public void onReq(BaseReq baseReq) {
  }

  @Override public void onResp(BaseResp baseResp) {
    int result;
    // Any code not listed here falls to errcode_unknown.
    switch (baseResp.errCode) {
      case BaseResp.ErrCode.ERR_OK:
        result = R.string.errcode_success;
        break;
      case BaseResp.ErrCode.ERR_USER_CANCEL:
        result = R.string.errcode_cancel;
        break;
      case BaseResp.ErrCode.ERR_AUTH_DENIED:
        result = R.string.errcode_deny;
        break;
      case BaseResp.ErrCode.ERR_UNSUPPORT:
        result = R.string.errcode_unsupported;
        break;
      default:
        result = R.string.errcode_unknown;
        break;
    }

    Toast.makeText(this, getString(result), Toast.LENGTH_SHORT).show();
    // The cast assumes COMMAND_SENDAUTH responses are SendAuth.Resp. Only those forward their code
    // to LoginActivity.
    if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
      SendAuth.Resp sendRep = (SendAuth.Resp) baseResp;
      Intent intent = new Intent(this, LoginActivity.class);
      // The code is forwarded whatever errCode was, including after a cancel or denial.
      intent.putExtra("code", sendRep.code);
      startActivity(intent);
    }
    // Runs for every response type, so the activity never stays open after a result.
    finish();
  }
}
