/*
 * Positions for a layout with a third group, C. Each per-group setting gains a C sibling, which
 * pushes the later single-slot items up so that FirmwareUpdate lands at 0x38. Five new single-slot
 * items fill 0x40–0x44. A C week and C correction entries are inserted after B. TablicaWschodow
 * and Raport1 keep their MapaPamieciV2 positions, and a further area is named at 0x1388.
 */
package rob.astroterion.astmini;

public class MapaPamieciV3 {

      public static int NumerWersjiMapy = 0x00;
     public static int NumerWersjiSterownika = 0x01;
     public static int NazwaSterownika1 = 0x02; // znaki ASCII od 2 do 5 razem 4 bajty
     
     public static int Pin = 0x06;
     public static int SzerokoscGeograficzna = 0x07;
     public static int DlugoscGeograficzna = 0x08;
     public static int Data = 0x09; 
     public static int Godzina = 0x0A;
     public static int StanWyjsc = 0x0B;
     public static int CzasLatoZima = 0x0C;
     public static int UstawieniaFabryczne = 0x0D;
     public static int TrybPracySterownika = 0x0E;
     public static int TrybPracyWejscia = 0x0F;
     public static int KanalDlaKaskady = 0x10;
     public static int KanalDlaFotokomorki = 0x11;
     public static int OpoznienieZalaczeniaKaskady = 0x12;
     public static int CzasAnalizyPrzedZalaczeniemForokomorka = 0x14;
     /**
      * Entries are grouped by kind and not by group. The three RodzajKorekty entries fill
      * 0x16–0x18, TrybPracy fills 0x19–0x1B and CzasPracy fills 0x1C–0x1E, so the C entry of one
      * kind sits directly before the A entry of the next.
      */
     public static int RodzajKorektyWyjscieA = 0x16;
     public static int RodzajKorektyWyjscieB = 0x17;
     public static int RodzajKorektyWyjscieC = 0x18;
     public static int TrybPracyWyjsciaA = 0x19;
     public static int TrybPracyWyjsciaB = 0x1A;
     public static int TrybPracyWyjsciaC = 0x1B;
     public static int CzasPracyWyjsciaA = 0x1C;
     public static int CzasPracyWyjsciaB = 0x1D;
     public static int CzasPracyWyjsciaC = 0x1E;
     /**
      * Each group takes three consecutive positions, Start, Stop and Wynik, so A, B and C together
      * fill 0x1F–0x27. Position 0x28 is unnamed.
      */
     public static int KalkulacjaCzasuStartA = 0x1F;
     public static int KalkulacjaCzasuStopA = 0x20;
     public static int KalkulacjaCzasuWynikA = 0x21;
     public static int KalkulacjaCzasuStartB = 0x22;
     public static int KalkulacjaCzasuStopB = 0x23;
     public static int KalkulacjaCzasuWynikB = 0x24;
      public static int KalkulacjaCzasuStartC = 0x25;
     public static int KalkulacjaCzasuStopC = 0x26;
     public static int KalkulacjaCzasuWynikC = 0x27;
     /**
      * Declared out of value order; sorted by value they run 0x29, 0x2B, 0x2D, 0x2F, 0x30, 0x32,
      * with the C pair declared last.
      */
     public static int CzasOstatniegoWylaczeniaA = 0x29;
     public static int CzasOstatniegoWylaczeniaB = 0x2D;
     public static int CzasNajblizszegoZalaczeniaA = 0x2B; 
     public static int CzasNajblizszegoZalaczeniaB = 0x2F;
     public static int CzasOstatniegoWylaczeniaC = 0x30; 
     public static int CzasNajblizszegoZalaczeniaC = 0x32;

     public static int FirmwareUpdate = 0x38;
     
     public static int TrybDoby = 0x39;
     public static int RTCOUTOnOff = 0x3A;
     public static int RTCKorekta = 0x3B;
     
     public static int GPSKorektaDataCzas = 0x3C;
     public static int GPSKorektaPozycja = 0x3D;
     public static int GPSStatus = 0x3E;
     public static int GPSSterefa = 0x3F;
     /**
      * These five are new single-slot items packed after the GPS settings, from 0x40 through 0x44.
      */
     public static int TemperaturaSterownika = 0x40;
     
     public static int TrybIloscPrzekaznikow =  0x41;
     public static int ZmianaCzasuTabela = 0x42;
     public static int ZmianaCzasuGPS = 0x43;
     
     public static int DimStart = 0x44;
     
     /**
      * A and B keep the 8-wide day blocks of MapaPamieciV2. The C week follows B at 0x25C + 8 =
      * 0x264, and its last block ends at 0x29B.
      */
     public static int APoniedzialekT1Start = 0x1F4; 
     public static int AWtorekT1Start = 0x1FC;
     public static int ASrodaT1Start = 0x204;
     public static int ACzwartekT1Start = 0x20C;
     public static int APiatekT1Start = 0x214;
     public static int ASobotaT1Start = 0x21C;
     public static int ANiedzielaT1Start = 0x224;
     
     public static int BPoniedzialekT1Start = 0x22C;
     public static int BWtorekT1Start = 0x234;
     public static int BSrodaT1Start = 0x23C;
     public static int BCzwartekT1Start = 0x244;
     public static int BPiatekT1Start = 0x24C;
     public static int BSobotaT1Start = 0x254;
     public static int BNiedzielaT1Start = 0x25C;
     
     public static int CPoniedzialekT1Start = 0x264; 
     public static int CWtorekT1Start = 0x26C;
     public static int CSrodaT1Start = 0x274;
     public static int CCzwartekT1Start = 0x27C;
     public static int CPiatekT1Start = 0x284;
     public static int CSobotaT1Start = 0x28C;
     public static int CNiedzielaT1Start = 0x294;
     
     
     /**
      * Each correction kind now has three entries, keeping the widths 4, 8 and 24: 0x29C + 3·4 =
      * 0x2A8, 0x2A8 + 3·8 = 0x2C0, and 0x2C0 + 3·24 = 0x308, where Wyjatek1 starts.
      */
     public static int PoprawkaZalaczeniaZimaA = 0x29C;
     public static int PoprawkaZalaczeniaZimaB = 0x2A0;
     public static int PoprawkaZalaczeniaZimaC = 0x2A4;
     
     public static int PoprawkaZalaczeniaKwartal1A = 0x2A8;
     public static int PoprawkaZalaczeniaKwartal1B = 0x2B0;
     public static int PoprawkaZalaczeniaKwartal1C = 0x2B8;
     
     public static int PoprawkaZalaczeniaStyczenA = 0x2C0;
     public static int PoprawkaZalaczeniaStyczenB = 0x2D8;
     public static int PoprawkaZalaczeniaStyczenC = 0x2F0;
     
          public static int Wyjatek1 = 0x308;
          
          public static int TablicaWschodow = 0x3E8;
          
          public static int Raport1 = 0x9C4;
          
          /**
           * 0x1388 is 5000, well past Raport1 at 0x9C4 (2500).
           */
          public static int RejestrySpecjalne = 0x1388;
}
