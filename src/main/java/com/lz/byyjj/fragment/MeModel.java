package com.lz.byyjj.fragment;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel of the me tab; the fragment keeps its state itself.
 */
public class MeModel extends ViewModel {
}
