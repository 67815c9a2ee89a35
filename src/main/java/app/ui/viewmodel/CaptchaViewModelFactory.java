/*
 * Builds a CaptchaViewModel from a fragment and an API repository, which are checked for null and
 * stored at construction.
 */
package app.ui.viewmodel;

import androidx.fragment.app.Fragment;

import app.data.ApiRepository;

import androidx.lifecycle.ViewModelProvider;

public final class CaptchaViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  public final Fragment fragment;

  public final ApiRepository repository;

  public CaptchaViewModelFactory(Fragment fragment, ApiRepository repository) {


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


  /**
   * The requested class is ignored. Every call returns a new CaptchaViewModel bound to the same
   * fragment and repository.
   */
  public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
    //noinspection unchecked
    return (T) new CaptchaViewModel(fragment, repository);
  }
}
