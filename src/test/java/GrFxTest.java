/*
 * Checks grFx.axes, which lays out chart axes, ticks and labels for a 700 x 700 pixel area and
 * exposes them as arrays. getSC holds the minimum and pixels per unit of each axis. getXY holds
 * point pairs, with getKS marking where each stroke starts, and getT holds four numbers per label.
 * The scale comes from the data range or from a given array, and the flags decide which axes are
 * drawn and labelled.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GrFxTest {

  static final double[] GIVEN = {1, 0.35, 5, 1, 1, 4, 0, 10, 0, 5, 4};

  // A 700 x 700 chart with minor ticks of 5 and major ticks of 10 pixels.
  static grFx axes(double[] sk0, int flags, int given) {
    grFx g = new grFx();
    // axes returns 0 on success, or an error code such as 43.
    assertEquals(0, g.axes(sk0, new int[] {700, 700, flags, 5, 10, given}));
    return g;
  }

  // The values of the labels on one axis, in their order.
  static double[] labels(grFx g, int axis, int coordinate) {
    double[] t = g.getT();
    int n = 0;
    double[] found = new double[g.getNT()];
    for (int i = 0; i < g.getNT(); i++)
      if (t[4 * i + 3] == axis) found[n++] = t[4 * i + coordinate];
    return java.util.Arrays.copyOf(found, n);
  }

  @Test
  public void scalesAutomatically() {
    grFx g = axes(new double[] {0, 7, 0, 7}, 110, 0);
    double[] sc = g.getSC();
    // The data range 0 to 7 is widened to -0.2 .. 7.2, so 7.4 units span the 700 pixels.
    assertEquals(-0.2, sc[0], 1e-9);
    assertEquals(700 / 7.4, sc[1], 1e-9);
    assertEquals(-0.2, sc[2], 1e-9);
    assertEquals(8, g.getNT());
    assertArrayEquals(new double[] {0, 2, 4, 6}, labels(g, 1, 2), 1e-9);
    assertArrayEquals(new double[] {0, 2, 4, 6}, labels(g, 0, 2), 1e-9);
    assertArrayEquals(new double[] {-5, -5, -5, -5}, labels(g, 1, 1), 0);
    // A label's x is (value - min) * scale, so value 0 sits at 0.2 * sc[1].
    assertArrayEquals(new double[] {0.2 * sc[1], 2.2 * sc[1], 4.2 * sc[1], 6.2 * sc[1]}, labels(g, 1, 0), 1e-9);
    double[] xy = g.getXY();
    // Lists the bottom axis, then the left axis, then the first tick, 5 pixels up from the origin.
    // The first point of each stroke has KS 1.
    assertArrayEquals(new double[] {0, 0, 700, 0, 0, 0, 0, 700, 0, 0, 0, 5}, java.util.Arrays.copyOf(xy, 12), 1e-9);
    assertArrayEquals(new int[] {1, 0, 1, 0, 1}, java.util.Arrays.copyOf(g.getKS(), 5));
    assertEquals(2 * g.getN(), xy.length);
  }

  @Test
  public void outwardTicksPutTheLabelsPastBothLengths() {
    grFx g = axes(new double[] {0, 7, 0, 7}, 111, 0);
    // Outward ticks push the labels 15 pixels out, past both the 5 and the 10 pixel tick lengths.
    assertArrayEquals(new double[] {-15, -15, -15, -15}, labels(g, 1, 1), 0);
    assertArrayEquals(new double[] {-15, -15, -15, -15}, labels(g, 0, 0), 0);
    assertEquals(-5, g.getXY()[11], 1e-9);
  }

  @Test
  public void usesAGivenScale() {
    grFx g = axes(GIVEN, 110, 1);
    // The given array fixes x from 0.4 at 700/4.6 pixels per unit, and y from 0 at 70 pixels per
    // unit.
    assertArrayEquals(new double[] {0.4, 700 / 4.6, 0, 70}, g.getSC(), 1e-9);
    assertArrayEquals(new double[] {1, 2, 3, 4, 5}, labels(g, 1, 2), 1e-9);
    assertArrayEquals(new double[] {0, 5, 10}, labels(g, 0, 2), 1e-9);
  }

  @Test
  public void flagsPickTheAxesAndTheirLabels() {
    grFx g = axes(GIVEN, 11220, 1);
    assertArrayEquals(new double[] {0, 700, 700, 700}, java.util.Arrays.copyOf(g.getXY(), 4), 1e-9);
    assertArrayEquals(new double[] {705, 705, 705, 705, 705}, labels(g, 3, 1), 1e-9);
    assertArrayEquals(new double[] {705, 705, 705}, labels(g, 2, 0), 1e-9);
    assertEquals(8, g.getNT());

    g = axes(GIVEN, 22000, 1);
    // 22000 draws the axis lines but no labels, and getT is then a one-element zero array.
    assertEquals(0, g.getNT());
    assertArrayEquals(new double[] {0}, g.getT(), 0);
    assertArrayEquals(new double[] {0, 0, 700, 0}, java.util.Arrays.copyOf(g.getXY(), 4), 1e-9);

    g = axes(GIVEN, 11110, 1);
    // 11110 draws no lines at all, and getXY is then a one-element zero array.
    assertEquals(0, g.getN());
    assertArrayEquals(new double[] {0}, g.getXY(), 0);
  }

  @Test
  public void aZeroMinorStepIsError43() {
    double[] noX = GIVEN.clone(), noY = GIVEN.clone();
    noX[4] = 0;
    noY[9] = 0;
    assertEquals(43, new grFx().axes(noX, new int[] {700, 700, 0, 5, 10, 1}));
    assertEquals(43, new grFx().axes(noY, new int[] {700, 700, 0, 5, 10, 1}));
  }
}
