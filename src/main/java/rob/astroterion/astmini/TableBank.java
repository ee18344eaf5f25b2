/*
 * Holds one bank record: id, name, raw byte image, timestamp, description, and several int
 * settings that default to 1. The three-argument constructor prepares a new record from a byte
 * image; it clears the int stored at the MapaPamieci.Pin slot and sets pozycja to 0. The
 * no-argument constructor gives an empty holder that callers fill through setters. The WyjscieC
 * setter and getter read and write parametr1.
 */
package rob.astroterion.astmini;

public class TableBank {
	
    int id;
    
    String nazwa;
    byte[] bank;
    String dataDodania;
    String opis;
    
    int pozycja = 1;
    int wyjscie_a = 1;
    int wyjscie_b = 1;
    int wejscie_1 = 1;
    int wyjatki = 1;
    int parametr1 = 1;
    int parametr2 = 1;
    
    MapaPamieci mapa = new MapaPamieci();
    
    public TableBank(){
    	
    }     
	   
    public TableBank(String Nazwa, byte[] Bank, String Czas){        
        this.nazwa = Nazwa;
        this.bank = Bank;
        this.dataDodania = Czas;
       
        // The image holds four bytes per int, so slot Pin starts at byte Pin*4, and zeroing its
        // four bytes makes that int 0. The array is stored, not copied, so the caller's array
        // changes too. It must be at least Pin*4+4 long.
        this.bank[MapaPamieci.Pin*4] = 0;
        this.bank[MapaPamieci.Pin*4+1] = 0;
        this.bank[MapaPamieci.Pin*4+2] = 0;
        this.bank[MapaPamieci.Pin*4+3] = 0;
        
        
        // A new bank starts at pozycja 0 instead of the field default 1.
        this.pozycja = 0;

    }
    
    public void setId(int ID) {
    	id = ID;
    }
    
    public void setNazwa(String Nazwa) {
    	nazwa = Nazwa;
    }
    
    public void setBank(byte[] Bank) {
    	bank = Bank;
    }
    
    public void setCzas(String Czas) {
    	dataDodania = Czas;
    }
    
    
    public void setOpis(String Opis) {
    	opis = Opis;
    }
    
    public void setPozycja(int Pozycja) {
    	pozycja = Pozycja;
    }

    public void setWyjscieA(int WyjscieA) {
    	wyjscie_a = WyjscieA;
    }
    
    public void setWyjscieB(int WyjscieB) {
    	wyjscie_b = WyjscieB;
    }
    
    public void setWyjscieC(int WyjscieC) {
    	parametr1 = WyjscieC;
    }
    
    public void setWejscie1(int Wejscie1) {
    	wejscie_1 = Wejscie1;
    }
     
    public void setWyjatki(int Wyjatki) {
    	wyjatki = Wyjatki;
    }
   
    /**
     * The fourth argument, WyjscieC, is stored in parametr1.
     */
    public void setZawartoscBanku(int Pozycja, int WyjscieA, int WyjscieB, int WyjscieC,
    		int Wejscie1, int Wyjatki   )     {
    	
    	pozycja = Pozycja;
    	wyjscie_a = WyjscieA;
    	wyjscie_b = WyjscieB;
    	parametr1 = WyjscieC;
    	wejscie_1 = Wejscie1;
    	wyjatki = Wyjatki;   	
    } 
    
    
	 public long getId(){
		 return this.id;
	 }
	 
	 public String getNazwa(){
		 return this.nazwa;
	 }
	
	 public byte[] getBank(){
		 return this.bank;
	 }
	 
	 public String getDataDodania(){
		 return this.dataDodania;
	 } 
	 
	  	 
	 public String getOpis(){
		 return this.opis;
	 }
	 
	 public int getPozycja(){
		 return this.pozycja;
	 }
	 
	 public int getWyjscieA(){
		 return this.wyjscie_a;
	 }
	 
	 public int getWyjscieB(){
		 return this.wyjscie_b;
	 }
	  
	 public int getWyjscieC(){
		 return this.parametr1;
	 }	
	 
	 
	 public int getWejscie1(){
		 return this.wejscie_1;
	 }
	 
	 public int getWyjatki(){
		 return this.wyjatki;
	 }
	 
}
