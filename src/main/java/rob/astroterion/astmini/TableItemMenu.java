/*
 * Pairs a menu entry's label with an int image identifier; both can be read and replaced after
 * construction.
 */
package rob.astroterion.astmini;

public class TableItemMenu {
    
    String NazwaPozycji;    
    int IdImage;
    	   
    public TableItemMenu(String nazwaPozycji, int idImage){        
        this.NazwaPozycji = nazwaPozycji;
        this.IdImage = idImage;
    }
    
    public void setNazwaPozycji(String nazwaPozycji){
    	this.NazwaPozycji = nazwaPozycji;
    }
  
    public void setIdImage(int idImage){
    	this.IdImage = idImage;
    }
    
    public String getNazwaPozycji(){
    	return this.NazwaPozycji;
    }
    
    public int getIdImage(){
    	return this.IdImage;
    }
}
