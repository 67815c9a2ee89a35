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
    public final AppCompatEditText gender;
    public Boolean checkedValue;
    public ProfileEditFragment categoryValue;
    public String emailValue;
    @NonNull
    public final AppCompatEditText height;
    @NonNull
    public final AppCompatEditText birth;
    public String nameValue;
    @NonNull
    public final AppCompatEditText nick;
    public String nicknameValue;
    @NonNull
    public final Button saveButton;
    public final ToolbarBinding viewModel;
    public String addressValue;
    public String phoneValue;
    @NonNull
    public final AppCompatEditText weight;

    public abstract void setAddress(String str);

    public abstract void setCategory(ProfileEditFragment profileEditFragment);

    public abstract void setChecked(Boolean bool);

    public abstract void setEmail(String str);

    public abstract void setName(String str);

    public abstract void setNickname(String str);

    public abstract void setPhone(String str);

    /**
     * Fields are filled by position: tv goes to birth, signinGenderFemaleCheck to saveButton,
     * and editText to editText4 fill gender, height, nick and weight. Subclasses must pass the
     * views in that order.
     */
    public EditFormBaseBinding(Object obj, View view, int i, ToolbarBinding avatarUploadBtn, AppCompatEditText tv, Button signinGenderFemaleCheck, AppCompatEditText editText, AppCompatEditText editText2, AppCompatEditText editText3, AppCompatEditText editText4) {
        super(obj, view, i);
        this.viewModel = avatarUploadBtn;
        // The toolbar is registered as a contained binding, so it follows this binding's rebinds
        // and lifecycle.
        setContainedBinding(this.viewModel);

        this.birth = tv;
        this.saveButton = signinGenderFemaleCheck;
        this.gender = editText;
        this.height = editText2;
        this.nick = editText3;
        this.weight = editText4;


    }

}
