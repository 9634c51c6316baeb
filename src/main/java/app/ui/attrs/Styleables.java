/*
 * Holds fixed tables of integer attribute ids, one int array per set of attributes read together.
 * Each field is filled once when the class is initialised, and nothing here changes it afterwards.
 * When one of these arrays is passed to read styled attributes, the results come back in that
 * array's order, so callers rely on an entry's index rather than on its number. Every non-empty
 * array is in strictly ascending order with no repeats, and many arrays are empty. The literal
 * arrays are written out in this source, while the last two fields take their arrays from the
 * generated R class.
 */
package app.ui.attrs;

import com.normenia.R;

/**
 * Attribute id arrays passed when reading styled attributes.
 */
public final class Styleables {

    /**
     * Each field is its own array object, even when its contents match another field's. The
     * numbers are literals in this source, so they do not follow changes to generated resource
     * ids, and editing an entry here changes only this field.
     */
    public static final int[] attrIds1 = new int[]{
        2130969002, 2130969004};

    /**
     * An empty array asks for no attributes, so a read made with it yields zero values and there
     * is no valid index into the result. Adding one entry here would give that entry index 0.
     */
    public static final int[] attrIds2 = new int[]{
    };

    public static final int[] attrIds3 = new int[]{
        16842931};

    /**
     * The single value here is also at index 0 of attrIds26 and index 9 of attrIds38, so the same
     * id is found at a different index depending on which array the read used.
     */
    public static final int[] attrIds4 = new int[]{
        16843071};

    public static final int[] attrIds5 = new int[]{
    };

    public static final int[] attrIds6 = new int[]{
        2130968646, 2130968647, 2130968752, 2130968975, 2130969309,
        2130969393};

    public static final int[] attrIds7 = new int[]{
        2130968900, 2130969005};

    public static final int[] attrIds8 = new int[]{
    };

    public static final int[] attrIds9 = new int[]{
        16843036, 16843156, 16843157, 16843158, 16843532,
        16843533};

    public static final int[] attrIds10 = new int[]{
        16842960, 16843161};

    /**
     * Its first value, 16843161, is also the last entry of attrIds10 (index 1) and the only entry
     * of attrIds113 (index 0). Each of those reads returns it at its own position.
     */
    public static final int[] attrIds11 = new int[]{
        16843161, 16843849, 16843850, 16843851};

    public static final int[] attrIds12 = new int[]{
        16842964, 16843919, 16844096, 2130968894,
        2130968901, 2130969092};

    public static final int[] attrIds13 = new int[]{
        2130969296, 2130969297, 2130969298, 2130969299};

    public static final int[] attrIds14 = new int[]{
        2130969090, 2130969091};

    public static final int[] attrIds15 = new int[]{
        16843033, 2130969292, 2130969381, 2130969382};

    public static final int[] attrIds16 = new int[]{
        16843074, 2130969378, 2130969379, 2130969380};

    public static final int[] attrIds17 = new int[]{
        16842804, 16843117, 16843118, 16843119, 16843120,
        16843666, 16843667};

    public static final int[] attrIds18 = new int[]{
    };

    public static final int[] attrIds19 = new int[]{
    };

    /**
     * The values run without gaps from 2130968623 to 2130968635, so here an entry's index equals
     * its value minus the first value: 2130968635 - 2130968623 = 12, the last of 13 slots. Arrays
     * with gaps do not keep that relation.
     */
    public static final int[] attrIds20 = new int[]{
        2130968623, 2130968624, 2130968625, 2130968626, 2130968627,
        2130968628, 2130968629, 2130968630, 2130968631, 2130968632,
        2130968633, 2130968634, 2130968635};

    public static final int[] attrIds21 = new int[]{
    };

    public static final int[] attrIds22 = new int[]{
        2130968649, 2130968909, 2130968910, 2130968911, 2130968912,
        2130968982};

    public static final int[] attrIds23 = new int[]{
    };

    public static final int[] attrIds24 = new int[]{
        2130968656, 2130968657, 2130968659, 2130968660};

    public static final int[] attrIds25 = new int[]{
        2130968614};

    /**
     * Starts with 16843071 and 16843072, which sit at indices 9 and 10 in attrIds38. After them
     * come two separate runs, so 2130968696 is at index 7 and the next entry, 2130968784, is at
     * index 8. Neither index can be found by subtracting values.
     */
    public static final int[] attrIds26 = new int[]{
        16843071, 16843072, 2130968691, 2130968692, 2130968693,
        2130968694, 2130968695, 2130968696, 2130968784, 2130968785,
        2130968786, 2130968787, 2130968788};

    public static final int[] attrIds27 = new int[]{
    };

    public static final int[] attrIds28 = new int[]{
        2130968700, 2130968715, 2130968716, 2130968717, 2130969282,
        2130969283};

    public static final int[] attrIds29 = new int[]{
        2130968736, 2130968737, 2130968738, 2130968739};

    public static final int[] attrIds30 = new int[]{
        2130968726, 2130968727, 2130968728, 2130968729, 2130968730,
        2130968731, 2130968732, 2130968733};

    public static final int[] attrIds31 = new int[]{
    };

    public static final int[] attrIds32 = new int[]{
        2130968799, 2130968800, 2130968801, 2130968802, 2130968803,
        2130968804, 2130968805, 2130968806, 2130968807, 2130968808,
        2130968809, 2130968810, 2130968811, 2130968812};

    public static final int[] attrIds33 = new int[]{
    };

    public static final int[] attrIds34 = new int[]{
        2130969034, 2130969035};

    public static final int[] attrIds35 = new int[]{
        16843173, 16843551, 2130968615};

    public static final int[] attrIds36 = new int[]{
        16843015, 2130968682, 2130968689, 2130968690};

    public static final int[] attrIds37 = new int[]{
    };

    /**
     * Ninety entries, with the smaller ids first as ascending order requires. Runs here have gaps,
     * so an index cannot be worked out by subtraction: 2130968946 is at index 32 and the next
     * entry, 2130968948, is at index 33 because 2130968947 is absent. Inserting a value mid-array
     * would shift every later index by one.
     */
    public static final int[] attrIds38 = new int[]{
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969,
        16842972, 16843039, 16843040, 16843071, 16843072, 16843699,
        16843700, 16843840, 2130968652, 2130968653, 2130968654, 2130968698,
        2130968771, 2130968774, 2130968934, 2130968935, 2130968936, 2130968937,
        2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943,
        2130968944, 2130968945, 2130968946, 2130968948, 2130968949, 2130968950,
        2130968951, 2130968952, 2130969028, 2130969036, 2130969037, 2130969038,
        2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044,
        2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050,
        2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056,
        2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062,
        2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068,
        2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074,
        2130969075, 2130969076, 2130969077, 2130969079, 2130969080, 2130969081,
        2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969089};

    public static final int[] attrIds39 = new int[]{
        2130968776, 2130969205};

    public static final int[] attrIds40 = new int[]{
    };

    public static final int[] attrIds41 = new int[]{
        2130969024, 2130969300};

    public static final int[] attrIds42 = new int[]{
        16842931, 2130969031, 2130969032, 2130969033, 2130969078, 2130969087,
        2130969088};

    /**
     * A gap-free run of 32 values from 2130968813 to 2130968844, so indices run 0 to 31 and equal
     * value minus 2130968813. For example, 2130968830 is at index 17.
     */
    public static final int[] attrIds43 = new int[]{
        2130968813, 2130968814, 2130968815, 2130968816, 2130968817,
        2130968818, 2130968819, 2130968820, 2130968821, 2130968822,
        2130968823, 2130968824, 2130968825, 2130968826, 2130968827,
        2130968828, 2130968829, 2130968830, 2130968831, 2130968832,
        2130968833, 2130968834, 2130968835, 2130968836, 2130968837,
        2130968838, 2130968839, 2130968840, 2130968841, 2130968842,
        2130968843, 2130968844};

    public static final int[] attrIds44 = new int[]{
    };

    public static final int[] attrIds45 = new int[]{
        2130968665, 2130968666};

    public static final int[] attrIds46 = new int[]{
    };

    public static final int[] attrIds47 = new int[]{
        2130968921, 2130968922, 2130968923, 2130968924, 2130968925,
        2130968926, 2130968927, 2130968928, 2130968929, 2130968930,
        2130968931, 2130968932};

    public static final int[] attrIds48 = new int[]{
    };

    public static final int[] attrIds49 = new int[]{
        2130968655};

    public static final int[] attrIds50 = new int[]{
        2130969018, 2130969095};

    public static final int[] attrIds51 = new int[]{
        2130968954};

    public static final int[] attrIds52 = new int[]{
        2130968963};

    public static final int[] attrIds53 = new int[]{
        2130968956, 2130968957, 2130968958, 2130968959, 2130968960,
        2130968961};

    public static final int[] attrIds54 = new int[]{
    };

    public static final int[] attrIds55 = new int[]{
        2130968964};

    public static final int[] attrIds56 = new int[]{
        16843017, 16843264, 2130968967};

    public static final int[] attrIds57 = new int[]{
        16842755, 16842960, 16842961};

    /**
     * Holds the same values as attrIds57 without its middle one. 16842961 is at index 2 there but
     * index 1 here, so an index chosen for one array reads the wrong slot if used with the other.
     */
    public static final int[] attrIds58 = new int[]{
        16842755, 16842961};

    public static final int[] attrIds59 = new int[]{
    };

    public static final int[] attrIds60 = new int[]{
        16843173, 16844052};

    public static final int[] attrIds61 = new int[]{
    };

    public static final int[] attrIds62 = new int[]{
    };

    public static final int[] attrIds63 = new int[]{
    };

    public static final int[] attrIds64 = new int[]{
    };

    public static final int[] attrIds65 = new int[]{
    };

    public static final int[] attrIds66 = new int[]{
    };

    public static final int[] attrIds67 = new int[]{
    };

    public static final int[] attrIds68 = new int[]{
    };

    public static final int[] attrIds69 = new int[]{
    };

    /**
     * Shares the long run from 2130969036 onward with attrIds38 but leaves out 2130969067, which
     * attrIds38 includes, and its leading entries differ. As a result, shared values sit at
     * different indices: 2130969036 is at index 14 here and index 39 in attrIds38. Index choices
     * therefore cannot be reused between the two arrays.
     */
    public static final int[] attrIds70 = new int[]{
        16842948, 16842996, 16842997, 16842999, 16843000,
        16843001, 16843002, 16843701, 16843702, 2130968652,
        2130968653, 2130968654, 2130968698, 2130968774, 2130969036,
        2130969037, 2130969038, 2130969039, 2130969040, 2130969041,
        2130969042, 2130969043, 2130969044, 2130969045, 2130969046,
        2130969047, 2130969048, 2130969049, 2130969050, 2130969051,
        2130969052, 2130969053, 2130969054, 2130969055, 2130969056,
        2130969057, 2130969058, 2130969059, 2130969060, 2130969061,
        2130969062, 2130969063, 2130969064, 2130969065, 2130969066,
        2130969068, 2130969069, 2130969070, 2130969071, 2130969072,
        2130969073, 2130969074, 2130969075, 2130969076, 2130969077,
        2130969079, 2130969080, 2130969081, 2130969082, 2130969083,
        2130969084, 2130969085, 2130969086, 2130969145, 2130969148,
        2130969151, 2130969152};

    public static final int[] attrIds71 = new int[]{
    };

    public static final int[] attrIds72 = new int[]{
        16842931, 16842996, 16842997, 16843137};

    public static final int[] attrIds73 = new int[]{
        16843436, 16843437};

    public static final int[] attrIds74 = new int[]{
        2130968723, 2130968998, 2130968999};

    /**
     * Sixteen gap-free values, so 2130969129 is the last entry, at index 15.
     */
    public static final int[] attrIds75 = new int[]{
        2130969114, 2130969115, 2130969116, 2130969117, 2130969118,
        2130969119, 2130969120, 2130969121, 2130969122, 2130969123,
        2130969124, 2130969125, 2130969126, 2130969127, 2130969128,
        2130969129};

    public static final int[] attrIds76 = new int[]{
    };

    public static final int[] attrIds77 = new int[]{
        2130969302, 2130969303};

    public static final int[] attrIds78 = new int[]{
    };

    public static final int[] attrIds79 = new int[]{
        2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241,
        2130969242, 2130969243, 2130969244, 2130969245, 2130969246};

    public static final int[] attrIds80 = new int[]{
        16842766, 16842960, 16843156, 16843230, 16843231,
        16843232};

    public static final int[] attrIds81 = new int[]{
    };

    public static final int[] attrIds82 = new int[]{
    };

    public static final int[] attrIds83 = new int[]{
        2130969153, 2130969154, 2130969155, 2130969156, 2130969157,
        2130969158};

    public static final int[] attrIds84 = new int[]{
        2130968619, 2130968877, 2130969161, 2130969163, 2130969195,
        2130969408};

    public static final int[] attrIds85 = new int[]{
        2130969176, 2130969179};

    public static final int[] attrIds86 = new int[]{
        2130968620, 2130968846, 2130969028, 2130969159, 2130969162,
        2130969265};

    public static final int[] attrIds87 = new int[]{
        2130968858, 2130969029};

    public static final int[] attrIds88 = new int[]{
        2130969342, 2130969343, 2130969344};

    public static final int[] attrIds89 = new int[]{
    };

    public static final int[] attrIds90 = new int[]{
        2130968744, 2130969341};

    public static final int[] attrIds91 = new int[]{
    };

    public static final int[] attrIds92 = new int[]{
        2130969213, 2130969214, 2130969215, 2130969216, 2130969217,
        2130969218, 2130969219, 2130969220, 2130969221, 2130969222,
        2130969223};

    public static final int[] attrIds93 = new int[]{
        16843126, 16843465, 2130969181};

    public static final int[] attrIds94 = new int[]{
        2130969295};

    public static final int[] attrIds95 = new int[]{
        2130969130, 2130969131, 2130969132, 2130969133, 2130969134,
        2130969135, 2130969136, 2130969137, 2130969138, 2130969139};

    public static final int[] attrIds96 = new int[]{
        16842972, 16843551, 2130969067, 2130969162, 2130969435};

    public static final int[] attrIds97 = new int[]{
        2130968790, 2130968974, 2130969009, 2130969453};

    public static final int[] attrIds98 = new int[]{
        2130969183, 2130969186};

    public static final int[] attrIds99 = new int[]{
    };

    public static final int[] attrIds100 = new int[]{
        2130969415};

    public static final int[] attrIds101 = new int[]{
        2130968969, 2130969203, 2130969204, 2130969247, 2130969394};

    public static final int[] attrIds102 = new int[]{
        2130969006};

    public static final int[] attrIds103 = new int[]{
        2130968658};

    public static final int[] attrIds104 = new int[]{
    };

    public static final int[] attrIds105 = new int[]{
        2130969268, 2130969269, 2130969270, 2130969271, 2130969272,
        2130969273, 2130969274, 2130969275, 2130969276, 2130969277,
        2130969278, 2130969279, 2130969280};

    public static final int[] attrIds106 = new int[]{
        2130969230};

    public static final int[] attrIds107 = new int[]{
        2130968686, 2130968767, 2130969251};

    public static final int[] attrIds108 = new int[]{
        2130969285, 2130969286};

    /**
     * 2130968894 is at index 1 here and at index 3 in attrIds12, another case where one id has a
     * different position in each array.
     */
    public static final int[] attrIds109 = new int[]{
        16843039, 2130968894, 2130969143};

    public static final int[] attrIds110 = new int[]{
        16842930, 16843126, 16843131, 16843362, 2130969207};

    public static final int[] attrIds111 = new int[]{
        16842960, 2130968775};

    /**
     * Holds the same six values in the same order as attrIds9 but is a separate array object, so
     * an edit to either one is not reflected in the other.
     */
    public static final int[] attrIds112 = new int[]{
        16843036, 16843156, 16843157, 16843158, 16843532,
        16843533};

    public static final int[] attrIds113 = new int[]{
        16843161};

    public static final int[] attrIds114 = new int[]{
        2130968861};

    public static final int[] attrIds115 = new int[]{
    };

    public static final int[] attrIds116 = new int[]{
    };

    public static final int[] attrIds117 = new int[]{
        16842754, 16842994, 16843087};

    /**
     * Runs from 2130969315 to 2130969340 with only 2130969337 absent, giving 25 entries. Values up
     * to 2130969336 sit at index value minus 2130969315 (0 to 21), and from 2130969338 on the
     * index is one less, so 2130969338 is at index 22 and 2130969340 at index 24.
     */
    public static final int[] attrIds118 = new int[]{
        2130969315, 2130969316, 2130969317, 2130969318, 2130969319,
        2130969320, 2130969321, 2130969322, 2130969323, 2130969324,
        2130969325, 2130969326, 2130969327, 2130969328, 2130969329,
        2130969330, 2130969331, 2130969332, 2130969333, 2130969334,
        2130969335, 2130969336, 2130969338, 2130969339, 2130969340};

    public static final int[] attrIds119 = new int[]{
    };

    public static final int[] attrIds120 = new int[]{
    };

    public static final int[] attrIds121 = new int[]{
        16842804, 2130968896, 2130968897};

    public static final int[] attrIds122 = new int[]{
        2130968622, 2130968724, 2130968873};

    public static final int[] attrIds123 = new int[]{
    };

    public static final int[] attrIds124 = new int[]{
        16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843770,
        16843840};

    public static final int[] attrIds125 = new int[]{
    };

    public static final int[] attrIds126 = new int[]{
        2130968775, 2130969231, 2130969232, 2130969233, 2130969234};

    public static final int[] attrIds127 = new int[]{
        16842752, 16842970, 2130969184, 2130969185, 2130969373};

    public static final int[] attrIds128 = new int[]{
        16842964, 2130968649, 2130968650};

    public static final int[] attrIds129 = new int[]{
        16842960, 16842994, 16842995};

    public static final int[] attrIds130 = new int[]{
        2130969416, 2130969417, 2130969418};

    /**
     * Last of the literal arrays: 13 gap-free values, so 2130969431 is at index 12. The fields
     * after it take their arrays from the generated R class instead of from literals.
     */
    public static final int[] attrIds131 = new int[]{
        2130969419, 2130969420, 2130969421, 2130969422, 2130969423,
        2130969424, 2130969425, 2130969426, 2130969427, 2130969428,
        2130969429, 2130969430, 2130969431};

    /** The attrs in res/values/attrs.xml that a layout sets on these views. */
    public static final int[] robotoTextViewAttrs = R.styleable.RobotoTextView;
    /**
     * Assigns the generated array reference itself, so this field and the R.styleable array are
     * one object. Its length, order and values come from the resource build, not from this file,
     * and they change with that build whenever the declared attributes change.
     */
    public static final int[] indicatorAttrs = R.styleable.AVLoadingIndicatorView;
}
