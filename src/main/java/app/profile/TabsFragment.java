/*
 * Hosts the main tabs as child fragments in one container and switches between them. selectTab
 * runs once with 0 from initViews, then again for each Message posted to the activity-scoped
 * MessageViewModel, using the message's what field as the position. Each switch runs as one
 * transaction with slide animations: it hides every added tab, adds the chosen tab on its first
 * visit or shows it later, sets the status bar mode and commits. currentTab holds the last
 * position, so repeating a request does nothing.
 */
package app.profile;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import app.base.BaseBindingFragment;
import app.databinding2.ContainerBinding;
import app.ui.viewmodel.MessageViewModel;
import app.ui.viewmodel.MessageViewModelFactory;

import com.dralafen.x1.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.jaeger.library.StatusBarUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TabsFragment extends BaseBindingFragment<ContainerBinding> {
   /**
    * The constructor sets this to -1, so the first selectTab(0) is not taken for a repeat.
    */
   public int currentTab;
   public final Lazy viewModel;
   /**
    * Each tab is built by its factory on the first getValue. The isAdded checks in selectTab call
    * all four getters, so the first switch creates all four instances even though only one is
    * added.
    */
   public final Lazy personalTab = LazyKt.lazy(PersonalTabFactory.INSTANCE);
   public final Lazy profileTab = LazyKt.lazy(ProfileTabFactory.INSTANCE);
   public final Lazy angelTab = LazyKt.lazy(AngelTabFactory.INSTANCE);
   public final Lazy reportTab = LazyKt.lazy(ReportTabFactory.INSTANCE);

   public final PersonalFragment getPersonalTab() {
      return (PersonalFragment)this.personalTab.getValue();
   }

   public final ProfileFragment getProfileTab() {
      return (ProfileFragment)this.profileTab.getValue();
   }

   public final AngelFragment getAngelTab() {
      return (AngelFragment)this.angelTab.getValue();
   }

   public final ReportFragment getReportTab() {
      return (ReportFragment)this.reportTab.getValue();
   }

   public final void selectTab(int position) {
      // Asking for the current position returns at once, with no transaction and no status bar
      // change.
      if (position != this.currentTab) {
         FragmentManager fragmentManager = this.getChildFragmentManager();
         Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
         FragmentTransaction transaction = fragmentManager.beginTransaction();
         Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction()");
         // The animations must be set before the hide, add and show calls, because they apply only
         // to operations added after them.
         transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right);
         // Every added tab is hidden before the chosen tab is handled, so all
         // four are covered whichever position is picked.
         if (this.getPersonalTab().isAdded()) {
            transaction.hide(this.getPersonalTab());
         }

         if (this.getProfileTab().isAdded()) {
            transaction.hide(this.getProfileTab());
         }

         if (this.getAngelTab().isAdded()) {
            transaction.hide(this.getAngelTab());
         }

         if (this.getReportTab().isAdded()) {
            transaction.hide(this.getReportTab());
         }

         BaseBindingFragment<?> tabToShow;
         // Positions map as 0 personal, 1 profile, 4 angel and 5 report. Any other value hides the
         // tabs, shows none, and is still stored in currentTab.
         if (position != 0) {
            if (position != 1) {
               if (position != 4) {
                  if (position == 5) {
                     StatusBarUtil.setLightMode(this.requireActivity());
                     if (!this.getReportTab().isAdded()) {
                        // Adding a fragment makes it visible, so the first visit needs no show
                        // call; later visits show the same instance again.
                        transaction.add(R.id.container, this.getReportTab());
                     } else {
                        tabToShow = this.getReportTab();
                        transaction.show(tabToShow);
                     }
                  }
               } else {
                  StatusBarUtil.setLightMode(this.requireActivity());
                  if (!this.getAngelTab().isAdded()) {
                     transaction.add(R.id.container, this.getAngelTab());
                  } else {
                     tabToShow = this.getAngelTab();
                     transaction.show(tabToShow);
                  }
               }
            } else {
               StatusBarUtil.setLightMode(this.requireActivity());
               if (!this.getProfileTab().isAdded()) {
                  transaction.add(R.id.container, this.getProfileTab());
               } else {
                  tabToShow = this.getProfileTab();
                  transaction.show(tabToShow);
               }
            }
         } else {
            // Only position 0 gets the dark status bar; the other mapped positions get the light one.
            StatusBarUtil.setDarkMode(this.requireActivity());
            if (!this.getPersonalTab().isAdded()) {
               transaction.add(R.id.container, this.getPersonalTab());
            } else {
               tabToShow = this.getPersonalTab();
               transaction.show(tabToShow);
            }
         }

         // commit schedules the transaction instead of running it at once, while currentTab is
         // updated right away.
         transaction.commit();
         this.currentTab = position;
      }
   }

   @Override
   public void initViews(View view, Bundle savedInstanceState) {
      // The personal tab at position 0 is the first one shown.
      this.selectTab(0);
      ((MessageViewModel)this.viewModel.getValue()).messages.observe(this, new Observer() {
         @Override
         public void onChanged(Object o) {
            Message message = (Message)o;
            // Each message posted to the shared view model switches tabs by its what value; for
            // example what=4 brings up the angel tab.
            TabsFragment.this.selectTab(message.what);
         }
      });
   }

   @Override
   public void releaseResources() {
   }

   @Override
   public int getLayoutId() {
      return R.layout.fragment_container;
   }

   public TabsFragment() {
      // Keyed by the view model's canonical name in the activity's store, so PersonalFragment
      // under the same activity gets this same instance.
      final class MessageViewModelInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            ViewModelStoreOwner owner = TabsFragment.this.requireActivity();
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
      this.viewModel = LazyKt.lazy(new MessageViewModelInitializer());
      this.currentTab = -1;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }
}
