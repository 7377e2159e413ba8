package com.lz.byyjj.map;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel of the home/company selection and search screens; they keep their state themselves.
 */
public class SelectPoiViewModel extends ViewModel {
}
