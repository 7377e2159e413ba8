/*
 * Fragment counterpart of BaseActivity. The first onCreateView inflates the layout from
 * initContentView, binds it, resolves and binds a ViewModel and optionally creates an AdControl,
 * then caches the root view. Later calls return the same view after detaching it from its old
 * parent. onViewCreated calls initParam, initView and initData on every view creation, so binding
 * and ViewModel setup happen once per fragment while these hooks can run many times.
 */
package com.lz.byyjj.base;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lz.byyjj.map.dialog.CommonDialog;
import com.lz.gg.AdControl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * 所有Fragment基类，简化业务代码
 */

public abstract class BaseFragment<V extends ViewDataBinding, VM extends ViewModel> extends Fragment {

    /**
     * Built on the first onCreateView and kept for the whole fragment lifetime, surviving view
     * destruction.
     */
    public View rootView;
    /**
     * 使用官方的ProgressDialog
     */
    private ProgressDialog loadingDialog;
    /**
     * 子类的ViewDataBinding
     */
    public V viewBinding;

    /**
     * 子类需要使用的ViewModel
     */
    public VM viewModel;

    private int viewModelId;

    /**
     * Captured in onCreate, which runs after the fragment is attached.
     */
    public Context context;
    
    /**
     * Released and set to null in onDestroy.
     */
    public   AdControl adControl;

    //-----------必须复写------------

    /**
     * 初始化根布局
     *
     * @return 布局layout的id
     */
    public abstract int initContentView(LayoutInflater inflater,
                                        @Nullable ViewGroup container,
                                        @Nullable Bundle savedInstanceState);


    /**
     * 初始化数据
     */
    protected abstract void initData();

    //-----------可以复写-----------

    /**
     * 初始化ViewModel的id
     *
     * @return BR的id
     */
    private int initVariableId() {
        // Private, so viewModelId is always 0.
        return 0;
    }

    /**
     * Private, so subclasses cannot supply a ViewModel; onCreateView always falls through to the
     * reflective lookup.
     */
    private VM initViewModel() {
        return null;
    }

    /**
     * 初始化Param
     */
    protected void initParam(Bundle savedInstanceState) {
    }
    /**
     * 初始化VIew
     */
    protected void initView(){

    }

    /**
     * Return true to create an AdControl during the first onCreateView only.
     */
    public boolean isUserADControl(){

        return false;
    }


    /**
     * No overload takes a Bundle and uses the default animation; this one passes no extras and
     * enables the scene transition.
     */
    public void openActivity(Class<?> clz) {
        openActivity(clz, null, true);
    }

    public void openActivity(Class<?> cls, Bundle bundle, boolean withAnim) {
        // getActivity is both the intent's context and the transition source, so the fragment must
        // be attached when this is called.
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && withAnim) {
            startActivity(intent,
                    ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
        } else {
            startActivity(intent);
        }
    }


    // 显示无ICON的AlertDialog方式
    protected void showAlertDialog(String title, String content,
                                   DialogInterface.OnClickListener confirmClickListener, DialogInterface.OnClickListener cancelClickListener) {

        // Parameters are title and then content, the reverse of BaseActivity.showAlertDialog.
        CommonDialog alertDialog =  new CommonDialog(getActivity());
        alertDialog.setTitle(title);
        alertDialog.setContent(content);
        if (confirmClickListener != null) {
            alertDialog.setOkText("");
        }

        if (cancelClickListener != null) {
            alertDialog.setCancelText("");
        }

        // As in BaseActivity, listeners receive a null dialog and which value 0.
        alertDialog.setConfirmListener(new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(null,0);
                }
            }

            @Override
            public void onCancel() {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(null,0);
                }
            }
        });
        alertDialog.show();
    }

    /**
     * 释放加载框
     */
    protected void destroyProgress() {
        hideProgress();
        loadingDialog = null;
    }

    protected void hideProgress() {
        if ((loadingDialog != null) && (loadingDialog.isShowing())) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 进度条对话框
     */
    protected void showProgress() {
        showProgress("", "", false);
    }

    /**
     * 进度条对话框
     *
     * @param title   标题
     * @param message 内容
     */
    protected synchronized void showProgress(String title, String message, boolean cancelable) {
        if (loadingDialog == null) {
            // Uses rootView's context, so this must not be called before the first onCreateView.
            loadingDialog = new ProgressDialog(rootView.getContext());
        }
        loadingDialog.setTitle(title);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        // There is no isFinishing check here, unlike BaseActivity.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the view is recreated, for example on return from the back stack, the cached view
        // may still sit in its previous container. Adding it again would throw
        // IllegalStateException because a view can have only one parent.
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            // attachToRoot is false: container only supplies layout params, and the fragment
            // manager attaches the returned view.
            rootView = inflater.inflate(initContentView(inflater, container, savedInstanceState), container, false);
            // bind returns null for a layout that is not a data binding layout, and then
            // requireNonNull below throws.
            viewBinding = DataBindingUtil.bind(rootView);

            viewModelId = initVariableId();
            viewModel = initViewModel();

            // Same direct-superclass rule as BaseActivity, but ViewModelProvider(this) scopes the
            // instance to this fragment rather than to its activity.
            if (viewModel == null) {
                Class modelClass;
                Type type = getClass().getGenericSuperclass();
                if (type instanceof ParameterizedType) {
                    modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
                } else {
                    //如果没有指定泛型参数，则默认使用ViewModel
                    modelClass = ViewModel.class;
                }
                viewModel = (VM) new ViewModelProvider(this).get(modelClass);
            }
            //关联ViewModel
            Objects.requireNonNull(viewBinding);
            viewBinding.setVariable(viewModelId, viewModel);

            if (isUserADControl()) {
                adControl = new AdControl();
            }
        }
        // Same object as rootView, whether it was just inflated or reused.
        return viewBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Fragment destruction, not view destruction, so rootView and viewModel stay set between
        // view recreations.
        super.onDestroy();
        destroyProgress();
        if (adControl != null) {
            adControl.release();
            adControl = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including when rootView is reused, so these hooks must
        // tolerate repeated calls.
        initParam(savedInstanceState);
        initView();
        initData();
    }
}
