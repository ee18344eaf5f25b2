/*
 * Splits a count of seconds into hours, minutes and seconds and formats them as zero-padded
 * HH:MM:SS.
 */
package rob.astroterion.astmini;

public class SecondToTime {
		
	int iloscGodzin; 
	int iloscMinut;
	int iloscSekund; 
	int WartoscSekund;
	
	public SecondToTime(int Sekundy){		
		WartoscSekund = Sekundy;		
		// Hours are not wrapped at 24: 90061 gives 25, 1 and 1, shown as 25:01:01.
		iloscGodzin = WartoscSekund / 3600;
		iloscMinut = (WartoscSekund-iloscGodzin*3600)/60;
		iloscSekund = WartoscSekund -iloscGodzin*3600-iloscMinut*60;		
	}

	public int getGodzina(){
		return iloscGodzin;
	}
	
	public int getMinuta(){
		return iloscMinut;
	}
	
	public int getSekunda(){
		return iloscSekund;
	}
	
	public String getStringTime(){
		return 	String.format("%02d", iloscGodzin)+":"+String.format("%02d", iloscMinut)+":"+String.format("%02d", iloscSekund);
	}
	
	
	
}
