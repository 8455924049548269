/*
 * Adds a back arrow to the toolbar of chosen tab fragments as each fragment view is created. The
 * caller passes TuyaFragmentConfig ids, and the static map turns each id into a fragment class.
 * onViewCreated checks the fragment against those classes, then finds or reuses a toolbar and
 * wires its navigation click to the host activity's back press. The initializer installs this
 * injector only when the built-in home activity is off.
 */
package com.tuya.appsdk.internal;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.appsdk.api.TuyaFragmentConfig;
import com.tuya.smart.homepage.view.classic.fragment.FamilyClassicDeviceListFragment;
import com.tuya.smart.personal.mist.PersonalCenterFragment;
import com.tuya.smart.scene.ui.fagment.HouseSceneFragment;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;
import com.tuyasmart.stencil.app.AppUiSdkConfig;

public class BaseFragmentInject extends AppUiSdkConfig.DefaultFragmentViewInjector {
    private int[] customFragments;
    /**
     * Maps each TuyaFragmentConfig id to its fragment class; the static block fills it once with
     * all three ids.
     */
    private static SparseArray<Class<? extends Fragment>> fragmentsMap = new SparseArray<>(3);
    static {
        fragmentsMap.put(TuyaFragmentConfig.TAB_FRAGMENT_HOME, FamilyClassicDeviceListFragment.class);
        fragmentsMap.put(TuyaFragmentConfig.TAB_FRAGMENT_SCENE, HouseSceneFragment.class);
        fragmentsMap.put(TuyaFragmentConfig.TAB_FRAGMENT_PERSONAL, PersonalCenterFragment.class);
    }
    public BaseFragmentInject(int[] customFragments) {
        this.customFragments = customFragments;
    }

    @Override
    public void onViewCreated(Fragment fragment, View createdView, Toolbar inflatedToolbar, int stubReslayoutId) {
        if (showBackIcon(fragment)) {
            Toolbar toolbar = injectToolBar(fragment, createdView, inflatedToolbar, stubReslayoutId);
            if (toolbar != null) {
                // Clears all toolbar padding after the arrow is set, but only when a toolbar was
                // found.
                toolbar.setPadding(0, 0, 0, 0);
            }
        }
    }

    private static Toolbar injectToolBar(final Fragment fragment, View createdView, Toolbar inflatedToolbar, int stubReslayoutId) {
        // A toolbar that was already inflated is preferred; otherwise the created view tree is
        // searched for the first Toolbar.
        Toolbar toolbar = inflatedToolbar;
        if (toolbar == null) {
            toolbar = findToolBar(createdView);
        }
        if (toolbar != null) {
            toolbar.setNavigationIcon(ToolbarIcon.BACK.getResId());
            // A zero inset places the title directly after the navigation icon instead of at the
            // default content inset.
            toolbar.setContentInsetStartWithNavigation(0);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment may be detached by the time of the click, so a null activity is
                    // skipped.
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
            });
        }
        return toolbar;
    }

    /**
     * Depth-first pre-order search: the root is checked first, then each child in index order, and
     * the first match is returned. A view that is neither a Toolbar nor a ViewGroup gives null.
     */
    private static Toolbar findToolBar(View rootView) {
        if (rootView instanceof Toolbar) {
            return (Toolbar) rootView;
        } else if (rootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) rootView;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View childView = viewGroup.getChildAt(i);
                Toolbar toolbar = findToolBar(childView);
                if (toolbar != null) {
                    return toolbar;
                }
            }
        }
        return null;
    }

    /**
     * Same depth-first search as findToolBar, matching a ViewPager instead.
     */
    private static ViewPager findViewPager(View rootView) {
        if (rootView instanceof ViewPager) {
            return (ViewPager) rootView;
        } else if (rootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) rootView;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View childView = viewGroup.getChildAt(i);
                ViewPager viewPager = findViewPager(childView);
                if (viewPager != null) {
                    return viewPager;
                }
            }
        }
        return null;
    }

    /**
     * Uses isInstance, so subclasses match too; for example, ids {18} match
     * FamilyClassicDeviceListFragment or any subclass of it. A null or empty id array shows no
     * back icon.
     */
    private boolean showBackIcon(Fragment fragment) {
        if(customFragments == null || customFragments.length == 0) {
            return false;
        }
        for(int fragmentRef : customFragments) {
            if (fragmentsMap.get(fragmentRef).isInstance(fragment))
                return true;
        }
        return false;
    }
}
