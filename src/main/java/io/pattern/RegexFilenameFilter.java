/*
 * Accepts a directory entry only when its whole name matches the given pattern; the directory
 * argument is ignored and partial matches are rejected.
 */
package io.pattern;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

public class RegexFilenameFilter implements FilenameFilter {

  public final Pattern pattern;

  public RegexFilenameFilter(final Pattern pattern) {
    this.pattern = pattern;
  }

  @Override
  public boolean accept(final File file, final String name) {
    return this.pattern.matcher(name).matches();
  }
}
