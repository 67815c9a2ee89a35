package app.ui.viewmodel;

import androidx.fragment.app.Fragment;

import com.pellavex.dralafen.network.CaptchaImage;
import com.pellavex.dralafen.network.CaptchaImageCheck;

import app.data.ApiRepository;

public final class CaptchaViewModel extends n.m.w {

  public final Fragment fragment;

  public final ApiRepository repository;

  /**
   * The three fields start with no value; nothing in this class fills them.
   */
  public final n.m.p_2<String> captchaToken = new n.m.p_2<>();

  public final n.m.p_2<CaptchaImage> captchaImage = new n.m.p_2<>();

  public final n.m.p_2<CaptchaImageCheck> captchaCheck = new n.m.p_2<>();

  /**
   * Both arguments are required; a null fragment or repository throws before any field is set.
   */
  public CaptchaViewModel(Fragment fragment, ApiRepository repository) {
    if (fragment == null) {
      j.y.c.i.g("fragment");
      throw null;
    }

    if (repository == null) {
      j.y.c.i.g("repository");
      throw null;
    }
    this.fragment = fragment;
    this.repository = repository;
  }
}
