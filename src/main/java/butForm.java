import com.vk.MyPro;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;

// Форма с кнопками для выбора одного из вариантов.

class butForm extends JDialog implements ActionListener {

  Container pcont;
  JButton[] buttons;
  Box rowBox,gridBox;
  int col,row,selected,cellIndex,cellCount,border,mod;
  int itemCount;
  String actionCommand,wdir;
  String[] labels,items;

  /**
   * Builds a modal grid of kolcol by kolrow buttons from the '|'-separated list esiz. The caller
   * shows it and then reads MyPro.isn for the 1-based number of the chosen button.
   */
  public butForm(Frame parent,String wd,String wtit,String esiz,int kolcol,int kolrow,
                 int md,int iax,int iay,int ifig){

    super(parent);

    setTitle(wtit);
    setResizable(false);
    setModal(true);    // диалог становится модальным
    mod = md;
    border = 1;
    wdir = wd;

//  Сформировать labels - массив слов (или имён изображений), которые нужно поместить внутрь кнопок.

    cellCount = kolcol*kolrow;
    labels = new String[cellCount];

    // Turning '|' into line breaks lets split("\n") cut the list. Trailing empty items are
    // dropped, so "a|b|" gives two words, and an empty esiz still gives one empty word.
    esiz = MyPro.getNewStr(esiz,'|','\n');
    items = esiz.split("\n");    // items - слова, перечисленные через '|'
    itemCount = items.length;

    // Extra words beyond the number of buttons are ignored. Missing ones are filled with "absent".
    if ( itemCount >= cellCount ) {     // cлов больше (или столько же) сколько кнопок
      for ( cellIndex = 0; cellIndex < cellCount; cellIndex++) 
        labels[cellIndex] = items[cellIndex];
    }
    else {                              // cлов меньше, чем кнопок
      for ( cellIndex = 0; cellIndex < itemCount; cellIndex++) 
        labels[cellIndex] = items[cellIndex];
      for ( cellIndex = itemCount; cellIndex < cellCount; cellIndex++) 
        labels[cellIndex] = "absent";
    }

//  Создать кнопки.

    buttons = new JButton[cellCount];
    // Buttons are numbered row by row. With 3 columns, the first button of the second row has
    // index 3.
    cellIndex = 0;
    
    gridBox = Box.createVerticalBox();
    for ( row = 0; row < kolrow; row++) {
      rowBox = Box.createHorizontalBox();
      for ( col = 0; col < kolcol; col++) {
        insbut(cellIndex);    // создать кнопку
        rowBox.add(buttons[cellIndex]);
        cellIndex++;
      }
      gridBox.add(rowBox);
    }

//  Собрать все элементы формы воедино.

    pcont=getContentPane();
    // One-pixel struts on all four sides leave a thin border around the grid.
    pcont.add(Box.createVerticalStrut(border),BorderLayout.NORTH);
    pcont.add(Box.createHorizontalStrut(border),BorderLayout.WEST);
    pcont.add(gridBox,BorderLayout.CENTER);
    pcont.add(Box.createHorizontalStrut(border),BorderLayout.EAST);
    pcont.add(Box.createVerticalStrut(border),BorderLayout.SOUTH);

    pack();   // каждая компонента получает размер по умолчанию

    // This stays -1 if the dialog is closed without pressing a button, because only
    // actionPerformed changes it.
    MyPro.isn = -1;

// Установить форму в нужное место экрана.

    if ( ifig == 0 )
         setLocationRelativeTo(null);   // отцентрировать форму на экране без parent
    else setLocation(iax,iay);
  }

/*  Создать кнопку с заданным номером: с текстом (mod == 0) или с изображением из файла .jpg.*/

  private void insbut(int cellIndex) {

    ImageIcon iico;

    // In image mode every label, "absent" included, becomes the file name wdir/label.jpg.
    if ( mod == 0 )
         iico = MyPro.imtxt(labels[cellIndex]);
    else iico = new ImageIcon(wdir+"/"+labels[cellIndex]+".jpg");

    buttons[cellIndex] = new JButton(iico);
    buttons[cellIndex].setMargin(new Insets(1,1,1,1));

    // The command "b"+index is what actionPerformed matches to find the pressed button.
    actionCommand = "b"+cellIndex;
    buttons[cellIndex].setActionCommand(actionCommand);
    buttons[cellIndex].addActionListener(this);
  }

  // Реакция на выборы.

  public void actionPerformed(ActionEvent e) {

    // The result is 1-based, so 0 means no command matched. Pressing "b3" gives 4.
    selected = 0;

    for ( cellIndex = 0; cellIndex < cellCount; cellIndex++) {

      actionCommand = "b"+cellIndex;
      if ( actionCommand.equals(e.getActionCommand()) ) selected = cellIndex+1;
    }

		// Hiding the modal dialog returns control to the caller, which reads MyPro.isn.
		MyPro.isn = selected;
		setVisible(false);
  }
}
