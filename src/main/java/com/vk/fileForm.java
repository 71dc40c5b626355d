/*
 * A resizable Swing dialog that loads a text file, or the shared MyPro.txt string when the name is
 * "here", into a text area for editing. Loading decodes each byte into one char, dropping CRs and
 * moving negative bytes up by 1104, and saveFile encodes the same way in reverse. Menu items carry
 * action commands that actionPerformed routes to find, font, exit, HTML, image and help handlers.
 * Results pass back through MyPro statics: txt, nc, fk, fs, and the tt/ok pair used with inpForm.
 * The mode decides what Exit writes back.
 */
package com.vk;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class fileForm extends JDialog implements ActionListener { 
  /**
   * These String and int fields are scratch shared by several methods; text, index and len are
   * overwritten freely, so saveFile and the Show handlers reread the content from textArea rather
   * than trusting text.
   */
  String text, fileName, fullName, imageName, findText, fontName;
  int index, start, len, mode, fontSize, fontKind;
  /**
   * A short holds both a signed byte (-128..127) and a shifted char (976..1103), so one variable
   * serves both conversion directions.
   */
  short code;
  char []chars;
  byte []bytes;
  String []labels, values;
  JMenu menu;
  JMenuItem item;
  String []itemNames, actions;
  int []mnemonics, accelerators;
  Container contentPane;
  JTextArea textArea;
  File srcFile, imageFile;     
  /**
   * The owner for inpForm and most message boxes is taken from MyPro.parent() when the object is
   * created, not from the constructor's f argument.
   */
  Frame parent = MyPro.parent();  
 
  public fileForm(Frame f, String wdir, String fName, int md, int caretPos,
                                        int fontK, int fontS, boolean browseMode){    
    super(f);  fileName = fName;
    // "here" means no file is involved; srcFile and fullName then stay null and only MyPro.txt is
    // used.
    if (!fileName.equals("here")){
       if (wdir != null) fullName = wdir + "/" + fileName;
       else fullName = fileName;
       srcFile = new File(fullName);
    }
    mode = md;
    // A negative mode puts the working directory in the title instead of the file path.
    if (mode < 0) setTitle(wdir);
    else setTitle(fullName);
    
    if (fileName.equals("here")) text = MyPro.txt;
    else if(srcFile.exists()){
       len = (int) srcFile.length();
       // chars can be as long as bytes because each byte yields at most one char; index counts the
       // chars actually kept.
       bytes = new byte[len]; chars = new char[len];
       index = 0;
       try{
         DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(srcFile)));
         in.readFully(bytes, 0, len);
         in.close();
       }catch (IOException e) {e.printStackTrace();
         // What was not read is never saved over the file.
         mode = 0;
         JOptionPane.showMessageDialog(null, "File cannot be read !\n"+fullName, "Warning", JOptionPane.WARNING_MESSAGE);
       }
       // CR bytes are skipped, negative bytes are shifted into the Cyrillic range
       for (int j=0;  j < len;  j++){ 
         code = (short) bytes[j];
         // For example, byte 65 stays 'A', byte 13 is dropped so CR LF becomes LF, and byte -32
         // becomes char 1072.
         if (code != 13){ if (code < 0) code = (short)(code + 1104);
           chars[index] = (char)code; index++;
         }  
       }
       text = new String(chars, 0, index);
    }
    else {text = " ";}
    
    // When browseMode is true the dialog is modal, so show() at the end of the constructor does
    // not return until saveFile hides it, and MyPro.nc is already set by then.
    setResizable(true); setModal(browseMode); setSize(700, 650);
    
    setLocationRelativeTo(null);  
    // The menu is built before index is reused for the caret below, because createSubMenu also
    // counts with index.
    setJMenuBar(createMenuBar());
     
    findText=""; fontSize = fontS; fontKind = fontK;
    // Out-of-range settings fall back to defaults: kind 0 becomes 1, size 25 becomes 14.
    if ((fontKind < 1) || (fontKind > 5)) fontKind = 1;
    if ((fontSize < 8) || (fontSize > 20)) fontSize = 14;
    // Kinds 1..5 map to Java's five logical font families; the range check above guarantees a case
    // matches.
    switch (fontKind){
      case 1: fontName = "Monospaced"; break;
      case 2: fontName = "Serif"; break;
      case 3: fontName = "SansSerif"; break;
      case 4: fontName = "Dialog"; break;
      case 5: fontName = "DialogInput"; break;
    }
    
    contentPane = getContentPane();
    textArea = new JTextArea();
    textArea.setFont(new Font(fontName, Font.PLAIN, fontSize));
    textArea.setText(text);
    // The caret is clamped to [0, length-1], so caretPos 500 on a 120-char text becomes 119; an
    // empty text gives 0.
    len = text.length() - 1;
    index = caretPos;
    if (index < 0) index = 0;
    if (index > len)  index = Math.max(len, 0);
    textArea.setCaretPosition(index);
    textArea.setEditable(true);
    JScrollPane scrollPane = new JScrollPane(textArea);
    contentPane.add(scrollPane, BorderLayout.CENTER);
    
    show();

  } 
 
  /**
   * Each menu is described by four parallel arrays (names, mnemonics, accelerator keys, action
   * commands) set in fields right before createSubMenu reads them. Every accelerator uses Alt, so
   * Alt+F finds, Alt+X exits, and Alt+F1 or Alt+F2 opens help.
   */
  protected JMenuBar createMenuBar() {
     JMenuBar menuBar = new JMenuBar();
     menu = new JMenu("Edit");  menu.setMnemonic('E');
     itemNames = new String [] {"Find", "Font", "Exit"};
     mnemonics = new int [] {'F', 'O', 'X'};
     accelerators = new int [] {KeyEvent.VK_F, KeyEvent.VK_O, KeyEvent.VK_X};
     actions = new String [] {"find", "font", "exit"};
     createSubMenu();
     menuBar.add(menu);
     menu = new JMenu("Show");  menu.setMnemonic('S');
     itemNames = new String [] {"Html", "Image"};
     mnemonics = new int [] {'H', 'I'};
     accelerators = new int [] {KeyEvent.VK_H, KeyEvent.VK_I};
     actions = new String [] {"html", "imag"};
     createSubMenu();
     menuBar.add(menu);
     menu = new JMenu("Help");  menu.setMnemonic('L');
     itemNames = new String [] {"Русский", "English"};
     mnemonics = new int [] {'R', 'E'};
     accelerators = new int [] {KeyEvent.VK_F1, KeyEvent.VK_F2};
     actions = new String [] {"russ", "engl"};
     createSubMenu();
     menuBar.add(menu);

     return menuBar;
  }

  /**
   * Walks actions by position, so itemNames, mnemonics and accelerators must be at least as long
   * as actions; each item reports back to this dialog's actionPerformed.
   */
  protected void createSubMenu(){
    index=0;
    while (index < actions.length) {
      item = new JMenuItem(itemNames[index]);
      item.setMnemonic(mnemonics[index]);
      item.setAccelerator(KeyStroke.getKeyStroke(accelerators[index], InputEvent.ALT_MASK));
      item.setActionCommand(actions[index]);
      item.addActionListener(this);
      menu.add(item);
      index++;
    }
  }
  
  /**
   * Commands not listed here are ignored.
   */
  public void actionPerformed(ActionEvent e) {
    if ("find".equals(e.getActionCommand())) findop();
    else if ("font".equals(e.getActionCommand())) fontop();
    else if ("exit".equals(e.getActionCommand())) saveFile();
    else if ("html".equals(e.getActionCommand())) showHtml();
    else if ("imag".equals(e.getActionCommand())) showImag();
    else if ("russ".equals(e.getActionCommand())) helpRuss();
    else if ("engl".equals(e.getActionCommand())) helpEngl();
  }

  private void findop() {   
    labels = new String[1];  values = new String[1]; 
    labels[0] = "Find what:";
    values[0] = findText;  
    MyPro.tt = values; MyPro.ok = false;  // closing the dialog's window counts as Cancel
    // The input dialog receives the label and current search text; its result is read back from
    // MyPro.tt and MyPro.ok once it returns.
    inpForm iform = new inpForm(parent, "Find", labels, values, 1, 50, 0);
    iform.show(); iform.dispose();
    values = MyPro.tt;
    // The same text again finds the next match: the caret sits on the previous one.
    int next = findText.equals(values[0]) ? 1 : 0;
    findText = values[0];
    if ((findText == null) || !MyPro.ok) return;
    String t;
    int caret = textArea.getCaretPosition();
    t = textArea.getText();
    // The search runs only forward from the caret, and when nothing is found the caret stays put.
    index = t.indexOf(findText, caret + next);   
    if (index > -1)  caret = index;
    textArea.setCaretPosition(caret);  
  }

  private void fontop() {   
    labels = new String[1];  values = new String[1];
    labels[0] = "Select kind (1-5) and size (8-20) of font:";
    // The field is prefilled with the current pair, for example " 1  14".
    values[0] =  " "+fontKind+"  "+fontSize;
    MyPro.tt = values; MyPro.ok = false;  // closing the dialog's window counts as Cancel
    inpForm iform = new inpForm(parent, "Font", labels, values, 1, 50, 0);
    iform.show(); iform.dispose();
    if(!MyPro.ok) return;
    values = MyPro.tt;
    // The first two numbers parsed from the entry become kind and size.
    int []fparam = MyPro.ttiarr(values[0], 2);
    fontKind = fparam[0];  fontSize = fparam[1];
    // MyPro receives the entered numbers before range checking, so it can hold values that the
    // text area itself replaces with 1 or 14.
    MyPro.fk = fontKind;  MyPro.fs = fontSize;
    if ((fontKind < 1) || (fontKind > 5)) fontKind = 1;
    if ((fontSize < 8) || (fontSize > 20)) fontSize = 14;
    switch (fontKind){
      case 1: fontName = "Monospaced"; break;
      case 2: fontName = "Serif"; break;
      case 3: fontName = "SansSerif"; break;
      case 4: fontName = "Dialog"; break;
      case 5: fontName = "DialogInput"; break;
    }
    textArea.setFont(new Font(fontName, Font.PLAIN, fontSize));    
  }

  /**
   * Only two cases write anything back: mode -2 on the "here" text updates MyPro.txt, and mode 1
   * on a real file rewrites the file. Any other mode just closes.
   */
  public void saveFile(){
    if ((mode == -2) && fileName.equals("here")){ 
      MyPro.txt = textArea.getText();  
    }
    if ((mode == 1) && !fileName.equals("here")){
       text = textArea.getText();         
       chars = text.toCharArray();
       len = chars.length;
       bytes = new byte[len];
       try{
         // FileOutputStream truncates the existing file before the bytes are written.
         BufferedOutputStream fout = new BufferedOutputStream(new FileOutputStream(srcFile));
         DataOutputStream f = new DataOutputStream(fout);
         // Cyrillic chars are stored as single bytes
         for (int j=0;  j < len;  j++){ 
           code = (short) chars[j];
           // This is the reverse of the load mapping: chars 976..1103 become bytes -128..-1 (for
           // example 1103 becomes -1, written as 0xFF). Every other char is cast straight to byte,
           // keeping only its low 8 bits.
           if ((code < 1104) && (code > 975)) code = (short) (code - 1104);
           // Exactly one byte is written per char, so the file length equals the text length.
           bytes[j] = (byte) code;
         }  
         f.write(bytes, 0, len);
         fout.flush(); f.close(); 
       }
       catch (IOException e) {e.printStackTrace();
         // The dialog stays open, so the edits are not lost.
         JOptionPane.showMessageDialog(parent, "File cannot be written !\n"+fullName, "Warning", JOptionPane.WARNING_MESSAGE);
         // Returning here skips recording the caret and hiding the dialog.
         return;
       }
    }
    // The caret is recorded whether or not anything was saved, and the dialog is hidden but not
    // disposed.
    MyPro.nc = textArea.getCaretPosition();
    setVisible(false);
  }
 
  private void showHtml(){
    // Here len is the last valid index, not the length.
    text = textArea.getText(); len = text.length() - 1;
    start = textArea.getCaretPosition();
    index = start;
    // Locate the quoted name after the caret
    while ((index <= len) && text.substring(index, index+1).equals("\"") == false) index++;
    // For text see "a.htm" with the caret at 0, the first loop stops at 4, so start is 5, and the
    // second loop stops at 10, giving a.htm. With no quote after the caret, start and index both
    // equal the text length, giving an empty name.
    index = Math.min(index + 1, len + 1); start = index;
    while ((index <= len) && text.substring(index, index+1).equals("\"") == false) index++;
    // The text between the first two quotes after the caret (or the end of the text) is passed to
    // webForm, and an IOException from it is ignored.
    try{ new webForm(text.substring(start, index)); }
      catch(IOException ex){}
  }
  
  /**
   * Unlike showHtml, len here is the full length and the name is resolved against MyPro.wdir when
   * that is set.
   */
  private void showImag(){
    text = textArea.getText();  len = text.length();
    start = textArea.getCaretPosition();
    index = start;
    // Locate the quoted name after the caret
    while ((index < len) && text.substring(index, index+1).equals("\"") == false) index++;
    index++; start = index;
    while ((index < len) && text.substring(index, index+1).equals("\"") == false) index++;
    // When no closing quote exists, the name runs to the end of the text. For example, "pic.png
    // with the caret at 0 gives start 1 and index 8, so the name is pic.png. With no quote at all,
    // start is clamped to the length and the name is empty.
    if (index > len - 1){
      index = len; start = Math.min(start, len);
    }
    if (MyPro.wdir != null) imageName = MyPro.wdir + "/" + text.substring(start, index);
    else  imageName = text.substring(start, index);
    imageFile = new File(imageName);
    if (imageFile.exists()){
      try {
        // ImageIO.read returns null when no installed reader accepts the file, which is why a null
        // result is reported as not an image.
        BufferedImage picture = ImageIO.read(imageFile);
        if (picture != null) {
          ImageIcon image = new ImageIcon(picture);
          // The decoded picture is handed to butImage together with its path.
          new butImage(parent, imageName, image, true);  
        }
        else JOptionPane.showMessageDialog(null, "File is not an image !\n"+imageName, "Warning", JOptionPane.WARNING_MESSAGE);
      }catch(IOException ex){
        JOptionPane.showMessageDialog(null, "File cannot be read !\n"+imageName, "Warning", JOptionPane.WARNING_MESSAGE);
      }
    }
    else JOptionPane.showMessageDialog(null, "File is absent !\n"+imageName, "Warning", JOptionPane.WARNING_MESSAGE);        
  }
  
  /**
   * Shows a fixed Russian help text in a message box; the text field is overwritten, which is
   * harmless because the editor content lives in textArea.
   */
  private void helpRuss(){
    text ="\n " +
    "Меню редактора отражает только часть, т.е. не вполне стандартные функции, а именно: \n " +
    "Edit/Find - осуществляет поиск набранного слова от позиции курсора вниз.            \n " +
    "Edit/Font - позволяет выбрать тип и размер фонта двумя числами в опр. пределах.     \n " +
    "Edit/Exit - выход из редактора с сохранением (или без) результата редактирования.   \n " +
    "          Это свойство устанавливается ACL-программой и не зависит от пользователя. \n " +
    "Show/Html - показ html-файла в отдельном окне. Имя файла должно быть набрано в      \n " +
"    тексте (в апострофах), а курсор должен иметь позицию перед именем файла в любом \n " +
"    месте, но между курсором и именем файла не должно быть лишних апострофов.       \n " +
"    Возможные имена: \"file:<path>\", \"http://<путь к файлу>\". Здесь <path> это   \n " +
"    либо полный путь к файлу на компьютере (\u0421:/...), либо путь относительно         \n " +
"    интерпретатора ACL (файла с расширением jar).                                   \n " +
    "Show/Image - показ картинок из файлов типа (gif), (jpg), (png) в отдельном окне. Имя\n " +
"    файла должно быть в тексте так же, как и выше, но здесь оно указывается только  \n " +
"    <path> относительно редактируемого файла, то есть с учетом рабочей папки        \n " +
"    ACL-программы.                                                                  \n " +
    "Кроме этого, редактор позволяет высветить часть текста мышкой или Shift+стрелки,    \n " +
    "отмеченный текст можно заслать в буфер (Ctrl+C) или уничтожить (Ctrl+X). В любое    \n " +
    "время текст из буфера можно установить в тексте на позиции курсора (Ctrl+V). Весь   \n " +
    "текст высвечивается посредством (Ctrl+A)" ;
   JOptionPane.showMessageDialog(parent, text, "Help", JOptionPane.INFORMATION_MESSAGE);
  }
  
  /**
   * Shows the same help in English, with the same reuse of the text field.
   */
  private void helpEngl(){
    text ="\n " +
    "The editor's menu shows only part, i.e. rather nonstandard functions, namely:     \n " +
    "Edit/Find - to find a selected word from the cursor position to the down.         \n " +
    "Edit/Font - allows one to choose a type and size of the font by two numbers.      \n " +
    "Edit/Exit - quit the editor with saving (or not) of the new comtents. This        \n " +
    "       property is installed by the ACL-program and it is independent of user.    \n " +
    "Show/Html - to show html-file within separate window. The file name must be       \n " +
"    printed in the text (in apostrophes), and a cursor must have a position       \n " +
"    before file name in any place but without extra apostrophes between cursor    \n " +
"    and file name. Possible names: \"file:<path>\", \"http://<pointer to file>\". \n " +
"    Here <path> may be either the full path on the computer (C:/...), or the path \n " +
"    relative to ACL interpreter (file with an extension jar).                     \n " +
    "Show/Image - to show pictures from the file of type (gif), (jpg), (png) in a      \n " +
"    separate window. The file name must be in the text as above but here it shows \n " +
"    only a path relative the editted file, i.e. from the working folder of        \n " +
"    ACL-program.                                                                  \n " +
    "Besides the editor allows one to select the part of the text by mouse or Shift+   \n " +
    "Arrows, the selected text can be saved in the buffer (Ctrl+C) or cutted (Ctrl+X). \n " +
    "In any time the text from buffer can be placed to the text on the cursor position \n " +
    "(Ctrl+V). All the text can be selected by (Ctrl+A)" ;
    JOptionPane.showMessageDialog(parent, text, "Help", JOptionPane.INFORMATION_MESSAGE);
  }
  
}
