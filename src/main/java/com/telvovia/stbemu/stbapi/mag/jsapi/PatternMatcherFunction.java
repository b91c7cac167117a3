/*
 * Turns a compiled Pattern into a stream Function that maps each String to a fresh Matcher, on
 * which callers still have to run find or matches.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import java.util.regex.Pattern;

import com.annimon.stream.function.Function;

final class PatternMatcherFunction implements Function {
  private final Pattern pattern;

  private PatternMatcherFunction(Pattern pattern) {
    this.pattern = pattern;
  }

  public static Function create(Pattern pattern) {
    return new PatternMatcherFunction(pattern);
  }

	@Override
  public Object apply(Object arg1) {
    return pattern.matcher((String) arg1);
  }
}
