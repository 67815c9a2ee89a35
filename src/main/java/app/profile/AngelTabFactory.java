package app.profile;

/**
 * Each invoke() builds a new AngelFragment; nothing is cached here.
 */
public final class AngelTabFactory extends j.y.c.j_2 implements j.y.b.a<AngelFragment> {
   public static final AngelTabFactory INSTANCE = new AngelTabFactory();

   @Override
   public Object invoke() {
      return new AngelFragment();
   }

   public AngelTabFactory() {
      super(0);
   }
}
