/*
 * Gives every screen Activity a common startup. onCreate picks a window content transition from
 * setTransitionType before super.onCreate, inflates the layout from initContentView through data
 * binding, resolves a ViewModel and binds it, and then calls initParam, initViewDataBinding,
 * initData and initViewObservable, creates an AdControl if requested, and calls initView, in that
 * order. While the ad SDK reports gray mode, onCreateView inspects each FrameLayout and can
 * replace it with a GrayFrameLayout. It also shares helpers for transition-animated navigation,
 * toolbar title and back handling, a confirm dialog and one reusable ProgressDialog, and on a
 * TokenEvent retries login at most twice per instance.
 */
package com.lz.byyjj.base;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calleza.aikan.R;
import com.lz.byyjj.map.dialog.CommonDialog;
import com.lz.gg.AdControl;
import com.lz.gg.sdk.AdSdkInitializer;
import com.lz.wl.CacheUtils;
import com.lz.wl.InterfaceManager.LoginInterface;
import com.lz.wl.common.vo.UserPassword;
import com.lz.wl.event.TokenEvent;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有Activity基类，简化业务代码
 *
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends ViewModel> extends AppCompatActivity {

    /**
     * Created in onCreate only when isUserADControl returns true, so it stays null otherwise;
     * onDestroy releases it if it was set.
     */
    public  AdControl adControl;
    protected static final int PERMISSION_REQ_CONNECT_WIFI = 3020;
    protected static final int PERMISSION_REQ_CREATE_HOTSPOT = 3021;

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

    /**
     * Data binding variable id under which viewModel is set; it comes from initVariableId, so it
     * is 0 here.
     */
    private int viewModelId;

    /**
     * Values compared against setTransitionType's result in onCreate; NOT_TRANS skips all window
     * transition setup.
     */
    public  int SLIDE_TRANS=1;
    public  int FADE_TRANS=2;
    public  int EXPLODE_TRANS =3;
    public  int NOT_TRANS=-1;

    /**
     * Overwritten by setTransitionType at the start of onCreate; the initial 2 equals FADE_TRANS.
     */
    private  int transitionType =2;

    /**
     * Override to choose SLIDE_TRANS, FADE_TRANS, EXPLODE_TRANS or NOT_TRANS. It runs before
     * super.onCreate, so an override must not rely on the binding, the ViewModel or anything the
     * hooks set up.
     */
    public   int setTransitionType(){

        return  FADE_TRANS;
    }



    //-----------必须复写------------

    /**
     * 初始化根布局
     *
     * @param savedInstanceState
     * @return 布局layout的id
     */
    protected abstract int initContentView(Bundle savedInstanceState);
    /**
     * 初始化界面观察者的监听
     */
    public void initViewObservable() {

    }


    //-----------可以复写-----------

    /**
     * 初始化ViewModel的id
     *
     * @return BR的id
     */
    private int initVariableId() {
        // Being private, this cannot be overridden, so viewModelId is always 0.
        return 0;
    }

    /**
     * Override to return a ready ViewModel and skip the reflective lookup in initViewDataBinding;
     * null lets that method create one from the second generic argument.
     */
    public VM initViewModel() {
        return null;
    }

    /**
     * First hook in onCreate; it runs after the content view and context are set but before
     * viewModel exists.
     */
    public void initParam() {
    }

    /**
     * Runs after viewModel has been bound and before initViewObservable and initView.
     */
    public  void initData(){

    }

    /**
     * 初始化VIew
     */
    protected void initView(){

    }

    /**
     * Return true to have onCreate create an AdControl just before initView.
     */
    public boolean isUserADControl(){

        return false;
    }


    //---------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState){

        // Window features must be requested before super.onCreate and setContentView;
        // requestFeature throws once content has been added.
        transitionType = setTransitionType();
        if (NOT_TRANS!=transitionType) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
                Transition transition;
                // Any value other than the three named ones, for example 5, falls back to the
                // slide transition.
                if (transitionType==SLIDE_TRANS){
                     transition = TransitionInflater.from(this).inflateTransition(R.transition.slide);
                }else if (transitionType==FADE_TRANS){
                     transition = TransitionInflater.from(this).inflateTransition(R.transition.fade);
                }
                else if (EXPLODE_TRANS==transitionType){
                    transition = TransitionInflater.from(this).inflateTransition(R.transition.explode);
                }else {
                     transition = TransitionInflater.from(this).inflateTransition(R.transition.slide);
                }

                // One transition serves exit, enter and reenter, so leaving, arriving and
                // returning to this screen all animate alike.
                getWindow().setExitTransition(transition);
                getWindow().setEnterTransition(transition);
                getWindow().setReenterTransition(transition);
            }

        }

        super.onCreate(savedInstanceState);

        // 允许从资源中加载矢量图
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // initContentView must return a data binding layout; for a plain layout the binding is
        // null and initViewDataBinding throws NullPointerException.
        viewBinding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        if(savedInstanceState != null) {
            // super.onCreate and initContentView have already used the bundle, so this removal
            // only changes what initViewDataBinding receives.
            savedInstanceState.remove("androidx.fragment.app.Fragment");
        }

        // Set before the hooks so initParam and the later hooks can use context.
        context = this;

        initParam();
        initViewDataBinding(savedInstanceState);
        initData();
        initViewObservable();
        // adControl exists only from here on, so initParam, initData and initViewObservable always
        // see it as null.
        if (isUserADControl()) {
            adControl = new AdControl();
        }
        initView();
    }

    /**
     * Read each time a view is inflated, so gray mode follows the ad SDK's current flag.
     */
    private boolean isGrayTheme() {
        return AdSdkInitializer.isGrayModeEnabled();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if (isGrayTheme()) {
            try {
                // 选择要监控的 View 名称
                String targetName = "FrameLayout";
                // Only FrameLayout tags are examined. A matching attribute value of the form @
                // followed by digits has its first character dropped, the digits parsed as a
                // resource id, and that id resolved to its full name for comparison.
                if (targetName.equals(name)) {
                    int attrCount = attrs.getAttributeCount();
                    for (int i = 0; i < attrCount; i++) {
                        // 选择要监听的属性名和值
                        String attrName = attrs.getAttributeName(i);
                        String attrValue = attrs.getAttributeValue(i);
                        String targetAttrName = "";
                        if (attrName.equals(targetAttrName)) {
                            String targetAttrValue = "android:id/content";
                            int id = Integer.parseInt(attrValue.substring(1));
                            String idVal = getResources().getResourceName(id);
                            if (targetAttrValue.equals(idVal)) {
                                // 替换成自定义 View
                                return new GrayFrameLayout(context, attrs);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A value that is not numeric, or an id with no resource, lands here; the stack
                // trace is printed and the default view is inflated.
                e.printStackTrace();
            }
        }
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy(){

        // destroyProgress also drops the dialog reference, so no dialog outlives this activity.
        super.onDestroy();
        destroyProgress();

        if (this.adControl!=null){
            adControl.release();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 跳转页面
     *
     * @param clz 所跳转的目的Activity类
     */
    public void openActivity(Class<?> clz) {
        // Delegates with no extras and the scene transition enabled.
        openActivity(clz, null);
    }

    /**
     * 创建跳转
     *
     * @param cls
     * @param bundle
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle, true);
    }

    /**
     * With withAnim on API 21 and above, the scene-transition options make the window transitions
     * set in onCreate play; otherwise the activity starts without them.
     */
    public void openActivity(Class<?> cls, Bundle bundle, boolean withAnim) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && withAnim) {
            startActivity(intent,
                    ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
        } else {
            startActivity(intent);
        }
    }



    /**
     * 初始化ViewDataBinding
     */
    public void initViewDataBinding(Bundle savedInstanceState) {
        // If initViewModel returns null, only the direct superclass is inspected. For a subclass
        // declared as extending BaseActivity with a binding type and MainViewModel, argument index
        // 1 yields MainViewModel. A class two levels below gets a non-parameterized superclass and
        // falls back to plain ViewModel.
        viewModelId = initVariableId();
        viewModel = initViewModel();
        if (viewModel == null) {
            Class modelClass;
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
            } else {
                //如果没有指定泛型参数，则默认使用ViewModel
                modelClass = ViewModel.class;
            }
            // ViewModelProvider(this) scopes the instance to this activity, so it is retained
            // across configuration changes and reused after recreation.
            viewModel = (VM) new ViewModelProvider(this).get(modelClass);
        }
        //关联ViewModel
        Objects.requireNonNull(viewBinding);
        viewBinding.setVariable(viewModelId, viewModel);
    }

    /**
     * Also sets the title on a view with id toolbar when the current layout contains one.
     */
    @Override
    public void setTitle(CharSequence title) {
       Toolbar toolbar =  findViewById(R.id.toolbar);
       if(toolbar!=null){
           toolbar.setTitle(title);
       }
       super.setTitle(title);
    }

    /**
     * Does nothing when the layout has no view with id toolbar. The toolbar becomes the support
     * action bar only if none is set yet, and its navigation click runs onBackPressed.
     */
    public void  showBack(){
        Toolbar toolbar =  findViewById(R.id.toolbar);
        if(toolbar!=null){
            ActionBar supportActionBar = getSupportActionBar();
            if(supportActionBar==null){
                setSupportActionBar(toolbar);
            }

            toolbar.setNavigationOnClickListener(view -> {
                onNavigationClick(view);
            });

        }
    }

    private  void  onNavigationClick(View view){
                onBackPressed();
        };


    // 显示无ICON的AlertDialog方式
    protected void showAlertDialog(String content, String title,
                                   DialogInterface.OnClickListener confirmClickListener, DialogInterface.OnClickListener cancelClickListener) {

        // Parameters are content and then title, the reverse of BaseFragment.showAlertDialog.
        CommonDialog alertDialog =  new CommonDialog(this);
        alertDialog.setTitle(title);
        alertDialog.setContent(content);
        // Button texts are set only for the listeners that were given.
        if (confirmClickListener != null) {
            alertDialog.setOkText("");
        }

        if (cancelClickListener != null) {
            alertDialog.setCancelText("");
        }

        // Listeners receive a null dialog and which value 0, so they must not use either argument.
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
        // After this, the next showProgress builds a fresh dialog.
        hideProgress();
        loadingDialog = null;
    }

    protected void hideProgress() {
        // Does nothing when no dialog exists or it is already hidden.
        if ((loadingDialog != null) && (loadingDialog.isShowing())) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 进度条对话框
     */
    protected void showProgress() {
        // Shows an empty title and message that the user cannot dismiss.
        showProgress("", "", false);
    }

    /**
     * 进度条对话框
     *
     * @param title   标题
     * @param message 内容
     */
    protected synchronized void showProgress(String title, String message, boolean cancelable) {
        // One dialog is created lazily and reused; repeated calls only update its title, message
        // and cancelable flag.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setTitle(title);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);

        // Skipped while finishing, so no dialog is shown for a window that is going away.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * Counts re-login attempts for this instance and is never reset.
     */
    int failCount=0;

    /**
     * 重新登陆
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tokenEvent(TokenEvent event) {

        UserPassword up = CacheUtils.getUserPassword();
        String userName = up.getUserName();
        // With a stored user name, the first two events each call registerLogin with the cached
        // credentials; from the third event on, only the toast is shown.
        if (!TextUtils.isEmpty(userName) && failCount < 2) {
            failCount++;
            
            LoginInterface.registerLogin(userName, up.getPassword());
        }
        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();

    }

    /**
     * Set to this in onCreate; null before then.
     */
    public Context context;

}
