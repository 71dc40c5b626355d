/*
 * A static toolkit: public static fields hold shared state (strings, flags, integer settings, two
 * colors, numeric arrays, and 100-slot image and path stores), and independent helpers cover
 * line-based text files, a time stamp, option dialogs, integer parsing, digit splitting, zip
 * packing and unpacking, text icons and compact number formatting. Several helpers read that
 * shared state, so it must be set before they are called: parent() matches mtit, message() type 3
 * reads tt, writeLine() consults ok, and imtxt() uses nx, ny, sfs, clr1 and clr2. The file and zip
 * helpers print and swallow I/O errors, while biJpg and biPng pass them to the caller.
 */
package com.vk;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class MyPro {

  /**
   * Button labels for message() type 3; element 0 is skipped, so the labels start at index 1.
   */
  public static String[] tt;
			
  public static String mdir, wdir, txt, npro, mtit;
  public static boolean ok;
  public static int isn, fk, fs, nc, nx, ny, sfs, 
                    lobr, calbr, calpr, termw, termh, termf;
  public static int[] ia = new int[100];
  public static double[] da = new double[100];
  public static Color clr1, clr2;
  /**
   * Slots reached through setImage and getImage with a 1-based index from 1 to 100; gp works the
   * same way through setPath and getPath.
   */
  public static BufferedImage[] bi = new BufferedImage[100];
  public static GeneralPath[] gp = new GeneralPath[100];
                 			
  /**
   * Returns the last frame whose title equals mtit, or else the first frame; at least one frame
   * must exist because fms[0] is read on the fallback path.
   */
  public static Frame parent(){
    Frame[] fms = Frame.getFrames();      
    int j = -1, nf = fms.length;
    for(int i = 0; i < nf; i++)
      if(fms[i].getTitle().equals(mtit)) j = i;
    return (j != -1)? fms[j] : fms[0];
  }

  public static String readLine(String fileName, int line){
    String res = " ", stringLine = null;
    File f;
    BufferedReader fileInput;   
    f = new File(fileName);
    if(f.exists()){ 
      try{
        fileInput = new BufferedReader(new FileReader(f));
        for(int i = 0; i < line; i++)
          stringLine = fileInput.readLine();
        fileInput.close();       
      } catch(IOException e){
	  e.printStackTrace();
      };
    }
    res = (stringLine != null)? stringLine : res;
    return res;
  }
  
  // Replaces the given line of the file (1-based); lines beyond the end are only written when ok is set
  public static void writeLine(String toLine, String fileName, int line){
    int numberLines = 0;
    String stringLine = null, separator = " ";
    String[] lines = new String[10000];
    File f;
    BufferedReader fileInput;
    PrintWriter fileOutput;
    f = new File(fileName); 
    if(f.exists()){
      try{
        fileInput = new BufferedReader(new FileReader(f));
	while((stringLine = fileInput.readLine()) != null){
          // The buffer starts at 10000 lines and doubles whenever it fills, so long files are
          // still read completely.
          if(numberLines == lines.length) lines = java.util.Arrays.copyOf(lines, 2 * numberLines);
          lines[numberLines] = stringLine;
          numberLines++;
        }  
        fileInput.close();
      } catch(IOException e){
	e.printStackTrace();
      }
    }      
    // Without ok, a target past the last line leaves the file untouched.
    if((line > numberLines) && !ok) return;
    try{
      fileOutput = new PrintWriter(new FileWriter(f));
      // Lines before the target are copied; when the target lies past the end, the gap is padded
      // with lines holding a single space.
      if(line > 1){
        for(int i = 0; i < line - 1; i++)
          if(i < numberLines) fileOutput.println(lines[i]); else fileOutput.println(separator);
      }
      if(line == numberLines) fileOutput.print(toLine); else fileOutput.println(toLine);
      // Copies the lines after the target except the last, which is printed without a newline.
      if(line < numberLines - 1)
        for(int i = line; i < numberLines - 1; i++)
          fileOutput.println(lines[i]);
      if(line < numberLines) fileOutput.print(lines[numberLines - 1]);
      fileOutput.close();
    } catch(IOException e){
      e.printStackTrace();
    }
  } 
  
  public static String getTime(){
    GregorianCalendar cld = new GregorianCalendar();
    int y = cld.get(Calendar.YEAR), m = cld.get(Calendar.MONTH) + 1, d = cld.get(Calendar.DATE);
    int h = cld.get(Calendar.HOUR_OF_DAY), mi = cld.get(Calendar.MINUTE), s = cld.get(Calendar.SECOND);                      
    // Month, minute and second get a leading zero below 10, while day and hour do not; day 5,
    // month 3, hour 9, minute 7, second 3 produce 5/03/ followed by the year and 9:07:03.
    String mt = (m < 10)? "/0": "/", tmi = (mi < 10)? ":0": ":", ts = (s < 10)? ":0": ":"; 
    return "   Date = " + d + mt + m + "/" + y + "    Time = " + h + tmi + mi + ts + s;
  }

  public static String getNewStr(String stringStart, char symbolOld, char symbolNew){
    char[] cstr = stringStart.toCharArray();
    int nc = cstr.length;
    for(int i = 0; i < nc; i++)
      if(cstr[i] == symbolOld) cstr[i] = symbolNew;
    return new String(cstr);
  }
  
  /**
   * The extension is appended here, so fileName should be passed without it; biPng does the same
   * with .png.
   */
  public static void biJpg(BufferedImage bi, String fileName) throws IOException{
    String s = fileName + ".jpg";
    ImageIO.write(bi, "jpeg", new File(s));
  }
  
  public static void biPng(BufferedImage bi, String fileName) throws IOException{
    String s = fileName + ".png";
    ImageIO.write(bi, "png", new File(s));
  }

  /**
   * Type 1 shows OK/Cancel/Edit, type 2 Yes/No and type 3 the labels in tt; any other type leaves
   * options null, which fails at options[0], so type must be 1, 2 or 3.
   */
  public static int message(String subject,  String message,  int type){
    Object[] options = null;
    switch(type){
      case 1: options = new Object[3]; options[0] = "OK"; options[1] = "Cancel"; options[2] = "Edit";
	     break;
      case 2: options = new Object[2]; options[0] = "Yes"; options[1] = "No";
	               break;
      case 3: int nc = tt.length;
                    options = new Object[nc - 1];              
                    for(int i = 1; i < nc; i++) options[i - 1] = tt[i];
                    break;
    }
    // Adds 1 to the chosen button index, so the first button gives 1 and closing the dialog (index
    // -1) gives 0.
    return JOptionPane.showOptionDialog(parent(), message, subject, JOptionPane.DEFAULT_OPTION, 
    JOptionPane.PLAIN_MESSAGE, null, options, options[0]) + 1;
  }
  
  // Parses up to nint space-separated non-negative integers; missing values stay 999999
  public static int[] ttiarr(String text, int nint){
      String digits = "0123456789";
      int[] arr = new int[nint];
      int ss = text.length(), ka, val, n = 0;
      for(int i = 0; i < nint; i++) arr[i] = 999999; 
      for(int i = 0; i < nint; i++){
        while((n < ss) && text.substring(n, n + 1).equals(" ")) n++;
        if(n == ss){
          return arr;
        }
        ka = digits.indexOf(text.substring(n, n + 1));
        val = 0;
        // ka*(9-ka) is non-negative only for ka in 0..9; a non-digit gives indexOf -1 and a
        // negative product, which ends the number. A non-space non-digit at the start of a number
        // never advances n, so that slot and all later ones get 0; "7  42" with nint 3 gives 7,
        // 42, 999999.
        while(ka * (9 - ka) >= 0){
          val = 10 * val + ka;
          n++;
          if(n == ss) break;
          ka = digits.indexOf(text.substring(n, n + 1));
        }  
        arr[i] = val;
      }
      return arr;
  }
  
  /**
   * Splits value into nd digits of the given base, most significant first: 345, base 10, nd 4
   * gives 0, 3, 4, 5. A value of base^nd or more puts the excess in the first entry, so 12345 with
   * nd 3 gives 123, 4, 5.
   */
  public static int[] getDig(int value, int base, int nd){
      int[] dig = new int[nd];
      int n = (int)(Math.pow(base, nd - 1));
      int rest = value;
      int val;
      for(int i = 0; i < nd; i++){
        val = rest / n;
        dig[i] = val;
        rest = rest - val * n;
        n /= base;
      }
      return dig;
  }
  
  public static void setImage(BufferedImage bi, int index){
      // Indices outside 1..100 are ignored without error.
      if((index > 0) && (index < 101)) MyPro.bi[index - 1] = bi; 
  }
  
  public static BufferedImage getImage(int index){
      BufferedImage res = null;                     
      // Gives null for an out-of-range index or an empty slot.
      if((index > 0) && (index < 101)) res = bi[index - 1]; 
      return res;
  }
  
  public static void setPath(GeneralPath gp, int index){
      if((index > 0) && (index < 101)) MyPro.gp[index - 1] = gp; 
  }
  
  public static GeneralPath getPath(int index){
      GeneralPath res = null;                     
      if((index > 0) && (index < 101)) res = gp[index - 1];
      return res;
  }
  
  /**
   * Joins all entry names with "|" and removes the final bar; no entries, or a failure when
   * opening the archive, give an empty string.
   */
  public static String zipcat(String zipFile){ 
    StringBuffer mes = new StringBuffer();
    String name;
    ZipEntry ze;
    ZipInputStream zis;
    try{
      zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
      while((ze = zis.getNextEntry()) != null){
        name = ze.getName();
        mes.append(name + "|");
      }
      zis.close();
    } catch(Exception e){
      e.printStackTrace();
    }
    String res = mes.toString();
    int nc = res.length();
    if(nc > 0) res = res.substring(0, nc - 1);
    return res;
  }

  /**
   * Adds only regular files directly inside each listed directory, without descending into
   * subdirectories, with entry names of the form directory/name; arguments that are not
   * directories are skipped. Each file is read whole into memory before it is written.
   */
  public static void zipfold(String zipName, String[] directories){
    FileOutputStream fos;
    ZipOutputStream zos;
    ZipEntry ze;
    int ncd = directories.length, ncf;
    String[] names;
    File fil;
    DataInputStream dis;
    byte[] barray;
    try{
      fos = new FileOutputStream(zipName);
      zos = new ZipOutputStream(fos);
      for(int i = 0; i < ncd; i++){ 
        fil = new File(directories[i]);
        if(fil.isDirectory()){
          names =  fil.list();
          ncf = names.length;
          for(int j = 0; j < ncf; j++){
            fil = new File(directories[i] + "/" + names[j]);
            if(fil.isFile()){
              ze = new ZipEntry(directories[i] + "/" + names[j]);
              zos.putNextEntry(ze);
              barray = new byte[(int)fil.length()];
              dis = new DataInputStream(new BufferedInputStream(new FileInputStream(fil)));
              dis.readFully(barray, 0, (int)fil.length());
              dis.close();
              zos.write(barray, 0, (int)fil.length());
              zos.closeEntry();
            }
          }
        }
      }
      zos.close();
    } catch(IOException e){
      e.printStackTrace();
    }
  }  

  // Extracts the entries of one directory, or with "null" the top-level entries; option 1 deletes them on exit, option 2 skips an existing directory
  public static void unzipfold(String zipFile, String directory, int option){
    int bufDimension = 2048, nc, ns;
    boolean add, okay = true, named;
    File dir = null, fi;  
    String name;
    ZipEntry ze;
    ZipInputStream zis;
    try{
      // The literal string "null" selects top-level mode, with no target directory.
      if(directory.equals("null")) named = false; else{
        named = true;
	dir = new File(directory);
        // An existing directory is reused unless option 2 is given, which returns early; if mkdir
        // fails, okay is false and nothing is extracted.
        if(dir.exists()){
          if(option == 2) return; 
          else okay = true;  
        } else okay = dir.mkdir(); 
      }
      if(okay){
        // deleteOnExit runs in reverse order of registration, so files marked later in the loop
        // are deleted before this directory, letting it be empty when it is removed.
        if((option == 1) && named) dir.deleteOnExit();
        int count;  
        byte data[] = null;  
        BufferedOutputStream dest = null;  
        zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        while((ze = zis.getNextEntry()) != null){
          name = ze.getName();
	  nc = name.length();
          ns = nc - 1;
          add = false;
          // Finds the last "/" in the entry name; ns ends at its position, or 0 when none is found
          // after the first character.
          while((ns > 0) && (!add)){
            if(name.substring(ns, ns + 1).equals("/")) add = true; else ns--;
          }
          if(ns == 0) ns = 1;
	  // A name ending in "/" is treated as having no parent directory.
	  if(ns == nc - 1) add = false; 
          // Only entries whose parent path equals directory exactly are taken, so "dir/a.txt"
          // matches "dir" but "dir/sub/a.txt" does not; in top-level mode only names without a
          // slash are taken.
          if((add && named && name.substring(0, ns).equals(directory)) || (!add && !named)){   
            data = new byte[bufDimension];  
            fi = new File(name);  
            // Skips an entry whose canonical path would fall outside the target directory, or
            // outside the working directory in top-level mode, such as a name containing "..".
            if(!isInside(named ? dir : new File("."), fi)) continue;
            FileOutputStream fos1 = new FileOutputStream(fi);  
            dest = new BufferedOutputStream(fos1, bufDimension);  
            // Copies the current entry in 2048-byte chunks until read returns -1 at the end of
            // that entry.
            while((count = zis.read(data, 0, bufDimension)) != -1){  
              dest.write(data, 0, count);  
            }  
            dest.flush();  
            dest.close();
            if(option == 1) fi.deleteOnExit();  
          }  
        } 
        zis.close();
      } 
    } catch(Exception e){  
      e.printStackTrace();  
    }  
  } 

  private static boolean isInside(File base, File f) throws IOException{
    String b = base.getCanonicalPath();
    // The trailing separator keeps a sibling such as /a/bc from counting as inside /a/b; the base
    // path itself does not count as inside.
    if(!b.endsWith(File.separator)) b = b + File.separator;
    return f.getCanonicalPath().startsWith(b);
  }
  
  /**
   * Stores each existing path under its given name as the entry name; paths that do not exist are
   * skipped.
   */
  public static void zipfile(String zipName, String[] files){
    FileOutputStream fos;
    ZipOutputStream zos;
    ZipEntry ze;
    int nc;
    File fil;
    DataInputStream dis;
    byte[] barray;
    try{
      fos = new FileOutputStream(zipName);
      zos = new ZipOutputStream(fos);
      nc = files.length;
      for(int i = 0; i < nc; i++){ 
        fil = new File(files[i]);         
        if(fil.exists()){
          ze = new ZipEntry(files[i]);
          zos.putNextEntry(ze);
          barray = new byte[(int)fil.length()];
          dis = new DataInputStream(new BufferedInputStream(new FileInputStream(fil)));
          dis.readFully(barray, 0, (int)fil.length());
          dis.close();
          zos.write(barray, 0, (int)fil.length());
          zos.closeEntry();
        }
      }
      zos.close();
    } catch(IOException e){
      e.printStackTrace();
    }
  }
  
  public static void unzipfile(String zipFile, String file, int option){
    int bufDimension = 2048, nc, ns, count; 
    boolean add = false, doit = false;  
    String name, dname;
    ZipEntry ze;
    ZipInputStream zis;   
    byte data[] = null;  
    BufferedOutputStream dest = null;  
    File fi = new File(file);
    if((option == 2) && fi.exists()) return; 
    try{
      nc = file.length();
      ns = nc - 1;
      add = false;
      // If file has a parent part before its last "/", that single directory level is created with
      // mkdir, and doit becomes true only when this call created it.
      while((ns > 0) && (!add)){
        if(file.substring(ns, ns + 1).equals("/")) add = true; else ns--;
      }
      if(ns == nc - 1) add = false; 
      if(add){
        dname = file.substring(0, ns);
        fi = new File(dname);
	if(!fi.exists()){
	  doit = fi.mkdir();
	} else doit = false;
      }  
      // With option 1 the parent directory is marked for deletion only when it was created here,
      // so a directory that already existed is kept.
      if(option == 1) if(doit) fi.deleteOnExit();
      zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
      while((ze = zis.getNextEntry()) != null){
        name = ze.getName();
        // Only the first entry whose name equals file exactly is written, to the same relative
        // path, and the scan then stops.
        if(name.equals(file)){
          data = new byte[bufDimension];  
          fi = new File(name);  
          FileOutputStream fos1 = new FileOutputStream(fi);  
          dest = new BufferedOutputStream(fos1, bufDimension);  
          while((count = zis.read(data, 0, bufDimension)) != -1){  
            dest.write(data, 0, count);  
          }  
          dest.flush();  
          dest.close();
          if(option == 1) fi.deleteOnExit();  
          break; 
        }    
      } 
      zis.close(); 
    } catch(Exception e){  
      e.printStackTrace();  
    }  
  }
  
  public static ImageIcon imtxt(String text){
    BufferedImage bi = new BufferedImage(nx, ny, BufferedImage.TYPE_INT_RGB);
    Graphics g = bi.getGraphics();
    g.setColor(clr2);
    g.fillRect(0, 0, nx, ny);
    g.setColor(clr1);
    Font font = new Font("SansSerif", Font.BOLD, sfs);
    g.setFont(font);
    FontMetrics metrics = g.getFontMetrics(font); 
    // The baseline sits at (ny + half the font height) / 2, which roughly centers the text
    // vertically; horizontally, nx 200 and a text width of 80 give x = 60.
    int hgt = (int)(0.5 * metrics.getHeight());
    int ln = metrics.stringWidth(text);
    g.drawString(text, (nx - ln) / 2, (ny + hgt) / 2);
    return new ImageIcon(bi);
  }

  // Formats a double with few digits, rounding away runs of 0s and 9s
  public static String douStr(double xd){
    String wstr = "";
    // Magnitudes below 1e-15 are shown as "0.".
    if(Math.abs(xd) < 1.E-15) return "0."; 
    int s = 1;
    if(xd < 0) s = -1;
    String dstr = "" + xd;
    StringTokenizer st = new StringTokenizer(dstr, ",");
    if(st.countTokens() == 1) st = new StringTokenizer(dstr, "."); 
    // A string with no decimal separator, such as NaN or Infinity, is returned unchanged.
    if(st.countTokens() == 1) return dstr;
    String d0 = st.nextToken(), d1 = st.nextToken(); 
    st = new StringTokenizer(d1, "E");
    if(st.countTokens() == 2){
      String m = st.nextToken(), p = st.nextToken();
      // A run of five zeros cuts the mantissa before it, and a run of five nines raises the digit
      // just before it by one; that digit cannot be 9, because the run would then start earlier,
      // so the increment never reaches 10.
      int n0 = m.indexOf("00000", 0), n9 = m.indexOf("99999", 0), ia; 
      if(n0 > 0) wstr = d0 + "." + m.substring(0, n0) + "E" + p;
      if(n0 == 0) wstr = d0 + ".E" + p;
      if(n9 > 0){
        ia = Integer.parseInt(m.substring(n9 - 1, n9)) + 1;
        wstr = d0 + "." + d1.substring(0, n9 - 1) + ia + "E" + p;
      }
      if(n9 == 0){
        ia = Integer.parseInt(d0) + s;
        wstr = "" + ia + ".E" + p;
      }
      if((n0 == -1) && (n9 == -1)){
        int nc = m.length();
        // Without either run, the exponent form keeps at most three mantissa digits and drops only
        // a final zero.
        if(nc > 3) nc = 3;
        if(nc > 0){
          String sub = m.substring(nc - 1, nc);
          if(sub.equals("0")) nc--;
          if(nc == 0) wstr = d0 + ".E" + p; else{
            wstr = d0 + "." + m.substring(0, nc) + "E" + p;
          } 
        }   
      }   
    } else{
      // 0.30000000000000004 has its zero run at fraction index 1, giving "0.3"; 2.6799999999999997
      // has its nine run at index 2, so the 7 becomes 8, giving "2.68".
      int n0 = d1.indexOf("00000", 0), n9 = d1.indexOf("99999", 0), ia; 
      if(n0 > 0) wstr = d0 + "." + d1.substring(0, n0);
      if(n0 == 0) wstr = d0 + ".";
      if(n9 > 0){
        ia = Integer.parseInt(d1.substring(n9 - 1, n9)) + 1;
        wstr = d0 + "." + d1.substring(0, n9 - 1) + ia;
      }
      // A fraction that starts with nines rounds the integer part away from zero: 1.9999999
      // becomes "2.".
      if(n9 == 0){
        ia = Integer.parseInt(d0) + s;
        wstr = "" + ia + ".";
      }
      // Without either run the fraction is cut to at most four digits without rounding, so 3.14159
      // gives "3.1415".
      if((n0 == -1) && (n9 == -1)){
        int nc = 4;
        if(d1.length() < nc) nc = d1.length();
        wstr = d0 + "." + d1.substring(0, nc);
      }
    }
    int le = wstr.length();
    if(le > 1){
      String ss = wstr.substring(le - 1, le);
      // Removes one trailing zero from non-exponent results, so 1.0 becomes "1." and 2.50 becomes
      // "2.5".
      if(ss.equals("0") && (wstr.indexOf("E") < 0)) wstr = wstr.substring(0, le - 1);
    }
    return wstr;
  }

}
