package app.profile;

/**
 * Each invoke() builds a new ProfileFragment; nothing is cached here.
 */
public final class ProfileTabFactory extends kotlin.jvm.internal.Lambda<ProfileFragment> implements kotlin.jvm.functions.Function0<ProfileFragment> {
   public static final ProfileTabFactory INSTANCE = new ProfileTabFactory();

   @Override
   public ProfileFragment invoke() {
      return new ProfileFragment();
   }

   public ProfileTabFactory() {
      super(0);
   }
}
