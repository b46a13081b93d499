/*
 * Resolves layout resources to data-binding classes for six layouts. A layout resource id is first
 * turned into one of the LAYOUT_ID constants through layoutIdsByViewId. c then checks the root
 * view's tag against the expected "layout/<name>_0" string and builds the matching binding. e
 * turns such a tag back into a resource id through LayoutTagMap, and b returns a binding variable
 * name by index. For a layout to work in both directions, its tag must be identical in
 * LayoutTagMap and in the case in c.
 */
package com.dratarel.oneid.mobile.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import brarovik.databinding.AddressFormBinding;
import brarovik.databinding.CheckableRowBinding;
import brarovik.databinding.ClientDetailsBinding;
import brarovik.databinding.PersonalDetailsBindingImpl;
import brarovik.databinding.ScrollContentBinding;
import brarovik.databinding.ShareDataStep2Binding;

public class DataBinderMapperImpl extends brarovik.binding.DataBinderMapper {
    /**
     * The constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 marks
     * an unknown layout in c and d.
     */
    public static final int LAYOUT_ID_EDIT_PROFILE = 1;
    public static final int LAYOUT_ID_DETAIL_CHECK_BOX_VIEW = 2;
    public static final int LAYOUT_ID_SHARE_DATA_STEP1 = 3;
    public static final int LAYOUT_ID_SHARE_DATA_STEP2 = 4;
    public static final int LAYOUT_ID_USER_CERTIFICATES = 5;
    public static final int LAYOUT_ID_USER_DATA = 6;

    // maps layout resource ids to the internal layout constants above
    public static final SparseIntArray layoutIdsByViewId = new SparseIntArray(6);

    static {
        // Keys are R.layout resource ids and values are the constants above. A layout missing here
        // is treated as unknown by c and d, even if LayoutTagMap lists its tag.
        layoutIdsByViewId.put(R.layout.profile_form, LAYOUT_ID_EDIT_PROFILE);
        layoutIdsByViewId.put(R.layout.consent_checkbox, LAYOUT_ID_DETAIL_CHECK_BOX_VIEW);
        layoutIdsByViewId.put(R.layout.contact_form, LAYOUT_ID_SHARE_DATA_STEP1);
        layoutIdsByViewId.put(R.layout.pin_verification, LAYOUT_ID_SHARE_DATA_STEP2);
        layoutIdsByViewId.put(R.layout.recycler_list, LAYOUT_ID_USER_CERTIFICATES);
        layoutIdsByViewId.put(R.layout.personal_details, LAYOUT_ID_USER_DATA);
    }

    @Override
    public List<brarovik.binding.DataBinderMapper> a() {
        // The app uses no library binding adapters, so there is no further mapper.
        return new ArrayList<brarovik.binding.DataBinderMapper>(0);
    }

    @Override
    public String b(int localizedLayoutId) {
        // Reads the name stored under this index in BindingVariableNames; e.g. b(5) gives
        // "profile", and an index outside 0 to 6 gives null from SparseArray.get.
        return BindingVariableNames.bindingVariableNames.get(localizedLayoutId);
    }

    @Override
    public brarovik.binding.ViewDataBinding c(brarovik.binding.DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown resource id yields 0, which skips the tag check and ends in the null return
        // below.
        int localizedLayoutId = layoutIdsByViewId.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root view has no tag throws rather than returning null, which
            // unknown layouts get.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the one "_0" tag string for its layout, so a root view tagged
            // with any other value throws IllegalArgumentException.
            switch(localizedLayoutId) {
                case  LAYOUT_ID_EDIT_PROFILE: {
                    if ("layout/profile_form_0".equals(tag)) {
                        return new AddressFormBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_form is invalid. Received: " + tag);
                }
                case  LAYOUT_ID_DETAIL_CHECK_BOX_VIEW: {
                    if ("layout/consent_checkbox_0".equals(tag)) {
                        return new CheckableRowBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for consent_checkbox is invalid. Received: " + tag);
                }
                case  LAYOUT_ID_SHARE_DATA_STEP1: {
                    if ("layout/contact_form_0".equals(tag)) {
                        return new ClientDetailsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for contact_form is invalid. Received: " + tag);
                }
                case  LAYOUT_ID_SHARE_DATA_STEP2: {
                    if ("layout/pin_verification_0".equals(tag)) {
                        return new ShareDataStep2Binding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pin_verification is invalid. Received: " + tag);
                }
                case  LAYOUT_ID_USER_CERTIFICATES: {
                    if ("layout/recycler_list_0".equals(tag)) {
                        return new ScrollContentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for recycler_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ID_USER_DATA: {
                    if ("layout/personal_details_0".equals(tag)) {
                        return new PersonalDetailsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for personal_details is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for resource ids not in layoutIdsByViewId, because each of the six
        // constants has a case that either returns or throws.
        return null;
    }

    @Override
    public brarovik.binding.ViewDataBinding d(brarovik.binding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below always exists.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdsByViewId.get(layoutId);
        // For a known layout this only checks that the first view carries a tag, then falls
        // through to null; no binding is built from a view array.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int e(String tag) {
        // A null tag and an unknown tag both give 0, e.g. e("layout/contact_form_0") returns
        // R.layout.contact_form, while e("layout/contact_form") returns 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTagMap.layoutTagToId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Binding variable names indexed by variable id, with index 0 holding "_all"; b reads from
     * this table.
     */
    public static class BindingVariableNames {
        public static final SparseArray<String> bindingVariableNames = new SparseArray<String>(7);
        static {
            bindingVariableNames.put(0, "_all");
            bindingVariableNames.put(1, "certificateName");
            bindingVariableNames.put(2, "client");
            bindingVariableNames.put(3, "detailValue");
            bindingVariableNames.put(4, "displayTaxNumber");
            bindingVariableNames.put(5, "profile");
            bindingVariableNames.put(6, "selector");
        }
    }

    /**
     * Reverse lookup from root-view tag to layout resource id used by e. Its keys must match the
     * strings compared in c.
     */
    public static class LayoutTagMap {
        public static final HashMap<String, Integer> layoutTagToId = new HashMap<String, Integer>(6);

        static {
            layoutTagToId.put("layout/profile_form_0", R.layout.profile_form);
            layoutTagToId.put("layout/consent_checkbox_0", R.layout.consent_checkbox);
            layoutTagToId.put("layout/contact_form_0", R.layout.contact_form);
            layoutTagToId.put("layout/pin_verification_0", R.layout.pin_verification);
            layoutTagToId.put("layout/recycler_list_0", R.layout.recycler_list);
            layoutTagToId.put("layout/personal_details_0", R.layout.personal_details);
        }
    }
}
