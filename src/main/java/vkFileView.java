/*
 * Chooses an icon for each file in a Swing file chooser from its name's extension. The constructor
 * loads every icon once from image files under hdata, and getIcon maps a lowercased extension to
 * one of those shared icons. The other FileView queries return null, so the chooser's look and
 * feel supplies the name, description, type and traversal answers itself.
 */
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

//This class corresponds to file icon types.
class vkFileView extends FileView 
{
  /**
   * One icon per recognised file type, created once in the constructor and reused on every getIcon
   * call rather than reloaded per file.
   */
  ImageIcon aclic,aific,auic,batic,bmpic,datic,docic,exeic,foric,gific,htmic;
  ImageIcon infic,iniic,jaric,javaic,jpgic,midic,mp3ic,paric,pdfic,pngic,pptic;
  ImageIcon psic,rmfic,texic,tific,txtic,vkpic,wavic,wmaic,wmfic,zipic;

  /**
   * The image paths are relative, so ImageIcon resolves them against the working directory the
   * program is started from.
   */
  public vkFileView()
  {
    aclic=new ImageIcon("hdata/aclIcon.png"); 
    aific=new ImageIcon("hdata/aifIcon.png");
    auic=new ImageIcon("hdata/auIcon.png");
    batic=new ImageIcon("hdata/batIcon.png");
    bmpic=new ImageIcon("hdata/bmpIcon.png");
    datic=new ImageIcon("hdata/datIcon.png");
    docic=new ImageIcon("hdata/docIcon.png");
    exeic=new ImageIcon("hdata/exeIcon.png");
    foric=new ImageIcon("hdata/forIcon.png");
    gific=new ImageIcon("hdata/gifIcon.png");


    htmic=new ImageIcon("hdata/htmIcon.png");
    infic=new ImageIcon("hdata/infIcon.png");
    iniic=new ImageIcon("hdata/iniIcon.png");
    jaric=new ImageIcon("hdata/jarIcon.png");
    javaic=new ImageIcon("hdata/javaIcon.png");
    jpgic=new ImageIcon("hdata/jpgIcon.png");
    midic=new ImageIcon("hdata/midIcon.png");
    mp3ic=new ImageIcon("hdata/mp3Icon.png");
    paric=new ImageIcon("hdata/parIcon.png");
    pdfic=new ImageIcon("hdata/pdfIcon.png");
    pngic=new ImageIcon("hdata/pngIcon.png");
    pptic=new ImageIcon("hdata/pptIcon.png");
    psic=new ImageIcon("hdata/psIcon.png");
    rmfic=new ImageIcon("hdata/rmfIcon.png");
    texic=new ImageIcon("hdata/texIcon.png");
    tific=new ImageIcon("hdata/tifIcon.png");
    txtic=new ImageIcon("hdata/txtIcon.png");
    vkpic=new ImageIcon("hdata/vkpIcon.png");
    wavic=new ImageIcon("hdata/wavIcon.png");
    wmaic=new ImageIcon("hdata/wmaIcon.png");
    wmfic=new ImageIcon("hdata/wmfIcon.png");
    zipic=new ImageIcon("hdata/zipIcon.png");
  }

  /**
   * Returning null here and in the three methods below tells the file chooser to use its own
   * default answer for that query.
   */
  public String getName(File f) 
  {
    return null;
  }

  public String getDescription(File f) 
  {
    return null;
  }

  public Boolean isTraversable(File f) 
  {
    return null;
  }

  public String getTypeDescription(File f) 
  {
    return null;
  }

  public Icon getIcon(File f) 
  {
    String ext = null;
    String s = f.getName();
    // The bounds test rejects names whose only dot is first or last: for ".ini" i is 0 and for
    // "notes." i is length-1, so both get no extension and therefore no icon of their own.
    int i = s.lastIndexOf('.');
    if (i > 0 &&  i < s.length() - 1) 
    {
      // Lowercasing makes the match case-insensitive, e.g. "Photo.JPG" gives "jpg" and gets jpgic.
      ext = s.substring(i+1).toLowerCase();
    }
    ImageIcon icon=null;

    if (ext != null) 
      {
      // The first matching test wins. Several extensions share one icon: jpeg/jpg, tif/tiff,
      // ps/eps, for/f90, htm/html and aif/aiff.
      if (ext.equals("jpeg") || ext.equals("jpg")) 
      {
        icon=jpgic;
      } else 
        {
        if (ext.equals("gif")) 
        {
          icon=gific;
        } else
          {
          if (ext.equals("png"))
          {icon=pngic;}
          else{
          if (ext.equals("bmp"))
          {icon=bmpic;}
          else{
          if (ext.equals("wmf"))
          {icon=wmfic;}
          else{
          if ((ext.equals("tiff"))||(ext.equals("tif")))
          {icon=tific;}
          else{

          if (ext.equals("acl"))
          {icon=aclic;}
          else{
          if (ext.equals("bat"))
          {icon=batic;}
          else{
          if ((ext.equals("ps"))||(ext.equals("eps")))
          {icon=psic;}
          else{
          if (ext.equals("tex"))
          {icon=texic;}
          else{
          if (ext.equals("txt"))
          {icon=txtic;}
          else{
          if (ext.equals("vkp"))
          {icon=vkpic;}
          else{
          if ((ext.equals("for"))||(ext.equals("f90")))
          {icon=foric;}
          else{
          if ((ext.equals("htm"))||(ext.equals("html")))
          {icon=htmic;}
          else{
          if (ext.equals("inf"))
          {icon=infic;}
          else{
          if (ext.equals("ini"))
          {icon=iniic;}
          else{
          if (ext.equals("java"))
          {icon=javaic;}
          else{
          if (ext.equals("par"))
          {icon=paric;}
          else{

          if (ext.equals("dat"))
          {icon=datic;}
          else{
          if (ext.equals("doc"))
          {icon=docic;}
          else{
          if (ext.equals("exe"))
          {icon=exeic;}
          else{
          if (ext.equals("jar"))
          {icon=jaric;}
          else{
          if (ext.equals("pdf"))
          {icon=pdfic;}
          else{
          if (ext.equals("ppt"))
          {icon=pptic;}
          else{
          if (ext.equals("zip"))
          {icon=zipic;}
          else{

          if (ext.equals("wav"))
          {icon=wavic;}
          else{
          if (ext.equals("mp3"))
          {icon=mp3ic;}
          else{
          if (ext.equals("wma"))
          {icon=wmaic;}
          else{
          if (ext.equals("rmf"))
          {icon=rmfic;}
          else{
          if (ext.equals("mid"))
          {icon=midic;}
          else{
          if (ext.equals("au"))
          {icon=auic;}
          else{
          if ((ext.equals("aif"))||(ext.equals("aiff")))
          {icon=aific;}
        }}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}
    }
    // This is null when the name has no usable extension or the extension matches none of the
    // tests, e.g. "data.csv", and the chooser then shows its default icon.
    return icon;
  }


}
