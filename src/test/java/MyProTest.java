/*
 * Checks MyPro's static helpers: the message box and reading or replacing one line of a text file.
 * It also covers zipping files and folders, saving images and keeping them in numbered registers,
 * and formatting text, digits, time and numbers. MyPro.ok is a shared static that changes what
 * writeLine does past the end of a file, so tests set it before writing.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vk.MyPro;

import java.awt.Window;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MyProTest {

  @Rule public TemporaryFolder dir = new TemporaryFolder();

  File file(String name, String text) throws Exception {
    File f = new File(dir.getRoot(), name);
    Files.write(f.toPath(), text.getBytes("UTF-8"));
    return f;
  }

  static List<String> lines(File f) throws Exception {
    return Files.readAllLines(f.toPath());
  }

  @Test(timeout = 20000)
  public void messageAnswersTheOneBasedButtonOverTheHostWindow() throws Exception {
    Gui.host();
    FutureTask<Integer> answer = Gui.call(() -> MyPro.message("Question", "Go on?", 2));
    Window w = Gui.window("Question");
    // The box is owned by the host window that Gui.host made.
    assertSame(Gui.host, w.getOwner());
    Gui.click(w, "No");
    // No is the second button, so it answers 2.
    assertEquals(2, (int) answer.get());

    answer = Gui.call(() -> MyPro.message("Choice", "Which?", 1));
    Gui.click(Gui.window("Choice"), "Edit");
    // Type 1 has Edit as its third button.
    assertEquals(3, (int) answer.get());

    MyPro.tt = new String[] {"", "Red", "Green", "Blue"};
    // Type 3 takes its button labels from MyPro.tt starting at index 1, so Blue is button 3.
    answer = Gui.call(() -> MyPro.message("Colour", "Which?", 3));
    Gui.click(Gui.window("Colour"), "Blue");
    assertEquals(3, (int) answer.get());
  }

  @Test
  public void readsAndReplacesOneLine() throws Exception {
    File f = file("lines.txt", "one\ntwo\nthree\n");
    String name = f.getPath();
    // Lines count from 1, and a line past the end reads as a single space.
    assertEquals("two", MyPro.readLine(name, 2));
    assertEquals(" ", MyPro.readLine(name, 9));
    MyPro.ok = false;
    MyPro.writeLine("X", name, 2);
    assertEquals(Arrays.asList("one", "X", "three"), lines(f));
    MyPro.writeLine("Y", name, 3);
    assertEquals(Arrays.asList("one", "X", "Y"), lines(f));
  }

  @Test
  public void writesPastTheEndOnlyWithOk() throws Exception {
    File f = file("lines.txt", "one\ntwo\nthree\n");
    MyPro.ok = false;
    MyPro.writeLine("X", f.getPath(), 5);
    assertEquals(Arrays.asList("one", "two", "three"), lines(f));
    MyPro.ok = true;
    MyPro.writeLine("X", f.getPath(), 5);
    assertEquals(Arrays.asList("one", "two", "three", " ", "X"), lines(f));
  }

  @Test
  public void zipsAndUnzipsFilesAndFolders() throws Exception {
    File a = file("a.txt", "alpha"), folder = dir.newFolder("docs");
    Files.write(new File(folder, "b.txt").toPath(), "beta".getBytes());
    String zip = new File(dir.getRoot(), "all.zip").getPath(), fold = new File(dir.getRoot(), "fold.zip").getPath();
    // The absent file is skipped. zipcat lists the entry names, joined by |, as the paths given.
    MyPro.zipfile(zip, new String[] {a.getPath(), new File(dir.getRoot(), "absent.txt").getPath()});
    assertEquals(a.getPath(), MyPro.zipcat(zip));
    // An empty list leaves a zip with no entries.
    MyPro.zipfile(zip, new String[0]);
    assertEquals("", MyPro.zipcat(zip));
    MyPro.zipfile(zip, new String[] {a.getPath()});
    assertTrue(a.delete());
    MyPro.unzipfile(zip, a.getPath(), 0);
    assertEquals("alpha", new String(Files.readAllBytes(a.toPath())));

    MyPro.zipfold(fold, new String[] {folder.getPath()});
    // zipfold stores each file of the folder under the folder path plus the file name.
    assertEquals(folder.getPath() + "/b.txt", MyPro.zipcat(fold));
    Files.write(new File(folder, "b.txt").toPath(), "changed".getBytes());
    // Mode 2 leaves an existing file as it is, so the changed text survives.
    MyPro.unzipfold(fold, folder.getPath(), 2);
    assertEquals("changed", new String(Files.readAllBytes(new File(folder, "b.txt").toPath())));
    assertTrue(new File(folder, "b.txt").delete() && folder.delete());
    // Mode 0 rebuilds the missing folder and its file.
    MyPro.unzipfold(fold, folder.getPath(), 0);
    assertEquals("beta", new String(Files.readAllBytes(new File(folder, "b.txt").toPath())));
  }

  @Test
  public void zipfoldSkipsAFolderInsideAListedFolder() throws Exception {
    File top = dir.newFolder("top"), sub = dir.newFolder("top", "sub");
    file("top/a.txt", "alpha");
    file("top/sub/b.txt", "beta");
    String zip = new File(dir.getRoot(), "t.zip").getPath();
    MyPro.zipfold(zip, new String[] {top.getPath()});
    // A subfolder of a listed folder is stored only when it is listed itself.
    assertEquals(top.getPath() + "/a.txt", MyPro.zipcat(zip));
    MyPro.zipfold(zip, new String[] {top.getPath(), sub.getPath()});
    assertEquals(top.getPath() + "/a.txt|" + sub.getPath() + "/b.txt", MyPro.zipcat(zip));
  }

  @Test
  public void unzipfoldWithNullTakesTheTopLevelEntries() throws Exception {
    File top = new File("ziptest-top.txt"), zip = new File(dir.getRoot(), "top.zip");
    File inner = file("inner.txt", "inner");
    try {
      Files.write(top.toPath(), "top".getBytes());
      MyPro.zipfile(zip.getPath(), new String[] {top.getPath(), inner.getPath()});
      assertEquals(top.getPath() + "|" + inner.getPath(), MyPro.zipcat(zip.getPath()));
      assertTrue(top.delete() && inner.delete());
      // With the string null, only the entry named by a relative path is extracted, into the
      // working folder; the entry with an absolute path is not.
      MyPro.unzipfold(zip.getPath(), "null", 0);
      assertEquals("top", new String(Files.readAllBytes(top.toPath())));
      assertFalse(inner.exists());
    } finally {
      // The top file lies in the working folder, outside the temporary one, so it is removed here.
      top.delete();
    }
  }

  @Test
  public void savesImagesAndKeepsRegisters() throws Exception {
    BufferedImage bi = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
    String base = new File(dir.getRoot(), "pic").getPath();
    // Adds .png or .jpg to the base name.
    MyPro.biPng(bi, base);
    MyPro.biJpg(bi, base);
    assertEquals(30, ImageIO.read(new File(base + ".png")).getWidth());
    assertEquals(20, ImageIO.read(new File(base + ".jpg")).getHeight());

    MyPro.setImage(bi, 1);
    MyPro.setImage(bi, 101);
    assertSame(bi, MyPro.getImage(1));
    assertNull(MyPro.getImage(0));
    // Storing at 101 leaves nothing to read back, and register 0 was never set.
    assertNull(MyPro.getImage(101));
    GeneralPath gp = new GeneralPath();
    MyPro.setPath(gp, 100);
    assertSame(gp, MyPro.getPath(100));
    // Path register 100 holds its value, while 101 reads back null.
    assertNull(MyPro.getPath(101));
  }

  @Test
  public void textHelpers() {
    assertEquals("a\nb\nc", MyPro.getNewStr("a|b|c", '|', '\n'));
    // Reads whitespace-separated integers into 3 slots, and a slot with no number gets 999999.
    assertArrayEquals(new int[] {12, 7, 999999}, MyPro.ttiarr("  12   7 ", 3));
    // Gives n digits in the base, most significant first, padded with zeros; 5 in base 2 over 3
    // digits is 1 0 1.
    assertArrayEquals(new int[] {0, 0, 3, 4, 5}, MyPro.getDig(345, 10, 5));
    assertArrayEquals(new int[] {1, 0, 1}, MyPro.getDig(5, 2, 3));
    assertTrue(MyPro.getTime().matches("   Date = \\d+/\\d\\d/\\d{4}    Time = \\d+:\\d\\d:\\d\\d"));
  }

  @Test
  public void douStrKeepsTheExponent() {
    assertEquals("1.5E10", MyPro.douStr(1.5E10));
    // Trailing zeros of the mantissa are dropped but the point stays, so 3.0E-10 becomes 3.E-10.
    assertEquals("3.E-10", MyPro.douStr(3.0E-10));
    assertEquals("1.5E20", MyPro.douStr(1.5E20));
    assertEquals("0.12", MyPro.douStr(0.12));
    assertEquals("10.", MyPro.douStr(10.0));
  }

  @Test
  public void douStrRoundsRunsOfNinesAndZeros() {
    // Runs of nines round up and runs of zeros are cut: 0.1299999 becomes 0.13 and 0.999999
    // becomes 1.
    assertEquals("0.13", MyPro.douStr(0.1299999));
    assertEquals("2.5", MyPro.douStr(2.50000001));
    assertEquals("1.", MyPro.douStr(0.999999));
    assertEquals("-1.", MyPro.douStr(-0.999999));
    assertEquals("1.3E-5", MyPro.douStr(1.2999999E-5));
    assertEquals("1.E-7", MyPro.douStr(1.0000001E-7));
    // A value as small as 1E-16 is shown as 0.
    assertEquals("0.", MyPro.douStr(1.E-16));
  }
}
