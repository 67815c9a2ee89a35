package app.ui.viewmodel;

import androidx.fragment.app.Fragment;

import app.data.ApiRepository;

import n.m.z;

public final class CaptchaViewModelFactory extends z {

  public final Fragment fragment;

  public final ApiRepository repository;

  public CaptchaViewModelFactory(Fragment fragment, ApiRepository repository) {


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


  /**
   * Ignores modelClass; every model it creates gets the same Fragment and repository given to this
   * factory.
   */
  public <T extends n.m.w> T a(Class<T> modelClass) {
    //noinspection unchecked
    return (T) new CaptchaViewModel(fragment, repository);
  }
}
