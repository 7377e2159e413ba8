/*
 * ViewModel with no fields or methods of its own.
 */
package com.lz.byyjj.fragment;

import androidx.lifecycle.ViewModel;

public class CompassViewModel extends ViewModel {
}
