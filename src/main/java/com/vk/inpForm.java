/*
 * Builds a modal dialog that asks for questsNo text values. Each value has an html label beside or
 * above a text field prefilled from ss, and vertCol arranges them in one or more columns. The
 * constructor only builds and packs the dialog. Once the dialog is shown, OK copies every field's
 * text into LS, and either button stores LS in MyPro.tt, sets MyPro.ok to true or false, and hides
 * the dialog.
 */
package com.vk;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class inpForm extends JDialog implements ActionListener {

    Container contentPane;

    Box hBox0,hBox1,hBox2,vBox0,vBox1;

    /**
     * rows and columns serve only the layout for vertCol of 10 or more; half and oneThird are
     * split indexes into the field arrays.
     */
    int rows,count,half,oneThird;
    int j;
    int leftGap,rightGap,vertCol,span;
    int frmGap;
    int columns;

    JLabel LL[];
    JTextField TXF[];
    JButton btn0,btn1;

    /**
     * Starts as a copy of the ss entries; OK overwrites it with the fields' texts, and both
     * buttons hand it to MyPro.tt.
     */
    String[] LS;

    /**
     * html and ss must hold at least questsNo entries, or the copy loop throws
     * ArrayIndexOutOfBoundsException. With questsNo of zero or less nothing is built, the dialog
     * stays empty and unpacked, and LS stays null.
     */
    public inpForm(Frame parent,String tit,String[] html,String[] ss,
                               int questsNo,int mag, int vertCol) {

       super(parent);
       setTitle(tit);
       setResizable(false);
       setModal(true);
       count=questsNo;
       frmGap=20;
       this.vertCol=vertCol;

       if (count > 0) {
           LS=new String[count];
           TXF=new JTextField[count];
           LL=new JLabel[count];

           for (int m=0; m < count; m++) {
               LS[m]=ss[m];
               TXF[m]=new JTextField(LS[m]);
               LL[m]=new JLabel(html[m]);
           }

           // vertCol 0 or 1 gets equal gaps of mag and a wider row span of 10. A negative vertCol
           // matches no branch, so gaps and span stay 0.
           if (this.vertCol*(this.vertCol-1) == 0) {
               leftGap=mag;
               rightGap=mag;
               span=10;
           }

           // vertCol 2 or 3; with mag 10, leftGap is 5 and rightGap 15.
           if ((this.vertCol-2)*(this.vertCol-3) == 0) {
               leftGap=5;
               rightGap=2*mag-leftGap;
               span=2;
           }
           // vertCol 4 or 5; with mag 10, leftGap is 15 and rightGap 5.
           if ((this.vertCol-4)*(this.vertCol-5) == 0) {
               leftGap=2*mag-5;
               rightGap=5;
               span=2;
           }
           if (this.vertCol > 5) {
               leftGap=mag;
               rightGap=mag;
               span=2;
           }

	/* BUTTON ROW */

           hBox0=Box.createHorizontalBox();
           // Both gaps pad the button row horizontally: leftGap before OK, rightGap after Cancel.
           hBox0.add(Box.createHorizontalStrut(leftGap));
           btn0=new JButton("OK");
           btn0.setActionCommand("ok");
           btn0.addActionListener(this);
           btn1=new JButton("Cancel");
           btn1.setActionCommand("ca");
           btn1.addActionListener(this);
           hBox0.add(btn0);
           hBox0.add(Box.createHorizontalStrut(5));
           hBox0.add(btn1);
           hBox0.add(Box.createHorizontalStrut(rightGap));
           vBox0=Box.createVerticalBox();

           // Below 2 each label sits above its field, 2 to 5 puts label and field on one row, 6 to
           // 9 picks two or three columns, and 10 or more picks vertCol/2-1 columns.
           if (this.vertCol < 6) {
	/* ONE COLUMN */
           for (int m=0; m < count; m++) {
               if (vertCol < 2) {
                   hBox1=Box.createHorizontalBox();
                   hBox1.add(LL[m]);
                   vBox0.add(hBox1);
                   vBox0.add(TXF[m]);
               } else {
                   hBox1=Box.createHorizontalBox();
                   hBox1.add(LL[m]);
                   hBox1.add(TXF[m]);
                   vBox0.add(hBox1);
               }
               vBox0.add(Box.createVerticalStrut(span));
              }
           } else if (this.vertCol < 8) {
	/* TWO COLUMNS */
               half=count/2;
               hBox1=Box.createHorizontalBox();
               vBox1=Box.createVerticalBox();
               for (int k=0; k < half; k++) {
                   hBox2=Box.createHorizontalBox();
                   hBox2.add(LL[k]);
                   hBox2.add(TXF[k]);
                   vBox1.add(hBox2);
                   vBox1.add(Box.createVerticalStrut(span));
               }
               hBox1.add(vBox1);

               vBox1=Box.createVerticalBox();
               for (int i=half; i < count;i++) {
                   hBox2=Box.createHorizontalBox();
                   hBox2.add(LL[i]);
                   hBox2.add(TXF[i]);
                   vBox1.add(hBox2);
                   vBox1.add(Box.createVerticalStrut(span));
               }
               hBox1.add(Box.createHorizontalStrut(10));
               hBox1.add(vBox1);
               vBox0.add(hBox1);
           } else if ( this.vertCol < 10) {
	/* THREE COLUMNS */
               oneThird=count/3;
               half=2*count/3;
               hBox1=Box.createHorizontalBox();
               vBox1=Box.createVerticalBox();
               for (int i=0; i < oneThird; i++) {
                   hBox2=Box.createHorizontalBox();
                   hBox2.add(LL[i]);
                   hBox2.add(TXF[i]);
                   vBox1.add(hBox2);
                   vBox1.add(Box.createVerticalStrut(span));
               }
               hBox1.add(vBox1);

               vBox1=Box.createVerticalBox();
               for (int i=oneThird; i < half; i++) {
                   hBox2=Box.createHorizontalBox();
                   hBox2.add(LL[i]);
                   hBox2.add(TXF[i]);
                   vBox1.add(hBox2);
                   vBox1.add(Box.createVerticalStrut(span));
               }
               hBox1.add(Box.createHorizontalStrut(10));
               hBox1.add(vBox1);

               vBox1=Box.createVerticalBox();
               for (int i=half; i < count;i++) {
                   hBox2=Box.createHorizontalBox();
                   hBox2.add(LL[i]);
                   hBox2.add(TXF[i]);
                   vBox1.add(hBox2);
                   vBox1.add(Box.createVerticalStrut(span));
               }
               hBox1.add(Box.createHorizontalStrut(10));
               hBox1.add(vBox1);
               vBox0.add(hBox1);
           } else {
	/* MORE THAN THREE COLUMNS */
               columns=vertCol/2-1;

             /* row subI holds elements subI, subI+rows, subI+2*rows, .. */

               rows=(count+columns-1)/columns;   /* the last column may be shorter */
               for (int subI=0; subI < rows; subI++) {
                   hBox2=Box.createHorizontalBox();
                   for (int col=0; col < columns; col++) {
                       // Fields fill down each column first; with rows 2, row 1 of column 2 is field
                       // 5.
                       j=subI+col*rows;
                       // j grows with col, so once it passes the end, every later column of this
                       // row is empty too; with 10 fields in 4 columns of 3 rows, the last row
                       // holds only fields 2, 5 and 8.
                       if (j >= count) break;
                       hBox2.add(Box.createHorizontalStrut(5));
                       hBox2.add(LL[j]);
                       hBox2.add(TXF[j]);
                       hBox2.add(Box.createHorizontalStrut(5));
                   }
                   hBox2.validate();
                   vBox0.add(hBox2);
                   vBox0.add(Box.createVerticalStrut(span));
               }
            }

          // button row below the fields
           vBox0.add(Box.createVerticalStrut(2*span));
           vBox0.add(hBox0);

	/* FRAME */
           contentPane=getContentPane();
           // The content pane's default BorderLayout takes these region names; the four struts
           // leave a frmGap margin around the form.
           contentPane.add(Box.createVerticalStrut(frmGap),"North");
           contentPane.add(Box.createHorizontalStrut(frmGap),"West");
           contentPane.add(vBox0,"Center"); // pane
           contentPane.add(Box.createHorizontalStrut(frmGap),"East");
           contentPane.add(Box.createVerticalStrut(frmGap),"South");

           // pack fixes the non-resizable dialog at its components' preferred sizes; centring
           // relative to null places it mid-screen.
           pack();
           setLocationRelativeTo(null); // frame centering
       }
    }

    public void actionPerformed(ActionEvent e) {

	if("ok" .equals(e.getActionCommand())) {
		if (count > 0) {
                    for (int m=0; m < count; m++) {
                        LS[m]=TXF[m].getText();
                    }
                }
                // MyPro.tt receives LS itself, not a copy, so it shares the array with this
                // dialog.
                MyPro.tt=LS;
                MyPro.ok = true;
                setVisible(false);
        }
	if("ca" .equals(e.getActionCommand())) {
                // On Cancel LS still holds the ss texts, or those from an earlier OK on this
                // dialog, so edits typed since are dropped.
                MyPro.tt=LS;
                MyPro.ok = false;

                setVisible(false);
        }
    }

}
