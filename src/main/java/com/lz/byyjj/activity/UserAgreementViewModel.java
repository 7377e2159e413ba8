/*
 * Empty ViewModel subclass; it adds no state and no behaviour.
 */
package com.lz.byyjj.activity;

import androidx.lifecycle.ViewModel;

public class UserAgreementViewModel extends ViewModel {
}
