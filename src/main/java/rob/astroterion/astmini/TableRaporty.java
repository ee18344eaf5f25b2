/*
 * Holds one report event: id, date and time strings, event name, info text and an IsRed flag, read
 * back through getters.
 */
package rob.astroterion.astmini;

public class TableRaporty {
    
    String DataZdarzenia;    
    String GodzinaZdarzenia;    
    String NazwaZdarzenia;    
    String Info;    
    /**
     * IsRed has no setter; only the six-argument constructor sets it, and the empty constructor
     * leaves it false.
     */
    boolean IsRed;
    
    int id;
    
    public TableRaporty(){
    	
    }     
	   
    /**
     * Argument order differs from field order: the info text comes fourth and the event name
     * fifth.
     */
    public TableRaporty(int _id, String _DataZdarzenia, String _GodzinaZdarzenia, String _Info,
    		String _NazwaZdarzenia, boolean _IsRed){        
        this.DataZdarzenia = _DataZdarzenia;
        this.GodzinaZdarzenia = _GodzinaZdarzenia;
        this.NazwaZdarzenia = _NazwaZdarzenia;
        this.Info = _Info;
        this.id = _id;
        this.IsRed = _IsRed;

    }
    
    public void setId(int ID) {
    	id = ID;
    }
    
    public void setDataZdarzenia(String _DataZdarzenia) {
    	DataZdarzenia = _DataZdarzenia;
    }
    
    public void setGodzinaZdarzenia(String _GodzinaZdarzenia) {
    	GodzinaZdarzenia = _GodzinaZdarzenia;
    }

    public void setNazwaZdarzenia(String _NazwaZdarzenia) {
    	NazwaZdarzenia = _NazwaZdarzenia;
    }

    public void setInfo(String _Info) {
    	Info = _Info;
    }
    
	 /**
	  * The int id is widened to long on return.
	  */
	 public long getId(){
		 return this.id;
	 }
	 
	 public  boolean getIsRed(){
		 return this.IsRed;
	 }
	 
	 public String getDataZdarzenia(){
		 return this.DataZdarzenia;
	 }
	 
	 public String getGodzinaZdarzenia(){
		 return this.GodzinaZdarzenia;
	 }
	 
	 public String getNazwaZdarzenia(){
		 return this.NazwaZdarzenia;
	 }
	 
	 public String getInfo(){
		 return this.Info;
	 }
	  	 
}
