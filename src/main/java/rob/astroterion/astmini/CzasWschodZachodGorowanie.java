/*
 * Computes local clock times of sunrise, sunset and solar transit for one date and place with a
 * low-precision solar position formula. Each public method repeats the same chain: the date
 * becomes Julian centuries, then solar longitude, anomaly and obliquity, then equation of time,
 * declination and the hour angle at altitude Req. That gives UTC hours, which are shifted by the
 * zone and summer hour and split into hours, minutes and seconds. String methods return "HH:MM"
 * and Int methods return seconds after midnight. Any call order works, but every call overwrites
 * godz, min and sek.
 */
package rob.astroterion.astmini;

import android.text.format.Time;

public class CzasWschodZachodGorowanie {
	
	/**
	 * Degrees, with north and east positive. A larger Long gives an earlier UTC time.
	 */
	double Lat;
	double Long;
	
	String godz,min,sek;
	
	int R,M,D;
	
	/**
	 * Solar altitude in degrees that counts as rising or setting. The -0.833 places the sun's
	 * centre just below the horizon to allow for refraction and the solar radius.
	 */
	double Req;
	
	/**
	 * Whole hours added to UTC results.
	 */
	int strefa;
	
	//Czas zimowy = 0, w przeciwnym razie letni (+1 h)
	int PoraRoku; 

	public CzasWschodZachodGorowanie(double _lat, double _long, int _strefa, int _PoraRoku) {
		  Time time = new Time();
	      time.setToNow();
	      
	      // The date is read once here, so an instance kept past midnight still computes for the
	      // earlier day.
	      R = (int)time.year;
	      M = (int)time.month + 1;
	      D = (int)time.monthDay;
		  Lat = _lat;
		  Long = _long;
		  Req = -0.833;
		  strefa = _strefa;
		  PoraRoku = _PoraRoku;
		  }
	public CzasWschodZachodGorowanie(double _lat, double _long, int _strefa, int _PoraRoku, int _rok, int _miesiac, int _dzien){
		  Lat = _lat;
		  Long = _long;
		  Req = -0.833;
		  strefa = _strefa;
		  PoraRoku = _PoraRoku;
		  R = _rok;
	      // Used as given with no +1, so callers must pass months 1–12 to match the first
	      // constructor.
	      M = _miesiac;
	      D = _dzien;
	}
	
	//liczenie czasu cywilnego dla restrzacji slonca
	public String CzasCywilnyWschod(){
        
        //UTC algorytm
        
        double Cent;
        // Days from the J2000 epoch divided by 36525 give Julian centuries. (M+9)/12 is integer
        // division, 0 for January–February and 1 otherwise. For 1 January 2000: 734000 - 3500 + 30
        // + 1 - 730531.5 = -0.5 days, so Cent ≈ -0.0000137.
        Cent = ((R * 367) - (((R + (int)((M + 9)/12))* 7)/4) + ((275*M)/9) + D - 730531.5)/(36525);
        
         
            double L;        
            // Mean solar longitude in radians, reduced modulo 2π. G below is the mean anomaly.
            L = ((4.8949504201433 + 628.331969753199 * Cent ) % 6.28318530718) ;
            
            double G;
            G = ((6.2400408 + 628.3019501*1 * Cent) % 6.28318530718);
        
            // Obliquity of the ecliptic in radians, slowly decreasing with Cent.
            double O = 0.409093 - 0.0002269 * Cent;        
        
            // Equation of centre in radians. L+F is the sun's true longitude.
            double F;
           // fi =0.033423(sin(G)) + 0.00034907(sin(2*G))
            F = 0.033423 *(Math.sin(G)) + 0.00034907 * Math.sin(2*G);
            
            double E;
            // Equation of time in radians: the offset between apparent and mean solar time.
            E = 0.0430398*Math.sin(2*(L+F))-0.00092502*Math.sin(4*(L+F)) - F;
            
            double A;
            // Solar declination in radians.
            A = Math.asin(Math.sin(O)*Math.sin(L+F));
            
            // Cosine of the hour angle at which altitude equals Req. Outside [-1, 1], for example
            // in polar day or night, Math.acos gives NaN. That NaN reaches Wsch, Tran and Zach
            // alike, since 0*NaN is NaN. The int casts then turn it into 0.
            double C;
             //((sin(Reg_h*(pi/180))-sin(Lat*(pi/180))*sin(A))/(cos(Lat*(pi/180))*cos(A)))
            C = (((Math.sin(0.017453293* Req)-Math.sin(0.017453293* Lat)*Math.sin(A))/(Math.cos(0.017453293*Lat)*Math.cos(A))));
            
      
      // Radians are converted to degrees and then divided by 15 to get hours UTC. With Long=0 and
      // E=0, Tran is 12. Wsch subtracts half the day arc and Zach adds it. Only Wsch is used in
      // this method.
      double Wsch = (Math.PI - (0.017453293 * Long + E  + 1*Math.acos(C)))*57.29577951/15;
      double Tran = (Math.PI - (0.017453293 * Long + E  + 0*Math.acos(C)))*57.29577951/15;
      double Zach = (Math.PI - (0.017453293 * Long + E  + -1*Math.acos(C)))*57.29577951/15;
      //Wsch += strefa czasowa 
      double strefaCas = (double) strefa;
      
      // With strefa=1, winter adds 1 hour and summer adds 2. No result is wrapped into 0–23, so
      // large offsets can push the hour past 24 or below 0.
      if(PoraRoku == 0 ){
    	  Wsch += strefaCas;
      }
      else {
    	  Wsch = strefaCas + Wsch + 1 ;
      }
      
      int g,m,s;
      // Each part is truncated, not rounded. For Wsch = 6.5125: g=6, m=30 (from 30.75), s=45.
      g =  (int) Wsch;
      m =  (int)( (Wsch - g) * 60);
      s =  (int)(( ((Wsch - g) * 60) - (int)((Wsch - g) * 60)) * 60);
      
      // These fields are shared by every method and overwritten each call. sek is stored but left
      // out of the returned text.
      if(g < 10){godz = "0" + String.valueOf(g);} else{godz = String.valueOf(g);}
      if(m < 10){min = "0" + String.valueOf(m);} else{min = String.valueOf(m);}
      if(s < 10){sek = "0" + String.valueOf(s);} else{sek = String.valueOf(s);}
      
      String timeZone = godz + ":" + min;
	return timeZone;
	}
	
	//liczenie czasu cywilnego dla restrzacji slonca
		public int CzasCywilnyWschodInt(){
	        
	        //UTC algorytm
	        
	        double Cent;
	        // Same chain as CzasCywilnyWschod, so any change to one formula must be copied to all
	        // five methods.
	        Cent = ((R * 367) - (((R + (int)((M + 9)/12))* 7)/4) + ((275*M)/9) + D - 730531.5)/(36525);
	        
	         
	            double L;        
	            L = ((4.8949504201433 + 628.331969753199 * Cent ) % 6.28318530718) ;
	            
	            double G;
	            G = ((6.2400408 + 628.3019501*1 * Cent) % 6.28318530718);
	        
	            double O = 0.409093 - 0.0002269 * Cent;        
	        
	            double F;
	           // fi =0.033423(sin(G)) + 0.00034907(sin(2*G))
	            F = 0.033423 *(Math.sin(G)) + 0.00034907 * Math.sin(2*G);
	            
	            double E;
	            E = 0.0430398*Math.sin(2*(L+F))-0.00092502*Math.sin(4*(L+F)) - F;
	            
	            double A;
	            A = Math.asin(Math.sin(O)*Math.sin(L+F));
	            
	            double C;
	             //((sin(Reg_h*(pi/180))-sin(Lat*(pi/180))*sin(A))/(cos(Lat*(pi/180))*cos(A)))
	            C = (((Math.sin(0.017453293* Req)-Math.sin(0.017453293* Lat)*Math.sin(A))/(Math.cos(0.017453293*Lat)*Math.cos(A))));
	            
	      
	      double Wsch = (Math.PI - (0.017453293 * Long + E  + 1*Math.acos(C)))*57.29577951/15;
	      double Tran = (Math.PI - (0.017453293 * Long + E  + 0*Math.acos(C)))*57.29577951/15;
	      double Zach = (Math.PI - (0.017453293 * Long + E  + -1*Math.acos(C)))*57.29577951/15;
	      //Wsch += strefa czasowa 
	      double strefaCas = (double) strefa;
	      
	      if(PoraRoku == 0 ){
	    	  Wsch += strefaCas;
	      }
	      else {
	    	  Wsch = strefaCas + Wsch + 1 ;
	      }
	      
	      int g,m,s;
	      g =  (int) Wsch;
	      m =  (int)( (Wsch - g) * 60);
	      s =  (int)(( ((Wsch - g) * 60) - (int)((Wsch - g) * 60)) * 60);
	      
	      if(g < 10){godz = "0" + String.valueOf(g);} else{godz = String.valueOf(g);}
	      if(m < 10){min = "0" + String.valueOf(m);} else{min = String.valueOf(m);}
	      if(s < 10){sek = "0" + String.valueOf(s);} else{sek = String.valueOf(s);}
	      
	      // Seconds after midnight from the truncated parts. 06:30:45 gives 6*3600 + 30*60 + 45 =
	      // 23445.
	      int timeZonesek = g * 3600 + m * 60 + s;
		return timeZonesek;
		}
		
public String CzasCywilnyzachod(){
        
        //UTC algorytm
        
        double Cent;
        // Sunset repeats the chain but reports Zach, the transit time plus the half day arc.
        Cent = ((R * 367) - (((R + (int)((M + 9)/12))* 7)/4) + ((275*M)/9) + D - 730531.5)/(36525);
        
            double L = ((4.8949504201433 + 628.331969753199 * Cent ) % 6.28318530718) ;
            
            double G;
            G = ((6.2400408 + 628.3019501*1 * Cent) % 6.28318530718);
        
            double O = 0.409093 - 0.0002269 * Cent;        
        
            double F = 0.033423 *(Math.sin(G)) + 0.00034907 * Math.sin(2*G);
            
            double E = 0.0430398*Math.sin(2*(L+F))-0.00092502*Math.sin(4*(L+F)) - F;
             
            double A = Math.asin(Math.sin(O)*Math.sin(L+F));
            
            double C = (((Math.sin(0.017453293* Req)-Math.sin(0.017453293* Lat)*Math.sin(A))/(Math.cos(0.017453293*Lat)*Math.cos(A))));
            
      
      double Wsch = (Math.PI - (0.017453293 * Long + E  + 1*Math.acos(C)))*57.29577951/15;
      double Tran = (Math.PI - (0.017453293 * Long + E  + 0*Math.acos(C)))*57.29577951/15;
      double Zach = (Math.PI - (0.017453293 * Long + E  + -1*Math.acos(C)))*57.29577951/15;
      //Zach += strefa czasowa 
      double strefaCas = (double) strefa;
      
      if(PoraRoku == 0 ){
    	  Zach += strefaCas;
      }
      else {
    	  // The same zone and summer-hour shift as for sunrise, applied to Zach.
    	  Zach = strefaCas + Zach + 1 ;
      }
      
      int g,m,s;
      g =  (int) Zach;
      m =  (int)( (Zach - g) * 60);
      s =  (int)(( ((Zach - g) * 60) - (int)((Zach - g) * 60)) * 60);
      
      if(g < 10){godz = "0" + String.valueOf(g);} else{godz = String.valueOf(g);}
      if(m < 10){min = "0" + String.valueOf(m);} else{min = String.valueOf(m);}
      if(s < 10){sek = "0" + String.valueOf(s);} else{sek = String.valueOf(s);}
      
      String timeZone = godz + ":" + min;
	return timeZone;
	}

public int CzasCywilnyzachodInt(){
     
     //UTC algorytm
     
     double Cent;
     // Integer counterpart of CzasCywilnyzachod, returning Zach as seconds after midnight.
     Cent = ((R * 367) - (((R + (int)((M + 9)/12))* 7)/4) + ((275*M)/9) + D - 730531.5)/(36525);
     
        double L = ((4.8949504201433 + 628.331969753199 * Cent ) % 6.28318530718);
         
         double G;
         G = ((6.2400408 + 628.3019501*1 * Cent) % 6.28318530718);
     
         double O = 0.409093 - 0.0002269 * Cent;        
     
         double F = 0.033423 *(Math.sin(G)) + 0.00034907 * Math.sin(2*G);
         
         double E = 0.0430398*Math.sin(2*(L+F))-0.00092502*Math.sin(4*(L+F)) - F;
          
         double A = Math.asin(Math.sin(O)*Math.sin(L+F));
         
         double C = (((Math.sin(0.017453293* Req)-Math.sin(0.017453293* Lat)*Math.sin(A))/(Math.cos(0.017453293*Lat)*Math.cos(A))));
         
   
   double Wsch = (Math.PI - (0.017453293 * Long + E  + 1*Math.acos(C)))*57.29577951/15;
   double Tran = (Math.PI - (0.017453293 * Long + E  + 0*Math.acos(C)))*57.29577951/15;
   double Zach = (Math.PI - (0.017453293 * Long + E  + -1*Math.acos(C)))*57.29577951/15;
   //Zach += strefa czasowa 
   double strefaCas = (double) strefa;
   
   if(PoraRoku == 0 ){
	   Zach += strefaCas;
   }
   else {
	   Zach = strefaCas + Zach + 1 ;
   }
   
   int g,m,s;
   g =  (int) Zach;
   m =  (int)( (Zach - g) * 60);
   s =  (int)(( ((Zach - g) * 60) - (int)((Zach - g) * 60)) * 60);
   
   if(g < 10){godz = "0" + String.valueOf(g);} else{godz = String.valueOf(g);}
   if(m < 10){min = "0" + String.valueOf(m);} else{min = String.valueOf(m);}
   if(s < 10){sek = "0" + String.valueOf(s);} else{sek = String.valueOf(s);}
   
   // Can exceed 86400 when the shifted hour reaches 24 or more.
   int timeZonesek = g * 3600 + m * 60 + s;
 return timeZonesek;
}
	
public String CzasCywilnyGorowanie(){
        
        //UTC algorytm
        
        double Cent;
        // Transit reports Tran, which has no acos term, so latitude and Req leave its value alone.
        Cent = ((R * 367) - (((R + (int)((M + 9)/12))* 7)/4) + ((275*M)/9) + D - 730531.5)/(36525);
        
            double L = ((4.8949504201433 + 628.331969753199 * Cent ) % 6.28318530718) ;
            
            double G;
            G = ((6.2400408 + 628.3019501*1 * Cent) % 6.28318530718);
        
            double O = 0.409093 - 0.0002269 * Cent;        
        
            double F = 0.033423 *(Math.sin(G)) + 0.00034907 * Math.sin(2*G);
            
            double E = 0.0430398*Math.sin(2*(L+F))-0.00092502*Math.sin(4*(L+F)) - F;
             
            double A = Math.asin(Math.sin(O)*Math.sin(L+F));
            
            double C = (((Math.sin(0.017453293* Req)-Math.sin(0.017453293* Lat)*Math.sin(A))/(Math.cos(0.017453293*Lat)*Math.cos(A))));
            
      
      double Wsch = (Math.PI - (0.017453293 * Long + E  + 1*Math.acos(C)))*57.29577951/15;
      double Tran = (Math.PI - (0.017453293 * Long + E  + 0*Math.acos(C)))*57.29577951/15;
      double Zach = (Math.PI - (0.017453293 * Long + E  + -1*Math.acos(C)))*57.29577951/15;
      //Tran += strefa czasowa 
      double strefaCas = (double) strefa;
      
      if(PoraRoku == 0 ){
    	  Tran += strefaCas;
      }
      else {
    	  // With strefa=1 in summer and Long=15, E=0: 11 UTC + 2 gives "13:00".
    	  Tran = strefaCas + Tran + 1 ;
      }
      
      int g,m,s;
      g =  (int) Tran;
      m =  (int)( (Tran - g) * 60);
      s =  (int)(( ((Tran - g) * 60) - (int)((Tran - g) * 60)) * 60);
      
      if(g < 10){godz = "0" + String.valueOf(g);} else{godz = String.valueOf(g);}
      if(m < 10){min = "0" + String.valueOf(m);} else{min = String.valueOf(m);}
      if(s < 10){sek = "0" + String.valueOf(s);} else{sek = String.valueOf(s);}
      
      String timeZone = godz + ":" + min;
	return timeZone;
	}		
	
}
