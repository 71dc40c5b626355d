// A stand-in microphone for machines without a sound device: a mixer provider whose one mixer
// gives a TargetDataLine that captures a 440 Hz sine tone in real time. Test classpath only.
package mic;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class MicrophoneProvider extends MixerProvider {

  static final Mixer.Info INFO = new Mixer.Info("Stand-in microphone", "stubs", "A sine tone for machines without a sound device", "1") {};
  static final DataLine.Info LINE_INFO = new DataLine.Info(TargetDataLine.class, formats(), AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);

  // Signed PCM of 8 or 16 bits, 1 or 2 channels, either byte order, any rate.
  static AudioFormat[] formats() {
    AudioFormat[] f = new AudioFormat[8];
    int n = 0;
    for (int bits = 8; bits <= 16; bits += 8)
      for (int ch = 1; ch <= 2; ch++)
        for (int big = 0; big < 2; big++)
          f[n++] = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, bits, ch,
              bits / 8 * ch, AudioSystem.NOT_SPECIFIED, big == 1);
    return f;
  }

  public Mixer.Info[] getMixerInfo() { return new Mixer.Info[] {INFO}; }

  public Mixer getMixer(Mixer.Info info) {
    if (info == null || info == INFO) return new Microphone();
    throw new IllegalArgumentException("No such mixer: " + info);
  }

  static class Microphone implements Mixer {
    public Mixer.Info getMixerInfo() { return INFO; }
    public Line.Info[] getSourceLineInfo() { return new Line.Info[0]; }
    public Line.Info[] getTargetLineInfo() { return new Line.Info[] {LINE_INFO}; }
    public Line.Info[] getSourceLineInfo(Line.Info info) { return new Line.Info[0]; }
    public Line.Info[] getTargetLineInfo(Line.Info info) { return isLineSupported(info) ? getTargetLineInfo() : new Line.Info[0]; }
    public boolean isLineSupported(Line.Info info) { return info.matches(LINE_INFO); }
    public Line getLine(Line.Info info) {
      if (!isLineSupported(info)) throw new IllegalArgumentException("Not supported: " + info);
      return new ToneLine();
    }
    public int getMaxLines(Line.Info info) { return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0; }
    public Line[] getSourceLines() { return new Line[0]; }
    /**
     * Always empty, even while a ToneLine is open; a real Mixer lists its open target lines here.
     */
    public Line[] getTargetLines() { return new Line[0]; }
    public void synchronize(Line[] lines, boolean maintainSync) { throw new IllegalArgumentException("No synchronization"); }
    public void unsynchronize(Line[] lines) { }
    public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
    public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
    public void open() { }
    public void close() { }
    /**
     * Reports open even before open() and after close(), which do nothing; a real Mixer is closed
     * until opened.
     */
    public boolean isOpen() { return true; }
    public Control[] getControls() { return new Control[0]; }
    public boolean isControlSupported(Control.Type type) { return false; }
    public Control getControl(Control.Type type) { throw new IllegalArgumentException("No controls"); }
    /**
     * Listeners are dropped, so no OPEN, START, STOP or CLOSE events are ever sent, unlike a real
     * line, which notifies them on each status change.
     */
    public void addLineListener(LineListener listener) { }
    public void removeLineListener(LineListener listener) { }
  }

  // Frames become due at the format's frame rate while the line is active; read hands them out.
  static class ToneLine implements TargetDataLine {
    AudioFormat format;
    boolean open, active;
    long startNanos, framesBefore, framesRead;

    public synchronized void open(AudioFormat format, int bufferSize) throws LineUnavailableException {
      if (!LINE_INFO.isFormatSupported(format)) throw new LineUnavailableException("Format not supported: " + format);
      this.format = format;
      open = true;
      framesBefore = framesRead = 0;
    }
    public void open(AudioFormat format) throws LineUnavailableException { open(format, AudioSystem.NOT_SPECIFIED); }
    public void open() throws LineUnavailableException { open(new AudioFormat(44100, 16, 2, true, false)); }

    public synchronized void start() {
      if (open && !active) { startNanos = System.nanoTime(); active = true; }
    }
    public synchronized void stop() {
      framesBefore = framesCaptured();
      active = false;
    }
    public synchronized void close() { stop(); open = false; }

    synchronized long framesCaptured() {
      if (!active) return framesBefore;
      return framesBefore + (long) ((System.nanoTime() - startNanos) / 1e9 * format.getFrameRate());
    }

    /**
     * A len that is not a whole number of frames is silently rounded down, where TargetDataLine
     * specifies an IllegalArgumentException.
     */
    public int read(byte[] b, int off, int len) {
      int frameSize = format.getFrameSize();
      long wanted = len / frameSize;
      while (isActive() && framesCaptured() - framesRead < wanted) {
        try { Thread.sleep(10); } catch (InterruptedException e) { break; }
      }
      int frames = (int) Math.min(wanted, framesCaptured() - framesRead);
      int sampleBytes = format.getSampleSizeInBits() / 8;
      for (int i = 0; i < frames; i++) {
        double t = (framesRead + i) / format.getFrameRate();
        int value = (int) Math.round(0.5 * Math.sin(2 * Math.PI * 440 * t) * (sampleBytes == 1 ? 127 : 32767));
        for (int c = 0; c < format.getChannels(); c++) {
          int p = off + i * frameSize + c * sampleBytes;
          if (sampleBytes == 1) b[p] = (byte) value;
          else if (format.isBigEndian()) { b[p] = (byte) (value >> 8); b[p + 1] = (byte) value; }
          else { b[p] = (byte) value; b[p + 1] = (byte) (value >> 8); }
        }
      }
      framesRead += frames;
      return frames * frameSize;
    }

    public void drain() { }
    public synchronized void flush() { framesRead = framesCaptured(); }
    public synchronized boolean isRunning() { return active; }
    public synchronized boolean isActive() { return active; }
    public AudioFormat getFormat() { return format; }
    public int getBufferSize() { return (int) format.getFrameRate() * format.getFrameSize(); }
    public int available() { return (int) (framesCaptured() - framesRead) * format.getFrameSize(); }
    public int getFramePosition() { return (int) framesCaptured(); }
    public long getLongFramePosition() { return framesCaptured(); }
    public long getMicrosecondPosition() { return (long) (framesCaptured() * 1e6 / format.getFrameRate()); }
    public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
    public Line.Info getLineInfo() { return LINE_INFO; }
    public synchronized boolean isOpen() { return open; }
    public Control[] getControls() { return new Control[0]; }
    public boolean isControlSupported(Control.Type type) { return false; }
    public Control getControl(Control.Type type) { throw new IllegalArgumentException("No controls"); }
    public void addLineListener(LineListener listener) { }
    public void removeLineListener(LineListener listener) { }
  }
}
