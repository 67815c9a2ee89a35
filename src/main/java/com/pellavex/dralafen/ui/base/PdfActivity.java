/*
 * Downloads a report PDF, displays it, and offers to share it. initViews reads a Report parcel
 * from the intent extra "data". If the report has a non-empty key, initViews launches the download
 * through AliOSSViewModel and puts a timestamp into the binding. It then feeds download progress
 * to the binding and loads the file URI into the PDF view once it arrives. The share handler opens
 * a ShareDialog, and its callback maps option 0 to sending the cached file through the WX SDK.
 * close and onShare take the clicked view and throw if it is null.
 */
package com.pellavex.dralafen.ui.base;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.jaeger.library.StatusBarUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.dralafen.x1.R;
import com.pellavex.dralafen.App;
import com.pellavex.dralafen.network.Report;

import app.data.AliOssRepository;
import app.data.ApiRepository;
import app.databinding2.PdfBinding;
import app.dialog.ShareDialog;
import app.base.BaseActivity;
import app.ui.viewmodel.AliOSSViewModel;
import app.ui.viewmodel.AliOssViewModelFactory;
import app.ui.viewmodel.DownloadReportContinuation;
import app.ui.viewmodel.OssProgress;
import app.util.DateUtils;
import app.util.SafeLaunch;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PdfActivity extends BaseActivity<PdfBinding> {

    @Override
    public boolean isNetworkMonitorEnabled() {
        return true;
    }

    public Report report;

    public final Lazy<AliOSSViewModel> viewModelLazy = LazyKt.lazy(new ViewModelInitializer(this));

    public final AliOSSViewModel getViewModel() {
        return viewModelLazy.getValue();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setLightMode(this);
        getBinding().setActivity(this);
        // report stays null when the extra is missing, and then none of the setup below runs.
        report = getIntent().getParcelableExtra("data");
        CharSequence key = report != null ? report.getKey() : null;
        // TextUtils.isEmpty treats a null key and an empty key alike, so both skip the download
        // and the observers.
        if (report != null && !TextUtils.isEmpty(key)) {
            if ((report != null ? report.getKey() : null) == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            AliOSSViewModel viewModel = getViewModel();
            String key2 = report != null ? report.getKey() : null;
            if (key2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The coroutine runs in the view model's scope, which is cancelled when the view model
            // is cleared rather than when the activity is recreated.
            SafeLaunch.safeLaunch(ViewModelKt.getViewModelScope(viewModel),
                    new DownloadReportContinuation(viewModel, key2));
            // The bundled sample keeps its timestamp text as is.
            String path;
            if (TextUtils.equals(report.getKey(), "sample.pdf")) {
                path = report.getReportTimestamp();
            } else {
                // Every key other than the sample needs a timestamp; a null one throws
                // NullPointerException here before DateUtils formats it.
                String reportTimestamp = report.getReportTimestamp();
                if (reportTimestamp == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                path = DateUtils.formatTimestamp(reportTimestamp);
            }
            getBinding().setPath(path);

            // Each progress value is handed to the binding as its file info.
            getViewModel().getDownloadProgress().observe(this, new Observer<OssProgress>() {
                @Override
                public void onChanged(OssProgress ossProgress) {
                    getBinding().setFileInfo(ossProgress);
                }
            });

            getViewModel().getUriResult().observe(this, new Observer<Uri>() {
                @Override
                public void onChanged(Uri uri) {
                    // Once the file URI arrives, it goes to the PDF view and the progress layout
                    // is removed.
                    PDFView pdfView = getBinding().pdfView;
                    pdfView.fromUri(uri).load();
                    LinearLayout llProgress = getBinding().infoLayout;
                    Intrinsics.checkNotNullExpressionValue(llProgress, "mBinding.llProgress");
                    llProgress.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Finishes the activity; a null view makes checkNotNullParameter throw.
     */
    public final void close(View view) {
        if (view != null) {
            finish();
        } else {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
    }

    public final void onShare(View view) {
        if (view != null) {
            // The dialog is built with a null argument, and its choice comes back through callback
            // as an integer option.
            ShareDialog dialog = new ShareDialog(null);
            dialog.callback = new ShareOptionCallback(this);
            // The class's simple name serves as the fragment tag.
            dialog.show(getSupportFragmentManager(), ShareDialog.class.getSimpleName());
            return;
        }
        Intrinsics.checkNotNullParameter(view, "view");
        throw null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf;
    }

    /**
     * Maps the dialog's option: 0 calls shareToWeChat, 1 calls shareImage, and any other value
     * does nothing. The result is always Unit.
     */
    static final class ShareOptionCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
        final PdfActivity activity;

        ShareOptionCallback(PdfActivity activity) {
            super(1);
            this.activity = activity;
        }

        @Override
        public Unit invoke(Integer type) {
            // Unboxing throws NullPointerException if the dialog passes a null Integer.
            int it = type.intValue();
            if (it != 0) {
                if (it == 1) {
                    PdfActivity.shareImage(this.activity);
                }
            } else {
                PdfActivity.shareToWeChat(this.activity);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Builds the AliOSSViewModel through ViewModelProvider with this activity as owner, so one
     * instance survives configuration changes. The factory receives both repositories, obtained
     * through their getInstance methods.
     */
    static final class ViewModelInitializer extends Lambda<AliOSSViewModel> implements Function0<AliOSSViewModel> {
        final ComponentActivity activity;

        ViewModelInitializer(ComponentActivity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public AliOSSViewModel invoke() {
            AliOssRepository ossRepository = AliOssRepository.getInstance();
            ApiRepository repository = ApiRepository.getInstance();
            return new ViewModelProvider(this.activity,
                new AliOssViewModelFactory(ossRepository, repository)).get(AliOSSViewModel.class);
        }
    }


    // Share option 1 has no action.
    public static final void shareImage(PdfActivity pdfActivity) {
    }

    /**
     * Sends the downloaded report as a file message to a single chat session, using the shared API
     * object from App.
     */
    public static final void shareToWeChat(PdfActivity pdfActivity) {
        WXFileObject fileObject = new WXFileObject();
        Report report = pdfActivity.report;
        // The path points into the download/pdf folder of the external cache; for key r1.pdf it
        // ends in /download/pdf/r1.pdf, and without a report the file name part is the text null.
        fileObject.filePath = pdfActivity.getExternalCacheDir() + "/download/pdf/" + (report != null ? report.getKey() : null);

        WXMediaMessage media = new WXMediaMessage();
        media.title = "有一份心健康报告，请注意查收！.pdf";
        media.description = "description";
        media.messageExt = "pdf";
        media.mediaObject = fileObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string labels the request, and WXSceneSession targets one chat rather
        // than a shared feed.
        req.transaction = "file";
        req.message = media;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        App.getWxApi().sendReq(req);
    }
}
