package com.lz.byyjj;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel of the launch and main screens; they keep their state themselves.
 */
public class MainViewModel extends ViewModel {
}
