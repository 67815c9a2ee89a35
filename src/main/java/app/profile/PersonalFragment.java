/*
 * Builds the personal tab: a rotating advertisement banner whose slides open their link, fixed
 * version and agreement texts, and the user's name and round avatar. initViews fills the banner
 * from the advertisement list, asks for user info and observes two LiveData streams. In the user
 * info stream, a head image key starts an avatar download on the OSS view model; the avatar result
 * stream is loaded into the avatar view with Glide. The three view models are created lazily and
 * scoped to the host activity. Becoming visible again refreshes the user info and restarts the
 * banner.
 */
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
import app.ui.viewmodel.UserViewModelFactory;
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

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the advertisement banner, version text and the user's name and avatar.
 */
public final class PersonalFragment extends BaseBindingFragment<MainBinding> {
   /**
    * Each Lazy runs its initializer on the first getValue; that first access needs the fragment
    * attached, because every initializer calls requireActivity.
    */
   public final Lazy userViewModel;
   public final Lazy messageViewModel;
   public final Lazy avatarViewModel;

   /**
    * The first call creates or fetches the activity-scoped UserViewModel; later calls return the
    * same object.
    */
   public final UserViewModel getUserViewModel() {
      return (UserViewModel)this.userViewModel.getValue();
   }

   @Override
   public void initViews(View view, Bundle savedInstanceState) {
      // Images are added in advertisement order, so banner position n matches
      // getAdvertisement().get(n) in BannerClickListener.
      List images = new ArrayList();
      Iterator iterator = ApiRepository.getInstance().getApiConfig().getAdvertisement().iterator();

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
      // The request goes out before the observer below is registered; LiveData still gives that
      // observer its current value once it becomes active.
      this.getUserViewModel().userInfo();
      // The fragment itself is bound as the layout's model, and the version text is a fixed
      // string.
      this.getBinding().setModel(this);
      this.getBinding().setVersion("1.13");
      TextView agreementText = ((MainBinding)this.getBinding()).secondText;
      Intrinsics.checkNotNullExpressionValue(agreementText, "mBinding.tvAgreementService");
      agreementText.setText((CharSequence)"\u670d\u52a1\u6761\u6b3e");
      agreementText = ((MainBinding)this.getBinding()).firstText;
      Intrinsics.checkNotNullExpressionValue(agreementText, "mBinding.tvAgreementPrivacy");
      agreementText.setText((CharSequence)"\u9690\u79c1\u6761\u6b3e");
      // Because onHiddenChanged calls userInfo() again, each time the tab is shown a new user
      // value can arrive here and start a fresh avatar download.
      this.getUserViewModel().getUserInfo().observe(this, (Observer)(new Observer() {
         @Override
         public void onChanged(Object o) {
            User user = (User)o;
            // The name arrives hex-encoded and is decoded with HexUtils.hexToString.
            // NameClickListener writes it back with HexUtils.stringToHex, so both sides must keep
            // the same encoding. A null name leaves the subtitle unchanged.
            if (user.getName() != null) {
               PersonalFragment fragment = PersonalFragment.this;
               ((MainBinding)fragment.getBinding()).setSubtitle(HexUtils.hexToString(user.getName()));
            }

            // A null head image key skips the download and leaves the avatar view as it was.
            if (user.getHeadImgKey() != null) {
               ((AliOSSViewModel)PersonalFragment.this.avatarViewModel.getValue()).downloadAvatar(user.getHeadImgKey());
            }

         }
      }));
      ((AliOSSViewModel)this.avatarViewModel.getValue()).getAvatarResult().observe(this, (Observer)(new Observer() {
         @Override
         public void onChanged(Object o) {
            AliOssResult result = (AliOssResult)o;
            BaseBindingFragment fragment = PersonalFragment.this;
            // Glide shows the avatar drawable until the downloaded image is ready, then CircleCrop
            // trims it to a circle.
            Uri avatarUri = result.getDownloadResult();
            if (fragment == null) {
               throw null;
            } else {
               ((RequestBuilder)Glide.with(fragment).load(avatarUri).placeholder(R.drawable.avatar))
                       .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(((MainBinding)fragment.getBinding()).avatarImage);
            }
         }
      }));
   }

   @Override
   public void releaseResources() {
   }

   @Override
   public int getLayoutId() {
      return R.layout.fragment_personal;
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      // Hiding stops auto-play so slides do not advance off screen; showing refreshes user info
      // and restarts auto-play.
      if (!hidden) {
         this.getUserViewModel().userInfo();
         ((MainBinding)this.getBinding()).banner.startAutoPlay();
      } else {
         ((MainBinding)this.getBinding()).banner.stopAutoPlay();
      }

   }

   public PersonalFragment() {
      // ViewModelProvider.get returns the instance already stored under this key in the activity's
      // store and calls the factory only when none exists, so fragments of the same activity share
      // one UserViewModel.
      final class UserViewModelInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            ViewModelStoreOwner owner = PersonalFragment.this.requireActivity();
            UserViewModelFactory factory = new UserViewModelFactory(ApiRepository.getInstance());
            String canonicalName = UserViewModel.class.getCanonicalName();
            if (canonicalName == null) {
               throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            Class<UserViewModel> modelClass = UserViewModel.class;
            String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
            // Creating a new instance replaces whatever the key held; the previous entry, if
            // any, gets onCleared() before it is dropped.
            return new ViewModelProvider(owner, factory).get(key, modelClass);
         }

         public UserViewModelInitializer() {
            super(0);
         }
      }
      this.userViewModel = LazyKt.lazy(new UserViewModelInitializer());
      // This key matches the one TabsFragment uses, so under one activity both fragments get the
      // same MessageViewModel and its messages.
      final class MessageViewModelInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            ViewModelStoreOwner owner = PersonalFragment.this.requireActivity();
            MessageViewModelFactory factory = new MessageViewModelFactory();
            String canonicalName = MessageViewModel.class.getCanonicalName();
            if (canonicalName == null) {
               throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            Class<MessageViewModel> modelClass = MessageViewModel.class;
            String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
            return new ViewModelProvider(owner, factory).get(key, modelClass);
         }

         public MessageViewModelInitializer() {
            super(0);
         }
      }
      this.messageViewModel = LazyKt.lazy(new MessageViewModelInitializer());
      // The OSS view model is built from both repository singletons; its avatar result is the
      // LiveData the second observer in initViews reads.
      final class AliOssViewModelInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            ViewModelStoreOwner owner = PersonalFragment.this.requireActivity();
            AliOssRepository ossRepository = AliOssRepository.getInstance();
            ApiRepository apiRepository = ApiRepository.getInstance();
            AliOssViewModelFactory factory = new AliOssViewModelFactory(ossRepository, apiRepository);
            String canonicalName = AliOSSViewModel.class.getCanonicalName();
            if (canonicalName == null) {
               throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            Class<AliOSSViewModel> modelClass = AliOSSViewModel.class;
            String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
            return new ViewModelProvider(owner, factory).get(key, modelClass);
         }

         public AliOssViewModelInitializer() {
            super(0);
         }
      }
      this.avatarViewModel = LazyKt.lazy(new AliOssViewModelInitializer());
   }

   /**
    * Reading this also creates the shared MessageViewModel if nothing has done so yet.
    */
   public final MessageViewModel getMessageViewModel() {
      return (MessageViewModel)this.messageViewModel.getValue();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }
}
