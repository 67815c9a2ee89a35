/*
 * Resolves Android data-binding objects for this app's layouts. Given an inflated root view and
 * its layout resource id, it builds the matching binding; given a root tag string, it returns the
 * layout resource id. The static layoutIds table turns a resource id into a case number from 1 to
 * 36. The switch in getDataBinder then checks the root view's tag against the expected string and
 * constructs the binding class for that case. InnerLayoutIdLookup holds the reverse map from those
 * same tag strings to resource ids, so the three tables must list the same layouts and tags for
 * lookups in both directions to agree.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralafen.x1.R;

import app.databinding2.ToolbarBackBinding;
import app.databinding2.ProfileItemBinding;
import app.databinding2.NickInputBindingImpl;
import app.databinding2.PhoneLoginBindingImpl;
import app.databinding2.FrameLayoutBinding;
import app.databinding2.LogoutContentBinding;
import app.databinding2.MainTabsBinding;
import app.databinding2.PdfViewerBinding;
import app.databinding2.PlayerViewBinding;
import app.databinding2.SearchBinding;
import app.databinding2.WebBinding;
import app.databinding2.DatePickerBinding;
import app.databinding2.WheelPickerBindingImpl;
import app.databinding2.BottomSheetBinding;
import app.databinding2.SheetDialogBinding;
import app.databinding2.CaptchaDialogBinding;
import app.databinding2.RecyclerViewBinding;
import app.databinding2.FrameContainerBinding;
import app.databinding2.DevicePanelBinding;
import app.databinding2.ConnectBinding;
import app.databinding2.MonitorBinding;
import app.databinding2.LoginBinding;
import app.databinding2.AboutBinding;
import app.databinding2.ProfileBinding;
import app.databinding2.ProfileEditBinding;
import app.databinding2.ReportBindingImpl;
import app.databinding2.LottieActionBindingImpl;
import app.databinding2.TextLayoutBinding;
import app.databinding2.SingleTextBinding;
import app.databinding2.DeviceCheckBoxBinding;
import app.databinding2.TextItemBinding;
import app.databinding2.SelectorValueBinding;
import app.databinding2.InfoBinding;
import app.databinding2.ReportBinding;
import app.databinding2.SlideCaptchaBinding;
import app.databinding2.WelcomeBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance fields. Every lookup reads the two static tables, so all instances behave the
 * same. Layouts outside the tables yield null or 0 rather than an error.
 */
public class LayoutBinderMapper extends DataBinderMapper {
    // Maps layout resource ids to the case indices used in getDataBinder
    public static final SparseIntArray layoutIds;

    static {
        // Initial capacity 36 equals the number of entries put below, so the array is sized once
        // for the whole table.
        layoutIds = new SparseIntArray(36);
        // Values start at 1 because SparseIntArray.get returns 0 for a key it does not hold, and
        // getDataBinder relies on that 0 to mean the layout is not handled here. Each value must
        // match a case in the switch, and each resource id appears once, so no entry overwrites
        // another.
        layoutIds.put(R.layout.action_bar, 1);
        layoutIds.put(R.layout.activity_login, 2);
        layoutIds.put(R.layout.activity_logout, 3);
        layoutIds.put(R.layout.activity_main, 4);
        layoutIds.put(R.layout.activity_pdf, 5);
        layoutIds.put(R.layout.activity_player, 6);
        layoutIds.put(R.layout.activity_search_device, 7);
        layoutIds.put(R.layout.activity_web, 8);
        layoutIds.put(R.layout.bottom_sheet_date_picker, 9);
        layoutIds.put(R.layout.bottom_sheet_gender_picker, 10);
        layoutIds.put(R.layout.bottom_sheet_picture_selector, 11);
        layoutIds.put(R.layout.bottom_sheet_share, 12);
        layoutIds.put(R.layout.dialog_captcha_image, 13);
        layoutIds.put(R.layout.dialog_commom, 14);
        layoutIds.put(R.layout.dialog_edit_text, 15);
        layoutIds.put(R.layout.dialog_selector, 16);
        layoutIds.put(R.layout.fragment_angel, 17);
        layoutIds.put(R.layout.fragment_container, 18);
        layoutIds.put(R.layout.fragment_device, 19);
        layoutIds.put(R.layout.fragment_home_connect, 20);
        layoutIds.put(R.layout.fragment_home_ecg, 21);
        layoutIds.put(R.layout.fragment_login, 22);
        layoutIds.put(R.layout.fragment_personal, 23);
        layoutIds.put(R.layout.fragment_profile, 24);
        layoutIds.put(R.layout.fragment_profile_edit, 25);
        layoutIds.put(R.layout.fragment_report, 26);
        layoutIds.put(R.layout.fragment_search, 27);
        layoutIds.put(R.layout.fragment_verify_code, 28);
        layoutIds.put(R.layout.item_date_day, 29);
        layoutIds.put(R.layout.item_date_year, 30);
        layoutIds.put(R.layout.item_device_list, 31);
        layoutIds.put(R.layout.item_report, 32);
        layoutIds.put(R.layout.item_selector_value, 33);
        layoutIds.put(R.layout.layout_label_value, 34);
        layoutIds.put(R.layout.layout_sample_report, 35);
        // When adding a layout, give it the next free index (37 here), add a matching case with
        // its tag check in getDataBinder, and add the same tag string to
        // InnerLayoutIdLookup.sKeys.
        layoutIds.put(R.layout.layout_swipe_captcha, 36);
    }

    /**
     * Returns a new list on every call, holding exactly one mapper from the androidx data-binding
     * base adapters library. Layouts or ids that library knows about can then be resolved
     * alongside this app's own.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a single inflated root view. The layout id is first reduced to its
     * case number. An unknown id gives 0, and the method returns null without touching the view. A
     * known id requires the view's tag to be non-null and to equal the exact string for that
     * layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.activity_web gives 8, R.layout.layout_swipe_captcha gives 36, and
        // a resource id not in the table gives 0.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the id is known, so a missing tag raises an error only
            // for layouts this mapper owns.
            final Object tag = view.getTag();
            // A null tag throws a RuntimeException before any case runs. This is a different
            // exception type from the IllegalArgumentException that a wrong non-null tag produces
            // below.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // No default branch is needed: every value stored in layoutIds is one of the cases 1
            // to 36. Each case either returns or throws, so control never falls through into the
            // next case.
            switch(localizedLayoutId) {
                case  1:
                    // equals is called on the literal, so the test works for any tag object. A tag
                    // that is not a String, or a String differing in any character, fails it.
                    if ("layout/action_bar_0".equals(tag)) {
                        return new ToolbarBackBinding(bindingComponent, view);
                    }
                    // The message includes the received tag, so a view whose tag belongs to
                    // another layout can be told apart from one with an arbitrary tag.
                    throw new IllegalArgumentException("The tag for action_bar is invalid. Received: " + tag);
                // Trace: getDataBinder(c, v, R.layout.activity_login) looks up 2 and reads v's
                // tag. If the tag is "layout/activity_login_0", it returns a new
                // FrameLayoutBinding for v. Any other tag, such as "layout/fragment_login_0",
                // throws here, even though that string is valid for case 22.
                case  2:
                    if ("layout/activity_login_0".equals(tag)) {
                        return new FrameLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                case  3:
                    if ("layout/activity_logout_0".equals(tag)) {
                        return new LogoutContentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_logout is invalid. Received: " + tag);
                case  4:
                    if ("layout/activity_main_0".equals(tag)) {
                        return new MainTabsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                case  5:
                    if ("layout/activity_pdf_0".equals(tag)) {
                        return new PdfViewerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_pdf is invalid. Received: " + tag);
                case  6:
                    if ("layout/activity_player_0".equals(tag)) {
                        return new PlayerViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
                case  7:
                    if ("layout/activity_search_device_0".equals(tag)) {
                        return new SearchBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_search_device is invalid. Received: " + tag);
                case  8:
                    if ("layout/activity_web_0".equals(tag)) {
                        return new WebBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
                case  9:
                    if ("layout/bottom_sheet_date_picker_0".equals(tag)) {
                        return new DatePickerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_date_picker is invalid. Received: " + tag);
                // Some cases construct an Impl class and others a plain binding class. The
                // constructor named in the case is the only link, so changing a layout's binding
                // type means changing the class in its case.
                case  10:
                    if ("layout/bottom_sheet_gender_picker_0".equals(tag)) {
                        return new WheelPickerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_gender_picker is invalid. Received: " + tag);
                case  11:
                    if ("layout/bottom_sheet_picture_selector_0".equals(tag)) {
                        return new BottomSheetBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_picture_selector is invalid. Received: " + tag);
                case  12:
                    if ("layout/bottom_sheet_share_0".equals(tag)) {
                        return new SheetDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_share is invalid. Received: " + tag);
                case  13:
                    if ("layout/dialog_captcha_image_0".equals(tag)) {
                        return new CaptchaDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_captcha_image is invalid. Received: " + tag);
                // The binding class is tied to the case number, not to the layout name, so
                // dialog_commom gets ProfileItemBinding here.
                case  14:
                    if ("layout/dialog_commom_0".equals(tag)) {
                        return new ProfileItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_commom is invalid. Received: " + tag);
                case  15:
                    if ("layout/dialog_edit_text_0".equals(tag)) {
                        return new NickInputBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_edit_text is invalid. Received: " + tag);
                case  16:
                    if ("layout/dialog_selector_0".equals(tag)) {
                        return new RecyclerViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_selector is invalid. Received: " + tag);
                case  17:
                    if ("layout/fragment_angel_0".equals(tag)) {
                        return new WelcomeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_angel is invalid. Received: " + tag);
                case  18:
                    if ("layout/fragment_container_0".equals(tag)) {
                        return new FrameContainerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_container is invalid. Received: " + tag);
                case  19:
                    if ("layout/fragment_device_0".equals(tag)) {
                        return new DevicePanelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_device is invalid. Received: " + tag);
                case  20:
                    if ("layout/fragment_home_connect_0".equals(tag)) {
                        return new ConnectBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home_connect is invalid. Received: " + tag);
                case  21:
                    if ("layout/fragment_home_ecg_0".equals(tag)) {
                        return new MonitorBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home_ecg is invalid. Received: " + tag);
                case  22:
                    if ("layout/fragment_login_0".equals(tag)) {
                        return new LoginBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
                case  23:
                    if ("layout/fragment_personal_0".equals(tag)) {
                        return new AboutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_personal is invalid. Received: " + tag);
                case  24:
                    if ("layout/fragment_profile_0".equals(tag)) {
                        return new ProfileBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
                case  25:
                    if ("layout/fragment_profile_edit_0".equals(tag)) {
                        return new ProfileEditBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile_edit is invalid. Received: " + tag);
                case  26:
                    if ("layout/fragment_report_0".equals(tag)) {
                        return new ReportBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_report is invalid. Received: " + tag);
                case  27:
                    if ("layout/fragment_search_0".equals(tag)) {
                        return new LottieActionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
                case  28:
                    if ("layout/fragment_verify_code_0".equals(tag)) {
                        return new PhoneLoginBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_verify_code is invalid. Received: " + tag);
                case  29:
                    if ("layout/item_date_day_0".equals(tag)) {
                        return new TextLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_date_day is invalid. Received: " + tag);
                case  30:
                    if ("layout/item_date_year_0".equals(tag)) {
                        return new SingleTextBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_date_year is invalid. Received: " + tag);
                case  31:
                    if ("layout/item_device_list_0".equals(tag)) {
                        return new DeviceCheckBoxBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_device_list is invalid. Received: " + tag);
                case  32:
                    if ("layout/item_report_0".equals(tag)) {
                        return new TextItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_report is invalid. Received: " + tag);
                case  33:
                    if ("layout/item_selector_value_0".equals(tag)) {
                        return new SelectorValueBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_selector_value is invalid. Received: " + tag);
                case  34:
                    if ("layout/layout_label_value_0".equals(tag)) {
                        return new InfoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_label_value is invalid. Received: " + tag);
                case  35:
                    if ("layout/layout_sample_report_0".equals(tag)) {
                        return new ReportBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_sample_report is invalid. Received: " + tag);
                // Its index must stay equal to the value put for R.layout.layout_swipe_captcha in
                // layoutIds. Otherwise that layout would hit another layout's tag check and throw,
                // or find no case and return null.
                case  36:
                    if ("layout/layout_swipe_captcha_0".equals(tag)) {
                        return new SlideCaptchaBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_swipe_captcha is invalid. Received: " + tag);
            }
        }
        // Reached only when layoutIds has no entry for layoutId. Null signals that this mapper
        // cannot bind the layout, leaving the caller to look elsewhere.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Maps a root view tag back to its layout resource id using InnerLayoutIdLookup.sKeys. A null
     * tag or a tag not in the map returns 0. For example, "layout/activity_web_0" returns
     * R.layout.activity_web.
     */
    @Override
    public int getLayoutId(String tag) {
        // Returning early on null also avoids loading InnerLayoutIdLookup for a call that cannot
        // match.
        if (tag == null) {
            return 0;
        }
        // The first access to sKeys runs InnerLayoutIdLookup's static initializer. The JVM fills
        // the map on that first use and only once.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxing a null Integer would throw a NullPointerException, so a missing key is turned
        // into 0 explicitly.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * A nested static holder for the tag-to-resource-id map. Because it is its own class, its
     * table is built only when getLayoutId first reaches it, not when LayoutBinderMapper itself is
     * loaded.
     */
    public static class InnerLayoutIdLookup {
        /**
         * Keys are the same strings checked in getDataBinder's cases, and values are layout
         * resource ids. Each of the 36 keys is put exactly once.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

        static {
            // Every tag here has the form "layout/<layout name>_0", the same form the switch
            // compares against. A tag string must be identical in both places, or getLayoutId and
            // getDataBinder will disagree about the layout.
            sKeys.put("layout/action_bar_0", R.layout.action_bar);
            sKeys.put("layout/activity_login_0", R.layout.activity_login);
            sKeys.put("layout/activity_logout_0", R.layout.activity_logout);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_pdf_0", R.layout.activity_pdf);
            sKeys.put("layout/activity_player_0", R.layout.activity_player);
            sKeys.put("layout/activity_search_device_0", R.layout.activity_search_device);
            sKeys.put("layout/activity_web_0", R.layout.activity_web);
            sKeys.put("layout/bottom_sheet_date_picker_0", R.layout.bottom_sheet_date_picker);
            sKeys.put("layout/bottom_sheet_gender_picker_0", R.layout.bottom_sheet_gender_picker);
            sKeys.put("layout/bottom_sheet_picture_selector_0", R.layout.bottom_sheet_picture_selector);
            sKeys.put("layout/bottom_sheet_share_0", R.layout.bottom_sheet_share);
            sKeys.put("layout/dialog_captcha_image_0", R.layout.dialog_captcha_image);
            sKeys.put("layout/dialog_commom_0", R.layout.dialog_commom);
            sKeys.put("layout/dialog_edit_text_0", R.layout.dialog_edit_text);
            sKeys.put("layout/dialog_selector_0", R.layout.dialog_selector);
            sKeys.put("layout/fragment_angel_0", R.layout.fragment_angel);
            sKeys.put("layout/fragment_container_0", R.layout.fragment_container);
            sKeys.put("layout/fragment_device_0", R.layout.fragment_device);
            sKeys.put("layout/fragment_home_connect_0", R.layout.fragment_home_connect);
            sKeys.put("layout/fragment_home_ecg_0", R.layout.fragment_home_ecg);
            sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
            sKeys.put("layout/fragment_personal_0", R.layout.fragment_personal);
            sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
            sKeys.put("layout/fragment_profile_edit_0", R.layout.fragment_profile_edit);
            sKeys.put("layout/fragment_report_0", R.layout.fragment_report);
            sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
            sKeys.put("layout/fragment_verify_code_0", R.layout.fragment_verify_code);
            sKeys.put("layout/item_date_day_0", R.layout.item_date_day);
            sKeys.put("layout/item_date_year_0", R.layout.item_date_year);
            sKeys.put("layout/item_device_list_0", R.layout.item_device_list);
            sKeys.put("layout/item_report_0", R.layout.item_report);
            sKeys.put("layout/item_selector_value_0", R.layout.item_selector_value);
            sKeys.put("layout/layout_label_value_0", R.layout.layout_label_value);
            sKeys.put("layout/layout_sample_report_0", R.layout.layout_sample_report);
            sKeys.put("layout/layout_swipe_captcha_0", R.layout.layout_swipe_captcha);
        }
    }
}
