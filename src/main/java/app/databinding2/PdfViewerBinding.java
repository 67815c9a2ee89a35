/*
 * Binds a PdfActivity, an OssProgress download state and a path string to a PDF viewer layout.
 * Setters store the value, set a dirty bit (fileInfo 1, activity 2, path 4), notify observers and
 * request a rebind. executeBindings turns the progress into progress bar values, a size text and
 * the visibility of the info layout, and builds a label from the path. It also wires the back
 * button and the page text to the activity through listener objects reused across binds.
 */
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

public class PdfViewerBinding extends PdfBinding
{
  /**
   * Gives llBar slot 7 and pdfView slot 8 of the nine-slot array, and slots 0 to 6 are filled
   * without this map.
   */
  public static final SparseIntArray sViewsWithIds;
  public final RelativeLayout rootLayout;
  public PdfViewerBinding.CloseClickListener mClickCloseListener;
  public PdfViewerBinding.ShareClickListener mClickShareListener;
  public long dirtyFlags = -1L;
  public final TextView pageText;
  public final ProgressBar progressBar;
  public final TextView sizeText;
  public final TextView percentText;

  static
  {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.llBar, 7);
    sViewsWithIds.put(R.id.pdfView, 8);
  }

  public PdfViewerBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private PdfViewerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // The slots are 0 rootLayout, 1 backButton, 2 sizeText, 3 pageText, 4 infoLayout, 5
    // progressBar, 6 percentText, 7 llBar and 8 pdfView.
    super(bindingComponent, root, 0, (ImageButton)bindings[1], (LinearLayout)bindings[7], (LinearLayout)bindings[4], (PDFView)bindings[8]);
    this.backButton.setTag(null);
    this.infoLayout.setTag(null);
    this.rootLayout = (RelativeLayout)bindings[0];
    this.rootLayout.setTag(null);
    this.sizeText = ((TextView)bindings[2]);
    this.sizeText.setTag(null);
    this.pageText = ((TextView)bindings[3]);
    this.pageText.setTag(null);
    this.progressBar = ((ProgressBar)bindings[5]);
    this.progressBar.setTag(null);
    this.percentText = (TextView)bindings[6];
    this.percentText.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    OssProgress fileInfo = this.fileInfo;
    PdfActivity activity = this.activity;
    String path = this.pathText;
    // Set after setFileInfo or invalidateAll, and only then are the progress values recomputed.
    long fileInfoDirty = dirtyFlags & 0x11;
    int progress;
    int max;
    int infoVisibility;
    String percent;
    if (fileInfoDirty != 0L)
    {
      long currentSize;
      long totalSize;
      String totalSizeText;
      String currentSizeText;
      if (fileInfo != null)
      {
        currentSize = fileInfo.currentSize;
        totalSize = fileInfo.totalSize;
        totalSizeText = Formatter.formatFileSize(App.getInstance(), fileInfo.totalSize);
        currentSizeText = Formatter.formatFileSize(App.getInstance(), fileInfo.currentSize);
      }
      else
      {
        currentSizeText = null;
        totalSizeText = null;
        // A null fileInfo leaves both sizes at 0, which compare equal, so the info layout is
        // hidden.
        currentSize = 0L;
        totalSize = 0L;
      }
      // Example: currentSize 512 and totalSize 1024 give progress 512 and max 1024. The sizes
      // differ, so the info layout stays visible and percentText shows the formatted 512 bytes, a
      // slash and the formatted 1024 bytes.
      progress = (int)currentSize;
      max = (int)totalSize;
      int sizesEqual;
      if (currentSize == totalSize)
        sizesEqual = 1;
      else
        sizesEqual = 0;
      String currentSizeAndSlash = currentSizeText + "/";
      if (fileInfoDirty != 0L)
        dirtyFlags |= sizesEqual != 0 ? 64L : 32L;
      // the download info is hidden once the whole file has arrived
      infoVisibility = sizesEqual != 0 ? 8 : 0;
      percent = currentSizeAndSlash + totalSizeText;
    }
    else
    {
      // Without bit 1 or 16 these defaults are never applied, because the view updates below test
      // the same mask.
      percent = null;
      infoVisibility = 0;
      progress = 0;
      max = 0;
    }
    long activityDirty = dirtyFlags & 0x12;
    PdfViewerBinding.CloseClickListener closeListener;
    PdfViewerBinding.ShareClickListener shareListener;
    // Both listeners are created once and afterwards only get their activity swapped. With a null
    // activity both stay null, and the setters below remove the click handlers.
    if ((activityDirty != 0L) && (activity != null))
    {
      closeListener = this.mClickCloseListener;
      if (closeListener == null)
      {
        closeListener = new PdfViewerBinding.CloseClickListener();
        this.mClickCloseListener = closeListener;
      }
      closeListener.activity = activity;
      shareListener = this.mClickShareListener;
      if (shareListener == null)
      {
        shareListener = new PdfViewerBinding.ShareClickListener();
        this.mClickShareListener = shareListener;
      }
      shareListener.activity = activity;
    }
    else
    {
      closeListener = null;
      shareListener = null;
    }
    long pathDirty = dirtyFlags & 0x14;
    // The label is the path followed by the report_suffix string resource, and it is built only
    // when bit 4 or 16 is set.
    String pathLabel = pathDirty != 0L ? path + this.sizeText.getResources().getString(R.string.report_suffix) : null;
    if (activityDirty != 0L)
    {
      this.backButton.setOnClickListener(closeListener);
      this.pageText.setOnClickListener(shareListener);
    }
    // This is the same test as fileInfoDirty. setMax runs before setProgress because ProgressBar
    // clamps progress to the current maximum, so with an old max of 100 a progress of 512 would
    // otherwise be cut to 100.
    if ((dirtyFlags & 0x11) != 0L)
    {
      this.infoLayout.setVisibility(infoVisibility);
      this.progressBar.setMax(max);
      this.progressBar.setProgress(progress);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.percentText, percent);
    }
    if (pathDirty != 0L)
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, pathLabel);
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
      // 0x10 lies in 0x11, 0x12 and 0x14, so the first pass after construction sets every view.
      this.dirtyFlags = 16L;
    }
    requestRebind();
  }

  @Override
  public void setActivity(PdfActivity activity)
  {
    this.activity = activity;
    synchronized (this)
    {
      this.dirtyFlags |= 2L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public void setFileInfo(OssProgress fileInfo)
  {
    this.fileInfo = fileInfo;
    synchronized (this)
    {
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public void setPath(String path)
  {
    this.pathText = path;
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
    public void onClick(View view)
    {
      // Forwards the back-button click to the activity that executeBindings last assigned.
      this.activity.close(view);
    }
  }

  public static class ShareClickListener
    implements View.OnClickListener
  {
    public PdfActivity activity;

    @Override
    public void onClick(View view)
    {
      // Forwards a click on pageText to the activity's onShare.
      this.activity.onShare(view);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Ids 17, 25 and 32 match those the three setters pass to notifyPropertyChanged, and other ids
    // return false.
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
