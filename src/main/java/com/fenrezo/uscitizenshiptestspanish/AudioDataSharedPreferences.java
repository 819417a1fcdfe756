/*
 * Stores and reads integer values in a private Android SharedPreferences file, and seeds that file
 * with a fixed table of 915 integers keyed by track-style names. initializeData is the entry point
 * callers are expected to run before reading. It checks a boolean flag and an int version kept in
 * the same file and, when the flag is unset or the version is off, calls
 * populateSharedPreferences, which writes every entry through saveInt. saveInt, removeInt and
 * clearAll all share one Editor and apply after each change, while getInt reads straight from the
 * SharedPreferences object, so the next getInt sees a written value at once.
 */
package com.fenrezo.uscitizenshiptestspanish;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds no state beyond the two handles fetched in the constructor, so several instances built
 * from the same Context all work on one file. Android returns the same SharedPreferences object
 * for the same name within a process, so a write made through one instance is seen by reads
 * through another.
 */
public class AudioDataSharedPreferences {
    /**
     * Every read in this class goes through this object, including the two flags checked by
     * initializeData; it reflects applied edits immediately, before they reach disk.
     */
    private final SharedPreferences sharedPreferences;
    /**
     * Created once and reused by every write method. Each method calls apply right after its
     * change, so no edit is left staged on it between calls, and a later apply never carries over
     * half of an earlier method's change.
     */
    private final SharedPreferences.Editor editor;
    /**
     * Name of the backing file; any code calling getSharedPreferences with this same name reads
     * and writes the same keys, including the two flags below.
     */
    private static final String PREF_NAME = "MyAudioPref";
    /**
     * Boolean flag stored in the same file as the data keys; it is set to true only after
     * populateSharedPreferences has returned, and clearAll erases it along with everything else.
     */
    private static final String PREF_INITIALIZED = "PrefInitialized";
    /**
     * Int stored in the same file as the data keys; it reads as 0 when absent, and initializeData
     * only ever writes the value 1 here.
     */
    private static final String PREF_VERSION = "PrefVersion";

    /**
     * Opens the file and creates the shared editor but writes nothing; until initializeData has
     * run at least once, every getInt for a data key returns the caller's default.
     */
    public AudioDataSharedPreferences(Context context) {
        // MODE_PRIVATE restricts the file to this app; the file need not exist yet, since it is
        // created on the first write.
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Fetched once here rather than per write, so every later write method stages its changes
        // on this same Editor.
        editor = sharedPreferences.edit();
    }

    // Method to save an integer to SharedPreferences
    public void saveInt(String key, int value) {
        // The put only stages the value on the shared editor; the apply below is what makes it
        // visible to getInt. For example, saveInt("track_001q", 3000) followed straight away by
        // getInt("track_001q", 0) returns 3000 even while the disk write is still running.
        editor.putInt(key, value);
        // apply updates the in-memory map at once, writes to disk in the background and reports no
        // failure to the caller. populateSharedPreferences calls this method once per entry, so a
        // full seeding issues one apply per key rather than one for the whole table.
        editor.apply();
    }

    // Method to retrieve an integer from SharedPreferences
    public int getInt(String key, int defaultValue) {
        // Returns defaultValue when the key is absent. That happens for every data key before
        // initializeData runs, after removeInt or clearAll, and for a key that
        // populateSharedPreferences never writes, such as "track_101q". If the key holds a value
        // of another type, SharedPreferences throws ClassCastException instead.
        return sharedPreferences.getInt(key, defaultValue);
    }

    // Method to remove an integer from SharedPreferences
    public void removeInt(String key) {
        // A removed seeded key is not restored by a later initializeData, because the flags stay
        // set; it keeps reading as the caller's default until the flag is cleared or the version
        // changes. Passing the flag key names here, "PrefInitialized" or "PrefVersion", does cause
        // a full reseed on the next initializeData call.
        editor.remove(key);
        // Applied right away so the removal is visible to the next getInt and nothing stays staged
        // on the shared editor.
        editor.apply();
    }

    // Method to clear all preferences (optional, use with caution)
    public void clearAll() {
        // Also wipes PREF_INITIALIZED and PREF_VERSION, so the next initializeData sees
        // isInitialized as false and rewrites the whole table. Any key saved through saveInt that
        // is not part of the seeded table is gone for good.
        editor.clear();
        // Once applied, a getInt right after returns the default for every key. The file stays
        // empty until initializeData or a saveInt writes to it again.
        editor.apply();
    }

    //Method to initialize the test data in SharedPreferences

    public void initializeData() {
        // A missing flag reads as false, which is the state on a fresh install or after clearAll.
        boolean isInitialized = sharedPreferences.getBoolean(PREF_INITIALIZED, false);
        // A missing version reads as 0, so a file that holds the flag but has no version fails the
        // version check below.
        int currentVersion = sharedPreferences.getInt(PREF_VERSION, 0);

        // If not initialized or version doesn't match, initialize/update the preferences
        if (!isInitialized ) {
            // Seeding runs before the flags are staged. Each entry is applied as it is written,
            // but the flags are applied only afterwards, so if the process stops partway through,
            // the flag is still false and the next call seeds again from the start.
            populateSharedPreferences();
            // Save initialization and version flags

            editor.putBoolean(PREF_INITIALIZED, true);
            // 1 is the only version this class writes, and the else-if check compares against the
            // same literal; both places must change together before a stored table is seeded
            // again.
            editor.putInt(PREF_VERSION, 1);
            // Both flags reach the in-memory map here; the disk write follows in the background.
            editor.apply();
        } else if ( currentVersion != 1) {
            // Repopulate the data for the current version
            populateSharedPreferences();
            // Save version flag
            editor.putInt(PREF_VERSION, 1);
            // Reached when the flag is true but the stored version is not 1, for example 0 or 2.
            // The seeding before this overwrites every table key with its fixed value, so changes
            // made through saveInt to those keys are lost. Keys outside the table are kept, and
            // the flag itself is not rewritten.
            editor.apply();
        }
    }

    /**
     * Writes the fixed table by calling saveInt once per key. It overwrites any value already
     * stored under the same key, leaves every other key alone and removes nothing. Each key is a
     * prefix, an underscore, a three-digit zero-padded number and a suffix, so a caller building
     * the key for number 7 must produce "track_007q"; "track_7q" is never written and getInt would
     * return its default.
     */
    private void populateSharedPreferences() {
        // track_ entries with suffix q, numbered 001 to 100 in order; the suffix-a entries for the
        // same numbers follow after track_100q.
        saveInt("track_001q", 3000);
        saveInt("track_002q", 2300);
        saveInt("track_003q", 7500);
        saveInt("track_004q", 2500);
        saveInt("track_005q", 4800);
        saveInt("track_006q", 4400);
        saveInt("track_007q", 3400);
        saveInt("track_008q", 3900);
        saveInt("track_009q", 4000);
        saveInt("track_010q", 2200);
        saveInt("track_011q", 3800);
        saveInt("track_012q", 2400);
        saveInt("track_013q", 3500);
        saveInt("track_014q", 4500);
        saveInt("track_015q", 3100);
        saveInt("track_016q", 3000);
        saveInt("track_017q", 3500);
        saveInt("track_018q", 3000);
        saveInt("track_019q", 3900);
        saveInt("track_020q", 4300);
        saveInt("track_021q", 4500);
        saveInt("track_022q", 4100);
        saveInt("track_023q", 3800);
        saveInt("track_024q", 3200);
        saveInt("track_025q", 5400);
        saveInt("track_026q", 3300);
        saveInt("track_027q", 3200);
        saveInt("track_028q", 4300);
        saveInt("track_029q", 4500);
        saveInt("track_030q", 5800);
        saveInt("track_031q", 7600);
        saveInt("track_032q", 3600);
        saveInt("track_033q", 3700);
        saveInt("track_034q", 2300);
        // Last q entry for this prefix; no track_ number above 100 is written with either suffix.
        saveInt("track_035q", 3200);
        saveInt("track_036q", 3200);
        saveInt("track_037q", 3900);
        saveInt("track_038q", 3600);
        saveInt("track_039q", 3300);
        saveInt("track_040q", 4800);
        saveInt("track_041q", 9900);
        saveInt("track_042q", 8100);
        saveInt("track_043q", 3000);
        saveInt("track_044q", 3000);
        saveInt("track_045q", 4600);
        saveInt("track_046q", 3600);
        saveInt("track_047q", 4800);
        saveInt("track_048q", 6900);
        saveInt("track_049q", 6000);
        saveInt("track_050q", 4700);
        saveInt("track_051q", 6000);
        saveInt("track_052q", 5300);
        saveInt("track_053q", 5500);
        saveInt("track_054q", 4600);
        saveInt("track_055q", 5500);
        saveInt("track_056q", 5100);
        saveInt("track_057q", 4400);
        saveInt("track_058q", 4000);
        saveInt("track_059q", 4200);
        saveInt("track_060q", 4600);
        saveInt("track_061q", 2800);
        saveInt("track_062q", 3300);
        saveInt("track_063q", 3600);
        saveInt("track_064q", 4700);
        saveInt("track_065q", 3500);
        saveInt("track_066q", 2800);
        saveInt("track_067q", 7900);
        saveInt("track_068q", 3800);
        saveInt("track_069q", 3200);
        saveInt("track_070q", 2400);
        saveInt("track_071q", 5900);
        saveInt("track_072q", 5600);
        saveInt("track_073q", 3900);
        saveInt("track_074q", 4300);
        saveInt("track_075q", 4300);
        saveInt("track_076q", 3800);
        saveInt("track_077q", 3100);
        saveInt("track_078q", 5500);
        saveInt("track_079q", 3600);
        saveInt("track_080q", 5000);
        saveInt("track_081q", 4100);
        saveInt("track_082q", 6900);
        saveInt("track_083q", 5400);
        saveInt("track_084q", 3800);
        saveInt("track_085q", 3800);
        saveInt("track_086q", 6500);
        saveInt("track_087q", 4900);
        saveInt("track_088q", 4700);
        saveInt("track_089q", 4000);
        saveInt("track_090q", 4200);
        saveInt("track_091q", 3000);
        saveInt("track_092q", 3300);
        saveInt("track_093q", 3000);
        saveInt("track_094q", 3400);
        saveInt("track_095q", 2800);
        saveInt("track_096q", 3500);
        saveInt("track_097q", 3500);
        saveInt("track_098q", 3100);
        saveInt("track_099q", 3300);
        saveInt("track_100q", 5100);
        // track_ entries with suffix a cover the same 001 to 100 as the q block, so every track_
        // number has both a q key and an a key.
        saveInt("track_001a", 5800);
        saveInt("track_002a", 4700);
        saveInt("track_003a", 10800);
        saveInt("track_004a", 5800);
        saveInt("track_005a", 7400);
        saveInt("track_006a", 6700);
        saveInt("track_007a", 5700);
        saveInt("track_008a", 5800);
        saveInt("track_009a", 5900);
        saveInt("track_010a", 4500);
        saveInt("track_011a", 5800);
        saveInt("track_012a", 4500);
        saveInt("track_013a", 5200);
        saveInt("track_014a", 6700);
        saveInt("track_015a", 5500);
        saveInt("track_016a", 5000);
        saveInt("track_017a", 5600);
        saveInt("track_018a", 5300);
        saveInt("track_019a", 6200);
        saveInt("track_020a", 5500);
        saveInt("track_021a", 6200);
        saveInt("track_022a", 6200);
        saveInt("track_023a", 5200);
        saveInt("track_024a", 4900);
        saveInt("track_025a", 7100);
        saveInt("track_026a", 5500);
        saveInt("track_027a", 5500);
        saveInt("track_028a", 5200);
        saveInt("track_029a", 5200);
        saveInt("track_030a", 7800);
        saveInt("track_031a", 9400);
        saveInt("track_032a", 5500);
        saveInt("track_033a", 5700);
        saveInt("track_034a", 4500);
        saveInt("track_035a", 5100);
        saveInt("track_036a", 5200);
        saveInt("track_037a", 5600);
        saveInt("track_038a", 5700);
        saveInt("track_039a", 5100);
        saveInt("track_040a", 6400);
        saveInt("track_041a", 11700);
        saveInt("track_042a", 10000);
        saveInt("track_043a", 5100);
        saveInt("track_044a", 5700);
        saveInt("track_045a", 6800);
        saveInt("track_046a", 4400);
        saveInt("track_047a", 5700);
        saveInt("track_048a", 8800);
        saveInt("track_049a", 8200);
        saveInt("track_050a", 6900);
        saveInt("track_051a", 8600);
        saveInt("track_052a", 7600);
        saveInt("track_053a", 7800);
        saveInt("track_054a", 6800);
        saveInt("track_055a", 7400);
        saveInt("track_056a", 7200);
        saveInt("track_057a", 7200);
        saveInt("track_058a", 6000);
        saveInt("track_059a", 6300);
        saveInt("track_060a", 6800);
        saveInt("track_061a", 5000);
        saveInt("track_062a", 5200);
        saveInt("track_063a", 5600);
        saveInt("track_064a", 7000);
        saveInt("track_065a", 5900);
        saveInt("track_066a", 5000);
        saveInt("track_067a", 9900);
        saveInt("track_068a", 6100);
        saveInt("track_069a", 5300);
        saveInt("track_070a", 4300);
        saveInt("track_071a", 7900);
        saveInt("track_072a", 8000);
        saveInt("track_073a", 6000);
        saveInt("track_074a", 6600);
        saveInt("track_075a", 6600);
        saveInt("track_076a", 6200);
        saveInt("track_077a", 6000);
        saveInt("track_078a", 8000);
        saveInt("track_079a", 5800);
        saveInt("track_080a", 7600);
        saveInt("track_081a", 6600);
        saveInt("track_082a", 9100);
        saveInt("track_083a", 8300);
        saveInt("track_084a", 6100);
        saveInt("track_085a", 5900);
        saveInt("track_086a", 8600);
        saveInt("track_087a", 6900);
        saveInt("track_088a", 6900);
        saveInt("track_089a", 6900);
        saveInt("track_090a", 7000);
        saveInt("track_091a", 5200);
        saveInt("track_092a", 5400);
        saveInt("track_093a", 5400);
        saveInt("track_094a", 5800);
        saveInt("track_095a", 4500);
        saveInt("track_096a", 6400);
        saveInt("track_097a", 5600);
        saveInt("track_098a", 5400);
        saveInt("track_099a", 5700);
        saveInt("track_100a", 7500);
        // spanish_ entries with suffix q, again 001 to 100; numbers above 100 exist for this
        // prefix with neither suffix, so getInt("spanish_101q", d) returns d.
        saveInt("spanish_001q", 3700);
        saveInt("spanish_002q", 2700);
        saveInt("spanish_003q", 14600);
        saveInt("spanish_004q", 2300);
        saveInt("spanish_005q", 6000);
        saveInt("spanish_006q", 6400);
        saveInt("spanish_007q", 3000);
        saveInt("spanish_008q", 3400);
        saveInt("spanish_009q", 6000);
        saveInt("spanish_010q", 3800);
        saveInt("spanish_011q", 4300);
        saveInt("spanish_012q", 5600);
        saveInt("spanish_013q", 3400);
        saveInt("spanish_014q", 6400);
        saveInt("spanish_015q", 3600);
        saveInt("spanish_016q", 2700);
        saveInt("spanish_017q", 6700);
        saveInt("spanish_018q", 3600);
        saveInt("spanish_019q", 7000);
        saveInt("spanish_020q", 6100);
        saveInt("spanish_021q", 7300);
        saveInt("spanish_022q", 7000);
        saveInt("spanish_023q", 4100);
        saveInt("spanish_024q", 4700);
        saveInt("spanish_025q", 5400);
        saveInt("spanish_026q", 5000);
        saveInt("spanish_027q", 4000);
        saveInt("spanish_028q", 7600);
        saveInt("spanish_029q", 7500);
        saveInt("spanish_030q", 6600);
        saveInt("spanish_031q", 9800);
        saveInt("spanish_032q", 5300);
        saveInt("spanish_033q", 5600);
        saveInt("spanish_034q", 2600);
        saveInt("spanish_035q", 3000);
        saveInt("spanish_036q", 3700);
        saveInt("spanish_037q", 2700);
        saveInt("spanish_038q", 4800);
        saveInt("spanish_039q", 4300);
        saveInt("spanish_040q", 7400);
        saveInt("spanish_041q", 13100);
        saveInt("spanish_042q", 12200);
        saveInt("spanish_043q", 3700);
        saveInt("spanish_044q", 2700);
        saveInt("spanish_045q", 7000);
        saveInt("spanish_046q", 7200);
        saveInt("spanish_047q", 6400);
        saveInt("spanish_048q", 9000);
        saveInt("spanish_049q", 8700);
        saveInt("spanish_050q", 6700);
        saveInt("spanish_051q", 7500);
        saveInt("spanish_052q", 9500);
        saveInt("spanish_053q", 7800);
        saveInt("spanish_054q", 6500);
        saveInt("spanish_055q", 10200);
        saveInt("spanish_056q", 8000);
        saveInt("spanish_057q", 6000);
        saveInt("spanish_058q", 7000);
        saveInt("spanish_059q", 6800);
        saveInt("spanish_060q", 6300);
        saveInt("spanish_061q", 4800);
        saveInt("spanish_062q", 3900);
        saveInt("spanish_063q", 4100);
        saveInt("spanish_064q", 5800);
        saveInt("spanish_065q", 4000);
        saveInt("spanish_066q", 2900);
        saveInt("spanish_067q", 14700);
        saveInt("spanish_068q", 6800);
        saveInt("spanish_069q", 4300);
        saveInt("spanish_070q", 2800);
        saveInt("spanish_071q", 7500);
        saveInt("spanish_072q", 9700);
        saveInt("spanish_073q", 7000);
        saveInt("spanish_074q", 5500);
        saveInt("spanish_075q", 6000);
        saveInt("spanish_076q", 4800);
        saveInt("spanish_077q", 3400);
        saveInt("spanish_078q", 9400);
        saveInt("spanish_079q", 4400);
        saveInt("spanish_080q", 6500);
        saveInt("spanish_081q", 7000);
        saveInt("spanish_082q", 8300);
        saveInt("spanish_083q", 7900);
        saveInt("spanish_084q", 5600);
        saveInt("spanish_085q", 4300);
        saveInt("spanish_086q", 9400);
        saveInt("spanish_087q", 6000);
        saveInt("spanish_088q", 5900);
        saveInt("spanish_089q", 5900);
        saveInt("spanish_090q", 6500);
        saveInt("spanish_091q", 5900);
        saveInt("spanish_092q", 5800);
        saveInt("spanish_093q", 4700);
        saveInt("spanish_094q", 3300);
        saveInt("spanish_095q", 4000);
        saveInt("spanish_096q", 4000);
        saveInt("spanish_097q", 4000);
        saveInt("spanish_098q", 3500);
        saveInt("spanish_099q", 3900);
        saveInt("spanish_100q", 6100);
        // spanish_ suffix-a block, 001 to 100, which completes the 400 keys for the two 100-number
        // prefixes.
        saveInt("spanish_001a", 5600);
        saveInt("spanish_002a", 4400);
        saveInt("spanish_003a", 16900);
        saveInt("spanish_004a", 4100);
        saveInt("spanish_005a", 8800);
        saveInt("spanish_006a", 8300);
        saveInt("spanish_007a", 4800);
        saveInt("spanish_008a", 5100);
        saveInt("spanish_009a", 8100);
        saveInt("spanish_010a", 5700);
        saveInt("spanish_011a", 6000);
        saveInt("spanish_012a", 7400);
        saveInt("spanish_013a", 5000);
        saveInt("spanish_014a", 8000);
        saveInt("spanish_015a", 5500);
        saveInt("spanish_016a", 4400);
        saveInt("spanish_017a", 8500);
        saveInt("spanish_018a", 5500);
        saveInt("spanish_019a", 8800);
        saveInt("spanish_020a", 7600);
        saveInt("spanish_021a", 9000);
        saveInt("spanish_022a", 8800);
        saveInt("spanish_023a", 5400);
        saveInt("spanish_024a", 6300);
        saveInt("spanish_025a", 7000);
        saveInt("spanish_026a", 6700);
        saveInt("spanish_027a", 5900);
        saveInt("spanish_028a", 10700);
        saveInt("spanish_029a", 9700);
        saveInt("spanish_030a", 8400);
        saveInt("spanish_031a", 11600);
        saveInt("spanish_032a", 8200);
        saveInt("spanish_033a", 7400);
        saveInt("spanish_034a", 4500);
        saveInt("spanish_035a", 5000);
        saveInt("spanish_036a", 5300);
        saveInt("spanish_037a", 4200);
        saveInt("spanish_038a", 6700);
        saveInt("spanish_039a", 6100);
        saveInt("spanish_040a", 9000);
        saveInt("spanish_041a", 14600);
        saveInt("spanish_042a", 14000);
        saveInt("spanish_043a", 5400);
        saveInt("spanish_044a", 4300);
        saveInt("spanish_045a", 9100);
        saveInt("spanish_046a", 9500);
        saveInt("spanish_047a", 8000);
        saveInt("spanish_048a", 10900);
        saveInt("spanish_049a", 10400);
        saveInt("spanish_050a", 8700);
        saveInt("spanish_051a", 8000);
        saveInt("spanish_052a", 11100);
        saveInt("spanish_053a", 9500);
        saveInt("spanish_054a", 8000);
        saveInt("spanish_055a", 11800);
        saveInt("spanish_056a", 9500);
        saveInt("spanish_057a", 7600);
        saveInt("spanish_058a", 8600);
        saveInt("spanish_059a", 8800);
        saveInt("spanish_060a", 8500);
        saveInt("spanish_061a", 5800);
        saveInt("spanish_062a", 5900);
        saveInt("spanish_063a", 5800);
        saveInt("spanish_064a", 7000);
        saveInt("spanish_065a", 5700);
        saveInt("spanish_066a", 4700);
        saveInt("spanish_067a", 16100);
        saveInt("spanish_068a", 8300);
        saveInt("spanish_069a", 6000);
        saveInt("spanish_070a", 4400);
        saveInt("spanish_071a", 9200);
        saveInt("spanish_072a", 11200);
        saveInt("spanish_073a", 8500);
        saveInt("spanish_074a", 7000);
        saveInt("spanish_075a", 7600);
        saveInt("spanish_076a", 6100);
        saveInt("spanish_077a", 5000);
        saveInt("spanish_078a", 10500);
        saveInt("spanish_079a", 6200);
        saveInt("spanish_080a", 8300);
        saveInt("spanish_081a", 8800);
        saveInt("spanish_082a", 10100);
        saveInt("spanish_083a", 9500);
        saveInt("spanish_084a", 7600);
        saveInt("spanish_085a", 5600);
        saveInt("spanish_086a", 11000);
        saveInt("spanish_087a", 7500);
        saveInt("spanish_088a", 7500);
        saveInt("spanish_089a", 7600);
        saveInt("spanish_090a", 8300);
        saveInt("spanish_091a", 7300);
        saveInt("spanish_092a", 6900);
        saveInt("spanish_093a", 6200);
        saveInt("spanish_094a", 5000);
        saveInt("spanish_095a", 5600);
        saveInt("spanish_096a", 5300);
        saveInt("spanish_097a", 5100);
        saveInt("spanish_098a", 5100);
        saveInt("spanish_099a", 5600);
        saveInt("spanish_100a", 7400);
        // znew_ entries with suffix q run from 001 to 128, 28 more than the track_ and spanish_
        // blocks, so code that walks these prefixes cannot share one upper bound of 100.
        saveInt("znew_001q", 3700);
        saveInt("znew_002q", 2800);
        saveInt("znew_003q", 3800);
        saveInt("znew_004q", 6500);
        saveInt("znew_005q", 3700);
        saveInt("znew_006q", 2800);
        saveInt("znew_007q", 4000);
        saveInt("znew_008q", 3500);
        saveInt("znew_009q", 5000);
        saveInt("znew_010q", 6000);
        saveInt("znew_011q", 6600);
        saveInt("znew_012q", 4000);
        saveInt("znew_013q", 2500);
        saveInt("znew_014q", 6000);
        saveInt("znew_015q", 3700);
        saveInt("znew_016q", 2800);
        saveInt("znew_017q", 5500);
        saveInt("znew_018q", 3600);
        saveInt("znew_019q", 3500);
        saveInt("znew_020q", 3300);
        saveInt("znew_021q", 2800);
        saveInt("znew_022q", 3300);
        saveInt("znew_023q", 3500);
        saveInt("znew_024q", 4100);
        saveInt("znew_025q", 4000);
        saveInt("znew_026q", 5200);
        saveInt("znew_027q", 3500);
        saveInt("znew_028q", 3500);
        saveInt("znew_029q", 2700);
        saveInt("znew_030q", 4300);
        saveInt("znew_031q", 2900);
        saveInt("znew_032q", 2500);
        saveInt("znew_033q", 4000);
        saveInt("znew_034q", 3700);
        saveInt("znew_035q", 4700);
        saveInt("znew_036q", 5000);
        saveInt("znew_037q", 5100);
        saveInt("znew_038q", 3800);
        saveInt("znew_039q", 4500);
        saveInt("znew_040q", 4500);
        saveInt("znew_041q", 2700);
        saveInt("znew_042q", 3600);
        saveInt("znew_043q", 3000);
        saveInt("znew_044q", 2300);
        saveInt("znew_045q", 2600);
        saveInt("znew_046q", 4300);
        saveInt("znew_047q", 3100);
        saveInt("znew_048q", 3500);
        saveInt("znew_049q", 3100);
        saveInt("znew_050q", 3300);
        saveInt("znew_051q", 3100);
        saveInt("znew_052q", 3500);
        saveInt("znew_053q", 2800);
        saveInt("znew_054q", 5000);
        saveInt("znew_055q", 3600);
        saveInt("znew_056q", 4500);
        saveInt("znew_057q", 4000);
        saveInt("znew_058q", 3500);
        saveInt("znew_059q", 3700);
        saveInt("znew_060q", 3000);
        saveInt("znew_061q", 3100);
        saveInt("znew_062q", 3000);
        saveInt("znew_063q", 6600);
        saveInt("znew_064q", 6500);
        saveInt("znew_065q", 4700);
        saveInt("znew_066q", 5000);
        saveInt("znew_067q", 5300);
        saveInt("znew_068q", 4000);
        saveInt("znew_069q", 5000);
        saveInt("znew_070q", 3700);
        saveInt("znew_071q", 3500);
        saveInt("znew_072q", 8200);
        saveInt("znew_073q", 4700);
        saveInt("znew_074q", 4100);
        saveInt("znew_075q", 4100);
        saveInt("znew_076q", 4600);
        saveInt("znew_077q", 5100);
        saveInt("znew_078q", 3500);
        saveInt("znew_079q", 3800);
        saveInt("znew_080q", 5300);
        saveInt("znew_081q", 4800);
        saveInt("znew_082q", 4300);
        saveInt("znew_083q", 6700);
        saveInt("znew_084q", 3200);
        saveInt("znew_085q", 4800);
        saveInt("znew_086q", 4400);
        saveInt("znew_087q", 5000);
        saveInt("znew_088q", 4700);
        saveInt("znew_089q", 5200);
        saveInt("znew_090q", 5500);
        saveInt("znew_091q", 4500);
        saveInt("znew_092q", 3700);
        saveInt("znew_093q", 4500);
        saveInt("znew_094q", 4700);
        saveInt("znew_095q", 3700);
        saveInt("znew_096q", 3100);
        saveInt("znew_097q", 9500);
        saveInt("znew_098q", 3300);
        saveInt("znew_099q", 4600);
        saveInt("znew_100q", 4600);
        // Past 100 the znew_ numbers keep the three-digit pattern, e.g. "znew_101q", so
        // zero-padding to three digits still produces the right key.
        saveInt("znew_101q", 3800);
        saveInt("znew_102q", 3000);
        saveInt("znew_103q", 2500);
        saveInt("znew_104q", 2700);
        saveInt("znew_105q", 4400);
        saveInt("znew_106q", 3800);
        saveInt("znew_107q", 4800);
        saveInt("znew_108q", 4200);
        saveInt("znew_109q", 5500);
        saveInt("znew_110q", 3700);
        saveInt("znew_111q", 3800);
        saveInt("znew_112q", 3000);
        saveInt("znew_113q", 5500);
        saveInt("znew_114q", 4000);
        saveInt("znew_115q", 6400);
        saveInt("znew_116q", 6700);
        saveInt("znew_117q", 4300);
        saveInt("znew_118q", 3800);
        saveInt("znew_119q", 3500);
        saveInt("znew_120q", 2700);
        saveInt("znew_121q", 3200);
        saveInt("znew_122q", 3500);
        saveInt("znew_123q", 3000);
        saveInt("znew_124q", 5200);
        saveInt("znew_125q", 2600);
        saveInt("znew_126q", 3400);
        saveInt("znew_127q", 2500);
        saveInt("znew_128q", 2500);
        // znew_ suffix-a block, 001 to 128, giving each znew_ q key above an a key with the same
        // number.
        saveInt("znew_001a", 4500);
        saveInt("znew_002a", 4000);
        saveInt("znew_003a", 4500);
        saveInt("znew_004a", 6800);
        saveInt("znew_005a", 4200);
        saveInt("znew_006a", 3500);
        saveInt("znew_007a", 4500);
        saveInt("znew_008a", 4500);
        saveInt("znew_009a", 6000);
        saveInt("znew_010a", 6900);
        saveInt("znew_011a", 7500);
        saveInt("znew_012a", 5000);
        saveInt("znew_013a", 3500);
        saveInt("znew_014a", 6400);
        saveInt("znew_015a", 4500);
        saveInt("znew_016a", 3500);
        saveInt("znew_017a", 6500);
        saveInt("znew_018a", 4500);
        saveInt("znew_019a", 4300);
        saveInt("znew_020a", 3300);
        saveInt("znew_021a", 3000);
        saveInt("znew_022a", 4000);
        saveInt("znew_023a", 4000);
        saveInt("znew_024a", 4300);
        saveInt("znew_025a", 4200);
        saveInt("znew_026a", 6100);
        saveInt("znew_027a", 4000);
        saveInt("znew_028a", 4500);
        saveInt("znew_029a", 3100);
        saveInt("znew_030a", 4700);
        saveInt("znew_031a", 3000);
        saveInt("znew_032a", 2900);
        saveInt("znew_033a", 4700);
        saveInt("znew_034a", 4300);
        saveInt("znew_035a", 5500);
        saveInt("znew_036a", 5400);
        saveInt("znew_037a", 5500);
        saveInt("znew_038a", 4400);
        saveInt("znew_039a", 5000);
        saveInt("znew_040a", 5300);
        saveInt("znew_041a", 3200);
        saveInt("znew_042a", 4000);
        saveInt("znew_043a", 4000);
        saveInt("znew_044a", 2700);
        saveInt("znew_045a", 3000);
        saveInt("znew_046a", 4700);
        saveInt("znew_047a", 3800);
        saveInt("znew_048a", 3800);
        saveInt("znew_049a", 3500);
        saveInt("znew_050a", 3800);
        saveInt("znew_051a", 3600);
        saveInt("znew_052a", 4100);
        saveInt("znew_053a", 3300);
        saveInt("znew_054a", 5400);
        saveInt("znew_055a", 4600);
        saveInt("znew_056a", 5000);
        saveInt("znew_057a", 4600);
        saveInt("znew_058a", 4000);
        saveInt("znew_059a", 4000);
        saveInt("znew_060a", 4000);
        saveInt("znew_061a", 3500);
        saveInt("znew_062a", 3500);
        saveInt("znew_063a", 6800);
        saveInt("znew_064a", 7200);
        saveInt("znew_065a", 5500);
        saveInt("znew_066a", 6000);
        saveInt("znew_067a", 5700);
        saveInt("znew_068a", 4500);
        saveInt("znew_069a", 5300);
        saveInt("znew_070a", 4300);
        saveInt("znew_071a", 4500);
        saveInt("znew_072a", 9000);
        saveInt("znew_073a", 5100);
        saveInt("znew_074a", 4700);
        saveInt("znew_075a", 4600);
        saveInt("znew_076a", 5100);
        saveInt("znew_077a", 5800);
        saveInt("znew_078a", 4000);
        saveInt("znew_079a", 5000);
        saveInt("znew_080a", 5600);
        saveInt("znew_081a", 5000);
        saveInt("znew_082a", 5200);
        saveInt("znew_083a", 7100);
        saveInt("znew_084a", 3600);
        saveInt("znew_085a", 5500);
        saveInt("znew_086a", 4700);
        saveInt("znew_087a", 5200);
        saveInt("znew_088a", 5200);
        saveInt("znew_089a", 5500);
        saveInt("znew_090a", 6500);
        saveInt("znew_091a", 4700);
        saveInt("znew_092a", 4000);
        saveInt("znew_093a", 4600);
        saveInt("znew_094a", 5100);
        saveInt("znew_095a", 4100);
        saveInt("znew_096a", 4000);
        saveInt("znew_097a", 9800);
        saveInt("znew_098a", 3800);
        saveInt("znew_099a", 4700);
        saveInt("znew_100a", 4700);
        saveInt("znew_101a", 4100);
        saveInt("znew_102a", 3100);
        saveInt("znew_103a", 3200);
        saveInt("znew_104a", 3100);
        saveInt("znew_105a", 5100);
        saveInt("znew_106a", 4100);
        saveInt("znew_107a", 5200);
        saveInt("znew_108a", 4500);
        saveInt("znew_109a", 5700);
        saveInt("znew_110a", 4200);
        saveInt("znew_111a", 4600);
        saveInt("znew_112a", 4000);
        saveInt("znew_113a", 5800);
        saveInt("znew_114a", 4700);
        saveInt("znew_115a", 7000);
        saveInt("znew_116a", 6900);
        saveInt("znew_117a", 4500);
        saveInt("znew_118a", 3900);
        saveInt("znew_119a", 3800);
        saveInt("znew_120a", 3100);
        saveInt("znew_121a", 3300);
        saveInt("znew_122a", 3700);
        saveInt("znew_123a", 3200);
        saveInt("znew_124a", 5400);
        saveInt("znew_125a", 3500);
        saveInt("znew_126a", 3800);
        saveInt("znew_127a", 3100);
        saveInt("znew_128a", 2700);
        // znes_ suffix-q block, 001 to 128, numbered the same way as znew_.
        saveInt("znes_001q", 4000);
        saveInt("znes_002q", 3000);
        saveInt("znes_003q", 5000);
        saveInt("znes_004q", 5000);
        saveInt("znes_005q", 5300);
        saveInt("znes_006q", 2800);
        saveInt("znes_007q", 4900);
        saveInt("znes_008q", 4500);
        saveInt("znes_009q", 7000);
        saveInt("znes_010q", 8000);
        saveInt("znes_011q", 7000);
        saveInt("znes_012q", 4100);
        saveInt("znes_013q", 2700);
        saveInt("znes_014q", 7000);
        saveInt("znes_015q", 3700);
        saveInt("znes_016q", 3400);
        saveInt("znes_017q", 5500);
        saveInt("znes_018q", 4300);
        saveInt("znes_019q", 4800);
        saveInt("znes_020q", 4100);
        saveInt("znes_021q", 2900);
        saveInt("znes_022q", 4000);
        saveInt("znes_023q", 3500);
        saveInt("znes_024q", 5500);
        saveInt("znes_025q", 5200);
        saveInt("znes_026q", 8900);
        saveInt("znes_027q", 3400);
        saveInt("znes_028q", 3500);
        saveInt("znes_029q", 4700);
        saveInt("znes_030q", 6500);
        saveInt("znes_031q", 4400);
        saveInt("znes_032q", 3000);
        saveInt("znes_033q", 4800);
        saveInt("znes_034q", 4400);
        saveInt("znes_035q", 5900);
        saveInt("znes_036q", 5300);
        saveInt("znes_037q", 6300);
        saveInt("znes_038q", 4500);
        saveInt("znes_039q", 5000);
        saveInt("znes_040q", 6900);
        saveInt("znes_041q", 3000);
        saveInt("znes_042q", 4500);
        saveInt("znes_043q", 4900);
        saveInt("znes_044q", 2800);
        saveInt("znes_045q", 3200);
        saveInt("znes_046q", 5400);
        saveInt("znes_047q", 3300);
        saveInt("znes_048q", 4100);
        saveInt("znes_049q", 3500);
        saveInt("znes_050q", 3400);
        saveInt("znes_051q", 2500);
        saveInt("znes_052q", 4100);
        saveInt("znes_053q", 6000);
        saveInt("znes_054q", 6600);
        saveInt("znes_055q", 4400);
        saveInt("znes_056q", 4900);
        saveInt("znes_057q", 7400);
        saveInt("znes_058q", 4500);
        saveInt("znes_059q", 4000);
        saveInt("znes_060q", 3800);
        saveInt("znes_061q", 3800);
        saveInt("znes_062q", 3000);
        saveInt("znes_063q", 8500);
        saveInt("znes_064q", 9500);
        saveInt("znes_065q", 6200);
        saveInt("znes_066q", 5400);
        saveInt("znes_067q", 6500);
        saveInt("znes_068q", 5600);
        saveInt("znes_069q", 5600);
        saveInt("znes_070q", 5600);
        saveInt("znes_071q", 4200);
        saveInt("znes_072q", 11300);
        saveInt("znes_073q", 6400);
        saveInt("znes_074q", 4600);
        saveInt("znes_075q", 5100);
        saveInt("znes_076q", 6500);
        saveInt("znes_077q", 7600);
        saveInt("znes_078q", 4100);
        saveInt("znes_079q", 4300);
        saveInt("znes_080q", 7400);
        saveInt("znes_081q", 4700);
        saveInt("znes_082q", 6100);
        saveInt("znes_083q", 10500);
        saveInt("znes_084q", 4500);
        saveInt("znes_085q", 6400);
        saveInt("znes_086q", 6400);
        saveInt("znes_087q", 5900);
        saveInt("znes_088q", 6000);
        saveInt("znes_089q", 6400);
        saveInt("znes_090q", 5500);
        saveInt("znes_091q", 5600);
        saveInt("znes_092q", 4400);
        saveInt("znes_093q", 6700);
        saveInt("znes_094q", 5900);
        saveInt("znes_095q", 3800);
        saveInt("znes_096q", 4100);
        saveInt("znes_097q", 12000);
        saveInt("znes_098q", 4500);
        saveInt("znes_099q", 7500);
        saveInt("znes_100q", 6700);
        saveInt("znes_101q", 5000);
        saveInt("znes_102q", 4800);
        saveInt("znes_103q", 2600);
        saveInt("znes_104q", 3100);
        saveInt("znes_105q", 5700);
        saveInt("znes_106q", 4800);
        saveInt("znes_107q", 6400);
        saveInt("znes_108q", 5600);
        saveInt("znes_109q", 7200);
        saveInt("znes_110q", 4500);
        saveInt("znes_111q", 4500);
        saveInt("znes_112q", 3800);
        saveInt("znes_113q", 7000);
        saveInt("znes_114q", 5500);
        saveInt("znes_115q", 7400);
        saveInt("znes_116q", 8400);
        saveInt("znes_117q", 5600);
        saveInt("znes_118q", 4500);
        saveInt("znes_119q", 3500);
        saveInt("znes_120q", 3500);
        saveInt("znes_121q", 3500);
        saveInt("znes_122q", 4000);
        saveInt("znes_123q", 3000);
        saveInt("znes_124q", 6300);
        saveInt("znes_125q", 3100);
        saveInt("znes_126q", 5500);
        saveInt("znes_127q", 2700);
        saveInt("znes_128q", 2700);
        // znes_ suffix-a block, 001 to 128. With it the four prefixes give 2 × 100 × 2 + 2 × 128 ×
        // 2 = 912 paired keys.
        saveInt("znes_001a", 5300);
        saveInt("znes_002a", 4600);
        saveInt("znes_003a", 6500);
        saveInt("znes_004a", 6500);
        saveInt("znes_005a", 6700);
        saveInt("znes_006a", 4200);
        saveInt("znes_007a", 6000);
        saveInt("znes_008a", 5700);
        saveInt("znes_009a", 8500);
        saveInt("znes_010a", 9500);
        saveInt("znes_011a", 8500);
        saveInt("znes_012a", 5500);
        saveInt("znes_013a", 3900);
        saveInt("znes_014a", 8000);
        saveInt("znes_015a", 4200);
        saveInt("znes_016a", 4500);
        saveInt("znes_017a", 7300);
        saveInt("znes_018a", 5500);
        saveInt("znes_019a", 6000);
        saveInt("znes_020a", 5300);
        saveInt("znes_021a", 4200);
        saveInt("znes_022a", 5500);
        saveInt("znes_023a", 4700);
        saveInt("znes_024a", 6900);
        saveInt("znes_025a", 6700);
        saveInt("znes_026a", 10000);
        saveInt("znes_027a", 4500);
        saveInt("znes_028a", 4500);
        saveInt("znes_029a", 6000);
        saveInt("znes_030a", 8000);
        saveInt("znes_031a", 5500);
        saveInt("znes_032a", 4300);
        saveInt("znes_033a", 6000);
        saveInt("znes_034a", 5500);
        saveInt("znes_035a", 6300);
        saveInt("znes_036a", 6500);
        saveInt("znes_037a", 7200);
        saveInt("znes_038a", 5600);
        saveInt("znes_039a", 6100);
        saveInt("znes_040a", 8200);
        saveInt("znes_041a", 4100);
        saveInt("znes_042a", 6100);
        saveInt("znes_043a", 6100);
        saveInt("znes_044a", 4100);
        saveInt("znes_045a", 4500);
        saveInt("znes_046a", 6200);
        saveInt("znes_047a", 4500);
        saveInt("znes_048a", 5200);
        saveInt("znes_049a", 4700);
        saveInt("znes_050a", 4500);
        saveInt("znes_051a", 3600);
        saveInt("znes_052a", 5400);
        saveInt("znes_053a", 7700);
        saveInt("znes_054a", 8200);
        saveInt("znes_055a", 5600);
        saveInt("znes_056a", 6000);
        saveInt("znes_057a", 8800);
        saveInt("znes_058a", 5600);
        saveInt("znes_059a", 5100);
        saveInt("znes_060a", 5000);
        saveInt("znes_061a", 5000);
        saveInt("znes_062a", 4100);
        saveInt("znes_063a", 9500);
        saveInt("znes_064a", 11100);
        saveInt("znes_065a", 7300);
        saveInt("znes_066a", 6500);
        saveInt("znes_067a", 8000);
        saveInt("znes_068a", 6700);
        saveInt("znes_069a", 6800);
        saveInt("znes_070a", 7000);
        saveInt("znes_071a", 5400);
        saveInt("znes_072a", 12200);
        saveInt("znes_073a", 7200);
        saveInt("znes_074a", 5800);
        saveInt("znes_075a", 6300);
        saveInt("znes_076a", 7900);
        saveInt("znes_077a", 8700);
        saveInt("znes_078a", 5300);
        saveInt("znes_079a", 5300);
        saveInt("znes_080a", 8100);
        saveInt("znes_081a", 5600);
        saveInt("znes_082a", 7200);
        saveInt("znes_083a", 11500);
        saveInt("znes_084a", 5600);
        saveInt("znes_085a", 7100);
        saveInt("znes_086a", 7100);
        saveInt("znes_087a", 6700);
        saveInt("znes_088a", 6900);
        saveInt("znes_089a", 7100);
        saveInt("znes_090a", 6500);
        saveInt("znes_091a", 6800);
        saveInt("znes_092a", 5800);
        saveInt("znes_093a", 7600);
        saveInt("znes_094a", 6700);
        saveInt("znes_095a", 4600);
        saveInt("znes_096a", 5100);
        saveInt("znes_097a", 12500);
        saveInt("znes_098a", 5300);
        saveInt("znes_099a", 8500);
        saveInt("znes_100a", 8000);
        saveInt("znes_101a", 5800);
        saveInt("znes_102a", 5500);
        saveInt("znes_103a", 3400);
        saveInt("znes_104a", 4100);
        saveInt("znes_105a", 7100);
        saveInt("znes_106a", 5800);
        saveInt("znes_107a", 7100);
        saveInt("znes_108a", 7000);
        saveInt("znes_109a", 8500);
        saveInt("znes_110a", 5500);
        saveInt("znes_111a", 5500);
        saveInt("znes_112a", 4700);
        saveInt("znes_113a", 7700);
        saveInt("znes_114a", 6300);
        saveInt("znes_115a", 8700);
        saveInt("znes_116a", 9700);
        saveInt("znes_117a", 6600);
        saveInt("znes_118a", 5500);
        saveInt("znes_119a", 4500);
        saveInt("znes_120a", 4300);
        saveInt("znes_121a", 4500);
        saveInt("znes_122a", 4900);
        saveInt("znes_123a", 4000);
        saveInt("znes_124a", 7000);
        saveInt("znes_125a", 4100);
        saveInt("znes_126a", 6500);
        saveInt("znes_127a", 3800);
        saveInt("znes_128a", 3600);
        // Three keys end in "as" rather than a single suffix letter, and only znew_ numbers 063,
        // 102 and 104 have one; they bring the total to 915. A lookup such as getInt("znew_001as",
        // d) returns d because no other number gets this suffix.
        saveInt("znew_063as", 10000);
        saveInt("znew_102as", 4800);
        // saveInt applies each entry as it goes, so every key up to here is already readable when
        // this method returns, before initializeData stores the flags.
        saveInt("znew_104as", 6500);
    }
}
