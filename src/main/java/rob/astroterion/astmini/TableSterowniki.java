/*
 * Holds one record made of string details, two float position values, two int flags and an id,
 * filled through one of two constructors or the setters. The long constructor sets every field
 * except the id. The short one leaves ISNowy and AutoSync at 1 and the three Parametr strings
 * null. IDSterownika is set by no constructor and stays 0 until setIDSterownika is called.
 */
package rob.astroterion.astmini;

public class TableSterowniki {
	int IDSterownika;
	/**
	 * Both flags start at 1, and the no-argument and nine-argument constructors keep that value.
	 */
	int ISNowy = 1;
	int AutoSync = 1;
	String NazwaSterownika;
	String AdresSterownika;
	String PIN;
	String NumerSzafy;
	String Ulica;
	float PozycjaDlugosc;
	float PozycjaSzerokosc;
	String Opis;
	String DataModyfikacji;
	/**
	 * The explicit null matches the Java default; only the fourteen-argument constructor assigns
	 * these three.
	 */
	String Parametr1 = null;
	String Parametr2 = null;
	String Parametr3 = null;
	
	public TableSterowniki(){
		
	}
	
	/**
	 * Argument order is seven descriptive values, then the two int flags, then the modification
	 * time, then the three Parametr strings; _PIN_BT is stored in PIN.
	 */
	public TableSterowniki(String _NazwaSterownika, String _AdresSterownika, String _PIN_BT,
			String _NumerSzafy, String _Ulica, float _PozycjaDlugosc, float _PozycjaSzerokosc, String _Opis, 
			int _ISNowy, int _AutoSync, String _DataModyfikacji, String _Parametr1, String _Parametr2, String _Parametr3){        
        this.NazwaSterownika = _NazwaSterownika;
        this.AdresSterownika = _AdresSterownika;
        this.PIN = _PIN_BT;
        this.NumerSzafy = _NumerSzafy;
        this.Ulica = _Ulica;
        this.PozycjaDlugosc = _PozycjaDlugosc;
        this.PozycjaSzerokosc = _PozycjaSzerokosc;
        this.Opis = _Opis;
        this.ISNowy = _ISNowy;
        this.AutoSync = _AutoSync;
        this.DataModyfikacji = _DataModyfikacji;
        this.Parametr1 = _Parametr1;
        this.Parametr2 = _Parametr2;
        this.Parametr3 = _Parametr3;
	}	
	
	/**
	 * Fields not taken here keep their initial values.
	 */
	public TableSterowniki(String _NazwaSterownika, String _AdresSterownika, String _PIN_BT,
			String _NumerSzafy, String _Ulica, float _PozycjaDlugosc, float _PozycjaSzerokosc, String _Opis, String _DataModyfikacji){        
        this.NazwaSterownika = _NazwaSterownika;
        this.AdresSterownika = _AdresSterownika;
        this.PIN = _PIN_BT;
        this.NumerSzafy = _NumerSzafy;
        this.Ulica = _Ulica;
        this.PozycjaDlugosc = _PozycjaDlugosc;
        this.PozycjaSzerokosc = _PozycjaSzerokosc;
        this.Opis = _Opis;
        this.DataModyfikacji = _DataModyfikacji;
       
	}
	

	/* seter */
	public void setIDSterownika(int id) {
		this.IDSterownika = id;
	}

	public void setNazwaSterownika(String nazwaSterownika) {
		NazwaSterownika = nazwaSterownika;
	}

	public void setAdresSterownika(String adresSterownika) {
		AdresSterownika = adresSterownika;
	}	

	public void setPIN(String pin){
		PIN = pin;
	}
	
	public void setNumerSzafy(String numerSzafy) {
		NumerSzafy = numerSzafy;
	}

	public void setUlica(String ulica) {
		Ulica = ulica;
	}
	
	public void setPozycjaDlugosc(float pozycjaDlugosc) {
		PozycjaDlugosc = pozycjaDlugosc;
	}
	
	public void setPozycjaSzerokosc(float pozycjaSzerokosc) {
		PozycjaSzerokosc = pozycjaSzerokosc;
	}
	
	public void setOpis(String opis) {
		Opis = opis;
	}
	
	public void setDataModyfikacji(String dataModyfikacji) {
		DataModyfikacji = dataModyfikacji;
	}
	
	public void setIsNowy(int isNowy) {
		ISNowy = isNowy;
	}
	
	public void setAutoSync(int autoSync) {
		AutoSync = autoSync;
	}

	/* geter */
	public int getIDSterownika() {
		return IDSterownika;
	}

	public String getNazwaSterownika() {
		return NazwaSterownika;
	}

	public String getAdresSterownika() {
		return AdresSterownika;
	}

	public String getPIN() {
		return PIN;
	}
	
	public String getNumerSzafy() {
		return NumerSzafy;
	}

	public String getUlica() {
		return Ulica;
	}
	
	public float getPozycjaDlugosc() {
		return PozycjaDlugosc;
	}

	public float getPozycjaSzerokosc() {
		return PozycjaSzerokosc;
	}
	
	public String getOpis() {
		return Opis;
	}
	
	public String getDataModyfikacji() {
		return DataModyfikacji;
	}
	
	public int getIsNowy() {
		return ISNowy;
	}
	
	/**
	 * The getter is spelled gettAutoSync, with two t's, and callers must use that name.
	 */
	public int gettAutoSync() {
		return AutoSync;
	}
}
