package com.telvovia.stbemu.stbapi.mag.jsapi;

import java.util.regex.Pattern;

import com.a.a.a.c_2;

final class PatternMatcherFunction implements c_2 {
  private final Pattern pattern;

  private PatternMatcherFunction(Pattern pattern) {
    this.pattern = pattern;
  }

  public static c_2 create(Pattern pattern) {
    return new PatternMatcherFunction(pattern);
  }

	@Override
  public Object a(Object arg1) {
    return pattern.matcher((String) arg1);
  }
}
