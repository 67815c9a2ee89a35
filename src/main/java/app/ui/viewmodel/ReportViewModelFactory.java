package app.ui.viewmodel;

import app.data.ApiRepository;

import n.m.z;

public final class ReportViewModelFactory extends z{

  public final ApiRepository repository;

  public ReportViewModelFactory(ApiRepository repository) {
    if (repository == null) {
      j.y.c.i.g("repository");
      throw null;
    }
    this.repository = repository;
  }

 
  /**
   * Ignores modelClass; every model it creates shares this factory's repository.
   */
  public <T extends n.m.w> T a(Class<T> modelClass) {
    //noinspection unchecked
    return (T) new ReportViewModel(repository);
  }
}
