/*
 * Loads each file in FILES in turn, splitting every line on tabs. For each direction it keeps the
 * headwords in file order, for listing, and a map from the lowercased headword to its three
 * fields, for lookup. Index 0 of both lists is English to Korean and index 1 Korean to English,
 * the same langMode values that find takes.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The dictionary, read from one asset a direction (0 English to Korean, 1 Korean to English).
 * Each line holds the headword, the N section and the C section, tab-separated; C may be empty.
 */
public final class WordStore {
    public static final String[] FILES = {"en_ko.txt", "ko_en.txt"};

    /**
     * Two parallel lists indexed by direction; each gets exactly one element per file, even when
     * that file fails.
     */
    public final ArrayList<ArrayList<String>> headwords = new ArrayList<>();
    public final ArrayList<HashMap<String, String[]>> entries = new ArrayList<>();

    // A file that can't be read leaves its direction empty; failures are only logged.
    public WordStore(Context context) {
        for (String file : FILES) {
            ArrayList<String> words = new ArrayList<>();
            HashMap<String, String[]> map = new HashMap<>();
            try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(context.getAssets().open(file), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Limit -1 keeps trailing empty fields, so a line of dog, a tab, N and a final
                    // tab gives three parts with an empty C, not two.
                    String[] parts = line.split("\t", -1);
                    // Lines with no tab, blank ones included, are skipped.
                    if (parts.length < 2) continue;
                    words.add(parts[0]);
                    // The lowercased key makes lookup ignore case. A repeated headword, in any
                    // case, replaces the earlier map entry, while headwords keeps both.
                    map.put(parts[0].toLowerCase(),
                            new String[]{parts[0], parts[1], parts.length > 2 ? parts[2] : ""});
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            headwords.add(words);
            entries.add(map);
        }
    }

    /** Headword, N section and C section of word in any case, or null when it is not there. */
    public String[] find(int langMode, String word) {
        // For example, find(0, "APPLE") looks up the key apple and returns the array with the
        // headword as written in the file; langMode must be 0 or 1.
        return entries.get(langMode).get(word.toLowerCase());
    }
}
