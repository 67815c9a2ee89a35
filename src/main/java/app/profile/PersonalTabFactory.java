package app.profile;

/**
 * Each invoke() builds a new PersonalFragment; nothing is cached here.
 */
public final class PersonalTabFactory extends kotlin.jvm.internal.Lambda<PersonalFragment> implements kotlin.jvm.functions.Function0<PersonalFragment> {
   public static final PersonalTabFactory INSTANCE = new PersonalTabFactory();

   @Override
   public PersonalFragment invoke() {
      return new PersonalFragment();
   }

   public PersonalTabFactory() {
      super(0);
   }
}
