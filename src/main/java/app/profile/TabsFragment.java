package app.profile;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import app.base.BaseBindingFragment;
import app.databinding2.FrameBinding2;
import app.ui.viewmodel.MessageViewModel;
import app.ui.viewmodel.MessageViewModelFactory;

import com.dralafen.x1.R;

import n.k.d.r_2;
import n.k.d.z;
import n.m.a0;
import n.m.b0;
import n.m.c0;
import n.m.q_2;
import n.m.w;
import n.m.y;

/**
 * Hosts four tab fragments in R.id.container. Only positions 0, 1, 4 and 5 map to a tab;
 * currentTab holds the last position passed in.
 */
public final class TabsFragment extends BaseBindingFragment<FrameBinding2> {
   public int currentTab;
   public final j.e viewModel$delegate;
   public final j.e firstTab$delegate = d.h.a.a.j1.e.P2(PersonalTabFactory.INSTANCE);
   public final j.e secondTab$delegate = d.h.a.a.j1.e.P2(ProfileTabFactory.INSTANCE);
   public final j.e fourthTab$delegate = d.h.a.a.j1.e.P2(AngelTabFactory.INSTANCE);
   public final j.e fifthTab$delegate = d.h.a.a.j1.e.P2(ReportTabFactory.INSTANCE);

   public final PersonalFragment getFirstTab() {
      return (PersonalFragment)this.firstTab$delegate.getValue();
   }

   public final ProfileFragment getSecondTab() {
      return (ProfileFragment)this.secondTab$delegate.getValue();
   }

   public final AngelFragment getFourthTab() {
      return (AngelFragment)this.fourthTab$delegate.getValue();
   }

   public final ReportFragment getFifthTab() {
      return (ReportFragment)this.fifthTab$delegate.getValue();
   }

   public final void selectTab(int position) {
      // Reselecting the current position returns early, so no transaction or animation runs.
      if (position != this.currentTab) {
         r_2 fragmentManager = this.k();
         j.y.c.i.b(fragmentManager, "childFragmentManager");
         z transaction = new n.k.d.a(fragmentManager);
         j.y.c.i.b(transaction, "beginTransaction()");
         transaction.g(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right);
         // Every tab for which y() holds goes through f() before the chosen tab is handled, so all
         // four are covered whichever position is picked.
         if (this.getFirstTab().y()) {
            transaction.f(this.getFirstTab());
         }

         if (this.getSecondTab().y()) {
            transaction.f(this.getSecondTab());
         }

         if (this.getFourthTab().y()) {
            transaction.f(this.getFourthTab());
         }

         if (this.getFifthTab().y()) {
            transaction.f(this.getFifthTab());
         }

         BaseBindingFragment<?> tabToShow;
         // Position mapping is 0 to the first tab, 1 to the second, 4 to the fourth and 5 to the
         // fifth. Any other value picks no tab.
         if (position != 0) {
            if (position != 1) {
               if (position != 4) {
                  if (position == 5) {
                     d.i.a.b.c(this.i0());
                     if (!this.getFifthTab().y()) {
                        transaction.b(R.id.container, this.getFifthTab());
                     } else {
                        tabToShow = this.getFifthTab();
                        transaction.h(tabToShow);
                     }
                  }
               } else {
                  d.i.a.b.c(this.i0());
                  if (!this.getFourthTab().y()) {
                     transaction.b(R.id.container, this.getFourthTab());
                  } else {
                     tabToShow = this.getFourthTab();
                     transaction.h(tabToShow);
                  }
               }
            } else {
               d.i.a.b.c(this.i0());
               if (!this.getSecondTab().y()) {
                  transaction.b(R.id.container, this.getSecondTab());
               } else {
                  tabToShow = this.getSecondTab();
                  transaction.h(tabToShow);
               }
            }
         } else {
            // Only position 0 goes through d.i.a.b.b; the other mapped positions use d.i.a.b.c.
            d.i.a.b.b(this.i0());
            if (!this.getFirstTab().y()) {
               transaction.b(R.id.container, this.getFirstTab());
            } else {
               tabToShow = this.getFirstTab();
               transaction.h(tabToShow);
            }
         }

         transaction.d();
         // This is updated for any position, including ones that map to no tab, so repeating such
         // a value is ignored afterwards.
         this.currentTab = position;
      }
   }

   @Override
   public void initViews(View view, Bundle savedInstanceState) {
      // Tab 0 is selected before the observer is registered, so the screen never starts without a
      // tab.
      this.selectTab(0);
      ((MessageViewModel)this.viewModel$delegate.getValue()).messages.d(this, new q_2() {
         @Override
         public void a(Object o) {
            Message message = (Message)o;
            // The tab position is message.what, so every Message delivered here switches tabs.
            TabsFragment.this.selectTab(message.what);
         }
      });
   }

   @Override
   public void initData() {
   }

   @Override
   public int getLayoutId() {
      return R.layout.fragment_container;
   }

   public TabsFragment() {
      final class MessageViewModelInitializer extends j.y.c.j_2 implements j.y.b.a<MessageViewModel> {
         @Override
         public Object invoke() {
            c0 owner = TabsFragment.this.i0();
            MessageViewModelFactory factory = new MessageViewModelFactory();
            b0 store = owner.j();
            String canonicalName = MessageViewModel.class.getCanonicalName();
            if (canonicalName == null) {
               throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            Class<MessageViewModel> modelClass = MessageViewModel.class;
            // Same key scheme as the other initializers, so one owner store holds at most one
            // MessageViewModel under this key.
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
      this.viewModel$delegate = d.h.a.a.j1.e.P2(new MessageViewModelInitializer());
      // Starting at -1 lets the first selectTab(0) pass the equality guard.
      this.currentTab = -1;
   }

   @Override
   public void N() {
      super.N();
   }
}
