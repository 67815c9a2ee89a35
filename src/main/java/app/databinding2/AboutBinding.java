/*
 * Binds a scrolling profile layout to three variables held in MainBinding: a PersonalFragment, a
 * subtitle string and a version string. Each setter stores its value, sets its bit in dirtyFlags
 * and schedules a rebind. executeBindings then reads and clears the bits under a lock and updates
 * only the views whose mask matches. The fragment goes into eight cached click listeners that open
 * WebActivity pages, send a mini program request through App.getWxApi(), or send numbered messages
 * to the fragment's message view model. invalidateAll sets bit 8, which is part of every mask, so
 * text and listeners refresh together.
 */
package app.databinding2;

import android.content.Intent;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.dralafen.x1.R;
import com.pellavex.dralafen.App;
import com.pellavex.dralafen.ui.base.WebActivity;
import com.youth.banner.Banner;

import app.data.ApiRepository;
import app.profile.PersonalFragment;

public class AboutBinding extends MainBinding {

    /**
     * Maps the layout ids of views that have no binding expression to slots 11 to 13 of the array
     * mapBindings fills, so the constructor can cast them out by index.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Cached listeners that executeBindings fills. Each keeps the fragment from the last rebind
     * that had a non-null model, and that reference stays even after the model later becomes null.
     */
    public ActionFiveListener actionFiveListener;
    public ActionFourListener actionFourListener;
    public ActionOneListener actionOneListener;
    public CurriculumClickListener curriculumListener;
    public MiniProgramClickListener miniProgramListener;
    public PrivacyClickListener privacyListener;
    /**
     * The root view, taken from slot 0 of the mapped bindings.
     */
    public final ScrollView rootScroll;
    public ServiceClickListener serviceListener;

    public UsingCourseClickListener usingCourseListener;

    /**
     * Starts as -1, with every bit set, and the constructor's invalidateAll replaces it with 8. A
     * set bit means the matching views still need updating, and every write goes through
     * synchronized (this).
     */
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.banner, 11);
        sViewsWithIds.put(R.id.ivLogo, 12);
        sViewsWithIds.put(R.id.llAgreement, 13);
    }

    /**
     * Opens WebActivity with from 0, a fixed title and the usage-course URL from ApiRepository's
     * API config. A null fragment reaches the final throw null, which throws a
     * NullPointerException.
     */
    public static class UsingCourseClickListener implements View.OnClickListener {

        public PersonalFragment fragment;

        public void onClick(View view) {
            PersonalFragment personalFragment = this.fragment;
            if (personalFragment != null) {
                if (view == null) {
                    // checkNotNullParameter is given a literal null, so it throws here; the throw
                    // null after it is reached only if that call returns.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
                    throw null;
                }
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so a click after detach ends here.
                Intent intent = new Intent(personalFragment.requireActivity(), WebActivity.class);
                intent.putExtra("from", 0);
                ApiRepository apiRepository = ApiRepository.getInstance();
                intent.putExtra("url", apiRepository.getApiConfig().getUsingCourse());
                intent.putExtra("title", "使用教程");
                personalFragment.startActivity(intent);
                return;
            }
            throw null;
        }
    }

    /**
     * mapBindings walks root once and fills a 14-slot array: tagged views land in slots 0 to 10,
     * and the views listed in sViewsWithIds land in 11 to 13.
     */
    public AboutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    // The views are mapped once and handed out by their binding index.
    private AboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent fields are filled as follows: 1 avatarImage, 4 firstLayout, 6 secondLayout, 3
        // thirdLayout, 7 fourthLayout, 5 fifthLayout, 10 firstText, 9 secondText, 2 subtitleText,
        // 8 versionText, 11 banner. Changing an index sends listeners and text to the wrong views.
        super(bindingComponent, root, 0, (Banner) bindings[11], (ImageView) bindings[1], (ImageView) bindings[12], (LinearLayout) bindings[13], (LinearLayout) bindings[4], (LinearLayout) bindings[6], (LinearLayout) bindings[3], (LinearLayout) bindings[7], (LinearLayout) bindings[5], (TextView) bindings[10], (TextView) bindings[9], (TextView) bindings[2], (TextView) bindings[8]);
        this.dirtyFlags = -1;
        // Clearing the tags removes the binding tags that mapBindings used to locate these views.
        this.avatarImage.setTag(null);
        this.firstLayout.setTag(null);
        this.secondLayout.setTag(null);
        this.thirdLayout.setTag(null);
        this.fourthLayout.setTag(null);
        this.fifthLayout.setTag(null);
        this.rootScroll = (ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.subtitleText.setTag(null);
        this.versionText.setTag(null);
        // Storing this binding under the dataBinding key lets DataBindingUtil.getBinding(root)
        // return it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Replaces the -1 with 8 and schedules the first executeBindings, which fills the text and
        // the listeners in one pass.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        UsingCourseClickListener usingCourseClickListener;
        MiniProgramClickListener miniProgramClickListener;
        ServiceClickListener serviceClickListener;
        ActionFourListener actionFourListener2;
        CurriculumClickListener curriculumClickListener;
        PrivacyClickListener privacyClickListener;
        ActionFiveListener actionFiveListener2;
        ActionOneListener actionOneListener2;
        long flags;
        String versionLabel;
        // The bits are copied and cleared under the same lock the setters use. A setter that runs
        // during this pass therefore leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String versionVal = this.version;
        PersonalFragment personalFragment = this.model;
        String subtitleVal = this.subtitle;
        String subtitleShown = null;
        boolean hasModel = true;
        // Bit 1: version, bit 2: model, bit 4: subtitle.
        boolean versionDirty = (flags & 9) != 0;
        // Example: after setVersion alone, flags is 1. Then 1 & 9 = 1, so the label is rebuilt,
        // while 1 & 10 = 0 and 1 & 12 = 0 leave the listeners and the subtitle untouched.
        if (versionDirty) {
            Resources res = this.versionText.getResources();
            // Java string concatenation turns a null version into the text null after the prefix.
            versionLabel = res.getString(R.string.version_prefix) + versionVal;
        } else {
            versionLabel = null;
        }
        // Listeners are built only when bit 2 or bit 8 is set and the fragment is non-null;
        // otherwise every listener local stays null.
        if ((flags & 10) == 0 || personalFragment == null) {
            hasModel = false;
        }
        // Each listener is created on first use, kept in its field and reused, and only its
        // fragment reference is refreshed, so later rebinds allocate nothing.
        if (hasModel) {
            UsingCourseClickListener usingCourseClickListener2 = this.usingCourseListener;
            if (usingCourseClickListener2 == null) {
                usingCourseClickListener2 = new UsingCourseClickListener();
                this.usingCourseListener = usingCourseClickListener2;
            }
            usingCourseClickListener2.fragment = personalFragment;
            usingCourseClickListener = usingCourseClickListener2;
            MiniProgramClickListener miniProgramClickListener2 = this.miniProgramListener;
            if (miniProgramClickListener2 == null) {
                miniProgramClickListener2 = new MiniProgramClickListener();
                this.miniProgramListener = miniProgramClickListener2;
            }
            miniProgramClickListener2.fragment = personalFragment;
            miniProgramClickListener = miniProgramClickListener2;
            ServiceClickListener serviceClickListener2 = this.serviceListener;
            if (serviceClickListener2 == null) {
                serviceClickListener2 = new ServiceClickListener();
                this.serviceListener = serviceClickListener2;
            }
            serviceClickListener2.fragment = personalFragment;
            serviceClickListener = serviceClickListener2;
            ActionOneListener actionOneListener3 = this.actionOneListener;
            if (actionOneListener3 == null) {
                actionOneListener3 = new ActionOneListener();
                this.actionOneListener = actionOneListener3;
            }
            actionOneListener3.fragment = personalFragment;
            actionOneListener2 = actionOneListener3;
            ActionFourListener actionFourListener3 = this.actionFourListener;
            if (actionFourListener3 == null) {
                actionFourListener3 = new ActionFourListener();
                this.actionFourListener = actionFourListener3;
            }
            actionFourListener3.fragment = personalFragment;
            actionFourListener2 = actionFourListener3;
            CurriculumClickListener curriculumClickListener2 = this.curriculumListener;
            if (curriculumClickListener2 == null) {
                curriculumClickListener2 = new CurriculumClickListener();
                this.curriculumListener = curriculumClickListener2;
            }
            curriculumClickListener2.fragment = personalFragment;
            curriculumClickListener = curriculumClickListener2;
            PrivacyClickListener privacyClickListener2 = this.privacyListener;
            if (privacyClickListener2 == null) {
                privacyClickListener2 = new PrivacyClickListener();
                this.privacyListener = privacyClickListener2;
            }
            privacyClickListener2.fragment = personalFragment;
            privacyClickListener = privacyClickListener2;
            ActionFiveListener actionFiveListener3 = this.actionFiveListener;
            if (actionFiveListener3 == null) {
                actionFiveListener3 = new ActionFiveListener();
                this.actionFiveListener = actionFiveListener3;
            }
            actionFiveListener3.fragment = personalFragment;
            actionFiveListener2 = actionFiveListener3;
        } else {
            // With a null model, the views below receive null listeners, which removes their click
            // handling.
            usingCourseClickListener = null;
            miniProgramClickListener = null;
            serviceClickListener = null;
            actionOneListener2 = null;
            actionFourListener2 = null;
            curriculumClickListener = null;
            privacyClickListener = null;
            actionFiveListener2 = null;
        }
        // Mask 12 is subtitle (4) plus full rebind (8). The subtitle is passed on unchanged, so a
        // null subtitle reaches setText as null.
        if ((flags & 12) != 0) {
            subtitleShown = subtitleVal;
        }
        // The avatar sends message 1, the first layout 4 and the third layout 5. The other views
        // open web pages or the mini program.
        if ((flags & 10) != 0) {
            // Runs for mask 10, model (2) plus full rebind (8). A rebind with a null model
            // therefore replaces listeners set by an earlier pass with null.
            this.avatarImage.setOnClickListener(actionOneListener2);
            this.firstLayout.setOnClickListener(actionFourListener2);
            this.secondLayout.setOnClickListener(curriculumClickListener);
            this.thirdLayout.setOnClickListener(actionFiveListener2);
            this.fourthLayout.setOnClickListener(miniProgramClickListener);
            this.fifthLayout.setOnClickListener(usingCourseClickListener);
            this.firstText.setOnClickListener(privacyClickListener);
            this.secondText.setOnClickListener(serviceClickListener);
        }
        if ((flags & 12) != 0) {
            // TextViewBindingAdapter.setText returns without calling TextView.setText when the new
            // text matches the current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitleShown);
        }
        if ((flags & 9) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, versionLabel);
        }
    }

    /**
     * Returns true while any dirty bit is set, that is, after a setter or invalidateAll has run
     * and before executeBindings clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Assigns 8 instead of OR-ing it in. Bit 8 is in all three masks, so any pending bits 1, 2 and
     * 4 add nothing and can be dropped.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    /**
     * Stores the fragment, marks bit 2 and reports property id 17, the same id setVariable routes
     * here. requestRebind only schedules the pass; it does not run it here.
     */
    @Override
    public void setModel(PersonalFragment personalFragment) {
        this.model = personalFragment;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Marks bit 4 and reports id 23, which setVariable maps back to this setter.
     */
    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Marks bit 1 and reports id 35, which setVariable maps back to this setter.
     */
    @Override
    public void setVersion(String version) {
        this.version = version;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    /**
     * Builds a WXLaunchMiniProgram request with a fixed userName and miniprogramType 0 and sends
     * it through App.getWxApi(). The fragment is checked for null but not otherwise used.
     */
    public static class MiniProgramClickListener implements View.OnClickListener {

        public PersonalFragment fragment;

        public void onClick(View view) {
            PersonalFragment personalFragment = this.fragment;
            if (personalFragment != null) {
                if (view == null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
                    throw null;
                }
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";
                req.miniprogramType = 0;
                App.getWxApi().sendReq(req);
                return;
            }
            throw null;
        }
    }

    /**
     * Opens WebActivity with the service agreement URL and a fixed title. Unlike the usage-course
     * and curriculum listeners, it puts no from extra.
     */
    public static class ServiceClickListener implements View.OnClickListener {

        public PersonalFragment fragment;

        public void onClick(View view) {
            PersonalFragment personalFragment = this.fragment;
            if (personalFragment != null) {
                if (view == null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
                    throw null;
                }
                Intent intent = new Intent(personalFragment.requireActivity(), WebActivity.class);
                ApiRepository apiRepository = ApiRepository.getInstance();
                intent.putExtra("url", apiRepository.getApiConfig().getServiceAgreement());
                intent.putExtra("title", "服务条款");
                personalFragment.startActivity(intent);
                return;
            }
            throw null;
        }
    }

    /**
     * Sends message 1 to the message view model. There is no fragment null check, so an unbound
     * listener fails on getMessageViewModel.
     */
    public static class ActionOneListener implements View.OnClickListener {

        public PersonalFragment fragment;

        public void onClick(View view) {
            PersonalFragment personalFragment = this.fragment;
            if (view != null) {
                ((app.ui.viewmodel.MessageViewModel) personalFragment.messageViewModel.getValue()).sendMessage(1);
            } else {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
                throw null;
            }
        }
    }

    /**
     * Sends message 4 to the message view model. There is no fragment null check here either.
     */
    public static class ActionFourListener implements View.OnClickListener {

        public PersonalFragment fragment;

        public void onClick(View view) {
            PersonalFragment personalFragment = this.fragment;
            if (view != null) {
                ((app.ui.viewmodel.MessageViewModel) personalFragment.messageViewModel.getValue()).sendMessage(4);
            } else {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
                throw null;
            }
        }
    }

    /**
     * Follows the same flow as UsingCourseClickListener, but with from 1 and the
     * healthy-curriculum URL.
     */
    public static class CurriculumClickListener implements View.OnClickListener {

        public PersonalFragment fragment;

        public void onClick(View view) {
            PersonalFragment personalFragment = this.fragment;
            if (personalFragment != null) {
                if (view == null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
                    throw null;
                }
                Intent intent = new Intent(personalFragment.requireActivity(), WebActivity.class);
                intent.putExtra("from", 1);
                ApiRepository apiRepository = ApiRepository.getInstance();
                intent.putExtra("url", apiRepository.getApiConfig().getHealthyCurriculum());
                intent.putExtra("title", "心健康课堂");
                personalFragment.startActivity(intent);
                return;
            }
            throw null;
        }
    }

    /**
     * Opens WebActivity with the privacy agreement URL and a fixed title, and sets no from extra.
     */
    public static class PrivacyClickListener implements View.OnClickListener {

        public PersonalFragment fragment;

        public void onClick(View view) {
            PersonalFragment personalFragment = this.fragment;
            if (personalFragment != null) {
                if (view == null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
                    throw null;
                }
                Intent intent = new Intent(personalFragment.requireActivity(), WebActivity.class);
                ApiRepository apiRepository = ApiRepository.getInstance();
                intent.putExtra("url", apiRepository.getApiConfig().getPrivacyAgreement());
                intent.putExtra("title", "隐私条款");
                personalFragment.startActivity(intent);
                return;
            }
            throw null;
        }
    }

    /**
     * Sends message 5 to the message view model. Like the other action listeners, it has no fragment
     * null check.
     */
    public static class ActionFiveListener implements View.OnClickListener {

        public PersonalFragment fragment;

        public void onClick(View view) {
            PersonalFragment personalFragment = this.fragment;
            if (view != null) {
                ((app.ui.viewmodel.MessageViewModel) personalFragment.messageViewModel.getValue()).sendMessage(5);
            } else {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
                throw null;
            }
        }
    }

    /**
     * Routes by the ids 17, 23 and 35, which the setters also pass to notifyPropertyChanged. An
     * unknown id returns false, and a value of the wrong type throws ClassCastException at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (17 == variableId) {
            setModel((PersonalFragment) variable);
        } else if (23 == variableId) {
            setSubtitle((String) variable);
        } else if (35 == variableId) {
            setVersion((String) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The constructor passes a local field count of 0, so no observable field is registered and
     * there is no change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
