package com.zalvalor.boxapp.imutil;

import java.util.Comparator;

/**
 * Orders friends by section letter, A to Z, with "#" (names that start with no letter) last;
 * within a letter, by the spelling of the name.
 */
public class PinyinComparator implements Comparator<SortModel> {

    public int compare(SortModel o1, SortModel o2) {
        String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        boolean other1 = l1.equals("#");
        boolean other2 = l2.equals("#");
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int c = l1.compareTo(l2);
        if (c != 0) {
            return c;
        }
        CharacterParser parser = CharacterParser.getInstance();
        return parser.getSelling(o1.getName()).compareToIgnoreCase(parser.getSelling(o2.getName()));
    }
}
