package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.pellavex.dralafen.ui.base.PdfActivity;

import app.ui.viewmodel.OssProgress;

/**
 * Base for the PDF viewer layout. pathText, fileInfo and activity keep the last values passed to
 * setPath, setFileInfo and setActivity.
 */
public abstract class PdfBinding extends ViewDataBinding
{
  public String pathText;
  public OssProgress fileInfo;
  public PdfActivity activity;
  public final ImageButton backButton;
  public final LinearLayout infoLayout;
  public final PDFView pdfView;

  /**
   * The first LinearLayout is not stored; the second becomes infoLayout.
   */
  public PdfBinding(Object paramObject, View paramView, int paramInt, ImageButton paramImageButton, LinearLayout paramLinearLayout1, LinearLayout paramLinearLayout2, PDFView paramPDFView)
  {
    super(paramObject, paramView, paramInt);
    this.backButton = paramImageButton;
    this.infoLayout = paramLinearLayout2;
    this.pdfView = paramPDFView;
  }

  public abstract void setActivity(PdfActivity paramPdfActivity);

  public abstract void setFileInfo(OssProgress paramOssProgress);

  public abstract void setPath(String paramString);
}
