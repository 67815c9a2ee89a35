package app.profile;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base.BaseBindingFragment;
import app.data.ApiRepository;
import app.data.AliOssRepository;
import app.databinding2.MainBinding;
import app.ui.viewmodel.AliOSSViewModel;
import app.ui.viewmodel.AliOssViewModelFactory;
import app.ui.viewmodel.CoreViewModelFactory;
import app.ui.viewmodel.MessageViewModel;
import app.ui.viewmodel.MessageViewModelFactory;
import app.ui.viewmodel.UserViewModel;
import app.ui.viewmodel.AliOssResult;
import app.util.BannerImageLoader;
import app.util.HexUtils;

import com.dralafen.x1.R;
import com.pellavex.dralafen.network.Ads;
import com.pellavex.dralafen.network.User;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import n.m.a0;
import n.m.b0;
import n.m.c0;
import n.m.q_2;
import n.m.w;
import n.m.y;

/**
 * Shows the advertisement banner, version text and the user's name and avatar. Field names do not
 * match types: adsViewModel$delegate resolves a UserViewModel and userViewModel$delegate resolves
 * a MessageViewModel.
 */
public final class PersonalFragment extends BaseBindingFragment<MainBinding> {
   public final j.e adsViewModel$delegate;
   public final j.e userViewModel$delegate;
   public final j.e avatarViewModel$delegate;

   public final UserViewModel getAdsViewModel() {
      return (UserViewModel)this.adsViewModel$delegate.getValue();
   }

   @Override
   public void initViews(View view, Bundle savedInstanceState) {
      // Image order must follow the advertisement list exactly, because BannerClickListener
      // indexes that same list with the clicked banner position. An empty list gives a banner with
      // no images.
      List images = new ArrayList();
      Iterator iterator = ApiRepository.INSTANCE.getInstance().getApiConfig().getAdvertisement().iterator();

      while(iterator.hasNext()) {
         String image = ((Ads)iterator.next()).getImage();
         images.add(image);
      }

      ((MainBinding)this.getBinding()).banner.setBannerStyle(1);
      ((MainBinding)this.getBinding()).banner.setImageLoader(new BannerImageLoader());
      ((MainBinding)this.getBinding()).banner.setImages(images);
      ((MainBinding)this.getBinding()).banner.setBannerAnimation(Transformer.DepthPage);
      ((MainBinding)this.getBinding()).banner.isAutoPlay(true);
      ((MainBinding)this.getBinding()).banner.setDelayTime(5000);
      ((MainBinding)this.getBinding()).banner.setIndicatorGravity(6);
      ((MainBinding)this.getBinding()).banner.setOnBannerListener(new BannerClickListener(this));
      ((MainBinding)this.getBinding()).banner.start();
      // The fetch is requested before the userInfo observer below is attached.
      this.getAdsViewModel().fetchUserInfo();
      this.getBinding().setModel(this);
      this.getBinding().setVersion("1.13");
      TextView agreementText = ((MainBinding)this.getBinding()).secondText;
      j.y.c.i.b(agreementText, "mBinding.tvAgreementService");
      agreementText.setText((CharSequence)"\u670d\u52a1\u6761\u6b3e");
      agreementText = ((MainBinding)this.getBinding()).firstText;
      j.y.c.i.b(agreementText, "mBinding.tvAgreementPrivacy");
      agreementText.setText((CharSequence)"\u9690\u79c1\u6761\u6b3e");
      this.getAdsViewModel().userInfo.d(this, (q_2)(new q_2() {
         @Override
         public void a(Object o) {
            User user = (User)o;
            // The name arrives hex-encoded and is decoded with HexUtils.hexToBytes.
            // NameClickListener writes it back with HexUtils.stringToHex, so both sides must keep
            // the same encoding. A null name leaves the subtitle unchanged.
            if (user.getName() != null) {
               PersonalFragment fragment = PersonalFragment.this;
               ((MainBinding)fragment.getBinding()).setSubtitle(HexUtils.hexToBytes(user.getName()));
            }

            // The avatar is requested only when a head image key exists. The result comes back
            // through avatarResult, observed below.
            if (user.getHeadImgKey() != null) {
               ((AliOSSViewModel)PersonalFragment.this.avatarViewModel$delegate.getValue()).downloadAvatar(user.getHeadImgKey());
            }

         }
      }));
      ((AliOSSViewModel)this.avatarViewModel$delegate.getValue()).avatarResult.d(this, (q_2)(new q_2() {
         @Override
         public void a(Object o) {
            AliOssResult result = (AliOssResult)o;
            BaseBindingFragment fragment = PersonalFragment.this;
            Uri avatarUri = result.getDownloadResult();
            if (fragment == null) {
               throw null;
            } else {
               ((d.e.a.h)d.e.a.b.e(fragment).n(avatarUri).l(R.drawable.avatar))
                       .c(d.e.a.q.e.v(new d.e.a.m.p.c.k_2())).y(((MainBinding)fragment.getBinding()).logoImage);
            }
         }
      }));
   }

   @Override
   public void initData() {
   }

   @Override
   public int getLayoutId() {
      return R.layout.fragment_personal;
   }

   /**
    * Runs as TabsFragment switches tabs. When the fragment becomes visible it refetches user info
    * and resumes autoplay; when hidden it only stops autoplay, so the banner does not keep
    * cycling.
    */
   @Override
   public void Q(boolean hidden) {
      if (!hidden) {
         this.getAdsViewModel().fetchUserInfo();
         ((MainBinding)this.getBinding()).banner.startAutoPlay();
      } else {
         ((MainBinding)this.getBinding()).banner.stopAutoPlay();
      }

   }

   public PersonalFragment() {
      final class UserViewModelInitializer extends j.y.c.j_2 implements j.y.b.a<UserViewModel> {
         @Override
         public Object invoke() {
            c0 owner = PersonalFragment.this.i0();
            ApiRepository apiCompanion = ApiRepository.INSTANCE;
            CoreViewModelFactory factory = new CoreViewModelFactory(ApiRepository.getInstance());
            b0 store = owner.j();
            String canonicalName = UserViewModel.class.getCanonicalName();
            if (canonicalName == null) {
               throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            Class<UserViewModel> modelClass = UserViewModel.class;
            // The key is the fixed prefix plus the canonical class name, so an existing instance
            // in the owner's store is reused. A new one is created through the factory only when
            // the stored value is missing or of another type.
            String key = d.c.a.a.a.c("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            w viewModel = store.a.get(key);
            if (modelClass.isInstance(viewModel)) {
               if ((Object)factory instanceof a0) {
                  a0 requeryFactory = (a0)(Object)factory;
               }
            } else {
               viewModel = (Object)factory instanceof y ? ((y)(Object)factory).a(key, UserViewModel.class) : factory.a(UserViewModel.class);
               // Creating a new instance replaces whatever the key held; the previous entry, if
               // any, gets b() before it is dropped.
               w previous = store.a.put(key, viewModel);
               if (previous != null) {
                  previous.b();
               }
            }
            return (UserViewModel)viewModel;
         }

         public UserViewModelInitializer() {
            super(0);
         }
      }
      // This initializer produces a UserViewModel built on the shared ApiRepository instance.
      this.adsViewModel$delegate = d.h.a.a.j1.e.P2(new UserViewModelInitializer());
      final class MessageViewModelInitializer extends j.y.c.j_2 implements j.y.b.a<MessageViewModel> {
         @Override
         public Object invoke() {
            c0 owner = PersonalFragment.this.i0();
            MessageViewModelFactory factory = new MessageViewModelFactory();
            b0 store = owner.j();
            String canonicalName = MessageViewModel.class.getCanonicalName();
            if (canonicalName == null) {
               throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            Class<MessageViewModel> modelClass = MessageViewModel.class;
            String key = d.c.a.a.a.c("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            w viewModel = store.a.get(key);
            if (modelClass.isInstance(viewModel)) {
               if ((Object)factory instanceof a0) {
                  a0 requeryFactory = (a0)(Object)factory;
               }
            } else {
               viewModel = (Object)factory instanceof y ? ((y)(Object)factory).a(key, MessageViewModel.class) : factory.a(MessageViewModel.class);
               w previous = store.a.put(key, viewModel);
               if (previous != null) {
                  previous.b();
               }
            }
            return (MessageViewModel)viewModel;
         }

         public MessageViewModelInitializer() {
            super(0);
         }
      }
      this.userViewModel$delegate = d.h.a.a.j1.e.P2(new MessageViewModelInitializer());
      final class AliOssViewModelInitializer extends j.y.c.j_2 implements j.y.b.a<AliOSSViewModel> {
         @Override
         public Object invoke() {
            c0 owner = PersonalFragment.this.i0();
            AliOssRepository ossCompanion = AliOssRepository.INSTANCE;
            AliOssRepository ossRepository = AliOssRepository.getInstance();
            ApiRepository apiCompanion = ApiRepository.INSTANCE;
            ApiRepository apiRepository = ApiRepository.getInstance();
            // This factory needs both repositories, so AliOSSViewModel cannot be created through
            // the plain factories used above.
            AliOssViewModelFactory factory = new AliOssViewModelFactory(ossRepository, apiRepository);
            b0 store = owner.j();
            String canonicalName = AliOSSViewModel.class.getCanonicalName();
            if (canonicalName == null) {
               throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            Class<AliOSSViewModel> modelClass = AliOSSViewModel.class;
            String key = d.c.a.a.a.c("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            w viewModel = store.a.get(key);
            if (modelClass.isInstance(viewModel)) {
               if ((Object)factory instanceof a0) {
                  a0 requeryFactory = (a0)(Object)factory;
               }
            } else {
               viewModel = (Object)factory instanceof y ? ((y)(Object)factory).a(key, AliOSSViewModel.class)
                       : factory.a(AliOSSViewModel.class);
               w previous = store.a.put(key, viewModel);
               if (previous != null) {
                  previous.b();
               }
            }
            return (AliOSSViewModel)viewModel;
         }

         public AliOssViewModelInitializer() {
            super(0);
         }
      }
      this.avatarViewModel$delegate = d.h.a.a.j1.e.P2(new AliOssViewModelInitializer());
   }

   public final MessageViewModel getUserViewModel() {
      return (MessageViewModel)this.userViewModel$delegate.getValue();
   }

   @Override
   public void N() {
      super.N();
   }
}
