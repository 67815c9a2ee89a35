/*
 * Abstract data binding for a PDF viewer screen. It keeps the back button, the info layout and the
 * PDFView, and declares variables for a path string, an OssProgress file info and a PdfActivity.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.pellavex.dralafen.ui.base.PdfActivity;

import app.ui.viewmodel.OssProgress;

public abstract class PdfBinding extends ViewDataBinding
{
  /**
   * setPath is the setter for pathText, and in PdfViewerBinding it also sets dirty bit 4.
   */
  public String pathText;
  public OssProgress fileInfo;
  public PdfActivity activity;
  public final ImageButton backButton;
  public final LinearLayout infoLayout;
  public final PDFView pdfView;

  public PdfBinding(Object bindingComponent, View root, int localFieldCount, ImageButton backButton, LinearLayout barLayout, LinearLayout infoLayout, PDFView pdfView)
  {
    super(bindingComponent, root, localFieldCount);
    this.backButton = backButton;
    this.infoLayout = infoLayout;
    this.pdfView = pdfView;
  }

  public abstract void setActivity(PdfActivity activity);

  public abstract void setFileInfo(OssProgress fileInfo);

  public abstract void setPath(String path);
}
