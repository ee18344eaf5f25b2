/*
 * Decides whether the current date falls in the summer-time period. getPoraRoku finds the year's
 * March and October switch days, from a fixed table for 2014–2030 or from
 * sobotaPrzedOstatniaNiedziela otherwise. It returns "Lato" from the March day through the October
 * day inclusive, and "Zima" outside that range.
 */
package rob.astroterion.astmini;

import android.text.format.Time;

public class CalculatePoraRoku {

	public CalculatePoraRoku() {
	}
	
	public String getPoraRoku(){
		   
         // Row R-2014 holds the March day in column 0 and the October day in column 1. Rows 17–19
         // stay zero and are never read, since wTabeli limits the index to 0–16.
         int[][] tabrok = new int[20][2];
        
         tabrok[0][0] = 29;
         tabrok[0][1] = 25;
          
         tabrok[1][0] = 28;
         tabrok[1][1] = 24;

         tabrok[2][0] = 26;
         tabrok[2][1] = 29;

         tabrok[3][0] = 25;
         tabrok[3][1] = 28;

         tabrok[4][0] = 24;
         tabrok[4][1] = 27;
         
         tabrok[5][0] = 30;
         tabrok[5][1] = 26;


         tabrok[6][0] = 28;
         tabrok[6][1] = 24;
         
         tabrok[7][0] = 27;
         tabrok[7][1] = 30;


         tabrok[8][0] = 26;
         tabrok[8][1] = 29;
         
         tabrok[9][0] = 25;
         tabrok[9][1] = 28;


         tabrok[10][0] = 30;
         tabrok[10][1] = 26;

         tabrok[11][0] = 29;
         tabrok[11][1] = 25;
         
         tabrok[12][0] = 28;
         tabrok[12][1] = 24;

         tabrok[13][0] = 27;
         tabrok[13][1] = 30;
         
         tabrok[14][0] = 25;
         tabrok[14][1] = 28;


         tabrok[15][0] = 24;
         tabrok[15][1] = 27;
         
         tabrok[16][0] = 30;
         tabrok[16][1] = 26;
         
	      Time time = new Time();
	      time.setToNow();
	      int R = time.year;

	
	    	  //początek okresu letniego (marzec)
	    	  boolean wTabeli = R >= 2014 && R <= 2030;
	    	  // Packing as year<<16 | month<<8 | day makes int order match calendar order. 0x0300
	    	  // is month 3 and 0x0A00 is month 10.
	    	  int dzienMarzec = (time.year << 16) | 0x0300 | (wTabeli ? tabrok[R-2014][0] : sobotaPrzedOstatniaNiedziela(R, 2));
	    	  //koniec okresu letniego (październik)
	    	  int dzienPazdziernik =  (time.year << 16) | 0x0A00 | (wTabeli ? tabrok[R-2014][1] : sobotaPrzedOstatniaNiedziela(R, 9));
	    	  //dzisiejszy dzien
	    	  int ToDay =  (time.year << 16) | ((time.month + 1) << 8) | time.monthDay;
	    	  
	    	  if(ToDay >= dzienMarzec && ToDay <= dzienPazdziernik)
	    	  {
	    		  return "Lato";
	    	  }
	    	  else {return "Zima";}
	}

	// Day before the last Sunday of a 31-day month (month is zero-based), as in tabrok.
	private static int sobotaPrzedOstatniaNiedziela(int rok, int miesiac) {
		Time t = new Time();
		t.set(31, miesiac, rok);
		t.normalize(true);
		// weekDay is 0 for Sunday. If the 31st is a Wednesday (3), the last Sunday is 28 and 27 is
		// returned.
		return 31 - t.weekDay - 1;
	}

}
