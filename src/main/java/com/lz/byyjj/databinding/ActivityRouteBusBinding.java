/*
 * Binding for the bus route layout with no view fields, only the root that ViewDataBinding keeps.
 */
package com.lz.byyjj.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityRouteBusBinding extends ViewDataBinding {
  protected ActivityRouteBusBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
