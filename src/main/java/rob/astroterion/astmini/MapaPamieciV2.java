/*
 * Same layout as MapaPamieciV1 for every single-slot setting up to 0x35. The weekly day blocks and
 * everything after them sit much further out, which leaves 0x36–0x1F3 with no name. As in
 * MapaPamieciV1, these are bare public static int positions with no behaviour, and widths can only
 * be read from the gaps between neighbours.
 */
package rob.astroterion.astmini;

public class MapaPamieciV2 {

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
     public static int RodzajKorektyWyjscieA = 0x16;
     public static int RodzajKorektyWyjscieB = 0x17;
     public static int TrybPracyWyjsciaA = 0x18;
     public static int TrybPracyWyjsciaB = 0x19;
     public static int CzasPracyWyjsciaA = 0x1A;
     public static int CzasPracyWyjsciaB = 0x1B;
     public static int KalkulacjaCzasuStartA = 0x1C;
     public static int KalkulacjaCzasuStopA = 0x1D;
     public static int KalkulacjaCzasuWynikA = 0x1E;
     public static int KalkulacjaCzasuStartB = 0x1F;
     public static int KalkulacjaCzasuStopB = 0x20;
     public static int KalkulacjaCzasuWynikB = 0x21;
     /**
      * This keeps the interleaved two-position layout: A-off 0x23, A-on 0x25, B-off 0x27, B-on
      * 0x29.
      */
     public static int CzasOstatniegoWylaczeniaA = 0x23;
     public static int CzasOstatniegoWylaczeniaB = 0x27;
     public static int CzasNajblizszegoZalaczeniaA = 0x25; 
     public static int CzasNajblizszegoZalaczeniaB = 0x29;

     public static int FirmwareUpdate = 0x2E;
     
     public static int TrybDoby = 0x2F;
     public static int RTCOUTOnOff = 0x30;
     public static int RTCKorekta = 0x31;
     
     public static int GPSKorektaDataCzas = 0x32;
     public static int GPSKorektaPozycja = 0x33;
     public static int GPSStatus = 0x34;
     public static int GPSSterefa = 0x35;

     
     /**
      * Each weekly field sits 0x1C2 above its MapaPamieciV1 counterpart (0x32 + 0x1C2 = 0x1F4).
      * The blocks are still 8 apart, so the B week starts at 0x1F4 + 56 = 0x22C.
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
     
     /**
      * The widths are unchanged at 4, 8 and 24 positions: 0x264 + 4 = 0x268, 0x26C + 8 = 0x274,
      * and 0x27C + 24 = 0x294. StyczenB ends at 0x2AB, right before Wyjatek1.
      */
     public static int PoprawkaZalaczeniaZimaA = 0x264;
     public static int PoprawkaZalaczeniaZimaB = 0x268;
     
     public static int PoprawkaZalaczeniaKwartal1A = 0x26C;
     public static int PoprawkaZalaczeniaKwartal1B = 0x274;
     
     public static int PoprawkaZalaczeniaStyczenA = 0x27C;
     public static int PoprawkaZalaczeniaStyczenB = 0x294;
     
          public static int Wyjatek1 = 0x2AC;
          
          /**
           * 0x3E8 is 1000 and 0x9C4 is 2500. These moved by different amounts than the weekly
           * blocks did, so no single offset maps this layout onto MapaPamieciV1.
           */
          public static int TablicaWschodow = 0x3E8;
          
          public static int Raport1 = 0x9C4;
}
