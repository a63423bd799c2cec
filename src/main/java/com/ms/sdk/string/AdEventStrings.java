/*
 * Holds the SDK's runtime strings as public static fields. Java fills most of them, when the class
 * is first initialized, by calling decode methods on forty-two table classes from top to bottom.
 * Tables three through thirty-four run first, then one and two, then thirty-five through
 * forty-two, and each table class is itself initialized on its first call. loadAll later walks the
 * same 416 fields in the same order, decodes again only those that are null or empty, and reports
 * whether every such retry gave text. Seven fixed constants and 118 named keys that start empty
 * sit beside the decoded fields.
 */
package com.ms.sdk.string;

import android.text.TextUtils;

/**
 * Every member is static, so the class acts only as a shared holder: all code in the process reads
 * and writes the same fields. Each numbered table gives ten fields, suffixed A through J after the
 * decode method that fills them. Table forty-two is the exception and gives six.
 */
public class AdEventStrings {
    /**
     * Table three's ten fields are the first initializers to run, so the first read of any
     * non-constant member starts with EncodedStringTableThree.decodeA(). An exception thrown by
     * any decode call in this list aborts class initialization with ExceptionInInitializerError.
     * Every later use of the class then fails, and loadAll cannot run to refill anything.
     */
    public static String threeA = EncodedStringTableThree.decodeA();
    /**
     * Each initializer finishes before the next begins. Until its own line runs, a field holds
     * null, so code that reads a field declared lower down while this sequence is still running
     * gets null rather than text.
     */
    public static String threeB = EncodedStringTableThree.decodeB();
    public static String threeC = EncodedStringTableThree.decodeC();
    public static String threeD = EncodedStringTableThree.decodeD();
    public static String threeE = EncodedStringTableThree.decodeE();
    public static String threeF = EncodedStringTableThree.decodeF();
    public static String threeG = EncodedStringTableThree.decodeG();
    public static String threeH = EncodedStringTableThree.decodeH();
    public static String threeI = EncodedStringTableThree.decodeI();
    public static String threeJ = EncodedStringTableThree.decodeJ();
    /**
     * Table four fills fields 11 to 20. Its first call also initializes EncodedStringTableFour, so
     * the table classes are initialized one after another in this declaration order, as part of
     * this class's own initialization.
     */
    public static String fourA = EncodedStringTableFour.decodeA();
    public static String fourB = EncodedStringTableFour.decodeB();
    public static String fourC = EncodedStringTableFour.decodeC();
    public static String fourD = EncodedStringTableFour.decodeD();
    public static String fourE = EncodedStringTableFour.decodeE();
    public static String fourF = EncodedStringTableFour.decodeF();
    public static String fourG = EncodedStringTableFour.decodeG();
    public static String fourH = EncodedStringTableFour.decodeH();
    public static String fourI = EncodedStringTableFour.decodeI();
    public static String fourJ = EncodedStringTableFour.decodeJ();
    /**
     * Table five fills fields 21 to 30. Each field keeps whatever its decode method returns,
     * including null or an empty string. Nothing here checks the result, which is why loadAll
     * tests each field again with TextUtils.isEmpty.
     */
    public static String fiveA = EncodedStringTableFive.decodeA();
    public static String fiveB = EncodedStringTableFive.decodeB();
    public static String fiveC = EncodedStringTableFive.decodeC();
    public static String fiveD = EncodedStringTableFive.decodeD();
    public static String fiveE = EncodedStringTableFive.decodeE();
    public static String fiveF = EncodedStringTableFive.decodeF();
    public static String fiveG = EncodedStringTableFive.decodeG();
    public static String fiveH = EncodedStringTableFive.decodeH();
    public static String fiveI = EncodedStringTableFive.decodeI();
    public static String fiveJ = EncodedStringTableFive.decodeJ();
    /**
     * Table six fills fields 31 to 40. The fields are public and not final, so other code may
     * overwrite them after initialization. loadAll refills only those that end up null or empty
     * and leaves a non-empty value in place, even one that was changed.
     */
    public static String sixA = EncodedStringTableSix.decodeA();
    public static String sixB = EncodedStringTableSix.decodeB();
    public static String sixC = EncodedStringTableSix.decodeC();
    public static String sixD = EncodedStringTableSix.decodeD();
    public static String sixE = EncodedStringTableSix.decodeE();
    public static String sixF = EncodedStringTableSix.decodeF();
    public static String sixG = EncodedStringTableSix.decodeG();
    public static String sixH = EncodedStringTableSix.decodeH();
    public static String sixI = EncodedStringTableSix.decodeI();
    public static String sixJ = EncodedStringTableSix.decodeJ();
    /**
     * Table seven fills fields 41 to 50. Moving a declaration changes when its table class is
     * first initialized relative to the others, because initializers run strictly top to bottom.
     * loadAll lists its blocks in the same order, so its retries and printed stack traces follow
     * this sequence too.
     */
    public static String sevenA = EncodedStringTableSeven.decodeA();
    public static String sevenB = EncodedStringTableSeven.decodeB();
    public static String sevenC = EncodedStringTableSeven.decodeC();
    public static String sevenD = EncodedStringTableSeven.decodeD();
    public static String sevenE = EncodedStringTableSeven.decodeE();
    public static String sevenF = EncodedStringTableSeven.decodeF();
    public static String sevenG = EncodedStringTableSeven.decodeG();
    public static String sevenH = EncodedStringTableSeven.decodeH();
    public static String sevenI = EncodedStringTableSeven.decodeI();
    public static String sevenJ = EncodedStringTableSeven.decodeJ();
    /**
     * Table eight fills fields 51 to 60. Reading a single field such as eightA from elsewhere
     * first completes the whole initializer sequence, all 416 decode calls, not just the call for
     * that field.
     */
    public static String eightA = EncodedStringTableEight.decodeA();
    public static String eightB = EncodedStringTableEight.decodeB();
    public static String eightC = EncodedStringTableEight.decodeC();
    public static String eightD = EncodedStringTableEight.decodeD();
    public static String eightE = EncodedStringTableEight.decodeE();
    public static String eightF = EncodedStringTableEight.decodeF();
    public static String eightG = EncodedStringTableEight.decodeG();
    public static String eightH = EncodedStringTableEight.decodeH();
    public static String eightI = EncodedStringTableEight.decodeI();
    public static String eightJ = EncodedStringTableEight.decodeJ();
    /**
     * Table nine fills fields 61 to 70. The suffix names the decode method called: nineC takes
     * decodeC, and so on. Every table from three to forty-one follows this pattern from A to J
     * with no letter skipped.
     */
    public static String nineA = EncodedStringTableNine.decodeA();
    public static String nineB = EncodedStringTableNine.decodeB();
    public static String nineC = EncodedStringTableNine.decodeC();
    public static String nineD = EncodedStringTableNine.decodeD();
    public static String nineE = EncodedStringTableNine.decodeE();
    public static String nineF = EncodedStringTableNine.decodeF();
    public static String nineG = EncodedStringTableNine.decodeG();
    public static String nineH = EncodedStringTableNine.decodeH();
    public static String nineI = EncodedStringTableNine.decodeI();
    public static String nineJ = EncodedStringTableNine.decodeJ();
    /**
     * Table ten fills fields 71 to 80. All these calls run on whichever thread first touches the
     * class. The JVM makes any other thread that touches it wait until initialization ends, so
     * those threads find every field already assigned.
     */
    public static String tenA = EncodedStringTableTen.decodeA();
    public static String tenB = EncodedStringTableTen.decodeB();
    public static String tenC = EncodedStringTableTen.decodeC();
    public static String tenD = EncodedStringTableTen.decodeD();
    public static String tenE = EncodedStringTableTen.decodeE();
    public static String tenF = EncodedStringTableTen.decodeF();
    public static String tenG = EncodedStringTableTen.decodeG();
    public static String tenH = EncodedStringTableTen.decodeH();
    public static String tenI = EncodedStringTableTen.decodeI();
    public static String tenJ = EncodedStringTableTen.decodeJ();
    /**
     * Table eleven fills fields 81 to 90. Class initialization happens once per class loader, so a
     * decode that returns empty here is not retried on its own. Only an explicit call to loadAll
     * retries it.
     */
    public static String elevenA = EncodedStringTableEleven.decodeA();
    public static String elevenB = EncodedStringTableEleven.decodeB();
    public static String elevenC = EncodedStringTableEleven.decodeC();
    public static String elevenD = EncodedStringTableEleven.decodeD();
    public static String elevenE = EncodedStringTableEleven.decodeE();
    public static String elevenF = EncodedStringTableEleven.decodeF();
    public static String elevenG = EncodedStringTableEleven.decodeG();
    public static String elevenH = EncodedStringTableEleven.decodeH();
    public static String elevenI = EncodedStringTableEleven.decodeI();
    public static String elevenJ = EncodedStringTableEleven.decodeJ();
    /**
     * Table twelve fills fields 91 to 100. After this block a hundred of the 416 decode calls have
     * run, roughly a quarter of the sequence.
     */
    public static String twelveA = EncodedStringTableTwelve.decodeA();
    public static String twelveB = EncodedStringTableTwelve.decodeB();
    public static String twelveC = EncodedStringTableTwelve.decodeC();
    public static String twelveD = EncodedStringTableTwelve.decodeD();
    public static String twelveE = EncodedStringTableTwelve.decodeE();
    public static String twelveF = EncodedStringTableTwelve.decodeF();
    public static String twelveG = EncodedStringTableTwelve.decodeG();
    public static String twelveH = EncodedStringTableTwelve.decodeH();
    public static String twelveI = EncodedStringTableTwelve.decodeI();
    public static String twelveJ = EncodedStringTableTwelve.decodeJ();
    /**
     * Table thirteen fills fields 101 to 110. Its class is first initialized at this line, after
     * tables three through twelve, because calling one of its static methods is what triggers that
     * step.
     */
    public static String thirteenA = EncodedStringTableThirteen.decodeA();
    public static String thirteenB = EncodedStringTableThirteen.decodeB();
    public static String thirteenC = EncodedStringTableThirteen.decodeC();
    public static String thirteenD = EncodedStringTableThirteen.decodeD();
    public static String thirteenE = EncodedStringTableThirteen.decodeE();
    public static String thirteenF = EncodedStringTableThirteen.decodeF();
    public static String thirteenG = EncodedStringTableThirteen.decodeG();
    public static String thirteenH = EncodedStringTableThirteen.decodeH();
    public static String thirteenI = EncodedStringTableThirteen.decodeI();
    public static String thirteenJ = EncodedStringTableThirteen.decodeJ();
    /**
     * Table fourteen fills fields 111 to 120. A decode that returns null stores null here.
     * TextUtils.isEmpty treats null and "" alike, so loadAll retries either case.
     */
    public static String fourteenA = EncodedStringTableFourteen.decodeA();
    public static String fourteenB = EncodedStringTableFourteen.decodeB();
    public static String fourteenC = EncodedStringTableFourteen.decodeC();
    public static String fourteenD = EncodedStringTableFourteen.decodeD();
    public static String fourteenE = EncodedStringTableFourteen.decodeE();
    public static String fourteenF = EncodedStringTableFourteen.decodeF();
    public static String fourteenG = EncodedStringTableFourteen.decodeG();
    public static String fourteenH = EncodedStringTableFourteen.decodeH();
    public static String fourteenI = EncodedStringTableFourteen.decodeI();
    public static String fourteenJ = EncodedStringTableFourteen.decodeJ();
    /**
     * Table fifteen fills fields 121 to 130. None of these calls passes anything from this class,
     * so the text a field receives is decided inside its table class alone.
     */
    public static String fifteenA = EncodedStringTableFifteen.decodeA();
    public static String fifteenB = EncodedStringTableFifteen.decodeB();
    public static String fifteenC = EncodedStringTableFifteen.decodeC();
    public static String fifteenD = EncodedStringTableFifteen.decodeD();
    public static String fifteenE = EncodedStringTableFifteen.decodeE();
    public static String fifteenF = EncodedStringTableFifteen.decodeF();
    public static String fifteenG = EncodedStringTableFifteen.decodeG();
    public static String fifteenH = EncodedStringTableFifteen.decodeH();
    public static String fifteenI = EncodedStringTableFifteen.decodeI();
    public static String fifteenJ = EncodedStringTableFifteen.decodeJ();
    /**
     * Table sixteen fills fields 131 to 140. A slow decode method anywhere in this list delays
     * every thread waiting on this class, because none of them can read any field until the last
     * initializer of the class has run.
     */
    public static String sixteenA = EncodedStringTableSixteen.decodeA();
    public static String sixteenB = EncodedStringTableSixteen.decodeB();
    public static String sixteenC = EncodedStringTableSixteen.decodeC();
    public static String sixteenD = EncodedStringTableSixteen.decodeD();
    public static String sixteenE = EncodedStringTableSixteen.decodeE();
    public static String sixteenF = EncodedStringTableSixteen.decodeF();
    public static String sixteenG = EncodedStringTableSixteen.decodeG();
    public static String sixteenH = EncodedStringTableSixteen.decodeH();
    public static String sixteenI = EncodedStringTableSixteen.decodeI();
    public static String sixteenJ = EncodedStringTableSixteen.decodeJ();
    /**
     * Table seventeen fills fields 141 to 150. By the end of this block just over a third of the
     * 416 calls are done (150 / 416 ≈ 36%).
     */
    public static String seventeenA = EncodedStringTableSeventeen.decodeA();
    public static String seventeenB = EncodedStringTableSeventeen.decodeB();
    public static String seventeenC = EncodedStringTableSeventeen.decodeC();
    public static String seventeenD = EncodedStringTableSeventeen.decodeD();
    public static String seventeenE = EncodedStringTableSeventeen.decodeE();
    public static String seventeenF = EncodedStringTableSeventeen.decodeF();
    public static String seventeenG = EncodedStringTableSeventeen.decodeG();
    public static String seventeenH = EncodedStringTableSeventeen.decodeH();
    public static String seventeenI = EncodedStringTableSeventeen.decodeI();
    public static String seventeenJ = EncodedStringTableSeventeen.decodeJ();
    /**
     * Table eighteen fills fields 151 to 160. Adding an eleventh field to a table would need a
     * matching decode method there and a matching block in loadAll. Without that block the new
     * field would never be retried.
     */
    public static String eighteenA = EncodedStringTableEighteen.decodeA();
    public static String eighteenB = EncodedStringTableEighteen.decodeB();
    public static String eighteenC = EncodedStringTableEighteen.decodeC();
    public static String eighteenD = EncodedStringTableEighteen.decodeD();
    public static String eighteenE = EncodedStringTableEighteen.decodeE();
    public static String eighteenF = EncodedStringTableEighteen.decodeF();
    public static String eighteenG = EncodedStringTableEighteen.decodeG();
    public static String eighteenH = EncodedStringTableEighteen.decodeH();
    public static String eighteenI = EncodedStringTableEighteen.decodeI();
    public static String eighteenJ = EncodedStringTableEighteen.decodeJ();
    /**
     * Table nineteen fills fields 161 to 170. The field names carry only a table and a letter, so
     * what nineteenE holds is exactly what EncodedStringTableNineteen.decodeE returned when this
     * line ran.
     */
    public static String nineteenA = EncodedStringTableNineteen.decodeA();
    public static String nineteenB = EncodedStringTableNineteen.decodeB();
    public static String nineteenC = EncodedStringTableNineteen.decodeC();
    public static String nineteenD = EncodedStringTableNineteen.decodeD();
    public static String nineteenE = EncodedStringTableNineteen.decodeE();
    public static String nineteenF = EncodedStringTableNineteen.decodeF();
    public static String nineteenG = EncodedStringTableNineteen.decodeG();
    public static String nineteenH = EncodedStringTableNineteen.decodeH();
    public static String nineteenI = EncodedStringTableNineteen.decodeI();
    public static String nineteenJ = EncodedStringTableNineteen.decodeJ();
    /**
     * Table twenty fills fields 171 to 180. Renaming a field here means renaming it in its loadAll
     * block as well, where the name appears in both the emptiness test and the assignment.
     */
    public static String twentyA = EncodedStringTableTwenty.decodeA();
    public static String twentyB = EncodedStringTableTwenty.decodeB();
    public static String twentyC = EncodedStringTableTwenty.decodeC();
    public static String twentyD = EncodedStringTableTwenty.decodeD();
    public static String twentyE = EncodedStringTableTwenty.decodeE();
    public static String twentyF = EncodedStringTableTwenty.decodeF();
    public static String twentyG = EncodedStringTableTwenty.decodeG();
    public static String twentyH = EncodedStringTableTwenty.decodeH();
    public static String twentyI = EncodedStringTableTwenty.decodeI();
    public static String twentyJ = EncodedStringTableTwenty.decodeJ();
    /**
     * Table twenty-one fills fields 181 to 190. Removing a field here without also removing its
     * loadAll block stops the class from compiling, since that block names the field twice.
     */
    public static String twentyOneA = EncodedStringTableTwentyOne.decodeA();
    public static String twentyOneB = EncodedStringTableTwentyOne.decodeB();
    public static String twentyOneC = EncodedStringTableTwentyOne.decodeC();
    public static String twentyOneD = EncodedStringTableTwentyOne.decodeD();
    public static String twentyOneE = EncodedStringTableTwentyOne.decodeE();
    public static String twentyOneF = EncodedStringTableTwentyOne.decodeF();
    public static String twentyOneG = EncodedStringTableTwentyOne.decodeG();
    public static String twentyOneH = EncodedStringTableTwentyOne.decodeH();
    public static String twentyOneI = EncodedStringTableTwentyOne.decodeI();
    public static String twentyOneJ = EncodedStringTableTwentyOne.decodeJ();
    /**
     * Table twenty-two fills fields 191 to 200. Two hundred of the 416 calls have run at the end
     * of this block, just under half (48%).
     */
    public static String twentyTwoA = EncodedStringTableTwentyTwo.decodeA();
    public static String twentyTwoB = EncodedStringTableTwentyTwo.decodeB();
    public static String twentyTwoC = EncodedStringTableTwentyTwo.decodeC();
    public static String twentyTwoD = EncodedStringTableTwentyTwo.decodeD();
    public static String twentyTwoE = EncodedStringTableTwentyTwo.decodeE();
    public static String twentyTwoF = EncodedStringTableTwentyTwo.decodeF();
    public static String twentyTwoG = EncodedStringTableTwentyTwo.decodeG();
    public static String twentyTwoH = EncodedStringTableTwentyTwo.decodeH();
    public static String twentyTwoI = EncodedStringTableTwentyTwo.decodeI();
    public static String twentyTwoJ = EncodedStringTableTwentyTwo.decodeJ();
    /**
     * Table twenty-three fills fields 201 to 210, which includes the halfway call, number 208.
     * Field and method letters line up here too: twentyThreeJ takes decodeJ, the tenth and last.
     */
    public static String twentyThreeA = EncodedStringTableTwentyThree.decodeA();
    public static String twentyThreeB = EncodedStringTableTwentyThree.decodeB();
    public static String twentyThreeC = EncodedStringTableTwentyThree.decodeC();
    public static String twentyThreeD = EncodedStringTableTwentyThree.decodeD();
    public static String twentyThreeE = EncodedStringTableTwentyThree.decodeE();
    public static String twentyThreeF = EncodedStringTableTwentyThree.decodeF();
    public static String twentyThreeG = EncodedStringTableTwentyThree.decodeG();
    public static String twentyThreeH = EncodedStringTableTwentyThree.decodeH();
    public static String twentyThreeI = EncodedStringTableTwentyThree.decodeI();
    public static String twentyThreeJ = EncodedStringTableTwentyThree.decodeJ();
    /**
     * Table twenty-four fills fields 211 to 220, the first block wholly past the midpoint of the
     * sequence.
     */
    public static String twentyFourA = EncodedStringTableTwentyFour.decodeA();
    public static String twentyFourB = EncodedStringTableTwentyFour.decodeB();
    public static String twentyFourC = EncodedStringTableTwentyFour.decodeC();
    public static String twentyFourD = EncodedStringTableTwentyFour.decodeD();
    public static String twentyFourE = EncodedStringTableTwentyFour.decodeE();
    public static String twentyFourF = EncodedStringTableTwentyFour.decodeF();
    public static String twentyFourG = EncodedStringTableTwentyFour.decodeG();
    public static String twentyFourH = EncodedStringTableTwentyFour.decodeH();
    public static String twentyFourI = EncodedStringTableTwentyFour.decodeI();
    public static String twentyFourJ = EncodedStringTableTwentyFour.decodeJ();
    /**
     * Table twenty-five fills fields 221 to 230. Fields from different tables share no storage.
     * Reassigning twentyFiveA elsewhere changes no other field, only what later readers of
     * twentyFiveA see.
     */
    public static String twentyFiveA = EncodedStringTableTwentyFive.decodeA();
    public static String twentyFiveB = EncodedStringTableTwentyFive.decodeB();
    public static String twentyFiveC = EncodedStringTableTwentyFive.decodeC();
    public static String twentyFiveD = EncodedStringTableTwentyFive.decodeD();
    public static String twentyFiveE = EncodedStringTableTwentyFive.decodeE();
    public static String twentyFiveF = EncodedStringTableTwentyFive.decodeF();
    public static String twentyFiveG = EncodedStringTableTwentyFive.decodeG();
    public static String twentyFiveH = EncodedStringTableTwentyFive.decodeH();
    public static String twentyFiveI = EncodedStringTableTwentyFive.decodeI();
    public static String twentyFiveJ = EncodedStringTableTwentyFive.decodeJ();
    /**
     * Table twenty-six fills fields 231 to 240. The sequence has no branches, so each call here
     * runs on every initialization, whatever the earlier calls returned.
     */
    public static String twentySixA = EncodedStringTableTwentySix.decodeA();
    public static String twentySixB = EncodedStringTableTwentySix.decodeB();
    public static String twentySixC = EncodedStringTableTwentySix.decodeC();
    public static String twentySixD = EncodedStringTableTwentySix.decodeD();
    public static String twentySixE = EncodedStringTableTwentySix.decodeE();
    public static String twentySixF = EncodedStringTableTwentySix.decodeF();
    public static String twentySixG = EncodedStringTableTwentySix.decodeG();
    public static String twentySixH = EncodedStringTableTwentySix.decodeH();
    public static String twentySixI = EncodedStringTableTwentySix.decodeI();
    public static String twentySixJ = EncodedStringTableTwentySix.decodeJ();
    /**
     * Table twenty-seven fills fields 241 to 250. Strings are immutable, so code that has already
     * read twentySevenA keeps that text even if the field is reassigned later.
     */
    public static String twentySevenA = EncodedStringTableTwentySeven.decodeA();
    public static String twentySevenB = EncodedStringTableTwentySeven.decodeB();
    public static String twentySevenC = EncodedStringTableTwentySeven.decodeC();
    public static String twentySevenD = EncodedStringTableTwentySeven.decodeD();
    public static String twentySevenE = EncodedStringTableTwentySeven.decodeE();
    public static String twentySevenF = EncodedStringTableTwentySeven.decodeF();
    public static String twentySevenG = EncodedStringTableTwentySeven.decodeG();
    public static String twentySevenH = EncodedStringTableTwentySeven.decodeH();
    public static String twentySevenI = EncodedStringTableTwentySeven.decodeI();
    public static String twentySevenJ = EncodedStringTableTwentySeven.decodeJ();
    /**
     * Table twenty-eight fills fields 251 to 260. Roughly sixty percent of the sequence has run by
     * the end of this block (260 / 416 = 62.5%).
     */
    public static String twentyEightA = EncodedStringTableTwentyEight.decodeA();
    public static String twentyEightB = EncodedStringTableTwentyEight.decodeB();
    public static String twentyEightC = EncodedStringTableTwentyEight.decodeC();
    public static String twentyEightD = EncodedStringTableTwentyEight.decodeD();
    public static String twentyEightE = EncodedStringTableTwentyEight.decodeE();
    public static String twentyEightF = EncodedStringTableTwentyEight.decodeF();
    public static String twentyEightG = EncodedStringTableTwentyEight.decodeG();
    public static String twentyEightH = EncodedStringTableTwentyEight.decodeH();
    public static String twentyEightI = EncodedStringTableTwentyEight.decodeI();
    public static String twentyEightJ = EncodedStringTableTwentyEight.decodeJ();
    /**
     * Table twenty-nine fills fields 261 to 270. Callers read these fields directly, with no
     * getter in between. A caller can see null during initialization only by running inside one of
     * these decode calls on the initializing thread.
     */
    public static String twentyNineA = EncodedStringTableTwentyNine.decodeA();
    public static String twentyNineB = EncodedStringTableTwentyNine.decodeB();
    public static String twentyNineC = EncodedStringTableTwentyNine.decodeC();
    public static String twentyNineD = EncodedStringTableTwentyNine.decodeD();
    public static String twentyNineE = EncodedStringTableTwentyNine.decodeE();
    public static String twentyNineF = EncodedStringTableTwentyNine.decodeF();
    public static String twentyNineG = EncodedStringTableTwentyNine.decodeG();
    public static String twentyNineH = EncodedStringTableTwentyNine.decodeH();
    public static String twentyNineI = EncodedStringTableTwentyNine.decodeI();
    public static String twentyNineJ = EncodedStringTableTwentyNine.decodeJ();
    /**
     * Table thirty fills fields 271 to 280. Each of its class's decode methods is called exactly
     * once during initialization, in letter order A through J.
     */
    public static String thirtyA = EncodedStringTableThirty.decodeA();
    public static String thirtyB = EncodedStringTableThirty.decodeB();
    public static String thirtyC = EncodedStringTableThirty.decodeC();
    public static String thirtyD = EncodedStringTableThirty.decodeD();
    public static String thirtyE = EncodedStringTableThirty.decodeE();
    public static String thirtyF = EncodedStringTableThirty.decodeF();
    public static String thirtyG = EncodedStringTableThirty.decodeG();
    public static String thirtyH = EncodedStringTableThirty.decodeH();
    public static String thirtyI = EncodedStringTableThirty.decodeI();
    public static String thirtyJ = EncodedStringTableThirty.decodeJ();
    /**
     * Table thirty-one fills fields 281 to 290. As with every block, the field that receives a
     * decoded value is fixed by its declaration. No field is computed from another one.
     */
    public static String thirtyOneA = EncodedStringTableThirtyOne.decodeA();
    public static String thirtyOneB = EncodedStringTableThirtyOne.decodeB();
    public static String thirtyOneC = EncodedStringTableThirtyOne.decodeC();
    public static String thirtyOneD = EncodedStringTableThirtyOne.decodeD();
    public static String thirtyOneE = EncodedStringTableThirtyOne.decodeE();
    public static String thirtyOneF = EncodedStringTableThirtyOne.decodeF();
    public static String thirtyOneG = EncodedStringTableThirtyOne.decodeG();
    public static String thirtyOneH = EncodedStringTableThirtyOne.decodeH();
    public static String thirtyOneI = EncodedStringTableThirtyOne.decodeI();
    public static String thirtyOneJ = EncodedStringTableThirtyOne.decodeJ();
    /**
     * Table thirty-two fills fields 291 to 300. Three hundred decode calls are done at the end of
     * this block, and 116 remain.
     */
    public static String thirtyTwoA = EncodedStringTableThirtyTwo.decodeA();
    public static String thirtyTwoB = EncodedStringTableThirtyTwo.decodeB();
    public static String thirtyTwoC = EncodedStringTableThirtyTwo.decodeC();
    public static String thirtyTwoD = EncodedStringTableThirtyTwo.decodeD();
    public static String thirtyTwoE = EncodedStringTableThirtyTwo.decodeE();
    public static String thirtyTwoF = EncodedStringTableThirtyTwo.decodeF();
    public static String thirtyTwoG = EncodedStringTableThirtyTwo.decodeG();
    public static String thirtyTwoH = EncodedStringTableThirtyTwo.decodeH();
    public static String thirtyTwoI = EncodedStringTableThirtyTwo.decodeI();
    public static String thirtyTwoJ = EncodedStringTableThirtyTwo.decodeJ();
    /**
     * Table thirty-three fills fields 301 to 310. A throw from any of these ten calls still aborts
     * the whole initialization, even though more than three quarters of the fields are already
     * set.
     */
    public static String thirtyThreeA = EncodedStringTableThirtyThree.decodeA();
    public static String thirtyThreeB = EncodedStringTableThirtyThree.decodeB();
    public static String thirtyThreeC = EncodedStringTableThirtyThree.decodeC();
    public static String thirtyThreeD = EncodedStringTableThirtyThree.decodeD();
    public static String thirtyThreeE = EncodedStringTableThirtyThree.decodeE();
    public static String thirtyThreeF = EncodedStringTableThirtyThree.decodeF();
    public static String thirtyThreeG = EncodedStringTableThirtyThree.decodeG();
    public static String thirtyThreeH = EncodedStringTableThirtyThree.decodeH();
    public static String thirtyThreeI = EncodedStringTableThirtyThree.decodeI();
    public static String thirtyThreeJ = EncodedStringTableThirtyThree.decodeJ();
    /**
     * Table thirty-four fills fields 311 to 320 and closes the run that began with table three.
     * Tables one and two come next, rather than at the start.
     */
    public static String thirtyFourA = EncodedStringTableThirtyFour.decodeA();
    public static String thirtyFourB = EncodedStringTableThirtyFour.decodeB();
    public static String thirtyFourC = EncodedStringTableThirtyFour.decodeC();
    public static String thirtyFourD = EncodedStringTableThirtyFour.decodeD();
    public static String thirtyFourE = EncodedStringTableThirtyFour.decodeE();
    public static String thirtyFourF = EncodedStringTableThirtyFour.decodeF();
    public static String thirtyFourG = EncodedStringTableThirtyFour.decodeG();
    public static String thirtyFourH = EncodedStringTableThirtyFour.decodeH();
    public static String thirtyFourI = EncodedStringTableThirtyFour.decodeI();
    public static String thirtyFourJ = EncodedStringTableThirtyFour.decodeJ();
    /**
     * Table one fills fields 321 to 330. Because it sits after table thirty-four,
     * EncodedStringTableOne is initialized after the thirty-two tables above it. Moving this block
     * to the top would make it the first table class initialized.
     */
    public static String oneA = EncodedStringTableOne.decodeA();
    public static String oneB = EncodedStringTableOne.decodeB();
    public static String oneC = EncodedStringTableOne.decodeC();
    public static String oneD = EncodedStringTableOne.decodeD();
    public static String oneE = EncodedStringTableOne.decodeE();
    public static String oneF = EncodedStringTableOne.decodeF();
    public static String oneG = EncodedStringTableOne.decodeG();
    public static String oneH = EncodedStringTableOne.decodeH();
    public static String oneI = EncodedStringTableOne.decodeI();
    public static String oneJ = EncodedStringTableOne.decodeJ();
    /**
     * Table two fills fields 331 to 340, directly after table one and before the run resumes at
     * thirty-five.
     */
    public static String twoA = EncodedStringTableTwo.decodeA();
    public static String twoB = EncodedStringTableTwo.decodeB();
    public static String twoC = EncodedStringTableTwo.decodeC();
    public static String twoD = EncodedStringTableTwo.decodeD();
    public static String twoE = EncodedStringTableTwo.decodeE();
    public static String twoF = EncodedStringTableTwo.decodeF();
    public static String twoG = EncodedStringTableTwo.decodeG();
    public static String twoH = EncodedStringTableTwo.decodeH();
    public static String twoI = EncodedStringTableTwo.decodeI();
    public static String twoJ = EncodedStringTableTwo.decodeJ();
    /**
     * Table thirty-five fills fields 341 to 350, resuming the numbered run after tables one and
     * two.
     */
    public static String thirtyFiveA = EncodedStringTableThirtyFive.decodeA();
    public static String thirtyFiveB = EncodedStringTableThirtyFive.decodeB();
    public static String thirtyFiveC = EncodedStringTableThirtyFive.decodeC();
    public static String thirtyFiveD = EncodedStringTableThirtyFive.decodeD();
    public static String thirtyFiveE = EncodedStringTableThirtyFive.decodeE();
    public static String thirtyFiveF = EncodedStringTableThirtyFive.decodeF();
    public static String thirtyFiveG = EncodedStringTableThirtyFive.decodeG();
    public static String thirtyFiveH = EncodedStringTableThirtyFive.decodeH();
    public static String thirtyFiveI = EncodedStringTableThirtyFive.decodeI();
    public static String thirtyFiveJ = EncodedStringTableThirtyFive.decodeJ();
    /**
     * Table thirty-six fills fields 351 to 360. Its class is first touched only after thirty-four
     * other table classes have been initialized.
     */
    public static String thirtySixA = EncodedStringTableThirtySix.decodeA();
    public static String thirtySixB = EncodedStringTableThirtySix.decodeB();
    public static String thirtySixC = EncodedStringTableThirtySix.decodeC();
    public static String thirtySixD = EncodedStringTableThirtySix.decodeD();
    public static String thirtySixE = EncodedStringTableThirtySix.decodeE();
    public static String thirtySixF = EncodedStringTableThirtySix.decodeF();
    public static String thirtySixG = EncodedStringTableThirtySix.decodeG();
    public static String thirtySixH = EncodedStringTableThirtySix.decodeH();
    public static String thirtySixI = EncodedStringTableThirtySix.decodeI();
    public static String thirtySixJ = EncodedStringTableThirtySix.decodeJ();
    /**
     * Table thirty-seven fills fields 361 to 370. Fifty-six decode calls remain after this block.
     */
    public static String thirtySevenA = EncodedStringTableThirtySeven.decodeA();
    public static String thirtySevenB = EncodedStringTableThirtySeven.decodeB();
    public static String thirtySevenC = EncodedStringTableThirtySeven.decodeC();
    public static String thirtySevenD = EncodedStringTableThirtySeven.decodeD();
    public static String thirtySevenE = EncodedStringTableThirtySeven.decodeE();
    public static String thirtySevenF = EncodedStringTableThirtySeven.decodeF();
    public static String thirtySevenG = EncodedStringTableThirtySeven.decodeG();
    public static String thirtySevenH = EncodedStringTableThirtySeven.decodeH();
    public static String thirtySevenI = EncodedStringTableThirtySeven.decodeI();
    public static String thirtySevenJ = EncodedStringTableThirtySeven.decodeJ();
    /**
     * Table thirty-eight fills fields 371 to 380.
     */
    public static String thirtyEightA = EncodedStringTableThirtyEight.decodeA();
    public static String thirtyEightB = EncodedStringTableThirtyEight.decodeB();
    public static String thirtyEightC = EncodedStringTableThirtyEight.decodeC();
    public static String thirtyEightD = EncodedStringTableThirtyEight.decodeD();
    public static String thirtyEightE = EncodedStringTableThirtyEight.decodeE();
    public static String thirtyEightF = EncodedStringTableThirtyEight.decodeF();
    public static String thirtyEightG = EncodedStringTableThirtyEight.decodeG();
    public static String thirtyEightH = EncodedStringTableThirtyEight.decodeH();
    public static String thirtyEightI = EncodedStringTableThirtyEight.decodeI();
    public static String thirtyEightJ = EncodedStringTableThirtyEight.decodeJ();
    /**
     * Table thirty-nine fills fields 381 to 390.
     */
    public static String thirtyNineA = EncodedStringTableThirtyNine.decodeA();
    public static String thirtyNineB = EncodedStringTableThirtyNine.decodeB();
    public static String thirtyNineC = EncodedStringTableThirtyNine.decodeC();
    public static String thirtyNineD = EncodedStringTableThirtyNine.decodeD();
    public static String thirtyNineE = EncodedStringTableThirtyNine.decodeE();
    public static String thirtyNineF = EncodedStringTableThirtyNine.decodeF();
    public static String thirtyNineG = EncodedStringTableThirtyNine.decodeG();
    public static String thirtyNineH = EncodedStringTableThirtyNine.decodeH();
    public static String thirtyNineI = EncodedStringTableThirtyNine.decodeI();
    public static String thirtyNineJ = EncodedStringTableThirtyNine.decodeJ();
    /**
     * Table forty fills fields 391 to 400. Four hundred calls have run at the end of this block.
     */
    public static String fortyA = EncodedStringTableForty.decodeA();
    public static String fortyB = EncodedStringTableForty.decodeB();
    public static String fortyC = EncodedStringTableForty.decodeC();
    public static String fortyD = EncodedStringTableForty.decodeD();
    public static String fortyE = EncodedStringTableForty.decodeE();
    public static String fortyF = EncodedStringTableForty.decodeF();
    public static String fortyG = EncodedStringTableForty.decodeG();
    public static String fortyH = EncodedStringTableForty.decodeH();
    public static String fortyI = EncodedStringTableForty.decodeI();
    public static String fortyJ = EncodedStringTableForty.decodeJ();
    /**
     * Table forty-one fills fields 401 to 410. It is the last table that gives a full set of ten
     * fields.
     */
    public static String fortyOneA = EncodedStringTableFortyOne.decodeA();
    public static String fortyOneB = EncodedStringTableFortyOne.decodeB();
    public static String fortyOneC = EncodedStringTableFortyOne.decodeC();
    public static String fortyOneD = EncodedStringTableFortyOne.decodeD();
    public static String fortyOneE = EncodedStringTableFortyOne.decodeE();
    public static String fortyOneF = EncodedStringTableFortyOne.decodeF();
    public static String fortyOneG = EncodedStringTableFortyOne.decodeG();
    public static String fortyOneH = EncodedStringTableFortyOne.decodeH();
    public static String fortyOneI = EncodedStringTableFortyOne.decodeI();
    public static String fortyOneJ = EncodedStringTableFortyOne.decodeJ();
    /**
     * Table forty-two gives only six fields, from decodeA to decodeF, which brings the total to
     * 416. loadAll retries just these six for this table, and no fields fortyTwoG to fortyTwoJ
     * exist.
     */
    public static String fortyTwoA = EncodedStringTableFortyTwo.decodeA();
    public static String fortyTwoB = EncodedStringTableFortyTwo.decodeB();
    public static String fortyTwoC = EncodedStringTableFortyTwo.decodeC();
    public static String fortyTwoD = EncodedStringTableFortyTwo.decodeD();
    public static String fortyTwoE = EncodedStringTableFortyTwo.decodeE();
    public static String fortyTwoF = EncodedStringTableFortyTwo.decodeF();
    /**
     * Java treats this as a constant because it is a static final String set from a literal. Code
     * that reads it gets the text built in when that code is compiled, and reading it does not
     * start this class's initialization or its 416 decode calls. Changing the text here therefore
     * needs those readers rebuilt.
     */
    public static final String fbBidFailMessage = "FB_BID_FAIL";
    /**
     * The value is computed once, during class initialization, by lowercasing the literal under
     * the default locale's rules. Under an English default locale it gives
     * "key_ads_coppa_is_child". Because it is not a plain literal, reading it does trigger the
     * full initializer sequence above.
     */
    public static final String coppaIsChildKey = "KEY_ADS_COPPA_IS_CHILD".toLowerCase();
    /**
     * Lowercased in the same way, so under an English default locale it gives
     * "key_ads_user_birth_year". Any stored value saved under this key is found again only if the
     * literal stays the same.
     */
    public static final String userBirthYearKey = "KEY_ADS_USER_BIRTH_YEAR".toLowerCase();
    /**
     * The key comes from this exact literal, so under an English default locale it gives
     * "key_ads_user_brith_month". Editing the letters would change which stored entry the key
     * names.
     */
    public static final String userBirthMonthKey = "KEY_ADS_USER_BRITH_MONTH".toLowerCase();
    /**
     * Lowercased like the keys above, giving "key_ads_user_born_months" under an English default
     * locale.
     */
    public static final String userBornMonthsKey = "KEY_ADS_USER_BORN_MONTHS".toLowerCase();
    /**
     * Lowercased like the keys above, giving "key_ads_user_born_saved" under an English default
     * locale.
     */
    public static final String userBornSavedKey = "KEY_ADS_USER_BORN_SAVED".toLowerCase();
    /**
     * A literal constant like fbBidFailMessage, so readers elsewhere get its text when they are
     * compiled. The number 403 is part of the text itself, not a separate value.
     */
    public static final String appKeyWrongMessage = "app key wrong code: 403";

    /**
     * Named keys the SDK reads from this class. Their text is hidden and its source is missing, so
     * each is declared as empty text.
     */
    public static String AD_CLICK_EXTRA = "";
    /**
     * Unlike the decoded fields above, loadAll never assigns any of these named keys. A
     * TextUtils.isEmpty check on one of them stays true until other code assigns it.
     */
    public static String AD_CUSTOM_EXTRA = "";
    public static String AD_ERROR_CODE = "";
    public static String AD_ERROR_EVENT = "";
    public static String AD_MY_RAW_EXTRA = "";
    public static String AD_PLANET_JSON = "";
    /**
     * While these keys all hold "", they are equal to one another. A map keyed by AD_POS_ID and
     * AD_UNIT would treat both as one entry. String literals are interned, so == between two
     * unassigned keys is also true.
     */
    public static String AD_POS_ID = "";
    public static String AD_UNIT = "";
    public static String BANNER_CLICKED = "";
    public static String BANNER_DISPLAYED = "";
    public static String BANNER_PLACEMENT = "";
    public static String BANNER_REMOVE = "";
    public static String BOTTOM_BANNER_HIDDEN = "";
    public static String BOTTOM_BANNER_INVISIBLE = "";
    public static String BOTTOM_HIDDEN_MESSAGE = "";
    /**
     * Concatenating an empty prefix adds nothing: CLICKED_PREFIX + "x" yields "x" until
     * CLICKED_PREFIX is given text.
     */
    public static String CLICKED_PREFIX = "";
    /**
     * The CONFIG_KEY_ group starts here. Looking up any of these keys in a JSON object or a
     * preference store uses "" as the key while the field is unassigned.
     */
    public static String CONFIG_KEY_ADS = "";
    public static String CONFIG_KEY_AFF_KEY = "";
    public static String CONFIG_KEY_AFF_LIST = "";
    public static String CONFIG_KEY_AFF_NAME = "";
    public static String CONFIG_KEY_AFF_PARAMS = "";
    public static String CONFIG_KEY_BANNER = "";
    public static String CONFIG_KEY_CONFIG_TIME = "";
    public static String CONFIG_KEY_INTERSTITIAL = "";
    public static String CONFIG_KEY_RETRY = "";
    public static String CONFIG_KEY_RETRY_COUNT = "";
    public static String CONFIG_KEY_RETRY_DELAYS = "";
    public static String CONFIG_KEY_REWARD_VIDEO = "";
    public static String CONFIG_KEY_SUFFIX = "";
    public static String CONFIG_KEY_UP = "";
    public static String CONFIG_QUERY_PREFIX = "";
    public static String DISPLAYED_PREFIX = "";
    /**
     * The EVENT_ names start here. Each is a mutable static, so a value assigned by one part of
     * the program is seen by every other reader in the same process.
     */
    public static String EVENT_AD_STATUS = "";
    public static String EVENT_BANNER_CLICK = "";
    public static String EVENT_BANNER_SHOW = "";
    public static String EVENT_BANNER_SHOW_OK = "";
    public static String EVENT_CONFIG_INIT = "";
    public static String EVENT_CONFIG_LOAD_FAIL = "";
    public static String EVENT_CONFIG_LOAD_START = "";
    public static String EVENT_CONFIG_LOAD_SUCCESS = "";
    public static String EVENT_LOAD_FAIL = "";
    public static String EVENT_LOAD_REQUEST = "";
    public static String EVENT_LOAD_SUCCESS = "";
    public static String EVENT_PARAM_RETRY_COUNT = "";
    public static String EVENT_SHOW_RESULT = "";
    /**
     * The INTERSTITIAL_ names run from here to INTERSTITIAL_START_EVENT. The same empty-value
     * rules apply: all equal "" and equal one another until they are assigned.
     */
    public static String INTERSTITIAL_CLICKED_EVENT = "";
    public static String INTERSTITIAL_CLICKED_MESSAGE = "";
    public static String INTERSTITIAL_CLICK_EVENT = "";
    public static String INTERSTITIAL_CLOSED_EVENT = "";
    public static String INTERSTITIAL_CLOSED_MESSAGE = "";
    public static String INTERSTITIAL_CLOSE_EVENT = "";
    public static String INTERSTITIAL_COMPLETE_EVENT = "";
    public static String INTERSTITIAL_DISPLAY_FAILED_EVENT = "";
    public static String INTERSTITIAL_FILLED_EVENT = "";
    public static String INTERSTITIAL_IMPRESSION_EVENT = "";
    public static String INTERSTITIAL_LOADED_EVENT = "";
    public static String INTERSTITIAL_LOADED_MESSAGE = "";
    public static String INTERSTITIAL_LOAD_REQUEST_EVENT = "";
    public static String INTERSTITIAL_LOAD_REQUEST_MESSAGE = "";
    public static String INTERSTITIAL_LOAD_RESULT_EVENT = "";
    public static String INTERSTITIAL_LOAD_RESULT_MESSAGE = "";
    public static String INTERSTITIAL_NOT_FOUND = "";
    public static String INTERSTITIAL_SHOW_EVENT = "";
    public static String INTERSTITIAL_START_EVENT = "";
    /**
     * The KEY_ names start here. Being non-final, they are read at run time from this class and
     * not copied into callers when those are compiled, unlike the literal constants above.
     */
    public static String KEY_AFF_JSON = "";
    public static String KEY_BANNER_PLACEMENT = "";
    public static String KEY_CONFIG_DATA = "";
    public static String KEY_LOAD_COST = "";
    public static String KEY_PLACEMENT = "";
    public static String KEY_READY = "";
    public static String KEY_REQUEST_ID = "";
    public static String KEY_RESULT = "";
    public static String KEY_STATUS_CODE = "";
    public static String NETWORK_TYPE_WIFI = "";
    public static String ONLINE_CONFIG_CACHE_KEY = "";
    public static String PLACEMENT = "";
    public static String PLACEMENT_BANNER = "";
    public static String PLACEMENT_INTERSTITIAL = "";
    public static String PLACEMENT_REWARD_VIDEO = "";
    public static String PREF_CONFIG_LOAD_TIME = "";
    public static String PREF_KEY_UP = "";
    public static String PRIVACY_PREFS_NAME = "";
    public static String REMOVED_PREFIX = "";
    public static String REMOVE_FAILED_PREFIX = "";
    /**
     * The REWARDED_ and REWARD_VIDEO_ names run from here to REWARD_VIDEO_START_EVENT. Like every
     * named key, none of them is filled by the class's own initializer or by loadAll.
     */
    public static String REWARDED_CLOSED_EVENT = "";
    public static String REWARDED_CLOSED_MESSAGE = "";
    public static String REWARDED_COMPLETED_EVENT = "";
    public static String REWARDED_COMPLETED_MESSAGE = "";
    public static String REWARDED_LOAD_FAILED_EVENT = "";
    public static String REWARDED_LOAD_FAILED_MESSAGE = "";
    public static String REWARDED_LOAD_SUCCEEDED_EVENT = "";
    public static String REWARDED_LOAD_SUCCEEDED_MESSAGE = "";
    public static String REWARDED_REWARD_FAILED_EVENT = "";
    public static String REWARDED_REWARD_FAILED_MESSAGE = "";
    public static String REWARDED_REWARD_GIVEN_EVENT = "";
    public static String REWARDED_REWARD_GIVEN_MESSAGE = "";
    public static String REWARDED_SHOWN_EVENT = "";
    public static String REWARDED_SHOWN_MESSAGE = "";
    public static String REWARDED_SHOW_EVENT = "";
    public static String REWARDED_SHOW_FAILED_EVENT = "";
    public static String REWARDED_SHOW_FAILED_MESSAGE = "";
    public static String REWARD_VIDEO_CLICK_EVENT = "";
    public static String REWARD_VIDEO_CLOSE_EVENT = "";
    public static String REWARD_VIDEO_COMPLETE_EVENT = "";
    public static String REWARD_VIDEO_FILLED_EVENT = "";
    public static String REWARD_VIDEO_IMPRESSION_EVENT = "";
    public static String REWARD_VIDEO_NOT_FOUND = "";
    public static String REWARD_VIDEO_REWARD_EVENT = "";
    public static String REWARD_VIDEO_START_EVENT = "";
    public static String TOP_BANNER_HIDDEN = "";
    public static String TOP_BANNER_INVISIBLE = "";
    public static String TOP_HIDDEN_MESSAGE = "";
    /**
     * These four Unity_ names are also empty until assigned. Passing "" where a class or field
     * name is expected gives no usable name.
     */
    public static String Unity_Class_Field_Activity = "";
    public static String Unity_Class_Field_UnitySendMessage = "";
    public static String Unity_Class_Type_Activity = "";
    public static String Unity_Class_Unity_Player = "";
    /**
     * Both callback names start as "" too. A log prefix built from callbackLogPrefix adds nothing
     * to the message until it is assigned.
     */
    public static String callbackLogPrefix = "";
    public static String callbackMessageKeyMsg = "";

    /**
     * Every member is static, so an instance holds no state of its own. Creating one still
     * triggers class initialization, and with it all 416 decode calls, if that has not happened
     * yet.
     */
    public AdEventStrings() {
    }

    /**
     * Decodes again every string that is still empty. Returns false if any decode
     * threw or produced an empty string.
     */
    public static boolean loadAll() {
        // Starts at true, so if every field is already non-empty no block runs, no decode method
        // is called, and the method returns true. The flag is local, so each call starts fresh and
        // one call's failure does not carry into the next.
        boolean bSuccess = true;

        // value is shared by all blocks and set before it is read in each one. When a decode
        // throws, the assignment never happens and the field keeps its previous null or "".
        String value;
        // TextUtils.isEmpty is true for null and for a zero-length string, so a field left null or
        // "" by its initializer, or cleared later by other code, is retried here. Calling this
        // static method first completes class initialization, so all initializers have already run
        // by this point.
        if (TextUtils.isEmpty(threeA)) {
            try {
                // Calls the same decode method that the field initializer used. A retry helps only
                // if that method can return something different on a later call.
                value = EncodedStringTableThree.decodeA();
                // Stores the result even when it is null or "". The field then stays empty, and
                // the next call of loadAll retries it again.
                threeA = value;
                // The guard keeps a failure sticky. If threeA failed and threeB then succeeded, an
                // assignment without this check would turn bSuccess back to true and hide threeA's
                // failure.
                if (bSuccess) {
                    // Judges the local value, not the field, so the result reflects what this
                    // decode returned even if other code writes threeA in the meantime.
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                // Prints to standard error, which Android sends to the system log. The exception
                // is then dropped, so callers learn of it only through the false return.
                e.printStackTrace();
                // Only Exception is caught. An Error such as OutOfMemoryError thrown by a decode
                // leaves the method at once, skips every later block, and returns nothing.
                bSuccess = false;
            }
        }

        // Each field has its own block, so a field that is already set costs one emptiness test
        // and nothing more. threeB is retried only if it is empty, whatever happened to threeA.
        if (TextUtils.isEmpty(threeB)) {
            try {
                value = EncodedStringTableThree.decodeB();
                threeB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Worked case: only threeC is empty, and decodeC returns "ok". threeC becomes "ok" and
        // bSuccess stays true. Had decodeC returned "", threeC would stay "" and bSuccess would
        // turn false.
        if (TextUtils.isEmpty(threeC)) {
            try {
                value = EncodedStringTableThree.decodeC();
                threeC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(threeD)) {
            try {
                value = EncodedStringTableThree.decodeD();
                threeD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(threeE)) {
            try {
                value = EncodedStringTableThree.decodeE();
                threeE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(threeF)) {
            try {
                value = EncodedStringTableThree.decodeF();
                threeF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(threeG)) {
            try {
                value = EncodedStringTableThree.decodeG();
                threeG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(threeH)) {
            try {
                value = EncodedStringTableThree.decodeH();
                threeH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(threeI)) {
            try {
                value = EncodedStringTableThree.decodeI();
                threeI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(threeJ)) {
            try {
                value = EncodedStringTableThree.decodeJ();
                threeJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Worked case: if fourB and fourE are the only empty fields among all 416, and both
        // retries return text, the whole call makes just two decode calls and returns true.
        if (TextUtils.isEmpty(fourA)) {
            try {
                value = EncodedStringTableFour.decodeA();
                fourA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fourB)) {
            try {
                value = EncodedStringTableFour.decodeB();
                fourB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fourC)) {
            try {
                value = EncodedStringTableFour.decodeC();
                fourC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fourD)) {
            try {
                value = EncodedStringTableFour.decodeD();
                fourD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fourE)) {
            try {
                value = EncodedStringTableFour.decodeE();
                fourE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fourF)) {
            try {
                value = EncodedStringTableFour.decodeF();
                fourF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fourG)) {
            try {
                value = EncodedStringTableFour.decodeG();
                fourG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fourH)) {
            try {
                value = EncodedStringTableFour.decodeH();
                fourH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fourI)) {
            try {
                value = EncodedStringTableFour.decodeI();
                fourI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fourJ)) {
            try {
                value = EncodedStringTableFour.decodeJ();
                fourJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Once bSuccess is false the method does not stop early. Blocks for table five and every
        // later table still run, so each empty field gets its retry on every call.
        if (TextUtils.isEmpty(fiveA)) {
            try {
                value = EncodedStringTableFive.decodeA();
                fiveA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fiveB)) {
            try {
                value = EncodedStringTableFive.decodeB();
                fiveB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fiveC)) {
            try {
                value = EncodedStringTableFive.decodeC();
                fiveC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fiveD)) {
            try {
                value = EncodedStringTableFive.decodeD();
                fiveD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fiveE)) {
            try {
                value = EncodedStringTableFive.decodeE();
                fiveE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fiveF)) {
            try {
                value = EncodedStringTableFive.decodeF();
                fiveF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fiveG)) {
            try {
                value = EncodedStringTableFive.decodeG();
                fiveG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fiveH)) {
            try {
                value = EncodedStringTableFive.decodeH();
                fiveH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fiveI)) {
            try {
                value = EncodedStringTableFive.decodeI();
                fiveI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fiveJ)) {
            try {
                value = EncodedStringTableFive.decodeJ();
                fiveJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // A field that already holds text is skipped even if its table would now return something
        // else. This method never refreshes a non-empty value, it only fills gaps.
        if (TextUtils.isEmpty(sixA)) {
            try {
                value = EncodedStringTableSix.decodeA();
                sixA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sixB)) {
            try {
                value = EncodedStringTableSix.decodeB();
                sixB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sixC)) {
            try {
                value = EncodedStringTableSix.decodeC();
                sixC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sixD)) {
            try {
                value = EncodedStringTableSix.decodeD();
                sixD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sixE)) {
            try {
                value = EncodedStringTableSix.decodeE();
                sixE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sixF)) {
            try {
                value = EncodedStringTableSix.decodeF();
                sixF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sixG)) {
            try {
                value = EncodedStringTableSix.decodeG();
                sixG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sixH)) {
            try {
                value = EncodedStringTableSix.decodeH();
                sixH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sixI)) {
            try {
                value = EncodedStringTableSix.decodeI();
                sixI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sixJ)) {
            try {
                value = EncodedStringTableSix.decodeJ();
                sixJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // If decodeA throws here, sevenA keeps its old empty value because the assignment line is
        // never reached. The catch then marks the whole call as failed.
        if (TextUtils.isEmpty(sevenA)) {
            try {
                value = EncodedStringTableSeven.decodeA();
                sevenA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sevenB)) {
            try {
                value = EncodedStringTableSeven.decodeB();
                sevenB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sevenC)) {
            try {
                value = EncodedStringTableSeven.decodeC();
                sevenC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sevenD)) {
            try {
                value = EncodedStringTableSeven.decodeD();
                sevenD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sevenE)) {
            try {
                value = EncodedStringTableSeven.decodeE();
                sevenE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sevenF)) {
            try {
                value = EncodedStringTableSeven.decodeF();
                sevenF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sevenG)) {
            try {
                value = EncodedStringTableSeven.decodeG();
                sevenG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sevenH)) {
            try {
                value = EncodedStringTableSeven.decodeH();
                sevenH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sevenI)) {
            try {
                value = EncodedStringTableSeven.decodeI();
                sevenI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sevenJ)) {
            try {
                value = EncodedStringTableSeven.decodeJ();
                sevenJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // After a throw, value still holds the previous block's result, but nothing reads it
        // before the next block assigns it again, so no stale text reaches a field.
        if (TextUtils.isEmpty(eightA)) {
            try {
                value = EncodedStringTableEight.decodeA();
                eightA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(eightB)) {
            try {
                value = EncodedStringTableEight.decodeB();
                eightB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(eightC)) {
            try {
                value = EncodedStringTableEight.decodeC();
                eightC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(eightD)) {
            try {
                value = EncodedStringTableEight.decodeD();
                eightD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(eightE)) {
            try {
                value = EncodedStringTableEight.decodeE();
                eightE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(eightF)) {
            try {
                value = EncodedStringTableEight.decodeF();
                eightF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(eightG)) {
            try {
                value = EncodedStringTableEight.decodeG();
                eightG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(eightH)) {
            try {
                value = EncodedStringTableEight.decodeH();
                eightH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(eightI)) {
            try {
                value = EncodedStringTableEight.decodeI();
                eightI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(eightJ)) {
            try {
                value = EncodedStringTableEight.decodeJ();
                eightJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // An Error thrown by a table nine decode ends the method without a return value. Fields
        // retried in earlier blocks keep the text they were given, and later fields stay as they
        // were.
        if (TextUtils.isEmpty(nineA)) {
            try {
                value = EncodedStringTableNine.decodeA();
                nineA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(nineB)) {
            try {
                value = EncodedStringTableNine.decodeB();
                nineB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(nineC)) {
            try {
                value = EncodedStringTableNine.decodeC();
                nineC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(nineD)) {
            try {
                value = EncodedStringTableNine.decodeD();
                nineD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(nineE)) {
            try {
                value = EncodedStringTableNine.decodeE();
                nineE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(nineF)) {
            try {
                value = EncodedStringTableNine.decodeF();
                nineF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(nineG)) {
            try {
                value = EncodedStringTableNine.decodeG();
                nineG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(nineH)) {
            try {
                value = EncodedStringTableNine.decodeH();
                nineH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(nineI)) {
            try {
                value = EncodedStringTableNine.decodeI();
                nineI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(nineJ)) {
            try {
                value = EncodedStringTableNine.decodeJ();
                nineJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Once one call has filled every field, later calls find nothing empty, make no decode
        // calls and return true. Calling the method again is cheap after a full success.
        if (TextUtils.isEmpty(tenA)) {
            try {
                value = EncodedStringTableTen.decodeA();
                tenA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(tenB)) {
            try {
                value = EncodedStringTableTen.decodeB();
                tenB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(tenC)) {
            try {
                value = EncodedStringTableTen.decodeC();
                tenC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(tenD)) {
            try {
                value = EncodedStringTableTen.decodeD();
                tenD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(tenE)) {
            try {
                value = EncodedStringTableTen.decodeE();
                tenE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(tenF)) {
            try {
                value = EncodedStringTableTen.decodeF();
                tenF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(tenG)) {
            try {
                value = EncodedStringTableTen.decodeG();
                tenG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(tenH)) {
            try {
                value = EncodedStringTableTen.decodeH();
                tenH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(tenI)) {
            try {
                value = EncodedStringTableTen.decodeI();
                tenI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(tenJ)) {
            try {
                value = EncodedStringTableTen.decodeJ();
                tenJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // A true result means every field that was empty on entry now holds text, so all 416
        // decoded fields are non-empty when the method returns, unless other code changed one
        // meanwhile. A false result means at least one field was still empty after its retry.
        if (TextUtils.isEmpty(elevenA)) {
            try {
                value = EncodedStringTableEleven.decodeA();
                elevenA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(elevenB)) {
            try {
                value = EncodedStringTableEleven.decodeB();
                elevenB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(elevenC)) {
            try {
                value = EncodedStringTableEleven.decodeC();
                elevenC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(elevenD)) {
            try {
                value = EncodedStringTableEleven.decodeD();
                elevenD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(elevenE)) {
            try {
                value = EncodedStringTableEleven.decodeE();
                elevenE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(elevenF)) {
            try {
                value = EncodedStringTableEleven.decodeF();
                elevenF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(elevenG)) {
            try {
                value = EncodedStringTableEleven.decodeG();
                elevenG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(elevenH)) {
            try {
                value = EncodedStringTableEleven.decodeH();
                elevenH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(elevenI)) {
            try {
                value = EncodedStringTableEleven.decodeI();
                elevenI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(elevenJ)) {
            try {
                value = EncodedStringTableEleven.decodeJ();
                elevenJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Worked case: twelveD is null on entry, so isEmpty(null) is true. If decodeD now returns
        // "x", twelveD becomes "x" and bSuccess is left as it was.
        if (TextUtils.isEmpty(twelveA)) {
            try {
                value = EncodedStringTableTwelve.decodeA();
                twelveA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twelveB)) {
            try {
                value = EncodedStringTableTwelve.decodeB();
                twelveB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twelveC)) {
            try {
                value = EncodedStringTableTwelve.decodeC();
                twelveC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twelveD)) {
            try {
                value = EncodedStringTableTwelve.decodeD();
                twelveD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twelveE)) {
            try {
                value = EncodedStringTableTwelve.decodeE();
                twelveE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twelveF)) {
            try {
                value = EncodedStringTableTwelve.decodeF();
                twelveF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twelveG)) {
            try {
                value = EncodedStringTableTwelve.decodeG();
                twelveG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twelveH)) {
            try {
                value = EncodedStringTableTwelve.decodeH();
                twelveH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twelveI)) {
            try {
                value = EncodedStringTableTwelve.decodeI();
                twelveI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twelveJ)) {
            try {
                value = EncodedStringTableTwelve.decodeJ();
                twelveJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Printed traces appear in block order, so a failure in table thirteen shows up after any
        // from tables three to twelve within the same call.
        if (TextUtils.isEmpty(thirteenA)) {
            try {
                value = EncodedStringTableThirteen.decodeA();
                thirteenA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirteenB)) {
            try {
                value = EncodedStringTableThirteen.decodeB();
                thirteenB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirteenC)) {
            try {
                value = EncodedStringTableThirteen.decodeC();
                thirteenC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirteenD)) {
            try {
                value = EncodedStringTableThirteen.decodeD();
                thirteenD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirteenE)) {
            try {
                value = EncodedStringTableThirteen.decodeE();
                thirteenE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirteenF)) {
            try {
                value = EncodedStringTableThirteen.decodeF();
                thirteenF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirteenG)) {
            try {
                value = EncodedStringTableThirteen.decodeG();
                thirteenG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirteenH)) {
            try {
                value = EncodedStringTableThirteen.decodeH();
                thirteenH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirteenI)) {
            try {
                value = EncodedStringTableThirteen.decodeI();
                thirteenI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirteenJ)) {
            try {
                value = EncodedStringTableThirteen.decodeJ();
                thirteenJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // A throw from fourteenA's decode does not stop fourteenB's block. Each try covers one
        // call, so the 305 blocks after it still run.
        if (TextUtils.isEmpty(fourteenA)) {
            try {
                value = EncodedStringTableFourteen.decodeA();
                fourteenA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fourteenB)) {
            try {
                value = EncodedStringTableFourteen.decodeB();
                fourteenB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fourteenC)) {
            try {
                value = EncodedStringTableFourteen.decodeC();
                fourteenC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fourteenD)) {
            try {
                value = EncodedStringTableFourteen.decodeD();
                fourteenD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fourteenE)) {
            try {
                value = EncodedStringTableFourteen.decodeE();
                fourteenE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fourteenF)) {
            try {
                value = EncodedStringTableFourteen.decodeF();
                fourteenF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fourteenG)) {
            try {
                value = EncodedStringTableFourteen.decodeG();
                fourteenG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fourteenH)) {
            try {
                value = EncodedStringTableFourteen.decodeH();
                fourteenH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fourteenI)) {
            try {
                value = EncodedStringTableFourteen.decodeI();
                fourteenI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fourteenJ)) {
            try {
                value = EncodedStringTableFourteen.decodeJ();
                fourteenJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // The test reads the field's value at the moment the block runs. If other code clears
        // fifteenA between two calls of this method, the second call retries it.
        if (TextUtils.isEmpty(fifteenA)) {
            try {
                value = EncodedStringTableFifteen.decodeA();
                fifteenA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fifteenB)) {
            try {
                value = EncodedStringTableFifteen.decodeB();
                fifteenB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fifteenC)) {
            try {
                value = EncodedStringTableFifteen.decodeC();
                fifteenC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fifteenD)) {
            try {
                value = EncodedStringTableFifteen.decodeD();
                fifteenD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fifteenE)) {
            try {
                value = EncodedStringTableFifteen.decodeE();
                fifteenE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fifteenF)) {
            try {
                value = EncodedStringTableFifteen.decodeF();
                fifteenF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fifteenG)) {
            try {
                value = EncodedStringTableFifteen.decodeG();
                fifteenG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fifteenH)) {
            try {
                value = EncodedStringTableFifteen.decodeH();
                fifteenH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fifteenI)) {
            try {
                value = EncodedStringTableFifteen.decodeI();
                fifteenI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fifteenJ)) {
            try {
                value = EncodedStringTableFifteen.decodeJ();
                fifteenJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // If a decode returns "" on every call, its field stays "" and every call of this method
        // returns false. Retrying cannot get past a table that has no text to give.
        if (TextUtils.isEmpty(sixteenA)) {
            try {
                value = EncodedStringTableSixteen.decodeA();
                sixteenA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sixteenB)) {
            try {
                value = EncodedStringTableSixteen.decodeB();
                sixteenB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sixteenC)) {
            try {
                value = EncodedStringTableSixteen.decodeC();
                sixteenC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sixteenD)) {
            try {
                value = EncodedStringTableSixteen.decodeD();
                sixteenD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sixteenE)) {
            try {
                value = EncodedStringTableSixteen.decodeE();
                sixteenE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sixteenF)) {
            try {
                value = EncodedStringTableSixteen.decodeF();
                sixteenF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sixteenG)) {
            try {
                value = EncodedStringTableSixteen.decodeG();
                sixteenG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sixteenH)) {
            try {
                value = EncodedStringTableSixteen.decodeH();
                sixteenH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sixteenI)) {
            try {
                value = EncodedStringTableSixteen.decodeI();
                sixteenI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(sixteenJ)) {
            try {
                value = EncodedStringTableSixteen.decodeJ();
                sixteenJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Worked case: seventeenG and seventeenH are both empty. decodeG returns "" and decodeH
        // returns text. seventeenG stays "", seventeenH is filled, and the call returns false
        // because of seventeenG.
        if (TextUtils.isEmpty(seventeenA)) {
            try {
                value = EncodedStringTableSeventeen.decodeA();
                seventeenA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(seventeenB)) {
            try {
                value = EncodedStringTableSeventeen.decodeB();
                seventeenB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(seventeenC)) {
            try {
                value = EncodedStringTableSeventeen.decodeC();
                seventeenC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(seventeenD)) {
            try {
                value = EncodedStringTableSeventeen.decodeD();
                seventeenD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(seventeenE)) {
            try {
                value = EncodedStringTableSeventeen.decodeE();
                seventeenE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(seventeenF)) {
            try {
                value = EncodedStringTableSeventeen.decodeF();
                seventeenF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(seventeenG)) {
            try {
                value = EncodedStringTableSeventeen.decodeG();
                seventeenG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(seventeenH)) {
            try {
                value = EncodedStringTableSeventeen.decodeH();
                seventeenH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(seventeenI)) {
            try {
                value = EncodedStringTableSeventeen.decodeI();
                seventeenI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(seventeenJ)) {
            try {
                value = EncodedStringTableSeventeen.decodeJ();
                seventeenJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Worked case: eighteenA is null and eighteenB is "" on entry. decodeA throws and decodeB
        // returns "v". The catch sets bSuccess false and eighteenA stays null. eighteenB then
        // becomes "v", but the guard keeps bSuccess false, so the call returns false with one
        // field still unset.
        if (TextUtils.isEmpty(eighteenA)) {
            try {
                value = EncodedStringTableEighteen.decodeA();
                eighteenA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(eighteenB)) {
            try {
                value = EncodedStringTableEighteen.decodeB();
                eighteenB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(eighteenC)) {
            try {
                value = EncodedStringTableEighteen.decodeC();
                eighteenC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(eighteenD)) {
            try {
                value = EncodedStringTableEighteen.decodeD();
                eighteenD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(eighteenE)) {
            try {
                value = EncodedStringTableEighteen.decodeE();
                eighteenE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(eighteenF)) {
            try {
                value = EncodedStringTableEighteen.decodeF();
                eighteenF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(eighteenG)) {
            try {
                value = EncodedStringTableEighteen.decodeG();
                eighteenG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(eighteenH)) {
            try {
                value = EncodedStringTableEighteen.decodeH();
                eighteenH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(eighteenI)) {
            try {
                value = EncodedStringTableEighteen.decodeI();
                eighteenI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(eighteenJ)) {
            try {
                value = EncodedStringTableEighteen.decodeJ();
                eighteenJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // The method keeps no count or list of failed fields. A caller that needs to know which
        // names failed has to test the fields itself after a false return.
        if (TextUtils.isEmpty(nineteenA)) {
            try {
                value = EncodedStringTableNineteen.decodeA();
                nineteenA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(nineteenB)) {
            try {
                value = EncodedStringTableNineteen.decodeB();
                nineteenB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(nineteenC)) {
            try {
                value = EncodedStringTableNineteen.decodeC();
                nineteenC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(nineteenD)) {
            try {
                value = EncodedStringTableNineteen.decodeD();
                nineteenD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(nineteenE)) {
            try {
                value = EncodedStringTableNineteen.decodeE();
                nineteenE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(nineteenF)) {
            try {
                value = EncodedStringTableNineteen.decodeF();
                nineteenF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(nineteenG)) {
            try {
                value = EncodedStringTableNineteen.decodeG();
                nineteenG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(nineteenH)) {
            try {
                value = EncodedStringTableNineteen.decodeH();
                nineteenH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(nineteenI)) {
            try {
                value = EncodedStringTableNineteen.decodeI();
                nineteenI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(nineteenJ)) {
            try {
                value = EncodedStringTableNineteen.decodeJ();
                nineteenJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Table twenty's blocks follow the same steps: test the field, decode, store, update the
        // flag. A failure here is reported only through the printed trace and the returned false.
        if (TextUtils.isEmpty(twentyA)) {
            try {
                value = EncodedStringTableTwenty.decodeA();
                twentyA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyB)) {
            try {
                value = EncodedStringTableTwenty.decodeB();
                twentyB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyC)) {
            try {
                value = EncodedStringTableTwenty.decodeC();
                twentyC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyD)) {
            try {
                value = EncodedStringTableTwenty.decodeD();
                twentyD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyE)) {
            try {
                value = EncodedStringTableTwenty.decodeE();
                twentyE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyF)) {
            try {
                value = EncodedStringTableTwenty.decodeF();
                twentyF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyG)) {
            try {
                value = EncodedStringTableTwenty.decodeG();
                twentyG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyH)) {
            try {
                value = EncodedStringTableTwenty.decodeH();
                twentyH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyI)) {
            try {
                value = EncodedStringTableTwenty.decodeI();
                twentyI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyJ)) {
            try {
                value = EncodedStringTableTwenty.decodeJ();
                twentyJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Within a table the blocks run from A to J, matching the declarations. When both are
        // empty, twentyOneA is retried before twentyOneB.
        if (TextUtils.isEmpty(twentyOneA)) {
            try {
                value = EncodedStringTableTwentyOne.decodeA();
                twentyOneA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyOneB)) {
            try {
                value = EncodedStringTableTwentyOne.decodeB();
                twentyOneB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyOneC)) {
            try {
                value = EncodedStringTableTwentyOne.decodeC();
                twentyOneC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyOneD)) {
            try {
                value = EncodedStringTableTwentyOne.decodeD();
                twentyOneD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyOneE)) {
            try {
                value = EncodedStringTableTwentyOne.decodeE();
                twentyOneE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyOneF)) {
            try {
                value = EncodedStringTableTwentyOne.decodeF();
                twentyOneF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyOneG)) {
            try {
                value = EncodedStringTableTwentyOne.decodeG();
                twentyOneG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyOneH)) {
            try {
                value = EncodedStringTableTwentyOne.decodeH();
                twentyOneH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyOneI)) {
            try {
                value = EncodedStringTableTwentyOne.decodeI();
                twentyOneI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyOneJ)) {
            try {
                value = EncodedStringTableTwentyOne.decodeJ();
                twentyOneJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // When this group ends, blocks for tables three through twenty-two, 200 fields in all,
        // have been checked.
        if (TextUtils.isEmpty(twentyTwoA)) {
            try {
                value = EncodedStringTableTwentyTwo.decodeA();
                twentyTwoA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyTwoB)) {
            try {
                value = EncodedStringTableTwentyTwo.decodeB();
                twentyTwoB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyTwoC)) {
            try {
                value = EncodedStringTableTwentyTwo.decodeC();
                twentyTwoC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyTwoD)) {
            try {
                value = EncodedStringTableTwentyTwo.decodeD();
                twentyTwoD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyTwoE)) {
            try {
                value = EncodedStringTableTwentyTwo.decodeE();
                twentyTwoE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyTwoF)) {
            try {
                value = EncodedStringTableTwentyTwo.decodeF();
                twentyTwoF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyTwoG)) {
            try {
                value = EncodedStringTableTwentyTwo.decodeG();
                twentyTwoG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyTwoH)) {
            try {
                value = EncodedStringTableTwentyTwo.decodeH();
                twentyTwoH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyTwoI)) {
            try {
                value = EncodedStringTableTwentyTwo.decodeI();
                twentyTwoI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyTwoJ)) {
            try {
                value = EncodedStringTableTwentyTwo.decodeJ();
                twentyTwoJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // As far as this method's own code goes, each block writes only its own field and the
        // shared flag and reads no other field. Moving a block would change the order of decode
        // calls and printed traces, not which fields get filled.
        if (TextUtils.isEmpty(twentyThreeA)) {
            try {
                value = EncodedStringTableTwentyThree.decodeA();
                twentyThreeA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyThreeB)) {
            try {
                value = EncodedStringTableTwentyThree.decodeB();
                twentyThreeB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyThreeC)) {
            try {
                value = EncodedStringTableTwentyThree.decodeC();
                twentyThreeC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyThreeD)) {
            try {
                value = EncodedStringTableTwentyThree.decodeD();
                twentyThreeD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyThreeE)) {
            try {
                value = EncodedStringTableTwentyThree.decodeE();
                twentyThreeE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyThreeF)) {
            try {
                value = EncodedStringTableTwentyThree.decodeF();
                twentyThreeF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyThreeG)) {
            try {
                value = EncodedStringTableTwentyThree.decodeG();
                twentyThreeG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyThreeH)) {
            try {
                value = EncodedStringTableTwentyThree.decodeH();
                twentyThreeH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyThreeI)) {
            try {
                value = EncodedStringTableTwentyThree.decodeI();
                twentyThreeI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyThreeJ)) {
            try {
                value = EncodedStringTableTwentyThree.decodeJ();
                twentyThreeJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // A value made only of whitespace, such as " ", counts as present, because
        // TextUtils.isEmpty checks only for null or zero length. Such a field is not retried here.
        if (TextUtils.isEmpty(twentyFourA)) {
            try {
                value = EncodedStringTableTwentyFour.decodeA();
                twentyFourA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyFourB)) {
            try {
                value = EncodedStringTableTwentyFour.decodeB();
                twentyFourB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyFourC)) {
            try {
                value = EncodedStringTableTwentyFour.decodeC();
                twentyFourC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyFourD)) {
            try {
                value = EncodedStringTableTwentyFour.decodeD();
                twentyFourD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyFourE)) {
            try {
                value = EncodedStringTableTwentyFour.decodeE();
                twentyFourE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyFourF)) {
            try {
                value = EncodedStringTableTwentyFour.decodeF();
                twentyFourF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyFourG)) {
            try {
                value = EncodedStringTableTwentyFour.decodeG();
                twentyFourG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyFourH)) {
            try {
                value = EncodedStringTableTwentyFour.decodeH();
                twentyFourH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyFourI)) {
            try {
                value = EncodedStringTableTwentyFour.decodeI();
                twentyFourI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyFourJ)) {
            try {
                value = EncodedStringTableTwentyFour.decodeJ();
                twentyFourJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // The flag is updated from the freshly decoded value, so a retry that returns null counts
        // as a failure just like one that returns "".
        if (TextUtils.isEmpty(twentyFiveA)) {
            try {
                value = EncodedStringTableTwentyFive.decodeA();
                twentyFiveA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyFiveB)) {
            try {
                value = EncodedStringTableTwentyFive.decodeB();
                twentyFiveB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyFiveC)) {
            try {
                value = EncodedStringTableTwentyFive.decodeC();
                twentyFiveC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyFiveD)) {
            try {
                value = EncodedStringTableTwentyFive.decodeD();
                twentyFiveD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyFiveE)) {
            try {
                value = EncodedStringTableTwentyFive.decodeE();
                twentyFiveE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyFiveF)) {
            try {
                value = EncodedStringTableTwentyFive.decodeF();
                twentyFiveF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyFiveG)) {
            try {
                value = EncodedStringTableTwentyFive.decodeG();
                twentyFiveG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyFiveH)) {
            try {
                value = EncodedStringTableTwentyFive.decodeH();
                twentyFiveH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyFiveI)) {
            try {
                value = EncodedStringTableTwentyFive.decodeI();
                twentyFiveI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyFiveJ)) {
            try {
                value = EncodedStringTableTwentyFive.decodeJ();
                twentyFiveJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // A table whose fields are all set is not called at all here. Its decode methods run again
        // only for the letters whose fields are empty.
        if (TextUtils.isEmpty(twentySixA)) {
            try {
                value = EncodedStringTableTwentySix.decodeA();
                twentySixA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentySixB)) {
            try {
                value = EncodedStringTableTwentySix.decodeB();
                twentySixB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentySixC)) {
            try {
                value = EncodedStringTableTwentySix.decodeC();
                twentySixC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentySixD)) {
            try {
                value = EncodedStringTableTwentySix.decodeD();
                twentySixD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentySixE)) {
            try {
                value = EncodedStringTableTwentySix.decodeE();
                twentySixE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentySixF)) {
            try {
                value = EncodedStringTableTwentySix.decodeF();
                twentySixF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentySixG)) {
            try {
                value = EncodedStringTableTwentySix.decodeG();
                twentySixG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentySixH)) {
            try {
                value = EncodedStringTableTwentySix.decodeH();
                twentySixH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentySixI)) {
            try {
                value = EncodedStringTableTwentySix.decodeI();
                twentySixI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentySixJ)) {
            try {
                value = EncodedStringTableTwentySix.decodeJ();
                twentySixJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // If all ten of table twenty-seven's fields are empty on entry, this group makes ten
        // decode calls in a row, and the result depends on every one of them returning text.
        if (TextUtils.isEmpty(twentySevenA)) {
            try {
                value = EncodedStringTableTwentySeven.decodeA();
                twentySevenA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentySevenB)) {
            try {
                value = EncodedStringTableTwentySeven.decodeB();
                twentySevenB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentySevenC)) {
            try {
                value = EncodedStringTableTwentySeven.decodeC();
                twentySevenC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentySevenD)) {
            try {
                value = EncodedStringTableTwentySeven.decodeD();
                twentySevenD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentySevenE)) {
            try {
                value = EncodedStringTableTwentySeven.decodeE();
                twentySevenE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentySevenF)) {
            try {
                value = EncodedStringTableTwentySeven.decodeF();
                twentySevenF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentySevenG)) {
            try {
                value = EncodedStringTableTwentySeven.decodeG();
                twentySevenG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentySevenH)) {
            try {
                value = EncodedStringTableTwentySeven.decodeH();
                twentySevenH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentySevenI)) {
            try {
                value = EncodedStringTableTwentySeven.decodeI();
                twentySevenI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentySevenJ)) {
            try {
                value = EncodedStringTableTwentySeven.decodeJ();
                twentySevenJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // The catch works per field, not per table. A throw on twentyEightA still lets
        // twentyEightB through twentyEightJ be retried.
        if (TextUtils.isEmpty(twentyEightA)) {
            try {
                value = EncodedStringTableTwentyEight.decodeA();
                twentyEightA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyEightB)) {
            try {
                value = EncodedStringTableTwentyEight.decodeB();
                twentyEightB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyEightC)) {
            try {
                value = EncodedStringTableTwentyEight.decodeC();
                twentyEightC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyEightD)) {
            try {
                value = EncodedStringTableTwentyEight.decodeD();
                twentyEightD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyEightE)) {
            try {
                value = EncodedStringTableTwentyEight.decodeE();
                twentyEightE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyEightF)) {
            try {
                value = EncodedStringTableTwentyEight.decodeF();
                twentyEightF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyEightG)) {
            try {
                value = EncodedStringTableTwentyEight.decodeG();
                twentyEightG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyEightH)) {
            try {
                value = EncodedStringTableTwentyEight.decodeH();
                twentyEightH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyEightI)) {
            try {
                value = EncodedStringTableTwentyEight.decodeI();
                twentyEightI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyEightJ)) {
            try {
                value = EncodedStringTableTwentyEight.decodeJ();
                twentyEightJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // When the flag is already false, the inner check is skipped, but the field is still
        // assigned. Later blocks go on filling fields even after a failure.
        if (TextUtils.isEmpty(twentyNineA)) {
            try {
                value = EncodedStringTableTwentyNine.decodeA();
                twentyNineA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyNineB)) {
            try {
                value = EncodedStringTableTwentyNine.decodeB();
                twentyNineB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyNineC)) {
            try {
                value = EncodedStringTableTwentyNine.decodeC();
                twentyNineC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyNineD)) {
            try {
                value = EncodedStringTableTwentyNine.decodeD();
                twentyNineD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyNineE)) {
            try {
                value = EncodedStringTableTwentyNine.decodeE();
                twentyNineE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyNineF)) {
            try {
                value = EncodedStringTableTwentyNine.decodeF();
                twentyNineF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyNineG)) {
            try {
                value = EncodedStringTableTwentyNine.decodeG();
                twentyNineG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyNineH)) {
            try {
                value = EncodedStringTableTwentyNine.decodeH();
                twentyNineH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyNineI)) {
            try {
                value = EncodedStringTableTwentyNine.decodeI();
                twentyNineI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twentyNineJ)) {
            try {
                value = EncodedStringTableTwentyNine.decodeJ();
                twentyNineJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Table thirty is the twenty-eighth table in this walk, so after this group the blocks for
        // 280 fields have been checked.
        if (TextUtils.isEmpty(thirtyA)) {
            try {
                value = EncodedStringTableThirty.decodeA();
                thirtyA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyB)) {
            try {
                value = EncodedStringTableThirty.decodeB();
                thirtyB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyC)) {
            try {
                value = EncodedStringTableThirty.decodeC();
                thirtyC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyD)) {
            try {
                value = EncodedStringTableThirty.decodeD();
                thirtyD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyE)) {
            try {
                value = EncodedStringTableThirty.decodeE();
                thirtyE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyF)) {
            try {
                value = EncodedStringTableThirty.decodeF();
                thirtyF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyG)) {
            try {
                value = EncodedStringTableThirty.decodeG();
                thirtyG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyH)) {
            try {
                value = EncodedStringTableThirty.decodeH();
                thirtyH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyI)) {
            try {
                value = EncodedStringTableThirty.decodeI();
                thirtyI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyJ)) {
            try {
                value = EncodedStringTableThirty.decodeJ();
                thirtyJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // The printed trace belongs to the exception thrown by the decode method, so its top
        // frames point into EncodedStringTableThirtyOne and not into this method.
        if (TextUtils.isEmpty(thirtyOneA)) {
            try {
                value = EncodedStringTableThirtyOne.decodeA();
                thirtyOneA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyOneB)) {
            try {
                value = EncodedStringTableThirtyOne.decodeB();
                thirtyOneB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyOneC)) {
            try {
                value = EncodedStringTableThirtyOne.decodeC();
                thirtyOneC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyOneD)) {
            try {
                value = EncodedStringTableThirtyOne.decodeD();
                thirtyOneD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyOneE)) {
            try {
                value = EncodedStringTableThirtyOne.decodeE();
                thirtyOneE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyOneF)) {
            try {
                value = EncodedStringTableThirtyOne.decodeF();
                thirtyOneF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyOneG)) {
            try {
                value = EncodedStringTableThirtyOne.decodeG();
                thirtyOneG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyOneH)) {
            try {
                value = EncodedStringTableThirtyOne.decodeH();
                thirtyOneH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyOneI)) {
            try {
                value = EncodedStringTableThirtyOne.decodeI();
                thirtyOneI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyOneJ)) {
            try {
                value = EncodedStringTableThirtyOne.decodeJ();
                thirtyOneJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // The assignment and the flag update inside the try cannot throw for a String value, so in
        // practice only the decode call can reach the catch.
        if (TextUtils.isEmpty(thirtyTwoA)) {
            try {
                value = EncodedStringTableThirtyTwo.decodeA();
                thirtyTwoA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyTwoB)) {
            try {
                value = EncodedStringTableThirtyTwo.decodeB();
                thirtyTwoB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyTwoC)) {
            try {
                value = EncodedStringTableThirtyTwo.decodeC();
                thirtyTwoC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyTwoD)) {
            try {
                value = EncodedStringTableThirtyTwo.decodeD();
                thirtyTwoD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyTwoE)) {
            try {
                value = EncodedStringTableThirtyTwo.decodeE();
                thirtyTwoE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyTwoF)) {
            try {
                value = EncodedStringTableThirtyTwo.decodeF();
                thirtyTwoF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyTwoG)) {
            try {
                value = EncodedStringTableThirtyTwo.decodeG();
                thirtyTwoG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyTwoH)) {
            try {
                value = EncodedStringTableThirtyTwo.decodeH();
                thirtyTwoH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyTwoI)) {
            try {
                value = EncodedStringTableThirtyTwo.decodeI();
                thirtyTwoI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyTwoJ)) {
            try {
                value = EncodedStringTableThirtyTwo.decodeJ();
                thirtyTwoJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Table thirty-three's blocks are the 301st to 310th. A failure first seen here still
        // leaves 106 blocks to run before the return.
        if (TextUtils.isEmpty(thirtyThreeA)) {
            try {
                value = EncodedStringTableThirtyThree.decodeA();
                thirtyThreeA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyThreeB)) {
            try {
                value = EncodedStringTableThirtyThree.decodeB();
                thirtyThreeB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyThreeC)) {
            try {
                value = EncodedStringTableThirtyThree.decodeC();
                thirtyThreeC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyThreeD)) {
            try {
                value = EncodedStringTableThirtyThree.decodeD();
                thirtyThreeD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyThreeE)) {
            try {
                value = EncodedStringTableThirtyThree.decodeE();
                thirtyThreeE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyThreeF)) {
            try {
                value = EncodedStringTableThirtyThree.decodeF();
                thirtyThreeF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyThreeG)) {
            try {
                value = EncodedStringTableThirtyThree.decodeG();
                thirtyThreeG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyThreeH)) {
            try {
                value = EncodedStringTableThirtyThree.decodeH();
                thirtyThreeH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyThreeI)) {
            try {
                value = EncodedStringTableThirtyThree.decodeI();
                thirtyThreeI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyThreeJ)) {
            try {
                value = EncodedStringTableThirtyThree.decodeJ();
                thirtyThreeJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Last group of the run that began with table three. Tables one and two are retried next,
        // matching their place among the field declarations.
        if (TextUtils.isEmpty(thirtyFourA)) {
            try {
                value = EncodedStringTableThirtyFour.decodeA();
                thirtyFourA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyFourB)) {
            try {
                value = EncodedStringTableThirtyFour.decodeB();
                thirtyFourB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyFourC)) {
            try {
                value = EncodedStringTableThirtyFour.decodeC();
                thirtyFourC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyFourD)) {
            try {
                value = EncodedStringTableThirtyFour.decodeD();
                thirtyFourD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyFourE)) {
            try {
                value = EncodedStringTableThirtyFour.decodeE();
                thirtyFourE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyFourF)) {
            try {
                value = EncodedStringTableThirtyFour.decodeF();
                thirtyFourF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyFourG)) {
            try {
                value = EncodedStringTableThirtyFour.decodeG();
                thirtyFourG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyFourH)) {
            try {
                value = EncodedStringTableThirtyFour.decodeH();
                thirtyFourH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyFourI)) {
            try {
                value = EncodedStringTableThirtyFour.decodeI();
                thirtyFourI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyFourJ)) {
            try {
                value = EncodedStringTableThirtyFour.decodeJ();
                thirtyFourJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Table one is retried after table thirty-four, not first. Within a single call, its
        // printed failures appear after those of tables three to thirty-four.
        if (TextUtils.isEmpty(oneA)) {
            try {
                value = EncodedStringTableOne.decodeA();
                oneA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(oneB)) {
            try {
                value = EncodedStringTableOne.decodeB();
                oneB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(oneC)) {
            try {
                value = EncodedStringTableOne.decodeC();
                oneC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(oneD)) {
            try {
                value = EncodedStringTableOne.decodeD();
                oneD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(oneE)) {
            try {
                value = EncodedStringTableOne.decodeE();
                oneE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(oneF)) {
            try {
                value = EncodedStringTableOne.decodeF();
                oneF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(oneG)) {
            try {
                value = EncodedStringTableOne.decodeG();
                oneG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(oneH)) {
            try {
                value = EncodedStringTableOne.decodeH();
                oneH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(oneI)) {
            try {
                value = EncodedStringTableOne.decodeI();
                oneI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(oneJ)) {
            try {
                value = EncodedStringTableOne.decodeJ();
                oneJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Table two covers fields 331 to 340 in this walk, the last group before the numbered run
        // resumes.
        if (TextUtils.isEmpty(twoA)) {
            try {
                value = EncodedStringTableTwo.decodeA();
                twoA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twoB)) {
            try {
                value = EncodedStringTableTwo.decodeB();
                twoB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twoC)) {
            try {
                value = EncodedStringTableTwo.decodeC();
                twoC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twoD)) {
            try {
                value = EncodedStringTableTwo.decodeD();
                twoD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twoE)) {
            try {
                value = EncodedStringTableTwo.decodeE();
                twoE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twoF)) {
            try {
                value = EncodedStringTableTwo.decodeF();
                twoF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twoG)) {
            try {
                value = EncodedStringTableTwo.decodeG();
                twoG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twoH)) {
            try {
                value = EncodedStringTableTwo.decodeH();
                twoH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twoI)) {
            try {
                value = EncodedStringTableTwo.decodeI();
                twoI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(twoJ)) {
            try {
                value = EncodedStringTableTwo.decodeJ();
                twoJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // The run resumes with table thirty-five, fields 341 to 350, in the same order as the
        // declarations.
        if (TextUtils.isEmpty(thirtyFiveA)) {
            try {
                value = EncodedStringTableThirtyFive.decodeA();
                thirtyFiveA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyFiveB)) {
            try {
                value = EncodedStringTableThirtyFive.decodeB();
                thirtyFiveB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyFiveC)) {
            try {
                value = EncodedStringTableThirtyFive.decodeC();
                thirtyFiveC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyFiveD)) {
            try {
                value = EncodedStringTableThirtyFive.decodeD();
                thirtyFiveD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyFiveE)) {
            try {
                value = EncodedStringTableThirtyFive.decodeE();
                thirtyFiveE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyFiveF)) {
            try {
                value = EncodedStringTableThirtyFive.decodeF();
                thirtyFiveF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyFiveG)) {
            try {
                value = EncodedStringTableThirtyFive.decodeG();
                thirtyFiveG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyFiveH)) {
            try {
                value = EncodedStringTableThirtyFive.decodeH();
                thirtyFiveH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyFiveI)) {
            try {
                value = EncodedStringTableThirtyFive.decodeI();
                thirtyFiveI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyFiveJ)) {
            try {
                value = EncodedStringTableThirtyFive.decodeJ();
                thirtyFiveJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Table thirty-six covers fields 351 to 360. A decode here is reached only if its field is
        // empty, no matter how the blocks above turned out.
        if (TextUtils.isEmpty(thirtySixA)) {
            try {
                value = EncodedStringTableThirtySix.decodeA();
                thirtySixA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtySixB)) {
            try {
                value = EncodedStringTableThirtySix.decodeB();
                thirtySixB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtySixC)) {
            try {
                value = EncodedStringTableThirtySix.decodeC();
                thirtySixC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtySixD)) {
            try {
                value = EncodedStringTableThirtySix.decodeD();
                thirtySixD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtySixE)) {
            try {
                value = EncodedStringTableThirtySix.decodeE();
                thirtySixE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtySixF)) {
            try {
                value = EncodedStringTableThirtySix.decodeF();
                thirtySixF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtySixG)) {
            try {
                value = EncodedStringTableThirtySix.decodeG();
                thirtySixG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtySixH)) {
            try {
                value = EncodedStringTableThirtySix.decodeH();
                thirtySixH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtySixI)) {
            try {
                value = EncodedStringTableThirtySix.decodeI();
                thirtySixI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtySixJ)) {
            try {
                value = EncodedStringTableThirtySix.decodeJ();
                thirtySixJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Table thirty-seven covers fields 361 to 370. Fifty-six blocks remain after this group.
        if (TextUtils.isEmpty(thirtySevenA)) {
            try {
                value = EncodedStringTableThirtySeven.decodeA();
                thirtySevenA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtySevenB)) {
            try {
                value = EncodedStringTableThirtySeven.decodeB();
                thirtySevenB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtySevenC)) {
            try {
                value = EncodedStringTableThirtySeven.decodeC();
                thirtySevenC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtySevenD)) {
            try {
                value = EncodedStringTableThirtySeven.decodeD();
                thirtySevenD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtySevenE)) {
            try {
                value = EncodedStringTableThirtySeven.decodeE();
                thirtySevenE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtySevenF)) {
            try {
                value = EncodedStringTableThirtySeven.decodeF();
                thirtySevenF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtySevenG)) {
            try {
                value = EncodedStringTableThirtySeven.decodeG();
                thirtySevenG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtySevenH)) {
            try {
                value = EncodedStringTableThirtySeven.decodeH();
                thirtySevenH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtySevenI)) {
            try {
                value = EncodedStringTableThirtySeven.decodeI();
                thirtySevenI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtySevenJ)) {
            try {
                value = EncodedStringTableThirtySeven.decodeJ();
                thirtySevenJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Table thirty-eight covers fields 371 to 380, with the same per-field test, store and
        // flag update.
        if (TextUtils.isEmpty(thirtyEightA)) {
            try {
                value = EncodedStringTableThirtyEight.decodeA();
                thirtyEightA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyEightB)) {
            try {
                value = EncodedStringTableThirtyEight.decodeB();
                thirtyEightB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyEightC)) {
            try {
                value = EncodedStringTableThirtyEight.decodeC();
                thirtyEightC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyEightD)) {
            try {
                value = EncodedStringTableThirtyEight.decodeD();
                thirtyEightD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyEightE)) {
            try {
                value = EncodedStringTableThirtyEight.decodeE();
                thirtyEightE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyEightF)) {
            try {
                value = EncodedStringTableThirtyEight.decodeF();
                thirtyEightF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyEightG)) {
            try {
                value = EncodedStringTableThirtyEight.decodeG();
                thirtyEightG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyEightH)) {
            try {
                value = EncodedStringTableThirtyEight.decodeH();
                thirtyEightH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyEightI)) {
            try {
                value = EncodedStringTableThirtyEight.decodeI();
                thirtyEightI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyEightJ)) {
            try {
                value = EncodedStringTableThirtyEight.decodeJ();
                thirtyEightJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Table thirty-nine covers fields 381 to 390.
        if (TextUtils.isEmpty(thirtyNineA)) {
            try {
                value = EncodedStringTableThirtyNine.decodeA();
                thirtyNineA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyNineB)) {
            try {
                value = EncodedStringTableThirtyNine.decodeB();
                thirtyNineB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyNineC)) {
            try {
                value = EncodedStringTableThirtyNine.decodeC();
                thirtyNineC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyNineD)) {
            try {
                value = EncodedStringTableThirtyNine.decodeD();
                thirtyNineD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyNineE)) {
            try {
                value = EncodedStringTableThirtyNine.decodeE();
                thirtyNineE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyNineF)) {
            try {
                value = EncodedStringTableThirtyNine.decodeF();
                thirtyNineF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyNineG)) {
            try {
                value = EncodedStringTableThirtyNine.decodeG();
                thirtyNineG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyNineH)) {
            try {
                value = EncodedStringTableThirtyNine.decodeH();
                thirtyNineH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyNineI)) {
            try {
                value = EncodedStringTableThirtyNine.decodeI();
                thirtyNineI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(thirtyNineJ)) {
            try {
                value = EncodedStringTableThirtyNine.decodeJ();
                thirtyNineJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Table forty covers fields 391 to 400. Four hundred blocks have run once this group ends.
        if (TextUtils.isEmpty(fortyA)) {
            try {
                value = EncodedStringTableForty.decodeA();
                fortyA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fortyB)) {
            try {
                value = EncodedStringTableForty.decodeB();
                fortyB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fortyC)) {
            try {
                value = EncodedStringTableForty.decodeC();
                fortyC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fortyD)) {
            try {
                value = EncodedStringTableForty.decodeD();
                fortyD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fortyE)) {
            try {
                value = EncodedStringTableForty.decodeE();
                fortyE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fortyF)) {
            try {
                value = EncodedStringTableForty.decodeF();
                fortyF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fortyG)) {
            try {
                value = EncodedStringTableForty.decodeG();
                fortyG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fortyH)) {
            try {
                value = EncodedStringTableForty.decodeH();
                fortyH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fortyI)) {
            try {
                value = EncodedStringTableForty.decodeI();
                fortyI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fortyJ)) {
            try {
                value = EncodedStringTableForty.decodeJ();
                fortyJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Table forty-one covers fields 401 to 410 and is the last group of ten blocks.
        if (TextUtils.isEmpty(fortyOneA)) {
            try {
                value = EncodedStringTableFortyOne.decodeA();
                fortyOneA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fortyOneB)) {
            try {
                value = EncodedStringTableFortyOne.decodeB();
                fortyOneB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fortyOneC)) {
            try {
                value = EncodedStringTableFortyOne.decodeC();
                fortyOneC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fortyOneD)) {
            try {
                value = EncodedStringTableFortyOne.decodeD();
                fortyOneD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fortyOneE)) {
            try {
                value = EncodedStringTableFortyOne.decodeE();
                fortyOneE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fortyOneF)) {
            try {
                value = EncodedStringTableFortyOne.decodeF();
                fortyOneF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fortyOneG)) {
            try {
                value = EncodedStringTableFortyOne.decodeG();
                fortyOneG = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fortyOneH)) {
            try {
                value = EncodedStringTableFortyOne.decodeH();
                fortyOneH = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fortyOneI)) {
            try {
                value = EncodedStringTableFortyOne.decodeI();
                fortyOneI = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fortyOneJ)) {
            try {
                value = EncodedStringTableFortyOne.decodeJ();
                fortyOneJ = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Table forty-two has only six blocks, A to F, matching its six declared fields, so the
        // method makes at most 416 decode calls in all.
        if (TextUtils.isEmpty(fortyTwoA)) {
            try {
                value = EncodedStringTableFortyTwo.decodeA();
                fortyTwoA = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fortyTwoB)) {
            try {
                value = EncodedStringTableFortyTwo.decodeB();
                fortyTwoB = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fortyTwoC)) {
            try {
                value = EncodedStringTableFortyTwo.decodeC();
                fortyTwoC = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fortyTwoD)) {
            try {
                value = EncodedStringTableFortyTwo.decodeD();
                fortyTwoD = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        if (TextUtils.isEmpty(fortyTwoE)) {
            try {
                value = EncodedStringTableFortyTwo.decodeE();
                fortyTwoE = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Last block. After it, every decoded field has been tested once in this call and retried
        // if it was empty.
        if (TextUtils.isEmpty(fortyTwoF)) {
            try {
                value = EncodedStringTableFortyTwo.decodeF();
                fortyTwoF = value;
                if (bSuccess) {
                    bSuccess = !TextUtils.isEmpty(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bSuccess = false;
            }
        }

        // Returns true only if no block saw a throw or an empty result. This includes the case
        // where no field needed a retry.
        return bSuccess;
    }
}
