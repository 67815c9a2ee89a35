/*
 * Shows one angel's profile: the user view model supplies angel info, each emission is bound to
 * the layout, and a head image key, if present, starts a download on the AliOSS view model, whose
 * Uri Glide draws into imageView as a circle. All three view models are lazies resolved from the
 * activity's ViewModelStore on first use, so they are shared with other fragments of that activity
 * and need the fragment attached by then. Loading runs in initViews and again each time the
 * fragment is shown after being hidden, and each run shows the progress bar.
 */
package app.profile;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.dralafen.x1.R;
import com.pellavex.dralafen.network.Angel;

import app.base.BaseBindingFragment;
import app.data.AliOssRepository;
import app.data.ApiRepository;
import app.databinding2.DetailBinding;
import app.databinding2.ToolbarBinding;
import app.ui.viewmodel.AliOSSViewModel;
import app.ui.viewmodel.AliOssResult;
import app.ui.viewmodel.AliOssViewModelFactory;
import app.ui.viewmodel.AngelContinuation;
import app.ui.viewmodel.UserViewModelFactory;
import app.ui.viewmodel.DownloadAngelCoroutine;
import app.ui.viewmodel.MessageViewModel;
import app.ui.viewmodel.MessageViewModelFactory;
import app.ui.viewmodel.UserViewModel;
import app.util.SafeLaunch;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AngelFragment extends BaseBindingFragment<DetailBinding> {

    /**
     * MessageViewModel read by the back button and by the code observer; resolved on the first
     * getValue, then cached.
     */
    public final Lazy tabViewModel;
    public final Lazy userViewModel;
    public final Lazy angelViewModel;
    /**
     * Angel from the latest angelInfo emission; null until the first one arrives and whenever a
     * null one does.
     */
    public Angel angel;

    public AngelFragment() {
        // Runs once, on the first tabViewModel.getValue; requireActivity throws
        // IllegalStateException if the fragment is not attached at that moment.
        final class MessageViewModelProvider extends Lambda<MessageViewModel> implements Function0<MessageViewModel> {

            MessageViewModelProvider() {
                super(0);
            }

            @Override
            public MessageViewModel invoke() {
                // Scoping to the activity gives every fragment of it that asks under the same key
                // one shared instance.
                ViewModelStoreOwner owner = AngelFragment.this.requireActivity();
                MessageViewModelFactory factory = new MessageViewModelFactory();
                String canonicalName = MessageViewModel.class.getCanonicalName();
                // getCanonicalName is null for local and anonymous classes, which cannot serve as
                // a key.
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                // Same key ViewModelProvider.get(Class) builds, so a lookup by class alone finds
                // this instance too.
                String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                // an existing instance is reused as it is
                return new ViewModelProvider(owner, factory).get(key, MessageViewModel.class);
            }
        }

        this.tabViewModel = LazyKt.lazy(new MessageViewModelProvider());

        // Resolves UserViewModel the same way; its factory receives the ApiRepository singleton.
        final class UserViewModelProvider extends Lambda<UserViewModel> implements Function0<UserViewModel> {

            UserViewModelProvider() {
                super(0);
            }

            @Override
            public UserViewModel invoke() {
                ViewModelStoreOwner owner = AngelFragment.this.requireActivity();
                ApiRepository repository = ApiRepository.getInstance();

                UserViewModelFactory factory = new UserViewModelFactory(repository);

                String canonicalName = UserViewModel.class.getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                // an existing instance is reused as it is
                return new ViewModelProvider(owner, factory).get(key, UserViewModel.class);
            }
        }

        this.userViewModel =
                LazyKt.lazy(new UserViewModelProvider());

        // Resolves AliOSSViewModel the same way; its factory takes both the AliOssRepository and
        // ApiRepository singletons.
        final class AliOSSViewModelProvider extends Lambda<AliOSSViewModel> implements Function0<AliOSSViewModel> {

            AliOSSViewModelProvider() {
                super(0);
            }

            @Override
            public AliOSSViewModel invoke() {
                ViewModelStoreOwner owner = AngelFragment.this.requireActivity();
                AliOssRepository aliOss  = AliOssRepository.getInstance();
                ApiRepository api = ApiRepository.getInstance();
                AliOssViewModelFactory factory = new AliOssViewModelFactory(aliOss, api);

                String canonicalName = AliOSSViewModel.class.getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                // an existing instance is reused as it is
                return new ViewModelProvider(owner, factory).get(key, AliOSSViewModel.class);
            }
        }

        this.angelViewModel =
                LazyKt.lazy(new AliOSSViewModelProvider());
    }

    /**
     * The first call runs the provider above; later calls return the cached instance.
     */
    public final UserViewModel getUserViewModel() {
        return (UserViewModel) userViewModel.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_angel;
    }

    /**
     * Called on show and hide transactions; only becoming visible again repeats the load started
     * in initViews.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            return;
        }
        UserViewModel uViewModel = getUserViewModel();
        // Hands AngelContinuation to SafeLaunch with the view model's scope; what it loads is read
        // through the getAngelInfo observer set in initViews.
        SafeLaunch.safeLaunch(
                ViewModelKt.getViewModelScope(uViewModel),
                new AngelContinuation(uViewModel));

        ProgressBar pBar = getBinding().progressBar;
        Intrinsics.checkNotNullExpressionValue(pBar, "mBinding.loading");
        // Shown here and hidden by the angelInfo observer once an emission arrives.
        pBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        StatusBarUtil.setLightMode(requireActivity());
        // The layout binds to this fragment as its view model, so its expressions can call public
        // members here.
        getBinding().setViewModel(this);

        ToolbarBinding actionBar = getBinding().actionBar;
        Intrinsics.checkNotNullExpressionValue(actionBar, "mBinding.actionBar");
        actionBar.setTitle("我的小天使");

        // Back does not pop the fragment itself; it sends 0 through the activity-shared
        // MessageViewModel for whoever observes it.
        getBinding().actionBar.backButton.setOnClickListener(v -> {
            MessageViewModel m = (MessageViewModel) tabViewModel.getValue();
            m.sendMessage(0);
        });

        MessageViewModel mViewModel = (MessageViewModel) tabViewModel.getValue();
        // Owned by the fragment, not its view, so WxOpenObserver stays registered for the
        // fragment's whole lifecycle.
        mViewModel.codes.observe(this, WxOpenObserver.INSTANCE);

        UserViewModel userViewModel = getUserViewModel();
        // First load; onHiddenChanged repeats it when the fragment is shown again.
        SafeLaunch.safeLaunch(
                ViewModelKt.getViewModelScope(userViewModel),
                new AngelContinuation(userViewModel));

        ProgressBar pBar = getBinding().progressBar;
        Intrinsics.checkNotNullExpressionValue(pBar, "mBinding.loading");
        pBar.setVisibility(View.VISIBLE);

        // Each emission rebinds the page; with this fragment as owner, values arrive only while it
        // is at least started.
        getUserViewModel().getAngelInfo()
                .observe(this, angelInfo -> {
                    // The cast assumes the LiveData carries Angel values; a null emission clears
                    // the binding.
                    angel = (Angel) angelInfo;
                    getBinding().setAngel(angel);

                    AliOSSViewModel viewModel = (AliOSSViewModel) angelViewModel.getValue();
                    String headImgKey;
                    if (angel != null) {
                        headImgKey = angel.getHeadImgKey();
                    } else {
                        headImgKey = null;
                    }
                    // The image download starts only with a head image key. A null angel or key
                    // shows the page without an image.
                    if (headImgKey != null) {
                        // Download by key on the AliOSS view model's scope; its outcome is read
                        // through the getAngelResult observer below.
                        SafeLaunch.safeLaunch(
                                ViewModelKt.getViewModelScope(viewModel),
                                new DownloadAngelCoroutine(viewModel, headImgKey));

                        ProgressBar pBar2 = getBinding().progressBar;
                        Intrinsics.checkNotNullExpressionValue(pBar2, "mBinding.loading");
                        // The progress bar goes away as soon as the download is handed off; the
                        // image fills in later through the observer below.
                        pBar2.setVisibility(View.GONE);
                    } else {
                        getBinding().progressBar.setVisibility(View.GONE);
                    }
                });

        ((AliOSSViewModel) angelViewModel.getValue()).getAngelResult()
                .observe(this, angelResult -> {
                    // Glide.with(fragment) ties the request to the fragment's lifecycle; my_angel
                    // shows while it loads and CircleCrop rounds the result.
                    Uri uri = ((AliOssResult) angelResult).getDownloadResult();
                    ((RequestBuilder) Glide.with(AngelFragment.this).load(uri).placeholder(R.drawable.my_angel))
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(getBinding().imageView);
                });
    }

    /**
     * Nothing to release here: the view models belong to the activity's store and are cleared with
     * it.
     */
    @Override
    public void releaseResources() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
