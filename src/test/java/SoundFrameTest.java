/*
 * Drives the SoundFrame recording window through its buttons and text fields, then checks the WAV
 * files it leaves in a temporary folder. One test records a single take and reads it back for
 * format, length and loudness. The other starts a second take right after stopping the first, and
 * gives it a path that cannot be written.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vk.SoundFrame;

import java.awt.Window;
import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SoundFrameTest {

  @Rule public TemporaryFolder dir = new TemporaryFolder();

  @Test(timeout = 30000)
  public void recordsATakeIntoAWavFile() throws Exception {
    Gui.host();
    String workDir = dir.getRoot().getPath();
    // The format asserted below (8000 Hz, 16 bits, one channel) matches the first three values of
    // this array.
    Gui.call(() -> new SoundFrame(workDir, 50, 50, 1, new int[] {8000, 16, 1, 1}));
    Window w = Gui.window("Record Sound to File");
    JTextField name = Gui.all(w, JTextField.class).get(0), duration = Gui.all(w, JTextField.class).get(1);
    SwingUtilities.invokeAndWait(() -> name.setText("take"));
    Gui.click(w, "Start");
    Thread.sleep(1500);
    // After about 1.5 s of recording, the duration field must already show at least one second, so
    // it updates while recording.
    assertTrue(Double.parseDouble(duration.getText()) >= 1);
    Gui.click(w, "Stop");
    while (!Gui.find(w, javax.swing.JButton.class, "Exit").isEnabled()) Thread.sleep(20);
    Gui.click(w, "Exit");
    Gui.closed(w);

    File wav = new File(workDir, "take.wav");
    long size = -1;
    // Size starts at -1, so the loop polls at least once and ends only when the file exists and
    // its length stays the same across a 300 ms pause.
    while (!wav.exists() || wav.length() != size) { size = wav.length(); Thread.sleep(300); }
    AudioInputStream in = AudioSystem.getAudioInputStream(wav);
    AudioFormat f = in.getFormat();
    assertEquals(8000f, f.getSampleRate(), 0);
    assertEquals(16, f.getSampleSizeInBits());
    assertEquals(1, f.getChannels());
    // 8000 frames is one second at 8000 Hz, against roughly 1.5 s recorded.
    assertTrue(in.getFrameLength() >= 8000);
    // Two bytes per frame, because each frame is one 16-bit channel.
    byte[] data = new byte[(int) in.getFrameLength() * 2];
    assertEquals(data.length, readAll(in, data));
    int loudest = 0;
    for (int i = 0; i < data.length; i += 2)
      loudest = Math.max(loudest, Math.abs(f.isBigEndian() ? (data[i] << 8 | data[i + 1] & 255) : (data[i + 1] << 8 | data[i] & 255)));
    // A peak above 1000 shows that real signal was captured, not silence.
    assertTrue(loudest > 1000);
  }

  @Test(timeout = 30000)
  public void aNewTakeWaitsForTheLastAndAFailedSaveIsShown() throws Exception {
    Gui.host();
    String workDir = dir.getRoot().getPath();
    Gui.call(() -> new SoundFrame(workDir, 50, 50, 1, new int[] {8000, 16, 1, 1}));
    Window w = Gui.window("Record Sound to File");
    JTextField name = Gui.all(w, JTextField.class).get(0);
    SwingUtilities.invokeAndWait(() -> name.setText("one"));
    Gui.click(w, "Start");
    Thread.sleep(1200);
    Gui.click(w, "Stop");
    Gui.click(w, "Start");
    // The folder "none" is never created in the temporary root, so saving this take must fail.
    SwingUtilities.invokeAndWait(() -> name.setText("none/two"));
    // By now the first take must be fully written and readable, with at least one second of audio.
    assertTrue(AudioSystem.getAudioInputStream(new File(workDir, "one.wav")).getFrameLength() >= 8000);
    Gui.click(w, "Stop");
    assertTrue(Gui.message("Warning").startsWith("File cannot be written !"));
    Gui.click(w, "Exit");
    Gui.closed(w);
  }

  /**
   * Loops because a single read may return fewer bytes than asked; stops at the end of the stream
   * (0 or -1) and returns how many bytes were filled.
   */
  static int readAll(AudioInputStream in, byte[] data) throws IOException {
    int n = 0, r;
    while (n < data.length && (r = in.read(data, n, data.length - n)) > 0) n += r;
    return n;
  }
}
