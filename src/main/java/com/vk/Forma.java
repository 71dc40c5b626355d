package com.vk;

// To present numeric value by a given format.

public class Forma
{
  String sf,sf0;        // sf  - numeric presentation string, sf0 - its part on stage of creation
  String si,ss,se,snp;  // snp - exponent in string presentation,
  String ssp="                                      ";  // Space bar with length not less necessary
  String ss0="00000000000000000000000000000000000000";  // Zero string
  int np,ii,mf,nm,nbs,nt,nf;   // np - exponent, ii - aux, mf - sign of mantissa, nm - range sh., nbs - length sh.
                               // nt - length of field, nf - mantissa length
  double d,a;                  // d - given number,a - aux.
  long li;                     // li - rounded mantissa as long

  /**
   * l is the total field width and f is the number of mantissa digits after the point.
   */
  public Forma(double e,int l,int f) // Constructor sets object to number e and format (l,f)=(nt,nf)
  {
    nt=l;nf=f;d=e;
  }
//---------------------------------------------- Methods for numeric formatting ------------

  public String getStr()      // Represent the number d as String in format (nt,nf)
  {double d=this.d;           // a copy, so the sign of the field stays for the next call
   if(d==0)
    {sf=ssp.substring(0,nt-2)+"0.";}  // Number zero represents as it needn't other special
                                    // processing
   else
   {
     // Six positions go to the sign, the leading digit, the point, the exponent sign and two
     // exponent digits. Example: 1234.5 with (12,3) gives nbs=3, li=1235, "    1.235+03".
     nbs=nt-nf-6;
     // When the field is too narrow, it is filled with spaces and a single "*".
     if(nbs<0){sf=ssp.substring(0,nt-1)+"*";}
     else
     {if(d<0){ss="-";d=-d;}
      else{ss=" ";}
      a= Math.log(d)/Math.log(10.);np=(int)Math.floor(a);
      // log(1000)/log(10) gives 2.9999999999999996, so floor alone would give np=2; this lifts
      // exact powers of ten to the right exponent.
      if((a-np)>0.9999999999999){np=np+1;}
      nm=nf-np;
      // Scales d so the rounded mantissa carries nf+1 digits.
      li=Math.round(d*Math.pow(10.,nm));
      si=""+li;              // si - mantissa as string
      if(si.length()>nf+1){np=np+1;}  // rounding carried the mantissa to the next power of ten

      if(np<0){se="-";np=-np;}
      else{se="+";}

      // Exponents pad to two digits, and a three-digit exponent widens the result by one.
      if(np<10){snp="0"+np;}
      else{snp=""+np;}

      sf=ssp.substring(0,nbs)+ss+si.substring(0,1)+"."+si.substring(1,nf+1)+se+snp;
     }
   }
   return sf;
  }

public String getEStr()      // Represent the number d as String in format (l,f+1)=(nt,nf)
  {double d=this.d;           // a copy, so the sign of the field stays for the next call
   if(d==0){sf=ssp.substring(0,nt-2)+"0.";}  // Number zero represents as it needn't other
                                             // special processing
   else
   {nbs=nt-nf-7;
     // One more position than in getStr is reserved for the letter E.
     if(nbs<0){sf=ssp.substring(0,nt-1)+"*";}
     else
     {if(d<0){ss="-";d=-d;}             // ss - sign of mantissa as String
      else{ss=" ";}
      a= Math.log(d)/Math.log(10.);np=(int)Math.floor(a);
      if((a-np)>0.9999999999999){np=np+1;}
      nm=nf-np;
      li=Math.round(d*Math.pow(10.,nm));
      si=""+li;              // si - mantissa as string
      if(si.length()>nf+1){np=np+1;}  // rounding carried the mantissa to the next power of ten

      if(np<0){se="E-";np=-np;}
      else{se="E+";}

      if(np<10){snp="0"+np;}
      else{snp=""+np;}

      sf=ssp.substring(0,nbs)+ss+si.substring(0,1)+"."+si.substring(1,nf+1)+se+snp;
     }
   }
   return sf;
  }

public String getSStr()      // Represent the number d as String without left space in
                             // format (l,f)=(nt,nf)
  {double d=this.d;           // a copy, so the sign of the field stays for the next call
   if(d==0){sf="0.";}  // Number zero represents as it needn't other special processing
   else
   {
     if(d<0){ss="-";d=-d;}
     else{ss=" ";}
     a= Math.log(d)/Math.log(10.);np=(int)Math.floor(a);
     if((a-np)>0.9999999999999){np=np+1;}
     nm=nf-np;
     li=Math.round(d*Math.pow(10.,nm));
     si=""+li;             // si - mantissa as string
     if(si.length()>nf+1){np=np+1;}  // rounding carried the mantissa to the next power of ten

     if(np<0){se="-";np=-np;}
     else{se="+";}

     if(np<10){snp="0"+np;}
     else{snp=""+np;}
     // No padding is applied, but a positive number still starts with a space in the sign slot.
     sf=ss+si.substring(0,1)+"."+si.substring(1,nf+1)+se+snp;
   }
   return sf;
  }

 public String getStrf()   // Represent the number d as String in format (nt,nf) using
                          // classic notation like "134.56"
  {double d=this.d;           // a copy, so the sign of the field stays for the next call
   if(d==0){sf=ssp.substring(0,nt-2)+"0.";}  // Number zero represents as it needn't other
                                           // special processing
   else
   {
     if(d<0){ss="-";d=-d;}
     else{ss=" ";}
     a= Math.log(d)/Math.log(10.);np=(int)Math.floor(a);
     if((a-np)>0.9999999999999){np=np+1;}
     // All digits are scaled by 10^nf, so the integer part is the first np+1 digits. Example:
     // 134.56 with (10,2) gives li=13456, nbs=3, "    134.56".
     li=Math.round(d*Math.pow(10.,nf));
     si=""+li;
     if(li>=Math.pow(10.,np+nf+1)){np=np+1;}  // rounding carried to the next power of ten
     if(np>=0)
     { nbs=nt-nf-3-np;
       if(nbs<0){sf=ssp.substring(0,nt-1)+"*";}
       else
       {sf0=ssp.substring(0,nbs)+ss+si.substring(0,np+1);  // sf0 - integer part with leading spaces
        sf=sf0+" ";
        if(nf>0){sf=sf0+"."+si.substring(np+1,nt-nbs-2);}
       }
     }
     else
     {np=-np;
      // For |d|<1, np is the count of zeros after the point plus one. Example: 0.0123 with (10,4)
      // gives "    0.0123".
      nbs=nt-np-2-si.length();
      // A value too small for the field prints as "0.".
      if(nbs<0){sf=ssp.substring(0,nt-2)+"0.";}
      else{sf=ssp.substring(0,nbs)+ss+"0."+ss0.substring(0,np-1)+si;}
     }
   }
   return sf;
  }

  public String getSStrf()   // Represent the number d as String without left space in
                           // format (nt,nf) using classic notation like "134.56"
  {double d=this.d;           // a copy, so the sign of the field stays for the next call
   if(d==0){sf="0.";}  // Number zero represents as it needn't other special processing
   else
   {
     if(d<0){ss="-";d=-d;}
     else{ss=" ";}
     a= Math.log(d)/Math.log(10.);np=(int)Math.floor(a);
     if((a-np)>0.9999999999999){np=np+1;}
     li=Math.round(d*Math.pow(10.,nf));
     si=""+li;
     if(li>=Math.pow(10.,np+nf+1)){np=np+1;}  // rounding carried to the next power of ten
     if(np>=0)
     {
       sf=ss+si.substring(0,np+1);
       if(nf>0){sf=sf+"."+si.substring(np+1,np+nf+1);}
     }
     else
     {np=-np;nbs=0;   // no left space, whatever an earlier call left in nbs
      sf=ssp.substring(0,nbs)+ss+"0."+ss0.substring(0,np-1)+si;
     }
   }
   return sf;
  }
}
