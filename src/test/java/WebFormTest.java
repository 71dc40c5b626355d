/*
 * Opens webForm windows on local HTML files written into a temporary folder, and checks what their
 * editor panes show. One test clicks a link and expects the linked page in a second window. The
 * other points at a file that does not exist and expects the error to be shown as the page text.
 * Each test closes its windows, then calls get on the construction task, so any exception thrown
 * while building the form fails the test.
 */
import static org.junit.Assert.assertTrue;

import com.vk.webForm;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WebFormTest {

  @Rule public TemporaryFolder dir = new TemporaryFolder();

  String page(String name, String body) throws Exception {
    File f = new File(dir.getRoot(), name);
    Files.write(f.toPath(), ("<html><body>" + body + "</body></html>").getBytes());
    // The returned file URL is also the string the tests use to find that page's window.
    return f.toURI().toURL().toString();
  }

  // The text the page shows, once it holds the given words.
  static String shown(JEditorPane pane, String words) throws Exception {
    // Polls every 20 ms with no limit of its own, so a page that never shows the words is ended
    // only by the test timeout.
    while (true) {
      String text = pane.getDocument().getText(0, pane.getDocument().getLength());
      if (text.contains(words)) return text;
      Thread.sleep(20);
    }
  }

  static void close(Window w) throws Exception {
    // Sends WINDOW_CLOSING, as the title-bar close button does, so the window's own close handling
    // runs instead of a plain dispose.
    SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
    Gui.closed(w);
  }

  @Test(timeout = 20000)
  public void followsALinkInAStackedDialog() throws Exception {
    Gui.host();
    String second = page("b.html", "Second page");
    String first = page("a.html", "First <a href=\"b.html\">next</a>");
    FutureTask<webForm> form = Gui.call(() -> new webForm(first));
    Window w = Gui.window(first);
    JEditorPane pane = Gui.find(w, JEditorPane.class, null);
    // The offset one past the start of "next" lies inside the link text, so the rectangle from
    // modelToView covers the link.
    int at = shown(pane, "next").indexOf("next") + 1;
    Rectangle r = pane.modelToView(at);
    // A single left click, one pixel into the character and at half its height, posted on the
    // event thread.
    SwingUtilities.invokeLater(() -> pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_CLICKED,
        System.currentTimeMillis(), 0, r.x + 1, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1)));
    // The linked page must open in a new window, leaving the first one open.
    Window next = Gui.window(second);
    shown(Gui.find(next, JEditorPane.class, null), "Second page");
    close(next);
    close(w);
    // FutureTask.get rethrows, wrapped in an ExecutionException, anything the webForm constructor
    // threw.
    form.get();
  }

  @Test(timeout = 20000)
  public void aPageThatFailsToLoadShowsTheError() throws Exception {
    Gui.host();
    String missing = new File(dir.getRoot(), "missing.html").toURI().toURL().toString();
    FutureTask<webForm> form = Gui.call(() -> new webForm(missing));
    Window w = Gui.window(missing);
    // The shown text must contain "Exception: " and name FileNotFoundException for the missing
    // file.
    assertTrue(shown(Gui.find(w, JEditorPane.class, null), "Exception: ").contains("FileNotFoundException"));
    close(w);
    form.get();
  }
}
