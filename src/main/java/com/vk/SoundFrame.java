package com.vk;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Modal dialog that records microphone audio into a WAV, AU or AIFF file. It can record any number
 * of times. Each Stop writes the take to the file named in the text field.
 */
public class SoundFrame extends JDialog  implements ActionListener {
//--------- Variables ---------------------------------------
  protected volatile boolean recording; // recording
  TargetDataLine       line;
  Thread               captureThread;   // the capture of the last take
  ByteArrayOutputStream out;
  AudioFormat          format;
  TimeMon              tm = new TimeMon();
  
  int sampleRate;          
  int sampleSizeInBits;
  int channels;
  int mode;
  int frameGapX, frameGapY, spacing1, spacing2;
  int fileType;
  double seconds;

  String workDir;
  String fileName;
  String fileExtension;
  String helpText;

  Container contentPane;
  Box rowBox;
  Box columnBox;

  JButton helpButton;
  JButton startButton;
  JButton stopButton;
  JButton exitButton;

  JLabel  label;
  JTextField fileNameField;
  JTextField durationField;    
      
  AudioFileFormat.Type audioType;

  //----- Constructor of class SoundFrame ---------------------  
  public SoundFrame( String workDir, int x, int y, int mode, int[] settings) {
    this.setLocation(x, y);
    this.setResizable(false);
    // Modal, so the setVisible(true) at the end of the constructor blocks the caller until Exit
    // hides and disposes the dialog.
    this.setModal(true);
    this.contentPane = this.getContentPane();
    this.columnBox = Box.createVerticalBox();

    this.frameGapX =30;
    this.frameGapY =20;
    this.spacing1  =10;
    this.spacing2  =20;

    // settings must hold at least four values, in this order: sample rate, bits per sample,
    // channel count, file type.
    sampleRate      = settings[0];
    sampleSizeInBits= settings[1];
    channels        = settings[2];
    fileType        = settings[3];

    this.workDir = workDir;
    this.mode = mode;

    // Any file type outside 1..3 falls back to WAV, so the switch below always sets audioType and
    // fileExtension.
    if( fileType < 1 || fileType > 3) fileType = 1;         // default is WAV

    // Only mode 1 builds components and shows the dialog. Any other mode returns with nothing
    // visible.
    switch (mode) {
      case 1:  //------ Microphone -------
      {
        setTitle( "Record Sound to File");
        switch( fileType) {
         case 1:    //------ WAV -------
        {
          audioType = AudioFileFormat.Type.WAVE;
          fileExtension = ".wav";
          break;
        }
         case 2:    //------ AU -------
        {
          audioType = AudioFileFormat.Type.AU;
          fileExtension = ".au";
          break;
        }
         case 3:    //------ AIFF -------
        {
          audioType = AudioFileFormat.Type.AIFF;
          fileExtension = ".aif";
          break;
        }
        }

        //------------- make row with file name --------------
        rowBox = Box.createHorizontalBox();
        label = new JLabel("File name:      ");
        rowBox.add( label);
        fileNameField = new JTextField( "untitled");
        rowBox.add( fileNameField);
        columnBox.add( rowBox);
        columnBox.add( Box.createVerticalStrut( spacing1));

        //------------- make row with record time ------------
        rowBox = Box.createHorizontalBox();
        label = new JLabel("Time of recording ( sec. ) :      ");
        rowBox.add( label);
        durationField = new JTextField( " ");        
        rowBox.add( durationField);
        columnBox.add( rowBox);
        columnBox.add( Box.createVerticalStrut( spacing2));

        //------------- make row with buttons -----------------
        rowBox = Box.createHorizontalBox();
        helpButton = new JButton("Help");
          helpButton.setEnabled( true);
          helpButton.setActionCommand("help");
          helpButton.addActionListener( this);
          rowBox.add( helpButton);
        startButton = new JButton("Start");
          startButton.setEnabled( true);
          startButton.setActionCommand( "start");
          startButton.addActionListener( this);
          rowBox.add( startButton);
        stopButton = new JButton("Stop");
          // Stop starts disabled. Start is the only way to begin a capture, and Stop only becomes
          // clickable once one is running.
          stopButton.setEnabled( false);
          stopButton.setActionCommand( "stop");
          stopButton.addActionListener( this);
          rowBox.add( stopButton);
        exitButton = new JButton("Exit");
          exitButton.setEnabled( true);
          exitButton.setActionCommand( "exit");
          exitButton.addActionListener( this);
          rowBox.add( exitButton);
        columnBox.add( rowBox);

        contentPane.add( Box.createVerticalStrut( frameGapY),   BorderLayout.NORTH);
        contentPane.add( Box.createHorizontalStrut( frameGapX), BorderLayout.WEST);
        contentPane.add( columnBox, BorderLayout.CENTER);
        contentPane.add( Box.createHorizontalStrut( frameGapX), BorderLayout.EAST);
        contentPane.add( Box.createVerticalStrut( frameGapY),   BorderLayout.SOUTH);

        this.pack();
        this.setVisible(true);

        break;
      }
    }

  } 

  //------------------- Actions ---------------------
   public void actionPerformed( ActionEvent event) {
     if( "help".equals( event.getActionCommand())) {
       helpText = "\nRetype without extension name of file saving sound." +
                  "\nFile extension was fixed by ACL program as "+ fileExtension +
                  "\nClick [Start] to begin recording sound by microphone."+
                  "\nClick [Stop] to finish recording." +
                  "\nRepeat recording as much as you want." +
                  "\nClick [Exit] to finish work and close the window.\n\n";
       JOptionPane.showMessageDialog( null, helpText, "Help Info", JOptionPane.PLAIN_MESSAGE);
     }
     else
       if( "start".equals( event.getActionCommand())) {                  //----- Start Button ------
         startButton.setEnabled( false);
         stopButton.setEnabled( true);
         exitButton.setEnabled( false);
         helpButton.setEnabled( false);
         // The line is opened and started before the monitor begins polling its position.
         captureAudio();
         tm.start();  //-------- time manager -------------
       }
       else
         if( "stop".equals( event.getActionCommand())) {          //----- Stop Button --------
           startButton.setEnabled( true);
           stopButton.setEnabled( false);
           exitButton.setEnabled( true);
           helpButton.setEnabled( true);
           // Clearing the flag ends both the capture loop and the monitor loop. Capture stops
           // after its current read returns, then saves the file.
           recording = false;
           tm.stop();   //---------- time manager ----------
         }
         else
           if( "exit".equals( event.getActionCommand())) {        //------ Exit Button ------
              this.setVisible( false);
              this.dispose();
           }

  } //------- actionPerformed --------------

  //==================================================================================
  //=================== Capture sound train ==========================================
  //----- Defines an audio format -----
  private void captureAudio() {
  try{
    // The previous take ends its last read and saves its file before its line, buffer and flag
    // are taken for the next one.
    if( captureThread != null) captureThread.join();
    format = getFormat();
    line = (TargetDataLine) AudioSystem.getLine( new DataLine.Info( TargetDataLine.class, format));
    line.open( format);
    line.start();

    //----- Create a thread to capture the microphone data and start it running.  It will run until the Stop button is clicked
   Runnable runner = new Runnable() {
      // One second of audio per read. For example, 44100 Hz, 16-bit stereo gives a 4-byte frame
      // and 44100*4 = 176400 bytes. A read blocks until the buffer is full, so Stop can take up to
      // about a second to take effect.
      int bufSize = (int)format.getSampleRate() * format.getFrameSize();  //---- defines a buffer size ----
      byte buf[] = new byte[ bufSize];

      public void run() {
        // A fresh buffer for every take, so an earlier recording is never mixed into the next
        // file.
        out = new ByteArrayOutputStream();

        try {
          while( recording) {
            //--- Read the next chunk of data from the TargetDataLine -----
            int count = line.read( buf, 0, buf.length);
            // A read may return fewer bytes than asked. Only the bytes actually read are kept.
            if( count > 0) { //----- Save this chunk of data ---------------
              out.write( buf, 0, count);
            }
          }
          //------ we reached the end of the stream --------
           line.stop();
           line.close();
           out.flush();
           out.close();

           //----- work with file --------
           fileName = fileNameField.getText().trim();
            fileName += fileExtension;
            // With no work directory the path is relative to the current directory.
            if( workDir != null)
              fileName = workDir +'/'+ fileName;
           saveToFile( fileName, audioType);    //----- Save data -------

        } catch( IOException e) {
          // I/O errors are only printed, and no file is written for that take.
          System.err.println( "I/O problems: "+ e);
        }
      }
     };
    captureThread = new Thread( runner);
    // Set before the capture and the monitor start, so neither sees the flag of the last take.
    recording = true;
    captureThread.start();
  }  catch( LineUnavailableException e) {
    System.err.println( "Line unavailable: "+ e);
    JOptionPane.showMessageDialog( this, "Line unavailable: "+ e, "Warning", JOptionPane.WARNING_MESSAGE);
  }  catch( InterruptedException e) {
    System.err.println( "Interrupted: "+ e);
  }

} //-------- end of captureAudio ---------

  //==================================================================================
  //================ Returns a format for the instance variables =====
  //  for capturing and playing back the sound.
   private AudioFormat getFormat() {
    // Signed, big-endian PCM, built from the values passed to the constructor.
    return (new AudioFormat( sampleRate, sampleSizeInBits, channels, true, true));
  }

  //==================================================================================
  //==== Writes the contents of the ByteArrayOutputStream to a sound file. ==========
  //==================================================================================
  private void saveToFile( String path, AudioFileFormat.Type audioFileType) {

    byte[] audio = out.toByteArray();
    InputStream input = new ByteArrayInputStream( audio);
    // Rebuilt from the same fields used for capture, so the frame size matches the recorded bytes.
    format = getFormat();
    // Length is in frames, not bytes. For example, 176400 bytes / 4-byte frames = 44100 frames.
    final AudioInputStream ais = new AudioInputStream( input, format, audio.length/format.getFrameSize());
    File file = new File( path);
    try {
      // Exceptions from writing are caught below, printed and shown.
      if (AudioSystem.write(ais, audioFileType, file) == -1) {
              throw new IOException("Problems writing to file");
      }
    } catch (Exception e) {
        System.err.println( e.toString());
        // Shown by the event thread, so that this capture thread ends even while Start waits for it.
        SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog( null, "File cannot be written !\n"+ path, "Warning", JOptionPane.WARNING_MESSAGE));
    }
  } //-------- end of saveToFile -----------

  //=================================== Time Manager ============================================================
  //============ Thread to update duration of recording shown in TextField ========
  class TimeMon implements Runnable {
    private Thread thread;

    public TimeMon(){
    }
    //------- Controls starting of TimeMon ---------
    public void start() {
        thread = new Thread( this);
        thread.start();
    }

    //------- Controls stopping of TimeMon ----------
    public void stop() {
     if( thread != null) {
       // The interrupt wakes the sleep below, and its catch leaves the loop.
       thread.interrupt();
     }
      // Cleared so the next start() creates a new thread.
      thread = null;
    }

  public void run() {
    seconds = 0;
    durationField.setText( String.valueOf( seconds));

    //----- time monitor thread ----------
     while( recording) {
      if( line != null && line.isActive()) {
          long curentMicro=0, curentMil;
          curentMicro = line.getMicrosecondPosition();
          curentMil = curentMicro/1000;
          // Truncated to whole milliseconds. For example, 2345678 µs -> 2345 ms -> 2.345 s.
          seconds = curentMil / 1000.0;
      }
     try {
        Thread.sleep( 100); //--- 100 = 0.1 sec ----
      } catch( Exception e) {break;}

      durationField.setText( String.valueOf( seconds));

      // While the line exists but is not active, waits in 10 ms steps before the next update.
      while( line != null && !line.isActive()) {  //--- while have no signal
        try {
          Thread.sleep( 10);
        } catch( Exception e) {break;}
      }//--- end of while
    } // end of while( recording)
  } //-------- end of run --------------
 }  //------- end of class TimeMon -------------

}
