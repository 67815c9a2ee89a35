package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.profile.ProfileFragment;

/**
 * Base for the profile layout. Included layouts are exposed as nested bindings, and plain widgets
 * are exposed as view fields.
 */
public abstract class ProfileBaseBinding extends ViewDataBinding {

    @NonNull
    public final ToolbarBinding actionBarLayout;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final BaseInfoBinding labelLayoutFive;
    @NonNull
    public final BaseInfoBinding labelLayoutFour;
    @NonNull
    public final BaseInfoBinding labelLayoutOne;
    @NonNull
    public final BaseInfoBinding labelLayoutThree;
    @NonNull
    public final BaseInfoBinding labelLayoutTwo;

    @Nullable
    public ProfileFragment viewModel;

    public abstract void setViewModel(ProfileFragment uI_UserProfile);

    /**
     * Arguments are positional. Two ImageViews and five BaseInfoBindings share types, so a swapped
     * argument still compiles but binds the wrong view.
     */
    public ProfileBaseBinding(Object obj, View view, int i, ToolbarBinding actionBarLayout, ImageView arrowForwardView, ImageView avatarView,
                              BaseInfoBinding labelLayoutThree, BaseInfoBinding labelLayoutTwo, BaseInfoBinding labelLayoutFour,
                              Button actionButton, BaseInfoBinding labelLayoutOne, BaseInfoBinding labelLayoutFive) {
        super(obj, view, i);
        this.actionBarLayout = actionBarLayout;
        // Registering each included binding ties it to this binding's rebinds. The image view and
        // button are plain views and need no such call.
        setContainedBinding(this.actionBarLayout);
        this.avatarView = avatarView;
        this.labelLayoutThree = labelLayoutThree;
        setContainedBinding(this.labelLayoutThree);
        this.labelLayoutTwo = labelLayoutTwo;
        setContainedBinding(this.labelLayoutTwo);
        this.labelLayoutFour = labelLayoutFour;
        setContainedBinding(this.labelLayoutFour);
        this.actionButton = actionButton;
        this.labelLayoutOne = labelLayoutOne;
        setContainedBinding(this.labelLayoutOne);
        this.labelLayoutFive = labelLayoutFive;
        setContainedBinding(this.labelLayoutFive);
    }
}
