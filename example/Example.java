/*
 * Builds a host window whose desktop pane and single menu open each dialog of the com.vk library,
 * then prints what the dialog leaves in MyPro's static fields. start fills MyPro's title, size,
 * colour and font statics before any dialog opens, and each menu item calls open with its own
 * index. open first asks for a file for the items that need one, then shows the chosen dialog and
 * prints any exception it throws.
 */
import com.vk.MyPro;
import com.vk.SoundFrame;
import com.vk.butImage;
import com.vk.fileForm;
import com.vk.inpForm;
import com.vk.webForm;

import java.awt.Color;
import java.io.File;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

// The host's part: a main window with a desktop pane and one menu that calls each dialog.
public class Example {

  static JFrame frame;
  static JDesktopPane desktop;

  public static void main(String[] args) {
    // Builds the window on the event thread, where Swing components are created and used.
    SwingUtilities.invokeLater(new Runnable() { public void run() { start(); } });
  }

  static void start() {
    MyPro.mtit = "Example host";
    MyPro.nx = 90; MyPro.ny = 30; MyPro.sfs = 14;
    MyPro.clr1 = Color.black; MyPro.clr2 = Color.white;
    MyPro.fk = 1; MyPro.fs = 14;
    frame = new JFrame(MyPro.mtit);
    desktop = new JDesktopPane();
    frame.setContentPane(desktop);
    JMenu menu = new JMenu("Dialogs");
    String[] names = {"Choose", "Input", "Message", "Edit", "Edit in frame", "Image", "Web page", "Record"};
    for (int i = 0; i < names.length; i++) {
      // A final copy of the index, because the lambda cannot capture the loop variable while i++
      // keeps changing it.
      final int item = i;
      JMenuItem mi = new JMenuItem(names[i]);
      mi.addActionListener(e -> open(item));
      menu.add(mi);
    }
    JMenuBar bar = new JMenuBar();
    bar.add(menu);
    frame.setJMenuBar(bar);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setSize(900, 700);
    frame.setVisible(true);
  }

  static File pick() {
    JFileChooser chooser = new JFileChooser(new File("."));
    chooser.setFileView(new vkFileView());
    return chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
  }

  static void open(int item) {
    try {
      File f = null;
      // Only items 3 to 6 (Edit, Edit in frame, Image, Web page) read a file. A cancelled chooser
      // leaves f null and nothing opens. Item 7, Record, skips the chooser.
      if (item > 2 && item < 7 && (f = pick()) == null) return;
      switch (item) {
        case 0:
          new butForm(frame, ".", "Choose", "one|two|three", 3, 1, 0, 0, 0, 0).show();
          // As the tests check, isn is then the one-based number of the pressed button, or -1 if
          // the dialog was closed.
          System.out.println("MyPro.isn = " + MyPro.isn);
          break;
        case 1:
          new inpForm(frame, "Input", new String[] {"Name:", "Age:"}, new String[] {"", ""}, 2, 10, 2).show();
          System.out.println("MyPro.ok = " + MyPro.ok + ", MyPro.tt = " + Arrays.toString(MyPro.tt));
          break;
        case 2:
          System.out.println("answer = " + MyPro.message("Message", "Go on?", 2));
          break;
        case 3:
          // The editor opens names quoted in its text relative to MyPro.wdir, so wdir is set to
          // the file's folder.
          MyPro.wdir = f.getParent();
          new fileForm(frame, f.getParent(), f.getName(), 1, 0, MyPro.fk, MyPro.fs, true);
          // nc is the caret position at the moment the editor closed.
          System.out.println("MyPro.nc = " + MyPro.nc);
          break;
        case 4:
          fileFrame ff = new fileFrame(f.getParent(), f.getName(), 1, 0, 20, 20);
          // An internal frame shows only inside a desktop, so it is added there before it is made
          // visible.
          desktop.add(ff);
          ff.setVisible(true);
          break;
        case 5:
          new butImage(frame, f.getName(), new ImageIcon(f.getPath()), true);
          System.out.println("x1, y1, x2, y2 = " + butImage.x1 + ", " + butImage.y1 + ", " + butImage.x2 + ", " + butImage.y2);
          break;
        case 6:
          // The web form takes a URL string, so the file is turned into a file: URL.
          new webForm(f.toURI().toURL().toString());
          break;
        case 7:
          new SoundFrame(".", 100, 100, 1, new int[] {44100, 16, 2, 1});
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
