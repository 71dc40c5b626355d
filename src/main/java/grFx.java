import com.vk.MyPro;

/**
 * Builds axis lines, ticks and label positions for a chart in pixel units. The origin is the
 * bottom-left corner, and y grows upward.
 */
class grFx {

  int[] axisFlags;
  int tickCount,pointCount,majorXCount,majorYCount,bottomTickLen,leftTickLen,bottomMargin,topMargin;
  int minorXCount,minorYCount,err,size,idx,offset;
  double majorStartX,majorStepX,majorStepY,minorStepX,minorStepY,logRange,xsize,ysize,scaleX,scaleY;
  double curX,stepMult,startX,spanX,endX,minX,maxX,quarterRange,power,pixelX,pixelY;
  double fnorm,minY,maxY,spanY,endY,startY,majorStartY,curY,tickPixelX,tickPixelY;
  double[] segPoints = new double[4];
  double[][] ct,xy = new double[2][50000];
  double[] coords;
  int[] kst = new int[50000];
  int[] segKinds;

  public grFx() {

    // ct holds at most 200 labels in total, 4 values each.
    ct = new double[4][200];
  }

  /**
   * Returns 0, or 43 when a user-given minor step comes out as zero. In that case nothing is
   * drawn. pointCount and tickCount are reset first, so each call replaces the previous result.
   */
  public int axes(double[] sk0,int[] iar) {

    err = 0;
    pointCount = 0;
    tickCount = 0;
    // Flag indices 0..3 are the left, bottom, right and top axes. A value of 0 draws the axis with
    // labels on the left or bottom side, 2 draws it with labels on the right or top side, and
    // anything else skips it. Index 4 gives the tick direction.
    axisFlags = MyPro.getDig(iar[2],10,5);  // вычислить по коду flags значения флагов

//  Если iar[5] <= 0, масштаб по осям вычисляется автоматически (иначе используется
//  масштаб, заданный пользователем).

    if ( iar[5] <= 0 ) {

//    Пределы значений по осям.

      fnorm = 1;
      // Automatic scaling needs maxX > minX and maxY > minY. Otherwise the logarithm gives NaN or
      // infinity and every step becomes NaN.
      minX = sk0[0];
      maxX = sk0[1];

      minY = sk0[2];
      maxY = sk0[3];

      // Example: for minX 0 and maxX 7, a quarter of the range is 1.75, its order is 10^0, and
      // rint gives 2. The major step is then 2 and the minor step 0.2.
      quarterRange = (maxX-minX)/4;                      // четверть диапазона по X
      logRange = Math.log(quarterRange)/Math.log(10);         // логарифм диапазона
      stepMult = Math.floor(logRange);                      // порядок диапазона
      power = Math.pow(10,stepMult);                    
      stepMult = Math.rint(quarterRange/power);                            
      stepMult = niceStep(stepMult);                         // убрать 3 и другие нехорошие цифры
      majorStepX = power*stepMult;                          
      minorStepX = majorStepX/10;                            

//    Начало и конец шкалы кратны шагу мелких делений.

      stepMult = Math.floor(minX/minorStepX);
      startX = minorStepX*stepMult;
      stepMult = Math.floor(maxX/minorStepX);
      endX = minorStepX*(stepMult+1);                              
      // Continuing the example, the scale starts at 0 and ends at 7.2. The loops below then widen
      // the start to -0.2, because 0 lies less than 2% of the span from the edge.
      spanX = (endX-startX);                               

/*    Расширять шкалу на шаг мелких делений, пока крайние значения отстоят
      от её границ менее чем на 2% её длины.*/             

      while ( (minX-startX)/spanX < 0.02 ) {
        startX-=minorStepX;
        spanX = (endX-startX);                               
      }

      while ( (endX-maxX)/spanX < 0.02 ) {
        endX+=minorStepX;
        spanX = (endX-startX);                               
      }

      // For a start of -0.2 with steps 0.2 and 2, the first major mark is 0. Major ticks are then
      // 0, 2, 4 and 6.
      majorStartX = firstMajorMark(startX,minorStepX,majorStepX); // начальная метка большой шкалы 

      quarterRange = (maxY-minY)/4;                      // четверть диапазона по Y
      logRange = Math.log(quarterRange)/Math.log(10);         // логарифм диапазона
      stepMult = Math.floor(logRange);                      // порядок диапазона
      power = Math.pow(10,stepMult);                    
      stepMult = Math.rint(quarterRange/power);                            
      stepMult = niceStep(stepMult);                         // убрать 3 и другие цифры
      majorStepY = power*stepMult;                          
      minorStepY = majorStepY/10;                            

      stepMult = Math.floor(minY/minorStepY);
      startY = minorStepY*stepMult;                       // начало шкалы по Y
      stepMult = Math.floor(maxY/minorStepY);
      endY = minorStepY*(stepMult+1);
      spanY = (endY-startY);                               

      while ( (minY-startY)/spanY < 0.02 ) {
        startY-=minorStepY;
        spanY = (endY-startY);                               
      }

      while ( (endY-maxY)/spanY < 0.02 ) {
        endY+=minorStepY;
        spanY = (endY-startY);                               
      }

      majorStartY = firstMajorMark(startY,minorStepY,majorStepY); // начальная метка большой шкалы  по Y
    }

/*  Если масштаб по осям задан пользователем ( iar[5] > 0 ).  */

    else {

      // sk0 layout: [0] divisor for fnorm; [1],[2] X start and end; [3] first major X mark; [4]
      // major X step; [5] minor ticks between majors. [6]..[10] hold the same values for Y.
      fnorm = 1/sk0[0];
      startX = sk0[1];
      endX = sk0[2];
      majorStartX = sk0[3];
      majorStepX = sk0[4];
      stepMult = sk0[5];
      // Using n+1 intervals means n ticks between majors. A major step of 1 with sk0[5] = 4 gives
      // a minor step of 0.2.
      minorStepX = majorStepX/(stepMult+1);                   // шаг мелких делений по x

      if ( minorStepX == 0 ) {

        err = 43;
        return err;
      }
      else {  

        // Moves the start onto the minor grid through the first major mark, at or just above the
        // given start. For a mark of 1, a start of 0.35 and a step of 0.2, the new start is 0.4.
        stepMult = Math.rint((majorStartX-startX)/minorStepX-0.5);
        startX = majorStartX-minorStepX*stepMult;          // начало шкалы по x

        spanX = (endX-startX);                               
      }

      startY = sk0[6];
      endY = sk0[7];
      majorStartY = sk0[8];
      majorStepY = sk0[9];
      stepMult = sk0[10];
      minorStepY = majorStepY/(stepMult+1);               

      if ( minorStepY == 0 ) { 

        err = 43;
        return err;
      }
      else {

        stepMult = Math.rint((majorStartY-startY)/minorStepY-0.5);
        startY = majorStartY-minorStepY*stepMult;          // начало шкалы по y
        spanY = (endY-startY);                               
      }
    }

/*  Размеры диаграммы, масштабы и число мелких (minor) и крупных (major)
    делений по осям x и y.  */

    xsize = iar[0];
    ysize = iar[1];
    // Data values map to pixels as (v - start)*scale. The same start and scale values are returned
    // by getSC.
    scaleX = xsize/spanX;                 // пикселы на единицу значения 
    minorXCount = ((int)Math.floor(spanX/minorStepX)) + 1;
    majorXCount = ((int)Math.floor((endX-majorStartX)/majorStepX)) + 1;

    scaleY = ysize/spanY;                   // пикселы на единицу значения 
    minorYCount = ((int)Math.floor(spanY/minorStepY)) + 1;
    majorYCount = ((int)Math.floor((endY-majorStartY)/majorStepY)) + 1;

    pixelX = (endX-startX)*scaleX;               // пикселы всего по оси x,y
    pixelY = (endY-startY)*scaleY;                           

/*  Длины делений и отступы подписей. При axisFlags[4] == 1 деления
    направлены наружу, иначе внутрь.  */

    if ( axisFlags[4] == 1 ) {

      // iar[3] is the minor tick length and iar[4] the major one. When ticks point outward, labels
      // sit past both lengths. When they point inward, labels sit iar[3] outside the axis.
      bottomMargin = iar[3];
      topMargin = iar[4];
      leftTickLen = topMargin+bottomMargin;        // отступ подписи слева
      bottomTickLen = topMargin+bottomMargin;
    }
    else {

      bottomMargin = -iar[3];
      topMargin = -iar[4];
      leftTickLen = -bottomMargin;        // отступ подписи слева
      bottomTickLen = leftTickLen;
    }

//  Нижняя ось

    if ( axisFlags[1] == 0 || axisFlags[1] == 2 ) {

      // Frame lines are drawn before ticks. lines() merges a segment only when its start equals
      // the previous end, so this order decides where moves occur.
      segPoints[0] = 0;                  segPoints[1] = 0;
      segPoints[2] = + pixelX;                      segPoints[3] = 0;

      lines();
    }
  
//  Левая ось  

    if ( axisFlags[0] == 0 || axisFlags[0] == 2 ) {

      segPoints[0] = 0;                  segPoints[1] = 0;
      segPoints[2] = 0;                  segPoints[3] = pixelY;                             

      lines();
    }    
  
//  Верхняя ось

    if ( axisFlags[3] == 0 || axisFlags[3] == 2 ) {

      segPoints[0] = 0;           segPoints[1] = pixelY;
      segPoints[2] = + pixelX;                      segPoints[3] = pixelY;                             

      lines();
    }    
  
//  Правая ось.

    if ( axisFlags[2] == 0 || axisFlags[2] == 2 ) {

      segPoints[0] = + pixelX; segPoints[1] = 0;
      segPoints[2] = + pixelX; segPoints[3] = pixelY;                             

      lines();
    }    
  
/*  Деления на осях. Для подписей крупных делений в ct запоминаются
    координаты x,y подписи, значение и номер оси.  */

//  Нижняя ось

    if ( axisFlags[1] == 0 || axisFlags[1] == 2 ) {

//    Тонкие деления.

      curX = startX;                                          

      for ( idx = 0; idx < minorXCount; idx++) {

        tickPixelX = (curX-startX)*scaleX;
        segPoints[0] = tickPixelX;  segPoints[1] = 0;
        segPoints[2] = tickPixelX;  segPoints[3] = -bottomMargin;                             
        lines();

        curX+=minorStepX;
      }

//    Крупные деления.
  
      curX = majorStartX;                                          

      for ( idx = 0; idx < majorXCount; idx++) {

        tickPixelX = (curX-startX)*scaleX;
        segPoints[0] = tickPixelX;  segPoints[1] = 0;
        segPoints[2] = tickPixelX;  segPoints[3] = -topMargin;                             
        lines();

        // The bottom axis labels only with flag 0 and the top axis only with flag 2, so ticks may
        // be drawn without labels.
        if ( axisFlags[1] == 0 ) {

          // Each label stores x, y, value and axis number. The axis number is 0 for left, 1 for
          // bottom, 2 for right and 3 for top.
          ct[0][tickCount] = tickPixelX;                              
          ct[1][tickCount] = -bottomTickLen;
          ct[2][tickCount] = curX;                  
          ct[3][tickCount] = 1;
          tickCount++;
        }

        curX+=majorStepX;
      }
    } 

//  Верхняя ось

    if ( axisFlags[3] == 0 || axisFlags[3] == 2 ) {

//    Тонкие деления.
  
      curX = startX;                                          
  
      for ( idx = 0; idx < minorXCount; idx++) {

        tickPixelX = (curX-startX)*scaleX;
        segPoints[0] = tickPixelX;  segPoints[1] = pixelY;
        segPoints[2] = tickPixelX;  segPoints[3] = pixelY + bottomMargin;                             
        lines();

        curX+=minorStepX;
      }

//    Крупные деления.
  
      curX = majorStartX;                                          

      for ( idx = 0; idx < majorXCount; idx++) {

        tickPixelX = (curX-startX)*scaleX;
        segPoints[0] = tickPixelX;  segPoints[1] = pixelY;
        segPoints[2] = tickPixelX;  segPoints[3] = pixelY + topMargin;                             
        lines();

        if ( axisFlags[3] == 2 ) {

          ct[0][tickCount] = tickPixelX;                              
          ct[1][tickCount] = pixelY + bottomTickLen;
          ct[2][tickCount] = curX;                  
          ct[3][tickCount] = 3;
          tickCount++;
        }

        curX+=majorStepX;
      }
    }
  
//  Левая ось.

    if ( axisFlags[0] == 0 || axisFlags[0] == 2 ) {

//    Тонкие деления.

      curY = startY;                                          
  
      for ( idx = 0; idx < minorYCount; idx++) {

        tickPixelY = (curY-startY)*scaleY;
        segPoints[0] = 0;                  segPoints[1] = tickPixelY;
        segPoints[2] = -bottomMargin;                  segPoints[3] = tickPixelY;                             
        lines();

        curY+=minorStepY;
      }

//    Крупные деления.
  
      curY = majorStartY;                                          

      for ( idx = 0; idx < majorYCount; idx++) {

        tickPixelY = (curY-startY)*scaleY;
        segPoints[0] = 0;                  segPoints[1] = tickPixelY;  
        segPoints[2] = -topMargin;                  segPoints[3] = tickPixelY;                             
        lines();

        if ( axisFlags[0] == 0 ) {

          ct[0][tickCount] = -leftTickLen;                              
          ct[1][tickCount] = tickPixelY;
          ct[2][tickCount] = curY;                  
          ct[3][tickCount] = 0;
          tickCount++;
        }

        curY+=majorStepY;
      }
    }
  
//  Правая ось.

    if ( axisFlags[2] == 0 || axisFlags[2] == 2 ) {

//    Тонкие деления.
  
      curY = startY;                                          
  
      for ( idx = 0; idx < minorYCount; idx++) {

        tickPixelY = (curY-startY)*scaleY;
        segPoints[0] = pixelX;  segPoints[1] = tickPixelY;
        segPoints[2] = pixelX + bottomMargin;                  segPoints[3] = tickPixelY;                             
        lines();

        curY+=minorStepY;
      }

//    Крупные деления.
  
      curY = majorStartY;                                          

      for ( idx = 0; idx < majorYCount; idx++) {

        tickPixelY = (curY-startY)*scaleY;
        segPoints[0] = pixelX;  segPoints[1] = tickPixelY;  
        segPoints[2] = pixelX + topMargin;                  segPoints[3] = tickPixelY;                             
        lines();

        if ( axisFlags[2] == 2 ) {

          ct[0][tickCount] = pixelX + leftTickLen;                              
          ct[1][tickCount] = tickPixelY;
          ct[2][tickCount] = curY;                  
          ct[3][tickCount] = 2;
          tickCount++;
        }

        curY+=majorStepY;
      }
    }

    return err;
  }

//  Убрать основание 3 и другие нехорошие цифры.

  private double niceStep(double x) {

    // The input comes from rint of a value in [1,10), so it is 1..10. Results are limited to 1, 2,
    // 5 or 10: 3 gives 2, 4 and 6 give 5, and 7..9 give 10.
    int ix = (int)Math.round(x);
    double res = ix; 

    if ( ix==3 ) res = 2;
    if ( ix==4 || ix==6 ) res = 5;   // 1,2,5,10
    if ( ix==7 || ix==8 || ix==9 ) res = 10;
    return res;
  }

//  Вычислить метку, начальную для большой шкалы.

  private double firstMajorMark(double start,double min,double max) {

    // Walks up in minor steps until |res| lies within half a minor step of a multiple of the major
    // step. The quarter-step offset keeps rounding noise from skipping a mark.
    double res = start;
    double hmin = min/2;
    double qmin = hmin/2;
    double floor = Math.floor((Math.abs(res) + qmin)/max);

    while ( Math.abs(res)-floor*max > hmin ) {

      res+=min;
      floor = Math.floor((Math.abs(res) + qmin)/max);
    }
    return res;
  }  

/*  Добавить отрезок segPoints к ломаной xy. Если начало отрезка совпадает
    с последней точкой ломаной, добавляется только его конец (kst = 1 - линия),
    иначе также начало (kst = 0 - перенос без линии).  */

  private void lines() {

    // The first segment always starts with a move (kst 0), so a polyline never begins with a line.
    if ( pointCount == 0 ) {

      xy[0][pointCount] = segPoints[0];
      xy[1][pointCount] = segPoints[1];
      kst[pointCount] = 0;
      pointCount++;
      xy[0][pointCount] = segPoints[2];
      xy[1][pointCount] = segPoints[3];
      kst[pointCount] = 1;
      pointCount++;
    }
    else if ( pointCount < 49999 ) {   // room for two more points in xy and kst

      // The comparison is exact. A start that differs from the previous end by any rounding starts
      // a new move.
      if ( segPoints[0] == xy[0][pointCount-1] && segPoints[1] == xy[1][pointCount-1] ) {

        xy[0][pointCount] = segPoints[2];
        xy[1][pointCount] = segPoints[3];
        kst[pointCount] = 1;
        pointCount++;
      }
      else {

        xy[0][pointCount] = segPoints[0];
        xy[1][pointCount] = segPoints[1];
        kst[pointCount] = 0;
        pointCount++;
        xy[0][pointCount] = segPoints[2];
        xy[1][pointCount] = segPoints[3];
        kst[pointCount] = 1;
        pointCount++;
      }
    }
  }

//  Число точек ломаной осей.

  public int getN() {

    return pointCount;
  }
 
//  Количество меток на осях.

  public int getNT() {                    

    return tickCount;
  }
 
//	Массив точек ломаной осей (x,y попарно).

  public double[] getXY() {

    // The array is never empty. With no points it is a single 0, so callers must rely on getN.
    if ( pointCount > 0 ) {

      size = 2*pointCount;
      coords = new double[size];
      offset = 0;

      for ( idx = 0; idx < pointCount; idx++) {

        coords[offset]   = xy[0][idx];
        coords[offset+1] = xy[1][idx];
        offset+=2;
      }
    }
    else {

      coords = new double[1];
      coords[0] = 0;
    }

    return coords;                
  }  

//  Признаки точек ломаной, начиная со второй: 1 - линия к точке, 0 - перенос.

  public int[] getKS() {
  
    // The first point is always a move, so flags start from the second point. The length is
    // pointCount-1, or a single 0 when there are fewer than two points.
    if ( pointCount > 1 ) {

      size = pointCount-1;
      segKinds = new int[size];

      for ( idx = 1; idx < pointCount; idx++) {

        segKinds[idx-1] = kst[idx];
      }
    }
    else {

      segKinds = new int[1];
      segKinds[0] = 0;
    }

    return segKinds;                
  }  

//  Массив меток на осях.

  public double[] getT() {

    if ( tickCount > 0 ) {

      // Four values per label, in the same order as ct: x, y, value, axis number.
      size = 4*tickCount;
      coords = new double[size];
      offset = 0;

      for ( idx = 0; idx < tickCount; idx++) {

        coords[offset] = ct[0][idx];
        coords[offset+1] = ct[1][idx];
        coords[offset+2] = ct[2][idx];
        coords[offset+3] = ct[3][idx];
        offset+=4;
      }
    }
    else {

      coords = new double[1];
      coords[0] = 0;
    }

    return coords;                
  }  

//  Начала шкал и масштабы по x и y.

  public double[] getSC() {

    // Returns X start, X scale, Y start and Y scale, enough to place data in the same pixel frame
    // as the axes.
    coords = new double[4];
    coords[0] = startX;
    coords[1] = scaleX;
    coords[2] = startY;
    coords[3] = scaleY;

    return coords;                
  }
}
