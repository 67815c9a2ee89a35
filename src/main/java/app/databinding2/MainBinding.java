/*
 * Abstract base for the profile binding. It holds the views a subclass resolves by index, plus the
 * model, subtitle and version variables that the subclass's setters fill and its executeBindings
 * reads.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.youth.banner.Banner;

import app.profile.PersonalFragment;

abstract public class MainBinding extends ViewDataBinding {
    public final Banner banner;
    public final ImageView avatarImage;
    public final LinearLayout fifthLayout;
    public final LinearLayout firstLayout;
    public final TextView firstText;
    public final LinearLayout fourthLayout;
    public final LinearLayout secondLayout;
    public final TextView secondText;
    public final LinearLayout thirdLayout;

    public final TextView subtitleText;

    public final TextView versionText;

    /**
     * Written by setModel and passed by executeBindings into the click listeners.
     */
    public PersonalFragment model;

    /**
     * Written by setSubtitle and shown as is in subtitleText.
     */
    public String subtitle;

    /**
     * Written by setVersion and shown after a string resource prefix in versionText.
     */
    public String version;

    
     /**
      * Fields take their arguments by position: banner, avatarImage, firstLayout to fifthLayout,
      * and firstText to versionText. Callers must pass views in exactly this order.
      */
     public  MainBinding(Object bindingComponent, View root, int localFieldCount, Banner banner, ImageView avatarImage, ImageView logoImage, LinearLayout agreementLayout, LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout, LinearLayout fourthLayout, LinearLayout fifthLayout, TextView firstText, TextView secondText, TextView subtitleText, TextView versionText) {
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
        this.avatarImage = avatarImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.subtitleText = subtitleText;
        this.versionText = versionText;
    }

    public abstract void setModel(PersonalFragment model);

    public abstract void setSubtitle(String subtitle);

    public abstract void setVersion(String version);
}
