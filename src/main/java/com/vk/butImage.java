package com.vk;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows an image as a button and reports cursor positions. Origin is (1,1) at the lower-left
 * corner.
 */
public class butImage extends  JDialog implements ActionListener, MouseMotionListener {
 /**
  * Static, so every instance shares these fields. The last dialog used overwrites them, and the
  * caller reads them after the dialog closes.
  */
 public static String ps;
 public static int    mod;
 public static int    x1,y1,x2,y2;  //--- terminal coordinates
 int   cursorX, cursorY, imageWidth, imageHeight, gap;
 int   dragState;

 Container contentPane;
 JButton  imageButton;
 JTextArea coordsArea;

  //---------- Constructor ----------------------
  public butImage( Frame parent, String title, ImageIcon image, boolean modal) {
    super( parent);
    this.setTitle(title);
    this.setResizable(false);
    this.setModal( modal);

    // 0 until the first drag event. Nothing shown resets it, so only the first drag of this dialog
    // sets the start point.
    dragState = 0;        //---- state of dragState ---------
    x1 = 0; y1=0;
    x2 = 0; y2=0;
    gap = 3;              //---- size of gaps --------------
    imageWidth = image.getIconWidth();
    imageHeight= image.getIconHeight();

    //----------- Create image button --------
    imageButton = new JButton( image);
    // Zero margin keeps the image at a fixed offset inside the button, which the coordinate
    // formula relies on.
    imageButton.setMargin( new Insets( 0, 0, 0, 0));
    imageButton.setActionCommand( "but");
    imageButton.addActionListener(this);
    imageButton.addMouseMotionListener( this);
    JScrollPane scrollPane = new JScrollPane(imageButton);

    //---------- Text area with cursor coordinates --------
    coordsArea = new JTextArea( "(0,0)");
    coordsArea.setEditable( false);

    contentPane = this.getContentPane();
    contentPane.add( Box.createVerticalStrut( gap),   BorderLayout.NORTH);
    contentPane.add( Box.createHorizontalStrut( gap), BorderLayout.WEST);
    contentPane.add( scrollPane, BorderLayout.CENTER);
    contentPane.add( Box.createHorizontalStrut( gap), BorderLayout.EAST);
    contentPane.add( coordsArea, BorderLayout.SOUTH);

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // An image as wide as the screen, or taller than the screen minus 60 pixels, gets a
    // full-screen dialog and scrolls. Otherwise the dialog is packed to fit.
    if( imageWidth >= screenSize.width || imageHeight >= (screenSize.height-60))
      this.setSize( screenSize.width, screenSize.height);
    else
      this.pack();

    this.setLocationRelativeTo( null); // Center window on screen
    this.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE);
    // When modal, this blocks until a click disposes the dialog.
    this.show();
   } //----------- end of constructor ----------------------

  //------------------- Actions Performed ---------------------
  public void actionPerformed( ActionEvent event) {
     if( "but".equals( event.getActionCommand())) {
       // A click ends the dialog. The modifiers and event string stay in the static fields for the
       // caller.
       mod = event.getModifiers();
       ps = event.paramString();
       this.setVisible( false); // Hide dialog
       this.dispose(); // Free the system resources
     } //--- end of if ---
   } //--- end of actionPerformed ---

   //------------- Mouse Has Been Moved -------------------
   public void mouseMoved( MouseEvent event) {
     //----- defines cursor coordinate inside button -----
     //            x = button_x-2
     //            y = image_h -button_y+3
     //   Coordinates runs (1,1)->(w,h) from Low Left Corner
     cursorX = event.getX()-2;
        if( cursorX < 1) cursorX = 1;
        if( cursorX > imageWidth) cursorX = imageWidth;
     // Y is flipped to count up from the bottom. For example, a 200-pixel-tall image with event y
     // = 50 gives 200 - 50 + 3 = 153.
     cursorY = imageHeight-event.getY()+3;
        if( cursorY < 1) cursorY = 1;
        if( cursorY > imageHeight) cursorY = imageHeight;
     coordsArea.setText( " ("+ cursorX +","+ cursorY +")  of  ["+ imageWidth +","+ imageHeight +"]");
     // Hovering overwrites the start point, so before any drag it holds the last hover position.
     x1 = cursorX; y1 = cursorY;
   } //--- end of mouseMoved ---

   //--------------- Mouse Has Been Dragged -------------------
   public void mouseDragged( MouseEvent event) {
     //----- defines cursor coordinate inside button -----
     //            x = button_x-2
     //            y = image_h -button_y+3
     //   Coordinates runs (1,1)->(w,h) from Low Left Corner
     cursorX = event.getX()-2;
        if( cursorX < 1) cursorX = 1;
        if( cursorX > imageWidth) cursorX = imageWidth;
     cursorY = imageHeight-event.getY()+3;
        if( cursorY < 1) cursorY = 1;
        if( cursorY > imageHeight) cursorY = imageHeight;
     coordsArea.setText( " ("+ cursorX +","+ cursorY +")  of  ["+ imageWidth +","+ imageHeight +"]");
     // The first drag event fixes the start point. Later drag events move only the end point.
     if( dragState == 0) {
       dragState = 1;
       x1 = cursorX; y1 = cursorY;
     }else{
       x2 = cursorX; y2 = cursorY;
     }
   } //--- end of mouseDragged ----

}
