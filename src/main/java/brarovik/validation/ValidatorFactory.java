/*
 * Builds the three validators, passing its ComponentFactory only to ListValidator, since the other
 * two take no constructor arguments. Each factory method also writes stateB from stateA. The
 * mixing formulas reduce to plain sums, so with stateA at 1, newRuleB gives 96, newRuleC 120 and
 * newRuleA 10.
 */
package brarovik.validation;

import brarovik.context.ComponentFactory;

public class ValidatorFactory {

  public static int stateB;
  public static int stateA = 1;
  public final ComponentFactory context;

  public ValidatorFactory(ComponentFactory context) {
    this.context = context;
  }

  public ListValidator newRuleB() {
    ListValidator validator = new ListValidator(context);
    int counter = stateA;
    int masked = counter & 0x5f;
    int merged = -(-(counter ^ 0x5f | masked));
    int mixed = (masked ^ merged) + ((merged & masked) << 1);
    stateB = mixed % 128;
    if (mixed % 2 != 0) {
      throw null;
    }
    return validator;
  }

  public SortedValidator newRuleC() {
    SortedValidator validator = new SortedValidator();
    int counter = stateA;
    int mixed = ((counter | 0x77) << 1) - (counter ^ 0x77);
    stateB = mixed % 128;
    int parity = mixed % 2;
    return validator;
  }

  public ResultValidator newRuleA() {
    ResultValidator validator = new ResultValidator();
    int counter = stateA;
    int mixed = (counter & ~9 | ~counter & 9) + ((counter & 9) << 1);
    stateB = mixed % 128;
    if (mixed % 2 != 0) {
      throw null;
    }
    return validator;
  }

}
