/*
 * Holds indices into the controller memory array as static ints; the map screen, for example,
 * reads MainActivity.MP at the longitude and latitude indices. changeMapVersion moves many of the
 * indices to match a given memory map version. The fields are static but changeMapVersion is an
 * instance method, so calling it on any instance changes the indices for every reader at once. The
 * A and B output fields start with the version 0 and 1 layout, and most output C fields start at
 * their version 3 values. Until changeMapVersion runs, readers get these starting values.
 */
package rob.astroterion.astmini;

public class MapaPamieci {

    /**
     * The indices from here through RodzajKorektyWyjscieB are never reassigned by
     * changeMapVersion, so every version shares them.
     */
    public static int NumerWersjiMapy = 0;
    public static int NumerWersjiSterownika = 1;
    public static int NazwaSterownika1 = 2;
    public static int Pin = 6;
    public static int SzerokoscGeograficzna = 7;
    public static int DlugoscGeograficzna = 8;
    public static int Data = 9;
    public static int Godzina = 10;
    public static int StanWyjsc = 11;
    public static int CzasLatoZima = 12;
    public static int UstawieniaFabryczne = 13;
    public static int TrybPracySterownika = 14;
    public static int TrybPracyWejscia = 15;
    public static int KanalDlaKaskady = 16;
    public static int KanalDlaFotokomorki = 17;
    public static int OpoznienieZalaczeniaKaskady = 18;
    public static int CzasAnalizyPrzedZalaczeniemForokomorka = 20;

    /**
     * RodzajKorektyWyjscieA and B stay at 22 and 23 in every version. From version 3, output C's
     * field takes index 24, which pushes the fields that follow further up.
     */
    public static int RodzajKorektyWyjscieA = 22;
    public static int RodzajKorektyWyjscieB = 23;
    public static int TrybPracyWyjsciaA = 24;
    public static int TrybPracyWyjsciaB = 25;
    public static int CzasPracyWyjsciaA = 26;
    public static int CzasPracyWyjsciaB = 27;
    public static int KalkulacjaCzasuStartA = 28;
    public static int KalkulacjaCzasuStopA = 29;
    public static int KalkulacjaCzasuWynikA = 30;
    public static int KalkulacjaCzasuStartB = 31;
    public static int KalkulacjaCzasuStopB = 32;
    public static int KalkulacjaCzasuWynikB = 33;
    /**
     * Last switch-off and next switch-on interleave two apart for each output: A last 35, A next
     * 37, B last 39, B next 41.
     */
    public static int CzasOstatniegoWylaczeniaA = 35;
    public static int CzasOstatniegoWylaczeniaB = 39;
    public static int CzasNajblizszegoZalaczeniaA = 37;
    public static int CzasNajblizszegoZalaczeniaB = 41;
    public static int FirmwareUpdate = 46;
    public static int TrybDoby = 47;
    public static int RTCOUTOnOff = 48;
    public static int RTCKorekta = 49;
    public static int GPSKorektaDataCzas = 50;
    public static int GPSKorektaPozycja = 51;
    public static int GPSStatus = 52;
    public static int GPSSterefa = 53;

    /**
     * Each weekday start for an output lies 8 indices after the day before, so one output's week
     * spans 56: A runs from Monday at 50 to Sunday at 98, and B's Monday follows at 98 + 8 = 106.
     */
    public static int APoniedzialekT1Start = 50;
    public static int AWtorekT1Start = 58;
    public static int ASrodaT1Start = 66;
    public static int ACzwartekT1Start = 74;
    public static int APiatekT1Start = 82;
    public static int ASobotaT1Start = 90;
    public static int ANiedzielaT1Start = 98;

    public static int BPoniedzialekT1Start = 106;
    public static int BWtorekT1Start = 114;
    public static int BSrodaT1Start = 122;
    public static int BCzwartekT1Start = 130;
    public static int BPiatekT1Start = 138;
    public static int BSobotaT1Start = 146;
    public static int BNiedzielaT1Start = 154;

    /**
     * The correction blocks for each output have fixed strides: winter 4 (162, 166), quarter 8
     * (170, 178), January 24 (186, 210). Wyjatek1 follows the last January block at 210 + 24 =
     * 234.
     */
    public static int PoprawkaZalaczeniaZimaA = 162;
    public static int PoprawkaZalaczeniaZimaB = 166;
    public static int PoprawkaZalaczeniaKwartal1A = 170;
    public static int PoprawkaZalaczeniaKwartal1B = 178;
    public static int PoprawkaZalaczeniaStyczenA = 186;
    public static int PoprawkaZalaczeniaStyczenB = 210;
    public static int Wyjatek1 = 234;
    public static int TablicaWschodow = 500;
    public static int Raport1 = 1500;

    /**
     * Output C fields are only moved by the version 3 branch; most of them start at the values
     * that branch gives them.
     */
    public static int RodzajKorektyWyjscieC = 24;
    public static int TrybPracyWyjsciaC = 27;
    public static int CzasPracyWyjsciaC = 30;
    public static int KalkulacjaCzasuStartC = 37;
    public static int KalkulacjaCzasuStopC = 38;
    public static int KalkulacjaCzasuWynikC = 39;
    public static int CzasOstatniegoWylaczeniaC = 48;
    public static int CzasNajblizszegoZalaczeniaC = 50;
    public static int TemperaturaSterownika = 64;
    public static int TrybIloscPrzekaznikow = 65;
    public static int ZmianaCzasuTabela = 66;
    public static int CPoniedzialekT1Start = 612;
    public static int CWtorekT1Start = 620;
    public static int CSrodaT1Start = 628;
    public static int CCzwartekT1Start = 636;
    public static int CPiatekT1Start = 644;
    public static int CSobotaT1Start = 652;
    public static int CNiedzielaT1Start = 660;
    public static int PoprawkaZalaczeniaZimaC = 676;
    public static int PoprawkaZalaczeniaKwartal1C = 696;
    public static int PoprawkaZalaczeniaStyczenC = 752;
    public static int RejestrySpecjalne = 5000;
    public static int ZmianaCzasuGPS = 67;
    public static int DimStart = 68;
    /**
     * Rewrites the shared static indices for the given memory map version. Versions 0 and 1 share
     * one layout, version 2 moves schedules, corrections and tables up, and any value of 3 or more
     * uses the three-output layout. A negative version matches no branch and leaves every index as
     * it was. Fields a branch does not assign keep their previous value, so the result can depend
     * on the order of calls: switching from version 3 to 1 leaves GPSKorektaDataCzas at 60,
     * because only the version 2 and version 3+ branches set it.
     */
    void changeMapVersion(int iMapVersion)
    {
        if ((iMapVersion == 0) || (iMapVersion == 1)) {
            TrybPracyWyjsciaA = 24;
            TrybPracyWyjsciaB = 25;
            CzasPracyWyjsciaA = 26;
            CzasPracyWyjsciaB = 27;
            KalkulacjaCzasuStartA = 28;
            KalkulacjaCzasuStopA = 29;
            KalkulacjaCzasuWynikA = 30;
            KalkulacjaCzasuStartB = 31;
            KalkulacjaCzasuStopB = 32;
            KalkulacjaCzasuWynikB = 33;
            CzasOstatniegoWylaczeniaA = 35;
            CzasOstatniegoWylaczeniaB = 39;
            CzasNajblizszegoZalaczeniaA = 37;
            CzasNajblizszegoZalaczeniaB = 41;
            FirmwareUpdate = 46;
            TrybDoby = 47;
            RTCOUTOnOff = 48;
            RTCKorekta = 49;

            APoniedzialekT1Start = 50;
            AWtorekT1Start = 58;
            ASrodaT1Start = 66;
            ACzwartekT1Start = 74;
            APiatekT1Start = 82;
            ASobotaT1Start = 90;
            ANiedzielaT1Start = 98;

            BPoniedzialekT1Start = 106;
            BWtorekT1Start = 114;
            BSrodaT1Start = 122;
            BCzwartekT1Start = 130;
            BPiatekT1Start = 138;
            BSobotaT1Start = 146;
            BNiedzielaT1Start = 154;

            PoprawkaZalaczeniaZimaA = 162;
            PoprawkaZalaczeniaZimaB = 166;
            PoprawkaZalaczeniaKwartal1A = 170;
            PoprawkaZalaczeniaKwartal1B = 178;
            PoprawkaZalaczeniaStyczenA = 186;
            PoprawkaZalaczeniaStyczenB = 210;
            Wyjatek1 = 234;
            TablicaWschodow = 500;
            Raport1 = 1500;
        }
        // Version 2 keeps the control fields of versions 0 and 1 and adds GPS and time-change
        // indices 50 to 54. It moves A's Monday start from 50 to 500, with the same 8-index day
        // stride ending at B's Sunday, 556 + 6 * 8 = 604.
        if (iMapVersion == 2) {
            TrybPracyWyjsciaA = 24;
            TrybPracyWyjsciaB = 25;
            CzasPracyWyjsciaA = 26;
            CzasPracyWyjsciaB = 27;
            KalkulacjaCzasuStartA = 28;
            KalkulacjaCzasuStopA = 29;
            KalkulacjaCzasuWynikA = 30;
            KalkulacjaCzasuStartB = 31;
            KalkulacjaCzasuStopB = 32;
            KalkulacjaCzasuWynikB = 33;
            CzasOstatniegoWylaczeniaA = 35;
            CzasOstatniegoWylaczeniaB = 39;
            CzasNajblizszegoZalaczeniaA = 37;
            CzasNajblizszegoZalaczeniaB = 41;
            FirmwareUpdate = 46;
            TrybDoby = 47;
            RTCOUTOnOff = 48;
            RTCKorekta = 49;
            GPSKorektaDataCzas = 50;
            GPSKorektaPozycja = 51;
            GPSStatus = 52;
            GPSSterefa = 53;
            ZmianaCzasuTabela = 54;

            APoniedzialekT1Start = 500;
            AWtorekT1Start = 508;
            ASrodaT1Start = 516;
            ACzwartekT1Start = 524;
            APiatekT1Start = 532;
            ASobotaT1Start = 540;
            ANiedzielaT1Start = 548;

            BPoniedzialekT1Start = 556;
            BWtorekT1Start = 564;
            BSrodaT1Start = 572;
            BCzwartekT1Start = 580;
            BPiatekT1Start = 588;
            BSobotaT1Start = 596;
            BNiedzielaT1Start = 604;

            // The corrections follow B's week at 604 + 8 = 612 with the usual strides, and
            // Wyjatek1 lands at 660 + 24 = 684. TablicaWschodow and Raport1 move from 500 and 1500
            // to 1000 and 2500.
            PoprawkaZalaczeniaZimaA = 612;
            PoprawkaZalaczeniaZimaB = 616;
            PoprawkaZalaczeniaKwartal1A = 620;
            PoprawkaZalaczeniaKwartal1B = 628;
            PoprawkaZalaczeniaStyczenA = 636;
            PoprawkaZalaczeniaStyczenB = 660;
            Wyjatek1 = 684;
            TablicaWschodow = 1000;
            Raport1 = 2500;

        }
        // From version 3 each output has a C counterpart, so the blocks shift: the three work
        // modes take 25 to 27 and the three work times 28 to 30. Each output's start/stop/result
        // triple takes three indices: A 31 to 33, B 34 to 36, C 37 to 39.
        if (iMapVersion >= 3) {
            RodzajKorektyWyjscieC = 24;
            TrybPracyWyjsciaA = 25;
            TrybPracyWyjsciaB = 26;
            TrybPracyWyjsciaC = 27;
            CzasPracyWyjsciaA = 28;
            CzasPracyWyjsciaB = 29;
            CzasPracyWyjsciaC = 30;
            KalkulacjaCzasuStartA = 31;
            KalkulacjaCzasuStopA = 32;
            KalkulacjaCzasuWynikA = 33;
            KalkulacjaCzasuStartB = 34;
            KalkulacjaCzasuStopB = 35;
            KalkulacjaCzasuWynikB = 36;
            KalkulacjaCzasuStartC = 37;
            KalkulacjaCzasuStopC = 38;
            KalkulacjaCzasuWynikC = 39;
            // Last switch-off and next switch-on still interleave two apart, now across three
            // outputs: A 41/43, B 45/47, C 49/51.
            CzasOstatniegoWylaczeniaA = 41;
            CzasOstatniegoWylaczeniaB = 45;
            CzasNajblizszegoZalaczeniaA = 43;
            CzasNajblizszegoZalaczeniaB = 47;
            CzasOstatniegoWylaczeniaC = 49;
            CzasNajblizszegoZalaczeniaC = 51;
            FirmwareUpdate = 56;
            TrybDoby = 57;
            RTCOUTOnOff = 58;
            RTCKorekta = 59;
            GPSKorektaDataCzas = 60;
            GPSKorektaPozycja = 61;
            GPSStatus = 62;
            GPSSterefa = 63;
            TemperaturaSterownika = 64;
            TrybIloscPrzekaznikow = 65;
            ZmianaCzasuTabela = 66;
            ZmianaCzasuGPS = 67;
            DimStart = 68;

            APoniedzialekT1Start = 500;
            AWtorekT1Start = 508;
            ASrodaT1Start = 516;
            ACzwartekT1Start = 524;
            APiatekT1Start = 532;
            ASobotaT1Start = 540;
            ANiedzielaT1Start = 548;

            BPoniedzialekT1Start = 556;
            BWtorekT1Start = 564;
            BSrodaT1Start = 572;
            BCzwartekT1Start = 580;
            BPiatekT1Start = 588;
            BSobotaT1Start = 596;
            BNiedzielaT1Start = 604;

            // Output C's week follows B's at 604 + 8 = 612 and ends at 660, so the correction
            // blocks start at 668 with strides of 4, 8 and 24. Winter takes 668/672/676, quarter
            // 680/688/696, January 704/728/752, and Wyjatek1 comes at 752 + 24 = 776.
            CPoniedzialekT1Start = 612;
            CWtorekT1Start = 620;
            CSrodaT1Start = 628;
            CCzwartekT1Start = 636;
            CPiatekT1Start = 644;
            CSobotaT1Start = 652;
            CNiedzielaT1Start = 660;

            PoprawkaZalaczeniaZimaA = 668;
            PoprawkaZalaczeniaZimaB = 672;
            PoprawkaZalaczeniaZimaC = 676;
            PoprawkaZalaczeniaKwartal1A = 680;
            PoprawkaZalaczeniaKwartal1B = 688;
            PoprawkaZalaczeniaKwartal1C = 696;
            PoprawkaZalaczeniaStyczenA = 704;
            PoprawkaZalaczeniaStyczenB = 728;
            PoprawkaZalaczeniaStyczenC = 752;

            Wyjatek1 = 776;
            TablicaWschodow = 1000;
            Raport1 = 2500;
            RejestrySpecjalne = 5000;
        }

    }

}
