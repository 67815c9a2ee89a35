package app.ui.viewmodel;

import app.data.ApiRepository;

import n.m.z;

/**
 * Factory for obtaining a UserViewModel.
 */
public final class CoreViewModelFactory extends z {

  public final ApiRepository repository;

  public CoreViewModelFactory(ApiRepository repository) {
    if (repository == null) {
      j.y.c.i.g("repository");
      throw null;
    }

    this.repository = repository;
  }

 
  /**
   * Builds a UserViewModel whatever modelClass asks for; a request for another type fails at the
   * caller's unchecked cast.
   */
  public <T extends n.m.w> T a(Class<T> modelClass) {
    //noinspection unchecked
    return (T) new UserViewModel(repository);
  }
}
