/*
 * Drives inpForm as a host does and checks MyPro.ok and MyPro.tt after OK or Cancel. It then
 * checks how the vertCol argument arranges twelve labelled fields. fill shows a two-field form on
 * the event thread, types 31 into the second field, presses the given button and waits until show
 * returns.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vk.MyPro;
import com.vk.inpForm;

import java.awt.Point;
import java.awt.Window;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class InpFormTest {

  // Types into the second field and presses the button, as a user does.
  static void fill(String title, String button) throws Exception {
    Gui.host();
    FutureTask<Object> shown = Gui.call(() -> {
      new inpForm(Gui.host, title, new String[] {"Name:", "Age:"}, new String[] {"Ann", "30"}, 2, 10, 2).show();
      return null;
    });
    Window w = Gui.window(title);
    JTextField age = Gui.all(w, JTextField.class).get(1);
    SwingUtilities.invokeAndWait(() -> age.setText("31"));
    Gui.click(w, button);
    shown.get();
  }

  @Test(timeout = 20000)
  public void okHandsBackTheTypedTexts() throws Exception {
    fill("Input", "OK");
    assertTrue(MyPro.ok);
    // OK hands back the texts as they stand in the fields, including the edited 31.
    assertArrayEquals(new String[] {"Ann", "31"}, MyPro.tt);
  }

  @Test(timeout = 20000)
  public void cancelHandsBackTheOldValues() throws Exception {
    fill("Input again", "Cancel");
    assertFalse(MyPro.ok);
    // Cancel leaves tt holding the initial values, not the typed one.
    assertArrayEquals(new String[] {"Ann", "30"}, MyPro.tt);
  }

  static Point at(inpForm form, int field) {
    JTextField f = Gui.all(form, JTextField.class).get(field);
    // Converts to the content pane's coordinates, since fields can sit in different panels.
    return SwingUtilities.convertPoint(f.getParent(), f.getLocation(), form.getContentPane());
  }

  @Test(timeout = 20000)
  public void vertColPicksTheLayout() throws Exception {
    Gui.host();
    String[] labels = new String[12], values = new String[12];
    for (int i = 0; i < 12; i++) { labels[i] = "L" + i; values[i] = "v" + i; }
    // vertCol: its first field, the field that starts the next column (or the next row)
    int[][] columns = {{0, 1}, {2, 1}, {4, 1}, {6, 6}, {8, 4}, {10, 3}, {11, 3}};
    for (int[] c : columns) {
      FutureTask<inpForm> made = Gui.call(() -> new inpForm(Gui.host, "Layout", labels, values, 12, 10, c[0]));
      inpForm form = made.get();
      List<JTextField> fields = Gui.all(form, JTextField.class);
      assertEquals(12, fields.size());
      Point first = at(form, 0), next = at(form, c[1]);
      // Below 6 the fields run down in columns, so the next field is lower than the first. Only
      // vertCol 0 puts the labels in a different panel from the fields.
      if (c[0] < 6) {
        assertTrue("vertCol " + c[0], next.y > first.y);
        assertEquals("vertCol " + c[0], c[0] < 2, Gui.all(form, javax.swing.JLabel.class).get(0).getParent() != fields.get(0).getParent());
      } else {
        // From 6 up, the listed field starts a new column beside the first, on the same row.
        assertTrue("vertCol " + c[0], next.x > first.x);
        assertEquals("vertCol " + c[0], first.y, next.y);
      }
      form.dispose();
    }
    // vertCol 10 with only five fields still builds all five.
    inpForm five = Gui.call(() -> new inpForm(Gui.host, "Layout", labels, values, 5, 10, 10)).get();
    assertEquals(5, Gui.all(five, JTextField.class).size());
    five.dispose();
  }
}
