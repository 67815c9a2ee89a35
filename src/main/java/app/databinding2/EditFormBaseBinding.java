/*
 * Abstract binding base for a profile edit form. It holds a toolbar binding, five edit texts and a
 * save button, along with plain value fields and abstract setters for subclasses to implement. The
 * constructor stores each edit text under two field names and registers the toolbar as a contained
 * binding, so the toolbar is driven together with this binding.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import app.ui.account.ProfileEditFragment;

public abstract class EditFormBaseBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatEditText addressEdit;
    /**
     * Nothing in this class reads or writes the value fields; only the subclasses' setters can
     * give them meaning.
     */
    public Boolean checkedValue;
    public ProfileEditFragment categoryValue;
    public String emailValue;
    @NonNull
    public final AppCompatEditText emailEdit;
    @NonNull
    public final AppCompatEditText nameEdit;
    public String nameValue;
    @NonNull
    public final AppCompatEditText nicknameEdit;
    public String nicknameValue;
    @NonNull
    public final Button saveButton;
    public final ToolbarBinding actionBar;
    public String addressValue;
    public String phoneValue;
    @NonNull
    public final AppCompatEditText phoneEdit;
    // The same views under the names ProfileEditBinding and the screen use.
    public final AppCompatEditText nick, gender, birth, height, weight;

    public abstract void setAddress(String address);

    public abstract void setCategory(ProfileEditFragment category);

    public abstract void setChecked(Boolean checked);

    public abstract void setEmail(String email);

    public abstract void setName(String name);

    public abstract void setNickname(String nickname);

    public abstract void setPhone(String phone);

    /**
     * Fields are filled by position: birth goes to nameEdit, and gender, height, nick and weight
     * fill address, email, nickname and phone. Subclasses must pass the
     * views in that order.
     */
    public EditFormBaseBinding(Object bindingComponent, View root, int localFieldCount, ToolbarBinding actionBar, AppCompatEditText birth, Button saveButton, AppCompatEditText gender, AppCompatEditText height, AppCompatEditText nick, AppCompatEditText weight) {
        super(bindingComponent, root, localFieldCount);
        this.actionBar = actionBar;
        // setContainedBinding makes this binding the toolbar binding's container, so it can only
        // run after actionBar has been assigned.
        setContainedBinding(this.actionBar);

        this.nameEdit = birth;
        this.saveButton = saveButton;
        this.addressEdit = gender;
        this.emailEdit = height;
        this.nicknameEdit = nick;
        this.phoneEdit = weight;
        // Each edit text is reachable through two fields. If one assignment changes, the matching
        // alias must change with it, or the two names will point at different views.
        this.nick = nick; this.gender = gender; this.birth = birth; this.height = height; this.weight = weight;


    }

}
