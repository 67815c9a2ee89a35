package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.youth.banner.Banner;

import app.profile.PersonalFragment;

/**
 * Subclasses fill model, subtitle and version through the abstract setters and then request a
 * rebind.
 */
abstract public class MainBinding extends ViewDataBinding {
    public final Banner banner;
    public final ImageView logoImage;
    public final LinearLayout fifthLayout;
    public final LinearLayout firstLayout;
    public final TextView firstText;
    public final LinearLayout fourthLayout;
    public final LinearLayout secondLayout;
    public final TextView secondText;
    public final LinearLayout thirdLayout;

    public final TextView subtitleText;

    public final TextView versionText;

    public PersonalFragment model;

    public String subtitle;

    public String version;

    
     /**
      * Fields take their arguments by position: banner2, imageView, linearLayout2 to
      * linearLayout6, and textView to textView4. Callers must pass views in exactly this order.
      */
     public  MainBinding(Object bindingComponent, View view, int i, Banner banner2, ImageView imageView, ImageView logoImage, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(bindingComponent, view, i);
        this.banner = banner2;
        this.logoImage = imageView;
        this.firstLayout = linearLayout2;
        this.secondLayout = linearLayout3;
        this.thirdLayout = linearLayout4;
        this.fourthLayout = linearLayout5;
        this.fifthLayout = linearLayout6;
        this.firstText = textView;
        this.secondText = textView2;
        this.subtitleText = textView3;
        this.versionText = textView4;
    }

    public abstract void setModel(PersonalFragment personalFragment);

    public abstract void setSubtitle(String subtitle);

    public abstract void setVersion(String version);
}
