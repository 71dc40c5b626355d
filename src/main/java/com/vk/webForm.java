/*
 * Opens a URL as a read-only page in a modal, resizable dialog; activating a link opens that
 * link's target in another modal dialog built the same way.
 */
package com.vk;

import java.awt.Component;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class webForm {

   /**
    * A topic that is not a valid URL ends the constructor quietly, with no dialog shown.
    */
   public webForm(String topic) throws IOException {
	  try {
	  createDialog( createEditorPane(new URL(topic)) ,topic);
          } catch (MalformedURLException e) {};
   }

    public void createDialog(Component c,String tit) {

	JDialog dialog=new JDialog();
	dialog.getContentPane().add(c);
	dialog.setTitle(tit);
	dialog.setResizable(true);
	dialog.setModal(true);
	dialog.setSize(700,650);
       	dialog.setLocationRelativeTo(null); // frame centering

        // show blocks until this modal dialog is closed.
        dialog.show();                 
    }

    public Component createEditorPane(URL url) {

	JEditorPane editorPane=new JEditorPane();
	editorPane.setEditable(false);

        editorPane.addHyperlinkListener(new HyperlinkListener()
        {
        public void hyperlinkUpdate(HyperlinkEvent e)
		{
		    if (e.getEventType()==HyperlinkEvent.EventType.ACTIVATED)
		    {
			createDialog( createEditorPane(e.getURL()),e.getURL().toString());
		    }
		}
        });

	try {
	editorPane.setPage(url);
	} catch (IOException e) {
	    // A load failure puts the exception text in the pane instead of propagating it.
	    editorPane.setText("Exception: "+e);
	}

	return new JScrollPane(editorPane);
    }
}
