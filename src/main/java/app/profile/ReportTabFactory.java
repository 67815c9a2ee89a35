package app.profile;

/**
 * Each invoke() builds a new ReportFragment; nothing is cached here.
 */
public final class ReportTabFactory extends j.y.c.j_2 implements j.y.b.a<ReportFragment> {
   public static final ReportTabFactory INSTANCE = new ReportTabFactory();

   @Override
   public Object invoke() {
      return new ReportFragment();
   }

   public ReportTabFactory() {
      super(0);
   }
}
