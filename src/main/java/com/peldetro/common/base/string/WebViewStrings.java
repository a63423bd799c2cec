/*
 * Holds string values in public static fields that other classes read directly. The class declares
 * three compile-time constants, a block of named fields that start as empty text, and 99 numbered
 * fields. The static initializer fills the numbered fields once, when the class is first
 * initialized, by calling getters on StringProviderB through StringProviderJ and on EncodedStrings
 * in a fixed order. loadAll walks the same 99 fields in the same order and calls the matching
 * getter again for each field that is still null or empty. It then reports whether each of the 99
 * fields holds text, so a caller can call it again to retry only what is still missing.
 */
package com.peldetro.common.base.string;

import android.text.TextUtils;

/**
 * Every field and method is static, so all callers share one copy of each value for the life of
 * the class loader. The implicit public constructor makes an object with no state of its own.
 * Every field except the first three is public and non-final, so any class can overwrite it. If
 * such a write leaves a numbered field null or empty, the next loadAll call treats that field as
 * unloaded and calls its getter again.
 */
public class WebViewStrings {

    /**
     * Fully qualified name of a class in the android.webkit package. It is static final with a
     * literal initializer, which makes it a constant variable, so javac copies the text into every
     * class that reads it. Changing it therefore means recompiling those readers, unlike the
     * non-final fields below, which are read at run time.
     */
    public static final String WEB_VIEW_CLASSIC = "android.webkit.WebViewClassic";
    /**
     * Second class name in the same package, inlined into readers in the same way as the constant
     * above. Reading either constant does not trigger the static block, because the value is
     * already in the reader's own class file.
     */
    public static final String WEB_SETTINGS_CLASSIC = "android.webkit.WebSettingsClassic";
    /**
     * Holds a method name as plain text, so the compiler checks nothing about it and it must match
     * the target name exactly, including case. Nothing in this class reads any of these three
     * constants, and neither the static block nor loadAll touches them.
     */
    public static final String GET_USER_AGENT_STRING = "getUserAgentString";

    /**
     * Named keys the SDK reads from this class. Their text is hidden and its source is missing, so
     * each is declared as empty text.
     */
    public static String ACCEPT_HEADER = "";
    /**
     * ACCEPT_HEADER above and every named field from here down to URL_CHARSET is public, static
     * and not final. Neither the static block nor loadAll writes or checks any of them. A true
     * result from loadAll therefore says nothing about these fields. A reader sees the declared
     * initial value until some other code assigns a new one.
     */
    public static String ALT_TOP_DOMAIN_SUFFIX = "";
    public static String CHARSET = "";
    public static String CONTENT_TYPE_HEADER = "";
    public static String DEFAULT_ACCEPT = "";
    public static String DNS_QUERY_URL_PREFIX = "";
    public static String ENCODING = "";
    public static String EVENT_HOST_RESOLVED = "";
    public static String EVENT_HOST_UNRESOLVED = "";
    public static String EVENT_UNKNOWN_HOST = "";
    public static String HOST_HEADER = "";
    public static String JSON_KEY_RECORDS = "";
    public static String JSON_KEY_RECORD_DATA = "";
    public static String JSON_KEY_RECORD_TYPE = "";
    public static String KEY_FAIL_INFO = "";
    public static String KEY_REASON = "";
    public static String LOCATION_HEADER = "";
    public static String LOCATION_HEADER_ALT = "";
    public static String METHOD_GET = "";
    public static String METHOD_NO_OUTPUT = "";
    public static String METHOD_POST = "";
    public static String MSG_EXTRACT_HOST_ERROR = "";
    public static String MSG_IP_REQUEST_ERROR = "";
    public static String MSG_REQUEST_ERROR = "";
    public static String MSG_RESOLVE_ERROR = "";
    public static String MSG_UNKNOWN_HOST = "";
    public static String PARAM_DOMAIN = "";
    public static String PARAM_HOST = "";
    public static String PARAM_IP = "";
    public static String PREF_EXTRACT_HOST_ERROR_TIME = "";
    public static String PREF_HOST_RESOLVED_PREFIX = "";
    public static String PREF_HOST_UNRESOLVED_PREFIX = "";
    public static String PREF_IP_REQUEST_ERROR_TIME = "";
    public static String PREF_REQUEST_ERROR_TIME = "";
    public static String PREF_RESOLVE_ERROR_TIME = "";
    public static String PREF_UNKNOWN_HOST_PREFIX = "";
    /**
     * The PRESET_HOST fields are declared in alphabetical order, not in the order their names
     * suggest. Each has its own literal initializer and none depends on another, so their order in
     * the source does not affect their values. Reordering them is harmless as long as they stay
     * above the static block.
     */
    public static String PRESET_HOST_FIFTH = "";
    public static String PRESET_HOST_FIRST = "";
    public static String PRESET_HOST_FOURTH = "";
    public static String PRESET_HOST_SECOND = "";
    public static String PRESET_HOST_SIXTH = "";
    public static String PRESET_HOST_THIRD = "";
    public static String RECORD_TYPE_IP = "";
    public static String REQUEST_TYPE_DEFAULT = "";
    public static String REQUEST_TYPE_POST = "";
    public static String RESOLVED_URL_NEW_PART = "";
    public static String RESOLVED_URL_OLD_PART = "";
    public static String TOP_DOMAIN_SUFFIX = "";
    public static String URL_CHARSET = "";

    /**
     * First of ten fields fed by StringProviderB. The digit suffix is the ordinal in the getter
     * name minus one: _0 comes from getFirst, _4 from getFifth and _9 from getTenth. Java runs
     * static initializers in textual order, so this "" initializer runs before the static block
     * below, which then overwrites it. If the static block were moved above these declarations,
     * the "" initializers would run after it and reset every field to empty.
     */
    public static String stringFromB2_0 = "";
    public static String stringFromB2_1 = "";
    public static String stringFromB2_2 = "";
    public static String stringFromB2_3 = "";
    public static String stringFromB2_4 = "";
    public static String stringFromB2_5 = "";
    public static String stringFromB2_6 = "";
    public static String stringFromB2_7 = "";
    public static String stringFromB2_8 = "";
    public static String stringFromB2_9 = "";

    /**
     * Ten fields fed by StringProviderC, using the same suffix mapping; for example stringFromC2_7
     * takes getEighth. Each numbered field is written by exactly one getter call in the static
     * block and, when empty later, by the same getter in loadAll. A new field added here needs a
     * matching line in both places, or loadAll will never fill it.
     */
    public static String stringFromC2_0 = "";
    public static String stringFromC2_1 = "";
    public static String stringFromC2_2 = "";
    public static String stringFromC2_3 = "";
    public static String stringFromC2_4 = "";
    public static String stringFromC2_5 = "";
    public static String stringFromC2_6 = "";
    public static String stringFromC2_7 = "";
    public static String stringFromC2_8 = "";
    public static String stringFromC2_9 = "";

    /**
     * Ten fields fed by StringProviderD. Because they are public and mutable, any class that sets
     * one of them to null or "" causes the next loadAll call to re-run the matching
     * StringProviderD getter for that field. For example, clearing stringFromD2_2 leads to one
     * getThird call.
     */
    public static String stringFromD2_0 = "";
    public static String stringFromD2_1 = "";
    public static String stringFromD2_2 = "";
    public static String stringFromD2_3 = "";
    public static String stringFromD2_4 = "";
    public static String stringFromD2_5 = "";
    public static String stringFromD2_6 = "";
    public static String stringFromD2_7 = "";
    public static String stringFromD2_8 = "";
    public static String stringFromD2_9 = "";

    /**
     * Ten fields fed by StringProviderE, with the same suffix mapping: stringFromE2_0 takes
     * getFirst and stringFromE2_9 takes getTenth. Like every numbered field, each one is read by
     * other classes directly rather than through a getter on this class.
     */
    public static String stringFromE2_0 = "";
    public static String stringFromE2_1 = "";
    public static String stringFromE2_2 = "";
    public static String stringFromE2_3 = "";
    public static String stringFromE2_4 = "";
    public static String stringFromE2_5 = "";
    public static String stringFromE2_6 = "";
    public static String stringFromE2_7 = "";
    public static String stringFromE2_8 = "";
    public static String stringFromE2_9 = "";

    /**
     * Ten fields fed by StringProviderF. Their declared value is only what a reader sees before
     * the static block finishes. After a normal class initialization, each holds whatever its
     * getter returned at that moment, and loadAll changes it only while it is null or empty.
     */
    public static String stringFromF2_0 = "";
    public static String stringFromF2_1 = "";
    public static String stringFromF2_2 = "";
    public static String stringFromF2_3 = "";
    public static String stringFromF2_4 = "";
    public static String stringFromF2_5 = "";
    public static String stringFromF2_6 = "";
    public static String stringFromF2_7 = "";
    public static String stringFromF2_8 = "";
    public static String stringFromF2_9 = "";

    /**
     * Ten fields fed by StringProviderG, suffixes _0 to _9 mapped to getFirst through getTenth.
     * These fields are not volatile and loadAll takes no lock, so a value written by one thread
     * reaches another thread only under the Java memory model's usual ordering rules.
     */
    public static String stringFromG2_0 = "";
    public static String stringFromG2_1 = "";
    public static String stringFromG2_2 = "";
    public static String stringFromG2_3 = "";
    public static String stringFromG2_4 = "";
    public static String stringFromG2_5 = "";
    public static String stringFromG2_6 = "";
    public static String stringFromG2_7 = "";
    public static String stringFromG2_8 = "";
    public static String stringFromG2_9 = "";

    /**
     * Ten fields fed by StringProviderH, with the same ordinal-minus-one mapping; for example
     * stringFromH2_5 comes from getSixth.
     */
    public static String stringFromH2_0 = "";
    public static String stringFromH2_1 = "";
    public static String stringFromH2_2 = "";
    public static String stringFromH2_3 = "";
    public static String stringFromH2_4 = "";
    public static String stringFromH2_5 = "";
    public static String stringFromH2_6 = "";
    public static String stringFromH2_7 = "";
    public static String stringFromH2_8 = "";
    public static String stringFromH2_9 = "";

    /**
     * Ten fields fed by StringProviderI, with the same mapping from getter ordinal to suffix.
     */
    public static String stringFromI2_0 = "";
    public static String stringFromI2_1 = "";
    public static String stringFromI2_2 = "";
    public static String stringFromI2_3 = "";
    public static String stringFromI2_4 = "";
    public static String stringFromI2_5 = "";
    public static String stringFromI2_6 = "";
    public static String stringFromI2_7 = "";
    public static String stringFromI2_8 = "";
    public static String stringFromI2_9 = "";

    /**
     * Ten fields fed by StringProviderJ. Unlike every other group, these names have no 2 after the
     * letter. A text search for the pattern stringFrom followed by a letter and 2_ will skip this
     * group, although the static block and loadAll handle it the same way.
     */
    public static String stringFromJ_0 = "";
    public static String stringFromJ_1 = "";
    public static String stringFromJ_2 = "";
    public static String stringFromJ_3 = "";
    public static String stringFromJ_4 = "";
    public static String stringFromJ_5 = "";
    public static String stringFromJ_6 = "";
    public static String stringFromJ_7 = "";
    public static String stringFromJ_8 = "";
    public static String stringFromJ_9 = "";

    public static String stringFromK2_0 = "";
    public static String stringFromK2_1 = "";
    public static String stringFromK2_2 = "";
    public static String stringFromK2_3 = "";
    public static String stringFromK2_4 = "";
    public static String stringFromK2_5 = "";
    public static String stringFromK2_6 = "";
    public static String stringFromK2_7 = "";
    public static String stringFromK2_8 = "";

    static {
        // Runs once, when the class is first initialized, for example on the first read of a
        // non-constant field or the first call to loadAll. Nothing here catches exceptions. If any
        // getter throws, initialization fails with ExceptionInInitializerError, and later attempts
        // to use the class fail with NoClassDefFoundError. In that case loadAll is never reached,
        // so its per-field catch cannot help with failures at this stage.
        stringFromB2_0 = StringProviderB.getFirst();
        stringFromB2_1 = StringProviderB.getSecond();
        stringFromB2_2 = StringProviderB.getThird();
        stringFromB2_3 = StringProviderB.getFourth();
        stringFromB2_4 = StringProviderB.getFifth();
        stringFromB2_5 = StringProviderB.getSixth();
        stringFromB2_6 = StringProviderB.getSeventh();
        stringFromB2_7 = StringProviderB.getEighth();
        stringFromB2_8 = StringProviderB.getNinth();
        stringFromB2_9 = StringProviderB.getTenth();

        // The StringProviderC getters run only after all ten StringProviderB calls have returned.
        // Each call completes before the next starts, so the overall order is B, C, D, E, F, G, H,
        // I, J, then EncodedStrings.
        stringFromC2_0 = StringProviderC.getFirst();
        stringFromC2_1 = StringProviderC.getSecond();
        stringFromC2_2 = StringProviderC.getThird();
        stringFromC2_3 = StringProviderC.getFourth();
        stringFromC2_4 = StringProviderC.getFifth();
        stringFromC2_5 = StringProviderC.getSixth();
        stringFromC2_6 = StringProviderC.getSeventh();
        stringFromC2_7 = StringProviderC.getEighth();
        stringFromC2_8 = StringProviderC.getNinth();
        stringFromC2_9 = StringProviderC.getTenth();

        // StringProviderD fills its ten fields next, again First to Tenth mapped to _0 to _9. A
        // getter that returns null here leaves the field null, and the class still initializes
        // normally.
        stringFromD2_0 = StringProviderD.getFirst();
        stringFromD2_1 = StringProviderD.getSecond();
        stringFromD2_2 = StringProviderD.getThird();
        stringFromD2_3 = StringProviderD.getFourth();
        stringFromD2_4 = StringProviderD.getFifth();
        stringFromD2_5 = StringProviderD.getSixth();
        stringFromD2_6 = StringProviderD.getSeventh();
        stringFromD2_7 = StringProviderD.getEighth();
        stringFromD2_8 = StringProviderD.getNinth();
        stringFromD2_9 = StringProviderD.getTenth();

        // The StringProviderE calls follow. A null or empty return from any getter in this block
        // is not detected here; it is only noticed and retried when loadAll is called.
        stringFromE2_0 = StringProviderE.getFirst();
        stringFromE2_1 = StringProviderE.getSecond();
        stringFromE2_2 = StringProviderE.getThird();
        stringFromE2_3 = StringProviderE.getFourth();
        stringFromE2_4 = StringProviderE.getFifth();
        stringFromE2_5 = StringProviderE.getSixth();
        stringFromE2_6 = StringProviderE.getSeventh();
        stringFromE2_7 = StringProviderE.getEighth();
        stringFromE2_8 = StringProviderE.getNinth();
        stringFromE2_9 = StringProviderE.getTenth();

        // StringProviderF calls, with stringFromF2_3 taking getFourth, following the same
        // one-getter-per-field pattern.
        stringFromF2_0 = StringProviderF.getFirst();
        stringFromF2_1 = StringProviderF.getSecond();
        stringFromF2_2 = StringProviderF.getThird();
        stringFromF2_3 = StringProviderF.getFourth();
        stringFromF2_4 = StringProviderF.getFifth();
        stringFromF2_5 = StringProviderF.getSixth();
        stringFromF2_6 = StringProviderF.getSeventh();
        stringFromF2_7 = StringProviderF.getEighth();
        stringFromF2_8 = StringProviderF.getNinth();
        stringFromF2_9 = StringProviderF.getTenth();

        // StringProviderG calls. Each getter is called exactly once during initialization,
        // whatever it returns.
        stringFromG2_0 = StringProviderG.getFirst();
        stringFromG2_1 = StringProviderG.getSecond();
        stringFromG2_2 = StringProviderG.getThird();
        stringFromG2_3 = StringProviderG.getFourth();
        stringFromG2_4 = StringProviderG.getFifth();
        stringFromG2_5 = StringProviderG.getSixth();
        stringFromG2_6 = StringProviderG.getSeventh();
        stringFromG2_7 = StringProviderG.getEighth();
        stringFromG2_8 = StringProviderG.getNinth();
        stringFromG2_9 = StringProviderG.getTenth();

        // StringProviderH calls, filling _0 to _9 from getFirst to getTenth.
        stringFromH2_0 = StringProviderH.getFirst();
        stringFromH2_1 = StringProviderH.getSecond();
        stringFromH2_2 = StringProviderH.getThird();
        stringFromH2_3 = StringProviderH.getFourth();
        stringFromH2_4 = StringProviderH.getFifth();
        stringFromH2_5 = StringProviderH.getSixth();
        stringFromH2_6 = StringProviderH.getSeventh();
        stringFromH2_7 = StringProviderH.getEighth();
        stringFromH2_8 = StringProviderH.getNinth();
        stringFromH2_9 = StringProviderH.getTenth();

        // StringProviderI calls, still within the single pass that runs before any other code can
        // read these fields through normal class access.
        stringFromI2_0 = StringProviderI.getFirst();
        stringFromI2_1 = StringProviderI.getSecond();
        stringFromI2_2 = StringProviderI.getThird();
        stringFromI2_3 = StringProviderI.getFourth();
        stringFromI2_4 = StringProviderI.getFifth();
        stringFromI2_5 = StringProviderI.getSixth();
        stringFromI2_6 = StringProviderI.getSeventh();
        stringFromI2_7 = StringProviderI.getEighth();
        stringFromI2_8 = StringProviderI.getNinth();
        stringFromI2_9 = StringProviderI.getTenth();

        // StringProviderJ calls fill the fields that have no 2 in their names, with the same
        // getter-to-suffix mapping as the groups above.
        stringFromJ_0 = StringProviderJ.getFirst();
        stringFromJ_1 = StringProviderJ.getSecond();
        stringFromJ_2 = StringProviderJ.getThird();
        stringFromJ_3 = StringProviderJ.getFourth();
        stringFromJ_4 = StringProviderJ.getFifth();
        stringFromJ_5 = StringProviderJ.getSixth();
        stringFromJ_6 = StringProviderJ.getSeventh();
        stringFromJ_7 = StringProviderJ.getEighth();
        stringFromJ_8 = StringProviderJ.getNinth();
        stringFromJ_9 = StringProviderJ.getTenth();

        stringFromK2_0 = EncodedStrings.getEncodedValueA();
        stringFromK2_1 = EncodedStrings.getEncodedValueB();
        stringFromK2_2 = EncodedStrings.getEncodedValueC();
        stringFromK2_3 = EncodedStrings.getEncodedValueD();
        stringFromK2_4 = EncodedStrings.getEncodedValueE();
        stringFromK2_5 = EncodedStrings.getEncodedValueF();
        stringFromK2_6 = EncodedStrings.getEncodedValueG();
        stringFromK2_7 = EncodedStrings.getEncodedValueH();
        stringFromK2_8 = EncodedStrings.getEncodedValueI();
    }

    // Reloads every string that is still empty; true only if all of them end up non-empty.
    public static boolean loadAll() {
        // Starts true and can only change from true to false, never back. If all 99 fields already
        // hold text on entry, no getter is called and the method returns true. In that case the
        // whole call costs 99 isEmpty checks.
        boolean isLoadSuccess = true;
        // TextUtils.isEmpty is true for null as well as for a zero-length string, so a field that
        // holds null is reloaded too. A field that already holds text skips the whole block and
        // has no effect on the result.
        if (TextUtils.isEmpty(stringFromB2_0)) {
            try {
                // The field is assigned before the check on the next line. If the getter throws,
                // the assignment never happens and the field keeps its previous null or empty
                // value.
                stringFromB2_0 = StringProviderB.getFirst(); // 此处方法名跟stringFromB2_0初始化方法一致
                // Once isLoadSuccess is false, && short-circuits and the isEmpty check is skipped,
                // but the field has already been reassigned on the line above. Every later empty
                // field is therefore still retried. For example, if B2_0 comes back empty and B2_1
                // comes back with text, B2_1 is stored and the result stays false. The next call
                // then retries only B2_0.
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromB2_0);
            }catch (Exception e) {
                // Only Exception and its subclasses are caught. An Error thrown by a getter leaves
                // loadAll at once without returning a value, and the fields after it are not
                // visited during that call.
                e.printStackTrace();
                // This block runs only when the field was empty, and the failed getter left it
                // that way. The false result therefore matches the field's state. The method then
                // moves on to the next field instead of stopping.
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromB2_1)) {
            try {
                stringFromB2_1 = StringProviderB.getSecond(); // 此处方法名跟stringFromB2_1初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromB2_1);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromB2_2)) {
            try {
                stringFromB2_2 = StringProviderB.getThird(); // 此处方法名跟stringFromB2_2初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromB2_2);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromB2_3)) {
            try {
                stringFromB2_3 = StringProviderB.getFourth(); // 此处方法名跟stringFromB2_3初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromB2_3);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromB2_4)) {
            try {
                stringFromB2_4 = StringProviderB.getFifth(); // 此处方法名跟stringFromB2_4初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromB2_4);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromB2_5)) {
            try {
                stringFromB2_5 = StringProviderB.getSixth(); // 此处方法名跟stringFromB2_5初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromB2_5);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromB2_6)) {
            try {
                stringFromB2_6 = StringProviderB.getSeventh(); // 此处方法名跟stringFromB2_6初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromB2_6);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromB2_7)) {
            try {
                stringFromB2_7 = StringProviderB.getEighth(); // 此处方法名跟stringFromB2_7初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromB2_7);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromB2_8)) {
            try {
                stringFromB2_8 = StringProviderB.getNinth(); // 此处方法名跟stringFromB2_8初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromB2_8);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        // Last block for the StringProviderB fields. The C blocks follow directly, so a failure
        // anywhere in B does not stop the later groups from being retried in the same call.
        if (TextUtils.isEmpty(stringFromB2_9)) {
            try {
                stringFromB2_9 = StringProviderB.getTenth(); // 此处方法名跟stringFromB2_9初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromB2_9);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        // Start of the StringProviderC blocks. A getter is called at most once per loadAll call,
        // and only for its own empty field. A getter whose field stays full is never called again
        // after class initialization.
        if (TextUtils.isEmpty(stringFromC2_0)) {
            try {
                stringFromC2_0 = StringProviderC.getFirst(); // 此处方法名跟stringFromC2_0初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromC2_0);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromC2_1)) {
            try {
                stringFromC2_1 = StringProviderC.getSecond(); // 此处方法名跟stringFromC2_1初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromC2_1);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromC2_2)) {
            try {
                stringFromC2_2 = StringProviderC.getThird(); // 此处方法名跟stringFromC2_2初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromC2_2);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromC2_3)) {
            try {
                stringFromC2_3 = StringProviderC.getFourth(); // 此处方法名跟stringFromC2_3初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromC2_3);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromC2_4)) {
            try {
                stringFromC2_4 = StringProviderC.getFifth(); // 此处方法名跟stringFromC2_4初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromC2_4);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromC2_5)) {
            try {
                stringFromC2_5 = StringProviderC.getSixth(); // 此处方法名跟stringFromC2_5初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromC2_5);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromC2_6)) {
            try {
                stringFromC2_6 = StringProviderC.getSeventh(); // 此处方法名跟stringFromC2_6初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromC2_6);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromC2_7)) {
            try {
                stringFromC2_7 = StringProviderC.getEighth(); // 此处方法名跟stringFromC2_7初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromC2_7);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromC2_8)) {
            try {
                stringFromC2_8 = StringProviderC.getNinth(); // 此处方法名跟stringFromC2_8初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromC2_8);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromC2_9)) {
            try {
                stringFromC2_9 = StringProviderC.getTenth(); // 此处方法名跟stringFromC2_9初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromC2_9);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        // Worked example: if exactly D2_0, D2_5 and K2_8 are empty on entry, loadAll makes three
        // getter calls. These are StringProviderD.getFirst, StringProviderD.getSixth and
        // EncodedStrings.getEncodedValueI. It returns true only if all three return text without
        // throwing.
        if (TextUtils.isEmpty(stringFromD2_0)) {
            try {
                stringFromD2_0 = StringProviderD.getFirst(); // 此处方法名跟stringFromD2_0初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromD2_0);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromD2_1)) {
            try {
                stringFromD2_1 = StringProviderD.getSecond(); // 此处方法名跟stringFromD2_1初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromD2_1);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromD2_2)) {
            try {
                stringFromD2_2 = StringProviderD.getThird(); // 此处方法名跟stringFromD2_2初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromD2_2);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromD2_3)) {
            try {
                stringFromD2_3 = StringProviderD.getFourth(); // 此处方法名跟stringFromD2_3初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromD2_3);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromD2_4)) {
            try {
                stringFromD2_4 = StringProviderD.getFifth(); // 此处方法名跟stringFromD2_4初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromD2_4);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromD2_5)) {
            try {
                stringFromD2_5 = StringProviderD.getSixth(); // 此处方法名跟stringFromD2_5初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromD2_5);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromD2_6)) {
            try {
                stringFromD2_6 = StringProviderD.getSeventh(); // 此处方法名跟stringFromD2_6初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromD2_6);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromD2_7)) {
            try {
                stringFromD2_7 = StringProviderD.getEighth(); // 此处方法名跟stringFromD2_7初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromD2_7);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromD2_8)) {
            try {
                stringFromD2_8 = StringProviderD.getNinth(); // 此处方法名跟stringFromD2_8初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromD2_8);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromD2_9)) {
            try {
                stringFromD2_9 = StringProviderD.getTenth(); // 此处方法名跟stringFromD2_9初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromD2_9);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        // No block reads another block's field. The only link between blocks is isLoadSuccess,
        // which records whether any earlier block has failed.
        if (TextUtils.isEmpty(stringFromE2_0)) {
            try {
                stringFromE2_0 = StringProviderE.getFirst(); // 此处方法名跟stringFromE2_0初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromE2_0);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromE2_1)) {
            try {
                stringFromE2_1 = StringProviderE.getSecond(); // 此处方法名跟stringFromE2_1初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromE2_1);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromE2_2)) {
            try {
                stringFromE2_2 = StringProviderE.getThird(); // 此处方法名跟stringFromE2_2初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromE2_2);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromE2_3)) {
            try {
                stringFromE2_3 = StringProviderE.getFourth(); // 此处方法名跟stringFromE2_3初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromE2_3);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromE2_4)) {
            try {
                stringFromE2_4 = StringProviderE.getFifth(); // 此处方法名跟stringFromE2_4初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromE2_4);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromE2_5)) {
            try {
                stringFromE2_5 = StringProviderE.getSixth(); // 此处方法名跟stringFromE2_5初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromE2_5);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromE2_6)) {
            try {
                stringFromE2_6 = StringProviderE.getSeventh(); // 此处方法名跟stringFromE2_6初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromE2_6);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromE2_7)) {
            try {
                stringFromE2_7 = StringProviderE.getEighth(); // 此处方法名跟stringFromE2_7初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromE2_7);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromE2_8)) {
            try {
                stringFromE2_8 = StringProviderE.getNinth(); // 此处方法名跟stringFromE2_8初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromE2_8);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromE2_9)) {
            try {
                stringFromE2_9 = StringProviderE.getTenth(); // 此处方法名跟stringFromE2_9初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromE2_9);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        // StringProviderF blocks. Once everything has loaded, repeated calls to loadAll cost 99
        // isEmpty checks each and call no getters.
        if (TextUtils.isEmpty(stringFromF2_0)) {
            try {
                stringFromF2_0 = StringProviderF.getFirst(); // 此处方法名跟stringFromF2_0初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromF2_0);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromF2_1)) {
            try {
                stringFromF2_1 = StringProviderF.getSecond(); // 此处方法名跟stringFromF2_1初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromF2_1);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromF2_2)) {
            try {
                stringFromF2_2 = StringProviderF.getThird(); // 此处方法名跟stringFromF2_2初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromF2_2);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromF2_3)) {
            try {
                stringFromF2_3 = StringProviderF.getFourth(); // 此处方法名跟stringFromF2_3初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromF2_3);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromF2_4)) {
            try {
                stringFromF2_4 = StringProviderF.getFifth(); // 此处方法名跟stringFromF2_4初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromF2_4);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromF2_5)) {
            try {
                stringFromF2_5 = StringProviderF.getSixth(); // 此处方法名跟stringFromF2_5初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromF2_5);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromF2_6)) {
            try {
                stringFromF2_6 = StringProviderF.getSeventh(); // 此处方法名跟stringFromF2_6初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromF2_6);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromF2_7)) {
            try {
                stringFromF2_7 = StringProviderF.getEighth(); // 此处方法名跟stringFromF2_7初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromF2_7);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromF2_8)) {
            try {
                stringFromF2_8 = StringProviderF.getNinth(); // 此处方法名跟stringFromF2_8初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromF2_8);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromF2_9)) {
            try {
                stringFromF2_9 = StringProviderF.getTenth(); // 此处方法名跟stringFromF2_9初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromF2_9);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        // StringProviderG blocks. A getter that returns null stores null here, isEmpty treats that
        // as empty, and the result becomes false. The next call to loadAll then tries this getter
        // again.
        if (TextUtils.isEmpty(stringFromG2_0)) {
            try {
                stringFromG2_0 = StringProviderG.getFirst(); // 此处方法名跟stringFromG2_0初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromG2_0);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromG2_1)) {
            try {
                stringFromG2_1 = StringProviderG.getSecond(); // 此处方法名跟stringFromG2_1初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromG2_1);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromG2_2)) {
            try {
                stringFromG2_2 = StringProviderG.getThird(); // 此处方法名跟stringFromG2_2初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromG2_2);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromG2_3)) {
            try {
                stringFromG2_3 = StringProviderG.getFourth(); // 此处方法名跟stringFromG2_3初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromG2_3);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromG2_4)) {
            try {
                stringFromG2_4 = StringProviderG.getFifth(); // 此处方法名跟stringFromG2_4初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromG2_4);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromG2_5)) {
            try {
                stringFromG2_5 = StringProviderG.getSixth(); // 此处方法名跟stringFromG2_5初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromG2_5);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromG2_6)) {
            try {
                stringFromG2_6 = StringProviderG.getSeventh(); // 此处方法名跟stringFromG2_6初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromG2_6);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromG2_7)) {
            try {
                stringFromG2_7 = StringProviderG.getEighth(); // 此处方法名跟stringFromG2_7初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromG2_7);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromG2_8)) {
            try {
                stringFromG2_8 = StringProviderG.getNinth(); // 此处方法名跟stringFromG2_8初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromG2_8);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromG2_9)) {
            try {
                stringFromG2_9 = StringProviderG.getTenth(); // 此处方法名跟stringFromG2_9初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromG2_9);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        // Worked run: H2_3 is "" on entry and getFourth throws. printStackTrace runs,
        // isLoadSuccess becomes false and H2_3 stays "". The block for H2_4 then runs as usual.
        if (TextUtils.isEmpty(stringFromH2_0)) {
            try {
                stringFromH2_0 = StringProviderH.getFirst(); // 此处方法名跟stringFromH2_0初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromH2_0);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromH2_1)) {
            try {
                stringFromH2_1 = StringProviderH.getSecond(); // 此处方法名跟stringFromH2_1初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromH2_1);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromH2_2)) {
            try {
                stringFromH2_2 = StringProviderH.getThird(); // 此处方法名跟stringFromH2_2初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromH2_2);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromH2_3)) {
            try {
                stringFromH2_3 = StringProviderH.getFourth(); // 此处方法名跟stringFromH2_3初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromH2_3);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromH2_4)) {
            try {
                stringFromH2_4 = StringProviderH.getFifth(); // 此处方法名跟stringFromH2_4初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromH2_4);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromH2_5)) {
            try {
                stringFromH2_5 = StringProviderH.getSixth(); // 此处方法名跟stringFromH2_5初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromH2_5);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromH2_6)) {
            try {
                stringFromH2_6 = StringProviderH.getSeventh(); // 此处方法名跟stringFromH2_6初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromH2_6);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromH2_7)) {
            try {
                stringFromH2_7 = StringProviderH.getEighth(); // 此处方法名跟stringFromH2_7初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromH2_7);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromH2_8)) {
            try {
                stringFromH2_8 = StringProviderH.getNinth(); // 此处方法名跟stringFromH2_8初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromH2_8);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromH2_9)) {
            try {
                stringFromH2_9 = StringProviderH.getTenth(); // 此处方法名跟stringFromH2_9初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromH2_9);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        // StringProviderI blocks. A single call makes no second attempt at a field. A field that
        // fails stays empty until the caller calls loadAll again.
        if (TextUtils.isEmpty(stringFromI2_0)) {
            try {
                stringFromI2_0 = StringProviderI.getFirst(); // 此处方法名跟stringFromI2_0初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromI2_0);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromI2_1)) {
            try {
                stringFromI2_1 = StringProviderI.getSecond(); // 此处方法名跟stringFromI2_1初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromI2_1);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromI2_2)) {
            try {
                stringFromI2_2 = StringProviderI.getThird(); // 此处方法名跟stringFromI2_2初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromI2_2);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromI2_3)) {
            try {
                stringFromI2_3 = StringProviderI.getFourth(); // 此处方法名跟stringFromI2_3初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromI2_3);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromI2_4)) {
            try {
                stringFromI2_4 = StringProviderI.getFifth(); // 此处方法名跟stringFromI2_4初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromI2_4);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromI2_5)) {
            try {
                stringFromI2_5 = StringProviderI.getSixth(); // 此处方法名跟stringFromI2_5初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromI2_5);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromI2_6)) {
            try {
                stringFromI2_6 = StringProviderI.getSeventh(); // 此处方法名跟stringFromI2_6初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromI2_6);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromI2_7)) {
            try {
                stringFromI2_7 = StringProviderI.getEighth(); // 此处方法名跟stringFromI2_7初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromI2_7);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromI2_8)) {
            try {
                stringFromI2_8 = StringProviderI.getNinth(); // 此处方法名跟stringFromI2_8初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromI2_8);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromI2_9)) {
            try {
                stringFromI2_9 = StringProviderI.getTenth(); // 此处方法名跟stringFromI2_9初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromI2_9);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        // The J fields, whose names lack the 2, are handled exactly like the other groups. Their
        // getters map First to _0 through Tenth to _9.
        if (TextUtils.isEmpty(stringFromJ_0)) {
            try {
                stringFromJ_0 = StringProviderJ.getFirst(); // 此处方法名跟stringFromJ_0初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromJ_0);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromJ_1)) {
            try {
                stringFromJ_1 = StringProviderJ.getSecond(); // 此处方法名跟stringFromJ_1初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromJ_1);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromJ_2)) {
            try {
                stringFromJ_2 = StringProviderJ.getThird(); // 此处方法名跟stringFromJ_2初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromJ_2);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromJ_3)) {
            try {
                stringFromJ_3 = StringProviderJ.getFourth(); // 此处方法名跟stringFromJ_3初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromJ_3);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromJ_4)) {
            try {
                stringFromJ_4 = StringProviderJ.getFifth(); // 此处方法名跟stringFromJ_4初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromJ_4);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromJ_5)) {
            try {
                stringFromJ_5 = StringProviderJ.getSixth(); // 此处方法名跟stringFromJ_5初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromJ_5);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromJ_6)) {
            try {
                stringFromJ_6 = StringProviderJ.getSeventh(); // 此处方法名跟stringFromJ_6初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromJ_6);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromJ_7)) {
            try {
                stringFromJ_7 = StringProviderJ.getEighth(); // 此处方法名跟stringFromJ_7初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromJ_7);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromJ_8)) {
            try {
                stringFromJ_8 = StringProviderJ.getNinth(); // 此处方法名跟stringFromJ_8初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromJ_8);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromJ_9)) {
            try {
                stringFromJ_9 = StringProviderJ.getTenth(); // 此处方法名跟stringFromJ_9初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromJ_9);
            }catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromK2_0)) {
            try {
                stringFromK2_0 = EncodedStrings.getEncodedValueA(); // 此处方法名跟stringFromK2_0 初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromK2_0);
            } catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromK2_1)) {
            try {
                stringFromK2_1 = EncodedStrings.getEncodedValueB(); // 此处方法名跟stringFromK2_1 初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromK2_1);
            } catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromK2_2)) {
            try {
                stringFromK2_2 = EncodedStrings.getEncodedValueC(); // 此处方法名跟stringFromK2_2 初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromK2_2);
            } catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromK2_3)) {
            try {
                stringFromK2_3 = EncodedStrings.getEncodedValueD(); // 此处方法名跟stringFromK2_3 初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromK2_3);
            } catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromK2_4)) {
            try {
                stringFromK2_4 = EncodedStrings.getEncodedValueE(); // 此处方法名跟stringFromK2_4 初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromK2_4);
            } catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromK2_5)) {
            try {
                stringFromK2_5 = EncodedStrings.getEncodedValueF(); // 此处方法名跟stringFromK2_5 初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromK2_5);
            } catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromK2_6)) {
            try {
                stringFromK2_6 = EncodedStrings.getEncodedValueG(); // 此处方法名跟stringFromK2_6 初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromK2_6);
            } catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromK2_7)) {
            try {
                stringFromK2_7 = EncodedStrings.getEncodedValueH(); // 此处方法名跟stringFromK2_7 初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromK2_7);
            } catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        if (TextUtils.isEmpty(stringFromK2_8)) {
            try {
                stringFromK2_8 = EncodedStrings.getEncodedValueI(); // 此处方法名跟stringFromK2_8 初始化方法一致
                isLoadSuccess = isLoadSuccess && !TextUtils.isEmpty(stringFromK2_8);
            } catch (Exception e) {
                e.printStackTrace();
                isLoadSuccess = false;
            }
        }
        // False means at least one of the 99 numbered fields is null or empty at this point. The
        // caller is not told which one; it has to read the fields or the printed stack traces to
        // find out. Fields filled during this call keep their values, so the next call only
        // retries what is still missing.
        return isLoadSuccess;
    }
}
