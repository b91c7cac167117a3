/*
 * Predicate that matches elements equal to one fixed string. getUpdateLanguage uses it to filter
 * its list of supported language codes.
 */
package com.telvovia.stbemu.update;

import com.annimon.stream.function.Predicate;

final class StringMatchPredicate implements Predicate {

    private final String target;

    private StringMatchPredicate(String target) {
        this.target = target;
    }

    public static Predicate of(String target) {
        return new StringMatchPredicate(target);
    }

    @Override
    public boolean test(Object value) {
        return UpdateManager.isSameString(target, (String) value);
    }
}
