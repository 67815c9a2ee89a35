package app.profile;

/**
 * Each invoke() builds a new ProfileFragment; nothing is cached here.
 */
public final class ProfileTabFactory extends j.y.c.j_2 implements j.y.b.a<ProfileFragment> {
   public static final ProfileTabFactory INSTANCE = new ProfileTabFactory();

   @Override
   public Object invoke() {
      return new ProfileFragment();
   }

   public ProfileTabFactory() {
      super(0);
   }
}
