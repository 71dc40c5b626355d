/*
 * Opens fileForm as a host does on files in a temporary folder, then types, clicks its buttons and
 * answers its Find and Font dialogs. The tests check what it saves to disk and what it leaves in
 * MyPro. Mode 1 saves on Exit and the other modes do not, while mode -2 with the name here edits
 * MyPro.txt instead of a file. Clicks are queued on the event thread, so the tests poll the caret
 * or font until a change shows.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vk.MyPro;
import com.vk.fileForm;

import java.awt.Font;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileFormTest {

  @Rule public TemporaryFolder dir = new TemporaryFolder();

  String wdir() { return dir.getRoot().getPath(); }

  File file(String name, byte[] bytes) throws Exception {
    File f = new File(dir.getRoot(), name);
    Files.write(f.toPath(), bytes);
    return f;
  }

  // Opens the editor as a host does and waits for its window.
  Window open(String name, int mode, int caret, int fontKind, int fontSize) throws Exception {
    Gui.host();
    Gui.call(() -> new fileForm(Gui.host, wdir(), name, mode, caret, fontKind, fontSize, true));
    // The editor titles its window with the folder plus the name, or with the folder alone for
    // here.
    return Gui.window(name.equals("here") ? wdir() : wdir() + "/" + name);
  }

  static JTextArea area(Window w) { return Gui.find(w, JTextArea.class, null); }

  @Test(timeout = 20000)
  public void editsAFileAndSavesItInModeOne() throws Exception {
    // Holds two CR LF line ends and three bytes above 127, each of which reads back as one
    // character.
    File f = file("f.txt", new byte[] {'a', 'b', 13, 10, (byte) 0xC0, (byte) 0xFF, 13, 10, 'e', (byte) 0xA8});
    Window w = open("f.txt", 1, 3, 1, 14);
    JTextArea area = area(w);
    assertEquals("ab\n\u0410\u044f\ne\u03f8", area.getText());
    // Inserts a character at the start of the second line and leaves the caret at 2.
    SwingUtilities.invokeAndWait(() -> { area.insert("\u0411", 3); area.setCaretPosition(2); });
    Gui.click(w, "Exit");
    Gui.closed(w);
    // Line ends come back as LF alone, and the inserted character as one byte, 0xC1, before the
    // original 0xC0. nc holds the final caret position, 2.
    assertArrayEquals(new byte[] {'a', 'b', 10, (byte) 0xC1, (byte) 0xC0, (byte) 0xFF, 10, 'e', (byte) 0xA8}, Files.readAllBytes(f.toPath()));
    assertEquals(2, MyPro.nc);
  }

  @Test(timeout = 20000)
  public void opensAnEmptyFile() throws Exception {
    File f = file("f.txt", new byte[0]);
    // A caret of 5, past the end of an empty file, still lets the editor open.
    Window w = open("f.txt", 1, 5, 1, 14);
    SwingUtilities.invokeAndWait(() -> area(w).setText("new"));
    Gui.click(w, "Exit");
    Gui.closed(w);
    assertEquals("new", new String(Files.readAllBytes(f.toPath())));
  }

  @Test(timeout = 20000)
  public void aFailedSaveKeepsTheEditorOpen() throws Exception {
    File sub = dir.newFolder("sub"), f = file("sub/f.txt", "old".getBytes());
    Window w = open("sub/f.txt", 1, 0, 1, 14);
    // Removing the file and its folder after opening makes the save on Exit fail.
    assertTrue(f.delete() && sub.delete());
    Gui.click(w, "Exit");
    assertTrue(Gui.message("Warning").startsWith("File cannot be written !"));
    assertTrue(w.isShowing());
    // The editor stays open after the warning, so the test closes it by its window button.
    Gui.shut(wdir() + "/sub/f.txt");
  }

  @Test(timeout = 20000)
  public void otherModesCloseWithoutSaving() throws Exception {
    File f = file("f.txt", "old".getBytes());
    Window w = open("f.txt", 0, 0, 1, 14);
    SwingUtilities.invokeAndWait(() -> area(w).setText("new"));
    Gui.click(w, "Exit");
    Gui.closed(w);
    assertEquals("old", new String(Files.readAllBytes(f.toPath())));
  }

  @Test(timeout = 20000)
  public void hereWithModeMinusTwoHandsTheTextBack() throws Exception {
    MyPro.txt = "hello";
    // With here, the text comes from MyPro.txt. Caret 99 is cut back to 4 on the five letters of
    // hello.
    Window w = open("here", -2, 99, 1, 14);
    assertEquals(4, area(w).getCaretPosition());
    SwingUtilities.invokeAndWait(() -> area(w).append(" world"));
    Gui.click(w, "Exit");
    Gui.closed(w);
    // Exit in mode -2 writes the edited text back into MyPro.txt.
    assertEquals("hello world", MyPro.txt);
  }

  @Test(timeout = 20000)
  public void findSearchesForwardFromTheCaret() throws Exception {
    file("f.txt", "one two one one".getBytes());
    // The caret starts at 1, past the match at 0, so the first search finds "one" at 8 and the
    // next at 12.
    Window w = open("f.txt", 0, 1, 1, 14);
    Gui.click(w, "Find");
    Gui.answer("Find", "one");
    while (area(w).getCaretPosition() != 8) Thread.sleep(20);
    Gui.click(w, "Find");
    Gui.answer("Find", "one");
    while (area(w).getCaretPosition() != 12) Thread.sleep(20);
    Gui.click(w, "Find");
    // A word that is not found leaves the caret at 12, which is what nc reports after Exit.
    Gui.answer("Find", "zzz");
    Gui.click(w, "Exit");
    Gui.closed(w);
    assertEquals(12, MyPro.nc);
  }

  @Test(timeout = 20000)
  public void fontFallsBackToKindOneAndSize14() throws Exception {
    file("f.txt", "text".getBytes());
    // Kind 9 and size 50 are outside what the editor uses, so it shows Monospaced 14.
    Window w = open("f.txt", 0, 0, 9, 50);
    assertEquals(new Font("Monospaced", Font.PLAIN, 14), area(w).getFont());
    Gui.click(w, "Font");
    // The answer gives the kind and the size separated by a space, and kind 3 is SansSerif.
    Gui.answer("Font", "3 18");
    while (area(w).getFont().getSize() != 18) Thread.sleep(20);
    assertEquals("SansSerif", area(w).getFont().getName());
    Gui.click(w, "Font");
    Gui.answer("Font", "7 30");
    while (area(w).getFont().getSize() != 14) Thread.sleep(20);
    assertEquals("Monospaced", area(w).getFont().getName());
    // Kind 7 falls back to Monospaced 14 on screen, yet MyPro.fk and fs keep the typed 7 and 30.
    assertEquals(7, MyPro.fk);
    assertEquals(30, MyPro.fs);
    Gui.click(w, "Find");
    Gui.answer("Find", "t");
    Gui.click(w, "Font");
    Gui.shut("Font");
    // Flushes the event queue so any effect of closing the Font dialog has run before the check.
    SwingUtilities.invokeAndWait(() -> {});
    assertEquals(7, MyPro.fk);
    Gui.click(w, "Exit");
    Gui.closed(w);
  }

  @Test(timeout = 20000)
  public void helpInRussianAndEnglish() throws Exception {
    file("f.txt", "text".getBytes());
    Window w = open("f.txt", 0, 0, 1, 14);
    // Each language button shows a Help message box holding the help text in that language.
    Gui.click(w, "Русский");
    assertTrue(Gui.message("Help").contains("Edit/Find - осуществляет поиск"));
    Gui.click(w, "English");
    assertTrue(Gui.message("Help").contains("Edit/Find - to find"));
    Gui.click(w, "Exit");
    Gui.closed(w);
  }

  @Test(timeout = 20000)
  public void showOpensTheQuotedNameAfterTheCaret() throws Exception {
    ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir.getRoot(), "pic.png"));
    String page = file("page.html", "<html><body>Page</body></html>".getBytes()).toURI().toURL().toString();
    file("f.txt", ("see \"pic.png\" and \"" + page).getBytes());
    MyPro.wdir = wdir();
    Window w = open("f.txt", 0, 0, 1, 14);
    // Image opens the first quoted name after the caret, pic.png, relative to MyPro.wdir. It shows
    // in a window titled with its path, and a click closes it.
    Gui.click(w, "Image");
    Window image = Gui.window(wdir() + "/pic.png");
    Gui.click(image, null);
    Gui.closed(image);
    // Caret 14 is past pic.png's closing quote, so Html takes the next quoted text, the page URL.
    // That URL has no closing quote and runs to the end of the text.
    SwingUtilities.invokeAndWait(() -> area(w).setCaretPosition(14));
    Gui.click(w, "Html");
    Window web = Gui.window(page);
    SwingUtilities.invokeAndWait(() -> web.dispatchEvent(new WindowEvent(web, WindowEvent.WINDOW_CLOSING)));
    Gui.closed(web);
    Gui.click(w, "Exit");
    Gui.closed(w);
  }

  @Test(timeout = 20000)
  public void showImageWarnsOfAnAbsentFileOrOneThatIsNotAnImage() throws Exception {
    file("notes.txt", "plain".getBytes());
    file("f.txt", "\"notes.txt\" see \"pic.png".getBytes());
    MyPro.wdir = wdir();
    Window w = open("f.txt", 0, 0, 1, 14);
    Gui.click(w, "Image");
    // From caret 0 the first quoted name is notes.txt, which exists but is not an image.
    assertTrue(Gui.message("Warning").startsWith("File is not an image !"));
    // From caret 12 the next quoted name is pic.png, which does not exist.
    SwingUtilities.invokeAndWait(() -> area(w).setCaretPosition(12));
    Gui.click(w, "Image");
    assertTrue(Gui.message("Warning").startsWith("File is absent !"));
    // Caret 20 lies inside pic.png, and the test expects the cannot-be-read warning there.
    SwingUtilities.invokeAndWait(() -> area(w).setCaretPosition(20));
    Gui.click(w, "Image");
    assertTrue(Gui.message("Warning").startsWith("File cannot be read !"));
    Gui.click(w, "Exit");
    Gui.closed(w);
  }
}
