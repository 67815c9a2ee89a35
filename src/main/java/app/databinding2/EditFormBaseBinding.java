package app.databinding2;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import app.ui.account.ProfileEditFragment;

/**
 * Base for the profile edit form: five edit texts, a save button and an included toolbar binding.
 */
public abstract class EditFormBaseBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatEditText addressEdit;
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
    public final ToolbarBinding viewModel;
    public String addressValue;
    public String phoneValue;
    @NonNull
    public final AppCompatEditText phoneEdit;
    // The same views under the names ProfileEditBinding and the screen use.
    public final AppCompatEditText nick, gender, birth, height, weight;

    public abstract void setAddress(String str);

    public abstract void setCategory(ProfileEditFragment profileEditFragment);

    public abstract void setChecked(Boolean bool);

    public abstract void setEmail(String str);

    public abstract void setName(String str);

    public abstract void setNickname(String str);

    public abstract void setPhone(String str);

    /**
     * Fields are filled by position: tv goes to nameEdit, signinGenderFemaleCheck to saveButton,
     * and editText to editText4 fill address, email, nickname and phone. Subclasses must pass the
     * views in that order.
     */
    public EditFormBaseBinding(Object obj, View view, int i, ToolbarBinding avatarUploadBtn, AppCompatEditText tv, Button signinGenderFemaleCheck, AppCompatEditText editText, AppCompatEditText editText2, AppCompatEditText editText3, AppCompatEditText editText4) {
        super(obj, view, i);
        this.viewModel = avatarUploadBtn;
        // The toolbar is registered as a contained binding, so it follows this binding's rebinds
        // and lifecycle.
        setContainedBinding(this.viewModel);

        this.nameEdit = tv;
        this.saveButton = signinGenderFemaleCheck;
        this.addressEdit = editText;
        this.emailEdit = editText2;
        this.nicknameEdit = editText3;
        this.phoneEdit = editText4;
        this.nick = editText3; this.gender = editText; this.birth = tv; this.height = editText2; this.weight = editText4;


    }

}
