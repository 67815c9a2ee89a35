/*
 * Abstract binding base for the profile screen. It holds a toolbar, an avatar image, an action
 * button and five label-value row bindings, plus a nullable ProfileFragment view model set through
 * an abstract setter. The constructor stores the views and registers the toolbar and every row as
 * contained bindings, so a subclass can pass invalidation and execution down to them.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.profile.ProfileFragment;

public abstract class ProfileBaseBinding extends ViewDataBinding {

    @NonNull
    public final ToolbarBinding actionBarLayout;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final BaseInfoBinding weightRow;
    @NonNull
    public final BaseInfoBinding nameRow;
    @NonNull
    public final BaseInfoBinding birthdayRow;
    @NonNull
    public final BaseInfoBinding heightRow;
    @NonNull
    public final BaseInfoBinding genderRow;

    @Nullable
    public ProfileFragment viewModel;

    public abstract void setViewModel(ProfileFragment viewModel);

    /**
     * The parameter order differs from the field order, so subclasses must match positions
     * exactly: heightRow comes before genderRow and nameRow, and birthdayRow and weightRow follow
     * the button.
     */
    public ProfileBaseBinding(Object bindingComponent, View root, int localFieldCount, ToolbarBinding actionBarLayout, ImageView arrowForwardView, ImageView avatarView,
                              BaseInfoBinding heightRow, BaseInfoBinding genderRow, BaseInfoBinding nameRow,
                              Button actionButton, BaseInfoBinding birthdayRow, BaseInfoBinding weightRow) {
        super(bindingComponent, root, localFieldCount);
        this.actionBarLayout = actionBarLayout;
        // Only these six bindings are registered as contained; the button and the avatar are plain
        // views.
        setContainedBinding(this.actionBarLayout);
        this.avatarView = avatarView;
        this.heightRow = heightRow;
        setContainedBinding(this.heightRow);
        this.genderRow = genderRow;
        setContainedBinding(this.genderRow);
        this.nameRow = nameRow;
        setContainedBinding(this.nameRow);
        this.actionButton = actionButton;
        this.birthdayRow = birthdayRow;
        setContainedBinding(this.birthdayRow);
        this.weightRow = weightRow;
        setContainedBinding(this.weightRow);
    }
}
