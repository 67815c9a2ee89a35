package app.databinding2;

import android.text.format.Formatter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.dralafen.x1.R;
import com.pellavex.dralafen.App;
import com.pellavex.dralafen.ui.base.PdfActivity;

import app.ui.viewmodel.OssProgress;

/**
 * Dirty bits: 1 fileInfo, 2 activity, 4 path, 16 full rebind. Masks 0x11, 0x12 and 0x14 pair each
 * variable with the full-rebind bit.
 */
public class PdfViewerBinding extends PdfBinding
{
  public static final SparseIntArray sViewsWithIds;
  public final RelativeLayout infoLayout2;
  public PdfViewerBinding.CloseClickListener mClickCloseListener;
  public PdfViewerBinding.ShareClickListener mClickShareListener;
  public long dirtyFlags = -1L;
  public final TextView pageText;
  public final ProgressBar progressBar;
  public final TextView sizeText;
  public final TextView percentText;

  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    localSparseIntArray.put(R.id.llBar, 7);
    sViewsWithIds.put(R.id.pdfView, 8);
  }

  public PdfViewerBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    // There are nine slots: 0 root, 1 back button, 2 size text, 3 page text, 4 info layout, 5
    // progress bar, 6 percent text. Slots 7 (llBar) and 8 (pdfView) are found by id.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 9, null, sViewsWithIds));
  }

  private PdfViewerBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] arrayOfObject)
  {
    // Slot 7 is passed as the first LinearLayout, which the base does not store.
    super(paramDataBindingComponent, paramView, 0, (ImageButton)arrayOfObject[1], (LinearLayout)arrayOfObject[7], (LinearLayout)arrayOfObject[4], (PDFView)arrayOfObject[8]);
    this.backButton.setTag(null);
    this.infoLayout.setTag(null);
    RelativeLayout localRelativeLayout = (RelativeLayout)arrayOfObject[0];
    this.infoLayout2 = localRelativeLayout;
    localRelativeLayout.setTag(null);
    this.sizeText = ((TextView)arrayOfObject[2]);
    this.sizeText.setTag(null);
    this.pageText = ((TextView)arrayOfObject[3]);
    this.pageText.setTag(null);
    this.progressBar = ((ProgressBar)arrayOfObject[5]);
    this.progressBar.setTag(null);
    TextView localTextView = (TextView)arrayOfObject[6];
    this.percentText = localTextView;
    localTextView.setTag(null);
    paramView.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings()
  {
    long l1;
    synchronized (this)
    {
      // Snapshot and clear under the lock. A setter racing this pass marks its bit again and is
      // applied next time.
      l1 = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    OssProgress localOssProgress = this.fileInfo;
    PdfActivity localPdfActivity = this.activity;
    String str1 = this.pathText;
    long l2 = l1 & 0x11;
    int i;
    int j;
    int k;
    String str5;
    if (l2 != 0L)
    {
      long l5;
      long l6;
      String str3;
      String str4;
      // Example: currentSize 512 and totalSize 2048 give progress 512 of max 2048, and percentText
      // shows the formatted current size, a slash, then the formatted total.
      if (localOssProgress != null)
      {
        l5 = localOssProgress.currentSize;
        l6 = localOssProgress.totalSize;
        str3 = Formatter.formatFileSize(App.getInstance(), localOssProgress.totalSize);
        str4 = Formatter.formatFileSize(App.getInstance(), localOssProgress.currentSize);
      }
      else
      {
        // With no fileInfo both sizes are 0. They then count as equal, so the info layout is
        // hidden.
        str4 = null;
        str3 = null;
        l5 = 0L;
        l6 = 0L;
      }
      i = (int)l5;
      j = (int)l6;
      int m;
      if (l5 == l6)
        m = 1;
      else
        m = 0;
      String str6 = str4 + "/";
      if (l2 != 0L)
        l1 |= m != 0 ? 64L : 32L;
      // the download info is hidden once the whole file has arrived
      k = m != 0 ? 8 : 0;
      str5 = str6 + str3;
    }
    else
    {
      str5 = null;
      k = 0;
      i = 0;
      j = 0;
    }
    long l6 = l1 & 0x12;
    PdfViewerBinding.CloseClickListener localCloseClickListener1;
    PdfViewerBinding.ShareClickListener localShareClickListener2;
    // Both listeners are created once and reused, each pointed at the current activity. A null
    // activity puts null listeners on the back button and page text, removing their click
    // handling.
    if ((l6 != 0L) && (localPdfActivity != null))
    {
      localCloseClickListener1 = this.mClickCloseListener;
      if (localCloseClickListener1 == null)
      {
        localCloseClickListener1 = new PdfViewerBinding.CloseClickListener();
        this.mClickCloseListener = localCloseClickListener1;
      }
      localCloseClickListener1.activity = localPdfActivity;
      localShareClickListener2 = this.mClickShareListener;
      if (localShareClickListener2 == null)
      {
        localShareClickListener2 = new PdfViewerBinding.ShareClickListener();
        this.mClickShareListener = localShareClickListener2;
      }
      localShareClickListener2.activity = localPdfActivity;
    }
    else
    {
      localCloseClickListener1 = null;
      localShareClickListener2 = null;
    }
    long l7 = l1 & 0x14;
    // sizeText shows the path followed by the report_suffix string. A null path becomes the text
    // "null" before the suffix.
    String str8 = l7 != 0L ? str1 + this.sizeText.getResources().getString(R.string.report_suffix) : null;
    if (l6 != 0L)
    {
      // A back button click calls close, and a page text click calls onShare.
      this.backButton.setOnClickListener(localCloseClickListener1);
      this.pageText.setOnClickListener(localShareClickListener2);
    }
    if ((l1 & 0x11) != 0L)
    {
      this.infoLayout.setVisibility(k);
      this.progressBar.setMax(j);
      this.progressBar.setProgress(i);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.percentText, str5);
    }
    if (l7 != 0L)
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, str8);
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.dirtyFlags = 16L;
    }
    requestRebind();
  }

  @Override
  public void setActivity(PdfActivity paramPdfActivity)
  {
    this.activity = paramPdfActivity;
    synchronized (this)
    {
      this.dirtyFlags |= 2L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public void setFileInfo(OssProgress paramOssProgress)
  {
    this.fileInfo = paramOssProgress;
    synchronized (this)
    {
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public void setPath(String paramString)
  {
    this.pathText = paramString;
    synchronized (this)
    {
      this.dirtyFlags |= 4L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  public static class CloseClickListener
    implements View.OnClickListener
  {
    public PdfActivity activity;

    @Override
    public void onClick(View paramView)
    {
      this.activity.close(paramView);
    }
  }

  public static class ShareClickListener
    implements View.OnClickListener
  {
    public PdfActivity activity;

    @Override
    public void onClick(View paramView)
    {
      this.activity.onShare(paramView);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (17 == variableId) {
      setActivity((PdfActivity) variable);
    } else if (25 == variableId) {
      setFileInfo((OssProgress) variable);
    } else if (32 == variableId) {
      setPath((String) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
