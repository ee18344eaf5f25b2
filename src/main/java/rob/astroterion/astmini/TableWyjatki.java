/*
 * Holds one exception entry: id, two date strings, info text, an IsRed flag and an int DataInt,
 * read back through getters.
 */
package rob.astroterion.astmini;

public class TableWyjatki {
    
    String DataWyjatku;    
    String DataDodania;    
    String Info;    
    boolean IsRed;
    
    /**
     * DataInt and IsRed have no setters; only the six-argument constructor sets them.
     */
    int DataInt;
    
    int id;
    
    public TableWyjatki(){
    	
    }     
	   
    /**
     * Info is the third argument and DataDodania the fourth, unlike the field order.
     */
    public TableWyjatki(int _id, String _DataWyjatku, String _Info, String _DataDodania, boolean _IsRed, int dataInt){        
        this.DataWyjatku = _DataWyjatku;
        this.DataDodania = _DataDodania;
        this.Info = _Info;
        this.id = _id;
        this.IsRed = _IsRed;
        this.DataInt = dataInt;
    }
    
    public void setId(int ID) {
    	id = ID;
    }
    
    public void setDataWyjatku(String _DataWyjatku) {
    	DataWyjatku = _DataWyjatku;
    }
    
    public void setDataDodania(String _DataDodania) {
    	DataDodania = _DataDodania;
    }

    public void setInfo(String _Info) {
    	Info = _Info;
    }
    
	 public long getId(){
		 return this.id;
	 }
	 
	 public  boolean getIsRed(){
		 return this.IsRed;
	 }
	 
	 public String getDataWyjatku(){
		 return this.DataWyjatku;
	 }
	 
	 public String getDataDodania(){
		 return this.DataDodania;
	 }
	 
	 public String getInfo(){
		 return this.Info;
	 }
	 
	 public int getDataInt(){
		 return this.DataInt;
	 }

	  	 
}
