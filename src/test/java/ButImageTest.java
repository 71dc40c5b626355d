/*
 * Shows a 100 x 200 image in butImage and moves, clicks and drags on it with synthetic mouse
 * events. The tests then check the coordinates it publishes in its static fields. Coordinates
 * count from the image's lower-left corner, and a click or a released drag ends the dialog.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vk.butImage;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.FutureTask;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ButImageTest {

  // Shows a 100 x 200 image as a host does; the task ends when the dialog does.
  static FutureTask<butImage> show(String title) throws Exception {
    Gui.host();
    ImageIcon icon = new ImageIcon(new BufferedImage(100, 200, BufferedImage.TYPE_INT_RGB));
    return Gui.call(() -> new butImage(Gui.host, title, icon, true));
  }

  static void mouse(Component c, int id, int x, int y) throws Exception {
    // Moves carry no button, while presses and drags carry the left button down, as a real drag
    // does.
    int mods = id == MouseEvent.MOUSE_MOVED ? 0 : InputEvent.BUTTON1_DOWN_MASK;
    // invokeAndWait lets the handler finish before the test reads its result.
    SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, 1, false, MouseEvent.BUTTON1)));
  }

  @Test(timeout = 20000)
  public void coordinatesCountFromTheLowerLeftCornerAndAClickEndsIt() throws Exception {
    FutureTask<butImage> shown = show("Image");
    Window w = Gui.window("Image");
    JButton image = Gui.find(w, JButton.class, null);
    mouse(image, MouseEvent.MOUSE_MOVED, 12, 50);
    // Point (12, 50) maps to x = 12 - 2 = 10 and y = 200 - (50 - 3) = 153.
    assertEquals(" (10,153)  of  [100,200]", Gui.find(w, JTextArea.class, null).getText());
    mouse(image, MouseEvent.MOUSE_MOVED, 500, 500);
    // A move far outside the image clamps x to the width, 100, and y to 1.
    assertEquals(100, butImage.x1);
    assertEquals(1, butImage.y1);
    Gui.click(w, null);
    shown.get();
    assertTrue(butImage.ps.startsWith("ACTION_PERFORMED"));
  }

  @Test(timeout = 20000)
  public void aDragGivesItsStartAndEnd() throws Exception {
    FutureTask<butImage> shown = show("Drag");
    Window w = Gui.window("Drag");
    JButton image = Gui.find(w, JButton.class, null);
    mouse(image, MouseEvent.MOUSE_PRESSED, 22, 60);
    mouse(image, MouseEvent.MOUSE_DRAGGED, 22, 60);
    mouse(image, MouseEvent.MOUSE_DRAGGED, 40, 90);
    mouse(image, MouseEvent.MOUSE_DRAGGED, 52, 100);
    mouse(image, MouseEvent.MOUSE_RELEASED, 52, 100);
    shown.get();
    assertEquals(20, butImage.x1);
    // The press at (22, 60) gives x 20 and y 200 - 57 = 143. The release at (52, 100) gives x 50
    // and y 103.
    assertEquals(143, butImage.y1);
    assertEquals(50, butImage.x2);
    assertEquals(103, butImage.y2);
  }
}
