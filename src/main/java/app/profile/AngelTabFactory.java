package app.profile;

/**
 * Each invoke() builds a new AngelFragment; nothing is cached here.
 */
public final class AngelTabFactory extends kotlin.jvm.internal.Lambda<AngelFragment> implements kotlin.jvm.functions.Function0<AngelFragment> {
   public static final AngelTabFactory INSTANCE = new AngelTabFactory();

   @Override
   public AngelFragment invoke() {
      return new AngelFragment();
   }

   public AngelTabFactory() {
      super(0);
   }
}
