/*
 * Holds the API repository and a LiveData list of reports, which starts empty and is filled from
 * outside this class.
 */
package app.ui.viewmodel;

import com.pellavex.dralafen.network.Report;

import java.util.List;

import app.data.ApiRepository;

public final class ReportViewModel extends androidx.lifecycle.ViewModel {

  public final ApiRepository repository;

  public final androidx.lifecycle.MutableLiveData<List<Report>> reports = new androidx.lifecycle.MutableLiveData<>();

  public ReportViewModel(ApiRepository repository) {
    // A null repository throws Kotlin's null-parameter exception.
    if (repository == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "repository");
      throw null;
    }

    this.repository = repository;
  }
}
