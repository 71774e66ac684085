/*
 * Holds two kinds of public constants and no behaviour: int fields named styleableIndexNNN that
 * hold small array positions, and int[] fields named attrIdListNNN that hold ordered lists of
 * attribute ids. A caller reads an id by taking one of the arrays and indexing it with a position
 * constant, so a position only means something against an array with more entries than its value.
 * The class keeps no state beyond these initializers, which run once when the class is
 * initialized, and it needs no call order. Positions and array contents are coupled: inserting,
 * removing or reordering entries in an array changes which id every later position selects.
 */
package app.ids;

/** Styleable attribute index constants and attribute id arrays. */
public final class ResourceIds {
  /**
   * Each styleableIndex field is a constant variable under Java rules, so its value is copied into
   * the bytecode of every class that reads it at compile time; after changing a value here, every
   * reading class must be recompiled or it keeps the old number. Used as a position, 23 fits only
   * an array with at least 24 entries: against attrIdList001, with 29 entries, it selects
   * 2130969732, while against attrIdList005, with 6, it throws ArrayIndexOutOfBoundsException.
   */
  public static final int styleableIndex001 = 23;
  public static final int styleableIndex002 = 7;
  public static final int styleableIndex003 = 9;
  public static final int styleableIndex004 = 1;
  public static final int styleableIndex005 = 19;
  public static final int styleableIndex006 = 2;
  public static final int styleableIndex007 = 8;
  /**
   * The value 62 starts an ascending run that recurs every seven to nine fields: 62 here, then 63
   * up to 71 at styleableIndex016, 025, 034, 042, 049, 057, 065, 073 and 081. Positions this high
   * fit only attrIdList019, attrIdList038, attrIdList039, attrIdList041, attrIdList066 and
   * attrIdList132, the arrays with more than 62 entries.
   */
  public static final int styleableIndex008 = 62;
  /**
   * Zero selects the first entry of any non-empty array, for example 2130968701 in attrIdList001,
   * but throws on the empty attrIdList004 and attrIdList014. Many fields share the value 0, as
   * others share 1 or 2; since the values are plain positions, two fields holding the same number
   * select the same slot of whatever array they are applied to.
   */
  public static final int styleableIndex009 = 0;
  public static final int styleableIndex010 = 24;
  public static final int styleableIndex011 = 8;
  public static final int styleableIndex012 = 10;
  public static final int styleableIndex013 = 20;
  public static final int styleableIndex014 = 3;
  public static final int styleableIndex015 = 9;
  public static final int styleableIndex016 = 63;
  public static final int styleableIndex017 = 1;
  public static final int styleableIndex018 = 25;
  public static final int styleableIndex019 = 9;
  public static final int styleableIndex020 = 11;
  public static final int styleableIndex021 = 0;
  public static final int styleableIndex022 = 21;
  public static final int styleableIndex023 = 4;
  public static final int styleableIndex024 = 10;
  public static final int styleableIndex025 = 64;
  public static final int styleableIndex026 = 2;
  public static final int styleableIndex027 = 26;
  public static final int styleableIndex028 = 10;
  public static final int styleableIndex029 = 12;
  public static final int styleableIndex030 = 1;
  public static final int styleableIndex031 = 22;
  public static final int styleableIndex032 = 5;
  public static final int styleableIndex033 = 11;
  public static final int styleableIndex034 = 65;
  public static final int styleableIndex035 = 3;
  public static final int styleableIndex036 = 27;
  public static final int styleableIndex037 = 11;
  public static final int styleableIndex038 = 13;
  public static final int styleableIndex039 = 23;
  public static final int styleableIndex040 = 6;
  public static final int styleableIndex041 = 12;
  public static final int styleableIndex042 = 66;
  public static final int styleableIndex043 = 4;
  public static final int styleableIndex044 = 28;
  public static final int styleableIndex045 = 12;
  public static final int styleableIndex046 = 14;
  public static final int styleableIndex047 = 24;
  public static final int styleableIndex048 = 13;
  public static final int styleableIndex049 = 67;
  public static final int styleableIndex050 = 5;
  public static final int styleableIndex051 = 29;
  public static final int styleableIndex052 = 15;
  public static final int styleableIndex053 = 15;
  public static final int styleableIndex054 = 0;
  public static final int styleableIndex055 = 25;
  public static final int styleableIndex056 = 14;
  public static final int styleableIndex057 = 68;
  public static final int styleableIndex058 = 6;
  public static final int styleableIndex059 = 30;
  public static final int styleableIndex060 = 16;
  public static final int styleableIndex061 = 16;
  public static final int styleableIndex062 = 1;
  public static final int styleableIndex063 = 26;
  public static final int styleableIndex064 = 15;
  public static final int styleableIndex065 = 69;
  public static final int styleableIndex066 = 7;
  public static final int styleableIndex067 = 31;
  public static final int styleableIndex068 = 19;
  public static final int styleableIndex069 = 2;
  public static final int styleableIndex070 = 27;
  public static final int styleableIndex071 = 0;
  public static final int styleableIndex072 = 16;
  public static final int styleableIndex073 = 70;
  public static final int styleableIndex074 = 8;
  public static final int styleableIndex075 = 32;
  public static final int styleableIndex076 = 0;
  public static final int styleableIndex077 = 20;
  public static final int styleableIndex078 = 30;
  public static final int styleableIndex079 = 1;
  public static final int styleableIndex080 = 17;
  /**
   * 71 is the largest value among all index fields, so it is the highest position any of them can
   * select. attrIdList132 has exactly 72 entries, which makes 71 its last slot, reading
   * 2130969887; any array with fewer than 72 entries throws when read at 71.
   */
  public static final int styleableIndex081 = 71;
  public static final int styleableIndex082 = 9;
  public static final int styleableIndex083 = 33;
  public static final int styleableIndex084 = 21;
  public static final int styleableIndex085 = 0;
  public static final int styleableIndex086 = 31;
  public static final int styleableIndex087 = 2;
  public static final int styleableIndex088 = 18;
  public static final int styleableIndex089 = 10;
  public static final int styleableIndex090 = 34;
  public static final int styleableIndex091 = 1;
  public static final int styleableIndex092 = 32;
  public static final int styleableIndex093 = 3;
  public static final int styleableIndex094 = 19;
  public static final int styleableIndex095 = 0;
  public static final int styleableIndex096 = 11;
  public static final int styleableIndex097 = 35;
  public static final int styleableIndex098 = 0;
  public static final int styleableIndex099 = 2;
  public static final int styleableIndex100 = 33;
  public static final int styleableIndex101 = 4;
  public static final int styleableIndex102 = 20;
  public static final int styleableIndex103 = 1;
  public static final int styleableIndex104 = 12;
  public static final int styleableIndex105 = 36;
  public static final int styleableIndex106 = 1;
  public static final int styleableIndex107 = 34;
  public static final int styleableIndex108 = 5;
  public static final int styleableIndex109 = 21;
  public static final int styleableIndex110 = 2;
  public static final int styleableIndex111 = 13;
  public static final int styleableIndex112 = 37;
  public static final int styleableIndex113 = 0;
  public static final int styleableIndex114 = 2;
  public static final int styleableIndex115 = 6;
  public static final int styleableIndex116 = 22;
  public static final int styleableIndex117 = 14;
  public static final int styleableIndex118 = 39;
  public static final int styleableIndex119 = 1;
  public static final int styleableIndex120 = 3;
  public static final int styleableIndex121 = 0;
  public static final int styleableIndex122 = 7;
  public static final int styleableIndex123 = 23;
  public static final int styleableIndex124 = 15;
  public static final int styleableIndex125 = 40;
  public static final int styleableIndex126 = 2;
  public static final int styleableIndex127 = 1;
  public static final int styleableIndex128 = 8;
  public static final int styleableIndex129 = 24;
  public static final int styleableIndex130 = 16;
  public static final int styleableIndex131 = 41;
  public static final int styleableIndex132 = 1;
  public static final int styleableIndex133 = 2;
  public static final int styleableIndex134 = 9;
  public static final int styleableIndex135 = 25;
  public static final int styleableIndex136 = 17;
  public static final int styleableIndex137 = 2;
  public static final int styleableIndex138 = 3;
  public static final int styleableIndex139 = 26;
  public static final int styleableIndex140 = 18;
  public static final int styleableIndex141 = 3;
  public static final int styleableIndex142 = 4;
  public static final int styleableIndex143 = 27;
  public static final int styleableIndex144 = 19;
  public static final int styleableIndex145 = 4;
  public static final int styleableIndex146 = 0;
  public static final int styleableIndex147 = 28;
  public static final int styleableIndex148 = 20;
  public static final int styleableIndex149 = 0;
  public static final int styleableIndex150 = 6;
  public static final int styleableIndex151 = 29;
  public static final int styleableIndex152 = 21;
  public static final int styleableIndex153 = 1;
  public static final int styleableIndex154 = 7;
  public static final int styleableIndex155 = 30;
  public static final int styleableIndex156 = 23;
  public static final int styleableIndex157 = 8;
  public static final int styleableIndex158 = 31;
  public static final int styleableIndex159 = 0;
  public static final int styleableIndex160 = 9;
  public static final int styleableIndex161 = 32;
  public static final int styleableIndex162 = 1;
  public static final int styleableIndex163 = 0;
  public static final int styleableIndex164 = 33;
  public static final int styleableIndex165 = 2;
  public static final int styleableIndex166 = 0;
  public static final int styleableIndex167 = 34;
  public static final int styleableIndex168 = 1;
  public static final int styleableIndex169 = 0;
  public static final int styleableIndex170 = 35;
  public static final int styleableIndex171 = 2;
  public static final int styleableIndex172 = 0;
  public static final int styleableIndex173 = 36;
  public static final int styleableIndex174 = 0;
  public static final int styleableIndex175 = 3;
  public static final int styleableIndex176 = 1;
  public static final int styleableIndex177 = 37;
  public static final int styleableIndex178 = 1;
  public static final int styleableIndex179 = 4;
  public static final int styleableIndex180 = 2;
  /**
   * From this field to the last one, a second ascending run appears every five to eight fields, 38
   * here, then 39 at styleableIndex186, 40 at styleableIndex191 and so on up to 59 at
   * styleableIndex323; the fields in between after this point stay at 22 or below.
   */
  public static final int styleableIndex181 = 38;
  public static final int styleableIndex182 = 2;
  public static final int styleableIndex183 = 5;
  public static final int styleableIndex184 = 0;
  public static final int styleableIndex185 = 3;
  public static final int styleableIndex186 = 39;
  public static final int styleableIndex187 = 3;
  public static final int styleableIndex188 = 6;
  public static final int styleableIndex189 = 1;
  public static final int styleableIndex190 = 4;
  public static final int styleableIndex191 = 40;
  public static final int styleableIndex192 = 4;
  public static final int styleableIndex193 = 7;
  public static final int styleableIndex194 = 0;
  public static final int styleableIndex195 = 2;
  public static final int styleableIndex196 = 5;
  public static final int styleableIndex197 = 41;
  public static final int styleableIndex198 = 5;
  public static final int styleableIndex199 = 8;
  public static final int styleableIndex200 = 1;
  public static final int styleableIndex201 = 3;
  public static final int styleableIndex202 = 6;
  public static final int styleableIndex203 = 42;
  public static final int styleableIndex204 = 6;
  public static final int styleableIndex205 = 9;
  public static final int styleableIndex206 = 2;
  public static final int styleableIndex207 = 4;
  public static final int styleableIndex208 = 7;
  public static final int styleableIndex209 = 43;
  public static final int styleableIndex210 = 7;
  public static final int styleableIndex211 = 0;
  public static final int styleableIndex212 = 3;
  public static final int styleableIndex213 = 5;
  public static final int styleableIndex214 = 8;
  public static final int styleableIndex215 = 44;
  public static final int styleableIndex216 = 8;
  public static final int styleableIndex217 = 1;
  public static final int styleableIndex218 = 4;
  public static final int styleableIndex219 = 6;
  public static final int styleableIndex220 = 9;
  public static final int styleableIndex221 = 45;
  public static final int styleableIndex222 = 9;
  public static final int styleableIndex223 = 2;
  public static final int styleableIndex224 = 0;
  public static final int styleableIndex225 = 5;
  public static final int styleableIndex226 = 7;
  public static final int styleableIndex227 = 10;
  public static final int styleableIndex228 = 46;
  public static final int styleableIndex229 = 0;
  public static final int styleableIndex230 = 10;
  public static final int styleableIndex231 = 3;
  public static final int styleableIndex232 = 1;
  public static final int styleableIndex233 = 6;
  public static final int styleableIndex234 = 8;
  public static final int styleableIndex235 = 12;
  public static final int styleableIndex236 = 47;
  public static final int styleableIndex237 = 1;
  public static final int styleableIndex238 = 11;
  public static final int styleableIndex239 = 4;
  public static final int styleableIndex240 = 2;
  public static final int styleableIndex241 = 7;
  public static final int styleableIndex242 = 9;
  public static final int styleableIndex243 = 14;
  public static final int styleableIndex244 = 48;
  public static final int styleableIndex245 = 2;
  public static final int styleableIndex246 = 12;
  public static final int styleableIndex247 = 5;
  public static final int styleableIndex248 = 3;
  public static final int styleableIndex249 = 8;
  public static final int styleableIndex250 = 49;
  public static final int styleableIndex251 = 13;
  public static final int styleableIndex252 = 0;
  public static final int styleableIndex253 = 4;
  public static final int styleableIndex254 = 9;
  public static final int styleableIndex255 = 0;
  public static final int styleableIndex256 = 0;
  public static final int styleableIndex257 = 50;
  public static final int styleableIndex258 = 14;
  public static final int styleableIndex259 = 1;
  public static final int styleableIndex260 = 0;
  public static final int styleableIndex261 = 6;
  public static final int styleableIndex262 = 10;
  public static final int styleableIndex263 = 1;
  public static final int styleableIndex264 = 51;
  public static final int styleableIndex265 = 15;
  public static final int styleableIndex266 = 1;
  public static final int styleableIndex267 = 7;
  public static final int styleableIndex268 = 11;
  public static final int styleableIndex269 = 2;
  public static final int styleableIndex270 = 0;
  public static final int styleableIndex271 = 52;
  public static final int styleableIndex272 = 16;
  public static final int styleableIndex273 = 0;
  public static final int styleableIndex274 = 2;
  public static final int styleableIndex275 = 8;
  public static final int styleableIndex276 = 12;
  public static final int styleableIndex277 = 3;
  public static final int styleableIndex278 = 1;
  public static final int styleableIndex279 = 53;
  public static final int styleableIndex280 = 17;
  public static final int styleableIndex281 = 1;
  public static final int styleableIndex282 = 3;
  public static final int styleableIndex283 = 9;
  public static final int styleableIndex284 = 13;
  public static final int styleableIndex285 = 4;
  public static final int styleableIndex286 = 2;
  public static final int styleableIndex287 = 54;
  public static final int styleableIndex288 = 18;
  public static final int styleableIndex289 = 2;
  public static final int styleableIndex290 = 4;
  public static final int styleableIndex291 = 10;
  public static final int styleableIndex292 = 14;
  public static final int styleableIndex293 = 5;
  public static final int styleableIndex294 = 3;
  public static final int styleableIndex295 = 55;
  public static final int styleableIndex296 = 19;
  public static final int styleableIndex297 = 3;
  public static final int styleableIndex298 = 5;
  public static final int styleableIndex299 = 15;
  public static final int styleableIndex300 = 6;
  public static final int styleableIndex301 = 4;
  public static final int styleableIndex302 = 56;
  public static final int styleableIndex303 = 20;
  public static final int styleableIndex304 = 4;
  public static final int styleableIndex305 = 6;
  public static final int styleableIndex306 = 16;
  public static final int styleableIndex307 = 9;
  public static final int styleableIndex308 = 5;
  public static final int styleableIndex309 = 57;
  public static final int styleableIndex310 = 21;
  public static final int styleableIndex311 = 5;
  public static final int styleableIndex312 = 7;
  public static final int styleableIndex313 = 17;
  public static final int styleableIndex314 = 10;
  public static final int styleableIndex315 = 6;
  public static final int styleableIndex316 = 58;
  public static final int styleableIndex317 = 22;
  public static final int styleableIndex318 = 6;
  public static final int styleableIndex319 = 8;
  public static final int styleableIndex320 = 0;
  public static final int styleableIndex321 = 18;
  public static final int styleableIndex322 = 7;
  /**
   * 59 ends the second run. A position this high fits only arrays of 60 or more entries, which are
   * the same six that accept the 62 to 71 run: attrIdList019, 038, 039, 041, 066 and 132.
   */
  public static final int styleableIndex323 = 59;
  /**
   * 29 ids in ascending numeric order, valid positions 0 to 28: position 0 reads 2130968701,
   * position 23 reads 2130969732 and position 28 reads 2130970035. The array reference is final
   * but its elements are not, so a write such as attrIdList001[0] = x made through any caller
   * changes the value every other reader sees; the same holds for every array in this class.
   */
  public static final int[] attrIdList001 = {
      2130968701,
      2130968709,
      2130968710,
      2130968920,
      2130968921,
      2130968922,
      2130968923,
      2130968924,
      2130968925,
      2130968996,
      2130969024,
      2130969025,
      2130969071,
      2130969238,
      2130969246,
      2130969252,
      2130969253,
      2130969258,
      2130969279,
      2130969316,
      2130969453,
      2130969642,
      2130969709,
      2130969732,
      2130969733,
      2130969880,
      2130969884,
      2130970021,
      2130970035
  };
  /**
   * Single-entry array: only position 0 is readable and gives 16842931, and any position above 0
   * throws ArrayIndexOutOfBoundsException. The same id also opens attrIdList043, attrIdList068 and
   * attrIdList101.
   */
  public static final int[] attrIdList002 = {
      16842931
  };
  /**
   * Holds only 16843071, which also appears in attrIdList027, attrIdList038, attrIdList039,
   * attrIdList041, attrIdList132 and attrIdList135, so the same id can be reached through several
   * arrays, each at its own position.
   */
  public static final int[] attrIdList003 = {
      16843071
  };
  /**
   * Empty: the length is 0, a loop over it runs no iterations, and reading any position, 0
   * included, throws ArrayIndexOutOfBoundsException. attrIdList014 is empty as well; the two are
   * distinct array objects, so == between them is false while Arrays.equals returns true.
   */
  public static final int[] attrIdList004 = {
  };
  /**
   * Six ascending ids. Five of them, 2130968701, 2130968709, 2130969238, 2130969884 and
   * 2130970035, also appear in attrIdList001, but 2130968854 at position 2 does not, so the two
   * arrays overlap without being interchangeable, and shared ids sit at different positions.
   */
  public static final int[] attrIdList005 = {
      2130968701,
      2130968709,
      2130968854,
      2130969238,
      2130969884,
      2130970035
  };
  /**
   * Two ids; positions 0 and 1 read 2130969102 and 2130969286, and any higher position throws.
   */
  public static final int[] attrIdList006 = {
      2130969102,
      2130969286
  };
  /**
   * Eight ascending entries, one lower-valued id first and then seven higher-valued ones; position
   * 7 is the last and reads 2130969827.
   */
  public static final int[] attrIdList007 = {
      16842994,
      2130968767,
      2130968770,
      2130969442,
      2130969443,
      2130969638,
      2130969819,
      2130969827
  };
  /**
   * Six ascending ids. attrIdList123 holds exactly the same six values in the same order, but it
   * is a separate array created by its own initializer, so a write to one leaves the other
   * unchanged, and an identity check between them fails while Arrays.equals succeeds.
   */
  public static final int[] attrIdList008 = {
      16843036,
      16843156,
      16843157,
      16843158,
      16843532,
      16843533
  };
  /**
   * Two entries. 16843161 at position 1 is also the first entry of attrIdList010 and the only
   * entry of attrIdList124, and 16842960 at position 0 also opens attrIdList122, attrIdList137 and
   * attrIdList142.
   */
  public static final int[] attrIdList009 = {
      16842960,
      16843161
  };
  /**
   * Four ascending ids; positions 0 to 3 are valid, so a position of 4 or more throws.
   */
  public static final int[] attrIdList010 = {
      16843161,
      16843849,
      16843850,
      16843851
  };
  /**
   * Nine ids, three lower-valued followed by six higher-valued; 2130969071 at position 3 is also
   * the single entry of attrIdList046.
   */
  public static final int[] attrIdList011 = {
      16842964,
      16843919,
      16844096,
      2130969071,
      2130969103,
      2130969429,
      2130969430,
      2130969431,
      2130969870
  };
  /**
   * Four ids: two adjacent pairs, 2130969861 and 2130969862, then 2130969866 and 2130969867.
   */
  public static final int[] attrIdList012 = {
      2130969861,
      2130969862,
      2130969866,
      2130969867
  };
  /**
   * Three consecutive values, so position p reads 2130969425 + p for p from 0 to 2; the formula
   * holds only while no value in between is skipped.
   */
  public static final int[] attrIdList013 = {
      2130969425,
      2130969426,
      2130969427
  };
  /**
   * Second empty array, with the same behaviour as attrIdList004: zero length, no loop iterations
   * and an exception on any index.
   */
  public static final int[] attrIdList014 = {
  };
  public static final int[] attrIdList015 = {
      16843033,
      2130969850,
      2130970018,
      2130970019
  };
  public static final int[] attrIdList016 = {
      16843074,
      2130970014,
      2130970015,
      2130970016
  };
  /**
   * Seven ids beginning with 16842804, which also opens attrIdList018, attrIdList029,
   * attrIdList086, attrIdList113, attrIdList114, attrIdList133 and attrIdList135.
   */
  public static final int[] attrIdList017 = {
      16842804,
      16843117,
      16843118,
      16843119,
      16843120,
      16843666,
      16843667
  };
  /**
   * 22 entries. After the leading lower-valued id, positions 1 to 5 hold the consecutive values
   * 2130968695 to 2130968699, and the last four, 2130969215, 2130969224, 2130969933 and
   * 2130969988, recur in the same order at the end of attrIdList130.
   */
  public static final int[] attrIdList018 = {
      16842804,
      2130968695,
      2130968696,
      2130968697,
      2130968698,
      2130968699,
      2130969037,
      2130969038,
      2130969039,
      2130969040,
      2130969042,
      2130969043,
      2130969044,
      2130969045,
      2130969075,
      2130969179,
      2130969215,
      2130969224,
      2130969354,
      2130969435,
      2130969933,
      2130969988
  };
  /**
   * The largest array, with 127 entries, so every index constant in this class, up to 71, stays in
   * range; position 71 reads 2130969252. Two lower-valued ids come first, then 2130968581 to
   * 2130968593 run consecutively before 2130968594 is skipped, a value that appears instead in
   * attrIdList090.
   */
  public static final int[] attrIdList019 = {
      16842839,
      16842926,
      2130968581,
      2130968582,
      2130968583,
      2130968584,
      2130968585,
      2130968586,
      2130968587,
      2130968588,
      2130968589,
      2130968590,
      2130968591,
      2130968592,
      2130968593,
      2130968595,
      2130968596,
      2130968597,
      2130968598,
      2130968599,
      2130968600,
      2130968601,
      2130968602,
      2130968603,
      2130968604,
      2130968605,
      2130968606,
      2130968607,
      2130968608,
      2130968609,
      2130968610,
      2130968611,
      2130968612,
      2130968613,
      2130968618,
      2130968667,
      2130968668,
      2130968669,
      2130968670,
      2130968693,
      2130968740,
      2130968759,
      2130968760,
      2130968761,
      2130968762,
      2130968763,
      2130968772,
      2130968773,
      2130968800,
      2130968811,
      2130968867,
      2130968868,
      2130968869,
      2130968871,
      2130968872,
      2130968873,
      2130968874,
      2130968893,
      2130968895,
      2130968906,
      2130968935,
      2130969015,
      2130969020,
      2130969021,
      2130969027,
      2130969032,
      2130969049,
      2130969050,
      2130969054,
      2130969055,
      2130969057,
      2130969252,
      2130969272,
      2130969438,
      2130969439,
      2130969440,
      2130969441,
      2130969444,
      2130969445,
      2130969446,
      2130969447,
      2130969448,
      2130969449,
      2130969450,
      2130969451,
      2130969452,
      2130969676,
      2130969677,
      2130969678,
      2130969708,
      2130969710,
      2130969740,
      2130969742,
      2130969743,
      2130969744,
      2130969785,
      2130969790,
      2130969792,
      2130969793,
      2130969838,
      2130969839,
      2130969896,
      2130969956,
      2130969958,
      2130969959,
      2130969960,
      2130969962,
      2130969963,
      2130969964,
      2130969965,
      2130969976,
      2130969977,
      2130970038,
      2130970039,
      2130970041,
      2130970042,
      2130970098,
      2130970114,
      2130970115,
      2130970116,
      2130970117,
      2130970118,
      2130970119,
      2130970120,
      2130970121,
      2130970122,
      2130970123
  };
  /**
   * 12 ascending ids; the last two are the adjacent values 2130970095 and 2130970096, at positions
   * 10 and 11.
   */
  public static final int[] attrIdList020 = {
      2130968702,
      2130968713,
      2130968714,
      2130968716,
      2130968717,
      2130968718,
      2130969254,
      2130969255,
      2130969527,
      2130969649,
      2130970095,
      2130970096
  };
  public static final int[] attrIdList021 = {
      16843065,
      2130969243,
      2130969280,
      2130969569,
      2130969811,
      2130969813,
      2130970050,
      2130970053,
      2130970058
  };
  /**
   * 17 ids; positions 3 to 9 hold seven consecutive values, 2130969121 to 2130969127, and near the
   * end 2130969669, 2130969671 and 2130969672 skip 2130969670.
   */
  public static final int[] attrIdList022 = {
      2130968626,
      2130968711,
      2130969071,
      2130969121,
      2130969122,
      2130969123,
      2130969124,
      2130969125,
      2130969126,
      2130969127,
      2130969247,
      2130969564,
      2130969641,
      2130969669,
      2130969671,
      2130969672,
      2130969754
  };
  public static final int[] attrIdList023 = {
      16843072,
      2130968910,
      2130969310
  };
  /**
   * 24 entries. The seven ids of attrIdList060 sit here in the same order at positions 14 to 20,
   * so a position p in that array becomes p + 14 here; positions 21 and 22 hold the pair
   * 2130969797 and 2130969805 that forms attrIdList083.
   */
  public static final int[] attrIdList024 = {
      16843039,
      16843040,
      16843840,
      2130968711,
      2130968725,
      2130968726,
      2130968727,
      2130968728,
      2130968729,
      2130968731,
      2130968732,
      2130968733,
      2130968734,
      2130969232,
      2130969476,
      2130969477,
      2130969478,
      2130969669,
      2130969671,
      2130969672,
      2130969675,
      2130969797,
      2130969805,
      2130969810
  };
  public static final int[] attrIdList025 = {
      2130968674
  };
  public static final int[] attrIdList026 = {
      2130969739,
      2130969808
  };
  /**
   * 13 ids. Positions 8 to 12 hold 2130968926, 2130968927, 2130968929, 2130968930 and 2130968932,
   * a subset of the seven consecutive values that open attrIdList116, without 2130968928 and
   * 2130968931.
   */
  public static final int[] attrIdList027 = {
      16843071,
      16843072,
      2130968776,
      2130968777,
      2130968778,
      2130968780,
      2130968781,
      2130968782,
      2130968926,
      2130968927,
      2130968929,
      2130968930,
      2130968932
  };
  /**
   * Four ids; the last three, 2130968797 to 2130968799, are consecutive.
   */
  public static final int[] attrIdList028 = {
      16843016,
      2130968797,
      2130968798,
      2130968799
  };
  /**
   * 42 ascending entries, seven lower-valued ids at positions 0 to 6 and 35 higher-valued ones
   * after them. Only positions 0 to 41 are valid, so the high index values such as 59 or 62 throw
   * here.
   */
  public static final int[] attrIdList029 = {
      16842804,
      16842901,
      16842904,
      16842923,
      16843039,
      16843087,
      16843237,
      2130968803,
      2130968804,
      2130968808,
      2130968809,
      2130968812,
      2130968813,
      2130968814,
      2130968816,
      2130968817,
      2130968818,
      2130968819,
      2130968820,
      2130968821,
      2130968822,
      2130968827,
      2130968828,
      2130968829,
      2130968831,
      2130968847,
      2130968848,
      2130968849,
      2130968850,
      2130968851,
      2130968852,
      2130968853,
      2130969089,
      2130969244,
      2130969259,
      2130969264,
      2130969758,
      2130969797,
      2130969805,
      2130969815,
      2130969978,
      2130969993
  };
  public static final int[] attrIdList030 = {
      2130968802,
      2130968823,
      2130968824,
      2130968825,
      2130969794,
      2130969828,
      2130969830
  };
  public static final int[] attrIdList031 = {
      2130969281,
      2130969283,
      2130969285
  };
  public static final int[] attrIdList032 = {
      2130968843,
      2130968846
  };
  public static final int[] attrIdList033 = {
      2130968844,
      2130969507,
      2130969795
  };
  /**
   * 24 ids with no lower-valued entry; positions 4 to 11 hold the consecutive values 2130969105 to
   * 2130969112.
   */
  public static final int[] attrIdList034 = {
      2130968858,
      2130968859,
      2130968860,
      2130968933,
      2130969105,
      2130969106,
      2130969107,
      2130969108,
      2130969109,
      2130969110,
      2130969111,
      2130969112,
      2130969120,
      2130969226,
      2130969530,
      2130969779,
      2130969781,
      2130969871,
      2130970021,
      2130970023,
      2130970024,
      2130970031,
      2130970034,
      2130970037
  };
  public static final int[] attrIdList035 = {
      2130969363,
      2130969364
  };
  /**
   * Five ids, three lower-valued followed by two higher; 16843173 at position 0 is also first in
   * attrIdList058 and third in attrIdList098.
   */
  public static final int[] attrIdList036 = {
      16843173,
      16843551,
      16844359,
      2130968675,
      2130969339
  };
  /**
   * Four ids. 16843015 and 2130968764 open both this array and attrIdList079, and 2130968774
   * follows in both, at position 2 here and position 5 there.
   */
  public static final int[] attrIdList037 = {
      16843015,
      2130968764,
      2130968774,
      2130968775
  };
  /**
   * 124 entries, second in size only to attrIdList019, with 27 lower-valued ids at positions 0 to
   * 26. Its run from 2130969365 is consecutive up to 2130969410, but 2130969208 is skipped between
   * 2130969207 and 2130969209, and 2130969411 between 2130969410 and 2130969412. attrIdList039 and
   * attrIdList041 skip both values, attrIdList066 skips 2130969411, and 2130969411 appears instead
   * in attrIdList043.
   */
  public static final int[] attrIdList038 = {
      16842948,
      16842960,
      16842972,
      16842996,
      16842997,
      16842999,
      16843000,
      16843001,
      16843002,
      16843039,
      16843040,
      16843071,
      16843072,
      16843551,
      16843552,
      16843553,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843701,
      16843702,
      16843770,
      16843840,
      2130968681,
      2130968684,
      2130968720,
      2130968721,
      2130968722,
      2130968795,
      2130968915,
      2130968916,
      2130969036,
      2130969195,
      2130969196,
      2130969197,
      2130969198,
      2130969199,
      2130969200,
      2130969201,
      2130969202,
      2130969203,
      2130969204,
      2130969205,
      2130969206,
      2130969207,
      2130969209,
      2130969210,
      2130969211,
      2130969212,
      2130969213,
      2130969234,
      2130969365,
      2130969366,
      2130969367,
      2130969368,
      2130969369,
      2130969370,
      2130969371,
      2130969372,
      2130969373,
      2130969374,
      2130969375,
      2130969376,
      2130969377,
      2130969378,
      2130969379,
      2130969380,
      2130969381,
      2130969382,
      2130969383,
      2130969384,
      2130969385,
      2130969386,
      2130969387,
      2130969388,
      2130969389,
      2130969390,
      2130969391,
      2130969392,
      2130969393,
      2130969394,
      2130969395,
      2130969396,
      2130969397,
      2130969398,
      2130969399,
      2130969400,
      2130969401,
      2130969402,
      2130969403,
      2130969404,
      2130969405,
      2130969406,
      2130969407,
      2130969408,
      2130969409,
      2130969410,
      2130969412,
      2130969413,
      2130969414,
      2130969415,
      2130969416,
      2130969417,
      2130969418,
      2130969419,
      2130969420,
      2130969423,
      2130969428,
      2130969619,
      2130969620,
      2130969684,
      2130969698,
      2130969706,
      2130969734,
      2130969735,
      2130969736,
      2130970061,
      2130970063,
      2130970065,
      2130970103
  };
  /**
   * 115 entries that share much of attrIdList038's content but not its positions: it has 25
   * lower-valued ids instead of 27 and adds values such as 2130968835 to 2130968839. For example,
   * 2130968720 sits at position 29 in attrIdList038 but at position 25 here, so a position chosen
   * for one array reads a different id in the other.
   */
  public static final int[] attrIdList039 = {
      16842948,
      16842965,
      16842966,
      16842967,
      16842968,
      16842969,
      16842972,
      16842996,
      16842997,
      16842998,
      16842999,
      16843000,
      16843001,
      16843002,
      16843039,
      16843040,
      16843071,
      16843072,
      16843699,
      16843700,
      16843701,
      16843702,
      16843840,
      16844091,
      16844092,
      2130968720,
      2130968721,
      2130968722,
      2130968795,
      2130968835,
      2130968836,
      2130968837,
      2130968838,
      2130968839,
      2130968912,
      2130968915,
      2130968916,
      2130969195,
      2130969196,
      2130969197,
      2130969198,
      2130969199,
      2130969200,
      2130969201,
      2130969202,
      2130969203,
      2130969204,
      2130969205,
      2130969206,
      2130969207,
      2130969209,
      2130969210,
      2130969211,
      2130969212,
      2130969213,
      2130969234,
      2130969357,
      2130969365,
      2130969366,
      2130969367,
      2130969368,
      2130969369,
      2130969370,
      2130969371,
      2130969372,
      2130969373,
      2130969374,
      2130969375,
      2130969376,
      2130969377,
      2130969378,
      2130969379,
      2130969380,
      2130969381,
      2130969382,
      2130969383,
      2130969384,
      2130969385,
      2130969386,
      2130969387,
      2130969388,
      2130969389,
      2130969390,
      2130969391,
      2130969392,
      2130969393,
      2130969394,
      2130969395,
      2130969396,
      2130969397,
      2130969398,
      2130969399,
      2130969400,
      2130969401,
      2130969402,
      2130969403,
      2130969404,
      2130969405,
      2130969406,
      2130969407,
      2130969408,
      2130969409,
      2130969410,
      2130969412,
      2130969413,
      2130969414,
      2130969415,
      2130969416,
      2130969417,
      2130969418,
      2130969419,
      2130969420,
      2130969423,
      2130969424,
      2130969428
  };
  /**
   * Two ids, 2130968918 and 2130969705.
   */
  public static final int[] attrIdList040 = {
      2130968918,
      2130969705
  };
  /**
   * 122 entries, close to attrIdList038 but with 29 lower-valued ids, adding 16843189 and
   * 16843190. Its run from 2130969365 also lacks 2130969383 and 2130969406, so each id past those
   * gaps sits one more place earlier than the consecutive count would suggest.
   */
  public static final int[] attrIdList041 = {
      16842948,
      16842960,
      16842972,
      16842996,
      16842997,
      16842999,
      16843000,
      16843001,
      16843002,
      16843039,
      16843040,
      16843071,
      16843072,
      16843189,
      16843190,
      16843551,
      16843552,
      16843553,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843701,
      16843702,
      16843770,
      16843840,
      2130968681,
      2130968684,
      2130968720,
      2130968721,
      2130968722,
      2130968795,
      2130968911,
      2130968915,
      2130968916,
      2130969014,
      2130969036,
      2130969195,
      2130969196,
      2130969197,
      2130969198,
      2130969199,
      2130969200,
      2130969201,
      2130969202,
      2130969203,
      2130969204,
      2130969205,
      2130969206,
      2130969207,
      2130969209,
      2130969210,
      2130969211,
      2130969212,
      2130969213,
      2130969234,
      2130969365,
      2130969366,
      2130969367,
      2130969368,
      2130969369,
      2130969370,
      2130969371,
      2130969372,
      2130969373,
      2130969374,
      2130969375,
      2130969376,
      2130969377,
      2130969378,
      2130969379,
      2130969380,
      2130969381,
      2130969382,
      2130969384,
      2130969385,
      2130969386,
      2130969387,
      2130969388,
      2130969389,
      2130969390,
      2130969391,
      2130969392,
      2130969393,
      2130969394,
      2130969395,
      2130969396,
      2130969397,
      2130969398,
      2130969399,
      2130969400,
      2130969401,
      2130969402,
      2130969403,
      2130969404,
      2130969405,
      2130969407,
      2130969408,
      2130969409,
      2130969410,
      2130969412,
      2130969413,
      2130969414,
      2130969415,
      2130969416,
      2130969417,
      2130969418,
      2130969419,
      2130969420,
      2130969423,
      2130969428,
      2130969619,
      2130969620,
      2130969684,
      2130969698,
      2130969706,
      2130969736,
      2130970063,
      2130970065
  };
  public static final int[] attrIdList042 = {
      2130969338,
      2130969869
  };
  /**
   * Seven ids. After 16842931, positions 1 to 3 hold 2130969360 to 2130969362, and position 4
   * holds 2130969411, the value skipped by attrIdList038, attrIdList039, attrIdList041 and
   * attrIdList066.
   */
  public static final int[] attrIdList043 = {
      16842931,
      2130969360,
      2130969361,
      2130969362,
      2130969411,
      2130969421,
      2130969422
  };
  /**
   * 11 ids. 2130968990 to 2130968995 are consecutive at positions 1 to 6, then 2130968996 is
   * skipped (it appears in attrIdList001) before 2130968997 to 2130968999.
   */
  public static final int[] attrIdList044 = {
      2130968691,
      2130968990,
      2130968991,
      2130968992,
      2130968993,
      2130968994,
      2130968995,
      2130968997,
      2130968998,
      2130968999,
      2130969566
  };
  public static final int[] attrIdList045 = {
      2130968689,
      2130968690,
      2130968719,
      2130968866,
      2130969041,
      2130969231,
      2130969837,
      2130969999
  };
  /**
   * Single entry 2130969071, a value shared by many arrays here, including attrIdList001,
   * attrIdList011, attrIdList022, attrIdList047, attrIdList049 and attrIdList074, each at its own
   * position.
   */
  public static final int[] attrIdList046 = {
      2130969071
  };
  public static final int[] attrIdList047 = {
      2130968857,
      2130969071,
      2130969113,
      2130969114,
      2130969244,
      2130969815,
      2130969820
  };
  public static final int[] attrIdList048 = {
      2130968723,
      2130968724
  };
  public static final int[] attrIdList049 = {
      16842766,
      2130968711,
      2130968712,
      2130968739,
      2130969071,
      2130969089,
      2130969128,
      2130969129,
      2130969244,
      2130969256,
      2130969529,
      2130969727,
      2130969758,
      2130969797,
      2130969805,
      2130969815,
      2130970089
  };
  /**
   * Holds only 2130968723, which is position 0 of the two-entry attrIdList048; position 1 exists
   * only in that array.
   */
  public static final int[] attrIdList050 = {
      2130968723
  };
  public static final int[] attrIdList051 = {
      2130969327,
      2130969436
  };
  /**
   * Seven consecutive ids, so position p reads 2130969216 + p for p from 0 to 6.
   */
  public static final int[] attrIdList052 = {
      2130969216,
      2130969217,
      2130969218,
      2130969219,
      2130969220,
      2130969221,
      2130969222
  };
  /**
   * 10 ids, five lower-valued and five higher; positions 5 to 8 hold 2130969214 and 2130969223 to
   * 2130969225, which lie just outside the run in attrIdList052 and are absent from it.
   */
  public static final int[] attrIdList053 = {
      16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130969214,
      2130969223,
      2130969224,
      2130969225,
      2130970070
  };
  public static final int[] attrIdList054 = {
      16843017,
      16843264,
      2130969228
  };
  public static final int[] attrIdList055 = {
      16842755,
      16842960,
      16842961
  };
  /**
   * attrIdList055 with 16842960 removed, so 16842961 moves from position 2 there to position 1
   * here.
   */
  public static final int[] attrIdList056 = {
      16842755,
      16842961
  };
  /**
   * 12 lower-valued ids and no higher-valued entry; positions 8 to 11 are the consecutive values
   * 16844048 to 16844051, and attrIdList058 continues with 16844052.
   */
  public static final int[] attrIdList057 = {
      16843165,
      16843166,
      16843169,
      16843170,
      16843171,
      16843172,
      16843265,
      16843275,
      16844048,
      16844049,
      16844050,
      16844051
  };
  public static final int[] attrIdList058 = {
      16843173,
      16844052
  };
  public static final int[] attrIdList059 = {
      2130968679,
      2130968735,
      2130968758,
      2130968934,
      2130968987,
      2130969273,
      2130969274,
      2130969275,
      2130969276,
      2130969661,
      2130969760,
      2130969766,
      2130969776,
      2130970105
  };
  /**
   * Seven ids that reappear in this order at positions 14 to 20 of attrIdList024. attrIdList100
   * shares only 2130969669 and 2130969675 with them.
   */
  public static final int[] attrIdList060 = {
      2130969476,
      2130969477,
      2130969478,
      2130969669,
      2130969671,
      2130969672,
      2130969675
  };
  /**
   * 19 ids: the ten consecutive lower values 16843551 to 16843560, then 16843770, 16843840 and
   * seven higher-valued ids. attrIdList062 and attrIdList064 drop 16843552 and 16843553 from that
   * block, and attrIdList136 drops 16843551, so the shared ids sit at different positions in each.
   */
  public static final int[] attrIdList061 = {
      16843551,
      16843552,
      16843553,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843770,
      16843840,
      2130968989,
      2130969230,
      2130969619,
      2130969621,
      2130970061,
      2130970063,
      2130970065
  };
  /**
   * 21 ids. It matches attrIdList064 through position 15 and differs only in its last five, which
   * are 2130970107 to 2130970111 here and 2130970106 to 2130970110 there; position 16 therefore
   * reads 2130970107 here and 2130970106 there.
   */
  public static final int[] attrIdList062 = {
      16843551,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843770,
      16843840,
      2130968989,
      2130969230,
      2130969619,
      2130969621,
      2130970063,
      2130970065,
      2130970107,
      2130970108,
      2130970109,
      2130970110,
      2130970111
  };
  public static final int[] attrIdList063 = {
      2130968989,
      2130969036,
      2130969230,
      2130969336,
      2130969621,
      2130969684,
      2130969686,
      2130969687,
      2130969688,
      2130969689,
      2130969831,
      2130970063
  };
  /**
   * Same first 16 entries as attrIdList062. Its tail starts one value lower, so for each of
   * positions 16 to 20 it reads an id one less than the same position there.
   */
  public static final int[] attrIdList064 = {
      16843551,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843770,
      16843840,
      2130968989,
      2130969230,
      2130969619,
      2130969621,
      2130970063,
      2130970065,
      2130970106,
      2130970107,
      2130970108,
      2130970109,
      2130970110
  };
  public static final int[] attrIdList065 = {
      2130969230,
      2130969621,
      2130969622,
      2130969623,
      2130969651,
      2130969653,
      2130969654,
      2130970067,
      2130970068,
      2130970069,
      2130970100,
      2130970101,
      2130970102
  };
  /**
   * 76 entries with nine lower-valued ids first; its last valid position is 75, which reads
   * 2130969572. Its run from 2130969365 skips 2130969399 and 2130969411; 2130969399 is present in
   * attrIdList038 and attrIdList106.
   */
  public static final int[] attrIdList066 = {
      16842948,
      16842996,
      16842997,
      16842999,
      16843000,
      16843001,
      16843002,
      16843701,
      16843702,
      2130968720,
      2130968721,
      2130968722,
      2130968795,
      2130968915,
      2130968916,
      2130969234,
      2130969365,
      2130969366,
      2130969367,
      2130969368,
      2130969369,
      2130969370,
      2130969371,
      2130969372,
      2130969373,
      2130969374,
      2130969375,
      2130969376,
      2130969377,
      2130969378,
      2130969379,
      2130969380,
      2130969381,
      2130969382,
      2130969383,
      2130969384,
      2130969385,
      2130969386,
      2130969387,
      2130969388,
      2130969389,
      2130969390,
      2130969391,
      2130969392,
      2130969393,
      2130969394,
      2130969395,
      2130969396,
      2130969397,
      2130969398,
      2130969400,
      2130969401,
      2130969402,
      2130969403,
      2130969404,
      2130969405,
      2130969406,
      2130969407,
      2130969408,
      2130969409,
      2130969410,
      2130969412,
      2130969413,
      2130969414,
      2130969415,
      2130969416,
      2130969417,
      2130969418,
      2130969419,
      2130969420,
      2130969423,
      2130969428,
      2130969528,
      2130969532,
      2130969568,
      2130969572
  };
  public static final int[] attrIdList067 = {
      16842927,
      16842948,
      16843046,
      16843047,
      16843048,
      2130969025,
      2130969030,
      2130969562,
      2130969814
  };
  public static final int[] attrIdList068 = {
      16842931,
      16842996,
      16842997,
      16843137
  };
  public static final int[] attrIdList069 = {
      2130969278,
      2130969282
  };
  /**
   * Two adjacent ids, 16843436 and 16843437.
   */
  public static final int[] attrIdList070 = {
      16843436,
      16843437
  };
  public static final int[] attrIdList071 = {
      2130968704,
      2130968705,
      2130968706,
      2130968707
  };
  /**
   * Six consecutive ids, so position p reads 2130969479 + p for p from 0 to 5.
   */
  public static final int[] attrIdList072 = {
      2130969479,
      2130969480,
      2130969481,
      2130969482,
      2130969483,
      2130969484
  };
  public static final int[] attrIdList073 = {
      16843296,
      16843916,
      2130969823,
      2130969824,
      2130969825,
      2130969826
  };
  /**
   * 22 entries; positions 1 to 4, 16843191 to 16843194, are the same four consecutive ids that
   * open attrIdList077.
   */
  public static final int[] attrIdList074 = {
      16842964,
      16843191,
      16843192,
      16843193,
      16843194,
      16843237,
      2130968711,
      2130968712,
      2130968943,
      2130969071,
      2130969258,
      2130969260,
      2130969261,
      2130969262,
      2130969265,
      2130969266,
      2130969758,
      2130969797,
      2130969805,
      2130969872,
      2130969873,
      2130970036
  };
  public static final int[] attrIdList075 = {
      16842766,
      2130968801,
      2130969794,
      2130969830
  };
  public static final int[] attrIdList076 = {
      16843277,
      2130969000,
      2130969001,
      2130969002,
      2130969003,
      2130969648,
      2130969741,
      2130970124,
      2130970125,
      2130970126
  };
  public static final int[] attrIdList077 = {
      16843191,
      16843192,
      16843193,
      16843194,
      2130969308,
      2130969320,
      2130969321,
      2130969328,
      2130969329,
      2130969333
  };
  public static final int[] attrIdList078 = {
      16843237,
      2130968779,
      2130968803,
      2130968805,
      2130968806,
      2130968807,
      2130968808,
      2130969758,
      2130969797,
      2130969805,
      2130969863,
      2130969872,
      2130969873
  };
  public static final int[] attrIdList079 = {
      16843015,
      2130968764,
      2130968766,
      2130968768,
      2130968769,
      2130968774,
      2130968794,
      2130968810,
      2130969092,
      2130969099,
      2130970091
  };
  public static final int[] attrIdList080 = {
      2130969864,
      2130969865
  };
  public static final int[] attrIdList081 = {
      2130969026,
      2130969028,
      2130969029,
      2130969031,
      2130969355
  };
  /**
   * Two ids, both also in attrIdList079, at its positions 5 and 10.
   */
  public static final int[] attrIdList082 = {
      2130968774,
      2130970091
  };
  /**
   * The pair 2130969797, 2130969805 also appears adjacently in many larger arrays, for example
   * attrIdList024, attrIdList049, attrIdList074 and attrIdList132, each at its own position.
   */
  public static final int[] attrIdList083 = {
      2130969797,
      2130969805
  };
  public static final int[] attrIdList084 = {
      2130970002,
      2130970003,
      2130970004,
      2130970054,
      2130970055,
      2130970056
  };
  public static final int[] attrIdList085 = {
      16843958,
      16844159,
      2130969435
  };
  /**
   * Differs from attrIdList085 only at position 0, 16842804 here and 16843958 there; positions 1
   * and 2 read the same two ids in both.
   */
  public static final int[] attrIdList086 = {
      16842804,
      16844159,
      2130969435
  };
  public static final int[] attrIdList087 = {
      2130968845,
      2130969337
  };
  public static final int[] attrIdList088 = {
      2130969454,
      2130969456,
      2130969641,
      2130969881,
      2130970022
  };
  public static final int[] attrIdList089 = {
      16842766,
      16842960,
      16843156,
      16843230,
      16843231,
      16843232
  };
  /**
   * 23 entries. It contains all six ids of attrIdList089 with others between them, so 16843156, at
   * position 2 there, is at position 4 here. Position 13 holds 2130968594, the value attrIdList019
   * skips.
   */
  public static final int[] attrIdList090 = {
      16842754,
      16842766,
      16842960,
      16843014,
      16843156,
      16843230,
      16843231,
      16843233,
      16843234,
      16843235,
      16843236,
      16843237,
      16843375,
      2130968594,
      2130968614,
      2130968616,
      2130968678,
      2130968919,
      2130969265,
      2130969266,
      2130969650,
      2130969812,
      2130970044
  };
  public static final int[] attrIdList091 = {
      16842926,
      16843052,
      16843053,
      16843054,
      16843055,
      16843056,
      16843057,
      2130969725,
      2130969874
  };
  /**
   * Six consecutive ids, so position p reads 2130969573 + p for p from 0 to 5.
   */
  public static final int[] attrIdList092 = {
      2130969573,
      2130969574,
      2130969575,
      2130969576,
      2130969577,
      2130969578
  };
  public static final int[] attrIdList093 = {
      2130968681,
      2130968684,
      2130969036,
      2130969618,
      2130969620,
      2130969684,
      2130969734,
      2130969735,
      2130969736,
      2130970063
  };
  public static final int[] attrIdList094 = {
      2130969652,
      2130969655
  };
  public static final int[] attrIdList095 = {
      2130968687,
      2130968988,
      2130969357,
      2130969579,
      2130969619,
      2130969816
  };
  public static final int[] attrIdList096 = {
      2130969004,
      2130969358
  };
  public static final int[] attrIdList097 = {
      2130969930,
      2130969931,
      2130969932
  };
  public static final int[] attrIdList098 = {
      16843093,
      16843097,
      16843173,
      2130969475,
      2130969797
  };
  public static final int[] attrIdList099 = {
      2130968711,
      2130969071,
      2130969306,
      2130969307,
      2130969312,
      2130969313,
      2130969317,
      2130969318,
      2130969319,
      2130969331,
      2130969332,
      2130969333,
      2130969342,
      2130969563
  };
  public static final int[] attrIdList100 = {
      2130969237,
      2130969315,
      2130969565,
      2130969669,
      2130969675
  };
  /**
   * 35 entries, with four lower-valued ids at positions 0 to 3; valid positions run 0 to 34.
   */
  public static final int[] attrIdList101 = {
      16842931,
      16842964,
      16842973,
      16843039,
      2130968742,
      2130969028,
      2130969029,
      2130969047,
      2130969071,
      2130969237,
      2130969307,
      2130969309,
      2130969311,
      2130969312,
      2130969313,
      2130969314,
      2130969319,
      2130969320,
      2130969321,
      2130969322,
      2130969323,
      2130969324,
      2130969325,
      2130969326,
      2130969330,
      2130969333,
      2130969334,
      2130969563,
      2130969797,
      2130969805,
      2130969875,
      2130969876,
      2130969877,
      2130969878,
      2130970045
  };
  public static final int[] attrIdList102 = {
      2130968842,
      2130969929
  };
  public static final int[] attrIdList103 = {
      2130968692,
      2130969033,
      2130969034,
      2130969035,
      2130969434,
      2130969524,
      2130969531,
      2130969624,
      2130969646,
      2130969657,
      2130969759,
      2130969845,
      2130969846,
      2130969847,
      2130969848,
      2130969849,
      2130970046,
      2130970047,
      2130970048
  };
  public static final int[] attrIdList104 = {
      16843126,
      16843465,
      2130969660
  };
  public static final int[] attrIdList105 = {
      2130969860
  };
  public static final int[] attrIdList106 = {
      16842972,
      16843551,
      2130969399,
      2130969619,
      2130970103
  };
  public static final int[] attrIdList107 = {
      2130969507
  };
  public static final int[] attrIdList108 = {
      2130969570,
      2130970094
  };
  public static final int[] attrIdList109 = {
      2130969668,
      2130969674
  };
  public static final int[] attrIdList110 = {
      16842948,
      16842987,
      16842993,
      2130969140,
      2130969141,
      2130969142,
      2130969143,
      2130969144,
      2130969359,
      2130969757,
      2130969836,
      2130969851
  };
  public static final int[] attrIdList111 = {
      2130969289
  };
  public static final int[] attrIdList112 = {
      2130968730
  };
  public static final int[] attrIdList113 = {
      16842804,
      16843087,
      16843088,
      2130969005,
      2130969007,
      2130969071,
      2130969227,
      2130969245,
      2130969641,
      2130969872,
      2130969873,
      2130970020
  };
  public static final int[] attrIdList114 = {
      16842804,
      16842970,
      16843039,
      16843087,
      16843088,
      16843296,
      16843364,
      2130968682,
      2130968683,
      2130968694,
      2130968847,
      2130968909,
      2130969006,
      2130969233,
      2130969237,
      2130969245,
      2130969267,
      2130969356,
      2130969737,
      2130969738,
      2130969782,
      2130969783,
      2130969784,
      2130969879,
      2130969888,
      2130970090,
      2130970104
  };
  /**
   * Ten ids spanning 2130968938 to 2130968948 without 2130968943, which appears instead in
   * attrIdList074. Positions 0 to 4 read 2130968938 + p, and from position 5 on the value is
   * 2130968939 + p, so position 9 reads 2130968948.
   */
  public static final int[] attrIdList115 = {
      2130968938,
      2130968939,
      2130968940,
      2130968941,
      2130968942,
      2130968944,
      2130968945,
      2130968946,
      2130968947,
      2130968948
  };
  /**
   * 11 ids; positions 0 to 6 are the consecutive values 2130968926 to 2130968932, followed by the
   * pairs 2130969797, 2130969805 and 2130969872, 2130969873.
   */
  public static final int[] attrIdList116 = {
      2130968926,
      2130968927,
      2130968928,
      2130968929,
      2130968930,
      2130968931,
      2130968932,
      2130969797,
      2130969805,
      2130969872,
      2130969873
  };
  public static final int[] attrIdList117 = {
      16843039,
      16843040,
      16843840,
      2130968711,
      2130968725,
      2130968937,
      2130969797,
      2130969805
  };
  public static final int[] attrIdList118 = {
      16842766,
      16842788,
      16843078,
      16843486,
      16843487,
      2130969235,
      2130969236,
      2130969340,
      2130969341,
      2130969571,
      2130970000,
      2130970001,
      2130970005,
      2130970006,
      2130970007,
      2130970011,
      2130970012,
      2130970013,
      2130970017,
      2130970050,
      2130970051,
      2130970052,
      2130970057
  };
  public static final int[] attrIdList119 = {
      2130969833,
      2130969834,
      2130969835
  };
  public static final int[] attrIdList120 = {
      16843039,
      2130968615,
      2130968685,
      2130968708,
      2130968711,
      2130968712,
      2130969071,
      2130969525,
      2130969797,
      2130969805
  };
  public static final int[] attrIdList121 = {
      16842930,
      16843126,
      16843131,
      16843362,
      2130969709
  };
  public static final int[] attrIdList122 = {
      16842960,
      2130968917
  };
  /**
   * Equal in content to attrIdList008 but a separate object: editing values in one array does not
   * change the other, so both have to be edited to keep them equal.
   */
  public static final int[] attrIdList123 = {
      16843036,
      16843156,
      16843157,
      16843158,
      16843532,
      16843533
  };
  /**
   * Single entry 16843161, equal to position 1 of attrIdList009 and position 0 of attrIdList010.
   */
  public static final int[] attrIdList124 = {
      16843161
  };
  public static final int[] attrIdList125 = {
      2130969008
  };
  public static final int[] attrIdList126 = {
      16843044,
      16843045,
      16843074,
      2130969818,
      2130969844,
      2130969892,
      2130969893,
      2130969897,
      2130970008,
      2130970009,
      2130970010,
      2130970049,
      2130970059,
      2130970060
  };
  /**
   * Single entry 2130970091, the last value of both attrIdList079 and attrIdList082.
   */
  public static final int[] attrIdList127 = {
      2130970091
  };
  public static final int[] attrIdList128 = {
      16842754,
      16842994,
      16843087
  };
  /**
   * 27 ids, mostly consecutive from 2130969900: position p reads 2130969900 + p for p from 0 to
   * 21. After that, 2130969922 and 2130969925 are skipped, so position 22 reads 2130969923 and
   * position 26 reads 2130969928.
   */
  public static final int[] attrIdList129 = {
      2130969900,
      2130969901,
      2130969902,
      2130969903,
      2130969904,
      2130969905,
      2130969906,
      2130969907,
      2130969908,
      2130969909,
      2130969910,
      2130969911,
      2130969912,
      2130969913,
      2130969914,
      2130969915,
      2130969916,
      2130969917,
      2130969918,
      2130969919,
      2130969920,
      2130969921,
      2130969923,
      2130969924,
      2130969926,
      2130969927,
      2130969928
  };
  /**
   * 16 ids, twelve lower-valued and then four higher; the four higher ones are the same four that
   * close attrIdList018.
   */
  public static final int[] attrIdList130 = {
      16842901,
      16842902,
      16842903,
      16842904,
      16842906,
      16842907,
      16843105,
      16843106,
      16843107,
      16843108,
      16843692,
      16844165,
      2130969215,
      2130969224,
      2130969933,
      2130969988
  };
  public static final int[] attrIdList131 = {
      2130969983
  };
  /**
   * 72 entries with seven lower-valued ids first. Position 71, the largest value among the index
   * constants, is its last slot and reads 2130969887; one position more would throw.
   */
  public static final int[] attrIdList132 = {
      16842766,
      16842906,
      16843039,
      16843071,
      16843088,
      16843095,
      16843098,
      2130968747,
      2130968748,
      2130968749,
      2130968750,
      2130968751,
      2130968752,
      2130968753,
      2130968754,
      2130968755,
      2130968756,
      2130968757,
      2130968949,
      2130968950,
      2130968951,
      2130968952,
      2130968953,
      2130968954,
      2130969079,
      2130969080,
      2130969081,
      2130969082,
      2130969083,
      2130969084,
      2130969085,
      2130969086,
      2130969093,
      2130969094,
      2130969095,
      2130969096,
      2130969097,
      2130969098,
      2130969100,
      2130969101,
      2130969104,
      2130969239,
      2130969240,
      2130969241,
      2130969242,
      2130969248,
      2130969249,
      2130969250,
      2130969251,
      2130969679,
      2130969680,
      2130969681,
      2130969682,
      2130969683,
      2130969702,
      2130969703,
      2130969704,
      2130969722,
      2130969723,
      2130969724,
      2130969797,
      2130969805,
      2130969853,
      2130969854,
      2130969855,
      2130969856,
      2130969857,
      2130969858,
      2130969859,
      2130969885,
      2130969886,
      2130969887
  };
  public static final int[] attrIdList133 = {
      16842804,
      2130969087,
      2130969088
  };
  /**
   * 30 ids; positions 5 to 10 are 2130968920 to 2130968925, the same six consecutive values found
   * at positions 3 to 8 of attrIdList001.
   */
  public static final int[] attrIdList134 = {
      16842927,
      16843072,
      2130968765,
      2130968855,
      2130968856,
      2130968920,
      2130968921,
      2130968922,
      2130968923,
      2130968924,
      2130968925,
      2130969453,
      2130969455,
      2130969526,
      2130969563,
      2130969639,
      2130969640,
      2130969709,
      2130969880,
      2130969882,
      2130969883,
      2130970021,
      2130970025,
      2130970026,
      2130970027,
      2130970028,
      2130970029,
      2130970030,
      2130970032,
      2130970033
  };
  public static final int[] attrIdList135 = {
      16842804,
      16842904,
      16842965,
      16842998,
      16843071,
      16843072,
      16843087,
      2130968711
  };
  /**
   * 12 ids: the nine consecutive values 16843552 to 16843560, then 16843770, 16843840 and
   * 2130970061. Compared with attrIdList061 it lacks 16843551, so each shared lower id sits one
   * position earlier here.
   */
  public static final int[] attrIdList136 = {
      16843552,
      16843553,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843770,
      16843840,
      2130970061
  };
  public static final int[] attrIdList137 = {
      16842960,
      2130968700,
      2130968913,
      2130968914,
      2130969052,
      2130969358,
      2130969616,
      2130969684,
      2130969852,
      2130970062,
      2130970064
  };
  public static final int[] attrIdList138 = {
      2130968917,
      2130969750,
      2130969751,
      2130969752,
      2130969753
  };
  public static final int[] attrIdList139 = {
      16842752,
      16842970,
      2130969670,
      2130969673,
      2130969998
  };
  public static final int[] attrIdList140 = {
      16842964,
      2130968711,
      2130968712
  };
  /**
   * Single entry 16842948, the value at position 0 of attrIdList038, attrIdList039, attrIdList041
   * and attrIdList066.
   */
  public static final int[] attrIdList141 = {
      16842948
  };
  /**
   * Three ascending lower-valued ids, 16842960, 16842994 and 16842995; position 2 is the last
   * valid slot.
   */
  public static final int[] attrIdList142 = {
      16842960,
      16842994,
      16842995
  };
}
