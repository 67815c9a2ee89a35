package app.profile;

/**
 * Each invoke() builds a new PersonalFragment; nothing is cached here.
 */
public final class PersonalTabFactory extends j.y.c.j_2 implements j.y.b.a<PersonalFragment> {
   public static final PersonalTabFactory INSTANCE = new PersonalTabFactory();

   @Override
   public Object invoke() {
      return new PersonalFragment();
   }

   public PersonalTabFactory() {
      super(0);
   }
}
