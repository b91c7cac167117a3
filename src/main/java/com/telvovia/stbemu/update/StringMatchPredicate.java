package com.telvovia.stbemu.update;

final class StringMatchPredicate implements com.a.a.a.d_2 {

    private final String target;

    private StringMatchPredicate(String target) {
        this.target = target;
    }

    public static com.a.a.a.d_2 of(String target) {
        return new StringMatchPredicate(target);
    }

    @Override
    public boolean a(Object arg) {
        return UpdateManager.isSameString(target, (String) arg);
    }
}
