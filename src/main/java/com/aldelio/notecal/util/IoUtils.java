/*
 * Copy helpers that move characters in 4096-char chunks until end of input, plus a close helper
 * that ignores IOException. readToString goes through copyStream, copyReader and copyChars in
 * turn; none of these close the stream or reader they are given.
 */
package com.aldelio.notecal.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class IoUtils {

  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        // Only IOException is swallowed; runtime exceptions from close still propagate.
        closeable.close();
      } catch (IOException ignored) {
      }
    }
  }

  public static String readToString(InputStream is) throws IOException {
    StringWriter sw = new StringWriter();
    copyStream(is, sw);
    return sw.toString();
  }

  public static void copyStream(InputStream inputStream, Writer writer) throws IOException {
    // An InputStreamReader built without a charset decodes with the default charset.
    InputStreamReader reader = new InputStreamReader(inputStream);
    copyReader(reader, writer);
  }
  
  public static int copyReader(Reader reader, Writer writer) throws IOException {
    long count = copyChars(reader, writer);
    // Totals above Integer.MAX_VALUE come back as -1 rather than a wrapped value, though every
    // char has still been copied.
    if (count > Integer.MAX_VALUE) {
      return -1;
    }
    return (int) count;
  }
  
  public static long copyChars(Reader input, Writer output) throws IOException {
    final int DEFAULT_BUFFER_SIZE = 1024 * 4;
    char[] buffer = new char[DEFAULT_BUFFER_SIZE];
    long count = 0;
    int n = 0;
    
    // read may fill less than the buffer, so only the first n chars are written; -1 marks end of
    // input.
    while (-1 != (n = input.read(buffer))) {
      output.write(buffer, 0, n);
      count += n;
    }
    return count;
  }
}
