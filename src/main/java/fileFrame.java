import com.vk.MyPro;
import com.vk.inpForm;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

// Простейший текстовый редактор.

class fileFrame extends JInternalFrame implements ActionListener {

  JTextArea txtAr;
  String filePath,txt,font,findText;
  File file;
  JMenu editMenu;
  JMenuItem subm;
  Container pcont;
  Frame parent;
  int length,editable,fontKind,fontSize,idx,byteIdx;
  short charCode;
  int[] mnemonics,accelerators;
  String[] name, act, labels, values;
  char[] chars;
  byte[] bytes;

  /**
   * Opens the file as an internal editor frame. The caret is placed at grx, and the file is
   * rewritten on Exit only when quo is 1. If the file does not exist, only a warning is shown and
   * the frame stays empty.
   */
  public fileFrame(String wdir,String fnam,int quo,int grx,int iax,int iay) {

    super();

    parent = MyPro.parent();

//  Если имеется каталог, добавить его к имени файла и преобразовать в тип File.

    if ( wdir != null )
      filePath = wdir + "/" + fnam; else filePath = fnam;
    file = new File(filePath);

    if (file.exists()) {

//    Установить заголовок.

      setTitle(filePath); 
      setResizable(true);

//    Установить размер и установить форму в нужное место экрана.

      setSize(700,650);         // размер редактора
      setLocation(iax,iay);

      setJMenuBar(createMenuBar());

//    Если quo == 1, при выходе файл будет перезаписан.

      editable = quo;
      // Holds the last search string, so the Find dialog opens already filled with it.
      findText = "";

//    Вид и кегель шрифта.
      fontSize = MyPro.fs;
      fontKind = MyPro.fk;
      // Out-of-range settings fall back to Monospaced at 14. After this clamp the switch always
      // sets font.
      if ( fontKind < 1 || fontKind > 5 ) fontKind = 1;
      if ( fontSize < 8 || fontSize > 20 ) fontSize = 14;

      switch (fontKind) 
      {
        case 1: font = "Monospaced"; break;      
        case 2: font = "Serif"; break;
        case 3: font = "SansSerif"; break;
        case 4: font = "Dialog"; break;
        case 5: font = "DialogInput"; break;
      }

      pcont = getContentPane();
      txtAr = new JTextArea();
      txtAr.setFont(new Font(font,Font.PLAIN,fontSize));

      // Each byte becomes at most one char, so the char buffer needs no more room than the file
      // length.
      length = (int)file.length();
      bytes = new byte[length];
      chars = new char[length];

/*    Тип FileInputStream позволяет читать данные байт за байтом.
      Стандартный путь в данном случае - поместить FileInputStream 
      внутрь потока BufferedInputStream, затем внутрь потока
      DataInputStream.*/

      idx = 0;

      try 
      {
        DataInputStream dinp = new 
          DataInputStream(new BufferedInputStream(
            new FileInputStream(file)));

        dinp.readFully(bytes,0,length);
        dinp.close();              
      }
      catch (IOException e) {
        e.printStackTrace();
        // What was not read is never saved over the file.
        editable = 0;
        JOptionPane.showMessageDialog(this,"File cannot be read !\n"+filePath,"Warning",JOptionPane.PLAIN_MESSAGE);
      }

      for ( byteIdx = 0; byteIdx < length; byteIdx++ ) {

        // Carriage returns (13) are dropped and everything else is kept. Negative bytes are
        // shifted by 1104, so bytes -128..-1 become chars 976..1103; for example, byte -64 becomes
        // char 1040.
        charCode = (short)bytes[byteIdx];

//      CR удаляем, LF оставляем.
        
        if ( charCode != 13 ) {

//        Преобразовать русский текст в Unicode.

          if ( charCode < 0 ) charCode+=1104;    
          chars[idx] = (char)charCode;
          idx++;
        }
      }

      // idx counts only the kept chars, so the text is shorter than the file by the number of CRs.
      txt = new String(chars,0,idx);
      txtAr.setText(txt);   // поместить текстовые данные в область
      // grx must lie between 0 and the text length, or Swing throws IllegalArgumentException.
      txtAr.setCaretPosition(grx);

      txtAr.setEditable(true);

//    Текстовую область заключить в панель прокрутки (для этой цели и нужен объект 
//    JScrollPane), чтобы она её автоматически прокручивала.
        
      JScrollPane scrollpane = new JScrollPane(txtAr);
      pcont.add(scrollpane,BorderLayout.CENTER);  // добавить в центр внутренней формы панель прокрутки с txtAr
    }
    else
    {
      JOptionPane.showMessageDialog(this,"File is absent !\n"+filePath,"Warning",JOptionPane.PLAIN_MESSAGE);
    }
  }

  protected JMenuBar createMenuBar() {

    JMenuBar menuBar = new JMenuBar();

    editMenu = new JMenu("Edit");
    editMenu.setMnemonic(KeyEvent.VK_D);   // горячая клавиша Alt+D для меню Edit

    name = new String[] {"Find","Font","Exit"};
    mnemonics = new int[] {KeyEvent.VK_F, KeyEvent.VK_O, KeyEvent.VK_X};
    // The accelerators are used with Alt, so Alt+F, Alt+O and Alt+X work without opening the menu.
    // All three arrays must match act in length.
    accelerators = new int[] {KeyEvent.VK_F, KeyEvent.VK_O, KeyEvent.VK_X};

    act = new String[] {"find","font","exit"};

    createSubMenu();   // создать пункты Find, Font, Exit
    menuBar.add(editMenu);
    return menuBar;
  }

  protected void createSubMenu() {

    for ( idx=0; idx < act.length; idx++ ) {

      subm = new JMenuItem(name[idx]);

//    Мнемоника пункта.

      subm.setMnemonic(mnemonics[idx]);

//    Ускоритель пункта: Alt + клавиша.

      subm.setAccelerator(KeyStroke.getKeyStroke(accelerators[idx],ActionEvent.ALT_MASK));

      subm.setActionCommand(act[idx]);
      subm.addActionListener(this);
      editMenu.add(subm);
    }
  }

  // Реакция на выбор пункта меню.

  public void actionPerformed(ActionEvent e) {

    if ( "find".equals(e.getActionCommand()) ) {   
      findop();
    }
    else if ( "font".equals(e.getActionCommand()) ) {   
      fontop();
    }
    else if ( "exit".equals(e.getActionCommand()) ) {
      saveFile();
    }
  }

  // Ввести текст и отыскать его после позиции курсора.

  private void findop() {

    final int wwid=50;

    labels = new String[1];  // метки полей
    values = new String[1];   // значения полей
    labels[0] = "Find what:";
    values[0] = findText;
    MyPro.tt = values; MyPro.ok = false;  // closing the dialog's window counts as Cancel

    inpForm inpFo = new inpForm(parent,"Find",labels,values,1,wwid,0);
    inpFo.show();
    inpFo.dispose();

    values = MyPro.tt;
    // The same text again finds the next match: the caret sits on the previous one.
    int next = findText.equals(values[0]) ? 1 : 0;
    findText = values[0];

    // The search only runs when the dialog returned a string and was confirmed.
    if ( findText != null ) {
      if ( MyPro.ok ) {

//      Отыскать определённый текст в текстовом редакторе.

        int caret = txtAr.getCaretPosition();

        String text = txtAr.getText();
        // A new text is searched from the caret itself, so a match starting exactly at the caret is
        // found.
        idx = text.indexOf(findText,caret+next);

        // If nothing is found, the caret stays where it was.
        if ( idx > -1 ) caret=idx;
        txtAr.setCaretPosition(caret);
      }
    }        
  }

  // Выбор шрифта.

  private void fontop() {

    final int wwid=50;

    labels = new String[1];  // метки полей
    values = new String[1];   // значения полей
    int[] iarr = new int[2];
    labels[0] = "Select kind (1-5) and size (8-20) of font:";
    values[0] = " "+fontKind+"  "+fontSize;
    MyPro.tt = values; MyPro.ok = false;  // closing the dialog's window counts as Cancel

    inpForm inpFo = new inpForm(parent,"Font",labels,values,1,wwid,0);
    inpFo.show();
    inpFo.dispose();

    // Nothing changes when the dialog is cancelled.
    if ( !MyPro.ok ) return;

    values = MyPro.tt;
    iarr = MyPro.ttiarr(values[0],2);
    fontKind = iarr[0];
    fontSize = iarr[1];
    // The values are stored before they are checked. The constructor clamps them again when the
    // next editor opens.
    MyPro.fk = fontKind;
    MyPro.fs = fontSize;

//  ПРОВЕРКА ПРАВИЛЬНОСТИ ЗАДАНИЯ ШРИФТА

    if ( fontKind < 1 || fontKind > 5 ) fontKind = 1;
    if ( fontSize < 8 || fontSize > 20 ) fontSize = 14;

    switch (fontKind)
    {
      case 1: font = "Monospaced"; break;      
      case 2: font = "Serif"; break;
      case 3: font = "SansSerif"; break;
      case 4: font = "Dialog"; break;
      case 5: font = "DialogInput"; break;
    }

    txtAr.setFont(new Font(font,Font.PLAIN,fontSize));
  }

  //  Обновить файл, и закрыть его редактор.

  public void saveFile() {

    // Saving reverses the load mapping: chars 976..1103 become bytes -128..-1. CRs removed on load
    // are not written back.
    if ( editable == 1 ) { 

      txt = txtAr.getText();
      chars = txt.toCharArray();
      length = chars.length;
      bytes = new byte[length];

      try {

        FileOutputStream fout = new FileOutputStream(file);
        BufferedOutputStream bout = new BufferedOutputStream(fout);
        DataOutputStream dout = new DataOutputStream(bout);

        for ( idx = 0; idx < length; idx++ ) {

//        Преобразовать русский текст из Unicode обратно в байты.
   
          charCode = (short)chars[idx];
          if ( charCode < 1104 && charCode > 975 ) charCode-=1104;    
          bytes[idx] = (byte)charCode;
        }

        dout.write(bytes,0,length);
        bout.flush();
        dout.close();              
      }
      catch (IOException e) {
        e.printStackTrace();
        // The frame stays open, so the edits are not lost.
        JOptionPane.showMessageDialog(this,"File cannot be written !\n"+filePath,"Warning",JOptionPane.PLAIN_MESSAGE);
        return;
      }
    }

    // The frame closes once the file is written, or when it is not to be written. A veto is ignored.
    try { setClosed(true); }
    catch (PropertyVetoException e) {};
  } 
}
