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
import app.ui.viewmodel.CoreViewModelFactory;
import app.ui.viewmodel.DownloadAngelCoroutine;
import app.ui.viewmodel.MessageViewModel;
import app.ui.viewmodel.MessageViewModelFactory;
import app.ui.viewmodel.UserViewModel;
import app.util.SafeLaunch;

import n.m.a0;
import n.m.b0;
import n.m.c0;
import n.m.w;
import n.m.y;

/**
 * Shows the user's angel: its details from UserViewModel and its head image, downloaded by key.
 */
public final class AngelFragment extends BaseBindingFragment<DetailBinding> {

    /**
     * All three view models come from the store of i0()'s owner, keyed by class name as in
     * ReportFragment.
     */
    public final j.e tabViewModel;
    public final j.e userViewModel;
    public final j.e angelViewModel;
    /**
     * Holds the last value from angelInfo and may be null.
     */
    public Angel angel;

    public AngelFragment() {
        // Same store lookup and replacement rules as in ReportFragment.
        final class MessageViewModelProvider extends j.y.c.j_2 implements j.y.b.a<MessageViewModel> {

            MessageViewModelProvider() {
                super(0);
            }

            @Override
            public MessageViewModel invoke() {
                c0 owner = AngelFragment.this.i0();
                MessageViewModelFactory factory = new MessageViewModelFactory();
                b0 store = owner.j();
                String canonicalName = MessageViewModel.class.getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                w viewModel = store.a.get(key);
                if (MessageViewModel.class.isInstance(viewModel)) {
                    // an existing instance is reused as it is
                    if ((Object) factory instanceof a0) {
                        a0 requeryFactory = (a0) (Object) factory;
                    }
                } else {
                    viewModel = (Object) factory instanceof y
                            ? ((y) (Object) factory).a(key, MessageViewModel.class)
                            : factory.a(MessageViewModel.class);
                    w previous = store.a.put(key, viewModel);
                    if (previous != null) {
                        previous.b();
                    }
                }
                return (MessageViewModel) viewModel;
            }
        }

        this.tabViewModel = d.h.a.a.j1.e.P2(new MessageViewModelProvider());

        final class UserViewModelProvider extends j.y.c.j_2 implements j.y.b.a<UserViewModel> {

            UserViewModelProvider() {
                super(0);
            }

            @Override
            public UserViewModel invoke() {
                c0 owner = AngelFragment.this.i0();
                ApiRepository repository = ApiRepository.getInstance();

                CoreViewModelFactory factory = new CoreViewModelFactory(repository);

                b0 store = owner.j();
                String canonicalName = UserViewModel.class.getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                w viewModel = store.a.get(key);
                if (UserViewModel.class.isInstance(viewModel)) {
                    // an existing instance is reused as it is
                    if ((Object) factory instanceof a0) {
                        a0 requeryFactory = (a0) (Object) factory;
                    }
                } else {
                    viewModel = (Object) factory instanceof y
                            ? ((y) (Object) factory).a(key, UserViewModel.class)
                            : factory.a(UserViewModel.class);
                    w previous = store.a.put(key, viewModel);
                    if (previous != null) {
                        previous.b();
                    }
                }
                return (UserViewModel) viewModel;
            }
        }

        this.userViewModel =
                d.h.a.a.j1.e.P2(new UserViewModelProvider());

        // The AliOSS view model is built over both repositories and downloads the head image.
        final class AliOSSViewModelProvider extends j.y.c.j_2 implements j.y.b.a<AliOSSViewModel> {

            AliOSSViewModelProvider() {
                super(0);
            }

            @Override
            public AliOSSViewModel invoke() {
                c0 owner = AngelFragment.this.i0();
                AliOssRepository aliOss  = AliOssRepository.getInstance();
                ApiRepository api = ApiRepository.getInstance();
                AliOssViewModelFactory factory = new AliOssViewModelFactory(aliOss, api);

                b0 store = owner.j();
                String canonicalName = AliOSSViewModel.class.getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                w viewModel = store.a.get(key);
                if (AliOSSViewModel.class.isInstance(viewModel)) {
                    // an existing instance is reused as it is
                    if ((Object) factory instanceof a0) {
                        a0 requeryFactory = (a0) (Object) factory;
                    }
                } else {
                    viewModel = (Object) factory instanceof y
                            ? ((y) (Object) factory).a(key, AliOSSViewModel.class)
                            : factory.a(AliOSSViewModel.class);
                    w previous = store.a.put(key, viewModel);
                    if (previous != null) {
                        previous.b();
                    }
                }
                return (AliOSSViewModel) viewModel;
            }
        }

        this.angelViewModel =
                d.h.a.a.j1.e.P2(new AliOSSViewModelProvider());
    }

    public final UserViewModel getUserViewModel() {
        return (UserViewModel) userViewModel.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_angel;
    }

    /**
     * Showing the fragment again refetches the angel and shows loading, while hiding it does
     * nothing.
     */
    @Override
    public void Q(boolean hidden) {
        if (hidden) {
            return;
        }
        UserViewModel uViewModel = getUserViewModel();
        SafeLaunch.safeLaunch(
                m.a.a.a.a.Z(uViewModel),
                new AngelContinuation(uViewModel, null));

        ProgressBar pBar = getBinding().loading;
        j.y.c.i.b(pBar, "mBinding.loading");
        pBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        d.i.a.b.c(i0());
        // The layout binds this fragment as its view model.
        getBinding().setViewModel(this);

        ToolbarBinding actionBar = getBinding().actionBar;
        j.y.c.i.b(actionBar, "mBinding.actionBar");
        actionBar.setTitle("我的小天使");

        getBinding().actionBar.backButton.setOnClickListener(v -> {
            MessageViewModel m = (MessageViewModel) tabViewModel.getValue();
            m.sendCode(0);
        });

        MessageViewModel mViewModel = (MessageViewModel) tabViewModel.getValue();
        // Codes sent to MessageViewModel are watched here, and code 4 opens WeChat.
        mViewModel.codes.d(this, WxOpenObserver.INSTANCE);

        UserViewModel userViewModel = getUserViewModel();
        // First fetch of the angel; Q repeats it each time the fragment is shown again.
        SafeLaunch.safeLaunch(
                m.a.a.a.a.Z(userViewModel),
                new AngelContinuation(userViewModel, null));

        ProgressBar pBar = getBinding().loading;
        j.y.c.i.b(pBar, "mBinding.loading");
        pBar.setVisibility(View.VISIBLE);

        getUserViewModel().angelInfo
                .d(this, angelInfo -> {
                    // angel is stored before binding, so the field and the layout hold the same
                    // value.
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
                    // reaches throw null instead.
                    if (headImgKey != null) {
                        SafeLaunch.safeLaunch(
                                m.a.a.a.a.Z(viewModel),
                                new DownloadAngelCoroutine(viewModel, headImgKey, null));

                        // Loading hides once the download is launched, not when the image arrives.
                        ProgressBar pBar2 = getBinding().loading;
                        j.y.c.i.b(pBar2, "mBinding.loading");
                        pBar2.setVisibility(View.GONE);
                    } else {
                        j.y.c.i.f();
                        throw null;
                    }
                });

        ((AliOSSViewModel) angelViewModel.getValue()).angelResult
                .d(this, angelResult -> {
                    // Each download result replaces the picture in imageView, with my_angel passed
                    // as well.
                    Uri uri = ((AliOssResult) angelResult).getDownloadResult();
                    ((d.e.a.h) d.e.a.b.e(AngelFragment.this).n(uri).l(R.drawable.my_angel))
                            .c(d.e.a.q.e.v(new d.e.a.m.p.c.k_2()))
                            .y(getBinding().imageView);
                });
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void N() {
        super.N();
    }
}
