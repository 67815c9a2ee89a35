/*
 * Each call returns a new ReportFragment; TabsFragment gives the shared INSTANCE to LazyKt.lazy,
 * so only one report tab is created.
 */
package app.profile;

public final class ReportTabFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public static final ReportTabFactory INSTANCE = new ReportTabFactory();

   @Override
   public Object invoke() {
      return new ReportFragment();
   }

   public ReportTabFactory() {
      super(0);
   }
}
