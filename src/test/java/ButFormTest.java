/*
 * Drives butForm as a host would and checks the value it leaves in MyPro.isn. That value is the
 * one-based number of the pressed button, or -1 after the window-close button. In mode 1 the
 * buttons carry images loaded from jpg files in the folder passed to the form. choose runs the
 * form on the event thread and returns a future that completes once show returns.
 */
import static org.junit.Assert.assertEquals;

import com.vk.MyPro;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ButFormTest {

  @Rule public TemporaryFolder dir = new TemporaryFolder();

  // Shows the form as a host does and hands back MyPro.isn once it closes.
  FutureTask<Integer> choose(String title, String words, int mode) throws Exception {
    Gui.host();
    // Sets the same MyPro size and colour statics that the example host sets before any dialog.
    MyPro.nx = 80; MyPro.ny = 30; MyPro.sfs = 12;
    MyPro.clr1 = Color.black; MyPro.clr2 = Color.white;
    return Gui.call(() -> {
      butForm form = new butForm(Gui.host, dir.getRoot().getPath(), title, words, 2, 2, mode, 10, 10, 1);
      form.show();
      return MyPro.isn;
    });
  }

  @Test(timeout = 20000)
  public void answersTheOneBasedNumberOfThePressedButton() throws Exception {
    FutureTask<Integer> isn = choose("Pick", "a|b|c", 0);
    Window w = Gui.window("Pick");
    List<JButton> buttons = Gui.all(w, JButton.class);
    // Three words give four buttons, and the extra fourth one is labelled "absent".
    assertEquals(4, buttons.size());
    assertEquals("absent", ((butForm) w).labels[3]);
    // Clicks from the event thread. The third button gives 3, so the numbering starts at one.
    SwingUtilities.invokeLater(buttons.get(2)::doClick);
    assertEquals(3, (int) isn.get());
  }

  @Test(timeout = 20000)
  public void closingAnswersMinusOne() throws Exception {
    FutureTask<Integer> isn = choose("Close me", "a|b|c|d", 0);
    Window w = Gui.window("Close me");
    SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
    assertEquals(-1, (int) isn.get());
  }

  @Test(timeout = 20000)
  public void imageModeLoadsTheJpgOfEachWord() throws Exception {
    // Mode 1 looks for <word>.jpg in the folder the form was given; here that is red.jpg, 50
    // pixels wide.
    ImageIO.write(new BufferedImage(50, 20, BufferedImage.TYPE_INT_RGB), "jpeg", new File(dir.getRoot(), "red.jpg"));
    FutureTask<Integer> isn = choose("Images", "red", 1);
    Window w = Gui.window("Images");
    Icon icon = Gui.all(w, JButton.class).get(0).getIcon();
    assertEquals(50, icon.getIconWidth());
    // The extra button has no jpg, and its icon reports width -1, as an icon whose image did not
    // load does.
    assertEquals(-1, Gui.all(w, JButton.class).get(1).getIcon().getIconWidth());
    Gui.click(w, null);
    assertEquals(1, (int) isn.get());
  }
}
