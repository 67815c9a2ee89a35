/*
 * Each call returns a new ProfileFragment; TabsFragment gives the shared INSTANCE to LazyKt.lazy,
 * so only one profile tab is created.
 */
package app.profile;

public final class ProfileTabFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public static final ProfileTabFactory INSTANCE = new ProfileTabFactory();

   @Override
   public Object invoke() {
      return new ProfileFragment();
   }

   public ProfileTabFactory() {
      super(0);
   }
}
