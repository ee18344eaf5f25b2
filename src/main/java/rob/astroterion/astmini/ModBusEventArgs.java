/*
 * Result holder for one exchange: a success flag plus either a text with connection state, or
 * received bytes with CRCIsOK, FunIsOK and an error number. It has only public mutable fields and
 * four constructors. Each constructor fills only its own subset and leaves the rest at Java
 * defaults (false, 0, null).
 */
package rob.astroterion.astmini;

public class ModBusEventArgs {
        /**
         * Starts true, and only the three-argument constructor can set it false.
         */
        public boolean  IsConnection = true;
        public boolean IsOK;
        public String Info;
        
        public boolean CRCIsOK;
        public boolean FunIsOK;
        public int NumerBledu;
        public byte[] TablicaOdebranychBajtow;
        public int IloscOdczytanychBajtow;
        
        public ModBusEventArgs(boolean _IsOK, String _Info)
        {
            IsOK = _IsOK;
            Info = _Info;
        }
        public ModBusEventArgs(boolean _IsOK, boolean _IsConnection, String _Info)
        {
            IsOK = _IsOK;
            IsConnection = _IsConnection;
            Info = _Info;
        }
        /**
         * The argument order differs from the field order: the byte count comes before the error
         * number. Swapping the two int arguments still compiles but stores each value in the wrong
         * field. The array is kept by reference, not copied, and Info stays null.
         */
        public ModBusEventArgs(boolean _IsOK, boolean _CRCIsOK, boolean _FunIsOK, int _IloscOdczytanychBajtow,  int _NumerBledu, byte[] _TablicaOdebranychDanych)
        {
           IsOK = _IsOK;
           CRCIsOK = _CRCIsOK;
           FunIsOK = _FunIsOK;
           NumerBledu = _NumerBledu;
           TablicaOdebranychBajtow = _TablicaOdebranychDanych;
           IloscOdczytanychBajtow = _IloscOdczytanychBajtow;
        }
        /**
         * Like the six-argument form but without a count, so IloscOdczytanychBajtow stays 0 and
         * cannot be used to tell how much of the array is filled.
         */
        public ModBusEventArgs(boolean _IsOK, boolean _CRCIsOK, boolean _FunIsOK, int _NumerBledu,  byte[] _TablicaOdebranychDanych)
        {
           IsOK = _IsOK;
           CRCIsOK = _CRCIsOK;
           FunIsOK = _FunIsOK;
           NumerBledu = _NumerBledu;
           TablicaOdebranychBajtow = _TablicaOdebranychDanych;
        }
}
