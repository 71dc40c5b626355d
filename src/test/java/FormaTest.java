/*
 * Checks Forma's five string forms of a number, given a field width and a count of decimals. The
 * forms are an exponent with or without E, a short exponent form, and fixed point either padded or
 * short. The padded forms right-align in the width and show a lone * when the number does not fit.
 */
import static org.junit.Assert.assertEquals;

import com.vk.Forma;

import org.junit.Test;

public class FormaTest {

  @Test
  public void formatsInEachOfTheFiveForms() {
    assertEquals("    1.235+03", new Forma(1234.5, 12, 3).getStr());
    assertEquals("   1.235E+03", new Forma(1234.5, 12, 3).getEStr());
    assertEquals(" 1.235+03", new Forma(1234.5, 12, 3).getSStr());
    assertEquals("    134.56", new Forma(134.56, 10, 2).getStrf());
    assertEquals(" 134.56", new Forma(134.56, 10, 2).getSStrf());
  }

  @Test
  public void tooNarrowFieldsShowAStar() {
    // Each field needs one column beyond the digits, which a minus sign fills. For example,
    // 1.235+03 has 8 characters and fails in width 8.
    assertEquals("       *", new Forma(1234.5, 8, 3).getStr());
    assertEquals("        *", new Forma(1234.5, 9, 3).getEStr());
    assertEquals("     *", new Forma(134.56, 6, 2).getStrf());
  }

  @Test
  public void zeroNegativeAndSmallNumbers() {
    // Zero prints as "0." whatever the decimals, and 0.0001 rounds to it too.
    assertEquals("    0.", new Forma(0, 6, 2).getStr());
    assertEquals("0.", new Forma(0, 6, 2).getSStr());
    assertEquals("   -1.235+03", new Forma(-1234.5, 12, 3).getStr());
    assertEquals("-1.000E-03", new Forma(-0.001, 10, 3).getEStr());
    assertEquals("   -0.0123", new Forma(-0.0123, 10, 4).getStrf());
    assertEquals(" 1.000+03", new Forma(1000, 9, 3).getSStr());
    assertEquals("   0.", new Forma(0.0001, 5, 2).getStrf());
    Forma twice = new Forma(-0.0123, 10, 4);
    assertEquals(twice.getStrf(), twice.getStrf());
  }

  @Test
  public void roundingThatCarriesRaisesTheExponent() {
    // 9.9996 rounds to 10.000, so it is shown as 1.000 with exponent 01.
    assertEquals("    1.000+01", new Forma(9.9996, 12, 3).getStr());
    assertEquals("   1.000E+01", new Forma(9.9996, 12, 3).getEStr());
    assertEquals(" 1.000+01", new Forma(9.9996, 12, 3).getSStr());
    assertEquals("    1.000+00", new Forma(0.99999, 12, 3).getStr());
    assertEquals("    100.00", new Forma(99.996, 10, 2).getStrf());
    assertEquals(" 10.00", new Forma(9.999, 10, 2).getSStrf());
    assertEquals("      0.10", new Forma(0.0999, 10, 2).getStrf());
    assertEquals("      1.00", new Forma(0.996, 10, 2).getStrf());
  }
}
