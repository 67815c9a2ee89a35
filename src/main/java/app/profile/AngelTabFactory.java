/*
 * Each call returns a new AngelFragment; TabsFragment passes the shared INSTANCE to LazyKt.lazy,
 * so only one angel tab is created.
 */
package app.profile;

public final class AngelTabFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public static final AngelTabFactory INSTANCE = new AngelTabFactory();

   @Override
   public Object invoke() {
      return new AngelFragment();
   }

   public AngelTabFactory() {
      super(0);
   }
}
