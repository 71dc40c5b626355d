/*
 * Checks that vkFileView picks its icon by file extension, whatever the case, from the hdata
 * folder, and gives null when the name has no extension.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import javax.swing.ImageIcon;

import org.junit.Test;

public class VkFileViewTest {

  @Test
  public void givesTheIconOfTheExtensionFromHdata() {
    vkFileView view = new vkFileView();
    ImageIcon icon = (ImageIcon) view.getIcon(new File("PHOTO.JPG"));
    assertEquals("hdata/jpgIcon.png", icon.getDescription());
    assertEquals(16, icon.getIconWidth());
    assertNull(view.getIcon(new File("README")));
  }
}
