/*
 * Runs fileFrame, the editor as an internal frame, inside the test host's desktop. The tests check
 * reading, Font, Find, saving on Exit and the warnings. open builds and shows the frame on the
 * event thread and waits for it; quo 1 saves on Exit and quo 0 does not. Exit marks the frame
 * closed, and the tests poll isClosed because clicks are queued.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vk.MyPro;

import java.awt.Font;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDesktopPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileFrameTest {

  @Rule public TemporaryFolder dir = new TemporaryFolder();

  // Adds the editor to the host's desktop and shows it, as a host does.
  fileFrame open(String name, int quo) throws Exception {
    Gui.host();
    return Gui.call(() -> {
      fileFrame frame = new fileFrame(dir.getRoot().getPath(), name, quo, 1, 10, 10);
      // The host's content pane is a JDesktopPane, which is where an internal frame must live to
      // be shown.
      Gui.host.getContentPane().add(frame);
      frame.setVisible(true);
      return frame;
    }).get();
  }

  @Test(timeout = 20000)
  public void editsInAnInternalFrameAndSavesOnExit() throws Exception {
    File f = new File(dir.getRoot(), "f.txt");
    Files.write(f.toPath(), new byte[] {'a', 'b', 13, 10, (byte) 0xC0, 'b', (byte) 0xA8});
    MyPro.fk = 0; MyPro.fs = 0;  // the frame opens in Monospaced 14, whatever an earlier test chose
    fileFrame frame = open("f.txt", 1);
    JTextArea area = Gui.find(frame, JTextArea.class, null);
    // The CR LF pair becomes one newline, and each byte above 127 becomes one character.
    assertEquals("ab\n\u0410b\u03f8", area.getText());
    Gui.click(frame, "Font");
    Gui.answer("Font", "2 12");
    while (area.getFont().getSize() != 12) Thread.sleep(20);
    // Font kind 2 is Serif, and the kind the user typed is kept in MyPro.fk.
    assertEquals("Serif", area.getFont().getName());
    assertEquals(2, MyPro.fk);
    Gui.click(frame, "Find");
    Gui.answer("Find", "b");
    while (area.getCaretPosition() != 1) Thread.sleep(20);
    Gui.click(frame, "Find");
    Gui.answer("Find", "b");
    while (area.getCaretPosition() != 4) Thread.sleep(20);
    SwingUtilities.invokeAndWait(() -> area.insert("\u044f", 3));
    Gui.click(frame, "Exit");
    while (!frame.isClosed()) Thread.sleep(20);
    // The inserted character is saved as byte 0xFF, and the line end as LF alone.
    assertArrayEquals(new byte[] {'a', 'b', 10, (byte) 0xFF, (byte) 0xC0, 'b', (byte) 0xA8}, Files.readAllBytes(f.toPath()));
    SwingUtilities.invokeAndWait(() -> {});  // the frame is marked closed before it leaves the desktop
    assertFalse(frame.getParent() instanceof JDesktopPane);
  }

  @Test(timeout = 20000)
  public void exitSavesOnlyWithQuoOne() throws Exception {
    File f = new File(dir.getRoot(), "f.txt");
    Files.write(f.toPath(), "old".getBytes());
    fileFrame frame = open("f.txt", 0);
    SwingUtilities.invokeAndWait(() -> Gui.find(frame, JTextArea.class, null).setText("new"));
    Gui.click(frame, "Exit");
    while (!frame.isClosed()) Thread.sleep(20);
    assertEquals("old", new String(Files.readAllBytes(f.toPath())));
  }

  @Test(timeout = 20000)
  public void closingTheFindOrFontDialogChangesNothing() throws Exception {
    Files.write(new File(dir.getRoot(), "f.txt").toPath(), "a b".getBytes());
    fileFrame frame = open("f.txt", 0);
    JTextArea area = Gui.find(frame, JTextArea.class, null);
    Gui.click(frame, "Font");
    Gui.answer("Font", "2 12");
    Gui.click(frame, "Find");
    // Closing Find by its window button searches for nothing, and the next Find opens with an
    // empty field.
    Gui.shut("Find");
    Gui.click(frame, "Find");
    assertEquals("", Gui.find(Gui.window("Find"), JTextField.class, null).getText());
    Gui.answer("Find", "b");
    Gui.click(frame, "Font");
    Gui.shut("Font");
    SwingUtilities.invokeAndWait(() -> {});
    // Closing Font by its window button keeps the Serif 12 chosen before it.
    assertEquals(new Font("Serif", Font.PLAIN, 12), area.getFont());
    Gui.click(frame, "Exit");
    while (!frame.isClosed()) Thread.sleep(20);
  }

  @Test(timeout = 20000)
  public void aFailedSaveKeepsTheFrameOpen() throws Exception {
    File sub = dir.newFolder("sub"), f = new File(sub, "f.txt");
    Files.write(f.toPath(), "old".getBytes());
    fileFrame frame = open("sub/f.txt", 1);
    // Removing the file and its folder after opening makes the save on Exit fail.
    assertTrue(f.delete() && sub.delete());
    Gui.click(frame, "Exit");
    assertTrue(Gui.message("Warning").startsWith("File cannot be written !"));
    assertFalse(frame.isClosed());
    // The frame stays open after the failed save, so the test disposes of it itself.
    SwingUtilities.invokeAndWait(frame::dispose);
  }

  @Test(timeout = 20000)
  public void warnsOfAMissingOrUnreadableFile() throws Exception {
    Gui.host();
    // A name that does not exist gives the absent warning, and the frame is never added to the
    // desktop.
    Gui.call(() -> new fileFrame(dir.getRoot().getPath(), "none.txt", 1, 0, 10, 10));
    assertTrue(Gui.message("Warning").startsWith("File is absent !"));
    dir.newFolder("folder");
    // A folder exists but cannot be read as a file.
    Gui.call(() -> new fileFrame(dir.getRoot().getPath(), "folder", 1, 0, 10, 10));
    assertTrue(Gui.message("Warning").startsWith("File cannot be read !"));
  }
}
