/*
 * Holds a fragment and an API repository along with three LiveData slots for a captcha flow: a
 * verification number, the captcha image and the result of checking it. The code here only stores
 * these values, and nothing in this class fills the LiveData.
 */
package app.ui.viewmodel;

import androidx.fragment.app.Fragment;

import com.pellavex.dralafen.network.CaptchaImage;
import com.pellavex.dralafen.network.CaptchaImageCheck;

import app.data.ApiRepository;

public final class CaptchaViewModel extends androidx.lifecycle.ViewModel {

  public final Fragment fragment;

  public final ApiRepository repository;

  /**
   * All three LiveData start with no value, so observers receive nothing until a value is posted.
   */
  public final androidx.lifecycle.MutableLiveData<String> verifyNo = new androidx.lifecycle.MutableLiveData<>();

  public final androidx.lifecycle.MutableLiveData<CaptchaImage> captchaImage = new androidx.lifecycle.MutableLiveData<>();

  public final androidx.lifecycle.MutableLiveData<CaptchaImageCheck> captchaCheck = new androidx.lifecycle.MutableLiveData<>();

  public CaptchaViewModel(Fragment fragment, ApiRepository repository) {
    // Either null argument throws before any field is assigned.
    if (fragment == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "fragment");
      throw null;
    }

    if (repository == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "repository");
      throw null;
    }
    this.fragment = fragment;
    this.repository = repository;
  }
}
