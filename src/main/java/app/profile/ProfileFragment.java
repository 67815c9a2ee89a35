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
import app.ui.viewmodel.CoreViewModelFactory;
import app.ui.viewmodel.MessageViewModel;
import app.ui.viewmodel.MessageViewModelFactory;
import app.ui.viewmodel.UpdateUserInfoCoroutine;
import app.ui.viewmodel.UserViewModel;
import app.util.AppPrefs;
import app.util.DateUtils;
import app.util.HexUtils;
import app.util.SafeLaunch;

import n.m.a0;
import n.m.b0;
import n.m.c0;
import n.m.q_2;
import n.m.w;
import n.m.y;

/**
 * Fragment.user stays null until the first userInfo value arrives, and saveProfile falls back on
 * it for every field it is not given.
 */
public final class ProfileFragment extends PickerFragment<ProfileBaseBinding> {
   public final j.e avatarViewModel$delegate = d.h.a.a.j1.e.P2(new ProfileFragment.AvatarViewModelProvider());
   public final j.e editViewModel$delegate = d.h.a.a.j1.e.P2(new ProfileFragment.EditViewModelProvider());
   public final j.e dataViewModel$delegate = d.h.a.a.j1.e.P2(new ProfileFragment.DataViewModelProvider());
   public User user;

   public final UserViewModel getEditViewModel() {
      return (UserViewModel)this.editViewModel$delegate.getValue();
   }

   public final AliOSSViewModel getDataViewModel() {
      return (AliOSSViewModel)this.dataViewModel$delegate.getValue();
   }

   @Override
   public void initViews(View view, Bundle savedInstanceState) {
      d.i.a.b.c(this.i0());
      this.getBinding().p(this);
      ToolbarBinding actionBar = ((ProfileBaseBinding)this.getBinding()).actionBarLayout;
      actionBar.setTitle("个人资料");
      ((ProfileBaseBinding)this.getBinding()).actionBarLayout.backButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            ((MessageViewModel)ProfileFragment.this.avatarViewModel$delegate.getValue()).sendMessage(0);
         }
      });
      this.getEditViewModel().fetchUserInfo();
      this.getDataViewModel().avatarResult.d(this, new ProfileFragment.AvatarObserver<>(0, this));
      this.getDataViewModel().avatarSource.d(this, new ProfileFragment.AvatarObserver<>(1, this));
      // This observer fills fragment.user. Until it has run once, an avatar upload reaching
      // AvatarObserver kind 1 fails in saveProfile, because that path leaves the other five fields
      // null.
      this.getEditViewModel().userInfo.d(this, new ProfileFragment.AppBarLayoutStateChangeListener<>(this, view));
   }

   @Override
   public void releaseResources() {
   }

   @Override
   public void N() {
      super.N();
   }

   @Override
   public int getLayoutId() {
      return R.layout.fragment_profile;
   }

   // Reloads the user info whenever the fragment is shown again.
   @Override
   public void Q(boolean hidden) {
      if (!hidden) {
         this.getEditViewModel().fetchUserInfo();
      }

   }

   // Shows the avatar circle-cropped, with a placeholder while loading.
   public static final void loadAvatar(ProfileFragment fragment, Uri uri) {
      ((d.e.a.h) d.e.a.b.e(fragment).n(uri).l(R.drawable.avatar)).c(d.e.a.q.e.v(new d.e.a.m.p.c.k_2()))
            .y(((ProfileBaseBinding)fragment.getBinding()).avatarImage);
   }

   // Values passed as null are taken from the currently loaded user.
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

         if (newHeadImgKey == null) {
            // If neither the argument nor the loaded user supplies a value, throw null ends in a
            // NullPointerException. The same holds for each field below, so a call made before the
            // user info arrives must pass all six values.
            j.y.c.i.f();
            throw null;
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

         if (newName == null) {
            j.y.c.i.f();
            throw null;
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

         if (newSex == null) {
            j.y.c.i.f();
            throw null;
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

         if (newBirthDay == null) {
            j.y.c.i.f();
            throw null;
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

         if (newHeight == null) {
            j.y.c.i.f();
            throw null;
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

         if (newWeight == null) {
            j.y.c.i.f();
            throw null;
         }
      }

      // All six values are non-null here and are sent as resolved, with no re-encoding. A name
      // passed in must therefore already be in the form the user record stores.
      UserViewModel viewModel = fragment.getEditViewModel();
      SafeLaunch.launch(m.a.a.a.a.Z(viewModel), new UpdateUserInfoCoroutine(viewModel, newHeadImgKey, newName, newSex, newBirthDay, newHeight, newWeight, null));
   }

   public static final ProfileBaseBinding bindingOf(ProfileFragment fragment) {
      return fragment.getBinding();
   }

   // Kind 0 shows a downloaded avatar, kind 1 saves the key of an uploaded one.
   public static final class AvatarObserver<T> implements q_2 {
      public final int kind;
      public final Object target;

      @Override
      public final void a(Object value) {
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
               ProfileFragment.saveProfile((ProfileFragment)this.target, result.objectKey, (String)null, (String)null, (String)null, (String)null, (String)null);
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

   public static final class AppBarLayoutStateChangeListener<T> implements q_2 {
      public final ProfileFragment $receiptAdapter;
      public final View $status;

      @Override
      public void a(Object value) {
         User user = (User)value;
         this.$receiptAdapter.user = user;
         // With no head image key, no download is started and the avatar view keeps what it
         // already shows.
         if(user.getHeadImgKey() != null) {
            this.$receiptAdapter.getDataViewModel().downloadAvatar(user.getHeadImgKey());
         }

         ProfileFragment.bindingOf(this.$receiptAdapter).labelLayoutFour.setTitle("昵称");
         if(user.getName() != null) {
            // The stored name goes through HexUtils.hexToBytes before display and is not shown in
            // its raw form.
            ProfileFragment.bindingOf(this.$receiptAdapter).labelLayoutFour.setContent(HexUtils.hexToBytes(user.getName()));
         }

         // Each userInfo update replaces the click listeners on every row. This way,
         // HeightClickListener and WeightClickListener always capture the most recent user.
         ProfileFragment.bindingOf(this.$receiptAdapter).labelLayoutFour.itemLayout.setOnClickListener(new NicknameClickListener(this));
         ProfileFragment.bindingOf(this.$receiptAdapter).labelLayoutTwo.setTitle("性别");
         // Only the exact string "1" selects the first label. Every other value, null included,
         // shows the second label.
         ProfileFragment.bindingOf(this.$receiptAdapter).labelLayoutTwo.setContent(TextUtils.equals(user.getSex(), "1")?"男":"女");
         ProfileFragment.bindingOf(this.$receiptAdapter).labelLayoutTwo.itemLayout.setOnClickListener(new SexClickListener(this));
         ProfileFragment.bindingOf(this.$receiptAdapter).labelLayoutOne.setTitle("生日");
         if(user.getBirthDay() != null) {
            ProfileFragment.bindingOf(this.$receiptAdapter).labelLayoutOne.setContent(DateUtils.formatTimestamp(user.getBirthDay()));
         }

         ProfileFragment.bindingOf(this.$receiptAdapter).labelLayoutOne.itemLayout.setOnClickListener(new BirthdayClickListener(this));
         ProfileFragment.bindingOf(this.$receiptAdapter).labelLayoutThree.setTitle("身高");
         ProfileFragment.bindingOf(this.$receiptAdapter).labelLayoutThree.setContent(user.getHeight() + " CM");
         ProfileFragment.bindingOf(this.$receiptAdapter).labelLayoutThree.itemLayout.setOnClickListener(new HeightClickListener(this, user));
         ProfileFragment.bindingOf(this.$receiptAdapter).labelLayoutFive.setTitle("体重");
         if(user.getWeight() != null) {
            // The weight is stored in grams.
            ProfileFragment.bindingOf(this.$receiptAdapter).labelLayoutFive.setContent(Long.parseLong(user.getWeight()) / 1000 + " KG");
         }

         ProfileFragment.bindingOf(this.$receiptAdapter).labelLayoutFive.itemLayout.setOnClickListener(new WeightClickListener(this, user));
      }

      public AppBarLayoutStateChangeListener(ProfileFragment fragment, View view) {
         this.$receiptAdapter = fragment;
         this.$status = view;
      }
   }

   final class AvatarViewModelProvider extends j.y.c.j_2 implements j.y.b.a<MessageViewModel> {
      AvatarViewModelProvider() {
         super(0);
      }

      // Reuses the model kept in the activity's store, or creates and stores a new one.
      @Override
      public final MessageViewModel invoke() {
         c0 owner = ProfileFragment.this.i0();
         MessageViewModelFactory factory = new MessageViewModelFactory();
         b0 store = owner.j();
         String canonicalName = MessageViewModel.class.getCanonicalName();
         // Class.getCanonicalName returns null for local and anonymous classes, so such a class
         // cannot serve as the key here.
         if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
         }
         Class<MessageViewModel> modelClass = MessageViewModel.class;
         String key = d.c.a.a.a.c("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
         w viewModel = store.a.get(key);
         // An existing instance of the right type is returned as is, and the factory built above
         // then goes unused.
         if (modelClass.isInstance(viewModel)) {
            if ((Object) factory instanceof a0) {
               a0 requeryFactory = (a0) (Object) factory;
            }
         } else {
            viewModel = (Object) factory instanceof y ? ((y) (Object) factory).a(key, MessageViewModel.class) : factory.a(MessageViewModel.class);
            // The stored entry can only be non-null here if it held some other type under this
            // key. That displaced entry has b() called on it before being dropped.
            w previous = store.a.put(key, viewModel);
            if (previous != null) {
               previous.b();
            }
         }
         return (MessageViewModel) viewModel;
      }
   }

   final class DataViewModelProvider extends j.y.c.j_2 implements j.y.b.a<AliOSSViewModel> {
      DataViewModelProvider() {
         super(0);
      }

      // Reuses the model kept in the activity's store, or creates and stores a new one.
      @Override
      public final AliOSSViewModel invoke() {
         c0 owner = ProfileFragment.this.i0();
         AliOssRepository aliOssCompanion = AliOssRepository.Companion;
         AliOssRepository aliOssRepository = AliOssRepository.getInstance();
         ApiRepository apiCompanion = ApiRepository.Companion;
         ApiRepository apiRepository = ApiRepository.getInstance();
         AliOssViewModelFactory factory = new AliOssViewModelFactory(aliOssRepository, apiRepository);
         b0 store = owner.j();
         String canonicalName = AliOSSViewModel.class.getCanonicalName();
         // Class.getCanonicalName returns null for local and anonymous classes, so such a class
         // cannot serve as the key here.
         if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
         }
         Class<AliOSSViewModel> modelClass = AliOSSViewModel.class;
         String key = d.c.a.a.a.c("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
         w viewModel = store.a.get(key);
         // An existing instance is returned as is. The repositories and factory fetched above are
         // then not used.
         if (modelClass.isInstance(viewModel)) {
            if ((Object) factory instanceof a0) {
               a0 requeryFactory = (a0) (Object) factory;
            }
         } else {
            viewModel = (Object) factory instanceof y ? ((y) (Object) factory).a(key, AliOSSViewModel.class)
                  : factory.a(AliOSSViewModel.class);
            // A non-null previous entry means another type held this key. It has b() called on it
            // before being replaced.
            w previous = store.a.put(key, viewModel);
            if (previous != null) {
               previous.b();
            }
         }
         return (AliOSSViewModel) viewModel;
      }
   }

   final class EditViewModelProvider extends j.y.c.j_2 implements j.y.b.a<UserViewModel> {
      EditViewModelProvider() {
         super(0);
      }

      // Reuses the model kept in the activity's store, or creates and stores a new one.
      @Override
      public final UserViewModel invoke() {
         c0 owner = ProfileFragment.this.i0();
         ApiRepository apiCompanion = ApiRepository.Companion;
         ApiRepository apiRepository = ApiRepository.getInstance();
         CoreViewModelFactory factory = new CoreViewModelFactory(apiRepository);
         b0 store = owner.j();
         String canonicalName = UserViewModel.class.getCanonicalName();
         // Class.getCanonicalName returns null for local and anonymous classes, so such a class
         // cannot serve as the key here.
         if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
         }
         Class<UserViewModel> modelClass = UserViewModel.class;
         String key = d.c.a.a.a.c("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
         w viewModel = store.a.get(key);
         // An existing instance is returned as is, so later calls share one UserViewModel with
         // anything else reading this store under the same key.
         if (modelClass.isInstance(viewModel)) {
            if ((Object) factory instanceof a0) {
               a0 requeryFactory = (a0) (Object) factory;
            }
         } else {
            viewModel = (Object) factory instanceof y ? ((y) (Object) factory).a(key, UserViewModel.class) : factory.a(UserViewModel.class);
            // A non-null previous entry means another type held this key. It has b() called on it
            // before being replaced.
            w previous = store.a.put(key, viewModel);
            if (previous != null) {
               previous.b();
            }
         }
         return (UserViewModel) viewModel;
      }
   }
}
