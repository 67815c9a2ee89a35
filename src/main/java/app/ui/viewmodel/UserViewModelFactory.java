/*
 * Builds a UserViewModel around one API repository, which is checked for null at construction.
 */
package app.ui.viewmodel;

import app.data.ApiRepository;

import androidx.lifecycle.ViewModelProvider;

/**
 * Factory for obtaining a UserViewModel.
 */
public final class UserViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  public final ApiRepository repository;

  public UserViewModelFactory(ApiRepository repository) {
    // A null repository fails here rather than later inside the view model.
    if (repository == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "repository");
      throw null;
    }

    this.repository = repository;
  }

 
  /**
   * The requested class is not checked. Each call returns a new UserViewModel that shares the
   * stored repository.
   */
  public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
    //noinspection unchecked
    return (T) new UserViewModel(repository);
  }
}
