/*
 * Maps layout resource ids from com.calleza.aikan.R to binding classes for the androidx data
 * binding runtime. getDataBinder first translates a resource id through layoutIds into a small
 * local constant. It then switches on that constant and checks the root view's tag before building
 * the matching BindingImpl. getLayoutId goes the other way, from a tag string to a resource id,
 * through a lazily built HashMap. The constants, layoutIds, the switch and InnerLayoutIdLookup
 * must list the same 21 layouts with matching names and tags, so adding a layout means editing all
 * four.
 */
package com.lz.byyjj;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lz.byyjj.databinding.ActivityAboutBindingImpl;
import com.lz.byyjj.databinding.ActivityBasicNaviBindingImpl;
import com.lz.byyjj.databinding.ActivityFeedbackBindingImpl;
import com.lz.byyjj.databinding.ActivityMainBindingImpl;
import com.lz.byyjj.databinding.ActivityPanoramaBindingImpl;
import com.lz.byyjj.databinding.ActivityPayBindingImpl;
import com.lz.byyjj.databinding.ActivityPoiStreetviewBindingImpl;
import com.lz.byyjj.databinding.ActivityRouteBindingImpl;
import com.lz.byyjj.databinding.ActivityRouteBusBindingImpl;
import com.lz.byyjj.databinding.ActivitySearchBindingImpl;
import com.lz.byyjj.databinding.ActivitySelectPoiBindingImpl;
import com.lz.byyjj.databinding.ActivityShareBindingImpl;
import com.lz.byyjj.databinding.ActivityUserAgreementBindingImpl;
import com.lz.byyjj.databinding.ActivityWelcomeBindingImpl;
import com.lz.byyjj.databinding.BottomSheetNavigationBindingImpl;
import com.lz.byyjj.databinding.FragmentCompassBindingImpl;
import com.lz.byyjj.databinding.FragmentMapBindingImpl;
import com.lz.byyjj.databinding.FragmentMapRouteBindingImpl;
import com.lz.byyjj.databinding.FragmentMeBindingImpl;
import com.lz.byyjj.databinding.FragmentPoiSelecteBindingImpl;
import com.lz.byyjj.databinding.FragmentPoiStreetViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Layouts this class does not know yield null or 0 rather than an exception.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so in
   * getDataBinder 0 can mean "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;
  private static final int LAYOUT_ACTIVITYBASICNAVI = 2;
  private static final int LAYOUT_ACTIVITYFEEDBACK = 3;
  private static final int LAYOUT_ACTIVITYMAIN = 4;
  private static final int LAYOUT_ACTIVITYPANORAMA = 5;
  private static final int LAYOUT_ACTIVITYPAY = 6;
  private static final int LAYOUT_ACTIVITYPOISTREETVIEW = 7;
  private static final int LAYOUT_ACTIVITYROUTE = 8;
  private static final int LAYOUT_ACTIVITYROUTEBUS = 9;
  private static final int LAYOUT_ACTIVITYSEARCH = 10;
  private static final int LAYOUT_ACTIVITYSELECTPOI = 11;
  private static final int LAYOUT_ACTIVITYSHARE = 12;
  private static final int LAYOUT_ACTIVITYUSERAGREEMENT = 13;
  private static final int LAYOUT_ACTIVITYWELCOME = 14;
  private static final int LAYOUT_BOTTOMSHEETNAVIGATION = 15;
  private static final int LAYOUT_FRAGMENTCOMPASS = 16;
  private static final int LAYOUT_FRAGMENTMAP = 17;
  private static final int LAYOUT_FRAGMENTMAPROUTE = 18;
  private static final int LAYOUT_FRAGMENTME = 19;
  private static final int LAYOUT_FRAGMENTPOISELECTE = 20;
  private static final int LAYOUT_FRAGMENTPOISTREETVIEW = 21;

  /**
   * The initial capacity of 21 matches the number of entries put in the static block, so the array
   * need not grow.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(21);

  static {
    // Keys are resource ids and values are the local constants above; each resource id must appear
    // once, since a second put for the same key would overwrite the first.
    layoutIds.put(com.calleza.aikan.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    layoutIds.put(com.calleza.aikan.R.layout.activity_basic_navi, LAYOUT_ACTIVITYBASICNAVI);
    layoutIds.put(com.calleza.aikan.R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    layoutIds.put(com.calleza.aikan.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(com.calleza.aikan.R.layout.activity_panorama, LAYOUT_ACTIVITYPANORAMA);
    layoutIds.put(com.calleza.aikan.R.layout.activity_pay, LAYOUT_ACTIVITYPAY);
    layoutIds.put(com.calleza.aikan.R.layout.activity_poi_streetview, LAYOUT_ACTIVITYPOISTREETVIEW);
    layoutIds.put(com.calleza.aikan.R.layout.activity_route, LAYOUT_ACTIVITYROUTE);
    layoutIds.put(com.calleza.aikan.R.layout.activity_route_bus, LAYOUT_ACTIVITYROUTEBUS);
    layoutIds.put(com.calleza.aikan.R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    layoutIds.put(com.calleza.aikan.R.layout.activity_select_poi, LAYOUT_ACTIVITYSELECTPOI);
    layoutIds.put(com.calleza.aikan.R.layout.activity_share, LAYOUT_ACTIVITYSHARE);
    layoutIds.put(com.calleza.aikan.R.layout.activity_user_agreement, LAYOUT_ACTIVITYUSERAGREEMENT);
    layoutIds.put(com.calleza.aikan.R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    layoutIds.put(com.calleza.aikan.R.layout.bottom_sheet_navigation, LAYOUT_BOTTOMSHEETNAVIGATION);
    layoutIds.put(com.calleza.aikan.R.layout.fragment_compass, LAYOUT_FRAGMENTCOMPASS);
    layoutIds.put(com.calleza.aikan.R.layout.fragment_map, LAYOUT_FRAGMENTMAP);
    layoutIds.put(com.calleza.aikan.R.layout.fragment_map_route, LAYOUT_FRAGMENTMAPROUTE);
    layoutIds.put(com.calleza.aikan.R.layout.fragment_me, LAYOUT_FRAGMENTME);
    layoutIds.put(com.calleza.aikan.R.layout.fragment_poi_selecte, LAYOUT_FRAGMENTPOISELECTE);
    layoutIds.put(com.calleza.aikan.R.layout.fragment_poi_street_view, LAYOUT_FRAGMENTPOISTREETVIEW);
  }

  /**
   * Returns exactly one extra mapper, for the androidx base adapters library, so bindings from
   * that library can be resolved alongside these layouts.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on each call; the list is sized for its single element.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, mapped to "_all"; SparseArray.get returns null for any other id,
    // and that null is returned unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds the binding for a single inflated root view. It returns null when layoutId is not one
   * of the 21 layouts here; otherwise it returns a new binding or throws, and never returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_me maps to 19 (LAYOUT_FRAGMENTME), while an id from another
    // module is absent and yields 0, which skips the block and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout that was inflated; a null tag fails with a
      // RuntimeException instead of returning null, because the layout id says a binding is
      // expected.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, the layout name with a "layout/" prefix and "_0"
      // suffix; the same strings are the keys of InnerLayoutIdLookup, so renaming a layout file
      // requires changing both places.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // equals is called on the literal, so a tag that is not a String simply fails the
          // comparison and reaches the throw.
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          // A wrong tag means the resource id and the inflated view disagree; the message includes
          // the received tag to show which layout was actually inflated.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBASICNAVI: {
          if ("layout/activity_basic_navi_0".equals(tag)) {
            return new ActivityBasicNaviBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_basic_navi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPANORAMA: {
          if ("layout/activity_panorama_0".equals(tag)) {
            return new ActivityPanoramaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_panorama is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAY: {
          if ("layout/activity_pay_0".equals(tag)) {
            return new ActivityPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOISTREETVIEW: {
          if ("layout/activity_poi_streetview_0".equals(tag)) {
            return new ActivityPoiStreetviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_poi_streetview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROUTE: {
          if ("layout/activity_route_0".equals(tag)) {
            return new ActivityRouteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_route is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROUTEBUS: {
          if ("layout/activity_route_bus_0".equals(tag)) {
            return new ActivityRouteBusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_route_bus is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTPOI: {
          if ("layout/activity_select_poi_0".equals(tag)) {
            return new ActivitySelectPoiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_poi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHARE: {
          if ("layout/activity_share_0".equals(tag)) {
            return new ActivityShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERAGREEMENT: {
          if ("layout/activity_user_agreement_0".equals(tag)) {
            return new ActivityUserAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETNAVIGATION: {
          if ("layout/bottom_sheet_navigation_0".equals(tag)) {
            return new BottomSheetNavigationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPASS: {
          if ("layout/fragment_compass_0".equals(tag)) {
            return new FragmentCompassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_compass is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAP: {
          if ("layout/fragment_map_0".equals(tag)) {
            return new FragmentMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPROUTE: {
          if ("layout/fragment_map_route_0".equals(tag)) {
            return new FragmentMapRouteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map_route is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOISELECTE: {
          if ("layout/fragment_poi_selecte_0".equals(tag)) {
            return new FragmentPoiSelecteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_poi_selecte is invalid. Received: " + tag);
        }
        // This is the last case; a local id with no case here would fall out of the switch and
        // return null.
        case  LAYOUT_FRAGMENTPOISTREETVIEW: {
          if ("layout/fragment_poi_street_view_0".equals(tag)) {
            return new FragmentPoiStreetViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_poi_street_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId was not in layoutIds, because every matched case either returns
    // or throws above.
    return null;
  }

  /**
   * Converts a root view tag back to its resource id, so "layout/activity_pay_0" gives
   * R.layout.activity_pay; null or unknown tags give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The nested holder class is initialized only on first access, so the HashMap is built the
    // first time a tag is looked up.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for a layout whose root yields several views. It never returns a binding: null or
   * empty arrays return null early, and for known layouts it only checks the first view's tag,
   * throwing if that tag is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null and empty arrays are checked before views[0] is read, so neither case throws.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view method; unknown ids skip the tag check and return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the remaining views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holder for the id-to-name table used by convertBrIdToString, built on first use through Java
   * class initialization.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Index 0 is the only entry, matching the capacity of 1.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-resource-id table used by getLayoutId; its keys must match the tag
   * literals checked in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 21 equals the number of tags inserted below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      sKeys.put("layout/activity_about_0", com.calleza.aikan.R.layout.activity_about);
      sKeys.put("layout/activity_basic_navi_0", com.calleza.aikan.R.layout.activity_basic_navi);
      sKeys.put("layout/activity_feedback_0", com.calleza.aikan.R.layout.activity_feedback);
      sKeys.put("layout/activity_main_0", com.calleza.aikan.R.layout.activity_main);
      sKeys.put("layout/activity_panorama_0", com.calleza.aikan.R.layout.activity_panorama);
      sKeys.put("layout/activity_pay_0", com.calleza.aikan.R.layout.activity_pay);
      sKeys.put("layout/activity_poi_streetview_0", com.calleza.aikan.R.layout.activity_poi_streetview);
      sKeys.put("layout/activity_route_0", com.calleza.aikan.R.layout.activity_route);
      sKeys.put("layout/activity_route_bus_0", com.calleza.aikan.R.layout.activity_route_bus);
      sKeys.put("layout/activity_search_0", com.calleza.aikan.R.layout.activity_search);
      sKeys.put("layout/activity_select_poi_0", com.calleza.aikan.R.layout.activity_select_poi);
      sKeys.put("layout/activity_share_0", com.calleza.aikan.R.layout.activity_share);
      sKeys.put("layout/activity_user_agreement_0", com.calleza.aikan.R.layout.activity_user_agreement);
      sKeys.put("layout/activity_welcome_0", com.calleza.aikan.R.layout.activity_welcome);
      sKeys.put("layout/bottom_sheet_navigation_0", com.calleza.aikan.R.layout.bottom_sheet_navigation);
      sKeys.put("layout/fragment_compass_0", com.calleza.aikan.R.layout.fragment_compass);
      sKeys.put("layout/fragment_map_0", com.calleza.aikan.R.layout.fragment_map);
      sKeys.put("layout/fragment_map_route_0", com.calleza.aikan.R.layout.fragment_map_route);
      sKeys.put("layout/fragment_me_0", com.calleza.aikan.R.layout.fragment_me);
      sKeys.put("layout/fragment_poi_selecte_0", com.calleza.aikan.R.layout.fragment_poi_selecte);
      sKeys.put("layout/fragment_poi_street_view_0", com.calleza.aikan.R.layout.fragment_poi_street_view);
    }
  }
}
