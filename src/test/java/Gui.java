import com.vk.MyPro;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

// Plays the host for the dialog tests: its main window, its calls on the event thread, a user's clicks.
class Gui {

  static JFrame host;

  static synchronized JFrame host() throws Exception {
    if (host == null) SwingUtilities.invokeAndWait(() -> {
      MyPro.mtit = "Test host";
      host = new JFrame(MyPro.mtit);
      host.setContentPane(new JDesktopPane());
      host.setSize(800, 600);
      host.setVisible(true);
    });
    return host;
  }

  // Runs a host call on the event thread, as a menu action would, without waiting for it.
  static <T> FutureTask<T> call(Callable<T> c) {
    FutureTask<T> task = new FutureTask<>(c);
    SwingUtilities.invokeLater(task);
    return task;
  }

  static String title(Window w) {
    return w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
  }

  // Waits until a window with this title shows.
  static Window window(String title) throws InterruptedException {
    while (true) {
      for (Window w : Window.getWindows())
        if (w.isShowing() && title.equals(title(w))) return w;
      Thread.sleep(20);
    }
  }

  static void closed(Window w) throws InterruptedException {
    while (w.isShowing()) Thread.sleep(20);
  }

  // The components of this type in the window, menus included, in their order.
  static <C extends Component> List<C> all(Component c, Class<C> type) {
    List<C> found = new ArrayList<>();
    if (type.isInstance(c)) found.add(type.cast(c));
    Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
        : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
    for (Component child : children) found.addAll(all(child, type));
    return found;
  }

  // The first component of this type whose text (for buttons) is the given one, or any when null.
  static <C extends Component> C find(Component c, Class<C> type, String text) {
    for (C x : all(c, type))
      if (text == null || x instanceof AbstractButton && text.equals(((AbstractButton) x).getText())) return x;
    return null;
  }

  // Clicks a button or menu item of a window or frame once it shows; any button when text is null.
  static void click(Component w, String text) {
    AbstractButton b = find(w, AbstractButton.class, text);
    if (b == null) throw new AssertionError("no button " + text);
    SwingUtilities.invokeLater(b::doClick);
  }

  // Answers a one-field dialog, such as the editors' Find and Font, with OK.
  static void answer(String title, String text) throws Exception {
    Window w = window(title);
    JTextField field = find(w, JTextField.class, null);
    SwingUtilities.invokeAndWait(() -> field.setText(text));
    click(w, "OK");
    closed(w);
  }

  // Closes a window with this title by its window button, once it shows.
  static void shut(String title) throws Exception {
    Window w = window(title);
    SwingUtilities.invokeAndWait(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
    closed(w);
  }

  // The text of a message box with this title, which is then closed with OK.
  static String message(String title) throws InterruptedException {
    Window w = window(title);
    String text = String.valueOf(find(w, JOptionPane.class, null).getMessage());
    click(w, "OK");
    closed(w);
    return text;
  }
}
