/*
 * Binds a profile edit form. The setters store strings, a Boolean and a ProfileEditFragment, set
 * one dirty bit each and request a rebind, and executeBindings copies the dirty values into the
 * text fields, the save button and the click listeners. Bit 0x100 means a full invalidate and is
 * part of every mask, so after invalidateAll every view is refreshed. The click listeners forward
 * to the bound fragment, and the submit listener reads the edited texts back from the fragment's
 * binding, converts them and launches a commit coroutine. The included toolbar binding is
 * invalidated, rebound, checked for pending work and given the lifecycle owner along with this
 * one.
 */
package app.databinding2;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.dralafen.x1.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ui.account.CommitProfileCoroutine;
import app.ui.account.DateChangeListener;
import app.ui.account.GenderSelectListener;
import app.ui.account.HeightSelectListener;
import app.ui.account.NicknameListener;
import app.ui.account.ProfileEditFragment;
import app.ui.account.WeightSelectListener;
import app.util.HexUtils;
import app.util.SafeLaunch;

public class ProfileEditBinding extends EditFormBaseBinding  {

    // views
    public final LinearLayout rootLayout;
    // listeners
    public NickClickListener nickListener;
    public BackClickListener backListener;
    public SubmitClickListener submitListener;
    public GenderClickListener genderListener;
    public BirthClickListener birthListener;
    public HeightClickListener heightListener;
    /**
     * The initial value is replaced by 0x100 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public ProfileEditBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: index 7 holds the included action bar declared in sIncludes, and because
        // sViewsWithIds is null the other views come from tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ProfileEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ToolbarBinding) bindings[7]
                , (AppCompatEditText) bindings[3]
                , (Button) bindings[6]
                , (AppCompatEditText) bindings[2]
                , (AppCompatEditText) bindings[4]
                , (AppCompatEditText) bindings[1]
                , (AppCompatEditText) bindings[5]
        );
        this.birth.setTag(null);
        this.saveButton.setTag(null);
        this.gender.setTag(null);
        this.height.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nick.setTag(null);
        this.weight.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Declares that the view in slot 0 includes the action_bar layout, whose binding lands in
        // slot 7 and is passed on as the toolbar binding.
        sIncludes.setIncludes(0, new String[]{"action_bar"}, new int[]{7}, new int[]{R.layout.action_bar});
        sViewsWithIds = null;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean checked = this.checkedValue;
        boolean checkedUnboxed = false;
        String name = this.nameValue;
        ProfileEditFragment category = this.categoryValue;
        String nickname = this.nicknameValue;
        String phone = this.phoneValue;
        String email = this.emailValue;
        String address = this.addressValue;
        // Each mask pairs a variable's bit with 0x100: checked 0x2, name 0x4, category 0x8,
        // nickname 0x10, phone 0x20, emailValue 0x40 and addressValue 0x80. After only setPhone
        // the flags are 0x20, so only the height text is rewritten.
        long checkedDirty = 0x102L & dirtyFlags;
        if (checkedDirty != 0L) {
            // safeUnbox turns a null Boolean into false, so an unset checked value leaves the save
            // button disabled.
            checkedUnboxed = ViewDataBinding.safeUnbox(checked);
        }
        long nameDirty = 0x104L & dirtyFlags;
        long categoryDirty = 0x108L & dirtyFlags;
        GenderClickListener genderClick;
        SubmitClickListener submitClick;
        BackClickListener backClick;
        NickClickListener nickClick;
        HeightClickListener heightClick;
        BirthClickListener birthClick;
        // every click handler forwards to the bound fragment
        if (categoryDirty != 0L && category != null) {
            // Each listener object is created once and then reused; later passes only swap its
            // presenter.
            nickClick = nickListener;
            if (nickClick == null) {
                nickClick = new NickClickListener();
                nickListener = nickClick;
            }
            nickClick.presenter = category;
            backClick = backListener;
            if (backClick == null) {
                backClick = new BackClickListener();
                backListener = backClick;
            }
            backClick.presenter = category;
            submitClick = submitListener;
            if (submitClick == null) {
                submitClick = new SubmitClickListener();
                submitListener = submitClick;
            }
            submitClick.presenter = category;
            genderClick = genderListener;
            if (genderClick == null) {
                genderClick = new GenderClickListener();
                genderListener = genderClick;
            }
            genderClick.presenter = category;
            birthClick = birthListener;
            if (birthClick == null) {
                birthClick = new BirthClickListener();
                birthListener = birthClick;
            }
            birthClick.presenter = category;
            heightClick = heightListener;
            if (heightClick == null) {
                heightClick = new HeightClickListener();
                heightListener = heightClick;
            }
            heightClick.presenter = category;
        } else {
            // A null fragment yields null listeners, so any click handlers set earlier are
            // removed.
            birthClick = null;
            submitClick = null;
            genderClick = null;
            heightClick = null;
            nickClick = null;
            backClick = null;
        }
        long nicknameDirty = dirtyFlags & 0x110L;
        long phoneDirty = dirtyFlags & 0x120L;
        long emailDirty = dirtyFlags & 0x140L;
        long addressDirty = dirtyFlags & 0x180L;
        if (categoryDirty != 0L) {
            // Wiring: birth opens the date picker, saveButton submits, gender and height open
            // their pickers, nick opens the name picker, and weight gets BackClickListener, which
            // opens the weight picker.
            this.birth.setOnClickListener(birthClick);
            this.saveButton.setOnClickListener(submitClick);
            this.gender.setOnClickListener(genderClick);
            this.height.setOnClickListener(heightClick);
            this.nick.setOnClickListener(nickClick);
            this.weight.setOnClickListener(backClick);
        }
        if (nicknameDirty != 0L) {
            // Text targets follow the masks, not the names: nickname goes to birth, name to
            // gender, phone to height, addressValue to nick and emailValue to weight.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.birth, nickname);
        }
        if (checkedDirty != 0L) {
            this.saveButton.setEnabled(checkedUnboxed);
        }
        if (nameDirty != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gender, name);
        }
        if (phoneDirty != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.height, phone);
        }
        if (addressDirty != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nick, address);
        }
        if (emailDirty != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weight, email);
        }
        // The included toolbar binds in the same pass whether or not this binding had dirty bits.
        actionBar.executePendingBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts as pending.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR; the earlier bits can be dropped because 0x100
            // already sets off every mask.
            mDirtyFlags = 0x100L;
        }
        // The included binding held in actionBar is invalidated too, so it rebinds in the same
        // pass.
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar is given the same lifecycle owner.
        actionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setNickname(@Nullable String Nickname) {
        this.nicknameValue = Nickname;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setChecked(@Nullable Boolean Checked) {
        this.checkedValue = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable String Name) {
        this.nameValue = Name;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setPhone(@Nullable String Phone) {
        this.phoneValue = Phone;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setCategory(@Nullable ProfileEditFragment Category) {
        this.categoryValue = Category;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setEmail(@Nullable String Email) {
        // setEmail stores into addressValue and sets bit 0x80, so a value passed here is shown in
        // the nick field.
        this.addressValue = Email;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setAddress(@Nullable String Address) {
        // setAddress stores into emailValue and sets bit 0x40, so a value passed here is shown in
        // the weight field.
        this.emailValue = Address;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    /**
     * Submit handler. It reads each field from the fragment's binding, converts it into the form
     * the commit coroutine takes, and launches the coroutine in the fragment's scope. Any failure,
     * checked or not, leaves onClick unchanged through rethrow.
     */
    public static class SubmitClickListener implements View.OnClickListener {
        public ProfileEditFragment presenter;

        @Override
        public void onClick(View arg0) {
            try {
                ProfileEditFragment presenter = this.presenter;
                // The keyboard is hidden before any field is read.
                presenter.hideKeyboard(arg0);
                AppCompatEditText nickEdit = ((EditFormBaseBinding) presenter.getBinding()).nick;
                // The nickname is sent hex-encoded by HexUtils.stringToHex.
                String nick = HexUtils.stringToHex(String.valueOf(nickEdit.getText()));
                AppCompatEditText genderEdit = ((EditFormBaseBinding) presenter.getBinding()).gender;
                // Text equal to the literal gives "1"; any other text, including empty text, gives
                // "2".
                String gender = TextUtils.equals("男", String.valueOf(genderEdit.getText())) ? "1" : "2";
                AppCompatEditText birthEdit = ((EditFormBaseBinding) presenter.getBinding()).birth;
                String birthText = String.valueOf(birthEdit.getText());
                // The birth text must match yyyy-MM-dd and is parsed with the default locale and
                // time zone. Otherwise parse throws ParseException, which is rethrown below, and
                // nothing is launched. The value sent is epoch milliseconds as a decimal string.
                Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(birthText);
                String birth = String.valueOf(date.getTime());
                AppCompatEditText heightEdit = ((EditFormBaseBinding) presenter.getBinding()).height;
                // Only the first space-separated token is kept, so "170 cm" becomes "170". Text
                // without spaces is kept whole, since split returns at least one element.
                String height = (String) kotlin.text.StringsKt.split(String.valueOf(heightEdit.getText()), new String[]{" "}, false, 0).get(0);
                AppCompatEditText weightEdit = ((EditFormBaseBinding) presenter.getBinding()).weight;
                // Takes the same first token and appends "000", so "65 kg" becomes "65000".
                String weight = (String) kotlin.text.StringsKt.split(String.valueOf(weightEdit.getText()), new String[]{" "}, false, 0).get(0) + "000";
                // The fragment is cast to CoroutineScope, so it must implement that interface.
                // "default.png" is passed as a fixed first value.
                SafeLaunch.launch((kotlinx.coroutines.CoroutineScope) presenter, new CommitProfileCoroutine(presenter, "default.png", nick, gender, birth, height, weight));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // rethrows checked exceptions unchanged
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The unchecked cast to the inferred type T lets a checked Throwable pass without a
            // throws clause. The method never returns normally; its RuntimeException return type
            // only lets callers write throw.
            throw (T) thrown;
        }
    }
    public static class NickClickListener implements View.OnClickListener {
        public ProfileEditFragment presenter;

        @Override
        public void onClick(View arg0) {
            ProfileEditFragment presenter = this.presenter;
            NicknameListener listener = new NicknameListener(presenter);
            AppCompatEditText nickEdit = ((EditFormBaseBinding) presenter.getBinding()).nick;
            // Opens the name picker prefilled with the current nick text, with a NicknameListener
            // built on the fragment.
            presenter.showNamePicker(arg0, String.valueOf(nickEdit.getText()), listener);
        }
    }
    public static class BackClickListener implements View.OnClickListener {
        public ProfileEditFragment presenter;

        @Override
        public void onClick(View arg0) {
            ProfileEditFragment presenter = this.presenter;
            // Opens the weight picker with an empty initial value; this listener is attached to
            // the weight field.
            presenter.showWeightPicker(arg0, "", new WeightSelectListener(presenter));
        }
    }
    public static class BirthClickListener implements View.OnClickListener {
        public ProfileEditFragment presenter;

        @Override
        public void onClick(View arg0) {
            ProfileEditFragment presenter = this.presenter;
            // Opens the date picker with a DateChangeListener built on the fragment.
            presenter.showDatePicker(arg0, new DateChangeListener(presenter));
        }
    }
    public static class GenderClickListener implements View.OnClickListener {
        public ProfileEditFragment presenter;

        @Override
        public void onClick(View arg0) {
            ProfileEditFragment presenter = this.presenter;
            presenter.showGenderPicker(arg0, new GenderSelectListener(presenter));
        }
    }
    public static class HeightClickListener implements View.OnClickListener {
        public ProfileEditFragment presenter;

        @Override
        public void onClick(View arg0) {
            ProfileEditFragment presenter = this.presenter;
            // The height picker starts from an empty initial value.
            presenter.showHeightPicker(arg0, "", new HeightSelectListener(presenter));
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 3, 6, 13, 15, 17, 23 and 37 map to the setters, with 23 going to setEmail and 37 to
        // setAddress; any other id returns false.
        if (3 == variableId) {
            setNickname((String) variable);
        } else if (6 == variableId) {
            setChecked((Boolean) variable);
        } else if (13 == variableId) {
            setName((String) variable);
        } else if (15 == variableId) {
            setPhone((String) variable);
        } else if (17 == variableId) {
            setCategory((ProfileEditFragment) variable);
        } else if (23 == variableId) {
            setEmail((String) variable);
        } else if (37 == variableId) {
            setAddress((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field change callbacks never cause a rebind in this binding.
        return false;
    }
}
