package app.ui.viewmodel;

import com.pellavex.dralafen.network.Report;

import java.util.List;

import app.data.ApiRepository;

public final class ReportViewModel extends n.m.w {

  public final ApiRepository repository;

  /**
   * Starts with no value; nothing in this class fills the report list.
   */
  public final n.m.p_2<List<Report>> reports = new n.m.p_2<>();

  public ReportViewModel(ApiRepository repository) {
    if (repository == null) {
      j.y.c.i.g("repository");
      throw null;
    }

    this.repository = repository;
  }
}
