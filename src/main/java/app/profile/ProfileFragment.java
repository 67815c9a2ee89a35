package app.profile;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dralafen.x1.R;
import com.pellavex.dralafen.App;
import com.pellavex.dralafen.network.User;

import app.base.PickerFragment;
import app.data.ApiRepository;
import app.data.AliOssRepository;
import app.databinding2.ProfileBaseBinding;
import app.databinding2.ToolbarBinding;
import app.ui.viewmodel.AliOSSViewModel;
import app.ui.viewmodel.AliOssResult;
import app.ui.viewmodel.AliOssViewModelFactory;
import app.ui.viewmodel.UserViewModelFactory;
import app.ui.viewmodel.MessageViewModel;
import app.ui.viewmodel.MessageViewModelFactory;
import app.ui.viewmodel.UpdateUserInfoCoroutine;
import app.ui.viewmodel.UserViewModel;
import app.util.AppPrefs;
import app.util.DateUtils;
import app.util.HexUtils;
import app.util.SafeLaunch;

import androidx.lifecycle.Observer;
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

/**
 * Fragment.user stays null until the first userInfo value arrives, and saveProfile falls back on
 * it for every field it is not given.
 */
public final class ProfileFragment extends PickerFragment<ProfileBaseBinding> {
   public final Lazy messageViewModel = LazyKt.lazy(new ProfileFragment.MessageViewModelProvider());
   public final Lazy userViewModel = LazyKt.lazy(new ProfileFragment.UserViewModelProvider());
   public final Lazy avatarViewModel = LazyKt.lazy(new ProfileFragment.AvatarViewModelProvider());
   public User user;

   public final UserViewModel getUserViewModel() {
      return (UserViewModel)this.userViewModel.getValue();
   }

   public final AliOSSViewModel getAvatarViewModel() {
      return (AliOSSViewModel)this.avatarViewModel.getValue();
   }

   @Override
   public void initViews(View view, Bundle savedInstanceState) {
      StatusBarUtil.setLightMode(this.requireActivity());
      this.getBinding().setViewModel(this);
      ToolbarBinding actionBar = ((ProfileBaseBinding)this.getBinding()).actionBarLayout;
      actionBar.setTitle("个人资料");
      ((ProfileBaseBinding)this.getBinding()).actionBarLayout.backButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            ((MessageViewModel)ProfileFragment.this.messageViewModel.getValue()).sendMessage(0);
         }
      });
      this.getUserViewModel().userInfo();
      this.getAvatarViewModel().getAvatarResult().observe(this, new ProfileFragment.AvatarObserver<>(0, this));
      this.getAvatarViewModel().getAvatarSource().observe(this, new ProfileFragment.AvatarObserver<>(1, this));
      // This observer fills fragment.user. Until it has run once, an avatar upload reaching
      // AvatarObserver kind 1 fails in saveProfile, because that path leaves the other five fields
      // null.
      this.getUserViewModel().getUserInfo().observe(this, new ProfileFragment.UserInfoObserver<>(this, view));
   }

   @Override
   public void releaseResources() {
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   @Override
   public int getLayoutId() {
      return R.layout.fragment_profile;
   }

   // Reloads the user info whenever the fragment is shown again.
   @Override
   public void onHiddenChanged(boolean hidden) {
      if (!hidden) {
         this.getUserViewModel().userInfo();
      }

   }

   // Shows the avatar circle-cropped, with a placeholder while loading.
   public static final void loadAvatar(ProfileFragment fragment, Uri uri) {
      ((RequestBuilder) Glide.with(fragment).load(uri).placeholder(R.drawable.avatar)).apply(RequestOptions.bitmapTransform(new CircleCrop()))
            .into(((ProfileBaseBinding)fragment.getBinding()).avatarView);
   }

   // Values passed as null are taken from the currently loaded user. One that neither supplies
   // stays null and is not sent, so the server keeps what it has for that field.
   public static final void saveProfile(ProfileFragment fragment, String headImgKey, String name, String sex, String birthDay, String height, String weight) {
      String newHeadImgKey;
      if (headImgKey != null) {
         newHeadImgKey = headImgKey;
      } else {
         User currentUser = fragment.user;
         if (currentUser != null) {
            newHeadImgKey = currentUser.getHeadImgKey();
         } else {
            newHeadImgKey = null;
         }
      }

      String newName;
      if (name != null) {
         newName = name;
      } else {
         User currentUser = fragment.user;
         if (currentUser != null) {
            newName = currentUser.getName();
         } else {
            newName = null;
         }
      }

      String newSex;
      if (sex != null) {
         newSex = sex;
      } else {
         User currentUser = fragment.user;
         if (currentUser != null) {
            newSex = currentUser.getSex();
         } else {
            newSex = null;
         }
      }

      String newBirthDay;
      if (birthDay != null) {
         newBirthDay = birthDay;
      } else {
         User currentUser = fragment.user;
         if (currentUser != null) {
            newBirthDay = currentUser.getBirthDay();
         } else {
            newBirthDay = null;
         }
      }

      String newHeight;
      if (height != null) {
         newHeight = height;
      } else {
         User currentUser = fragment.user;
         if (currentUser != null) {
            newHeight = currentUser.getHeight();
         } else {
            newHeight = null;
         }
      }

      String newWeight;
      if (weight != null) {
         newWeight = weight;
      } else {
         User currentUser = fragment.user;
         if (currentUser != null) {
            newWeight = currentUser.getWeight();
         } else {
            newWeight = null;
         }
      }

      // The values are sent as resolved, with no re-encoding. A name passed in must therefore
      // already be in the form the user record stores.
      // The values sent become the loaded user, so a later edit in this visit resends them.
      fragment.user = new User(newHeadImgKey, newName, newSex, newBirthDay, newHeight, newWeight);
      UserViewModel viewModel = fragment.getUserViewModel();
      SafeLaunch.launch(ViewModelKt.getViewModelScope(viewModel), new UpdateUserInfoCoroutine(viewModel, newHeadImgKey, newName, newSex, newBirthDay, newHeight, newWeight));
   }

   public static final ProfileBaseBinding bindingOf(ProfileFragment fragment) {
      return fragment.getBinding();
   }

   // Kind 0 shows a downloaded avatar, kind 1 saves the key of an uploaded one.
   public static final class AvatarObserver<T> implements Observer {
      public final int kind;
      public final Object target;

      @Override
      public final void onChanged(Object value) {
         int which = this.kind;
         // Only kinds 0 and 1 are valid. Any other kind throws a NullPointerException through
         // throw null.
         if(which != 0) {
            if(which != 1) {
               throw null;
            } else {
               AliOssResult result = (AliOssResult)value;
               // Only the head image key changes. Name, sex, birthday, height and weight are taken
               // from the loaded user, so the whole record is resent with them.
               ProfileFragment.saveProfile((ProfileFragment)this.target, result.objectKey, null, null, null, null, null);
               AppPrefs.putString(App.getInstance(), "AVATAR", "");
            }
         } else {
            AliOssResult result = (AliOssResult)value;
            ProfileFragment.loadAvatar((ProfileFragment)this.target, result.getDownloadResult());
         }
      }

      public AvatarObserver(int kind, Object target) {
         this.kind = kind;
         this.target = target;
      }
   }

   public static final class UserInfoObserver<T> implements Observer {
      public final ProfileFragment profileFragment;
      public final View anchorView;

      @Override
      public void onChanged(Object value) {
         User user = (User)value;
         this.profileFragment.user = user;
         // With no head image key, no download is started and the avatar view keeps what it
         // already shows.
         if(user.getHeadImgKey() != null) {
            this.profileFragment.getAvatarViewModel().downloadAvatar(user.getHeadImgKey());
         }

         ProfileFragment.bindingOf(this.profileFragment).nameRow.setTitle("昵称");
         if(user.getName() != null) {
            // The stored name goes through HexUtils.hexToString before display and is not shown in
            // its raw form.
            ProfileFragment.bindingOf(this.profileFragment).nameRow.setSubtitle(HexUtils.hexToString(user.getName()));
         }

         // Each userInfo update replaces the click listeners on every row. This way,
         // HeightClickListener and WeightClickListener always capture the most recent user.
         ProfileFragment.bindingOf(this.profileFragment).nameRow.container.setOnClickListener(new NameClickListener(this));
         ProfileFragment.bindingOf(this.profileFragment).genderRow.setTitle("性别");
         // Only the exact string "1" selects the first label. Every other value, null included,
         // shows the second label.
         ProfileFragment.bindingOf(this.profileFragment).genderRow.setSubtitle(TextUtils.equals(user.getSex(), "1")?"男":"女");
         ProfileFragment.bindingOf(this.profileFragment).genderRow.container.setOnClickListener(new GenderClickListener(this));
         ProfileFragment.bindingOf(this.profileFragment).birthdayRow.setTitle("生日");
         if(user.getBirthDay() != null) {
            ProfileFragment.bindingOf(this.profileFragment).birthdayRow.setSubtitle(DateUtils.formatTimestamp(user.getBirthDay()));
         }

         ProfileFragment.bindingOf(this.profileFragment).birthdayRow.container.setOnClickListener(new BirthdayClickListener(this));
         ProfileFragment.bindingOf(this.profileFragment).heightRow.setTitle("身高");
         ProfileFragment.bindingOf(this.profileFragment).heightRow.setSubtitle(user.getHeight() + " CM");
         ProfileFragment.bindingOf(this.profileFragment).heightRow.container.setOnClickListener(new HeightClickListener(this, user));
         ProfileFragment.bindingOf(this.profileFragment).weightRow.setTitle("体重");
         if(user.getWeight() != null) {
            // The weight is stored in grams.
            ProfileFragment.bindingOf(this.profileFragment).weightRow.setSubtitle(Long.parseLong(user.getWeight()) / 1000 + " KG");
         }

         ProfileFragment.bindingOf(this.profileFragment).weightRow.container.setOnClickListener(new WeightClickListener(this, user));
      }

      public UserInfoObserver(ProfileFragment fragment, View view) {
         this.profileFragment = fragment;
         this.anchorView = view;
      }
   }

   final class MessageViewModelProvider extends Lambda<MessageViewModel> implements Function0<MessageViewModel> {
      MessageViewModelProvider() {
         super(0);
      }

      // Reuses the model kept in the activity's store, or creates and stores a new one.
      @Override
      public final MessageViewModel invoke() {
         ViewModelStoreOwner owner = ProfileFragment.this.requireActivity();
         MessageViewModelFactory factory = new MessageViewModelFactory();
         String canonicalName = MessageViewModel.class.getCanonicalName();
         // Class.getCanonicalName returns null for local and anonymous classes, so such a class
         // cannot serve as the key here.
         if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
         }
         Class<MessageViewModel> modelClass = MessageViewModel.class;
         String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
         // An existing instance of the right type is returned as is, and the factory built above
         // then goes unused.
         // The stored entry can only be non-null here if it held some other type under this
         // key. That displaced entry has onCleared() called on it before being dropped.
         return new ViewModelProvider(owner, factory).get(key, modelClass);
      }
   }

   final class AvatarViewModelProvider extends Lambda<AliOSSViewModel> implements Function0<AliOSSViewModel> {
      AvatarViewModelProvider() {
         super(0);
      }

      // Reuses the model kept in the activity's store, or creates and stores a new one.
      @Override
      public final AliOSSViewModel invoke() {
         ViewModelStoreOwner owner = ProfileFragment.this.requireActivity();
         AliOssRepository aliOssRepository = AliOssRepository.getInstance();
         ApiRepository apiRepository = ApiRepository.getInstance();
         AliOssViewModelFactory factory = new AliOssViewModelFactory(aliOssRepository, apiRepository);
         String canonicalName = AliOSSViewModel.class.getCanonicalName();
         // Class.getCanonicalName returns null for local and anonymous classes, so such a class
         // cannot serve as the key here.
         if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
         }
         Class<AliOSSViewModel> modelClass = AliOSSViewModel.class;
         String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
         // An existing instance is returned as is. The repositories and factory fetched above are
         // then not used.
         // A non-null previous entry means another type held this key. It has onCleared() called on it
         // before being replaced.
         return new ViewModelProvider(owner, factory).get(key, modelClass);
      }
   }

   final class UserViewModelProvider extends Lambda<UserViewModel> implements Function0<UserViewModel> {
      UserViewModelProvider() {
         super(0);
      }

      // Reuses the model kept in the activity's store, or creates and stores a new one.
      @Override
      public final UserViewModel invoke() {
         ViewModelStoreOwner owner = ProfileFragment.this.requireActivity();
         ApiRepository apiRepository = ApiRepository.getInstance();
         UserViewModelFactory factory = new UserViewModelFactory(apiRepository);
         String canonicalName = UserViewModel.class.getCanonicalName();
         // Class.getCanonicalName returns null for local and anonymous classes, so such a class
         // cannot serve as the key here.
         if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
         }
         Class<UserViewModel> modelClass = UserViewModel.class;
         String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
         // An existing instance is returned as is, so later calls share one UserViewModel with
         // anything else reading this store under the same key.
         // A non-null previous entry means another type held this key. It has onCleared() called on it
         // before being replaced.
         return new ViewModelProvider(owner, factory).get(key, modelClass);
      }
   }
}
