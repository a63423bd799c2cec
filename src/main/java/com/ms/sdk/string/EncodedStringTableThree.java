/*
 * Holds ten package-private accessors, each passing its own fixed int array and int to
 * TranslationUtil.decode and returning the resulting String. Nothing is cached, so every call
 * repeats the decode. The class has no state and no public members, so only code in
 * com.ms.sdk.string can reach it.
 */
package com.ms.sdk.string;

/**
 * 编码字符串
 */
class EncodedStringTableThree {

    /**
     * The accessors differ only in their array and second argument; the arrays range from two to
     * fourteen elements.
     */
    static String decodeA() {
        return TranslationUtil.decode(new int[] { 75619945, 16946612, 85802194 }, 575);
    }

    static String decodeB() {
        return TranslationUtil.decode(new int[] { 56392198, 23624444, 9172224, 55143336, 88094388 }, 145);
    }

    static String decodeC() {
        return TranslationUtil.decode(new int[] { 94096600, 63934440, 60432232 }, 173);
    }

    static String decodeD() {
        return TranslationUtil.decode(new int[] { 31443294, 64082234, 66853330, 4075500, 4498864, 10412202 }, 76);
    }

    static String decodeE() {
        return TranslationUtil.decode(new int[] { 44227686, 91008936, 60808880, 51761100, 33928864, 44619909, 57166570, 71172236, 616606, 54033342, 89764460, 63884420, 1578888, 48885550 }, 553);
    }

    static String decodeF() {
        return TranslationUtil.decode(new int[] { 89213351, 59618776 }, 185);
    }

    static String decodeG() {
        return TranslationUtil.decode(new int[] { 31997679, 8623300, 99411095, 31923348, 41791121, 27456672, 76411101 }, 285);
    }

    static String decodeH() {
        return TranslationUtil.decode(new int[] { 8645485, 50143306, 7772204, 44455475, 6239990, 97752194, 32985545, 80689909 }, 247);
    }

    static String decodeI() {
        return TranslationUtil.decode(new int[] { 38221097, 464408, 88653306, 90329855, 92041107, 62609909, 93615605 }, 424);
    }

    static String decodeJ() {
        return TranslationUtil.decode(new int[] { 78075490, 83888840, 50556600, 7476600, 87201101, 73214456, 18103285, 30056696, 15653333, 19888856, 25159909, 97186660 }, 278);
    }
}
