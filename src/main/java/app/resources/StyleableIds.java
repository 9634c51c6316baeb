/*
 * Keeps a set of int arrays, built once by the static initializer, beside index constants given as
 * literals. The index constants fall into groups by name suffix, each counting up from a small
 * start; for example, attrA1 through attrY1 cover 0 to 24. Values recur across groups and across
 * arrays: 2130968894 appears in styleableALow, styleableGLow, styleableXLow, styleableZ,
 * styleableS1Low and styleableV0, yet each array is a separate object. The class declares no
 * methods, so nothing here checks an index against an array's length.
 */
package app.resources;

// Styleable attribute arrays and the attribute indices into them.
public final class StyleableIds {
    /**
     * These are final without an initializer, so Java requires each one to be assigned exactly
     * once in the static block below; an array field left unassigned there stops compilation.
     * Final fixes only the reference: any code holding one of these public arrays can overwrite
     * its entries, and every reader shares that single object.
     */
    public static final int[] styleableA2Low;
    public static final int[] styleableALow;
    public static final int[] styleableBLow;
    public static final int[] styleableC2;
    public static final int[] styleableCLow;
    public static final int[] styleableDLow;
    public static final int[] styleableELow;
    public static final int[] styleableFLow;
    public static final int[] styleableG2;
    public static final int[] styleableGLow;
    public static final int[] styleableH2;
    /**
     * styleableI has four entries, so only indices 0 to 3 are in range; a larger index throws
     * ArrayIndexOutOfBoundsException when it is used on this array.
     */
    public static final int[] styleableI;
    public static final int[] styleableI1Low;
    public static final int[] styleableI2;
    public static final int[] styleableJ1Low;
    public static final int[] styleableJ2;
    public static final int[] styleableK1Low;
    public static final int[] styleableL1Low;
    public static final int[] styleableM1Low;
    /**
     * styleableN holds a single entry, so 0 is its only valid index; styleableBLow, styleableCLow,
     * styleableJ1Low, styleableM1Low, styleableN0Low and styleableO1Low are also one-entry arrays.
     */
    public static final int[] styleableN;
    public static final int[] styleableN0Low;
    public static final int[] styleableNLow;
    public static final int[] styleableO;
    public static final int[] styleableO1Low;
    public static final int[] styleableOLow;
    public static final int[] styleableP;
    public static final int[] styleableP0Low;
    public static final int[] styleableQ;
    /**
     * styleableQ0 repeats the last two values of styleableZ0Low, 2130969302 and 2130969303, in a
     * separate two-entry array, so writing to one array leaves the other unchanged.
     */
    public static final int[] styleableQ0;
    public static final int[] styleableQ0Low;
    public static final int[] styleableQ1Low;
    public static final int[] styleableR;
    public static final int[] styleableR0;
    public static final int[] styleableR0Low;
    public static final int[] styleableR1Low;
    public static final int[] styleableRLow;
    public static final int[] styleableS;
    public static final int[] styleableS0;
    public static final int[] styleableS0Low;
    public static final int[] styleableS1Low;
    public static final int[] styleableSLow;
    public static final int[] styleableT;
    public static final int[] styleableT0;
    public static final int[] styleableTLow;
    public static final int[] styleableU;
    public static final int[] styleableU0;
    public static final int[] styleableULow;
    public static final int[] styleableV;
    public static final int[] styleableV0;
    public static final int[] styleableVLow;
    public static final int[] styleableW;
    public static final int[] styleableW0Low;
    public static final int[] styleableW1Low;
    public static final int[] styleableWLow;
    public static final int[] styleableX;
    public static final int[] styleableX0Low;
    public static final int[] styleableX1Low;
    public static final int[] styleableXLow;
    public static final int[] styleableY;
    public static final int[] styleableY0Low;
    public static final int[] styleableY1Low;
    public static final int[] styleableZ;
    public static final int[] styleableZ0Low;
    /**
     * styleableZ1 has 16 entries in ascending order, twelve smaller values followed by four larger
     * ones, so valid indices are 0 to 15.
     */
    public static final int[] styleableZ1;
    public static final int[] styleableZ1Low;
    /**
     * Every int constant from here down is initialized with a literal, so javac inlines it into
     * the code that reads it. Reading one therefore does not run the static block, and a changed
     * value reaches other classes only when they are recompiled.
     */
    public static final int attrA = 2;
    /**
     * Equal values do not tie names together: attrA0, attrA0Low, attrA1 and several others are all
     * 0, so a position cannot be traced back to a single name from its number.
     */
    public static final int attrA0 = 0;
    public static final int attrA0Low = 0;
    public static final int attrA1 = 0;
    public static final int attrA1Low = 4;
    /**
     * At 26, attrA2 needs an array of at least 27 entries. styleableALow has 29 and styleableA2Low
     * has 28, but styleableZ1Low, with 25, would throw.
     */
    public static final int attrA2 = 26;
    public static final int attrB = 3;
    public static final int attrB0 = 1;
    public static final int attrB0Low = 1;
    public static final int attrB1 = 1;
    public static final int attrB1Low = 5;
    /**
     * At 27 this is the largest index declared here. It addresses the final slot of styleableA2Low
     * (28 entries) and also fits longer arrays such as styleableALow (29), styleableR0 (32) and
     * styleableP (34).
     */
    public static final int attrB2 = 27;
    public static final int attrB2Low = 0;
    /**
     * The indices without a suffix climb by one from attrA = 2 to attrH = 9. Then attrJ to attrM
     * restart at 0 and reach 3, and attrY is 0 again.
     */
    public static final int attrC = 4;
    public static final int attrC0 = 2;
    public static final int attrC0Low = 2;
    public static final int attrC1 = 2;
    public static final int attrC1Low = 6;
    public static final int attrC2Low = 1;
    public static final int attrD0 = 3;
    public static final int attrD0Low = 3;
    public static final int attrD1 = 3;
    /**
     * The 1Low indices run from attrA1Low = 4 to attrH1Low = 11, so the last of them reaches the
     * twelfth slot; an eight-entry array such as styleableFLow only goes up to index 7.
     */
    public static final int attrD1Low = 7;

    public static final int attrD = 5;
    /**
     * attrD2 = 0, attrE2 = 1 and attrF2 = 2 count from zero on their own, apart from the 2Low
     * indices next to them, where attrD2Low is already 2.
     */
    public static final int attrD2 = 0;
    public static final int attrD2Low = 2;

    public static final int attrE = 6;
    public static final int attrE0 = 4;
    public static final int attrE0Low = 4;
    public static final int attrE1 = 4;
    public static final int attrE1Low = 8;
    public static final int attrE2 = 1;
    public static final int attrE2Low = 3;

    public static final int attrF = 7;
    public static final int attrF0 = 5;
    public static final int attrF0Low = 5;
    public static final int attrF1 = 5;
    public static final int attrF1Low = 9;
    public static final int attrF2 = 2;
    public static final int attrF2Low = 4;

    public static final int attrG = 8;
    public static final int attrG0 = 6;
    public static final int attrG0Low = 6;
    public static final int attrG1 = 6;
    public static final int attrG1Low = 10;
    public static final int attrG2Low = 5;

    public static final int attrH = 9;
    /**
     * The Low indices with no digit start at attrHLow = 0 and rise to attrMLow = 5; after that,
     * attrPLow, attrQLow and attrZLow restart at 0, 1 and 1.
     */
    public static final int attrHLow = 0;
    public static final int attrH0 = 7;
    public static final int attrH0Low = 7;
    public static final int attrH1 = 7;
    public static final int attrH1Low = 11;
    public static final int attrH2Low = 6;

    /**
     * The 0-suffixed indices run without a gap from attrA0 = 0 to attrP0 = 15, which is sixteen
     * positions. An array needs 16 entries to accept attrP0, as styleableR, styleableZ0Low and
     * styleableZ1 have.
     */
    public static final int attrI0 = 8;
    public static final int attrI1 = 8;
    public static final int attrILow = 1;
    public static final int attrI0Low = 8;
    public static final int attrI2Low = 7;

    public static final int attrJ = 0;
    public static final int attrJLow = 2;
    public static final int attrJ0 = 9;
    public static final int attrJ0Low = 9;
    public static final int attrJ1 = 9;
    public static final int attrJ2Low = 8;

    public static final int attrK = 1;
    public static final int attrKLow = 3;
    public static final int attrK0 = 10;
    public static final int attrK0Low = 10;
    public static final int attrK1 = 10;
    public static final int attrK2Low = 9;

    public static final int attrL = 2;
    public static final int attrLLow = 4;
    public static final int attrL0 = 11;
    public static final int attrL0Low = 11;
    public static final int attrL1 = 11;
    public static final int attrL2Low = 11;

    public static final int attrM = 3;
    public static final int attrMLow = 5;
    public static final int attrM0 = 12;
    public static final int attrM0Low = 12;
    public static final int attrM1 = 12;
    public static final int attrM2Low = 12;

    public static final int attrN0 = 13;
    public static final int attrN1 = 13;
    public static final int attrN1Low = 0;
    public static final int attrN2Low = 13;

    public static final int attrO0 = 14;
    public static final int attrO0Low = 0;
    public static final int attrO1 = 14;
    public static final int attrO2Low = 14;

    public static final int attrP0 = 15;
    public static final int attrPLow = 0;
    public static final int attrP1 = 15;
    public static final int attrP1Low = 0;
    public static final int attrP2Low = 15;

    public static final int attrQ1 = 16;
    public static final int attrQLow = 1;
    public static final int attrQ2Low = 16;

    public static final int attrR1 = 17;
    public static final int attrR2Low = 17;

    public static final int attrS1 = 18;
    public static final int attrS2Low = 18;

    public static final int attrT1 = 19;
    /**
     * attrT0Low, attrU0Low and attrV0Low (0, 1, 2) equal attrT1Low, attrU1Low and attrV1Low one
     * for one, so each of these positions has two names.
     */
    public static final int attrT0Low = 0;
    public static final int attrT1Low = 0;
    public static final int attrT2Low = 19;

    public static final int attrU1 = 20;
    public static final int attrU0Low = 1;
    public static final int attrU1Low = 1;
    public static final int attrU2Low = 20;

    public static final int attrV1 = 21;
    public static final int attrV0Low = 2;
    public static final int attrV1Low = 2;
    public static final int attrV2Low = 21;

    /**
     * attrW0 to attrZ0 form a separate run from 0 to 3, which a four-entry array such as
     * styleableI, styleableNLow, styleableU or styleableX0Low can hold in full.
     */
    public static final int attrW0 = 0;
    public static final int attrW1 = 22;
    public static final int attrW2Low = 22;

    public static final int attrX0 = 1;
    public static final int attrX1 = 23;
    public static final int attrX2Low = 23;

    public static final int attrY = 0;
    public static final int attrY0 = 2;
    /**
     * attrY1 = 24 closes the run that starts at attrA1 = 0, so an array needs 25 entries to accept
     * it; styleableZ1Low has exactly that, while styleableT0, with 23, would throw.
     */
    public static final int attrY1 = 24;
    public static final int attrY2Low = 24;

    public static final int attrZ0 = 3;
    public static final int attrZLow = 1;
    /**
     * attrZ2Low = 25 ends the 2Low group that starts at attrB2Low = 0, and needs at least 26
     * entries, which styleableALow and styleableA2Low provide.
     */
    public static final int attrZ2Low = 25;

    static {
        // This block runs once, when the JVM initializes the class on the first use of a
        // non-constant member such as one of these arrays. Class initialization is synchronized,
        // so concurrent first readers all see the filled arrays. No assignment reads another
        // array, so their order can differ from the declaration order.
        styleableALow = new int[]{2130968646, 2130968647, 2130968648, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968854, 2130968868, 2130968869, 2130968894, 2130968975, 2130968981, 2130968986, 2130968987, 2130968989, 2130969001, 2130969017, 2130969111, 2130969171, 2130969207, 2130969211, 2130969212, 2130969306, 2130969309, 2130969383, 2130969393};
        // 16842931, the only entry here, is also the first entry of styleableX0Low and styleableW.
        // Each literal creates a new array, so the three arrays share values but not storage.
        styleableBLow = new int[]{16842931};
        styleableCLow = new int[]{16843071};
        styleableDLow = new int[]{2130968646, 2130968647, 2130968752, 2130968975, 2130969309, 2130969393};
        styleableELow = new int[]{2130968900, 2130969005};
        styleableFLow = new int[]{16842994, 2130968684, 2130968685, 2130969100, 2130969101, 2130969168, 2130969267, 2130969281};
        styleableGLow = new int[]{16842964, 16843919, 16844096, 2130968894, 2130968901, 2130969092};
        styleableNLow = new int[]{2130969296, 2130969297, 2130969298, 2130969299};
        styleableOLow = new int[]{2130969090, 2130969091};
        styleableRLow = new int[]{16843033, 2130969292, 2130969381, 2130969382};
        styleableSLow = new int[]{16843074, 2130969378, 2130969379, 2130969380};
        styleableTLow = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        styleableULow = new int[]{16842804, 2130968640, 2130968641, 2130968642, 2130968643, 2130968644, 2130968878, 2130968879, 2130968880, 2130968881, 2130968883, 2130968884, 2130968885, 2130968886, 2130968920, 2130968955, 2130968965, 2130969026, 2130969094, 2130969345, 2130969371};
        // styleableVLow is by far the largest array, with more than a hundred ascending entries,
        // two smaller values ahead of a long run of larger ones, so every index declared in this
        // class, up to 27, falls inside it.
        styleableVLow = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968639, 2130968662, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968687, 2130968688, 2130968699, 2130968704, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968769, 2130968792, 2130968865, 2130968866, 2130968867, 2130968870, 2130968872, 2130968888, 2130968889, 2130968891, 2130968892, 2130968893, 2130968986, 2130969000, 2130969096, 2130969097, 2130969098, 2130969099, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969187, 2130969188, 2130969189, 2130969206, 2130969208, 2130969226, 2130969227, 2130969228, 2130969229, 2130969257, 2130969258, 2130969259, 2130969260, 2130969289, 2130969290, 2130969313, 2130969356, 2130969357, 2130969358, 2130969359, 2130969361, 2130969362, 2130969363, 2130969364, 2130969367, 2130969368, 2130969396, 2130969397, 2130969398, 2130969399, 2130969434, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452};
        styleableWLow = new int[]{2130968649, 2130968909, 2130968910, 2130968911, 2130968912, 2130968982};
        styleableXLow = new int[]{2130968894, 2130969011, 2130969013, 2130969015, 2130969016, 2130969020, 2130969021, 2130969022, 2130969025, 2130969150};
        styleableI = new int[]{2130968656, 2130968657, 2130968659, 2130968660};
        styleableN = new int[]{2130968614};
        // styleableO has 13 entries, indices 0 to 12, which is the same span as attrA0 to attrM0
        // and as attrA0Low to attrM0Low.
        styleableO = new int[]{16843071, 16843072, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788};
        styleableP = new int[]{16842804, 16842923, 16843039, 16843087, 16843237, 2130968701, 2130968702, 2130968703, 2130968705, 2130968706, 2130968707, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968719, 2130968720, 2130968721, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751, 2130968980, 2130968990, 2130968994, 2130969238, 2130969264, 2130969369, 2130969372};
        styleableQ = new int[]{2130968700, 2130968715, 2130968716, 2130968717, 2130969282, 2130969283};
        styleableR = new int[]{2130968755, 2130968756, 2130968789, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130969252, 2130969254, 2130969301, 2130969383, 2130969384, 2130969395};
        styleableS = new int[]{2130969034, 2130969035};
        styleableT = new int[]{16843173, 16843551, 2130968615};
        styleableU = new int[]{16843015, 2130968682, 2130968689, 2130968690};
        styleableV = new int[]{2130969024, 2130969300};
        styleableW = new int[]{16842931, 2130969031, 2130969032, 2130969033, 2130969078, 2130969087, 2130969088};
        styleableX = new int[]{2130968665, 2130968666};
        styleableY = new int[]{2130968636, 2130968637, 2130968651, 2130968757, 2130968882, 2130968970, 2130969288, 2130969374};
        styleableZ = new int[]{2130968649, 2130968650, 2130968661, 2130968894, 2130968913, 2130968914, 2130968980, 2130968988, 2130969146, 2130969210, 2130969238, 2130969264, 2130969433};
        styleableN0Low = new int[]{2130968655};
        styleableP0Low = new int[]{2130969018, 2130969095};
        styleableQ0Low = new int[]{2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961};
        styleableR0Low = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968953, 2130968962, 2130968965, 2130968966, 2130969414};
        styleableS0Low = new int[]{16843017, 16843264, 2130968967};
        styleableW0Low = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968869, 2130968871, 2130969149, 2130969263};
        styleableX0Low = new int[]{16842931, 16842996, 16842997, 16843137};
        styleableY0Low = new int[]{16843436, 16843437};
        styleableZ0Low = new int[]{16843191, 16843192, 16843193, 16843194, 2130968649, 2130968650, 2130968794, 2130968989, 2130968991, 2130968992, 2130968993, 2130968995, 2130968996, 2130969238, 2130969302, 2130969303};
        styleableQ0 = new int[]{2130969302, 2130969303};
        styleableR0 = new int[]{2130968665, 2130968666, 2130968708, 2130968718, 2130968722, 2130968758, 2130968759, 2130968765, 2130968766, 2130968768, 2130968893, 2130968933, 2130969140, 2130969141, 2130969172, 2130969253, 2130969285, 2130969337, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969360, 2130969365, 2130969366, 2130969370};
        styleableS0 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        // styleableT0 has 23 entries, thirteen smaller values followed by ten larger ones, so
        // attrW1 = 22 is the highest 1-suffixed index it accepts and attrX1 = 23 would go past its
        // end.
        styleableT0 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968608, 2130968616, 2130968777, 2130968995, 2130968996, 2130969174, 2130969262, 2130969400};
        styleableU0 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969209, 2130969304};
        styleableV0 = new int[]{16842964, 16842973, 16843039, 2130968894, 2130968973, 2130969011, 2130969012, 2130969014, 2130969016, 2130969019, 2130969022, 2130969150};
        styleableI1Low = new int[]{16843126, 16843465, 2130969181};
        styleableJ1Low = new int[]{2130969295};
        styleableK1Low = new int[]{2130969183, 2130969186};
        styleableL1Low = new int[]{16842948, 16842993, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130969030, 2130969235, 2130969287, 2130969293};
        styleableM1Low = new int[]{2130969006};
        styleableO1Low = new int[]{2130968658};
        styleableQ1Low = new int[]{16842970, 16843039, 16843296, 16843364, 2130968745, 2130968770, 2130968860, 2130968971, 2130968997, 2130969027, 2130969224, 2130969225, 2130969255, 2130969256, 2130969305, 2130969310, 2130969436};
        styleableR1Low = new int[]{2130969285, 2130969286};
        styleableS1Low = new int[]{16843039, 2130968894, 2130969143};
        styleableW1Low = new int[]{16842930, 16843126, 16843131, 16843362, 2130969207};
        styleableX1Low = new int[]{16843044, 16843045, 16843074, 2130969266, 2130969291, 2130969311, 2130969312, 2130969314, 2130969375, 2130969376, 2130969377, 2130969404, 2130969405, 2130969406};
        styleableY1Low = new int[]{16842754, 16842994, 16843087};
        // styleableZ1Low is one ascending run of 25 values, so indices 0 to 24 are valid, exactly
        // the span of attrA1 through attrY1.
        styleableZ1Low = new int[]{2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969338, 2130969339, 2130969340};
        styleableZ1 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968955, 2130968965, 2130969345, 2130969371};
        styleableA2Low = new int[]{16842906, 16843088, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968795, 2130968796, 2130968797, 2130968798, 2130968898, 2130968899, 2130968976, 2130968977, 2130968978, 2130968983, 2130968984, 2130968985, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194};
        // styleableC2, styleableI2 and styleableJ2 each hold three entries, so only indices 0 to 2
        // apply; for example, attrY0 = 2 reaches their last slot.
        styleableC2 = new int[]{16842804, 2130968896, 2130968897};
        styleableG2 = new int[]{16842927, 16843072, 2130968683, 2130968753, 2130968754, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130969111, 2130969112, 2130969144, 2130969150, 2130969169, 2130969170, 2130969207, 2130969306, 2130969307, 2130969308, 2130969383, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392};
        styleableH2 = new int[]{16842752, 16842970, 2130969184, 2130969185, 2130969373};
        styleableI2 = new int[]{16842964, 2130968649, 2130968650};
        styleableJ2 = new int[]{16842960, 16842994, 16842995};
    }
}
