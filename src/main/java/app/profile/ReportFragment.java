/*
 * Shows reports month by month. A month list holds year headers and month rows from the current
 * month back to January ten years earlier; a month click turns its row position into that month's
 * start time through monthToTimestamp, and loadReports hands the time to ReportViewModel. The
 * reports LiveData then fills the report adapter or, when empty, shows the sample container. View
 * models come lazily from the activity's store, while the calendar and both adapters are lazies
 * kept by the fragment across view recreations. initViews selects row 1, the current month, and
 * loads it first.
 */
package app.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dralafen.x1.R;
import com.pellavex.dralafen.network.Report;
import com.pellavex.dralafen.network.User;
import com.pellavex.dralafen.view.PinnedRecyclerView;

import app.base.BaseBindingFragment;
import app.data.ApiRepository;
import app.databinding2.BaseLayoutBinding;
import app.databinding2.ReportBindingBase;
import app.databinding2.ToolbarBinding;
import app.list.DateListAdapter;
import app.list.ReportListAdapter;
import app.model.DateField;
import app.ui.viewmodel.UserViewModelFactory;
import app.ui.viewmodel.MessageViewModel;
import app.ui.viewmodel.MessageViewModelFactory;
import app.ui.viewmodel.ReportOfMonthContinuation;
import app.ui.viewmodel.ReportViewModel;
import app.ui.viewmodel.ReportViewModelFactory;
import app.ui.viewmodel.UserViewModel;
import app.util.HexUtils;
import app.util.SafeLaunch;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.jaeger.library.StatusBarUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReportFragment extends BaseBindingFragment<ReportBindingBase> {

    /**
     * Captures the time once, on first read; month rows and monthToTimestamp read this same
     * Calendar, so they agree even if a month ends while the fragment lives.
     */
    public final Lazy calendar = LazyKt.lazy(CalendarProvider.INSTANCE);
    public final Lazy tabViewModel;
    public final Lazy userViewModel;
    public final Lazy reportViewModel;
    /**
     * Its items are replaced wholesale by the reports observer and emptied by month clicks.
     */
    public final Lazy reportAdapter;
    /**
     * Rows follow the layout built in initViews; monthToTimestamp depends on that exact order.
     */
    public final Lazy monthAdapter;

    public ReportFragment() {
        final class MessageViewModelProvider extends Lambda<MessageViewModel> implements Function0<MessageViewModel> {

            MessageViewModelProvider() {
                super(0);
            }

            @Override
            public MessageViewModel invoke() {
                ViewModelStoreOwner owner = ReportFragment.this.requireActivity();
                MessageViewModelFactory factory = new MessageViewModelFactory();
                String canonicalName = MessageViewModel.class.getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                // an existing instance is reused as it is
                // Only on a miss: a factory that also implements y is given the key as well as
                // the class.
                // An instance replaced under the same key gets onCleared() before it is dropped.
                return new ViewModelProvider(owner, factory).get(key, MessageViewModel.class);
            }
        }

        this.tabViewModel = LazyKt.lazy(new MessageViewModelProvider());

        // Same lookup for UserViewModel, built by a UserViewModelFactory over
        // ApiRepository.getInstance().
        final class UserViewModelProvider extends Lambda<UserViewModel> implements Function0<UserViewModel> {

            UserViewModelProvider() {
                super(0);
            }

            @Override
            public UserViewModel invoke() {
                ViewModelStoreOwner owner = ReportFragment.this.requireActivity();
                ApiRepository repository = ApiRepository.getInstance();

                UserViewModelFactory factory = new UserViewModelFactory(repository);

                String canonicalName = UserViewModel.class.getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                // an existing instance is reused as it is
                return new ViewModelProvider(owner, factory).get(key, UserViewModel.class);
            }
        }

        this.userViewModel = LazyKt.lazy(new UserViewModelProvider());

        // Resolves ReportViewModel from the activity's store, with a factory over the
        // ApiRepository singleton.
        final class ReportViewModelProvider extends Lambda<ReportViewModel> implements Function0<ReportViewModel> {

            ReportViewModelProvider() {
                super(0);
            }

            @Override
            public ReportViewModel invoke() {
                ViewModelStoreOwner owner = ReportFragment.this.requireActivity();
                ApiRepository repository = ApiRepository.getInstance();

                ReportViewModelFactory factory = new ReportViewModelFactory(repository);

                String canonicalName = ReportViewModel.class.getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                // an existing instance is reused as it is
                return new ViewModelProvider(owner, factory).get(key, ReportViewModel.class);
            }
        }

        this.reportViewModel = LazyKt.lazy(new ReportViewModelProvider());

        this.reportAdapter = LazyKt.lazy(ReportAdapterFactory.INSTANCE);

        this.monthAdapter = LazyKt.lazy(MonthAdapterFactory.INSTANCE);
    }

    /**
     * Static accessors let ReportClickListener reach the binding and the report adapter.
     */
    public static final ReportBindingBase bindingOf(ReportFragment fragment) {
        return fragment.getBinding();
    }

    public static final ReportListAdapter reportAdapterOf(ReportFragment fragment) {
        return (ReportListAdapter) fragment.reportAdapter.getValue();
    }

    public final Calendar getCalendar() {
        return (Calendar) calendar.getValue();
    }

    public final DateListAdapter getMonthAdapter() {
        return (DateListAdapter) monthAdapter.getValue();
    }

    /**
     * Shows the progress bar, then passes the timestamp string to ReportOfMonthContinuation
     * through SafeLaunch; the reports observer hides the bar when a result arrives.
     */
    public final void loadReports(String dataTimestamp) {

        ProgressBar pBar = getBinding().progressBar;
        Intrinsics.checkNotNullExpressionValue(pBar, "mBinding.progress");
        pBar.setVisibility(View.VISIBLE);

        ReportViewModel vModel = (ReportViewModel) reportViewModel.getValue();
        SafeLaunch.safeLaunch(
                ViewModelKt.getViewModelScope(vModel),
                new ReportOfMonthContinuation(vModel, dataTimestamp)
        );
    }

    /**
     * Maps a month-list row to the first instant of that month as epoch milliseconds in a String.
     * Row 0 is this year's header, rows 1..currentMonth this year's months from newest down, then
     * each earlier year has a header followed by months 12 down to 1.
     */
    public final String monthToTimestamp(int month) {
        int year = getCalendar().get(Calendar.YEAR);

        int currentMonth = getCalendar().get(Calendar.MONTH) + 1;

        // every earlier year takes 13 rows: its header and twelve months
        if (month > currentMonth) {
            // Rows past the first earlier header, counted from 0 at it: with currentMonth 5, row 6
            // is last year's header and row 7 gives 1.
            int months = month - currentMonth - 1;

            // The quotient counts full blocks beyond the first earlier year: row 20 gives months
            // 14, yearDelta 1, so two years back.
            int yearDelta = months / 13;

            year -= (1 + yearDelta);

            // The remainder is the offset inside a block, 1 for December up to 12 for January: row
            // 7 gives 1, so month 12, and row 18 gives 12, so month 1. Remainder 0 is a header,
            // which callers do not pass.
            int temp = months % 13;

            month = 12 - temp + 1;
        } else {
            // With currentMonth 5, row 1 is month 5 and row 5 is month 1.
            month = currentMonth - month + 1;
        }

        // Zero-pads to fit the "yyyy-MM" pattern, so month 3 of year Y becomes "Y-03".
        String monthStr = month < 10 ? "0" + month : String.valueOf(month);
        String yearMonth = year + "-" + monthStr;

        // Parsed in the default time zone, so the result is midnight on the month's first day in
        // local time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());

        Date date;
        try {
            date = simpleDateFormat.parse(yearMonth);
        } catch (ParseException e) {
            // The string is built in the pattern's own form; a ParseException is rethrown
            // unchecked through sneakyThrow.
            throw sneakyThrow(e);
        }
        if (date == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return String.valueOf(date.getTime());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {

        StatusBarUtil.setLightMode(requireActivity());

        ((UserViewModel) userViewModel.getValue()).userInfo();
        ((UserViewModel) userViewModel.getValue()).getUserInfo()
                .observe(getViewLifecycleOwner(), userInfo -> {
                    // The greeting changes only when the user has a name. The name goes through
                    // HexUtils.hexToString before display.
                    User user = (User) userInfo;
                    if (user.getName() != null) {
                        getBinding().setTitle("你好，" + HexUtils.hexToString(user.getName()) + '!');
                    }
                });

        ((ReportViewModel) reportViewModel.getValue()).reports
                .observe(getViewLifecycleOwner(), result -> {
                    // A null or empty list shows the sample container in place of reports;
                    // otherwise this list replaces the adapter's items.
                    List reports = (List) result;
                    ProgressBar pBar = getBinding().progressBar;
                    Intrinsics.checkNotNullExpressionValue(pBar, "mBinding.progress");
                    // Every result ends the loading that loadReports started.
                    pBar.setVisibility(View.GONE);

                    if ((reports == null) || (reports.size() <= 0)) {
                        RelativeLayout rlReport = getBinding().reportSample.container;
                        Intrinsics.checkNotNullExpressionValue(rlReport, "mBinding.sample.rlReport");
                        rlReport.setVisibility(View.VISIBLE);
                    } else {
                        ReportListAdapter adapter = (ReportListAdapter) reportAdapter.getValue();

                        // The list is created on demand, then cleared and refilled in place, so
                        // the adapter keeps the same list object.
                        if (adapter.items == null) {
                            adapter.items = new ArrayList<>();
                        }

                        List<Report> reportsIn = adapter.items;

                        if (reportsIn != null) {
                            reportsIn.clear();
                        }

                        reportsIn = adapter.items;

                        if (reportsIn != null) {
                            reportsIn.addAll(reports);
                        }

                        adapter.notifyDataSetChanged();

                        RelativeLayout rlReport = getBinding().reportSample.container;
                        Intrinsics.checkNotNullExpressionValue(rlReport, "mBinding.sample.rlReport");
                        rlReport.setVisibility(View.GONE);
                    }
                });

        ToolbarBinding actionBar = getBinding().actionBar;
        Intrinsics.checkNotNullExpressionValue(actionBar, "mBinding.actionBar");
        actionBar.setTitle("每日报告");

        // Back sends 0 through the activity-shared MessageViewModel rather than navigating here.
        getBinding().actionBar.backButton.setOnClickListener(v -> {
            MessageViewModel mViewModel = (MessageViewModel) tabViewModel.getValue();
            mViewModel.sendMessage(0);
        });

        BaseLayoutBinding sampleBinding = getBinding().reportSample;
        Intrinsics.checkNotNullExpressionValue(sampleBinding, "mBinding.sample");
        sampleBinding.setModel(this);

        getBinding().setSampleAdapter((ReportListAdapter) reportAdapter.getValue());
        getBinding().setHeaderAdapter(getMonthAdapter());

        // Two listeners over this fragment: kind 0 opens reports, kind 1 selects months; which
        // list each serves is set by the layout's bindings.
        getBinding().setBottomAdapter(new ReportClickListener(0, this));

        getBinding().setListAdapter(new ReportClickListener(1, this));

        getBinding().pinnedList
                .addItemDecoration(new PinnedRecyclerView.HeaderItemDecoration());

        // Builds the rows monthToTimestamp expects: with currentMonth 5, this year gives a header
        // and months 5..1 (6 rows), each of ten earlier years a header and months 12..1 (13 rows),
        // 136 rows in all.
        ArrayList<DateField> items = new ArrayList<>();

        int year = getCalendar().get(Calendar.YEAR);

        int currentMonth = getCalendar().get(Calendar.MONTH) + 1;

        int lastYear = year - 10;

        while (year >= lastYear) {
            items.add(new DateField(true, String.valueOf(year)));

            // True only on the first pass, since year starts at the calendar year and only
            // decreases.
            if (year == getCalendar().get(Calendar.YEAR)) {
                for (int m = currentMonth; m >= 1; m--) {
                    items.add(new DateField(false, m + " 月"));
                }
            } else {
                for (int m = 12; m >= 1; m--) {
                    items.add(new DateField(false, m + " 月"));
                }
            }

            year--;
        }

        DateListAdapter adapter = getMonthAdapter();

        // The rows of an earlier view of this fragment are replaced, not appended to.
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();

        adapter = getMonthAdapter();

        // Redraws whichever row was selected before, then selects row 1, the current month,
        // matching the load below.
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = 1;
        adapter.notifyItemChanged(1);

        // Row 1 maps to the current month's start, so the page opens on this month's reports.
        loadReports(monthToTimestamp(1));
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception propagates unchanged;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
