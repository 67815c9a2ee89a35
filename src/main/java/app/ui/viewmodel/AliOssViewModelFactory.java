/*
 * Supplies the ViewModel framework with an AliOSSViewModel wired to the OSS and API repositories
 * given at construction.
 */
package app.ui.viewmodel;

import app.data.AliOssRepository;
import app.data.ApiRepository;

import androidx.lifecycle.ViewModelProvider;

/**
 * Factory for obtaining an AliOssViewModel.
 */
public final class AliOssViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  public final AliOssRepository aliOSSRepository;

  public final ApiRepository apiRepository;

  public AliOssViewModelFactory(AliOssRepository aliOSSRepository, ApiRepository apiRepository) {


    // Both repositories are required, and a null throws before any field is set.
    if (aliOSSRepository == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "aliOSSRepository");
      throw null;
    }

    if (apiRepository == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "apiRepository");
      throw null;
    }

    this.aliOSSRepository = aliOSSRepository;
    this.apiRepository = apiRepository;
  }

 
  /**
   * modelClass is not consulted. Each call returns a new view model that shares the same two
   * repositories, cast unchecked to T.
   */
  public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
    //noinspection unchecked
    return (T) new AliOSSViewModel(aliOSSRepository, apiRepository);
  }
}
