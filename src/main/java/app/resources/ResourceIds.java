/*
 * Provides fixed tables of resource ID numbers as twenty-seven public int arrays, plus 206 int
 * constants that act as positions into them. The class has no methods or mutable state of its own,
 * and a caller reads one value as resourceIdListNN[resourceIndexMMM]. Nothing in the code ties a
 * constant to a particular array, so the caller chooses the pairing. The same constant therefore
 * gives a different ID, or goes out of bounds, depending on which array it is used with.
 */
package app.resources;

// Styleable attribute arrays and the indexes into them
public final class ResourceIds
{
    /**
     * These index fields are compile-time constant ints, so javac copies their values into every
     * class that reads them; after changing a value here, recompile all users or they keep the old
     * number.
     */
    public static final int resourceIndex001 = 3;
    public static final int resourceIndex002 = 117;
    public static final int resourceIndex003 = 9;
    /**
     * Example: this constant is 2, so resourceIdList01[2] is 2130968648 while resourceIdList04[2]
     * is 2130968788; one constant gives a different ID for each array it is paired with.
     */
    public static final int resourceIndex004 = 2;
    public static final int resourceIndex005 = 4;
    public static final int resourceIndex006 = 118;
    public static final int resourceIndex007 = 10;
    public static final int resourceIndex008 = 3;
    public static final int resourceIndex009 = 5;
    public static final int resourceIndex010 = 119;
    public static final int resourceIndex011 = 11;
    public static final int resourceIndex012 = 4;
    public static final int resourceIndex013 = 120;
    public static final int resourceIndex014 = 12;
    public static final int resourceIndex015 = 5;
    /**
     * Position 0 is in range for every array here, including the single-entry resourceIdList02,
     * resourceIdList03 and resourceIdList11, which accept no other position.
     */
    public static final int resourceIndex016 = 0;
    public static final int resourceIndex017 = 121;
    public static final int resourceIndex018 = 13;
    public static final int resourceIndex019 = 10;
    public static final int resourceIndex020 = 1;
    public static final int resourceIndex021 = 122;
    public static final int resourceIndex022 = 14;
    public static final int resourceIndex023 = 11;
    public static final int resourceIndex024 = 2;
    public static final int resourceIndex025 = 123;
    public static final int resourceIndex026 = 15;
    public static final int resourceIndex027 = 12;
    public static final int resourceIndex028 = 3;
    public static final int resourceIndex029 = 124;
    public static final int resourceIndex030 = 16;
    public static final int resourceIndex031 = 13;
    public static final int resourceIndex032 = 4;
    public static final int resourceIndex033 = 125;
    public static final int resourceIndex034 = 17;
    public static final int resourceIndex035 = 14;
    public static final int resourceIndex036 = 5;
    /**
     * 126 is the last valid position of resourceIdList10, whose 127 entries run from 0 to 126, and
     * reads its final value 2130969731; 127 or more would be out of range for every array here.
     */
    public static final int resourceIndex037 = 126;
    public static final int resourceIndex038 = 18;
    public static final int resourceIndex039 = 15;
    public static final int resourceIndex040 = 6;
    public static final int resourceIndex041 = 19;
    public static final int resourceIndex042 = 7;
    /**
     * Several constants share a value (resourceIndex016, 043, 045 and 049 are all 0), so two
     * constants with equal values read the same slot of whichever array they are used with.
     */
    public static final int resourceIndex043 = 0;
    public static final int resourceIndex044 = 20;
    public static final int resourceIndex045 = 0;
    public static final int resourceIndex046 = 21;
    public static final int resourceIndex047 = 2;
    public static final int resourceIndex048 = 1;
    public static final int resourceIndex049 = 0;
    /**
     * 22 is the last slot of resourceIdList17 and one past the end of resourceIdList09, which
     * stops at 21.
     */
    public static final int resourceIndex050 = 22;
    public static final int resourceIndex051 = 3;
    public static final int resourceIndex052 = 2;
    public static final int resourceIndex053 = 1;
    public static final int resourceIndex054 = 4;
    public static final int resourceIndex055 = 3;
    public static final int resourceIndex056 = 2;
    public static final int resourceIndex057 = 1;
    public static final int resourceIndex058 = 5;
    public static final int resourceIndex059 = 3;
    public static final int resourceIndex060 = 5;
    public static final int resourceIndex061 = 6;
    public static final int resourceIndex062 = 0;
    public static final int resourceIndex063 = 7;
    public static final int resourceIndex064 = 7;
    public static final int resourceIndex065 = 1;
    public static final int resourceIndex066 = 0;
    public static final int resourceIndex067 = 8;
    public static final int resourceIndex068 = 8;
    public static final int resourceIndex069 = 2;
    public static final int resourceIndex070 = 1;
    public static final int resourceIndex071 = 9;
    public static final int resourceIndex072 = 3;
    public static final int resourceIndex073 = 2;
    public static final int resourceIndex074 = 0;
    public static final int resourceIndex075 = 10;
    public static final int resourceIndex076 = 3;
    public static final int resourceIndex077 = 2;
    public static final int resourceIndex078 = 11;
    public static final int resourceIndex079 = 0;
    public static final int resourceIndex080 = 12;
    public static final int resourceIndex081 = 1;
    public static final int resourceIndex082 = 0;
    public static final int resourceIndex083 = 0;
    public static final int resourceIndex084 = 13;
    public static final int resourceIndex085 = 2;
    public static final int resourceIndex086 = 1;
    public static final int resourceIndex087 = 1;
    public static final int resourceIndex088 = 14;
    /**
     * The large positions (86 and 116 to 126) exceed the length of the shorter arrays,
     * so they can only index a long list such as resourceIdList10. Reading them against a shorter
     * list throws ArrayIndexOutOfBoundsException.
     */
    public static final int resourceIndex089 = 3;
    public static final int resourceIndex090 = 2;
    public static final int resourceIndex091 = 15;
    public static final int resourceIndex092 = 4;
    public static final int resourceIndex093 = 3;
    public static final int resourceIndex094 = 0;
    public static final int resourceIndex095 = 16;
    public static final int resourceIndex096 = 0;
    public static final int resourceIndex097 = 5;
    public static final int resourceIndex098 = 4;
    public static final int resourceIndex099 = 1;
    /**
     * 17 is already past the end of resourceIdList21 (positions 0 to 16) and resourceIdList23 (0
     * to 15).
     */
    public static final int resourceIndex100 = 17;
    public static final int resourceIndex101 = 1;
    public static final int resourceIndex102 = 6;
    public static final int resourceIndex103 = 5;
    public static final int resourceIndex104 = 2;
    public static final int resourceIndex105 = 18;
    public static final int resourceIndex106 = 2;
    public static final int resourceIndex107 = 6;
    public static final int resourceIndex108 = 3;
    public static final int resourceIndex109 = 19;
    public static final int resourceIndex110 = 3;
    public static final int resourceIndex111 = 1;
    public static final int resourceIndex112 = 7;
    public static final int resourceIndex113 = 4;
    public static final int resourceIndex114 = 20;
    public static final int resourceIndex115 = 7;
    public static final int resourceIndex116 = 2;
    public static final int resourceIndex117 = 8;
    public static final int resourceIndex118 = 5;
    public static final int resourceIndex119 = 21;
    public static final int resourceIndex120 = 9;
    public static final int resourceIndex121 = 3;
    public static final int resourceIndex122 = 6;
    public static final int resourceIndex123 = 22;
    public static final int resourceIndex124 = 10;
    public static final int resourceIndex125 = 4;
    public static final int resourceIndex126 = 0;
    public static final int resourceIndex127 = 7;
    /**
     * From 23 upward a position is past the end of resourceIdList17 and resourceIdList09, leaving
     * only resourceIdList01, resourceIdList24 and resourceIdList10, each up to its own last index.
     */
    public static final int resourceIndex128 = 23;
    public static final int resourceIndex129 = 12;
    public static final int resourceIndex130 = 5;
    public static final int resourceIndex131 = 1;
    public static final int resourceIndex132 = 8;
    public static final int resourceIndex133 = 24;
    public static final int resourceIndex134 = 13;
    public static final int resourceIndex135 = 6;
    public static final int resourceIndex136 = 9;
    public static final int resourceIndex137 = 25;
    public static final int resourceIndex138 = 14;
    public static final int resourceIndex139 = 7;
    public static final int resourceIndex140 = 0;
    public static final int resourceIndex141 = 10;
    public static final int resourceIndex142 = 26;
    public static final int resourceIndex143 = 15;
    public static final int resourceIndex144 = 8;
    public static final int resourceIndex145 = 1;
    public static final int resourceIndex146 = 11;
    public static final int resourceIndex147 = 27;
    public static final int resourceIndex148 = 17;
    public static final int resourceIndex149 = 9;
    public static final int resourceIndex150 = 2;
    public static final int resourceIndex151 = 12;
    /**
     * 28 is the highest position that still fits resourceIdList01, where it reads the final entry
     * 2130969670; in resourceIdList24 the same slot holds 2130969668.
     */
    public static final int resourceIndex152 = 28;
    public static final int resourceIndex153 = 20;
    public static final int resourceIndex154 = 10;
    public static final int resourceIndex155 = 3;
    public static final int resourceIndex156 = 13;
    /**
     * 29 lies one past the end of resourceIdList01 (29 entries, 0 to 28), so this constant only
     * fits resourceIdList24, where it is the last slot, or resourceIdList10.
     */
    public static final int resourceIndex157 = 29;
    public static final int resourceIndex158 = 22;
    public static final int resourceIndex159 = 11;
    public static final int resourceIndex160 = 4;
    public static final int resourceIndex161 = 14;
    public static final int resourceIndex162 = 25;
    public static final int resourceIndex163 = 12;
    public static final int resourceIndex164 = 5;
    public static final int resourceIndex165 = 15;
    public static final int resourceIndex166 = 0;
    public static final int resourceIndex167 = 26;
    public static final int resourceIndex168 = 13;
    public static final int resourceIndex169 = 16;
    public static final int resourceIndex170 = 4;
    public static final int resourceIndex171 = 27;
    public static final int resourceIndex172 = 14;
    public static final int resourceIndex173 = 0;
    public static final int resourceIndex174 = 28;
    public static final int resourceIndex175 = 15;
    public static final int resourceIndex176 = 1;
    public static final int resourceIndex177 = 0;
    public static final int resourceIndex178 = 0;
    public static final int resourceIndex179 = 18;
    public static final int resourceIndex180 = 2;
    public static final int resourceIndex181 = 1;
    public static final int resourceIndex182 = 1;
    public static final int resourceIndex183 = 0;
    public static final int resourceIndex184 = 19;
    public static final int resourceIndex185 = 3;
    public static final int resourceIndex186 = 2;
    public static final int resourceIndex187 = 2;
    public static final int resourceIndex188 = 4;
    public static final int resourceIndex189 = 3;
    public static final int resourceIndex190 = 0;
    public static final int resourceIndex191 = 0;
    public static final int resourceIndex192 = 5;
    public static final int resourceIndex193 = 4;
    public static final int resourceIndex194 = 0;
    public static final int resourceIndex195 = 1;
    public static final int resourceIndex196 = 6;
    public static final int resourceIndex197 = 1;
    public static final int resourceIndex198 = 0;
    /**
     * Against resourceIdList10 this reads the 87th entry, 2130969371.
     */
    public static final int resourceIndex199 = 86;
    public static final int resourceIndex200 = 7;
    public static final int resourceIndex201 = 0;
    public static final int resourceIndex202 = 2;
    public static final int resourceIndex203 = 2;
    /**
     * Against resourceIdList10 this reads 2130969708, the value just before the closing run
     * 2130969722 to 2130969731.
     */
    public static final int resourceIndex204 = 116;
    public static final int resourceIndex205 = 8;
    public static final int resourceIndex206 = 1;

    /**
     * 29 entries, positions 0 to 28. Every array in this class is in ascending numeric order, so a
     * value's position follows from its rank; inserting or removing an entry shifts all later
     * values, and any index constant aimed at them then reads a different number.
     */
    public static final int[] resourceIdList01 = {
        2130968640, 2130968647, 2130968648, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855,
        2130968856, 2130968894, 2130968912, 2130968913, 2130968944, 2130969054, 2130969061, 2130969067,
        2130969068, 2130969072, 2130969091, 2130969113, 2130969235, 2130969343, 2130969395, 2130969402,
        2130969403, 2130969525, 2130969529, 2130969657, 2130969670
    };

    /**
     * This array and resourceIdList03 below each hold one value, so only position 0 is in range
     * for them.
     */
    public static final int[] resourceIdList02 = {
        16842931
    };

    public static final int[] resourceIdList03 = {
        16843071
    };

    /**
     * Six entries (0 to 5) that reuse values from resourceIdList01 at other slots: 2130969054 is
     * at 3 here but at 13 there, and 2130969670 is last in both, at 5 here and 28 there.
     */
    public static final int[] resourceIdList04 = {
        2130968640, 2130968647, 2130968788, 2130969054, 2130969529, 2130969670
    };

    /**
     * Eight entries (0 to 7); its first value 16842994 also appears in resourceIdList27, but at
     * position 1.
     */
    public static final int[] resourceIdList05 = {
        16842994, 2130968702, 2130968703, 2130969224, 2130969225, 2130969339, 2130969478, 2130969482
    };

    /**
     * Four entries each here and in resourceIdList07, positions 0 to 3.
     */
    public static final int[] resourceIdList06 = {
        16843033, 2130969500, 2130969655, 2130969656
    };

    public static final int[] resourceIdList07 = {
        16843074, 2130969650, 2130969651, 2130969652
    };

    /**
     * Seven entries (0 to 6); its first value 16842804 is also first in resourceIdList09, so
     * position 0 reads the same number from both.
     */
    public static final int[] resourceIdList08 = {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };

    /**
     * 22 entries (0 to 21). 2130969027 sits at 16 here but at 12 in resourceIdList23, so one value
     * needs a different index for each array it appears in.
     */
    public static final int[] resourceIdList09 = {
        16842804, 2130968634, 2130968635, 2130968636, 2130968637, 2130968638, 2130968925, 2130968926,
        2130968927, 2130968928, 2130968930, 2130968931, 2130968932, 2130968933, 2130968948, 2130968996,
        2130969027, 2130969036, 2130969139, 2130969217, 2130969571, 2130969626
    };

    /**
     * The longest list here, at 127 entries, so indexes above 29 are valid only for it.
     */
    public static final int[] resourceIdList10 = {
        16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
        2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
        2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
        2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
        2130968609, 2130968610, 2130968614, 2130968615, 2130968616, 2130968617, 2130968618, 2130968633,
        2130968677, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968705, 2130968706,
        2130968732, 2130968742, 2130968801, 2130968802, 2130968803, 2130968805, 2130968806, 2130968807,
        2130968808, 2130968825, 2130968827, 2130968838, 2130968866, 2130968909, 2130968910, 2130968911,
        2130968915, 2130968920, 2130968937, 2130968938, 2130968941, 2130968942, 2130968943, 2130969067,
        2130969085, 2130969220, 2130969221, 2130969222, 2130969223, 2130969226, 2130969227, 2130969228,
        2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969371, 2130969372,
        2130969373, 2130969394, 2130969396, 2130969410, 2130969412, 2130969413, 2130969414, 2130969437,
        2130969438, 2130969439, 2130969440, 2130969492, 2130969493, 2130969537, 2130969594, 2130969596,
        2130969597, 2130969598, 2130969600, 2130969601, 2130969602, 2130969603, 2130969614, 2130969615,
        2130969672, 2130969673, 2130969675, 2130969676, 2130969708, 2130969722, 2130969723, 2130969724,
        2130969725, 2130969726, 2130969727, 2130969728, 2130969729, 2130969730, 2130969731
    };

    /**
     * A single entry, so only position 0 is in range.
     */
    public static final int[] resourceIdList11 = {
        2130968619
    };

    /**
     * Four entries here and in resourceIdList13 below, positions 0 to 3.
     */
    public static final int[] resourceIdList12 = {
        16843016, 2130968729, 2130968730, 2130968731
    };

    public static final int[] resourceIdList13 = {
        16843015, 2130968700, 2130968707, 2130968708
    };

    /**
     * Nine entries (0 to 8); 2130968913 is at 5 here and at 11 in resourceIdList01.
     */
    public static final int[] resourceIdList14 = {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130968913, 2130968918, 2130969290, 2130969474
    };

    /**
     * Two entries, so only positions 0 and 1 are in range.
     */
    public static final int[] resourceIdList15 = {
        16843436, 16843437
    };

    /**
     * Six entries (0 to 5). Its first five values reappear in resourceIdList17 at positions 1, 2,
     * 4, 5 and 6, so an index that works here reads a different value there.
     */
    public static final int[] resourceIdList16 = {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };

    /**
     * 23 entries, positions 0 to 22.
     */
    public static final int[] resourceIdList17 = {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968621, 2130968850,
        2130969078, 2130969079, 2130969350, 2130969472, 2130969678
    };

    /**
     * Nine entries (0 to 8); 16842926 is at 0 here but at 1 in resourceIdList10.
     */
    public static final int[] resourceIdList18 = {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969400, 2130969519
    };

    /**
     * Three entries (0 to 2); 16843126 is at 0 here and at 1 in resourceIdList22.
     */
    public static final int[] resourceIdList19 = {
        16843126, 16843465, 2130969358
    };

    /**
     * Two entries, positions 0 and 1.
     */
    public static final int[] resourceIdList20 = {
        2130969363, 2130969369
    };

    /**
     * 17 entries, positions 0 to 16.
     */
    public static final int[] resourceIdList21 = {
        16842970, 16843039, 16843296, 16843364, 2130968781, 2130968841, 2130968903, 2130969045,
        2130969080, 2130969141, 2130969407, 2130969408, 2130969435, 2130969436, 2130969524, 2130969533,
        2130969714
    };

    /**
     * Five entries (0 to 4); its last value 2130969395 sits at 22 in resourceIdList01 and at 17 in
     * resourceIdList24.
     */
    public static final int[] resourceIdList22 = {
        16842930, 16843126, 16843131, 16843362, 2130969395
    };

    /**
     * 16 entries, positions 0 to 15; the last four values also end resourceIdList09, but from
     * position 16 there rather than 12 here.
     */
    public static final int[] resourceIdList23 = {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130969027, 2130969036, 2130969571, 2130969626
    };

    /**
     * 30 entries (0 to 29), the longest after resourceIdList10; positions 5 to 10 hold the run
     * 2130968851 to 2130968856 that resourceIdList01 keeps at 3 to 8.
     */
    public static final int[] resourceIdList24 = {
        16842927, 16843072, 2130968701, 2130968789, 2130968790, 2130968851, 2130968852, 2130968853,
        2130968854, 2130968855, 2130968856, 2130969235, 2130969237, 2130969283, 2130969291, 2130969340,
        2130969341, 2130969395, 2130969525, 2130969527, 2130969528, 2130969657, 2130969661, 2130969662,
        2130969663, 2130969664, 2130969665, 2130969666, 2130969668, 2130969669
    };

    /**
     * Five entries (0 to 4); 16842970 is at 1 here and at 0 in resourceIdList21.
     */
    public static final int[] resourceIdList25 = {
        16842752, 16842970, 2130969365, 2130969368, 2130969636
    };

    /**
     * Three entries each here and in resourceIdList27, positions 0 to 2.
     */
    public static final int[] resourceIdList26 = {
        16842964, 2130968649, 2130968650
    };

    /**
     * 16842994 is at 1 here but first in resourceIdList05.
     */
    public static final int[] resourceIdList27 = {
        16842960, 16842994, 16842995
    };

}
