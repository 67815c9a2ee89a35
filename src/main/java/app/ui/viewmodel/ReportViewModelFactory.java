/*
 * Builds a ReportViewModel around one API repository, which is checked for null at construction.
 */
package app.ui.viewmodel;

import app.data.ApiRepository;

import androidx.lifecycle.ViewModelProvider;

public final class ReportViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  public final ApiRepository repository;

  public ReportViewModelFactory(ApiRepository repository) {
    if (repository == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "repository");
      throw null;
    }
    this.repository = repository;
  }

 
  /**
   * Any requested class gets a new ReportViewModel that shares this repository.
   */
  public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
    //noinspection unchecked
    return (T) new ReportViewModel(repository);
  }
}
