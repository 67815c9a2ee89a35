/*
 * Each call returns a new PersonalFragment; TabsFragment gives the shared INSTANCE to LazyKt.lazy,
 * so only one personal tab is created.
 */
package app.profile;

public final class PersonalTabFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public static final PersonalTabFactory INSTANCE = new PersonalTabFactory();

   @Override
   public Object invoke() {
      return new PersonalFragment();
   }

   public PersonalTabFactory() {
      super(0);
   }
}
